/*
 * A layout manager for a vertical channel list that controls where focus may go. At the bottom,
 * focus stays put. At the top, focus also stays, and the item whose tag reads "0" asks the
 * listener to move the picker. Moving toward the shows, which is left or mirrored for
 * right-to-left profiles, reports the channel tag as an int to the listener and records the
 * focused view in FocusManager. Smooth scrolls center the target item at a speed based on screen
 * density.
 */
package com.zenbezo.yestv.views.layout_managers

import android.content.Context
import android.util.DisplayMetrics
import android.view.FocusFinder
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.R
import com.zenbezo.yestv.managers.FocusManager
import com.zenbezo.yestv.managers.ProfileLanguageManager

class YTVChannelsVerticalLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean, private val recyclerView: RecyclerView, private val listener: IYTVChannelsVerticalLinearLayoutManager) : LinearLayoutManager(context, orientation, reverseLayout) {

    /**
     * Uses the same center-to-center offset as CenterItemLayoutManager. The speed is 200 /
     * densityDpi ms per pixel, so 0.625 ms per pixel at 320 dpi.
     */
    private class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {

        override fun calculateDtToFit(
                viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
            return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2)
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            return 200f / displayMetrics.densityDpi
        }
    }

    override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
        // The tag is stored under a resource id key and read as a string; it is null when the item
        // has no tag.
        val uid = focused.getTag(R.integer.item_epg_channel_tag)?.toString()
        val view = FocusFinder.getInstance().findNextFocus(recyclerView, focused, direction)
        if (direction == View.FOCUS_DOWN && view == null) {
            return focused
        }
        if (direction == View.FOCUS_UP && view == null) {
            // Only the item tagged "0" hands off upward; any other item at the top just keeps
            // focus.
            if (uid == "0") {
                listener.movePicker()
            }
            return focused
        }
        // Moving towards the shows grid (mirrored for right-to-left profiles)
        if (direction == ProfileLanguageManager.getInstance().getCurrentProfileLanguage().handleLayoutDirection(View.FOCUS_LEFT)) {
            if (uid != null) {
                // Integer.parseInt throws if the tag is not a number.
                listener.moveToShows(Integer.parseInt(uid))
            }
            // Stored under TAG in FocusManager's EPG map. The search then goes on through the
            // default handling, so focus is not held here.
            FocusManager.getInstance().putViewInEpgFocusMap(TAG, focused)
        }
        // Covers right and up or down when a target exists, and the shows direction after the
        // listener call.
        return super.onInterceptFocusSearch(focused, direction)
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val linearSmoothScroller = CenterSmoothScroller(recyclerView.context)
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }

    interface IYTVChannelsVerticalLinearLayoutManager {
        fun movePicker()
        fun moveToShows(position: Int)
    }

    companion object {
        /**
         * The class's simple name, used as the key in FocusManager's EPG focus map.
         */
        val TAG: String = YTVChannelsVerticalLinearLayoutManager::class.java.simpleName
    }
}
