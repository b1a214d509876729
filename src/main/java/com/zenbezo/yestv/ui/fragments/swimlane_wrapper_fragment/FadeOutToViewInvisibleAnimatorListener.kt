/*
 * Hides a view with INVISIBLE once its fade-out ends, keeping its layout space, and resets alpha
 * to 1 for the next show.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class FadeOutToViewInvisibleAnimatorListener(private val view: View) : AnimatorListenerAdapter() {

    override fun onAnimationCancel(animation: Animator) {
        view.alpha = 1f
    }

    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.INVISIBLE
        // Alpha is restored so making the view visible again shows it fully opaque.
        view.alpha = 1f
    }
}
