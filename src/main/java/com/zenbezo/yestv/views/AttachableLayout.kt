/*
 * Constraint layout that tells an optional listener when it is attached to or detached from a
 * window. Each callback runs after the base class has handled the event.
 */
package com.zenbezo.yestv.views

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

open class AttachableLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Holds one listener at a time, which is replaced on assignment; when it is null, attach and
     * detach events are dropped.
     */
    var attachableLayoutListener : AttachableLayoutListener? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachableLayoutListener?.onAttached()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attachableLayoutListener?.onDetached()
    }
}
