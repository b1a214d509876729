/*
 * Handles the result of a kids single-purchase request. On success it notifies purchase listeners
 * with the content id, shows a purchase toast, reloads all purchases and later refreshes that item
 * in the focused row. On failure it shows the page helper's purchase error dialog, or does nothing
 * when the helper is null.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_inner_page_kids

import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.enums.NotificationType
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.views.YTVNotificationToast
import com.zenbezo.yestvsdk.managers.PurchaseManager
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVPurchase

internal class KidsAddPurchaseCallback(
    private val content: YTVContent,
    private val kids: SwimlaneInnerPageFragmentKids
) : PurchaseManager.AddPurchaseCallback {
	override fun addPurchasesOnSuccess(item: YTVPurchase) {
		val eventsBus = EventsBus.getInstance()
		if (eventsBus.hasListeners(EventType.UPDATE_AFTER_PURCHASE)) {
			EventsBus.getInstance().notifyEvent(EventType.UPDATE_AFTER_PURCHASE, content.id)
		}
		YTVNotificationToast(YTVApp.appContext, NotificationType.PURCHASE_ITEM).show()
		YTVContentManager.getInstance().getAllPurchasesRequest()
		val handler = YTVApp.mainHandler
		if (handler != null) {
			// Refresh the focused row once the purchase has been applied
			handler.postDelayed({
				// Runs 400 ms later on the main handler. The row is the parent of the fragment's
				// focused view, and nothing is refreshed when there is no handler, no view or
				// focus, or the adapter is not an InternalSwimlaneAdapter.
				val adapter = (kids.view
					?.findFocus()?.parent as? RecyclerView)?.adapter as? InternalSwimlaneAdapter
				adapter?.updateContent(content.id)
			}, 400)
		}
	}

	override fun addPurchasesOnError(e: Throwable?) {
		kids.innerPageViewHelper?.showPurchaseErrorDialog(e)
	}
}
