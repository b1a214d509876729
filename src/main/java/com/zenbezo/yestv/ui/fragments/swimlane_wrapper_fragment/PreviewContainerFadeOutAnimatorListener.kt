/*
 * Removes the preview container with GONE once its fade-out ends and restores alpha to 1. Every
 * step is skipped when the binding is null.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

import com.zenbezo.yestv.databinding.SwimlaneWrapperLayoutBinding

class PreviewContainerFadeOutAnimatorListener(private val binding: SwimlaneWrapperLayoutBinding?) : AnimatorListenerAdapter() {

    override fun onAnimationCancel(animation: Animator) {
        // Cancel restores full opacity; the end hook that follows still hides the container.
        binding?.previewContainer?.alpha = 1f
    }

    override fun onAnimationEnd(animation: Animator) {
        binding?.previewContainer?.visibility = View.GONE
        binding?.previewContainer?.alpha = 1f
    }
}
