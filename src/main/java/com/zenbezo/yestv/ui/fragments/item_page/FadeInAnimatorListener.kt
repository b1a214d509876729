/*
 * Sets a view's alpha around an animation: on start it applies startAlpha and makes the view
 * visible, and on cancel or end it sets endAlpha, so an interrupted fade never leaves the view
 * partly faded.
 */
package com.zenbezo.yestv.ui.fragments.item_page

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class FadeInAnimatorListener(
    val view: View,
    private val startAlpha: Float,
    private val endAlpha: Float
) :
    AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        view.alpha = startAlpha
        view.visibility = View.VISIBLE
    }

    override fun onAnimationCancel(animation: Animator) {
        view.alpha = endAlpha
    }

    override fun onAnimationEnd(animation: Animator) {
        view.alpha = endAlpha
    }
}
