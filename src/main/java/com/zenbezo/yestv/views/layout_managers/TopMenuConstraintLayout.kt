/*
 * Limits focus search to this layout's own children by asking FocusFinder with this view as the
 * root, instead of passing the search up to the parent. When nothing lies in that direction, null
 * is passed back to the caller.
 */
package com.zenbezo.yestv.views.layout_managers

import android.content.Context
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class TopMenuConstraintLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    override fun focusSearch(focused: View?, direction: Int): View? =
            FocusFinder.getInstance().findNextFocus(this, focused, direction)
}
