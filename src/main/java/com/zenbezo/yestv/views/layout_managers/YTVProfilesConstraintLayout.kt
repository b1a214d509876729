/*
 * Steers D-pad focus within a profiles screen so that this layout never moves focus onto a profile
 * image holder: a move toward one fires the focus-changed callback and keeps focus where it is.
 * Leaving a profile image holder for anything else fires the lost callback, and moving up from any
 * of the three creation views fires the move-up callback and keeps focus in place. Each callback
 * is optional and is skipped until its setter has been called.
 */
package com.zenbezo.yestv.views.layout_managers

import android.content.Context
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenbezo.yestv.R

class YTVProfilesConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var onProfilesFocusChangedCallback: (() -> Unit)? = null
    private var onProfilesFocusLostCallback: (() -> Unit)? = null
    private var onMoveUpFromScreenCallback: (() -> Unit)? = null

    fun setOnProfilesFocusChangedCallback(cb: () -> Unit) {
        onProfilesFocusChangedCallback = cb
    }

    fun setOnProfilesFocusLostCallback(cb: () -> Unit) {
        onProfilesFocusLostCallback = cb
    }

    fun setOnMoveUpFromScreenCallback(cb: () -> Unit) {
        onMoveUpFromScreenCallback = cb
    }

    override fun focusSearch(focused: View?, direction: Int): View? {
        // Searches only inside this layout, so null comes back when nothing here lies in that
        // direction.
        var nextFocusable = FocusFinder.getInstance().findNextFocus(this, focused, direction)

        // Check if focus is moving to a profile; the focus itself stays where it is
        if (nextFocusable != null && nextFocusable.id == R.id.profile_image_holder) {
            onProfilesFocusChangedCallback?.invoke()
            // With nextFocusable now equal to focused, a move from one profile holder toward
            // another never counts as losing profile focus below.
            nextFocusable = focused
        }

        // Check if focus is leaving profiles to something outside
        if (focused != null && focused.id == R.id.profile_image_holder) {
            if (nextFocusable == null || nextFocusable.id != R.id.profile_image_holder) {
                onProfilesFocusLostCallback?.invoke()
            }
        }

        // Handle move up from any creation button
        if (direction == View.FOCUS_UP) {
            if (focused?.id == R.id.layout_creation_adults ||
                focused?.id == R.id.layout_creation_teens ||
                focused?.id == R.id.layout_creation_kids) {

                onMoveUpFromScreenCallback?.invoke()
                // Focus stays where it is
                return focused
            }
        }

        return nextFocusable
    }
}
