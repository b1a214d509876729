/*
 * Enables or disables the focusable views found under a layout, leaving the view held in
 * previousFocus untouched and keeping every view it finds in focusableViews across calls.
 */
package com.zenbezo.yestv.managers

import android.view.View
import android.view.ViewGroup

class ScreenFocusHelper {
    val focusableViews: MutableList<View> = ArrayList()
    var previousFocus: View? = null
    var firstVisibleItemPosition = 0

    fun setEnableView(view: ViewGroup, enabled: Boolean) {

        // Find focusable views
        findFocusableViews(view)
        // The list still holds views collected by earlier calls, so those views are toggled too,
        // even if they belong to another layout.
        for (v in focusableViews) {
            if (previousFocus != v) {
                v.isEnabled = enabled
                v.isFocusable = enabled
            }
        }
    }

    /**
     * Depth-first walk in which the contains check prevents duplicates; views made unfocusable
     * earlier stay in the list, which is what lets a later call re-enable them.
     */
    private fun findFocusableViews(parent: ViewGroup) {
        val childCount = parent.childCount

        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            if (child.isFocusable && !focusableViews.contains(child)) {
                focusableViews.add(child)
            }
            if (child is ViewGroup) {
                findFocusableViews(child)
            }
        }
    }
}
