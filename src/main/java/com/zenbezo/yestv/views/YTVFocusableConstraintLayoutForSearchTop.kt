/*
 * Constraint layout that confines focus around the search history clear view. Focus is first
 * searched among this layout's descendants, and the special handling applies only when nothing is
 * found there. The listener from setListener is told when an upward move from the clear view finds
 * nothing.
 */
package com.zenbezo.yestv.views

import android.content.Context
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.zenbezo.yestv.R

class YTVFocusableConstraintLayoutForSearchTop : ConstraintLayout {

    interface TopSearchFocusChangeCallBack {
        fun onFocusMoveUpFromClearHistory()
    }

    private var mCallback: TopSearchFocusChangeCallBack? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setListener(callBack: TopSearchFocusChangeCallBack?) {
        mCallback = callBack
    }

    override fun focusSearch(focused: View?, direction: Int): View {
        val nextFocus: View? = FocusFinder.getInstance().findNextFocus(this, focused, direction)
        // Moving up from the clear view with nothing above runs the callback and keeps focus in
        // place. Moving left or right from it with nothing found also keeps focus.
        return if(nextFocus == null && direction == FOCUS_UP && focused != null && focused.id == R.id.search_history_clear_text) {
            mCallback?.let {
                if(it != null) {
                    it.onFocusMoveUpFromClearHistory()
                }
            }
            focused
        } else if(nextFocus == null && focused != null && focused.id == R.id.search_history_clear_text && (direction == FOCUS_RIGHT || direction == FOCUS_LEFT)) {
            focused
        } else if(nextFocus == null) {
            // Any other dead end falls back to the default search, which can move focus out of
            // this layout.
            super.focusSearch(focused, direction)
        } else {
            nextFocus
        }
    }

    override fun dispatchUnhandledMove(focused: View?, direction: Int): Boolean {
        return super.dispatchUnhandledMove(focused, direction)
    }
    
}
