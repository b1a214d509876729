/*
 * A smooth scroller that moves at 50 / densityDpi ms per pixel, so 0.3125 ms per pixel at 160 dpi.
 * When scrolling horizontally it lines up the target item's end with the end of the list.
 */
package com.zenbezo.yestv.views.layout_managers

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class StartLinearSmoothScroller(context: Context?) : LinearSmoothScroller(context) {
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        return 50f / displayMetrics.densityDpi
    }

    override fun getHorizontalSnapPreference(): Int {
        return SNAP_TO_END
    }
}
