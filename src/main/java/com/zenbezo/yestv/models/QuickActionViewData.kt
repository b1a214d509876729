/*
 * Mutable holder tying a quick action and its content to a position and an optional view.
 */
package com.zenbezo.yestv.models

import android.view.View
import com.zenbezo.yestv.utils.extensions.GoToAction

class QuickActionViewData(var index: Int,
                          var action: GoToAction,
                          var content: ContentTypes,
                          var view: View?) {
}
