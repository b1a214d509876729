/*
 * Holds a list of already-built views, and isInnerPage defaults to false when omitted.
 */
package com.zenbezo.yestv.models

import android.view.View

data class HorizontalView(val swimlaneViewsList : List<View>,
                          val isInnerPage : Boolean = false): ViewType()
