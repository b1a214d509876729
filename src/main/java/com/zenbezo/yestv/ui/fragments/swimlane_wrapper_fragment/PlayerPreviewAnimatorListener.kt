/*
 * Manages the swimlane background around a player preview animation. The background image is
 * hidden at start; on end or cancel it and its gradient return to full opacity, while the
 * preview's own background gradient is removed with GONE. The layout binding is nullable, so each
 * step on it is skipped when it is null, while the preview views are always updated.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

import com.zenbezo.yestv.databinding.SwimlaneWrapperLayoutBinding
import com.zenbezo.yestv.models.PlayerPreviewAnimationsViews

class PlayerPreviewAnimatorListener(private val binding: SwimlaneWrapperLayoutBinding?, private val playerPreviewAnimationsViews: PlayerPreviewAnimationsViews) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        // Hidden before the superclass hook runs, so the preview plays over a blank background.
        binding?.backgroundImage?.alpha = 0f
        super.onAnimationStart(animation)
    }

    override fun onAnimationCancel(animation: Animator) {
        // Cancel restores only alpha here; visibility is set by the end hook that Android calls
        // afterwards.
        binding?.backgroundImage?.alpha = 1f
        binding?.imageBackgroundGradient?.alpha = 1f
        // Alpha is reset to 1 after GONE so the gradient is fully opaque when shown again.
        playerPreviewAnimationsViews.backgroundGradient.visibility = View.GONE
        playerPreviewAnimationsViews.backgroundGradient.alpha = 1f
    }

    override fun onAnimationEnd(animation: Animator) {
        // Both background views are made visible explicitly, in case earlier code hid them.
        binding?.let { customBinding ->
            customBinding.backgroundImage.visibility = View.VISIBLE
            customBinding.backgroundImage.alpha = 1f
            customBinding.imageBackgroundGradient.visibility = View.VISIBLE
            customBinding.imageBackgroundGradient.alpha = 1f
        }

        // Runs even when the binding is null, since these views come from a separate holder.
        playerPreviewAnimationsViews.backgroundGradient.visibility = View.GONE
        playerPreviewAnimationsViews.backgroundGradient.alpha = 1f
    }
}
