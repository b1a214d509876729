/*
 * Confines D-pad focus in a radio panel list and scrolls its items to the middle. Up and down
 * always return the focused view, and left or right do the same when nothing lies that way; other
 * searches go to the default handling. Smooth scrolls use a scroller that centres the target.
 */
package com.zenbezo.yestv.views.layout_managers

import android.content.Context
import android.util.DisplayMetrics
import android.view.FocusFinder
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * Custom LinearLayoutManager to intercept moving focus: prevents moving down/up, and left/right when no more items are available
 */

class YTVRadioPanelLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean, private val recyclerView: RecyclerView) : LinearLayoutManager(context, orientation, reverseLayout) {

    companion object {
        val TAG: String = YTVRadioPanelLayoutManager::class.java.simpleName
    }

    override fun onInterceptFocusSearch(focused: View, focusDirection: Int): View? {
        val nextFocusedViewToMove = FocusFinder.getInstance().findNextFocus(recyclerView, focused, focusDirection)

        if (focusDirection != View.FOCUS_LEFT && focusDirection != View.FOCUS_RIGHT || nextFocusedViewToMove != null) {
            return if (focusDirection != View.FOCUS_DOWN && focusDirection != View.FOCUS_UP) {
                super.onInterceptFocusSearch(focused, focusDirection)
            } else {
                focused
            }
        }
        return focused
    }

    // Scrolls so that the target item ends up centered
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        // NO_POSITION is ignored, so no scroller starts for it.
        if (position == RecyclerView.NO_POSITION) return

        val centerSmoothScroller = CenterSmoothScroller(recyclerView.context)
        centerSmoothScroller.targetPosition = position
        startSmoothScroll(centerSmoothScroller)
    }

    private class CenterSmoothScroller internal constructor(context: Context) : LinearSmoothScroller(context) {
        /**
         * Milliseconds per pixel, so at 320 dpi each pixel takes 0.625 ms.
         */
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float = 200f / displayMetrics.densityDpi
        /**
         * For a 0..1000 box and a 600..800 view this returns 500 - 700 - 20 = -220, moving the
         * view to 380..580 so its centre sits at 480, 20 pixels before the box centre.
         */
        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, preferredBoundsFlag: Int): Int {

            // Centers the view in the box, shifted by 20 pixels
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + ((viewEnd - viewStart) / 2)) - 20
        }
    }
}
