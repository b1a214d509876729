/*
 * Receives loaded content and starts the SVOD purchase flow, keeping the parent category id of the
 * content it was built with.
 */
package com.zenbezo.yestv.helpers.inner_page_helpers

import com.zenbezo.yestvsdk.network.response.models.YTVContent

internal class GoToPurchaseSvodHandler(val content: YTVContent, val helper: InnerPageViewHelper, val shouldNotifyEvent: Boolean) : (YTVContent) -> Unit {
    override fun invoke(content: YTVContent) {
        // The parameter hides the property, so this.content is the constructor value. Helper state
        // is set before the purchase starts, and the offer key is null when there are no
        // purchases.
        content.parentCategoryId = this.content.parentCategoryId
        helper._shouldNotifyEvent = shouldNotifyEvent
        helper._fullContent = content
        helper.goToPurchaseSVOD(content.purchases?.firstOrNull()?.inAppOfferKey)
    }
}
