/*
 * A horizontal layout manager for the profile list that passes the layout position of the focused
 * view's parent to goToProfile. A left or right move from a ConstraintLayout reports its parent's
 * position, and a down move from an ImageView does the same. After reporting, the default focus
 * search picks the target.
 */
package com.zenbezo.yestv.views.layout_managers

import android.content.Context
import android.view.FocusFinder
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class YTVProfileLayoutManager(context: Context, private val recyclerView: RecyclerView, var mCallback: YTVVProfileLayoutManagerCallBack) :
    LinearLayoutManager(context, HORIZONTAL, false) {

    interface YTVVProfileLayoutManagerCallBack {
        fun goToProfile(focusedItem : Int)
    }

    override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
        if ((direction == View.FOCUS_RIGHT || direction == View.FOCUS_LEFT)) {
            val nextFocus = FocusFinder.getInstance().findNextFocus(recyclerView, focused, direction)

            // At either end of the list a left or right move from a ConstraintLayout keeps focus
            // and skips the callback.
            if (nextFocus == null && focused is ConstraintLayout) {
                return focused
            }

            // Only a ConstraintLayout focus yields a parent here, so focus on any other view type
            // skips the callback.
            val container = (if (focused is ConstraintLayout) focused else null)?.parent

            if (container is View) {
                val pos = recyclerView.getChildLayoutPosition(container)
                mCallback.goToProfile(pos)
            }
        }

        // Down moves are reported before the default search decides the target, whether or not a
        // target exists.
        if (direction == View.FOCUS_DOWN) {
            val container = (if (focused is ImageView) focused else null)?.parent

            if (container is View) {
                val pos = recyclerView.getChildLayoutPosition(container)
                mCallback.goToProfile(pos)
            }
        }


        return super.onInterceptFocusSearch(focused, direction)
    }

}
