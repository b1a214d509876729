/*
 * Animator listener that acts only when an animation ends, making the fragment's cursor view fully
 * transparent; start, repeat and cancel callbacks do nothing.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.profiles_dialog

import android.animation.Animator

class ProfileEdit2DialogFragmentCursorAnimatorListener(fragment: ProfileEdit2DialogFragment) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        fragment.binding.cursor.alpha = 0f
    }

    private val fragment = fragment
}
