/*
 * Horizontal layout manager that smooth-scrolls a chosen position to the middle of the
 * RecyclerView. It reuses one scroller, whose offset centers the target item and whose duration is
 * fixed.
 */
package com.zenbezo.yestv.views

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.views.layout_managers.YTVHorizontalLayoutManager

class CenterLayoutManager(recyclerView: RecyclerView) : YTVHorizontalLayoutManager(recyclerView.context, recyclerView) {
    /**
     * This single instance is reused; each smoothScrollToPosition call resets its target before
     * starting.
     */
    private var smoothScroller: CenterSmoothScroller = CenterSmoothScroller(recyclerView.context)

    fun smoothScrollToPosition(position: Int) {
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    private class CenterSmoothScroller(context: Context?) : LinearSmoothScroller(context) {
        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            // Returns the shift that moves the view's center onto the box's center and ignores
            // snapPreference; for example, a view at 100..200 (center 150) in a box at 0..1000
            // (center 500) gives 350.
            val viewCenter = viewStart + (viewEnd - viewStart) / 2
            val boxCenter = boxStart + (boxEnd - boxStart) / 2
            return boxCenter - viewCenter
        }

        /**
         * The same time is returned for every distance, so long and short scrolls take equally
         * long.
         */
        override fun calculateTimeForScrolling(dx: Int): Int {
            return 100 // Custom speed; lower means faster
        }
    }
}
