/*
 * Forwards each top-level fragment type unchanged to the wrapped observer function, as a function
 * object.
 */
package com.zenbezo.yestv.ui.activities.kids

private class CurrentFragmentObserver(private val observer: (KidsActivity.TopLevelFragmentType) -> Unit) : (KidsActivity.TopLevelFragmentType) -> Unit {
    override fun invoke(p1: KidsActivity.TopLevelFragmentType) {
        observer(p1)
    }
}
