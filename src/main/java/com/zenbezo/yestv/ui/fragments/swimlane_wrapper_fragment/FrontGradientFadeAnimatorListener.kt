/*
 * Keeps the front gradient of the swimlane layout transparent when its animation starts or is
 * cancelled. End is left unhandled, so the gradient keeps the last alpha the animator set.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

import com.zenbezo.yestv.databinding.SwimlaneWrapperLayoutBinding

class FrontGradientFadeAnimatorListener(private val binding: SwimlaneWrapperLayoutBinding) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        binding.backgroundImageFrontGradient.alpha = 0f
    }

    override fun onAnimationCancel(animation: Animator) {
        // A cancelled fade leaves the gradient fully hidden rather than partly faded.
        binding.backgroundImageFrontGradient.alpha = 0f
    }
}
