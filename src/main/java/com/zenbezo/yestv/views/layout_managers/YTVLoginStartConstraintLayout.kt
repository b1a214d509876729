/*
 * Blocks upward D-pad moves from any view in this layout by returning the current view. Other
 * directions use ConstraintLayout's normal focus search.
 */
package com.zenbezo.yestv.views.layout_managers

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

class YTVLoginStartConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    override fun focusSearch(
        focused: View?,
        direction: Int
    ): View? {

        if (direction == View.FOCUS_UP) {
            return focused
        }

        return super.focusSearch(focused, direction)
    }

}
