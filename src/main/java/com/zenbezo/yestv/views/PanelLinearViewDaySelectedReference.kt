/*
 * Lets a PanelLinearView be passed as a one-argument function, so each selected day's Long value
 * reaches onDaySelected.
 */
package com.zenbezo.yestv.views

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PanelLinearViewDaySelectedReference(receiver: Any?) :
    FunctionReferenceImpl(1, receiver, PanelLinearView::class.java, "onDaySelected", "onDaySelected(J)V", 0),(Long) -> Any? {
    override fun invoke(p1: Long) {
        (this.receiver as PanelLinearView).onDaySelected(p1)
    }
}
