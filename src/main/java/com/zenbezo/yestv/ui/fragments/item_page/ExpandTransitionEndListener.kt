/*
 * Reduces a transition listener to a single callback that runs only when the transition ends;
 * start, cancel, pause and resume are ignored, so a cancelled transition never fires it.
 */
package com.zenbezo.yestv.ui.fragments.item_page

import android.transition.Transition

class ExpandTransitionEndListener(private val onTransitionEndCallback: () -> Unit) :
    Transition.TransitionListener {

    override fun onTransitionStart(transition: Transition?) {

    }

    override fun onTransitionEnd(transition: Transition?) {
        onTransitionEndCallback.invoke()
    }

    override fun onTransitionCancel(transition: Transition?) {

    }

    override fun onTransitionPause(transition: Transition?) {

    }

    override fun onTransitionResume(transition: Transition?) {

    }
}
