/*
 * Keeps D-pad focus inside this layout: each focus search looks only among its own descendants.
 * When nothing lies in the requested direction, the listener set through setListener gets that
 * direction and focus stays on the current view.
 */
package com.zenbezo.yestv.views.layout_managers

import android.content.Context
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

class YTVFocusableKeyboardConstraintLayout : ConstraintLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    interface OnFocusMoveOutOfKeyboard {
        fun onFocusMoveOutOfKeyboard(direction: Int)
    }

    private var mCallback: OnFocusMoveOutOfKeyboard? = null

    fun setListener(callback: OnFocusMoveOutOfKeyboard) {
        mCallback = callback
    }

    override fun focusSearch(focused: View?, direction: Int): View {
        // Searching from this layout rather than the window limits candidates to this layout's
        // descendants.
        val nextFocus = FocusFinder.getInstance().findNextFocus(this, focused, direction)
        if (nextFocus == null) {
            mCallback?.onFocusMoveOutOfKeyboard(direction)
            return focused!!
        }
        return nextFocus
    }
}
