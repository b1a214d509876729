/*
 * Handles focus in a settings system list, with left and right taken through the current profile
 * language's handleLayoutDirection. Down, up and that mapped right return the focused view when
 * the list holds no target, and up at that point also calls goToBar. The mapped left always hands
 * the focused item's tag and the list's focused child to goToFrame and keeps focus; anything else
 * uses the default handling.
 */
package com.zenbezo.yestv.views.layout_managers

import android.content.Context
import android.view.FocusFinder
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.R
import com.zenbezo.yestv.managers.ProfileLanguageManager

/**
 * Custom LinearLayoutManager to intercept moving focus and prevents moving down/up/end when no more items are available
 */

class YTVSettingsSystemLayoutManager(context: Context, private val recyclerView: RecyclerView, orientation: Int, var mCallback: YTVSettingsSystemLayoutManagerCallBack) : LinearLayoutManager(context, orientation, false) {
    override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
        val nextFocusable = FocusFinder.getInstance().findNextFocus(recyclerView, focused, direction)

        if (direction == ProfileLanguageManager.getInstance().getCurrentProfileLanguage().handleLayoutDirection(View.FOCUS_RIGHT) ||
            direction == View.FOCUS_DOWN ||
            direction == View.FOCUS_UP) {
            if(nextFocusable == null) {
                if(direction == View.FOCUS_UP) {
                    mCallback.goToBar()
                }
                return focused
            }
        }

        if (direction == ProfileLanguageManager.getInstance().getCurrentProfileLanguage().handleLayoutDirection(View.FOCUS_LEFT)) {
            val tag = focused.getTag(R.integer.settings_system_item_tag) as? String ?: ""
            // A missing or non-String tag is passed as an empty string, and the list must have a
            // focused child here or the !! throws.
            mCallback.goToFrame(tag, recyclerView.focusedChild!!)
            return focused
        }

        return super.onInterceptFocusSearch(focused, direction)
    }

    interface YTVSettingsSystemLayoutManagerCallBack {
        fun goToFrame(tag: String, focusedChild: View)
        fun goToBar() {}
    }
}
