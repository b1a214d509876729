/*
 * Handles the answer to a TVOD purchase confirmation: false does nothing, and true buys the
 * content's TVOD offer. The purchase goes out as a single request holding the content id and the
 * offer id. On success the code sends an analytics event, notifies UPDATE_AFTER_PURCHASE
 * listeners, shows a toast, fetches purchases again and later refreshes the focused swimlane item.
 * On failure it shows the fragment's purchase error dialog.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_inner_page

import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.enums.NotificationType
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.views.YTVNotificationToast
import com.zenbezo.yestvsdk.managers.PurchaseManager
import com.zenbezo.yestvsdk.network.request.Offer
import com.zenbezo.yestvsdk.network.request.RequestPurchase
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVPurchase

internal class PurchaseTvodConfirmation(
    private val fullContent: YTVContent,
    private val fragment: SwimlaneInnerPageFragment
) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        if (confirmed) {
            // Proceed with the purchase
            val offerId: String? = fullContent.getTVODPurchaseItem()?.offerId
            // When there is no TVOD item or no offer id, no request is made and nothing else
            // happens.
            offerId?.let {
                YTVContentManager.getInstance().addSinglePurchase(mutableListOf(RequestPurchase(fullContent.getId(), Offer(it))), object :
                    PurchaseManager.AddPurchaseCallback {
                    override fun addPurchasesOnSuccess(ytvPurchase: YTVPurchase) {
                        // The price and offer id come from the same TVOD item that supplied the
                        // offer for the request.
                        AnalyticsManager.getInstance().sendPurchaseEvent(fullContent.getTitle(), fullContent.getTVODPurchaseItem().getPrice().toString(), "TVOD", fullContent.getTVODPurchaseItem().offerId)

                        // The event is sent only when at least one listener is registered for it.
                        if (EventsBus.getInstance().hasListeners(EventType.UPDATE_AFTER_PURCHASE)) {
                            EventsBus.getInstance().notifyEvent(EventType.UPDATE_AFTER_PURCHASE, fullContent.getId())
                        }

                        YTVNotificationToast(YTVApp.getAppContext(), NotificationType.PURCHASE_ITEM, fullContent.getTVODPurchaseItem().getRentalDurationString()).show()

                        // Fetching purchases again + force refresh the content
                        YTVContentManager.getInstance().getAllPurchasesRequest()
                        // The refresh runs 400 ms later on the main handler and uses whatever view
                        // has focus at that moment. It is skipped when there is no handler, no
                        // view or no focus, or when the focus's parent is not a RecyclerView with
                        // an InternalSwimlaneAdapter.
                        YTVApp.getMainHandler()?.postDelayed({
                            (fragment.view?.findFocus()?.parent as? RecyclerView)?.adapter?.let { adapter ->
                                (adapter as? InternalSwimlaneAdapter)?.updateContent(fullContent.getId())
                            }
                        }, 400L)
                    }

                    override fun addPurchasesOnError(throwable: Throwable?) {
                        fragment.innerPageViewHelper.showPurchaseErrorDialog(throwable)
                    }
                })
            }
        }
    }
}
