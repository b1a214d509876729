/*
 * Raises the elevation of a group's descendant views while it has focus and restores it when focus
 * leaves. setViewFocus first gathers views into focusableViews, then either tags and raises each
 * one or restores it from that tag. The list is never cleared, so views gathered from earlier
 * groups are also changed.
 */
package com.zenbezo.yestv.managers

import android.view.View
import android.view.ViewGroup
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.utils.extensions.doesHaveCardView
import com.zenbezo.yestv.utils.extensions.isEmpty

class ViewFocusHelper {
    val focusableViews: MutableList<View> = mutableListOf()

    fun setViewFocus(viewGroup: ViewGroup, hasFocus: Boolean) {
        this.findFocusableViews(viewGroup)
        for (view in this.focusableViews) {
            if (hasFocus) {
                val originalElevation = view.elevation
                view.setTag(R.integer.view_elevation, originalElevation)

                // Example: elevation 2f with an 8 px offset becomes 10f. Without an app context
                // the elevation stays as it is.
                val elevationOffset = YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.kids_pause_subtitle)?.toFloat()
                elevationOffset?.let {
                    view.elevation = originalElevation + it
                }
            } else {
                (view.getTag(R.integer.view_elevation) as? Float)?.let {
                    view.elevation = it
                } ?: run {
                    view.elevation = 0F
                }
            }
        }
    }

    /**
     * Non-empty groups and all leaf views are added once each. Recursion stops at any group where
     * doesHaveCardView is true, though that group itself may still be added.
     */
    private fun findFocusableViews(viewGroup: ViewGroup) {
        for (i in 0 until viewGroup.childCount) {
            val childView: View = viewGroup.getChildAt(i)
            if (!this.focusableViews.contains(childView)) {
                if (childView is ViewGroup) {
                    if (!childView.isEmpty()) {
                        this.focusableViews.add(childView)
                    }
                } else {
                    this.focusableViews.add(childView)
                }
            }

            if (childView is ViewGroup) {

                if (!childView.doesHaveCardView()) {
                    this.findFocusableViews(childView)
                }

            }
        }
    }
}
