/*
 * Passes each top-bar index unchanged to the wrapped observer function.
 */
package com.zenbezo.yestv.ui.activities.kids

private class CurrentTopBarIndexObserver(private val observer: (Int) -> Unit) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        observer(p1)
    }
}
