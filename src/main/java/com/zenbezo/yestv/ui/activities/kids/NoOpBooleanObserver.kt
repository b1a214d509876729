/*
 * A single shared Boolean callback that ignores the value it receives.
 */
package com.zenbezo.yestv.ui.activities.kids

private object NoOpBooleanObserver : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
    }
}
