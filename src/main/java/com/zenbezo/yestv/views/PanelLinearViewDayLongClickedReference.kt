/*
 * Lets a PanelLinearView be passed as a three-argument function, so a day long-click's position,
 * view and optional masking data reach onDayLongClicked.
 */
package com.zenbezo.yestv.views

import android.view.View
import com.zenbezo.yestv.ui.fragments.quick_actions.MaskingData
import kotlin.jvm.internal.FunctionReferenceImpl

internal class PanelLinearViewDayLongClickedReference(receiver: Any?) :
    FunctionReferenceImpl(3, receiver, PanelLinearView::class.java, "onDayLongClicked", "onDayLongClicked(ILandroid/view/View;Lcom/zenbezo/yestv/ui/fragments/quick_actions/MaskingData;)V", 0),(Int, View, MaskingData?) -> Any? {
    /**
     * The receiver must be a PanelLinearView, or the cast throws when this is invoked.
     */
    override fun invoke(p0: Int, p1: View, p2: MaskingData?) {
       (this.receiver as PanelLinearView).onDayLongClicked(p0, p1, p2)
    }
}
