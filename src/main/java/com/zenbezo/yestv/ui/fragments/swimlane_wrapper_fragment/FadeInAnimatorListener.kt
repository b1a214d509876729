/*
 * Shows a view from fully transparent as a fade-in starts, and forces full opacity when the fade
 * is cancelled or ends.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class FadeInAnimatorListener(private val view: View) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        // Alpha is zeroed before the view becomes visible, so it never flashes at full opacity for
        // a frame.
        view.alpha = 0f
        view.visibility = View.VISIBLE
    }

    override fun onAnimationCancel(animation: Animator) {
        view.alpha = 1f
    }

    override fun onAnimationEnd(animation: Animator) {
        view.alpha = 1f
    }
}
