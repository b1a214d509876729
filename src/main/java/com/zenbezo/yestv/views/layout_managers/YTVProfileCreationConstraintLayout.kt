/*
 * Steers D-pad focus among three language buttons, the avatar container and the avatar non-focus
 * container. It reports which group is active through two optional Boolean callbacks. A move into
 * the language buttons or the avatar container is cancelled and only announced. Focus may leave
 * the language buttons downwards, which switches the active group to the avatar. The checks run in
 * order, so a down move from a language button still passes through the avatar checks below.
 */
package com.zenbezo.yestv.views.layout_managers

import android.content.Context
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.zenbezo.yestv.R

class YTVProfileCreationConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var onAvatarFocusChangedCallback: ((Boolean) -> Unit)? = null
    private var onLanguagesButtonsFocusChangedCallback: ((Boolean) -> Unit)? = null

    fun setOnAvatarFocusChangedCallback(cb: (Boolean) -> Unit) {
        onAvatarFocusChangedCallback = cb
    }

    fun setOnLanguagesButtonsFocusChangedCallback(cb: (Boolean) -> Unit) {
        onLanguagesButtonsFocusChangedCallback = cb
    }

    override fun focusSearch(focused: View?, direction: Int): View? {

        val nextFocused = FocusFinder.getInstance().findNextFocus(this, focused, direction)

        // focus may leave the language buttons only downwards; then the avatar becomes active
        if (isLanguageView(focused)) {

            // For example, a right move from lang_hebrew that finds lang_english passes here and,
            // matching no later branch, returns lang_english.
            if(isLanguageView(nextFocused) || direction == FOCUS_DOWN) {

                if(!isLanguageView(nextFocused)) {
                    onLanguagesButtonsFocusChangedCallback?.invoke(false)
                    onAvatarFocusChangedCallback?.invoke(true)
                }
            }
            else {
                // Any other move that would leave the language buttons is refused.
                return focused
            }
        }


        // entering the language buttons: notify and keep the current focus
        if (!isLanguageView(focused) && isLanguageView(nextFocused)) {

            onLanguagesButtonsFocusChangedCallback?.invoke(true)
            onAvatarFocusChangedCallback?.invoke(false)

            return focused
        }

        // entering the avatar container: notify and keep the current focus
        if (focused?.id != R.id.avatarContainer && (nextFocused != null && nextFocused.id == R.id.avatarContainer)) {
            onAvatarFocusChangedCallback?.invoke(true)
            return focused
        }

        // Leaving the avatar container reports it inactive, even when nothing lies in that
        // direction, and the move then goes ahead.
        if (focused?.id == R.id.avatarContainer  && (nextFocused == null || nextFocused.id != R.id.avatarContainer)) {
            onAvatarFocusChangedCallback?.invoke(false)
        }

        // focus never leaves the avatar non focus container
        if(focused?.id == R.id.avatarNonFocusContainer) {
            // This is reached only when no earlier branch returned, so from this view a move into
            // the language buttons or the avatar container is still announced first.
            return focused
        }

        return nextFocused
    }

    private fun isLanguageView(view: View?): Boolean {
        return view?.id == R.id.lang_hebrew || view?.id == R.id.lang_english || view?.id == R.id.lang_russian
    }
}
