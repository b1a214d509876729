/*
 * Moves the landing zone holder back to a recorded Y when its move-down animation is cancelled.
 * The start and end hooks do nothing.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import kotlin.jvm.internal.Ref

class MoveDownAnimatorListener(private val landingZoneHolder: View, private val initialY: Ref.FloatRef) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationCancel(animation: Animator) {
        // The FloatRef is only read here, so something must fill it before a cancel.
        landingZoneHolder.y = initialY.element
    }

    override fun onAnimationEnd(animation: Animator) {

    }
}
