/*
 * Makes the preview container visible at full opacity when its animation ends, and restores
 * opacity on cancel. Every step is skipped when the binding is null.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

import com.zenbezo.yestv.databinding.SwimlaneWrapperLayoutBinding

class PreviewContainerVisibilityAnimatorListener(private val binding: SwimlaneWrapperLayoutBinding?) : AnimatorListenerAdapter() {

    override fun onAnimationCancel(animation: Animator) {
        binding?.previewContainer?.alpha = 1f
    }

    override fun onAnimationEnd(animation: Animator) {
        // Visibility is set only at the end, so the container appears after the animation
        // finishes.
        binding?.previewContainer?.visibility = View.VISIBLE
        binding?.previewContainer?.alpha = 1f
    }
}
