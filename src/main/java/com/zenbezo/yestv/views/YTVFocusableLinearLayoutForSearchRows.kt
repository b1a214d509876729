/*
 * Steers D-pad focus among the search rows in this LinearLayout. FocusFinder picks the next view
 * inside the layout, and focusSearch then decides whether to allow it. Vertical moves store the
 * focused item's position for its RowRecyclerView in FocusManager and notify the listener. Focus
 * is kept in place when moving up past the top (the listener is told), moving down past the
 * bottom, or moving sideways out of the current parent.
 */
package com.zenbezo.yestv.views

import android.content.Context
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.View
import android.widget.LinearLayout

import com.zenbezo.yestv.R
import com.zenbezo.yestv.managers.FocusManager

class YTVFocusableLinearLayoutForSearchRows : LinearLayout {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    )

    override fun focusSearch(focused: View?, direction: Int): View {
        val view = FocusFinder.getInstance().findNextFocus(this, focused, direction)

        // Nothing lies above inside this layout, so the item position is saved for the row and the
        // listener is asked to move focus out of the container.
        if ((view == null) && (direction == FOCUS_UP)) {
            // A missing tag, or a tag that is not an Int, gives position 0.
            val position = focused?.getTag(R.integer.item_position_tag) as? Int ?: 0
            (focused?.parent as? RowRecyclerView)?.let {
                FocusManager.getInstance().setLastItemFocusToRow(it.getRowIndex(), position)
            }
            mCallback?.onFocusMoveUpFromContainer()
            return focused!!
        }else if ((view == null) && (direction == FOCUS_DOWN)) {
            return focused!!
        }

        if (direction == FOCUS_UP || direction == FOCUS_DOWN) {

            val position = focused?.getTag(R.integer.item_position_tag) as? Int ?: 0
            (focused?.parent as? RowRecyclerView)?.let {
                FocusManager.getInstance().setLastItemFocusToRow(it.getRowIndex(), position)
            }

            // view is non-null here because both null vertical cases returned above.
            mCallback?.onFocusMovedUpOrDown(view!!, direction)
        }

        // Horizontal moves stay within the focused view's parent. A target in another parent, or
        // no target at all, leaves focus where it is.
        if ((direction == FOCUS_LEFT || direction == FOCUS_RIGHT) && (focused?.parent != view?.parent)) {
            return focused!!
        }

        return view ?: super.focusSearch(focused, direction)
    }

    override fun dispatchUnhandledMove(focused: View?, direction: Int): Boolean {
        return super.dispatchUnhandledMove(focused, direction)
    }

    interface IYTVFocusChangeCallBack {
        fun onFocusMovedUpOrDown(view: View, direction: Int)
        fun onFocusMoveUpFromContainer()
    }

    private var mCallback: IYTVFocusChangeCallBack? = null
    fun setListener(callback: IYTVFocusChangeCallBack) {
        mCallback = callback
    }
}
