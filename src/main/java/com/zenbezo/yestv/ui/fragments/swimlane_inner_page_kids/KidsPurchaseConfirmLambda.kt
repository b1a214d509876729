/*
 * When the user confirms and the content has a TVOD offer id, sends one purchase request for this
 * content with that offer. The result goes to KidsAddPurchaseCallback. Declining, or a missing
 * offer, does nothing.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_inner_page_kids

import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestvsdk.network.request.Offer
import com.zenbezo.yestvsdk.network.request.RequestPurchase
import com.zenbezo.yestvsdk.network.response.models.YTVContent

internal class KidsPurchaseConfirmLambda(private val content: YTVContent, private val kids: SwimlaneInnerPageFragmentKids) : Function1<Boolean, Unit> {
	override fun invoke(isConfirmed: Boolean) {
		if (isConfirmed) {
			content.tvodPurchaseItem?.offerId?.let {
				YTVContentManager.getInstance().addSinglePurchase(mutableListOf(
					RequestPurchase(
						content.id,
						Offer(it)
					)
				), KidsAddPurchaseCallback(content, kids)
				)
			}
		}
	}
}
