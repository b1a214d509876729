/*
 * Watches D-pad focus around the two login-method toggle views, method_rcu and method_mobile. A
 * move from one toggle to the other reports the chosen LoginMethod and goes ahead. A move onto a
 * toggle from any other view only reports that the toggles gained focus and keeps focus where it
 * was. Every other move follows FocusFinder's result.
 */
package com.zenbezo.yestv.views.layout_managers

import android.content.Context
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.zenbezo.yestv.R
import com.zenbezo.yestv.ui.fragments.login.LoginMethod

class YTVLoginConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var onToggleMethodFocusChangedCallback: OnToggleMethodStateChanged? = null

    interface OnToggleMethodStateChanged {
        fun onToggleMethodGainedFocus()
        fun onToggleMethodFocusChanged(loginMethod: LoginMethod)
    }

    fun setOnLoginMethodToggleFocusChangedCallback(cb: OnToggleMethodStateChanged) {
        onToggleMethodFocusChangedCallback = cb
    }

    override fun focusSearch(focused: View?, direction: Int): View? {
        // This is null when no view in this layout lies in that direction, and the null is then
        // handed back to the caller unchanged.
        val nextFocused = FocusFinder.getInstance().findNextFocus(this, focused, direction)

        if (isLoginMethodToggleView(focused) && isLoginMethodToggleView(nextFocused)) {
            // Any toggle other than method_mobile maps to a new LoginMethod.RCU instance.
            val loginMethod = if (nextFocused?.id == R.id.method_mobile) LoginMethod.Mobile else LoginMethod.RCU()

            onToggleMethodFocusChangedCallback?.onToggleMethodFocusChanged(loginMethod)
        }

        if (!isLoginMethodToggleView(focused) && isLoginMethodToggleView(nextFocused)) {
            onToggleMethodFocusChangedCallback?.onToggleMethodGainedFocus()

            return focused
        }

        return nextFocused
    }

    private fun isLoginMethodToggleView(view: View?): Boolean {
        return view?.id == R.id.method_rcu || view?.id == R.id.method_mobile
    }
}
