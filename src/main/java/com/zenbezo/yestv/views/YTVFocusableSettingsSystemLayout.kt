/*
 * Keeps D-pad focus inside this ConstraintLayout: when FocusFinder finds no next view within the
 * layout, the focused view is returned so focus stays put. The horizontal directions are resolved
 * through the current profile language's handleLayoutDirection. Only the direction it gives for
 * FOCUS_RIGHT reports the dead end to the listener through onRightFocused.
 */
package com.zenbezo.yestv.views

import android.content.Context
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.zenbezo.yestv.managers.ProfileLanguageManager

class YTVFocusableSettingsSystemLayout : ConstraintLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    )

    override fun focusSearch(focused: View?, direction: Int): View {
        val view = FocusFinder.getInstance().findNextFocus(this, focused, direction)

        if ((direction == ProfileLanguageManager.instance.currentProfileLanguage.handleLayoutDirection(FOCUS_LEFT)) && (view == null)) {
            return focused!!
        }

        if ((direction == FOCUS_UP) && (view == null)) {
            return focused!!
        }

        if ((direction == FOCUS_DOWN) && (view == null)) {
            return focused!!
        }

        if ((direction == ProfileLanguageManager.instance.currentProfileLanguage.handleLayoutDirection(FOCUS_RIGHT)) && (view == null)) {
            mCallback?.onRightFocused(focused)
            return focused!!
        }

        // When a target exists, the parent's search result takes precedence and the FocusFinder
        // result serves only as a fallback.
        val superView = super.focusSearch(focused, direction)
        if(superView != null) {
            return superView
        }

        if(view != null) {
            return view
        }

        // Reached only when neither search gave a view.
        return focused!!
    }

    interface IYTVCallBack {
        fun onRightFocused(view: View?)
    }

    private var mCallback: IYTVCallBack? = null
    fun setListener(callback: IYTVCallBack) {
        mCallback = callback
    }
}
