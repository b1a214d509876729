package com.zenbezo.yestv.views.layout_managers

import android.content.Context
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The root of the quick-action screen: D-pad focus stays among its own views.
 */
class YTVFocusableQuickActionConstraintLayout : ConstraintLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun focusSearch(focused: View?, direction: Int): View? {
        // When nothing lies in that direction, focus stays on the current view.
        return FocusFinder.getInstance().findNextFocus(this, focused, direction) ?: focused
            ?: super.focusSearch(focused, direction)
    }
}
