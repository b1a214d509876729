/*
 * Hides or reveals every leaf view under a ViewGroup by alpha, clearing Glide loads on ImageViews
 * when hiding. Leaves are gathered into one list kept across calls, so each call also touches
 * views collected by earlier calls.
 */
package com.zenbezo.yestv.managers

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.zenbezo.yestv.GlideApp
import com.zenbezo.yestv.YTVApp

class ClearGlideScreenHelper {

    /**
     * Never cleared; the contains() check keeps each view in the list once.
     */
    private val allViews = mutableListOf<View>()
    fun clearAllGlide(viewGroup: ViewGroup) {
        findFocusableViews(viewGroup)
        for (view in allViews) {
            view.alpha = 0f
            if (view is ImageView) {
                YTVApp.appContext?.let {
                    try {
                        // An IllegalArgumentException from Glide is printed and the loop continues
                        // with the next view.
                        GlideApp.with(it).clear(view)
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    fun showAllViews(viewGroup: ViewGroup) {
        findFocusableViews(viewGroup)

        for (view in allViews) {
            view.alpha = 1f
        }
    }

    private fun findFocusableViews(group: ViewGroup) {
        // Only non-ViewGroup children are collected; nested groups are recursed into, not added
        // themselves.
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is ViewGroup) {
                findFocusableViews(child)
            } else {
                if(!allViews.contains(child)) {
                    allViews.add(child)
                }
            }
        }
    }
}
