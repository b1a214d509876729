/*
 * Holds a ButtonView's Int image, title and the GoToAction it triggers; all three fields are
 * mutable.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestv.utils.extensions.GoToAction

data class ActionItemPageButtonView(var image: Int, var title: String, var action: GoToAction) : ButtonView()
