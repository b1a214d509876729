/*
 * A linear layout manager whose smooth scrolls move the target item until its center lines up with
 * the list's center. The speed is a fixed value given by the caller and does not scale with screen
 * density.
 */
package com.zenbezo.yestv.views.layout_managers

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class CenterItemLayoutManager(private val context: Context, orientation: Int, private val scrollSpeed: Float) : LinearLayoutManager(context, orientation, false) {

    companion object {
        /**
         * Milliseconds per pixel, so 1000 px take about 100 ms. YTVContentManagmentLayoutManager
         * also uses it.
         */
        const val SLOW_SPEED = 0.1f
    }

    private class ChannelOfferSmoothScroller(context: Context, private val scrollSpeed: Float) : LinearSmoothScroller(context) {
        override fun calculateDtToFit(
                viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
            // Offsets the view's center to the box's center and ignores snapPreference. For a box
            // of 0..1000 and a view at 800..1000, this gives 500 - 900 = -400.
            return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2)
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            return scrollSpeed
        }
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        // Builds a new scroller for each call; the recyclerView argument is not used.
        val smoothScroller = ChannelOfferSmoothScroller(context, scrollSpeed)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    override fun isSmoothScrollbarEnabled(): Boolean {
        return true
    }
}
