/*
 * Declares callbacks for vertical scrolling, either plain or combined with a list of
 * ValueAnimators.
 */
package com.zenbezo.yestv.models

import android.animation.ValueAnimator

interface ScrollActionCallback {

    fun doAnimationsAndAfterVerticalScroll(arrayListAnimatorAction: List<ValueAnimator>)
    fun doScrollVertical()
    fun doScrollVerticalWithAnimations(arrayListAnimatorAction: List<ValueAnimator>)
}
