/*
 * Records the preview container's Y as its animation starts and puts it back on both cancel and
 * end, so the motion leaves no lasting offset. The value sits in a mutable FloatRef shared by the
 * three hooks.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import kotlin.jvm.internal.Ref

import com.zenbezo.yestv.databinding.SwimlaneWrapperLayoutBinding

class PreviewContainerYAnimatorListener(private val initialY: Ref.FloatRef, private val binding: SwimlaneWrapperLayoutBinding?) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        // With a null binding the recorded value falls back to 0f.
        initialY.element = binding?.previewContainer?.y ?: 0f
    }

    override fun onAnimationCancel(animation: Animator) {
        binding?.previewContainer?.y = initialY.element
    }

    override fun onAnimationEnd(animation: Animator) {
        // Example: a container at y=120 animated to 40 is reset to 120 here.
        binding?.previewContainer?.y = initialY.element
    }
}
