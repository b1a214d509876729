/*
 * Calls the activity's isClickable(true) extension when the animation ends; nothing happens if the
 * fragment has no activity at that point.
 */
package com.zenbezo.yestv.ui.fragments.item_page

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.zenbezo.yestv.utils.extensions.isClickable

class FadeInAndUpAnimatorListener(private val fragment: ItemPageFragment) :
    AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        fragment.activity?.isClickable(true)
    }
}
