/*
 * Adapts a non-null fragment-type observer to accept a nullable value; a null argument throws
 * NullPointerException before the observer runs.
 */
package com.zenbezo.yestv.ui.activities.tweens

internal class ObserveCurrentFragmentObserver(
    private val observer: (TweensActivity.TopLevelFragmentType) -> Unit,
) : (TweensActivity.TopLevelFragmentType?) -> Unit {

    override fun invoke(p1: TweensActivity.TopLevelFragmentType?) {
        observer(p1!!)
    }
}
