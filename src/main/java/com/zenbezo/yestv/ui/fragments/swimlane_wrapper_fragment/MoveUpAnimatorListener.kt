/*
 * Records the landing zone holder's Y as a move-up starts and snaps it back there on cancel. The Y
 * is written into a mutable FloatRef, so other code holding the same ref can read it.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import kotlin.jvm.internal.Ref

class MoveUpAnimatorListener(private val initialY: Ref.FloatRef, private val landingZoneHolder: View) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        // Captured at start rather than at construction, so cancel restores the position the
        // holder had when this run began.
        initialY.element = landingZoneHolder.y
    }

    override fun onAnimationCancel(animation: Animator) {
        landingZoneHolder.y = initialY.element
    }

    override fun onAnimationEnd(animation: Animator) {

    }
}
