package com.zenbezo.yestv.adapters

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.SearchViewHolder
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.eventbus.EventObserver
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.PlayerKidsPanelMovieContent
import com.zenbezo.yestv.models.SwimlaneInnerPageType
import com.zenbezo.yestv.models.YTVShow
import com.zenbezo.yestv.ui.fragments.quick_actions.MaskingData
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page.SwimlaneInnerPageFragment
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.views.StickHeaderItemDecoration
import com.zenbezo.yestvsdk.enums.SortingType
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent

class InternalSwimlaneAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    StickHeaderItemDecoration.StickyHeaderInterface,
    EventObserver {

    private var contentList: List<ContentTypes> = ArrayList()
    private lateinit var callback: RowItemsAdapterCallback
    /**
     * This handler is bound to the main looper, so the expand runnables run on the UI thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    private var expandRunnable: Runnable? = null
    private var expandChannelRunnable: Runnable? = null

    interface SortItemsAdapterCallback {
        fun onViewGotFocused()
        fun onSortChanged(sortingType: SortingType?)
        fun onItemLongClicked()
    }

    interface RowItemsAdapterCallback {
        fun onItemClick(panelPosition: Int, goToAction: GoToAction, item: ContentTypes, view: View?)
        fun onItemLongClick(
            panelPosition: Int,
            goToAction: GoToAction,
            item: ContentTypes,
            view: View?,
            data: MaskingData?
        )

        fun onKidsSVODPurchaseClicked(item: YTVContent?)
        fun onPurchaseClicked(item: YTVContent? = null, onAbsoluteDone: (Boolean) -> Unit)
        fun onCollectionClicked()
        fun panelItemClicked(panelPosition: Int, item: ContentTypes?)
        fun onItemFocus(panelPosition: Int, view: View, contentTypes: ContentTypes? = null)
        fun onItemLostFocus()
        fun startCountDownCategoryForFocus(position: IntArray, category: YTVCategoryResponse)
        fun startCountDownChannelForFocus(
            position: IntArray,
            item: YTVChannel
        )

        fun startCountDownItemForFocus(position: IntArray, item: YTVContent)
        fun updateTopBarTitleFromInternalAdapter(topBarTitle: String)
        fun onPurchaseError(throwable: Throwable?)
        fun smoothScrollToRow(item: YTVContent?)
        fun scrollToFirstItem()
        fun goToViewSwitcher()
        fun itemPageExpandEpisodeFocused(item: YTVContent?)
        fun onItemPageButtonLongClick()
    }

    // In kids mode, hands the movies of this row to the player panel, marking the selected one
    private fun setMoviesPanelList(panelPosition: Int) {
        // Outside the kids audience the player panel list is left untouched.
        if (YTVContentManager.getInstance().getAudienceState() === AudienceState.kids) {
            val list = ArrayList<ContentTypes>()
            contentList.forEachIndexed { index, contentTypes ->
                contentTypes.content?.let {
                    // The flag compares against the index in contentList, not in the new list,
                    // because items with null content are skipped. For example, with contentList
                    // [A, (no content), B] and panelPosition 2, the list holds A and B and only B
                    // is marked.
                    list.add(PlayerKidsPanelMovieContent(it, index == panelPosition))
                }
            }
            YTVContentManager.getInstance().setMoviesPanelList(list)
        }
    }

    /**
     * This is false when the callback is not a SwimlaneInnerPageFragment or the page type has no
     * value yet. Reading it before callback is assigned throws, as callback is lateinit.
     */
    private val isAllSeasonScreen: Boolean
        get() = (callback as? SwimlaneInnerPageFragment)?.viewModel?.swimlaneInnerPageTypeLiveData?.value == SwimlaneInnerPageType.ALL_SEASON_EPISODES

    override fun onEvent(eventType: EventType, params: Any?) {
    }

    open class RowItemsAdapterCallbackBaseImpl : RowItemsAdapterCallback {
        override fun onItemClick(panelPosition: Int, goToAction: GoToAction, item: ContentTypes, view: View?) {}

        override fun onItemLongClick(
            panelPosition: Int,
            goToAction: GoToAction,
            item: ContentTypes,
            view: View?,
            data: MaskingData?
        ) {
            // This default clears quick actions and moves focus to the pressed view. The other
            // defaults do nothing, so subclasses override only what they need.
            DataManager.getInstance().setQuickActions(false)
            if (view != null) {
                view.requestFocus()
            }
        }

        override fun onKidsSVODPurchaseClicked(item: YTVContent?) {}
        override fun onPurchaseClicked(item: YTVContent?, onAbsoluteDone: (Boolean) -> Unit) {}
        override fun onCollectionClicked() {}
        override fun panelItemClicked(panelPosition: Int, item: ContentTypes?) {}
        override fun onItemFocus(panelPosition: Int, view: View, contentTypes: ContentTypes?) {}
        override fun onItemLostFocus() {}
        override fun startCountDownCategoryForFocus(position: IntArray, category: YTVCategoryResponse) {}
        override fun startCountDownChannelForFocus(position: IntArray, item: YTVChannel) {}
        override fun startCountDownItemForFocus(position: IntArray, item: YTVContent) {}
        override fun updateTopBarTitleFromInternalAdapter(topBarTitle: String) {}
        override fun onPurchaseError(throwable: Throwable?) {}
        override fun smoothScrollToRow(item: YTVContent?) {}
        override fun scrollToFirstItem() {}
        override fun goToViewSwitcher() {}
        override fun itemPageExpandEpisodeFocused(item: YTVContent?) {}
        override fun onItemPageButtonLongClick() {}
    }

    fun changeItemPageEpisodesBackground(isPlay: Boolean) {
        val allSeason = contentList.find { it.content?.showEpisodeOpacity == isPlay }
        allSeason?.let { contentTypes ->
            contentList.forEach { item ->
                item.content?.let {
                    it.showEpisodeOpacity = isPlay
                }
            }
            // If the main handler is null, the opacity flags still change but no redraw is
            // requested.
            YTVApp.getMainHandler()?.post { this@InternalSwimlaneAdapter.notifyDataSetChanged() }
        }
    }

    fun onKidsChannelFocus(index: Int, itemView: View) {
        // Any callback use before callback is assigned throws
        // UninitializedPropertyAccessException.
        callback.onItemFocus(index, itemView)
    }

    /**
     * Both runnables were posted to the main-looper handler. Removing them here stops any pending
     * expand. It is harmless when nothing is scheduled.
     */
    fun stopExpandRunnable() {
        if (expandRunnable != null) {
            handler?.removeCallbacks(expandRunnable!!)
        }
        if (expandChannelRunnable != null) {
            handler?.removeCallbacks(expandChannelRunnable!!)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)

        // Once a search row leaves the window, this adapter stops receiving DELETE_HISTORY_SEARCH.
        if (holder is SearchViewHolder) {
            EventsBus.getInstance().unregisterEvent(EventType.DELETE_HISTORY_SEARCH, this)
        }
    }

    /**
     * The fragment takes position before isRecording, so the last two arguments are swapped when
     * forwarded. Nothing happens unless the callback is a SwimlaneInnerPageFragment.
     */
    fun allSeasonEpisodesSeason(selectedShow: YTVShow, selectedSeason: Int, isRecording: Boolean, position: Int) {
        (callback as? SwimlaneInnerPageFragment)?.allSeasonEpisodesSeason(
            selectedShow,
            selectedSeason,
            position,
            isRecording
        )
    }
}
