/*
 * Runs a caller-supplied action once an animator finishes, so follow-up work waits until the
 * animation is over.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class ExpandPlayerToFullScreenAnimatorListener(private val onAnimationEndAction: () -> Unit) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // Android also calls this after a cancel, so the action runs on both outcomes.
        onAnimationEndAction()
    }
}
