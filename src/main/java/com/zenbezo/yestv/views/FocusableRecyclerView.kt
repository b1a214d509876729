/*
 * Keeps directional focus inside this RecyclerView. When a focus search finds no further view in
 * the given direction, it tells a listener the direction and returns the currently focused view,
 * so focus stays where it is.
 */
package com.zenbezo.yestv.views

import android.content.Context
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class FocusableRecyclerView : RecyclerView {

    interface OnFocusMoveOutOfRecyclerListener {
        fun onFocusMoveOutOfRecycler(direction: Int)
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Holds a single listener. Calling setListener again replaces it.
     */
    private var mCallback: OnFocusMoveOutOfRecyclerListener? = null

    override fun focusSearch(focused: View?, direction: Int): View {
        // This RecyclerView is used as the search root, so views outside it are never returned.
        val nextFocus = FocusFinder.getInstance().findNextFocus(this, focused, direction)
        return if (nextFocus == null) {
            mCallback?.onFocusMoveOutOfRecycler(direction)
            focused!!
        } else nextFocus
    }

    fun setListener(callback: OnFocusMoveOutOfRecyclerListener) {
        mCallback = callback
    }
}
