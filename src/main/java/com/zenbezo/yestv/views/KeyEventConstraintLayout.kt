/*
 * Layout that offers every key event to an optional callback before normal dispatch.
 */
package com.zenbezo.yestv.views

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent

class KeyEventConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AttachableLayout(context, attrs, defStyleAttr) {

    private var keyEventCallback: ((KeyEvent) -> Boolean)? = null

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // A true result consumes the event and skips the parent dispatch; false or no callback
        // falls through to it.
        return keyEventCallback?.invoke(event) == true || super.dispatchKeyEvent(event)
    }

    /**
     * Passing null removes the callback.
     */
    fun setKeyEventCallback(keyEventCallback: ((KeyEvent) -> Boolean)?) {
        this.keyEventCallback = keyEventCallback
    }
}
