/*
 * Lets a PanelLinearView be passed as a one-argument function: each Int it receives goes to the
 * view's onDayFocused handler.
 */
package com.zenbezo.yestv.views

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PanelLinearViewDayFocusedReference(receiver: Any?) :
    FunctionReferenceImpl(1, receiver, PanelLinearView::class.java, "onDayFocused", "onDayFocused(I)V", 0),(Int) -> Any? {
    override fun invoke(p1: Int) {
      (this.receiver as PanelLinearView).onDayFocused(p1)
    }
}
