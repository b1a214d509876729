/*
 * Handles focus in a settings content list, blocking up and down at its ends and routing the
 * language-mapped sides through a callback. With mListSize left at -1 the ends are found by
 * FocusFinder; with a size given they come from the adapter position instead, and only this mode
 * sends up from the first item to goToBar. The mapped left always keeps focus, the mapped right
 * calls goToSideMenu, and anything else uses the default handling.
 */
package com.zenbezo.yestv.views.layout_managers

import android.content.Context
import android.view.FocusFinder
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.managers.ProfileLanguageManager

class YTVSettingsUIContentLayoutManager(context: Context, private val recyclerView: RecyclerView, orientation: Int, var mCallback: YTVSettingsUIContentLayoutManagerCallBack, var mListSize: Int = -1) : LinearLayoutManager(context, orientation, false) {

    override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
        if (direction == View.FOCUS_UP || direction == View.FOCUS_DOWN) {
            if (mListSize == -1) {
                val nextFocusable = FocusFinder.getInstance().findNextFocus(recyclerView, focused, direction)
                if (nextFocusable == null) {
                    return focused
                }
            } else {
                // NO_POSITION (-1) comes back when focused is not an adapter child of this list.
                val index = recyclerView.getChildAdapterPosition(focused)
                if (index == 0 && direction == View.FOCUS_UP) {
                    mCallback.goToBar()
                    return focused
                } else {
                    val newIndex: Int = if (direction == View.FOCUS_UP) {
                        index - 1
                    } else if (direction == View.FOCUS_DOWN) {
                        index + 1
                    } else {
                        index
                    }
                    // With mListSize 5, down from index 4 gives 5, outside 0 to 4, so focus stays;
                    // an index of -1 moving down gives 0 and passes on.
                    val contain = newIndex in 0..<mListSize
                    if ((direction == View.FOCUS_UP || direction == View.FOCUS_DOWN) && !contain) {
                        return focused
                    }
                }
            }
        }
        if (direction == ProfileLanguageManager.getInstance().getCurrentProfileLanguage().handleLayoutDirection(View.FOCUS_LEFT)) {
            return focused
        } else if (direction == ProfileLanguageManager.getInstance().getCurrentProfileLanguage().handleLayoutDirection(View.FOCUS_RIGHT)) {
            mCallback.goToSideMenu()
            return focused
        }

        return super.onInterceptFocusSearch(focused, direction)
    }

    interface YTVSettingsUIContentLayoutManagerCallBack {
        fun goToBar()
        fun goToSideMenu()
    }
}
