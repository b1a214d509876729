/*
 * Smooth scroller that holds one callback and runs it once, either when its scroll stops or
 * immediately if no smooth scroll is in progress.
 */
package com.zenbezo.yestv.views

import android.content.Context

import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

open class ScrollFinishedSmoothScroller(context: Context) : LinearSmoothScroller(context) {

    private var onStopScrollingBlock:(() -> Unit)? = null

    override fun onStop() {
        super.onStop()
        performBlock()
    }

    fun performWhenDoneScrolling(manager: RecyclerView.LayoutManager?,block: () -> Unit) {
        onStopScrollingBlock = block
        if (manager == null || !manager.isSmoothScrolling) {
            performBlock()
        }
    }

    private fun performBlock() {
        onStopScrollingBlock?.invoke()
        // Cleared after the call so each block runs only once.
        onStopScrollingBlock = null
    }
}
