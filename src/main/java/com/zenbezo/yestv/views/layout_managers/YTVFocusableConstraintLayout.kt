/*
 * Limits focus search to this layout's children by rooting FocusFinder at this view. When no view
 * lies in that direction, the currently focused view is returned so focus stays put. The normal
 * parent search runs only when there is no focused view.
 */
package com.zenbezo.yestv.views.layout_managers

import android.content.Context
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class YTVFocusableConstraintLayout : ConstraintLayout {
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    override fun focusSearch(focused: View?, direction: Int): View {

        return FocusFinder.getInstance().findNextFocus(this, focused, direction) ?: if (focused != null) {
            focused
        } else {
            super.focusSearch(focused, direction)
        }
    }
}
