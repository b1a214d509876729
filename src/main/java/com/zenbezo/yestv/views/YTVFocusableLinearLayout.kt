/*
 * Keeps D-pad focus from leaving the layout to the left, top or right. When FocusFinder finds no
 * child in that direction, the focused view keeps focus. A left edge is also reported to the
 * listener set through setListener.
 */
package com.zenbezo.yestv.views

import android.content.Context
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.View
import android.widget.LinearLayout

class YTVFocusableLinearLayout : LinearLayout {

    interface IYTVFocusableLinearLayout {
        fun onLeftChildFocused()
    }

    private var mCallback: IYTVFocusableLinearLayout? = null


    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun focusSearch(v: View?, direction: Int): View {

        val nextFocus = FocusFinder.getInstance().findNextFocus(this, v, direction)
        if (direction == View.FOCUS_LEFT && nextFocus == null) {
            mCallback?.onLeftChildFocused()
            return v!!
        }

        if (direction == View.FOCUS_UP && nextFocus == null) {
            return v!!
        }

        if (direction == View.FOCUS_RIGHT && nextFocus == null) {
            return v!!
        }

        // Downward moves, and any move with a candidate inside the layout, go to the parent's
        // search. Its answer wins, then the local candidate, then v.
        val superFocus = super.focusSearch(v, direction)
        return superFocus ?: (nextFocus ?: v!!)

    }

    fun setListener(callback: IYTVFocusableLinearLayout) {
        mCallback = callback
    }
}
