/*
 * Confines vertical D-pad focus for item-page rows, using FocusFinder to look only inside this
 * layout. At the bottom edge, focus stays put. At the top edge, the row's last focused position is
 * saved in FocusManager, the listener is told, and focus stays. A vertical move that finds a
 * target saves the same position and passes the target to the listener before the parent's normal
 * search decides.
 */
package com.zenbezo.yestv.views

import android.content.Context
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.View
import android.widget.LinearLayout
import com.zenbezo.yestv.R
import com.zenbezo.yestv.managers.FocusManager

class YTVFocusableLinearLayoutForItemPageRows : LinearLayout {

    interface IYTVFocusChangeCallBack {
        fun onFocusMoveUpFromContainer()

        fun onFocusMovedUpOrDown(newFocus: View)
    }

    private var mCallback: IYTVFocusChangeCallBack? = null


    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun focusSearch(v: View?, direction: Int): View {

        val nextFocus = FocusFinder.getInstance().findNextFocus(this, v, direction)

        if (nextFocus == null && direction == FOCUS_UP) {
            // The position comes from the view's item_position_tag and is 0 when the tag is
            // missing or not an Int. It is saved only when the view sits directly inside a
            // RowRecyclerView.
            val lastFocused = v?.getTag(R.integer.item_position_tag) as? Int ?: 0
            if (v?.parent is RowRecyclerView) {
                val rowIndex = (v.parent as RowRecyclerView).rowIndex
                FocusManager.getInstance().setLastItemFocusToRow(rowIndex, lastFocused)
            }
            mCallback?.onFocusMoveUpFromContainer()
            return v!!
        }


        if (nextFocus == null && direction == FOCUS_DOWN) {
            return v!!
        }

        if (direction == FOCUS_UP || direction == FOCUS_DOWN) {
            val lastFocused = v?.getTag(R.integer.item_position_tag) as? Int ?: 0
            if (v?.parent is RowRecyclerView) {
                val rowIndex = (v.parent as RowRecyclerView).rowIndex
                FocusManager.getInstance().setLastItemFocusToRow(rowIndex, lastFocused)
            }
            // nextFocus cannot be null here, because both null vertical cases returned above.
            mCallback?.onFocusMovedUpOrDown(nextFocus!!)
        }



        return super.focusSearch(v, direction)
    }

    override fun dispatchUnhandledMove(focused: View?, direction: Int): Boolean {

        return super.dispatchUnhandledMove(focused, direction)
    }

    fun setListener(callback: IYTVFocusChangeCallBack) {
        mCallback = callback
    }
}
