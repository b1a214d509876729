/*
 * Shows one content item in the header row of an item page and turns the header's button events
 * into navigation requests for the owning adapter's callback. onBind gives the content to
 * ItemPageHeaderView, rebuilds it, decides whether the next arrow shows, and installs a listener
 * that captures that bind's item and page type. Most listener methods wrap the content in a
 * ContentTypes subclass and pass it with a GoToAction to callback.onItemClick. Play and start-over
 * handlers set DataManager.isVodRestart before navigating. The other public methods pass updates
 * straight to the header view.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.zenbezo.yestv.R
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ActionItemPagePlayButtonView
import com.zenbezo.yestv.models.ChannelSmallContent
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.MovieMediumContent
import com.zenbezo.yestv.models.PromotionalPackageContent
import com.zenbezo.yestv.models.SeriesSingleContent
import com.zenbezo.yestv.models.StartOverContent
import com.zenbezo.yestv.models.SwimlaneInnerPageType
import com.zenbezo.yestv.utils.extensions.getFullContentExtension
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.utils.extensions.isInProgressBooking
import com.zenbezo.yestv.views.ItemPageHeaderView
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem

class ItemPageHeaderViewHolder(itemView: View, val internalSwimlaneAdapter: InternalSwimlaneAdapter?) : RecyclerView.ViewHolder(itemView) {
    /**
     * Null when the layout has no such id, so every use below goes through a safe call.
     */
    internal var rowItemHeaderViewId: ItemPageHeaderView? = itemView.findViewById(R.id.rowItemHeaderViewId)


    /**
     * Call setContent before initView so the view is built from the new item. Each bind replaces
     * the listener, so earlier callbacks stop firing for this holder.
     */
    fun onBind(item: YTVContent, swimlaneInnerPageType: SwimlaneInnerPageType) {
        rowItemHeaderViewId?.setContent(item)
        rowItemHeaderViewId?.initView()
        // The arrow shows only off the scheduled-item page, for an item that is not collapsed, and
        // when the content manager has more than one content for this id.
        rowItemHeaderViewId?.updateNextImageView(swimlaneInnerPageType != SwimlaneInnerPageType.ITEM_PAGE_SCHEDULED_ITEM && !item.isCollapse && YTVContentManager.getInstance().thereIsMoreThanOneContent(item.id))
        rowItemHeaderViewId?.setHeaderCallBacksListener(object : ItemPageHeaderView.HeaderCallBacks {
            override fun onSetReminderClicked(reminderId: String?) {

            }

            // Gets here from the header's play button; adapterPosition is read at click time, not
            // bind time.
            override fun onPlayClicked(content: YTVContent?) {
                // Ignores non-standalone, non-booking content that has no last played episode. A
                // standalone movie or a booking always gets past this check.
                if (YTVContentManager.getInstance().lastPlayedEpisodeId == null &&
                        content?.contentType != YTVContentType.standalone && (content != null && !content.isBookingContent))
                    return

                DataManager.getInstance().isVodRestart = false

                // A booking still in progress plays its channel live (ChannelSmallContent).
                // Otherwise a standalone item opens as MovieMediumContent and anything else as
                // SeriesSingleContent. Null content builds nothing and sends no click.
                val contentTypes:ContentTypes? = when {
                    content?.isInProgressBooking() != true -> if (content?.contentType == YTVContentType.standalone) MovieMediumContent(content) else content?.let { SeriesSingleContent(it) }
                    else -> ChannelSmallContent(content?.channel)
                }
                contentTypes?.let { internalSwimlaneAdapter?.callback?.onItemClick(adapterPosition, GoToAction.GoToPlayer, it, itemView) }            }

            // The action comes from the header view, so one handler covers every start-over
            // variant it reports.
            override fun onVodStartOverClicked(content: YTVContent?, action: GoToAction) {
                if (content?.id == null && content?.contentType != YTVContentType.standalone && (content != null && !content.isBookingContent))
                    return

                // Order matters: standalone wins over isLive, so a live standalone item still
                // opens as a movie. Live non-standalone content becomes StartOverContent.
                val contentTypes = when {
                    content?.contentType == YTVContentType.standalone -> MovieMediumContent(content)
                    content?.isLive == true -> StartOverContent(content)
                    else -> content?.let { SeriesSingleContent(it) }
                }
                contentTypes?.let{
                    // Set only when a wrapper was built, so a null content leaves the restart flag
                    // as it was.
                    DataManager.getInstance().isVodRestart = true
                    internalSwimlaneAdapter?.callback?.onItemClick(adapterPosition, action, it, itemView)
                }

            }

            override fun onStartOverClicked(item: YTVScheduledItem?) {
                // Set before the null check, so it becomes true even when no click is sent.
                DataManager.getInstance().isVodRestart = true
                item?.let {
                    val startOverContentType = StartOverContent(it)
                    internalSwimlaneAdapter?.callback?.onItemClick(adapterPosition, GoToAction.ActionButtonStartOver, startOverContentType, itemView)
                }
            }

            override fun onLeftChildFocused() {
                // Same page-type and collapse test as the next arrow in onBind, so focus moves to
                // the view switcher only where the arrow can show.
                if (swimlaneInnerPageType != SwimlaneInnerPageType.ITEM_PAGE_SCHEDULED_ITEM && !item.isCollapse)
                    internalSwimlaneAdapter?.callback?.goToViewSwitcher()
            }

            override fun onPlayTrailerClicked(content: YTVContent?) {
                // Also returns for null content; after this, smart casting treats content as
                // non-null.
                if (content?.trailerContentID == null ) return
                val contentTypes = when {
                    content.contentType == YTVContentType.standalone -> MovieMediumContent(content)
                    else -> content?.let {
                        SeriesSingleContent(it) }
                }
                contentTypes?.let { internalSwimlaneAdapter?.callback?.onItemClick(adapterPosition, GoToAction.GoToTrailerPlayer, it, itemView) }
            }

            override fun onPlayChannelClicked(channelId: String?) {
                // An id with no matching channel sends nothing.
                val channel = YTVContentManager.getInstance().getChannelById(channelId)
                channel?.let { internalSwimlaneAdapter?.callback?.onItemClick(adapterPosition, GoToAction.GoToLiveChannelById, ChannelSmallContent(it), itemView) }
            }

            override fun onPlayCatchUpClicked(contentTypes: ContentTypes?) {
               contentTypes?.let {
                   internalSwimlaneAdapter?.callback?.onItemClick(adapterPosition, GoToAction.ActionButtonGoToCatchUp, it, itemView)
               }
            }

            override fun onPurchaseAndDetailsSVODClick(content: YTVContent?) {
                // Built even when content is null; the receiver of the click must handle that.
                val svodPackage = PromotionalPackageContent(
                        content = content
                )
                internalSwimlaneAdapter?.callback?.onItemClick(adapterPosition, GoToAction.ClickOnSVODDetailsAndPurchase, svodPackage, itemView)
            }
            override fun onPurchaseClicked(observer: ((Boolean)->Unit)) {
              // The header's observer is passed on as onAbsoluteDone, so the callback owner
              // reports the purchase result back to the header.
              internalSwimlaneAdapter?.callback?.onPurchaseClicked(onAbsoluteDone = observer)
            }

            override fun onPurchaseError(e: Throwable?) {
               internalSwimlaneAdapter?.callback?.onPurchaseError(e)
            }

            override fun onDeleteShowSuccess(content: YTVContent?) {
                // After deleting a show the page goes back; after deleting a single booking the
                // booking page is rebuilt. Both send the content as SeriesSingleContent.
                content?.let {
                    val series = SeriesSingleContent(it)
                    internalSwimlaneAdapter?.callback?.onItemClick(adapterPosition, GoToAction.GoBackAfterDeleteShow, series, itemView)
                }
            }

            override fun onDeleteSingleBookingSuccess(content: YTVContent?) {
                content?.let {
                    val series = SeriesSingleContent(it)
                    internalSwimlaneAdapter?.callback?.onItemClick(adapterPosition, GoToAction.RebuildBookingInnerPage, series, itemView)
                }
            }

            override fun onItemPageButtonLongClick() {
                internalSwimlaneAdapter?.callback?.onItemPageButtonLongClick()
            }
        })
    }

    fun setHeaderContent(content: YTVContent) {
        rowItemHeaderViewId?.setContent(content)
    }

    fun updatePlayButton(buttonView: ActionItemPagePlayButtonView, resetLastPlayPositionSync: Boolean) {
        rowItemHeaderViewId?.updatePlayButton(buttonView, resetLastPlayPositionSync)
    }

    fun updateScheduledItemButton(scheduledItem: YTVScheduledItem) {
        // The buttons refresh only inside this callback, after the full content's lastPlayPosition
        // has been copied onto the scheduled item.
        YTVContentManager.getInstance().getFullContentExtension(scheduledItem) {
            scheduledItem.lastPlayPosition = it.lastPlayPosition
            rowItemHeaderViewId?.updateScheduledItemButtons(scheduledItem)
        }
    }

    /**
     * Null when the header view is missing.
     */
    fun getButtonsSize() = rowItemHeaderViewId?.getButtonsSize()
    fun requestButtonsFocus() {
        rowItemHeaderViewId?.requestButtonsFocus()
    }
}
