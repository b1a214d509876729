/*
 * A layout manager for a content list that limits where focus can go. Up and down move only within
 * positions 0 to mListSize - 1. Left (mirrored for right-to-left profiles) always keeps focus, and
 * right keeps focus too while it hands the focused view to mCallback. Smooth scrolls center the
 * target at the fixed SLOW_SPEED rate.
 */
package com.zenbezo.yestv.views.layout_managers

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.managers.ProfileLanguageManager

/**
 * mListSize is the bound for the up and down checks, not the adapter's count, so the caller must
 * update it whenever the list size changes.
 */
class YTVContentManagmentLayoutManager(context: Context, private val recyclerView: RecyclerView, orientation: Int, var mCallback: YTVContentManagmentLayoutManagerCallBack, var mListSize: Int) : LinearLayoutManager(context, orientation, false) {


    /**
     * Uses the same center-to-center offset as CenterItemLayoutManager, at SLOW_SPEED ms per pixel
     * with no density scaling.
     */
    private class ContentSmoothScroller(context: Context) : LinearSmoothScroller(context) {

        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
            return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2)
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            return CenterItemLayoutManager.SLOW_SPEED
        }
    }

    override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
        // The position is the focused view's adapter position, and the when below moves it one
        // step so the next check can tell whether up or down would leave the list.
        var position = recyclerView.getChildAdapterPosition(focused)

        when (direction) {
            View.FOCUS_UP -> position--
            View.FOCUS_DOWN -> position++
        }
        // With mListSize 5, down from position 4 gives 5, which is out of range, so focus stays;
        // up from 0 gives -1 and also stays.
        val isPositionInRange = 0 <= position && position < mListSize
        return if ((direction == View.FOCUS_UP || direction == View.FOCUS_DOWN) && !isPositionInRange) {
            focused
        } else {
            when (direction) {
                ProfileLanguageManager.getInstance().getCurrentProfileLanguage().handleLayoutDirection(View.FOCUS_LEFT) -> focused
                ProfileLanguageManager.getInstance().getCurrentProfileLanguage().handleLayoutDirection(View.FOCUS_RIGHT) -> {

                    // The callback gets the focused view, and focus stays on it here.
                    mCallback.goToDeleteMarkContent(focused)
                    focused
                }
                else -> super.onInterceptFocusSearch(focused, direction)
            }
        }
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val linearSmoothScroller = ContentSmoothScroller(recyclerView.context)
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }

    interface YTVContentManagmentLayoutManagerCallBack {
        fun goToDeleteMarkContent(currentView: View)
    }

    override fun isSmoothScrollbarEnabled(): Boolean {
        return true
    }
}
