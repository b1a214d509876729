/*
 * Snaps the first or last visible item of a horizontal list to the screen centre, both after a
 * fling and when scrolling goes idle. Both paths compute the same offsets from the screen width
 * and the edge items. They pick a target by which edge item crosses the centre.
 */
package com.zenbezo.yestv.views

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs

class SnapRecyclerView:RecyclerView {

    constructor (context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun fling(velocityX: Int, velocityY: Int): Boolean {

        val layoutManager = layoutManager as LinearLayoutManager
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels

        val lastViewIndex = layoutManager.findLastVisibleItemPosition()
        val lastView = layoutManager.findViewByPosition(lastViewIndex)

        val firstViewIndex = layoutManager.findFirstVisibleItemPosition()
        val firstView = layoutManager.findViewByPosition(firstViewIndex)

        // leftGap is the left edge that would centre the last visible item, and rightGap is the
        // right edge that would centre the first; a screen of 1000 and a width of 400 give 300 and
        // 700.
        val leftGap = (screenWidth - lastView!!.width) / 2
        val rightGap = (screenWidth - firstView!!.width) / 2 + firstView.width

        val leftView = lastView.left
        val rightView = firstView.right

        // Scrolling by leftDelta centres the last item and scrolling by -rightDelta centres the
        // first; a last item at left 800 gives a leftDelta of 500.
        val leftDelta = leftView - leftGap
        val rightDelta = rightGap - rightView

        if (abs(velocityX) < 1000) {

            val middleScreen = screenWidth / 2
            // A last item starting right of centre means the first item fills most of the screen,
            // so the first item is centred.
            if (leftView > middleScreen) {
                smoothScrollBy(-rightDelta, 0)
            } else if (rightView < middleScreen) {
                smoothScrollBy(leftDelta, 0)
            } else { // snap in the direction of the fling
                if (velocityX > 0) {
                    // scrolling right
                    smoothScrollBy(leftDelta, 0)
                } else {
                    // scrolling left
                    smoothScrollBy(-rightDelta, 0)
                }
            }

        } else if (velocityX > 0) {
            smoothScrollBy(leftDelta, 0)
        } else {
            smoothScrollBy(-rightDelta, 0)
        }
        // super.fling is never called, so this snap replaces the normal fling momentum.
        return true
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        // Unlike fling there is no velocity tie-break here, so when neither edge test holds
        // nothing moves.
        if (state == SCROLL_STATE_IDLE) {
            // snap after drag
            val layoutManager = layoutManager as LinearLayoutManager
            val screenWidth = Resources.getSystem().displayMetrics.widthPixels

            val lastViewIndex = layoutManager.findLastVisibleItemPosition()
            val lastView = layoutManager.findViewByPosition(lastViewIndex)

            val firstViewIndex = layoutManager.findFirstVisibleItemPosition()
            val firstView = layoutManager.findViewByPosition(firstViewIndex)

            val leftGap = (screenWidth - lastView!!.width) / 2
            val rightGap = (screenWidth - firstView!!.width) / 2 + firstView.width

            val leftView = lastView.left
            val rightView = firstView.right

            val leftDelta = leftView - leftGap
            val rightDelta = rightGap - rightView

            val middleScreen = screenWidth / 2

            when {
                leftView > middleScreen -> {
                    smoothScrollBy(-rightDelta, 0)
                }
                rightView < middleScreen -> {
                    smoothScrollBy(leftDelta, 0)
                }
            }
        }
    }
}
