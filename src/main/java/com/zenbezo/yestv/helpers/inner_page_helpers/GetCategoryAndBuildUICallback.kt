/*
 * Adapts a (ViewType?, ErrorType?) callback into a call to helper.buildCategoryUI, forwarding the
 * afterPurchase flag fixed when the callback was created.
 */
package com.zenbezo.yestv.helpers.inner_page_helpers

import com.zenbezo.yestv.enums.ErrorType
import com.zenbezo.yestv.models.ViewType

internal class GetCategoryAndBuildUICallback(
    private val helper: InnerPageViewModelHelper,
    private val afterPurchase: Boolean
) : (ViewType?, ErrorType?) -> Unit {
    override fun invoke(viewType: ViewType?, errorType: ErrorType?) {
        helper.buildCategoryUI(viewType, afterPurchase, errorType)
    }
}
