/*
 * Adapts a callback to a Function0, so each invoke runs it once.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment

internal class TransitionToItemPageEndAction(private val onAnimationEnd : () -> Unit) :
    Function0<Unit> {

    override fun invoke() {
        invokeAnimationEnd()
    }

    private fun invokeAnimationEnd() {
        onAnimationEnd()
    }

}
