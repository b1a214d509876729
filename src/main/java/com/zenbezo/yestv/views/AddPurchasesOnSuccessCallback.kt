/*
 * Runs once a purchase succeeds with the purchased YTVContent. It caches the content in the
 * content manager's full-content map right away. After a 400 ms delay on the app's main handler,
 * it rebuilds the first button of the header as a start or continue play button and refreshes the
 * separator text. It then notifies purchase listeners, passes the content to the header's play
 * callback and marks the purchase button as existing.
 */
package com.zenbezo.yestv.views

import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.EpgButtonsRecyclerViewAdapter
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ActionItemPagePlayButtonView
import com.zenbezo.yestv.utils.TimeUtils
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.YTVContent

internal class AddPurchasesOnSuccessCallback(
    private val headerView: ItemPageHeaderView,
    private val contentId: String,
) : (YTVContent) -> Unit {

    override fun invoke(content: YTVContent) {
        // The cache is written before the handler check, so the content is stored even when no UI
        // update follows.
        YTVContentManager.getInstance().fullContent?.put(content.id, content)

        // Without a main handler, none of the header updates, events or play callback happen.
        val handler = YTVApp.mainHandler ?: return
        handler.postDelayed(
            Runnable {
                // Resume mode is chosen only for a positive last play position; zero or a negative
                // value starts from the beginning.
                val isResume = content.lastPlayPosition > 0
                val buttonText = if (isResume) {
                    StringProvider.getInstance()
                        .getString("kItemPageHeaderContinueWatchingButton")
                } else {
                    StringProvider.getInstance()
                        .getString("kItemPageHeaderStartWatchingButton")
                }
                val untilTime = if (isResume) {
                    TimeUtils.getUntilTimeFromContent(content)
                } else {
                    TimeUtils.getUntilTimeString(content.duration)
                }
                // The duration is divided by 1000 before it divides the position, then truncated.
                // Example: position 600 and duration 3600000 give 600 / 3600 × 100 = 16.67, stored
                // as 16.
                val elapsedPercent = if (isResume) {
                    ((content.lastPlayPosition.toFloat() / (content.duration / 1000)) * 100).toInt()
                } else {
                    null
                }
                // If the buttons view is missing or holds another adapter type, the play button is
                // left as it is, but the remaining steps still run.
                val adapter = headerView.mButtonsView?.adapter as? EpgButtonsRecyclerViewAdapter
                adapter?.updateItemChanged(
                    0,
                    ActionItemPagePlayButtonView(
                        R.drawable.kids_selector_play_button,
                        untilTime!!,
                        buttonText,
                        isResume,
                        elapsedPercent,
                    ),
                )

                headerView.mSeparatorTextView?.initContentFromItemPage(content)

                // The payload is the constructor's contentId, not content.id, and the event is
                // sent only while a listener is registered.
                if (EventsBus.getInstance().hasListeners(EventType.UPDATE_AFTER_PURCHASE)) {
                    EventsBus.getInstance().notifyEvent(EventType.UPDATE_AFTER_PURCHASE, contentId)
                }
                headerView.mHeaderCallBacksListener?.onPlayClicked(content)
                // This flag is set last, after the play callback has received the content.
                headerView.isPurchaseButtonExist = true
            },
            400,
        )
    }
}
