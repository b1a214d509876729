/*
 * Removes a view from layout with GONE once its fade-out ends, and resets alpha to 1 so a later
 * show is not invisible.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class FadeOutAnimatorListener(private val view: View) : AnimatorListenerAdapter() {

    override fun onAnimationCancel(animation: Animator) {
        // Cancel only restores opacity; the end hook that Android calls next still sets GONE.
        view.alpha = 1f
    }

    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.GONE
        view.alpha = 1f
    }
}
