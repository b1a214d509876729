/*
 * Maps a mutable list of ContentTypes items to RecyclerView cells. getItemViewType turns each item
 * into a GridItemType int, onCreateViewHolder inflates a layout for that type (often a different
 * one per audience state), and onBindViewHolder sizes the cell, fills it and wires focus, click
 * and long-click handling. Focus changes scale, pad and highlight cells, report the focused item
 * to the RowItemsAdapterCallback, and post delayed Runnables on one shared Handler that later ask
 * the callback to show an expanded preview. Clicks and long clicks read the item back from the
 * view tags, shift the position past a leading header cell, and pick a GoToAction before calling
 * the callback. List changes either call notify methods directly or go through updateList, which
 * diffs on a background thread and applies the result on the main handler while operationPending
 * drops overlapping requests; circular mode repeats the list ten times and folds positions back
 * with a modulo.
 */
package com.zenbezo.yestv.adapters

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.ABSSeriesViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.AllSeasonEpisodesCellViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.AllSeasonEpisodesFooterViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.AllSeasonEpisodesHeaderViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.AvatarViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.BannerHeaderViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.BannerStartSeeMoreViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.BottomButtonsViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.ButtonViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.CategoryHeaderViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.CategoryTitleViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.CategoryViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.ChannelCellViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.ChannelHeaderViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.ChannelPageHeaderViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.ChannelScheduleViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.ChannelViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.CircleContentViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.CollectionViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.ContentViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.CreditsViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.EmptyCellViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.EmptyViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.EndSeeMoreViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.FollowingSeasonViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.HboRecommendationCellViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.HboRecommendationCircleCellViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.HeroCellBannerViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.HeroCircleViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.ItemPageExpandedViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.ItemPageHeaderViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.KidsBannerViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.KidsChannelProgramsViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.KidsChannelViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.KidsEntranceViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.KidsItemPageHeaderViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.KidsItemPageTitleAndButtonsViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.MovieViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.PagerBannerViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.PlayerKidsPanelSeriesViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.PlayerPanelExternalChannelContentViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.PlayerPanelMovieViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.PlayerPanelSeriesViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.ProfileCreationBannerViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.PromotionalWorldTrailerViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.RadioChannelPanelViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.RadioChannelViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.SVODInnerPageHeaderTerraViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.SVODInnerPageHeaderViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.ScheduleItemViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.SearchViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.SeriesHeaderViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.SeriesViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.SettingsViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.StartSeeMoreViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.SwimlaneCellViewHolder
import com.zenbezo.yestv.databinding.FragmentSearchBinding
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.enums.ListType
import com.zenbezo.yestv.enums.NotificationType
import com.zenbezo.yestv.eventbus.EventObserver
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.interfces.OnViewHolderFocusChangeListener
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.FocusManager
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.AllSeasonEpisodesCell
import com.zenbezo.yestv.models.AllSeasonEpisodesFooter
import com.zenbezo.yestv.models.AllSeasonEpisodesHeader
import com.zenbezo.yestv.models.AvatarContent
import com.zenbezo.yestv.models.BillboardKidsContent
import com.zenbezo.yestv.models.BillboardOneContent
import com.zenbezo.yestv.models.BillboardThreeContent
import com.zenbezo.yestv.models.BottomButtons
import com.zenbezo.yestv.models.ButtonCell
import com.zenbezo.yestv.models.CatchUpChannelsContent
import com.zenbezo.yestv.models.CatchUpSeriesSingleContent
import com.zenbezo.yestv.models.CategoryContent
import com.zenbezo.yestv.models.CategoryTitle
import com.zenbezo.yestv.models.ChannelCatchupSideHeader
import com.zenbezo.yestv.models.ChannelKidsContent
import com.zenbezo.yestv.models.ChannelLargeLiveContent
import com.zenbezo.yestv.models.ChannelPageHeaderContent
import com.zenbezo.yestv.models.ChannelSmallContent
import com.zenbezo.yestv.models.ChannelSmallSideHeader
import com.zenbezo.yestv.models.ChannelsScheduleContent
import com.zenbezo.yestv.models.CharacterKidsDoubleContent
import com.zenbezo.yestv.models.CharacterKidsSingleContent
import com.zenbezo.yestv.models.CollectionContent
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.CreditsContent
import com.zenbezo.yestv.models.EmptyCell
import com.zenbezo.yestv.models.EndSeeMoreCell
import com.zenbezo.yestv.models.ExternalChannelAppPanelContent
import com.zenbezo.yestv.models.HboRecommendationCell
import com.zenbezo.yestv.models.HboRecommendationCircleCell
import com.zenbezo.yestv.models.ItemPageExpandContent
import com.zenbezo.yestv.models.ItemPageHeaderContent
import com.zenbezo.yestv.models.KidsItemHeaderContent
import com.zenbezo.yestv.models.KidsPlaylistContent
import com.zenbezo.yestv.models.MovieMediumContent
import com.zenbezo.yestv.models.MovieSmallContent
import com.zenbezo.yestv.models.NextSeasonCell
import com.zenbezo.yestv.models.PlayerKidsChannelPanelContent
import com.zenbezo.yestv.models.PlayerKidsChannelProgramsPanelContent
import com.zenbezo.yestv.models.PlayerKidsCharacterPanelContent
import com.zenbezo.yestv.models.PlayerKidsPanelMovieContent
import com.zenbezo.yestv.models.PlayerKidsPanelSeriesContent
import com.zenbezo.yestv.models.PlayerPanelMovieContent
import com.zenbezo.yestv.models.PlayerPanelSeriesContent
import com.zenbezo.yestv.models.PrevSeasonCell
import com.zenbezo.yestv.models.ProfileCreationBanner
import com.zenbezo.yestv.models.PromotionalPackageContent
import com.zenbezo.yestv.models.PromotionalPackageContentTerra
import com.zenbezo.yestv.models.PromotionalTrailerContent
import com.zenbezo.yestv.models.ScheduledItemContent
import com.zenbezo.yestv.models.SeriesSingleContent
import com.zenbezo.yestv.models.SeriesSingleHeaderContent
import com.zenbezo.yestv.models.SideHeaderNotFocusable
import com.zenbezo.yestv.models.StartSeeMore
import com.zenbezo.yestv.models.SwimlaneInnerPageType
import com.zenbezo.yestv.models.SwimlaneSixteenOnNineContent
import com.zenbezo.yestv.models.SwimlaneSixteenOnNineContentEOF
import com.zenbezo.yestv.models.SwimlaneSixteenOnNineNoPreview
import com.zenbezo.yestv.models.WorldBannerContent
import com.zenbezo.yestv.models.YTVShow
import com.zenbezo.yestv.ui.fragments.quick_actions.MaskingData
import com.zenbezo.yestv.ui.fragments.quick_actions.QuickActionMaskable
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page.SwimlaneInnerPageFragment
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperFragment
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.TimeUtils
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.utils.extensions.GridItemType
import com.zenbezo.yestv.utils.extensions.convertToDp
import com.zenbezo.yestv.utils.extensions.getCurrentActivity
import com.zenbezo.yestv.utils.extensions.filterPromotionalContentTypes
import com.zenbezo.yestv.utils.extensions.getCurrentIndex
import com.zenbezo.yestv.utils.extensions.getGoToAction
import com.zenbezo.yestv.utils.extensions.getListType
import com.zenbezo.yestv.utils.extensions.getSeasons
import com.zenbezo.yestv.utils.extensions.getType
import com.zenbezo.yestv.utils.extensions.intArrayOfLocationArguments
import com.zenbezo.yestv.utils.extensions.isFutureBooking
import com.zenbezo.yestv.utils.extensions.isStreamingShop
import com.zenbezo.yestv.utils.extensions.loadImageInBackground
import com.zenbezo.yestv.utils.extensions.getRecentChannel
import com.zenbezo.yestv.utils.extensions.resetCellElevation
import com.zenbezo.yestv.utils.extensions.setAllParentsClip
import com.zenbezo.yestv.utils.extensions.setDataForPanel
import com.zenbezo.yestv.utils.extensions.setKidsEpisodesPanelList
import com.zenbezo.yestv.utils.extensions.toggleScale
import com.zenbezo.yestv.utils.extensions.toggleScaleCard
import com.zenbezo.yestv.views.HorizontalRecyclerRowView
import com.zenbezo.yestv.views.StickHeaderItemDecoration
import com.zenbezo.yestv.views.YTVNotificationToast
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.enums.RecordingState
import com.zenbezo.yestvsdk.enums.SortingType
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.managers.YTVLog
import com.zenbezo.yestvsdk.network.response.models.YTVBookingContent
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem

/**
 * contentList is the backing list: the add, remove and clear helpers change it in place,
 * dispatchUpdates empties and refills the same object, and update swaps in the caller's list.
 * rowNumber goes to series cells on every bind. isCircular changes the item count and all position
 * folding. isSticky makes a focused cell scroll its own recycler to itself.
 */
class InternalSwimlaneAdapter(
    var contentList: MutableList<ContentTypes>,
    var callback: RowItemsAdapterCallback,
    private val spanCount: Int,
    private val sortCall:SortItemsAdapterCallback? = null,
    private val rowNumber:Int? = null,
    private val ignoreShopOnGoToAction : Boolean = false,
    private val isCircular:Boolean = false,
    private val isSticky:Boolean? = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    StickHeaderItemDecoration.StickyHeaderInterface,
    EventObserver {

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates the
     * adapter. Both expand Runnables are posted here, and every focus change clears all of its
     * pending callbacks at once.
     */
    val handler = Handler()
    /**
     * Holds the last posted item-expand task so that the next focus gain, a focus loss or
     * stopExpandRunnable can cancel it before it fires.
     */
    private var expandRunnable: Runnable? = null
    /**
     * Holds the channel-expand task posted by sendCallbackShowExpandedChannelCell, kept so a newer
     * request or stopExpandRunnable can cancel it.
     */
    private var expandChannelRunnable: Runnable? = null

    /**
     * Set while the adapter is attached and null otherwise. It is used to save and restore scroll
     * state around diff updates, to reach on-screen cells in the cache-up panel methods, and for
     * the sticky scroll on focus; each of these silently does nothing while it is null.
     */
    var mRecyclerView: RecyclerView? = null
    /**
     * Computed once from the list given to the constructor. Neither update nor updateList
     * recomputes it. It only chooses the focus position after which a StartSeeMore title is copied
     * to the row: 4 for movie lists, 6 otherwise.
     */
    var listType: ListType? = contentList.getListType()
    /**
     * Passed to series cells on full binds and partial updates, so a change takes effect on the
     * next bind of each cell.
     */
    var mIsItemPageEpisodes = false
    var mShowEpisodeText = false
    /**
     * When true, click and long-click positions go through getCurrentIndex for non-kids audiences,
     * and MOVIE_MEDIUM cells keep the width from their own layout.
     */
    var isVerticalGrid: Boolean = false
    /**
     * Set by updateList and cleared in applyDiffResult once the diff has been applied. A call that
     * arrives in between returns at once and is not retried here, so its list is never shown
     * unless a later call repeats it.
     */
    var operationPending = false //if operation pending new operation ignored (with delay)

    fun setVertical(isVerticalGrid: Boolean) {
        this.isVerticalGrid = isVerticalGrid
    }

    fun setIsItemPageEpisodes(mIsItemPageEpisodes: Boolean) {
        this.mIsItemPageEpisodes = mIsItemPageEpisodes
    }

    /**
     * Read both in onCreateViewHolder, where swimlane cells receive it in their constructor, and
     * on each series bind, so set it before the first cells are created.
     */
    fun setShowEpisodeText(mShowEpisodeText: Boolean) {
        this.mShowEpisodeText = mShowEpisodeText
    }

    /**
     * Keeps the recycler so diff updates, panel updates and sticky scrolling can reach its layout
     * manager.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
        // With no item animator, notifyItemChanged and diff results rebind cells in place without
        // change animations.
        mRecyclerView?.itemAnimator = null
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Dropping the reference lets later panel and diff calls skip their view lookups instead
        // of touching a recycler the adapter no longer serves.
        super.onDetachedFromRecyclerView(recyclerView)
        mRecyclerView = null
    }



    /**
     * Host hooks for a sortable list; in onCreateViewHolder they are handed only to
     * CategoryTitleViewHolder, and the adapter never calls them itself.
     */
    interface SortItemsAdapterCallback{
        fun onSortChanged(sortingType: SortingType?)

        fun onViewGotFocused()

        fun onItemLongClicked()
    }


    /**
     * A chain of viewType tests picks one layout and one holder class. Many branches also switch
     * on YTVContentManager's audience state, so the same type inflates a different layout for
     * kids, tweens or adults. Several types share a holder and pass it a fixed GridItemType that
     * can differ from viewType: BILLBOARD_1 and BILLBOARD_2 are created as SERIES_DOUBLE, and
     * PLAYER_KIDS_PANEL_MOVIE as MOVIE_SMALL. An unmatched viewType ends in the last branch with
     * the small channel layout and a plain ContentViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        // Inflating from the current activity applies the activity theme to the cells; when no
        // activity is available the parent's own context is used.
        val contextThemeWrapper: Context = getCurrentActivity() ?: parent.context
        val inflater = LayoutInflater.from(contextThemeWrapper)

        // The eight swimlane sizes share one layout. The holder receives viewType to lay itself
        // out for the size, together with the title and episode-text flags.
        if (viewType == GridItemType.SWIMLANE_2_3.intType
            || viewType == GridItemType.SWIMLANE_2_3_NO_PREVIEW_BIG.intType
            || viewType == GridItemType.SWIMLANE_2_3_NO_PREVIEW.intType
            || viewType == GridItemType.SWIMLANE_16_9_NO_PREVIEW.intType
            || viewType == GridItemType.SWIMLANE_16_9.intType
            || viewType == GridItemType.SWIMLANE_16_9_EOF.intType
            || viewType == GridItemType.SWIMLANE_16_9_SMALL.intType
            || viewType == GridItemType.HERO_21_9.intType
        ) {
            // The row view hosting this recycler carries the swimlane whose category decides the episode title
            val parentView: HorizontalRecyclerRowView? =
                parent.parent as? HorizontalRecyclerRowView
            val swimlane =
                parentView?.swimlane
            // Defaults to false when the parent is not a HorizontalRecyclerRowView or has no
            // swimlane or category. It is read only when the holder is created, so a rebind to
            // another item keeps it.
            val shouldShowTitle = swimlane?.category?.shouldShowEpisodeTitle() ?: false
            val itemView = inflater.inflate(R.layout.swimlane_cell_view, parent, false)
            // mShowEpisodeText is copied into the holder here, so a later setShowEpisodeText call
            // does not reach holders that already exist.
            viewHolder = SwimlaneCellViewHolder(
                itemView,
                shouldShowTitle,
                viewType,
                mShowEpisodeText
            )
        }
        else if (viewType == GridItemType.HBO_RECOMMENDATION_CELL.intType) {
            val itemView = inflater.inflate(R.layout.swimlane_cell_view, parent, false)
            viewHolder = HboRecommendationCellViewHolder(itemView)
        }
        else if (viewType == GridItemType.HBO_RECOMMENDATION_CIRCLE_CELL.intType) {
            // This when covers tweens, adults and kids with no else. Kotlin requires a when used
            // as a value to be exhaustive, so a new AudienceState value breaks compilation here
            // and in the similar branches until each one handles it.
            val itemView: View = when (YTVContentManager.instance.audienceState) {
                AudienceState.tweens, AudienceState.adults -> inflater.inflate(
                    R.layout.circle_content_cell,
                    parent,
                    false
                )
                AudienceState.kids -> inflater.inflate(R.layout.circle_content_cell_kids, parent, false)
            }
            viewHolder = HboRecommendationCircleCellViewHolder(itemView, viewType)
        }
        else if (viewType == GridItemType.HERO_CIRCLE_CONTENT.intType
            || viewType == GridItemType.SMALL_CIRCLES.intType
            || viewType == GridItemType.CIRCLE_CONTENT.intType) {
            val itemView: View = when (YTVContentManager.instance.audienceState) {
                AudienceState.tweens, AudienceState.adults -> inflater.inflate(
                    R.layout.circle_content_cell,
                    parent,
                    false
                )
                AudienceState.kids -> inflater.inflate(R.layout.circle_content_cell_kids, parent, false)
            }
            viewHolder = CircleContentViewHolder(itemView, viewType)
        }
        else if (viewType == GridItemType.PAGER_BANNER.intType) {
            val itemView = inflater.inflate(R.layout.pager_banner, parent, false)
            // The pager banner holder receives the adapter itself. onLongClick later asks it for
            // the page currently shown.
            viewHolder = PagerBannerViewHolder(itemView, this)
        }
        else if (viewType == GridItemType.KIDS_CONTENT_BANNER.intType || viewType == GridItemType.KIDS_CATEGORY_BANNER.intType) {
            val itemView = inflater.inflate(R.layout.kids_banner, parent, false)
            viewHolder = KidsBannerViewHolder(itemView)
        }
        else if (viewType == GridItemType.SWIMLANE_1_1.intType || viewType == GridItemType.HERO_1_1_CHANNEL.intType) {
            val itemView = inflater.inflate(R.layout.channel_cell, parent, false)
            viewHolder = ChannelCellViewHolder(itemView, viewType)
        }
        else if (viewType == GridItemType.START_SEE_MORE.intType) {
            val itemView: View = when (YTVContentManager.instance.audienceState) {
                AudienceState.tweens, AudienceState.adults -> inflater.inflate(
                    R.layout.start_see_more_cell,
                    parent,
                    false
                )
                AudienceState.kids -> inflater.inflate(R.layout.start_see_more_cell_kids, parent, false)
            }
            viewHolder = StartSeeMoreViewHolder(itemView, this)
        }
        else if (viewType == GridItemType.SMALL_1_1.intType
            || viewType == GridItemType.HERO_1_1_CATEGORY.intType
            || viewType == GridItemType.CATEGORY_ITEM.intType) {
            val itemView = inflater.inflate(R.layout.category_cell, parent, false)
            viewHolder = CategoryViewHolder(itemView, viewType)
        }
        else if (viewType == GridItemType.BANNER_START_SEE_MORE.intType) {
            val itemView = inflater.inflate(R.layout.banner_start_see_more, parent, false)
            viewHolder = BannerStartSeeMoreViewHolder(itemView, viewType)
        }
        else if (viewType == GridItemType.HERO_16_9.intType) {
            val itemView =
                inflater.inflate(R.layout.hero_cell_banner, parent, false)
            viewHolder = HeroCellBannerViewHolder(itemView)
        }
        else if (viewType == GridItemType.SERIES_SINGLE_HEADER.intType) {
            // Only tweens get their own header layout; kids and adults share the default one.
            val itemView: View = when (YTVContentManager.instance.audienceState) {
                AudienceState.tweens -> inflater.inflate(
                    R.layout.series_single_header_tween,
                    parent,
                    false
                )
                else -> inflater.inflate(R.layout.series_single_header, parent, false)
            }
            viewHolder = SeriesHeaderViewHolder(itemView)
        }
        else if (viewType == GridItemType.KIDS_ENTRANCE.intType) {
            val itemView = inflater.inflate(R.layout.kids_entrance, parent, false)
            viewHolder = KidsEntranceViewHolder(itemView, callback)
        }
        else if (viewType == GridItemType.SETTINGS.intType) {
            val itemView = inflater.inflate(R.layout.fragment_yes_settings, parent, false)
            viewHolder = SettingsViewHolder(itemView, callback)
        }
        else if (viewType == GridItemType.SEARCH.intType) {
            // Kids get a plain inflated search layout. Other audiences use the data-binding class
            // with isAdult set before the holder is built. onViewDetachedFromWindow unregisters
            // this holder type from the event bus.
            when (YTVContentManager.instance.audienceState) {
                AudienceState.kids -> {
                    val itemView = inflater.inflate(R.layout.fragment_search_kids, parent, false)
                    viewHolder = SearchViewHolder(itemView, callback)
                }
                else -> {
                    val searchFragmentBinding = FragmentSearchBinding.inflate(inflater, parent, false)
                    searchFragmentBinding.isAdult = YTVContentManager.instance.isAdults
                    viewHolder = SearchViewHolder(searchFragmentBinding.root, callback)
                }
            }
        }
        else if (viewType == GridItemType.SERIES_SINGLE.intType
            || viewType == GridItemType.CATCHUP_SERIES_SINGLE.intType) {
            // Both series types become a SeriesViewHolder tagged SERIES_SINGLE, so the holder
            // cannot tell a catch-up series from a plain one.
            val itemView: View = when (YTVContentManager.instance.audienceState) {
                AudienceState.tweens -> inflater.inflate(
                    R.layout.series_single_tween,
                    parent,
                    false
                )
                AudienceState.kids -> inflater.inflate(R.layout.series_single_kids, parent, false)
                else -> inflater.inflate(R.layout.series_single, parent, false)
            }
            viewHolder = SeriesViewHolder(itemView, GridItemType.SERIES_SINGLE)
        }
        else if (viewType == GridItemType.BILLBOARD_KIDS.intType) {
            val itemView = inflater.inflate(R.layout.kids_playlist_item, parent, false)
            viewHolder = SeriesViewHolder(itemView, GridItemType.BILLBOARD_KIDS)
        }
        else if (viewType == GridItemType.BILLBOARD_3.intType) {
            // Kids and adults inflate the same kids billboard layout here; only tweens differ.
            val itemView: View = when (YTVContentManager.instance.audienceState) {
                AudienceState.tweens -> inflater.inflate(
                    R.layout.billboard_tween, parent, false
                )
                AudienceState.kids -> inflater.inflate(R.layout.billboard_kids, parent, false)
                else -> inflater.inflate(R.layout.billboard_kids, parent, false)
            }
            // The only SeriesViewHolder built with a reference to the adapter.
            viewHolder = SeriesViewHolder(itemView, GridItemType.BILLBOARD_3, this)
        }
        else if (viewType == GridItemType.BILLBOARD_1.intType
            || viewType == GridItemType.BILLBOARD_2.intType
            || viewType == GridItemType.SERIES_DOUBLE.intType) {
            // Three item types share the double series layout and are all tagged SERIES_DOUBLE.
            val itemView: View = when (YTVContentManager.instance.audienceState) {
                AudienceState.tweens -> inflater.inflate(
                    R.layout.series_double_tween,
                    parent,
                    false
                )
                AudienceState.kids -> inflater.inflate(R.layout.series_double_kids, parent, false)
                else -> inflater.inflate(R.layout.series_double, parent, false)
            }
            viewHolder = SeriesViewHolder(itemView, GridItemType.SERIES_DOUBLE)
        }
        else if (viewType == GridItemType.MOVIE_SMALL.intType) {
            val itemView: View = when (YTVContentManager.instance.audienceState) {
                AudienceState.kids -> inflater.inflate(R.layout.kids_movie_small, parent, false)
                AudienceState.tweens -> inflater.inflate(R.layout.tween_movie_small, parent, false)
                else -> inflater.inflate(R.layout.movie_small, parent, false)
            }
            viewHolder = MovieViewHolder(itemView, GridItemType.MOVIE_SMALL)
        }
        else if (viewType == GridItemType.MOVIE_MEDIUM.intType) {
            val itemView: View = when (YTVContentManager.instance.audienceState) {
                AudienceState.kids -> inflater.inflate(R.layout.kids_movie_medium, parent, false)
                AudienceState.tweens -> inflater.inflate(R.layout.tween_movie_medium, parent, false)
                else -> inflater.inflate(R.layout.movie_medium, parent, false)
            }
            viewHolder = MovieViewHolder(itemView, GridItemType.MOVIE_MEDIUM)
        }
        else if (viewType == GridItemType.MOVIE_LARGE.intType) {
            val itemView: View = inflater.inflate(R.layout.movie_large, parent, false)
            viewHolder = MovieViewHolder(itemView, GridItemType.MOVIE_LARGE)
        }
        else if (viewType == GridItemType.CATEGORY_SEARCH_ITEM.intType) {
            val itemView = inflater.inflate(R.layout.category_item, parent, false)
            viewHolder = CategoryHeaderViewHolder(itemView, this, GridItemType.CATEGORY_SEARCH_ITEM)
        }
        else if (viewType == GridItemType.COLLECTION.intType) {
            val itemView: View = when (YTVContentManager.instance.audienceState) {
                AudienceState.kids -> inflater.inflate(
                    R.layout.kids_collection,
                    parent,
                    false
                )
                AudienceState.tweens -> inflater.inflate(R.layout.tween_collection, parent, false)
                else -> inflater.inflate(R.layout.collection, parent, false)
            }
            viewHolder = CollectionViewHolder(itemView, GridItemType.COLLECTION)
        }
        else if (viewType == GridItemType.PLAYLIST_KIDS.intType) {
            val itemView: View = inflater.inflate(R.layout.kids_collection, parent, false)
            viewHolder = CollectionViewHolder(itemView, GridItemType.PLAYLIST_KIDS)
        }
        else if (viewType == GridItemType.RADIO_STATION.intType) {
            val itemView: View = inflater.inflate(R.layout.radio_station_cell, parent, false)
            viewHolder = RadioChannelViewHolder(itemView, this)
        }
        else if (viewType == GridItemType.RADIO_STATION_PANEL.intType) {
            val itemView: View = inflater.inflate(R.layout.radio_item_layout, parent, false)
            viewHolder = RadioChannelPanelViewHolder(itemView, this)
        }
        else if (viewType == GridItemType.CHANNEL_SMALL.intType) {
            // Kids and tweens share the tween channel layout; adults get the small channel layout.
            val itemView: View = when (YTVContentManager.instance.audienceState) {
                AudienceState.kids, AudienceState.tweens -> inflater.inflate(
                    R.layout.channel_tween,
                    parent,
                    false
                )
                else -> inflater.inflate(R.layout.channel_small, parent, false)
            }
            viewHolder = ChannelViewHolder(itemView, this)
        }
        else if (viewType == GridItemType.CHANNEL_MEDIUM.intType) {
            val itemView: View = inflater.inflate(R.layout.channel_medium, parent, false)
            viewHolder = ChannelViewHolder(itemView, this)
        }
        else if (viewType == GridItemType.CHANNEL_LARGE.intType) {
            val itemView: View = inflater.inflate(R.layout.channel_large, parent, false)
            viewHolder = ChannelViewHolder(itemView, this)
        }
        else if (viewType == GridItemType.CHANNEL_LARGE_LIVE.intType) {
            val itemView: View = inflater.inflate(R.layout.channel_large_live, parent, false)
            viewHolder = ChannelViewHolder(itemView, this)
        }
        else if (viewType == GridItemType.CHANNEL_KIDS.intType) {
            val itemView: View = inflater.inflate(R.layout.channel_kids, parent, false)
            viewHolder = ChannelViewHolder(itemView, this)
        }
        else if (viewType == GridItemType.CHANNEL_SCHEDULE.intType) {
            val itemView: View = inflater.inflate(R.layout.channels_schedule, parent, false)
            viewHolder = ChannelScheduleViewHolder(itemView)
        }
        else if (viewType == GridItemType.CHARACTER_KIDS_SINGLE.intType) {
            val itemView: View = inflater.inflate(R.layout.character_kids_single, parent, false)
            viewHolder = CollectionViewHolder(itemView, GridItemType.CHARACTER_KIDS_SINGLE)
        }
        else if (viewType == GridItemType.CHARACTER_KIDS_DOUBLE.intType) {
            val itemView: View = inflater.inflate(R.layout.character_kids_double, parent, false)
            viewHolder = CollectionViewHolder(itemView, GridItemType.CHARACTER_KIDS_DOUBLE)
        }
        else if (viewType == GridItemType.CELL_FOR_JUMPING_TO_SECTION.intType) {
            val itemView = inflater.inflate(R.layout.cell_for_jumping_to_section, parent, false)
            viewHolder = ContentViewHolder(itemView)
        }
        else if (viewType == GridItemType.HEADER.intType) {
            val itemView: View = when (YTVContentManager.instance.audienceState) {
                AudienceState.kids -> inflater.inflate(R.layout.kids_side_header, parent, false)
                AudienceState.tweens -> inflater.inflate(R.layout.tween_side_header, parent, false)
                else -> inflater.inflate(R.layout.side_header, parent, false)
            }
            viewHolder = CategoryHeaderViewHolder(itemView, this, GridItemType.HEADER)
        }
        else if (viewType == GridItemType.HEADER_NOT_FOCUSABLE.intType) {
            val itemView = inflater.inflate(R.layout.side_header_not_focus, parent, false)
            viewHolder = CategoryHeaderViewHolder(itemView, this, GridItemType.HEADER_NOT_FOCUSABLE)
        }
        else if (viewType == GridItemType.SEE_MORE.intType) {
            val itemView = when (YTVContentManager.instance.audienceState) {
                AudienceState.tweens, AudienceState.adults -> inflater.inflate(R.layout.end_see_more_cell, parent, false)
                AudienceState.kids -> inflater.inflate(R.layout.end_see_more_cell_kids, parent, false)
            }
            viewHolder = EndSeeMoreViewHolder(itemView, this)
        }
        else if (viewType == GridItemType.NEXT_SEASON_CELL.intType) {
            val itemView = inflater.inflate(R.layout.next_season_cell, parent, false)
            viewHolder = FollowingSeasonViewHolder(itemView, this)
        }
        else if (viewType == GridItemType.PREV_SEASON_CELL.intType) {
            val itemView = inflater.inflate(R.layout.prev_season_cell, parent, false)
            viewHolder = FollowingSeasonViewHolder(itemView, this)
        }
        else if (viewType == GridItemType.ALL_SEASON_EPISODES_CELL.intType) {
            val itemView = inflater.inflate(R.layout.all_season_episodes_cell, parent, false)
            viewHolder = AllSeasonEpisodesCellViewHolder(itemView, this)
        }
        else if (viewType == GridItemType.BUTTON.intType) {
            val itemView: View = inflater.inflate(R.layout.button_cell, parent, false)
            viewHolder = ButtonViewHolder(itemView, this)
        }
        else if (viewType == GridItemType.BOTTOM_BUTTON_CELL.intType) {
            val itemView: View = inflater.inflate(R.layout.bottom_buttons_cell, parent, false)
            viewHolder = BottomButtonsViewHolder(itemView, this)
        }
        else if (viewType == GridItemType.SCHEDULED_ITEM.intType) {
            val itemView = inflater.inflate(R.layout.schaduled_item_single, parent, false)
            viewHolder = ScheduleItemViewHolder(itemView)
        }
        else if (viewType == GridItemType.EMPTY_CELL.intType) {
            val itemView: View = when (YTVContentManager.instance.audienceState) {
                AudienceState.kids -> inflater.inflate(R.layout.kids_empty_cell, parent, false)
                AudienceState.tweens -> inflater.inflate(R.layout.tween_empty_cell, parent, false)
                else -> inflater.inflate(R.layout.empty_cell, parent, false)
            }
            viewHolder = EmptyCellViewHolder(itemView, this)
        }
        else if (viewType == GridItemType.ITEM_PAGE_TITLE_AND_BUTTONS.intType) {
            val itemView: View = inflater.inflate(R.layout.kids_item_page_title_and_buttons, parent, false)
            viewHolder = KidsItemPageTitleAndButtonsViewHolder(itemView, this)
        }
        else if (viewType == GridItemType.ITEM_PLAYLIST_TITLE_AND_BUTTONS.intType) {
            val itemView: View = inflater.inflate(R.layout.kids_playlist_title_and_buttons, parent, false)
            viewHolder = KidsItemPageTitleAndButtonsViewHolder(itemView, this)
        }
        else if (viewType == GridItemType.KIDS_ITEM_MOVIE_HEADER_CONTENT.intType) {
            val itemView: View = when (YTVContentManager.instance.audienceState) {
                AudienceState.kids -> inflater.inflate(R.layout.kids_item_header, parent, false)
                AudienceState.tweens -> inflater.inflate(R.layout.tween_channel_header, parent, false)
                else -> inflater.inflate(R.layout.kids_item_header, parent, false)
            }
            viewHolder = KidsItemPageHeaderViewHolder(itemView, this)
        }
        else if (viewType == GridItemType.CATEGORY_TITLE.intType) {
            val itemView: View = inflater.inflate(R.layout.category_title, parent, false)
            viewHolder = CategoryTitleViewHolder(itemView, sortCall)
        }
        else if (viewType == GridItemType.ALL_SEASON_EPISODES_HEADER.intType) {
            val itemView: View = inflater.inflate(R.layout.all_season_episodes_header, parent, false)
            viewHolder = AllSeasonEpisodesHeaderViewHolder(itemView, this)
        }
        else if (viewType == GridItemType.ALL_SEASON_EPISODES_FOOTER.intType) {
            val itemView: View = inflater.inflate(R.layout.all_season_episodes_footer, parent, false)
            viewHolder = AllSeasonEpisodesFooterViewHolder(itemView, this)
        }
        else if (viewType == GridItemType.ITEM_PAGE_HEADER.intType) {
            val itemView: View = inflater.inflate(R.layout.item_page_header_layout_item, parent, false)
            viewHolder = ItemPageHeaderViewHolder(itemView, this)
        }
        else if (viewType == GridItemType.ITEM_PAGE_EXPANDED.intType) {
            val itemView: View = inflater.inflate(R.layout.item_page_expand_layout_item, parent, false)
            viewHolder = ItemPageExpandedViewHolder(itemView)
        }
        else if (viewType == GridItemType.CREDITS_CELL.intType) {
            val itemView: View = inflater.inflate(R.layout.credits, parent, false)
            viewHolder = CreditsViewHolder(itemView)
        }
        else if (viewType == GridItemType.AVATAR_CELL.intType) {
            val itemView: View = inflater.inflate(R.layout.item_avatar, parent, false)
            viewHolder = AvatarViewHolder(itemView)
        }
        else if (viewType == GridItemType.SERIES_SINGLE_EMPTY.intType) {
            val itemView: View = inflater.inflate(R.layout.empty_cell_single_series, parent, false)
            viewHolder = EmptyViewHolder(itemView)
        }
        else if (viewType == GridItemType.PLAYER_PANEL_MOVIE.intType) {
            val itemView: View = inflater.inflate(R.layout.player_panel_movie_item_layout, parent, false)
            viewHolder = PlayerPanelMovieViewHolder(itemView, this)
        }
        else if (viewType == GridItemType.PLAYER_PANEL_SERIES.intType) {
            // Uses the isKids flag instead of the audience state, so the kids panel layout is
            // chosen only when that flag is set.
            val resource: Int =
                if (YTVContentManager.instance.isKids) R.layout.player_kids_panel_series_item_layout
                else R.layout.player_panel_series_item_layout

            val itemView = inflater.inflate(resource, parent, false)
            viewHolder = PlayerPanelSeriesViewHolder(itemView, this)
        }
        else if (viewType == GridItemType.PLAYER_PANEL_EXTERNAL_CHANNEL.intType) {
            val itemView: View = inflater.inflate(R.layout.player_panel_external_channel_item_layout, parent, false)
            viewHolder = PlayerPanelExternalChannelContentViewHolder(itemView, this)
        }
        else if (viewType == GridItemType.PLAYER_KIDS_PANEL_SERIES.intType) {
            val itemView: View = inflater.inflate(R.layout.player_kids_panel_series_item_layout, parent, false)
            viewHolder = PlayerKidsPanelSeriesViewHolder(itemView, this)
        }
        else if (viewType == GridItemType.PLAYER_CHARACTER_KIDS_PANEL.intType) {
            val itemView: View = inflater.inflate(R.layout.character_kids_single_panel_vod, parent, false)
            viewHolder = CollectionViewHolder(itemView, GridItemType.PLAYER_CHARACTER_KIDS_PANEL)
        }
        else if (viewType == GridItemType.PLAYER_CHANNEL_KIDS_PANEL.intType) {
            val itemView: View = inflater.inflate(R.layout.channel_kids_panel,parent, false)
            viewHolder = KidsChannelViewHolder(itemView, this)
        }
        else if (viewType == GridItemType.PLAYER_PROGRAMS_CHANNEL_KIDS_PANEL.intType) {
            val itemView: View = inflater.inflate(R.layout.player_kids_panel_series_item_layout, parent, false)
            viewHolder = KidsChannelProgramsViewHolder(itemView, this)
        }
        else if (viewType == GridItemType.PLAYER_KIDS_PANEL_MOVIE.intType) {
            // Kids panel movies reuse the kids small-movie layout and the MOVIE_SMALL tag, so they
            // look and bind like small movie cells.
            val itemView: View = inflater.inflate(R.layout.kids_movie_small, parent, false)
            viewHolder = MovieViewHolder(itemView, GridItemType.MOVIE_SMALL)
        }
        else if (viewType == GridItemType.CHANNEL_PAGE_HEADER.intType) {
            val itemView: View = inflater.inflate(R.layout.channel_page_header_layout, parent, false)
            viewHolder = ChannelPageHeaderViewHolder(itemView, this)
        }
        else if (viewType == GridItemType.CATCHUP_CHANNEL_COLLECTION.intType) {
            val itemView: View = inflater.inflate(R.layout.channel_catchup_collection_layout, parent, false)
            viewHolder = ChannelViewHolder(itemView, this)
        }
        else if (viewType == GridItemType.WORLDS_BANNER.intType) {
            val itemView: View = inflater.inflate(R.layout.world_banner_layout, parent, false)
            viewHolder = BannerHeaderViewHolder(itemView, this)
        }
        else if (viewType == GridItemType.PROFILE_CREATION_BANNER.intType) {
            val itemView: View = inflater.inflate(R.layout.banner_profile_creation, parent, false)
            viewHolder = ProfileCreationBannerViewHolder(itemView, this)
        }
        else if (viewType == GridItemType.PROMOTIONAL_WORLD_TRAILER.intType) {
            // isStreamingShop is tested on the whole contentList each time a trailer holder is
            // created, not on the single item.
            val itemView: View = if (contentList.isStreamingShop()) {
                inflater.inflate(R.layout.purchase_promotional_world_trailer_layout, parent, false)
            } else {
                inflater.inflate(R.layout.promotional_world_trailer_layout, parent, false)
            }
            viewHolder = PromotionalWorldTrailerViewHolder(itemView, callback)
        }
        else if (viewType == GridItemType.PROMOTIONAL_PACKAGE.intType) {
            val itemView: View =
                if (YTVContentManager.instance.isKids) {
                    inflater.inflate(R.layout.svod_inner_page_header_layout_kids, parent, false)
                } else {
                    inflater.inflate(R.layout.svod_inner_page_header_layout, parent, false)
                }
            viewHolder = SVODInnerPageHeaderViewHolder(itemView, this)
        }
        else if (viewType == GridItemType.PROMOTIONAL_PACKAGE_TERRA.intType) {
            val itemView: View = inflater.inflate(R.layout.svod_inner_page_header_terra_layout, parent, false)
            viewHolder = SVODInnerPageHeaderTerraViewHolder(itemView, this)
        }
        else {
            // Fallback for any viewType not matched above.
            val itemView = inflater.inflate(R.layout.channel_small, parent, false)
            viewHolder = ContentViewHolder(itemView)
        }

        return viewHolder
    }

    // A circular list reports ten times its real size so scrolling seems endless
    override fun getItemCount(): Int {
        return if (isCircular) {
            // An empty list gives 0 in both modes, so RecyclerView asks for no positions and no
            // modulo by zero is taken while binding.
            contentList.size * 10
        } else contentList.size
    }

    /**
     * Folds a circular adapter position back into the real list. With 5 items, adapter position 13
     * maps to 13 % 5 = 3.
     */
    fun getActualPosition(position: Int): Int {
        return if (!isCircular) position else position % contentList.size
    }

    /**
     * Counts the items that are not EndSeeMoreCell trailers. A row of 6 items whose last is an
     * EndSeeMoreCell gives 5.
     */
    val contentsCount: Int
        get() {
            var count = 0
            for (contentType in contentList) {
                if (contentType !is EndSeeMoreCell) {
                    count++
                }
            }
            return count
        }

    /**
     * Lookup by adapter position, folded for circular lists.
     */
    fun getItemAtPosition(position: Int): ContentTypes {
        return contentList[getActualPosition(position)]
    }

    /**
     * RecyclerView passes the payloads given to notifyItemChanged. A non-empty list takes the
     * partial onBindUpdate path; an empty one goes to super, which runs the full two-argument
     * bind. updateContent passes a null payload, so RecyclerView has no payload to deliver and
     * those updates become full binds.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        when (payloads.isNotEmpty()) {
            true -> {
                // Partial update only for this specific position
                onBindUpdate(holder, position)
            }
            else -> {
                // The base implementation forwards to the full onBindViewHolder below.
                super.onBindViewHolder(holder, position, payloads)
            }
        }
    }

    /**
     * Refreshes only the parts a holder knows how to update, using the model at position.
     * CollectionViewHolder and CategoryHeaderViewHolder get the category, series holders get the
     * content with the current flags, row number and channel, movie cells get the content, and the
     * expanded item page gets the show. Any other holder type ignores the payload and keeps its
     * current views.
     */
    private fun onBindUpdate(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CollectionViewHolder) {
            contentList[position].category?.let {
                holder.onBindUpdate(
                    it
                )
            }
        } else if (holder is CategoryHeaderViewHolder) {
            contentList[position].category?.let { holder.onBindUpdate(it) }
        } else if (holder is ABSSeriesViewHolder) {
            // SeriesHeaderViewHolder and SeriesViewHolder are both cast to ABSSeriesViewHolder in
            // the full bind, so partial updates for either come through this branch.
            val contentType = contentList[position]
            contentType.content?.let {
                holder.onBindUpdate(
                    position,
                    it,
                    mShowEpisodeText,
                    mIsItemPageEpisodes,
                    channel = contentType.channelContent, channelNumber = rowNumber
                )
            }
        } else if (holder is MovieViewHolder) {
            contentList[position].content?.let { holder.onBindUpdate(it) }
        } else if (holder is ItemPageExpandedViewHolder) {
            val contentType = contentList[position]
            if (contentType is ItemPageExpandContent) {
                holder.onBindUpdate(contentType.show)
            }
        }
    }

    // Sizes the cell's root view by grid type, binds the item to its holder type,
    // then attaches the long-click listener and, for most holders, the time text and click listeners.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        // Lookups use the folded position, while pos keeps the raw adapter position for the second
        // tag and the focus listener, where the sticky scroll needs the position RecyclerView
        // actually shows.
        val position = getActualPosition(pos)
        // One LayoutParams object is created per bind with wrap-content width and match-parent
        // height. isFullSpan makes the cell take all columns when the recycler uses a
        // StaggeredGridLayoutManager. Depending on the type it goes on the item view or on an
        // inner root view.
        val cellWrapContentWidth = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        cellWrapContentWidth.isFullSpan = true

        // onClick and onLongClick read item_position_tag to find the folded position of the
        // pressed cell. The raw position is kept under the second key.
        holder.itemView.setTag(R.integer.item_position_tag, position)
        holder.itemView.setTag(R.integer.not_modulo_item_position_tag, pos)
        // The untagged View.tag is separate storage from the keyed tags above, so this debugging
        // text, the type int and the position separated by a space, does not overwrite them.
        holder.itemView.tag = contentList[position].getType().toString() + " " + position
        // Null for layouts without this id; toggleTimeTextView accepts null and then changes
        // nothing.
        val timeTextView = holder.itemView.findViewById<YTVTextView?>(R.id.itemTimeViewId)
        val isInternalSwimlaneViewHolder = holder is InternalSwimlaneViewHolder
        var internalSwimlaneViewHolder: InternalSwimlaneViewHolder? = null

        if (isInternalSwimlaneViewHolder) {
            // Storing the model on the holder lets clicks and long clicks use the exact item this
            // cell shows instead of re-reading the list through the tag.
            internalSwimlaneViewHolder = holder as InternalSwimlaneViewHolder?
            internalSwimlaneViewHolder?.contentTypes = contentList[position]
        }

        // The same value getItemViewType returned for this position, so it matches the holder type
        // created for it.
        val gridItemType = contentList[position].getType()

        // Types missing from this when keep the layout params set by inflation.
        when (gridItemType) {
            GridItemType.CIRCLE_CONTENT.intType -> holder.itemView.layoutParams = cellWrapContentWidth
            GridItemType.BILLBOARD_3.intType -> {
                holder.itemView.layoutParams = cellWrapContentWidth
            }
            GridItemType.SERIES_DOUBLE.intType -> holder.itemView.findViewById<ViewGroup>(R.id.seriesDoubleRootId).layoutParams = cellWrapContentWidth
            GridItemType.MOVIE_SMALL.intType -> holder.itemView.findViewById<ViewGroup>(R.id.movieSmallRootId).layoutParams = cellWrapContentWidth
            // setMargins takes pixels, so non-refresh mode adds 5 raw pixels on every side of
            // these cells; with the refresh feature enabled there are none.
            GridItemType.SWIMLANE_2_3_NO_PREVIEW.intType, GridItemType.BANNER_START_SEE_MORE.intType, GridItemType.SWIMLANE_2_3.intType -> {
                val rootRowProgresIndicatorViewMore =
                    holder.itemView.findViewById<ViewGroup>(R.id.cl_root)
                if (SwimlaneWrapperFragment.isRefreshFeatureEnabled()) {
                    cellWrapContentWidth.setMargins(0, 0, 0, 0)
                } else {
                    cellWrapContentWidth.setMargins(5, 5, 5, 5)
                }
                rootRowProgresIndicatorViewMore.layoutParams = cellWrapContentWidth
            }

            GridItemType.MOVIE_LARGE.intType -> holder.itemView.findViewById<ViewGroup>(R.id.movieLargeRootId).layoutParams = cellWrapContentWidth
            GridItemType.CHANNEL_LARGE.intType -> holder.itemView.findViewById<ViewGroup>(R.id.channelLargeRootId).layoutParams = cellWrapContentWidth
            GridItemType.CHANNEL_SCHEDULE.intType -> holder.itemView.findViewById<ViewGroup>(R.id.cl_root).layoutParams = cellWrapContentWidth
            GridItemType.CHANNEL_KIDS.intType -> holder.itemView.findViewById<ViewGroup>(R.id.channelKidsRootId).layoutParams = cellWrapContentWidth
            GridItemType.COLLECTION.intType -> holder.itemView.findViewById<ViewGroup>(R.id.collectionRootId).layoutParams = cellWrapContentWidth
            GridItemType.HEADER.intType -> holder.itemView.layoutParams = cellWrapContentWidth
            GridItemType.START_SEE_MORE.intType -> {
                if (SwimlaneWrapperFragment.isRefreshFeatureEnabled()) {
                    cellWrapContentWidth.setMargins(0, 0, 0, 0)
                } else {
                    cellWrapContentWidth.setMargins(5, 5, 5, 5)
                }
                holder.itemView.layoutParams = cellWrapContentWidth
            }
            GridItemType.HEADER_NOT_FOCUSABLE.intType -> holder.itemView.layoutParams = cellWrapContentWidth
            GridItemType.SERIES_DOUBLE.intType -> holder.itemView.findViewById<ViewGroup>(R.id.seriesDoubleRootId).layoutParams = cellWrapContentWidth
            GridItemType.SCHEDULED_ITEM.intType -> holder.itemView.findViewById<ViewGroup>(R.id.seriesSingleRootId).layoutParams = cellWrapContentWidth
            GridItemType.BILLBOARD_1.intType -> holder.itemView.findViewById<ViewGroup>(R.id.seriesDoubleRootId).layoutParams = cellWrapContentWidth
            // Vertical grids keep the medium movie size from the layout; only horizontal rows
            // switch it to wrap-content width.
            GridItemType.MOVIE_MEDIUM.intType -> if (!isVerticalGrid) {
                holder.itemView.findViewById<ViewGroup>(R.id.movieMediumRootId).layoutParams = cellWrapContentWidth
            }
            GridItemType.PLAYER_PANEL_MOVIE.intType -> holder.itemView.findViewById<ViewGroup>(R.id.movieRoodId).layoutParams = cellWrapContentWidth
        }

        // The first matching holder class wins, so if one holder class extends another, the
        // earlier branch takes it. Most branches bind only when the model has the expected field
        // or class; otherwise the holder keeps whatever a previous bind put into it.
        if (holder is PagerBannerViewHolder) {
            contentList[position].category?.run {
                val pagerBannerViewHolder = holder as PagerBannerViewHolder
                pagerBannerViewHolder.onBind(this)
            }
        } else if (holder is HeroCellBannerViewHolder) {
            contentList[position].content?.run {
                val heroCellBannerViewHolder = holder as HeroCellBannerViewHolder
                heroCellBannerViewHolder.onBind(this)
            }
        } else if (holder is BottomButtonsViewHolder) {
            (contentList[position] as? BottomButtons)?.run {
                val heroCellBannerViewHolder = holder as BottomButtonsViewHolder
                heroCellBannerViewHolder.onBind(this.buttons)
            }
        } else if (holder is BannerStartSeeMoreViewHolder) {
            contentList[position].category?.run {
                val bannerStartSeeMoreViewHolder = holder as BannerStartSeeMoreViewHolder
                bannerStartSeeMoreViewHolder.onBind(this)
            }
        } else if (holder is KidsBannerViewHolder) {
            contentList[position].category?.run {
                val bannerStartSeeMoreViewHolder = holder as KidsBannerViewHolder
                bannerStartSeeMoreViewHolder.onBind(this)
            }
        } else if (holder is CategoryViewHolder) {
            contentList[position].category?.run {
                val categoryViewHolder = holder as CategoryViewHolder
                categoryViewHolder.onBind(this, contentList[position].channelContent)
            }
        } else if (holder is StartSeeMoreViewHolder) {
            (contentList[position] as? StartSeeMore)?.run {
                val startSearchViewHolder = holder as StartSeeMoreViewHolder
                startSearchViewHolder.onBind(this.category, this.type)
            }
        } else if (holder is ChannelCellViewHolder) {
            contentList[position].channelContent?.run {
                val channelCellViewHolder = holder as ChannelCellViewHolder
                channelCellViewHolder.onBind(this)
            }
        } else if (holder is SwimlaneCellViewHolder) {
            // Content is preferred; category-only items bind with null content, and an item with
            // neither is left unbound.
            contentList[position].run {
                if (this.content != null) {
                    val swimlaneCellViewHolder = holder as SwimlaneCellViewHolder
                    swimlaneCellViewHolder.onBind(this.content)
                } else if (this.category != null) {
                    val swimlaneCellViewHolder = holder as SwimlaneCellViewHolder
                    swimlaneCellViewHolder.onBind(null, this.category)
                }
            }
        } else if (holder is HboRecommendationCellViewHolder) {
            (contentList[position] as? HboRecommendationCell)?.run {
                val hboViewHolder = holder as HboRecommendationCellViewHolder
                hboViewHolder.onBind(this.hboRecommendation, this.category)
            }
        } else if (holder is HboRecommendationCircleCellViewHolder) {
            (contentList[position] as? HboRecommendationCircleCell)?.run {
                val hboViewHolder = holder as HboRecommendationCircleCellViewHolder
                hboViewHolder.onBind(this.hboRecommendation, this.category, this.includeNumbers, position)
            }
        } else if (holder is CircleContentViewHolder) {
            // These two checks are independent, so an item with both content and a channel is
            // bound twice and the channel binding, run second, is the one that stays.
            contentList[position].run {
                if (this.content != null) {
                    val circleContentViewHolder = holder as CircleContentViewHolder
                    circleContentViewHolder.onBind(this.content, null, position)
                }
                if (this.channelContent != null) {
                    val circleContentViewHolder = holder as CircleContentViewHolder
                    circleContentViewHolder.onBind(null, this.channelContent, position)
                }
            }
        } else if (holder is HeroCircleViewHolder) {
            contentList[position].run {
                val content = this.content
                if (content != null) {
                    val circleContentViewHolder = holder as HeroCircleViewHolder
                    circleContentViewHolder.onBind(content)
                }
            }
        } else if (holder is CategoryHeaderViewHolder) {
            contentList[position].category?.run {
                val categoryHeaderViewHolder = holder as CategoryHeaderViewHolder
                // The not-focusable flag comes from casting the model to SideHeaderNotFocusable,
                // null for other models; fromWatchList is read only from CategoryContent and is
                // false otherwise.
                categoryHeaderViewHolder.onBind(this, contentList[position] as? SideHeaderNotFocusable, (contentList[position] as? CategoryContent)?.fromWatchList ?: false)
            }
        } else if (holder is EndSeeMoreViewHolder) {
            (contentList[position] as? EndSeeMoreCell)?.run {
                val endSeeMoreViewHolder = holder as EndSeeMoreViewHolder
                endSeeMoreViewHolder.onBind(this)
            }
        } else if (holder is FollowingSeasonViewHolder) {
            // PrevSeasonCell is tested first; any other model falls through to NextSeasonCell and
            // is ignored if it is neither.
            val prevCell: PrevSeasonCell? = contentList[position] as? PrevSeasonCell
            if (prevCell != null) {
                val followingSeasonViewHolder = holder as FollowingSeasonViewHolder
                followingSeasonViewHolder.onBind(prevCell.season)
            } else {
                (contentList[position] as? NextSeasonCell)?.run {
                    val followingSeasonViewHolder = holder as FollowingSeasonViewHolder
                    followingSeasonViewHolder.onBind(this.season)
                }
            }
        } else if (holder is AllSeasonEpisodesCellViewHolder) {
            (contentList[position] as? AllSeasonEpisodesCell)?.run {
                val allSeasonEpisodesCellViewHolder = holder as AllSeasonEpisodesCellViewHolder
                allSeasonEpisodesCellViewHolder.onBind(this.season)
            }
        }else if (holder is ChannelHeaderViewHolder) {
            // Small side headers pass an empty subtitle and no background image; catch-up side
            // headers pass all three values.
            val content = contentList[position]
            when (content){
                is ChannelSmallSideHeader ->{
                    val channelHeaderViewHolder = holder as ChannelHeaderViewHolder
                    channelHeaderViewHolder.onBind(content.title,"")
                }
                is ChannelCatchupSideHeader ->{
                    val channelHeaderViewHolder = holder as ChannelHeaderViewHolder
                    channelHeaderViewHolder.onBind(content.title, content.subTitle, content.bgImageUrl)
                }
                else -> {}
            }

        } else if (holder is ButtonViewHolder) {
            (contentList[position] as? ButtonCell)?.run {
                val buttonViewHolder = holder as ButtonViewHolder
                buttonViewHolder.onBind(this.title)
            }
        } else if (holder is SeriesHeaderViewHolder) {
            contentList[position].content?.run {
                val seriesHeaderViewHolder: ABSSeriesViewHolder = holder as ABSSeriesViewHolder
                seriesHeaderViewHolder.onBind(position, this, mShowEpisodeText, mIsItemPageEpisodes)
            }
        } else if (holder is SeriesViewHolder) {
            contentList[position].run {
                val content = this.content
                if (content != null) {
                    val seriesViewHolder: ABSSeriesViewHolder = holder as ABSSeriesViewHolder
                    // Unlike the header branch above, plain series cells also receive the item's
                    // channel and the adapter's row number.
                    seriesViewHolder.onBind(position, content, mShowEpisodeText, mIsItemPageEpisodes, null, this.channelContent, rowNumber)
                }
            }
        } else if (holder is MovieViewHolder) {
            contentList[position].content?.run {
                val movieViewHolder = holder as MovieViewHolder
                movieViewHolder.onBind(this)
            }
        } else if (holder is ChannelViewHolder) {
            contentList[position].channelContent?.run {
                val channelViewHolder = holder as ChannelViewHolder
                // The live flag is true only for ChannelLargeLiveContent; the catch-up flag comes
                // only from ChannelSmallContent and is null for every other channel model.
                channelViewHolder.onBind(this, contentList[position] is ChannelLargeLiveContent, (contentList[position] as? ChannelSmallContent)?.isCatchUp)
            }
        } else if (holder is ChannelScheduleViewHolder) {
            (contentList[position] as? ChannelsScheduleContent)?.run {
                val channelViewHolder = holder as ChannelScheduleViewHolder
                channelViewHolder.onBind(this.title,this.subTitle)
            }
        } else if (holder is RadioChannelViewHolder) {
            contentList[position].radioStationContent?.run {
                val radioStationViewHolder = holder as RadioChannelViewHolder
                radioStationViewHolder.onBind(this)
            }
        } else if (holder is RadioChannelPanelViewHolder) {
            contentList[position].radioStationContent?.run {
                val radioStationViewHolder = holder as RadioChannelPanelViewHolder
                radioStationViewHolder.onBind(this)
            }
        } else if (holder is ScheduleItemViewHolder) {
            contentList[position].scheduleItem?.run {
                val scheduleItemViewHolder = holder as ScheduleItemViewHolder
                scheduleItemViewHolder.onBind(this)
            }
        } else if (holder is KidsItemPageTitleAndButtonsViewHolder) {
            // These two holder types receive the whole model rather than a single field, so they
            // bind for any item type placed at the position.
            val kidsItemPageTitleAndButtonsViewHolder = holder as KidsItemPageTitleAndButtonsViewHolder
            kidsItemPageTitleAndButtonsViewHolder.onBind(contentList[position])
        } else if (holder is KidsItemPageHeaderViewHolder) {
            val kidsItemPageHeaderViewHolder = holder as KidsItemPageHeaderViewHolder
            kidsItemPageHeaderViewHolder.onBind(contentList[position])
        } else if (holder is CategoryTitleViewHolder) {
            (contentList[position] as? CategoryTitle)?.run {
                val categoryTitleViewHolder = holder as CategoryTitleViewHolder
                categoryTitleViewHolder.onBind(this)
            }
        } else if (holder is AllSeasonEpisodesHeaderViewHolder) {
            (contentList[position] as? AllSeasonEpisodesHeader)?.run {
                val allSeasonEpisodesHeaderViewHolder = holder as AllSeasonEpisodesHeaderViewHolder
                allSeasonEpisodesHeaderViewHolder.onBind(this)
            }
        } else if (holder is AllSeasonEpisodesFooterViewHolder) {
            (contentList[position] as? AllSeasonEpisodesFooter)?.run {
                val footerViewHolder = holder as AllSeasonEpisodesFooterViewHolder
                footerViewHolder.onBind(this)
            }
        } else if (holder is ItemPageHeaderViewHolder) {
            (contentList[position] as? ItemPageHeaderContent)?.run {
                val itemPageHeaderViewHolder = holder as ItemPageHeaderViewHolder
                itemPageHeaderViewHolder.onBind(this.content, this.categoryTitle)
            }
        } else if (holder is ItemPageExpandedViewHolder) {
            (contentList[position] as? ItemPageExpandContent)?.run {
                val itemPageExpandedViewHolder = holder as ItemPageExpandedViewHolder
                itemPageExpandedViewHolder.onBind(this.content, this.show, callback, this.bookings)
            }
        } else if (holder is CreditsViewHolder) {
            (contentList[position] as? CreditsContent)?.run {
                // An item with null credits leaves the credits cell unbound.
                if (this.credits != null) {
                    val creditsViewHolder = holder as CreditsViewHolder
                    creditsViewHolder.onBind(this.credits, callback)
                }
            }
        } else if (holder is AvatarViewHolder) {
            (contentList[position] as? AvatarContent)?.run {
                val avatarViewHolder = holder as AvatarViewHolder
                avatarViewHolder.onBind(this, callback)
            }
        } else if (holder is PlayerPanelMovieViewHolder) {
            (contentList[position] as? PlayerPanelMovieContent)?.run {
                val playerPanelViewHolder = holder as PlayerPanelMovieViewHolder
                playerPanelViewHolder.onBind(this)
            }
        } else if (holder is PlayerPanelSeriesViewHolder) {
            (contentList[position] as? PlayerPanelSeriesContent)?.run {
                val playerPanelViewHolder = holder as PlayerPanelSeriesViewHolder
                playerPanelViewHolder.onBind(this)
            }
        } else if (holder is PlayerPanelExternalChannelContentViewHolder) {
            (contentList[position] as? ExternalChannelAppPanelContent)?.run {
                val externalChannelViewHolder = holder as PlayerPanelExternalChannelContentViewHolder
                externalChannelViewHolder.onBind(this)
            }
        } else if (holder is PlayerKidsPanelSeriesViewHolder) {
            (contentList[position] as? PlayerKidsPanelSeriesContent)?.run {
                val playerPanelViewHolder = holder as PlayerKidsPanelSeriesViewHolder
                playerPanelViewHolder.onBind(this)
            }
        } else if (holder is CollectionViewHolder) {
            // Only CollectionContent passes its own image URL; character, playlist and panel
            // models pass null.
            val content = contentList[position]
            when (content) {
                is CollectionContent -> {
                    val collectionHolder = holder as CollectionViewHolder
                    collectionHolder.onBind(content.category, content.imageUrl)
                }
                is CharacterKidsDoubleContent -> {
                    val collectionHolder = holder as CollectionViewHolder
                    collectionHolder.onBind(content.category, null)
                }
                is CharacterKidsSingleContent -> {
                    val collectionHolder = holder as CollectionViewHolder
                    collectionHolder.onBind(content.category, null)
                }
                is KidsPlaylistContent -> {
                    val collectionHolder = holder as CollectionViewHolder
                    collectionHolder.onBind(content.category, null)
                }
                is PlayerKidsCharacterPanelContent -> {
                    val collectionHolder = holder as CollectionViewHolder
                    collectionHolder.onBind(content.category, null)
                }
                else -> {}
            }
        } else if (holder is KidsChannelViewHolder) {
            (contentList[position] as? PlayerKidsChannelPanelContent)?.run {
                val externalChannelViewHolder = holder as KidsChannelViewHolder
                externalChannelViewHolder.onBind(this)
            }
        } else if (holder is EmptyCellViewHolder) {
            (contentList[position] as? EmptyCell)?.run {
                val emptyCellViewHolder = holder as EmptyCellViewHolder
                emptyCellViewHolder.onBind(this)
            }
        } else if (holder is KidsChannelProgramsViewHolder) {
            (contentList[position] as? PlayerKidsChannelProgramsPanelContent)?.run {
                val playerPanelViewHolder = holder as KidsChannelProgramsViewHolder
                playerPanelViewHolder.onBind(this)
            }
        } else if (holder is ChannelPageHeaderViewHolder) {
            (contentList[position] as? ChannelPageHeaderContent)?.run {
                val channelPageHeaderViewHolder = holder as ChannelPageHeaderViewHolder
                channelPageHeaderViewHolder.onBind(this.channelContent)
            }
        } else if (holder is BannerHeaderViewHolder) {
            (contentList[position] as? WorldBannerContent)?.run {
                val worldBannerViewHolder = holder as BannerHeaderViewHolder
                worldBannerViewHolder.onBind(this)
            }
        } else if (holder is ProfileCreationBannerViewHolder) {
            (contentList[position] as? ProfileCreationBanner)?.run {
                val viewHolder = holder as ProfileCreationBannerViewHolder
                viewHolder.onBind(this)
            }
        } else if (holder is PromotionalWorldTrailerViewHolder) {
            (contentList[position] as? PromotionalTrailerContent)?.run {
                val promotionalWorldTrailerViewHolder = holder as PromotionalWorldTrailerViewHolder
                promotionalWorldTrailerViewHolder.onBind(this.category,this.shop, this.streamingForCustomer)
            }
        } else if (holder is SVODInnerPageHeaderViewHolder) {
            (contentList[position] as? PromotionalPackageContent)?.run {
                val promotionalWorldTrailerViewHolder = holder as SVODInnerPageHeaderViewHolder
                promotionalWorldTrailerViewHolder.onBind(this)
            }
        } else if (holder is SVODInnerPageHeaderTerraViewHolder) {
            (contentList[position] as? PromotionalPackageContentTerra)?.run {
                // After the is-check Kotlin smart-casts holder, so no explicit cast is needed
                // here.
                holder.onBind(this)
            }
        }

        // Installed for every holder type. onLongClick returns true, which consumes the long press
        // on Android so no click is delivered afterwards.
        holder.itemView.setOnLongClickListener {
            onLongClick(holder)
        }

        // Holders that handle their own focus and clicks are skipped here
        if (holder !is EmptyViewHolder && holder !is CreditsViewHolder && holder !is AvatarViewHolder
            && holder !is ButtonViewHolder && holder !is BottomButtonsViewHolder && holder !is CategoryHeaderViewHolder
            && holder !is EmptyCellViewHolder && holder !is ChannelViewHolder && holder !is FollowingSeasonViewHolder
            && holder !is AllSeasonEpisodesHeaderViewHolder && holder !is AllSeasonEpisodesCellViewHolder&& holder !is AllSeasonEpisodesFooterViewHolder
            && holder !is ChannelHeaderViewHolder && holder !is KidsItemPageTitleAndButtonsViewHolder
            && holder !is PlayerPanelMovieViewHolder && holder !is RadioChannelPanelViewHolder && holder !is PlayerPanelSeriesViewHolder
            && holder !is PlayerKidsPanelSeriesViewHolder && holder !is KidsChannelViewHolder && holder !is KidsChannelProgramsViewHolder
            && holder !is PromotionalWorldTrailerViewHolder && holder !is PagerBannerViewHolder && holder !is SettingsViewHolder) {
            // Clearing the time text here keeps a recycled view from showing the duration of the
            // item it held before; the focus listener shows it again on focus. The raw pos is
            // passed on so the sticky scroll can use it.
            toggleTimeTextView(false, timeTextView, position)
            setListeners(holder, pos)
        }
    }

    /**
     * Folding makes the type sequence repeat in each of the ten cycles of a circular list.
     */
    override fun getItemViewType(position: Int): Int {
        return contentList[getActualPosition(position)].getType()
    }

    /**
     * setFocusListener installs both the focus listener and the click listener.
     */
    private fun setListeners(holder: RecyclerView.ViewHolder, position: Int) {
        setFocusListener(holder, position)
    }

    /**
     * Hero banner cells never scale on focus; every other holder may.
     */
    private fun allowScale(holder: RecyclerView.ViewHolder): Boolean {
        return holder !is HeroCellBannerViewHolder
    }

    /**
     * Looks up the optional child views once, at bind time; any of them may be null when the
     * cell's layout lacks that id. On each focus change the holder's own listener runs first.
     * Then, unless quick actions are open, pending expand tasks are cancelled and the time text,
     * padding, banner title and scale are updated. After that the borders are set, and on focus
     * gain the callback is told, images are prefetched, the row title may change, a new expand
     * task is posted and the row scrolls. The click listener is attached to the same view.
     */
    fun setFocusListener(holder: RecyclerView.ViewHolder, position: Int) {
        val actualPosition = getActualPosition(position)
        var view = holder.itemView

        if (holder is PromotionalWorldTrailerViewHolder) {
            // For promotional trailers both listeners go on the inner scale layout instead of the
            // item root, and the child lookups below search inside it. The !! throws if that
            // layout has no such view.
            view = view.findViewById<View>(R.id.scaleConstraintLayoutId)!!
        }
        val viewTitle = view.findViewById<YTVTextView>(R.id.itemTimeViewId)
        val scaleCL = view.findViewById<ConstraintLayout>(R.id.scaleConstraintLayoutId)
        val scaleCo = view.findViewById<CardView>(R.id.scale_card_view)
        val kidsior = view.findViewById<ConstraintLayout>(R.id.kidsItemBackImageView)
        val clContainer = view.findViewById<ConstraintLayout>(R.id.image_container)
        val clRootContainer = view.findViewById<ConstraintLayout>(R.id.cl_root)
        val bigCircularImageBorder = view.findViewById<ImageView>(R.id.contentCircularImageBorder)
        val paddingLayout = view.findViewById<ConstraintLayout>(R.id.cl_selector)
        val paddingImageView = view.findViewById<ImageView>(R.id.iv_selector)
        val resources = view.resources
        // The result of convertToDp for 2.5 is used as the pixel padding a focused cell gets on
        // every side in non-refresh mode.
        val density = convertToDp(2.5f, resources)
        view.setOnFocusChangeListener { v: View?, hasFocus: Boolean ->
            (holder as? OnViewHolderFocusChangeListener)?.onViewHolderFocusChange?.invoke(v!!, hasFocus)

            // onLongClick sets isQuickActions to true and
            // RowItemsAdapterCallbackBaseImpl.onItemLongClick sets it back. While it is true,
            // focus changes skip the time text, padding, banner title and scaling, and a focus
            // loss only resets the card elevation.
            if (!DataManager.getInstance().isQuickActions) {
                // Cancels every pending Runnable on the shared handler, the item and channel
                // expand tasks included, on focus gain and on focus loss alike; a focus gain posts
                // a fresh expand task further down.
                handler.removeCallbacksAndMessages(null)
                // The listener outlives the bind, so the list may have shrunk since then;
                // positions past the end skip the visual changes.
                if (actualPosition < contentList.size) {
                    toggleTimeTextView(hasFocus, viewTitle, actualPosition)
                    val isRefreshFeatureEnabled = SwimlaneWrapperFragment.isRefreshFeatureEnabled()
                    if (!isRefreshFeatureEnabled) {
                        setPaddingVisibility(clContainer, density, hasFocus)
                        setPaddingVisibility(paddingLayout, density, hasFocus)
                        setPaddingVisibility(paddingImageView, density, hasFocus)
                    }
                    setBannerTitleVisibility(view, holder, hasFocus)
                    if (allowScale(holder)) {
                        if (scaleCo != null) {
                            if (!isRefreshFeatureEnabled) {
                                toggleScaleCard(scaleCo, v!!, hasFocus)
                            }
                        } else {
                            var scale: Float? = null
                            // Medium movie cells scale by 1.055. For every other model null is
                            // passed and toggleScale picks its own amount.
                            if (contentList[actualPosition] is MovieMediumContent) {
                                scale = 1.055f
                            }
                            toggleScale(scaleCL, v, hasFocus, scale)
                        }
                    }

                    // The kids character panel hides its back image while focused and shows it
                    // again on focus loss.
                    if (contentList[actualPosition] is PlayerKidsCharacterPanelContent) {
                        kidsior?.visibility = if (hasFocus) View.INVISIBLE else View.VISIBLE
                    }
                }
            } else {
                // In quick-actions mode only a focus loss does anything here: it resets elevation
                // on the card if the layout has one, otherwise on the scale layout.
                if (!hasFocus && !SwimlaneWrapperFragment.isRefreshFeatureEnabled()) {
                    if (scaleCo != null) {
                        v!!.resetCellElevation(scaleCo)
                    } else {
                        v!!.resetCellElevation(scaleCL)
                    }
                }
            }
            // Selection drives the border: with the refresh feature enabled it goes on the root
            // container, otherwise on the image container.
            setBorderVisibility(if (SwimlaneWrapperFragment.isRefreshFeatureEnabled()) clRootContainer else clContainer, hasFocus)
            bigCircularImageBorder?.alpha = if (hasFocus) 1f else 0f
            setBorderVisibility(paddingLayout, hasFocus)
            setBorderVisibility(paddingImageView, hasFocus)
            if (hasFocus) {
                // getOrNull passes null instead of throwing when the focused index is no longer in
                // the list.
                callback.onItemFocus(actualPosition, view, contentList.getOrNull(actualPosition))
                // When the list starts with a not-focusable side header, index 1 is the first real
                // cell. Focusing it asks the callback to scroll the row back to its start.
                if (actualPosition == 1 && contentList.first() is SideHeaderNotFocusable) {
                    callback.scrollToFirstItem()
                }
                // Starts loading the landscape image for small movies, collections and categories
                // as soon as such a cell gains focus; other models load nothing here.
                if (contentList.getOrNull(actualPosition) is MovieSmallContent) {
                    MediaManager.getImageUrl(MediaManager.ImageType.LANDSCAPE, contentList[actualPosition].content?.media)?.let { loadImageInBackground(it) }
                } else if (contentList.getOrNull(actualPosition) is CollectionContent || contentList.getOrNull(actualPosition) is CategoryContent) {
                    MediaManager.getImageUrl(MediaManager.ImageType.LANDSCAPE, contentList[actualPosition].category?.media)?.let { loadImageInBackground(it) }
                }
                // With a StartSeeMore first item, focusing past the threshold copies its category
                // name to the row title. In a movie list the threshold is 4, so position 5 sets
                // the title; in other lists it is 6, so positions up to 6 do not.
                val startSeeMoreSentensePosition = if (this.listType == ListType.movie) 4 else 6
                if (actualPosition > startSeeMoreSentensePosition && contentList[0] is StartSeeMore) {
                    (view.parent?.parent as? HorizontalRecyclerRowView)?.title = contentList[0].category?.name
                }
                if (contentList.getOrNull(actualPosition)?.category != null || contentList.getOrNull(actualPosition)?.content != null) {
                    // Expands the focused cell once the auto-play trailer delay (in seconds) has passed
                    if (paddingLayout != null && SettingsManager.getInstance().autoPlayTrailer != 0) {
                        expandRunnable?.let {
                            handler.removeCallbacks(it)
                        }
                        // cl_selector is the view whose screen location the expanded preview is
                        // measured against. With a setting of 3 the task fires 3000 ms after
                        // focus, unless another focus change cancels it first.
                        expandRunnable = createExpandRunnable(paddingLayout, actualPosition)
                        expandRunnable?.let {
                            handler.postDelayed(it, (startTime * 1000).toLong())
                        }
                    }
                }
                // For an all-season-episodes cell the season's own season value is used, falling
                // back to the cell's content; this is what the callback scrolls its rows to.
                var contentToSelect = contentList.getOrNull(actualPosition)?.content
                if (contentList.getOrNull(actualPosition) is AllSeasonEpisodesCell) {
                    contentList.getOrNull(actualPosition)?.let {
                        val cell = (it as? AllSeasonEpisodesCell)
                        contentToSelect = cell?.season?.season ?: it.content
                    }
                }
                callback.smoothScrollToRow(contentToSelect)
                // The raw adapter position is used, so in a circular list the recycler scrolls to
                // the copy that is on screen.
                if (isSticky == true) {
                    mRecyclerView?.smoothScrollToPosition(position)
                }
            } else {
                // Focus loss tells the callback and cancels a pending expand so no preview opens
                // for a cell that has lost focus.
                callback.onItemLostFocus()
                expandRunnable?.let {
                    handler.removeCallbacks(it)
                }
            }
            // setAllParentsClip(false) is applied to each view that was found, on every focus
            // change in either direction.
            clContainer?.also {
                it.setAllParentsClip(false)
            }
            scaleCL?.also {
                it.setAllParentsClip(false)
            }
            scaleCo?.also {
                it.setAllParentsClip(false)
            }
        }
        // The click listener sits on the same view as the focus listener, which for trailers is
        // the inner scale layout.
        view.setOnClickListener { v: View? -> onClick(v, holder) }
    }

    /**
     * Adds padding on all four sides while focused and removes it on focus loss; a null view is
     * ignored.
     */
    private fun setPaddingVisibility(view: View?, density: Int, hasFocus: Boolean) {
        if (hasFocus) {
            view?.setPadding(density, density, density, density)
        } else {
            view?.setPadding(0, 0, 0, 0)
        }
    }

    /**
     * The selected state drives selector drawables in the layouts, so focus shows the border and
     * focus loss hides it.
     */
    private fun setBorderVisibility(view: View?, hasFocus: Boolean) {
        view?.isSelected = hasFocus
    }

    private fun setBorderVisibilityForCircle(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            view?.alpha = 1f
        } else {
            view?.alpha = 0f
        }
    }

    /**
     * Read from settings on each access, so a changed auto-play setting applies from the next
     * focus on; 0 turns the expand timer off.
     */
    private val startTime: Int
        get() = SettingsManager.getInstance().autoPlayTrailer

    /**
     * Banner rows hide their row title while a banner cell has focus and show it again on focus
     * loss. The row view is the recycler's parent.
     */
    private fun setBannerTitleVisibility(view: View, holder: RecyclerView.ViewHolder, hasFocus: Boolean) {
        if (holder is KidsBannerViewHolder || holder is HeroCellBannerViewHolder || holder is PagerBannerViewHolder) {
            (view.parent?.parent as? HorizontalRecyclerRowView)?.changeTitleVisibility(!hasFocus)
        }
    }

    /**
     * Only works in kids mode and only for an in-range position whose content is an episode, event
     * or standalone item with a time view. When visible it shows the duration in minutes unless
     * the booking's recording state is notStarted; a missing booking also shows the duration,
     * because its null state is not notStarted. When hidden the text is cleared. The colour is
     * reset to white each time.
     */
    fun toggleTimeTextView(isVisible: Boolean, timeTextView: YTVTextView?, position: Int) {
        if (!YTVContentManager.instance.isKids()) {
            return
        }

        if (position < 0 || position >= contentList.size) {
            return
        }

        val content = contentList[position].content
        // Items without content, other content types, or cells without the time view leave the
        // view untouched.
        if (content != null && (
                    content.contentType == YTVContentType.episode ||
                            content.contentType == YTVContentType.event ||
                            content.contentType == YTVContentType.standalone
                    ) && timeTextView != null
        ) {

            val startTime = content.duration
            // The local startTime holds the content duration and shadows the adapter's startTime
            // property.
            val text = if (isVisible) {
                if (content.booking?.recordingState != RecordingState.notStarted) {
                    TimeUtils.getDurationInMinutesString(startTime)
                } else {
                    ""
                }
            } else {
                ""
            }
            timeTextView.text = text
            timeTextView.setTextColor(
                YTVApp.getAppContext()!!.getColor(R.color.white)
            )
        }
    }

    /**
     * Gathers the non-null content of the list as filterPromotionalContentTypes returns it.
     * onClick and onLongClick store the result under the pressed content's id in itemPageContent,
     * so the item page knows the row the item came from.
     */
    private fun getItemPageContentList(): java.util.ArrayList<YTVContent> {
        val itemPagerList = java.util.ArrayList<YTVContent>()
        val list = contentList.filterPromotionalContentTypes()
        for (item in list) {
            if (item.content != null) {
                item.content?.let { itemPagerList.add(it) }
            }
        }

        return itemPagerList
    }

    /**
     * Every index whose content, category, channel or schedule item id equals contentId is
     * rebound; several matching indices are each rebound once. The null payload means RecyclerView
     * delivers an empty payload list, so this is a full bind, not onBindUpdate.
     */
    fun updateContent(contentId: String) {
        contentList.forEachIndexed { index, contentTypes ->
            val content:YTVContent? = contentTypes.content
            val category: YTVCategoryResponse? = contentTypes.category
            val channelContent: YTVChannel? = contentTypes.channelContent
            val schedualItem: YTVScheduledItem? = contentTypes.scheduleItem
            // TextUtils.equals returns false when only one side is null, so items without that id
            // never match a non-null contentId.
            if(TextUtils.equals(content?.id, contentId)) {
                YTVLog.getInstance().d("CCC","updateContent $index")
                notifyItemChanged(index,null)
            }
            else if(TextUtils.equals(category?.id, contentId)) {
                YTVLog.getInstance().d("CCC","updateContent $index")
                notifyItemChanged(index,null)
            }
            else if(TextUtils.equals(channelContent?.id, contentId)) {
                YTVLog.getInstance().d("CCC","updateContent $index")
                notifyItemChanged(index,null)
            }
            else if(TextUtils.equals(schedualItem?.id, contentId)) {
                YTVLog.getInstance().d("CCC","updateContent $index")
                notifyItemChanged(index,null)
            }
        }
    }

    /**
     * Rebinds indices 0 to size minus 1 one by one without a payload, so each goes through the
     * full bind.
     */
    fun updateAllList() {
        contentList.forEachIndexed { index, _ ->
            notifyItemChanged(index)
        }
    }

    /**
     * Called from the delayed expand task. A category whose trailerCategoryIds has a first entry
     * is measured and sent to the callback, and that path returns even when it sends nothing, so
     * content is then not tried. Otherwise content with a non-blank synopsis is measured and sent.
     * Both paths stop when the location array's first and last values are equal or its first value
     * is 0.
     */
    private fun sendCallbackShowExpandedCell(itemView: View, position: Int) {
        contentList[position].category?.let { category ->
            category.trailerCategoryIds?.firstOrNull()?.let {
                val frameLocations: IntArray = itemView.intArrayOfLocationArguments()
                // intArrayOfLocationArguments gives the array of location values; the preview is
                // not requested when its first value is 0 or equals its last value.
                if (frameLocations.first() == frameLocations.last() || frameLocations.first() == 0) {
                    return
                }
                contentList[position].category?.let { focusedCategory ->
                    callback.startCountDownCategoryForFocus(frameLocations, focusedCategory)
                }
                return
            }
        }

        // Content with a null or blank synopsis never opens an expanded preview.
        contentList[position].content?.let { content ->
            if (content.synopsis.isNullOrBlank())
                return
            val frameLocations: IntArray = itemView.intArrayOfLocationArguments()
            if (frameLocations.first() == frameLocations.last() || frameLocations.first() == 0) {
                return
            }
            callback.startCountDownItemForFocus(frameLocations, content)
        }
    }

    /**
     * The task holds the measured view and the folded position from focus time and reads the list
     * only when it runs.
     */
    private fun createExpandRunnable(itemView: View, position: Int): Runnable {
        return Runnable {
            sendCallbackShowExpandedCell(itemView, position)
        }
    }
    /**
     * Expands for any channel model that is not ChannelSmallContent and for small channels whose
     * isCatchUp is false. The && binds before ||, so the condition reads as (small and not
     * catch-up) or not small.
     */
    private fun createChannelExpandRunnable(itemView: View, position: Int): Runnable {
        return Runnable {
            try {
                var isCatchUpChannel: ChannelSmallContent? = null
                if (contentList[position] is ChannelSmallContent) {
                    isCatchUpChannel = contentList[position] as ChannelSmallContent
                }

                // Catch-up channel cells are not expanded
                if ((isCatchUpChannel != null) && (!isCatchUpChannel.isCatchUp) || contentList[position] !is ChannelSmallContent) {
                    // The location array is sent without the zero checks used for item previews.
                    contentList[position].channelContent?.let { channelContent ->
                        val frameLocations: IntArray = itemView.intArrayOfLocationArguments()
                        callback.startCountDownChannelForFocus(frameLocations, channelContent)
                    }
                }
            } catch (e: Exception) {
                // Any exception inside the task, for example an index the list no longer has, is
                // printed and dropped, so a late task cannot crash the handler thread.
                e.printStackTrace()
            }
        }
    }

    /**
     * Public entry for channel cells. It cancels the previous channel task and posts a new one
     * that fires after 1000 ms. The focus listener's removeCallbacksAndMessages also cancels it on
     * the next focus change.
     */
    fun sendCallbackShowExpandedChannelCell(itemView: View, position: Int) {
        expandChannelRunnable?.let { handler?.removeCallbacks(it) }

        expandChannelRunnable = createChannelExpandRunnable(itemView, position)
        expandChannelRunnable?.let {
            // The delay evaluates to 1 * 1000 = 1000 milliseconds.
            handler?.postDelayed(it, 1 * 1000.toLong())
        }
    }

    /**
     * Removes the item and tells RecyclerView about the removal at position.
     */
    fun removeAt(position: Int) {
        contentList.removeAt(position)
        notifyItemRemoved(position)
        // Rebinds the cells from position onward so their position tags match the shifted list;
        // the count passed is the new list size, which reaches at least the last index.
        notifyItemRangeChanged(position, contentList.size)
    }


    /**
     * Diffs the current list against newItems on a new thread and hands the result to the main
     * handler, where it is applied and operationPending is cleared.
     */
    private fun updateItemsInternal(newItems: List<ContentTypes>?) {
        Thread {
            // The second argument turns on move detection, so reordered items are dispatched as
            // moves instead of removals plus inserts.
            val diffResult = DiffUtil.calculateDiff(InternalSwimlaneDiffUtils(contentList, newItems), true)
            // Adapter notifications and list changes happen only on the main thread. If
            // getMainHandler returns null nothing is posted.
            YTVApp.getMainHandler()?.post { applyDiffResult(newItems, diffResult) }
        }.start()
    }
    /**
     * Applies the diff, then clears operationPending so the next updateList call is accepted.
     */
    private fun applyDiffResult(items: List<ContentTypes>?, diffResult: DiffUtil.DiffResult) {
        dispatchUpdates(items, diffResult)
        operationPending = false

        // When the list now starts with a player panel series item, every cell is rebound on top
        // of the diff updates.
        if(contentList.isNotEmpty() && contentList.first() is PlayerPanelSeriesContent) {
            notifyDataSetChanged()
        }
    }

    /**
     * Saves the layout manager state, sends the diff notifications, swaps the items into the same
     * list object and restores the state, so the row keeps its scroll position.
     */
    private fun dispatchUpdates(items: List<ContentTypes>?, diffResult: DiffUtil.DiffResult) {
        // Null when detached or without a layout manager; the restore below is then skipped as
        // well.
        val recyclerState = mRecyclerView?.layoutManager?.onSaveInstanceState()

        // The notifications go out before the list changes, but the list is refilled in this same
        // main-thread call, so the bind after them reads the new items.
        diffResult.dispatchUpdatesTo(this)

        if(contentList.isNotEmpty()) {
            contentList.clear()
        }

        // A null newItems leaves the list empty after the clear above.
        items?.let { contentList.addAll(it) }

        // Restoring after the refill puts the scroll position back over the new items.
        mRecyclerView?.layoutManager?.onRestoreInstanceState(recyclerState)
    }



    /**
     * Replaces the list reference with the caller's list, so later changes the caller makes to
     * that list show up here; null keeps the old list. Every cell is rebound in both cases.
     */
    fun update(contentList: ArrayList<ContentTypes>?) {
        contentList?.let { this.contentList = it }
        notifyDataSetChanged()
    }

    /**
     * Moves the "playing now" look to currentCacheUpPosition. It finds the item marked as playing,
     * or else the schedule item that is the current show, and rebinds it; then it sets
     * isCacheUpPlaying only on the new index and writes the label, colour and time straight into
     * the new cell's views. An index at or past the list size returns at once.
     */
    fun updateCurrentCacheUpPanel(currentCacheUpPosition: Int) {

        if (currentCacheUpPosition >= contentList.size) {
            return
        }

        // -1 means no panel item is marked as playing.
        var position = -1
        for ((index, item) in contentList.withIndex()) {
            if (item is PlayerPanelSeriesContent) {
                if (item.isCacheUpPlaying) {
                    position = index
                    break
                }
            }
        }

        // Falls back to the item whose schedule says it is the current show.
        if(position == -1) {
            position = contentList.indexOfFirst { it.scheduleItem != null && it.scheduleItem?.isCurrentShow() == true }
        }

        // The rebind runs in a later layout pass, after the flags below have moved, so the old
        // cell is redrawn without the playing mark.
        if (position != -1) {
            notifyItemChanged(position)
        }

        // Sets the flag on every PlayerPanelSeriesContent: true only at currentCacheUpPosition,
        // false everywhere else. Other model types are skipped.
        contentList.mapIndexed { index, value ->
            val item = value as? PlayerPanelSeriesContent
            item?.let { it.isCacheUpPlaying = (index == currentCacheUpPosition) }
        }

        // Only a LinearLayoutManager with that position on screen yields a view; otherwise the
        // label and time edits below do nothing until the cell is bound again.
        val cacheUpItem = (mRecyclerView?.layoutManager as? LinearLayoutManager)?.findViewByPosition(currentCacheUpPosition)
        val textView = cacheUpItem?.findViewWithTag<YTVTextView>("itemNowPlayingTitleTextViewId")
        val textViewTime = cacheUpItem?.findViewWithTag<YTVTextView>("itemNowPlayingTitleTextViewTimeId")
        textView?.animate()?.alpha(1.0f)?.setDuration(75L)
        textView?.text = ProfileLanguageManager.getInstance().currentProfileLanguage.addDirectionMarkTo(StringProvider.getInstance().getString("kStringPanelItemPlayingNow"))

        val blue = YTVApp.getAppContext()?.getColor(R.color.blue_text)
        blue?.let { textView?.setTextColor(it) }

        // The time line is written only when the new item is a panel series item with a schedule
        // item, as start time and end time separated by a space.
        val recordingItemTime = contentList[currentCacheUpPosition] as? PlayerPanelSeriesContent
        if(recordingItemTime != null){
            val scheduleItem = recordingItemTime.scheduleItem
            if(scheduleItem != null) {
                textViewTime?.animate()?.alpha(1.0f)?.setDuration(75L)
                textViewTime?.text = "${TimeUtils.getStartTime(scheduleItem.startDate)} ${
                    TimeUtils.getEndTime(
                        scheduleItem.endDate)}"
                blue?.let { textViewTime?.setTextColor(it) }
            }
        }
    }

    /**
     * Clears any cache-up playing mark and rebinds that cell. It then finds the current show and
     * writes its on-screen label: "playing now" when isCacheUp is true, in which case the progress
     * bar is reset to 0 and the item is marked as playing again, otherwise "currently
     * broadcasting". The time text is written only for panel series items with a schedule.
     */
    fun removeCurrentCacheUpPanel(isCacheUp: Boolean = false) {
        //reset the cache up item that is playing, if exists.
        val cacheUpPlayingIndex = contentList.indexOfFirst {
            (it as? PlayerPanelSeriesContent)?.isCacheUpPlaying == true
        }

        // -1 means nothing was marked as playing, so no rebind is requested.
        if (cacheUpPlayingIndex != -1) {
            (contentList[cacheUpPlayingIndex] as? PlayerPanelSeriesContent)?.apply {
                isCacheUpPlaying = false
            }

            notifyItemChanged(cacheUpPlayingIndex)
        }

        //modify the currently playing panel.
        val index = contentList.indexOfFirst { it.scheduleItem?.isCurrentShow == true }

        // Without a current show there is no cell to relabel.
        if (index == -1) {
            return
        }

        val titleTextView: YTVTextView? = (mRecyclerView?.layoutManager as? LinearLayoutManager)?.
        findViewByPosition(index)?.findViewWithTag<YTVTextView>("itemNowPlayingTitleTextViewId")

        val timeTextView: YTVTextView? = (mRecyclerView?.layoutManager as? LinearLayoutManager)?.
        findViewByPosition(index)?.findViewWithTag<YTVTextView>("itemNowPlayingTitleTextViewTimeId")

        val progressBar: ProgressBar? = (mRecyclerView?.layoutManager as? LinearLayoutManager)?.
        findViewByPosition(index)?.findViewWithTag<ProgressBar>("itemProgressBarId")


        //set the alpha to visible.
        titleTextView?.animate()?.alpha(1f)?.setDuration(75)
        //check if the cache up is playing to set the text accordingly.
        val currentTitle = if (isCacheUp) {
            // Restarting cache-up from the current show resets its progress bar to 0.
            progressBar?.progress = 0

            (contentList[index] as? PlayerPanelSeriesContent)?.apply {
                isCacheUpPlaying = true
            }
            StringProvider.getInstance().getString("kStringPanelItemPlayingNow")
        } else {
            StringProvider.getInstance().getString("kPanelCurrentlyBroadcasting")
        }

        // The direction mark comes from the profile language, so the label reads correctly in the
        // profile's text direction.
        titleTextView?.text = ProfileLanguageManager.getInstance().currentProfileLanguage.addDirectionMarkTo(
            currentTitle
        )
        YTVApp.getAppContext()?.getColor(R.color.blue_text)
            ?.let { titleTextView?.setTextColor(it) }

        (contentList[index] as? PlayerPanelSeriesContent)?.scheduleItem?.let {
            timeTextView?.animate()?.alpha(1f)?.setDuration(75)

            timeTextView?.text =
                "${TimeUtils.getStartTime(it.startDate)} ${TimeUtils.getEndTime(it.endDate)}"
            YTVApp.getAppContext()?.getColor(R.color.blue_text)
                ?.let { timeTextView?.setTextColor(it) }
        }
    }

    /**
     * Appends the item and rebinds every cell.
     */
    fun addItem(item: ContentTypes) {
        contentList.add(item)
        notifyDataSetChanged()
    }

    /**
     * Sends no notification; the recycler keeps showing the old cells until a later notify call,
     * so callers must send one after clearing.
     */
    fun clearList() {
        contentList.clear()
    }

    /**
     * Inserts newList before the current first item and announces the inserted range.
     */
    fun addDataToStart(newList: List<ContentTypes>) {
        contentList.addAll(0, newList)
        notifyItemRangeInserted(0, newList.size)
        // The old first item moves to index newList.size and is rebound so its position tag is
        // updated: adding 3 items rebinds the item now at index 3.
        notifyItemChanged(newList.size)
    }

    /**
     * Drops the request while an earlier diff is still running; otherwise it marks one as pending
     * and starts the background diff.
     */
    fun updateList(list: List<ContentTypes>?) {
        if (operationPending) {
            return
        }

        operationPending = true

        updateItemsInternal(list)
    }

    /**
     * Appends newList, announces the inserted range starting at the old size, and rebinds that
     * index.
     */
    fun addDataToEnd(newList: List<ContentTypes>) {
        val endIndex = contentList.size
        contentList.addAll(newList)

        notifyItemRangeInserted(endIndex, newList.size)
        // endIndex is the first new item: with 10 items and 4 added, indices 10 to 13 are inserted
        // and index 10 is also marked changed.
        notifyItemChanged(endIndex)
    }

    /**
     * Long-press handler. It takes the pressed model from the holder, or from the list by the
     * folded position tag (0 when the tag is missing), and turns the tag position into a data
     * position. For non-kids audiences it stores the row's item list for the item page. It then
     * sets the quick-actions flag, rewrites some models into the shape the quick actions expect,
     * and calls onItemLongClick. It always returns true.
     */
    fun onLongClick(holder: RecyclerView.ViewHolder?): Boolean {
        val internalSwimlaneViewHolder = holder
        // The folded position written during onBindViewHolder; 0 when the view has no such tag.
        val position = (holder?.itemView?.getTag(R.integer.item_position_tag) as? Int) ?: 0
        var contentTypes: ContentTypes =
            (holder as? InternalSwimlaneViewHolder)?.contentTypes ?: contentList[position]

        val contentMaskData: MaskingData? = (holder as? QuickActionMaskable)?.getQuickActionMaskData()

        // A leading header, StartSeeMore, category title or kids item header occupies index 0, so
        // data positions are one lower: long-pressing index 3 gives 2. Positions outside the list
        // are not shifted.
        var newPosition = if((contentList[0] is SideHeaderNotFocusable ||
                    contentList[0] is StartSeeMore ||
                    contentList[0] is CategoryTitle || contentList[0] is KidsItemHeaderContent) && position >= 0 && position < contentList.size) (position - 1) else position

        // Kids mode skips both the grid remapping and storing the item page list.
        if (YTVContentManager.getInstance().getAudienceState() != AudienceState.kids) {
            if (isVerticalGrid) {
                // adjusting for grids
                newPosition = contentList.getCurrentIndex(newPosition)
            }
            // The item page list is stored unless the cell sits in the episodes recycler, though
            // vertical grids store it even there; it is keyed by the pressed content's id.
            if ((holder?.itemView?.parent as? RecyclerView)?.id != R.id.episodesRecycler || isVerticalGrid) {
                contentTypes.content?.id?.let {
                    YTVContentManager.getInstance().itemPageContent[it] = getItemPageContentList()
                }
            }
        }
        // Set before the callback runs; setFocusListener checks this flag, and
        // RowItemsAdapterCallbackBaseImpl.onItemLongClick clears it.
        DataManager.getInstance().isQuickActions = true

        // A long press in the episodes recycler records the pressed episode as the last played
        // one.
        if ((holder?.itemView?.parent as? RecyclerView)?.id == R.id.episodesRecycler) {
            YTVContentManager.getInstance().lastPlayedEpisodeId =
                contentTypes.content?.id
        }

        // Series, catch-up series and billboard-one models whose content is a scheduled item are
        // rewrapped as ScheduledItemContent before the action is chosen.
        if ((contentTypes is SeriesSingleContent || contentTypes is CatchUpSeriesSingleContent ||
                    contentTypes is BillboardOneContent) && contentTypes.content is YTVScheduledItem) {
            contentTypes =
                ScheduledItemContent(contentTypes.content as? YTVScheduledItem)
        }

        // For a pager banner, the content of the page currently shown replaces the row model when
        // it is available.
        contentTypes = when(holder) {
            is PagerBannerViewHolder -> {
                holder.getCurrentContent()?.let {
                    SeriesSingleContent(it)
                } ?: contentTypes
            }
            else -> contentTypes
        }

        // Both branches end with the pressed holder's own item view.
        val itemView = (holder as? InternalSwimlaneViewHolder)?.itemView ?: internalSwimlaneViewHolder?.itemView
        callback.onItemLongClick(newPosition, getGoToAction(contentTypes), contentTypes, itemView, contentMaskData)
        return true
    }

    /**
     * Walks back from itemPosition to the nearest season header. With headers at 0 and 5, item 8
     * gives 5; with no header at or before the item the result is 0.
     */
    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        var newPosition = itemPosition
        var headerPosition = 0
        do {
            if (this.isHeader(newPosition)) {
                headerPosition = newPosition
                break
            }
            newPosition -= 1
        } while (newPosition >= 0)

        // The loop starts at itemPosition, so a header position maps to itself.
        return headerPosition
    }

    /**
     * The same right-hand decoration layout is used for every header position.
     */
    override fun getRightHeaderLayout(headerPosition: Int): Int {
        return R.layout.series_single_decoration_header_right
    }

    override fun getLeftHeaderLayout(headerPosition: Int): Int {
        return R.layout.series_single_decoration_header_left
    }

    /**
     * Only season headers get text: a fixed label prefix followed by the item's season number.
     * Other items keep the layout's default text.
     */
    override fun bindRightHeaderData(header: View, headerPosition: Int) {
        if (contentList[headerPosition] is SeriesSingleHeaderContent) {
            header.findViewById<YTVTextView>(R.id.series_single_season_label_decoration)?.text =
                "עונה ${contentList[headerPosition].content?.seasonNumber}"
        }
    }

    /**
     * For a season header, shows the season that follows it in the key order of getSeasons: with
     * keys 1, 2, 3 the header for season 2 shows 3, and the header for season 3 shows nothing. For
     * channel schedule headers it writes either an empty text or "Catch-up". Other models leave
     * the header unchanged.
     */
    override fun bindLeftHeaderData(header: View?, headerPosition: Int) {
        var content = contentList[headerPosition] as? ContentTypes

        when (content) {
            is SeriesSingleHeaderContent -> {
                val seasonNumber = content?.content?.seasonNumber?.toString()
                val allSeasons = contentList.getSeasons()
                // indexOf returns -1 when the season is not among the keys, and -1 passes the
                // check below, so the first key is shown.
                val headerPositionSeason = allSeasons.keys.toMutableList().indexOf(seasonNumber?.toInt())

                // The last season has no following season, so the label is cleared.
                if(headerPositionSeason < allSeasons.size-1){
                    val textProvider = allSeasons.keys.toMutableList()
                    header?.findViewById<YTVTextView>(R.id.series_single_season_label_decoration)?.text =  " עונה ${textProvider[headerPositionSeason + 1]}"
                } else {
                    header?.findViewById<YTVTextView>(R.id.series_single_season_label_decoration)?.text =  ""
                }
            }
            is ChannelsScheduleContent -> {
                // A schedule header whose title equals the localized "tomorrow" string gets an
                // empty label; any other title gets "Catch-up".
                when ((contentList[headerPosition] as? ChannelsScheduleContent)?.title) {
                    StringProvider.getInstance().getString("kChannelScheduleCellTommorow") -> {
                        header?.findViewById<YTVTextView>(R.id.series_single_season_label_decoration)?.text =  ""
                    }
                    else -> {
                        header?.findViewById<YTVTextView>(R.id.series_single_season_label_decoration)?.text =  "Catch-up"
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Only SeriesSingleHeaderContent counts as a sticky header. There is no bounds check, so
     * positions must be inside the list.
     */
    override fun isHeader(itemPosition: Int): Boolean {
        return contentList[itemPosition] is SeriesSingleHeaderContent
    }

    /**
     * Routes a clicked swimlane cell to the matching player, item page, panel or channel action.
     */
    fun onClick(view: View?, holder: RecyclerView.ViewHolder?) {

        // The folded position tag written during binding; 0 when the view carries none.
        val currentItemPosition = view?.getTag(R.integer.item_position_tag) as? Int ?: 0

        // The holder's stored model is preferred, so the click acts on the item the cell shows.
        val contentTypesModel: ContentTypes = (holder as? InternalSwimlaneViewHolder)?.contentTypes
            ?: contentList[currentItemPosition]

        // The default action for this model; the channel, kids, tween and episodes branches below
        // may replace it or return before it is used.
        var goToAction = contentTypesModel.getGoToAction()
        val type = contentTypesModel.getType()

        //allow trailer click only if the category has a trailer.
        if (contentTypesModel is PromotionalTrailerContent && goToAction == GoToAction.ClickPromotionalTrailer) {
            contentTypesModel.category?.let {
                if(!it.hasTrailer()){
                    return
                }
            } ?: return
        }

        (contentTypesModel as? ChannelSmallContent)?.let {
            goToAction = if (it.isCatchUp) //catchup channel cells open the channel page
                GoToAction.GoToChannelPage
            else
                goToAction

            // Every small channel click records the recent channel as the last channel, whichever
            // action follows.
            DataManager.getInstance().lastChannel = getRecentChannel()
        }

        //go to ActionFollowingSeasonSelection action - if the user had clicked on a Season.
        if (contentTypesModel is PrevSeasonCell || contentTypesModel is NextSeasonCell) {
            // Season switch cells pass the list item at the tag position and no view, then return
            // before any other handling.
            callback.onItemClick(currentItemPosition, GoToAction.ActionFollowingSeasonSelection, contentList[currentItemPosition], null)
            return
        }

        if (contentTypesModel is PromotionalTrailerContent && contentTypesModel.content != null && !contentTypesModel.content!!.isTrailerAvailable) // Don't let clicking on a trailer card with no valid trailer
            return
        // ignore cells without any content, category, channel, radio station or schedule item
        if (contentTypesModel.content == null &&
                contentTypesModel.category == null &&
                contentTypesModel.channelContent == null && contentTypesModel.radioStationContent == null &&
                contentTypesModel.scheduleItem == null &&
                //Not button \ channel schedule
                type != GridItemType.BUTTON.intType && type != GridItemType.CHANNEL_SCHEDULE.intType &&
                //Not see more channel cell
                type != GridItemType.CHANNELS_SEE_MORE.intType &&
                type != GridItemType.CHANNEL_CATCHUP_SEE_MORE.intType &&
                //Not all season cell
                type != GridItemType.ALL_SEASON_EPISODES_CELL.intType
        ) {
            return
        }

        // The position handed to the callback: with a header at index 0, clicking index 4 gives 3.
        var dataPosition = currentItemPosition

        // when the first cell is a header cell, subtract it to get the data position.
        if ((contentList[0] is SideHeaderNotFocusable || contentList[0] is StartSeeMore || contentList[0] is CategoryTitle || contentList[0] is KidsItemHeaderContent) &&
            currentItemPosition >= 0 && currentItemPosition < contentList.size
        ) {
            dataPosition--
        }

        // Only non-kids vertical grids remap the position; kids grids keep the header-adjusted
        // value.
        if (this.isVerticalGrid) {
            if (YTVContentManager.instance.audienceState != AudienceState.kids) {
                dataPosition = contentList.getCurrentIndex(dataPosition)
            }
        }

        // a click in the episodes list on an episode that is not a future booking,
        // or any click on the all season screen, goes straight to the player.
        val isEpisodesListClick = (view?.parent as? RecyclerView)?.id == R.id.episodesRecycler &&
                contentTypesModel.content?.isFutureBooking() != true

        // Audience-specific routing runs only outside the episodes list and the all-season screen.
        // There the else branch forces the player, except for all-season cells.
        if (!isEpisodesListClick && !isAllSeasonScreen) {

            contentTypesModel.content?.id?.let {
                // Saved under the clicked content's id before navigation, so the item page can
                // offer the rest of this row.
                YTVContentManager.instance.itemPageContent[it] = getItemPageContentList()
            }

            // region handle the click by audience
            when (YTVContentManager.instance.audienceState) {

                //region KIDS SCREENS
                AudienceState.kids -> {

                    // Kids 16:9 and single series clicks. Scheduled items fill the panel data and
                    // open the player from the programme guide at position 0. Bookings that are
                    // still in the future only show a toast, while recordings in progress, or past
                    // ones not yet started, play their channel. Every other case records the
                    // episode id and continues to the shared handling after the when.
                    if (contentTypesModel is SwimlaneSixteenOnNineNoPreview || contentTypesModel is SwimlaneSixteenOnNineContent || contentTypesModel is SwimlaneSixteenOnNineContentEOF
                        || contentTypesModel is SeriesSingleContent
                    ) {

                        contentTypesModel.content?.let { contentType ->
                            when (contentType) {

                                is YTVScheduledItem -> {

                                    //set data for panel
                                    (contentType as? YTVScheduledItem)?.run {
                                        setDataForPanel()
                                    }

                                    callback.onItemClick(0, GoToAction.GoToPlayerFromEPG, ScheduledItemContent(contentType), null)
                                    return
                                }

                                is YTVBookingContent -> {

                                    val broadcastStartTime = (contentTypesModel.scheduleItem ?: contentTypesModel.content)?.startDate
                                    // True once the current time reaches the start of the schedule
                                    // item, or of the content when there is no schedule item;
                                    // false when no start time is known.
                                    val isPastBookingContent = broadcastStartTime?.let { System.currentTimeMillis() >= it } ?: false

                                    /*if it is a future booking - show a toast msg to the user
                                     and exit (there is nothing to do here!)
                                     */
                                    if (contentType.isFutureBooking() && !isPastBookingContent) {
                                        YTVNotificationToast(YTVApp.appContext, NotificationType.FUTURE_CONTENT_NOT_PAYABLE).show()
                                        return
                                    }

                                    // A recording in progress, or a past broadcast that has not
                                    // started recording, plays the live channel wrapped as
                                    // BillboardThreeContent. If the channel lookup fails, the
                                    // click continues to the shared handling.
                                    if (contentType.booking?.recordingState == RecordingState.inProgress ||
                                        (isPastBookingContent && contentType.booking?.recordingState == RecordingState.notStarted)
                                    ) {
                                        YTVContentManager.instance.getChannelById(contentTypesModel.content?.channel?.id)?.let { channel ->
                                            callback.onItemClick(0, GoToAction.GoToPlayer, BillboardThreeContent(contentType, channel), null)
                                            return
                                        }
                                    }
                                }

                                else -> {
                                }
                            }
                        }

                        YTVContentManager.instance.lastPlayedEpisodeId = contentTypesModel.content?.id
                    }

                    else  if (contentTypesModel is KidsItemHeaderContent) {
                        // Kids item header cells start playback with the header model and return.
                        callback.onItemClick(dataPosition,GoToAction.GoToPlayer,contentTypesModel, view)
                        return
                    }

                    else  if (contentTypesModel is PlayerKidsPanelMovieContent) {
                        (contentTypesModel as? PlayerKidsPanelMovieContent)?.run {
                            // Only a panel movie whose isPlaying is exactly false is sent to
                            // panelItemClicked; the click returns in every case.
                            if (this.isPlaying == false) {
                                callback.panelItemClicked(dataPosition, contentTypesModel)
                            }
                        }
                        return
                    }

                    else if (contentTypesModel is BillboardKidsContent) {
                        // Builds the kids episodes panel from every item with content, marking the
                        // one whose list index equals dataPosition as selected, then records the
                        // id and plays.
                        contentList.mapIndexed { index, item ->
                            item.content?.let {
                                PlayerKidsPanelSeriesContent(
                                    it,
                                    index == dataPosition
                                )
                            }
                        }.also {
                            YTVContentManager.instance.episodesPanelList = ArrayList(it.filterNotNull().map { panelItem -> panelItem as ContentTypes })
                            (contentTypesModel as? BillboardKidsContent).run {
                                // Changes the content type on the shared content object itself to
                                // episode before the player is opened.
                                contentTypesModel.content.contentType = YTVContentType.episode
                            }
                            YTVContentManager.instance.lastPlayedEpisodeId = contentTypesModel.content?.id
                            callback.onItemClick(dataPosition, GoToAction.GoToPlayer, contentTypesModel, view)
                            return
                        }
                    }

                    else  if (contentTypesModel is CharacterKidsSingleContent) {
                        // isFromKidsCharacter is read later to skip the movies panel and to build
                        // the kids episodes panel. The character panel entry at dataPosition is
                        // marked selected and all others cleared.
                        YTVContentManager.instance.isFromKidsCharacter = true
                        YTVContentManager.instance?.characterKidsPanelList?.forEachIndexed { index, item ->
                            (item as? PlayerKidsCharacterPanelContent)?.run {
                                this.isSelected = index == dataPosition
                            }
                        }

                        callback.onItemClick(dataPosition, goToAction, contentTypesModel, view)
                        return
                    }

                    else  if (contentTypesModel is PlayerKidsChannelPanelContent) {
                        // Reads the channels panel entry at dataPosition; panelItemClicked is sent
                        // only when that channel is not already selected.
                        val selectedChannel = YTVContentManager.instance.kidsChannelsPanelList?.get(dataPosition) as PlayerKidsChannelPanelContent
                        if (!selectedChannel.isSelected) {
                            callback.panelItemClicked(dataPosition, contentTypesModel)
                        }
                        return
                    }

                    else if (contentTypesModel is ChannelKidsContent) {
                        // Marks the clicked kids channel as selected in the panel list, then
                        // continues to the shared handling and the final onItemClick.
                        YTVContentManager.instance?.kidsChannelsPanelList?.forEachIndexed { index, item ->
                            (item as? PlayerKidsChannelPanelContent)?.run {
                                this.isSelected = index == dataPosition
                            }
                        }
                    }

                    else if (contentTypesModel is BillboardThreeContent) {
                        // Records the recent kids channel as the last channel when it is found,
                        // then continues to the shared handling.
                        YTVContentManager.instance.getChannelById(PlayerManager.getInstance().getRecentChannelKids())?.let {
                            DataManager.getInstance().lastChannel = it
                        }
                    }
                }
                //endregion

                AudienceState.tweens,
                AudienceState.adults -> {

                    // Tweens and adults: the booking logic below runs only for single series or
                    // 16:9 no-preview cells, while the current focus page name starts with "item"
                    // and the content is booking content.
                    contentTypesModel.content?.let { contentType ->
                        val isSeries = contentTypesModel is SeriesSingleContent

                        // future booking or currently broadcasting catchup item.
                        if ((isSeries || contentTypesModel is SwimlaneSixteenOnNineNoPreview) && FocusManager.getInstance().getCurrentFocusPage() != null) {
                            // getCurrentFocusPage was checked for null just above.
                            val currentFocusPage: String = FocusManager.getInstance().getCurrentFocusPage()
                            if (currentFocusPage.startsWith("item") && contentType.isBookingContent) {

                                val broadcastStartTime = contentTypesModel.scheduleItem?.startDate ?: contentType.startDate
                                // Uses the schedule item's start date when the model has one, else
                                // the content's own start date.
                                val isPastBookingContent = System.currentTimeMillis() >= broadcastStartTime

                                /*if it is a future booking - show a toast msg to the user
                                and exit (there is nothing to do here!)
                                 */
                                if (contentType.isFutureBooking() && !isPastBookingContent) {
                                    YTVNotificationToast(YTVApp.appContext, NotificationType.FUTURE_CONTENT_NOT_PAYABLE).show()
                                    return
                                }

                                //if recording is in Progress, try to play the Channel object
                                if (contentType.booking?.recordingState == RecordingState.inProgress) {
                                    // A recording in progress plays the channel that is
                                    // broadcasting it; if that channel is not found, the episode
                                    // itself is played below.
                                    YTVContentManager.instance.getChannelById(contentType.channel?.id)?.let { broadcastingNow ->
                                        callback.onItemClick(0, GoToAction.GoToPlayer, ChannelSmallContent(broadcastingNow), null)
                                        return
                                    }
                                }

                                // The player call happens before the episodes panel list below is
                                // assigned, so code that reads episodesPanelList during
                                // onItemClick still finds the previous list.
                                YTVContentManager.instance.lastPlayedEpisodeId = contentType.id
                                callback.onItemClick(dataPosition, GoToAction.GoToPlayer, contentTypesModel, view)

                                /*
                                EPISODES PANNEL LOGIC!
                                 */

                                val episodesListToMap =
                                    contentList.filterNot {
                                        // Future bookings and recordings in progress are left out
                                        // of the panel. The remaining items become panel entries,
                                        // with the clicked id marked as selected.
                                        it.content?.isFutureBooking() == true || it.content?.booking?.recordingState == RecordingState.inProgress
                                    }.mapIndexed { index, item ->
                                        item.content?.run {
                                            PlayerPanelSeriesContent(
                                                this,
                                                contentType.id == item.content?.id
                                            )
                                        }
                                    }

                                // Items without content map to null, and filterIsInstance drops
                                // them.
                                YTVContentManager.instance.episodesPanelList = ArrayList(episodesListToMap.filterIsInstance<PlayerPanelSeriesContent>())
                                return
                            }
                        }

                        // kids section - header cell
                        if (YTVContentManager.instance.audienceState == AudienceState.tweens) {
                            // Tweens: kids item headers play directly, and scheduled single series
                            // items fill the panel and open the player from the programme guide.
                            if (contentTypesModel is KidsItemHeaderContent) {
                                callback.onItemClick(dataPosition, GoToAction.GoToPlayer, contentTypesModel, view)
                                return
                            }

                            // Scheduled items are played at position 0 with no view.
                            if (isSeries && contentType is YTVScheduledItem) {
                                //set data for panel
                                (contentType as? YTVScheduledItem)?.run {
                                    setDataForPanel()
                                }

                                callback.onItemClick(0, GoToAction.GoToPlayerFromEPG, ScheduledItemContent(contentType), null)
                                return
                            }
                        } else if (isSeries || contentTypesModel is CatchUpSeriesSingleContent || contentTypesModel is BillboardOneContent) { //regular mode
                            // Adult series, catch-up series and billboard-one cells holding a
                            // scheduled item open the item page instead of playing; other content
                            // continues to the shared handling.
                            if (contentType is YTVScheduledItem) {

                                //set data for panel
                                (contentType as? YTVScheduledItem)?.run {
                                    setDataForPanel()
                                }

                                callback.onItemClick(0, GoToAction.GoToItemPageFromAlsoWatched, ScheduledItemContent(contentType), view)
                                return
                            }
                        }
                    }

                    // Catch-up channel collections open the channel page and record the channel as
                    // the last channel.
                    if (contentTypesModel is CatchUpChannelsContent) {
                        DataManager.getInstance().lastChannel = contentTypesModel.channelContent
                        callback.onItemClick(dataPosition, GoToAction.GoToChannelPage, contentTypesModel, view)
                        return
                    }
                }

                else -> {}

            }
            //endregion

        } else if (type != GridItemType.ALL_SEASON_EPISODES_CELL.intType) {
            // Clicks in the episodes list or on the all-season screen play directly; all-season
            // cells keep the default action.
            goToAction = GoToAction.GoToPlayer
            YTVContentManager.instance.lastPlayedEpisodeId = contentTypesModel.content?.id
        }

        // For standalone content outside the kids character flow, the movies panel is built with
        // the raw tag position as the selected index.
        contentTypesModel.content?.let {

            // setMoviesPanelList builds the panel only in kids mode; for other audiences this call
            // changes nothing.
            if (it.contentType == YTVContentType.standalone &&
                !YTVContentManager.instance.isFromKidsCharacter
            ) { //set panel from item page only on movies (not on characters)
                setMoviesPanelList(currentItemPosition)
            }

        }

        // Read after the routing above, so it holds the value left by an earlier character click.
        val fromCharacter = YTVContentManager.instance.isFromKidsCharacter

        //get data about content of watchPanel
        if(dataPosition != -1 && YTVContentManager.instance.audienceState == AudienceState.kids) {
            // Uses the tag position, not the header-adjusted dataPosition.
            val currentContent = contentList[currentItemPosition].content

            val currentContentType = currentContent?.contentType ?: ""
            // An empty string never equals an enum value, so content without a type takes this
            // path only in the character flow.
            if (currentContentType == YTVContentType.episode || fromCharacter) {
                setKidsEpisodesPanelList(contentList) //get data about episodes of watchPanel
            }
        }

       // Reached by every click that did not return earlier, with the final action and the
       // header-adjusted position.
       callback.onItemClick(dataPosition, goToAction, contentTypesModel, view)
    }

    /**
     * Implemented by the screens that host a row. Positions passed to onItemClick and
     * onItemLongClick are already adjusted for a leading header cell and, where applicable, for
     * vertical grids.
     */
    interface RowItemsAdapterCallback {
        /**
         * Some callers pass 0 and a null view for direct player actions instead of the clicked
         * cell's position and view.
         */
        fun onItemClick(panelPosition: Int, goToAction: GoToAction, item: ContentTypes, view: View?)
        fun onItemLongClick(
            panelPosition: Int,
            goToAction: GoToAction,
            item: ContentTypes,
            view: View?,
            data: MaskingData?
        )

        fun onKidsSVODPurchaseClicked(item: YTVContent?)
        /**
         * onAbsoluteDone receives the outcome of the purchase flow as a Boolean.
         */
        fun onPurchaseClicked(item: YTVContent? = null, onAbsoluteDone: (Boolean) -> Unit)
        fun onCollectionClicked()
        fun panelItemClicked(panelPosition: Int, item: ContentTypes?)
        fun onItemFocus(panelPosition: Int, view: View, contentTypes: ContentTypes? = null)
        fun onItemLostFocus()
        /**
         * The start-count-down hooks receive the location array measured from the focused cell
         * together with the item to preview.
         */
        fun startCountDownCategoryForFocus(position: IntArray, category: YTVCategoryResponse)
        fun startCountDownChannelForFocus(
            position: IntArray,
            item: YTVChannel
        )

        fun startCountDownItemForFocus(position: IntArray, item: YTVContent)
        fun updateTopBarTitleFromInternalAdapter(topBarTitle: String)
        fun onPurchaseError(throwable: Throwable?)
        /**
         * Called on every focus gain with the focused content, or the season content for
         * all-season cells.
         */
        fun smoothScrollToRow(item: YTVContent?)
        fun scrollToFirstItem()
        fun goToViewSwitcher()
        fun itemPageExpandEpisodeFocused(item: YTVContent?)
        fun onItemPageButtonLongClick()
    }

    // In kids mode, hands the movies of this row to the player panel, marking the selected one
    private fun setMoviesPanelList(panelPosition: Int) {
        // Only kids mode builds the panel; other audiences leave the stored movies panel
        // untouched.
        if (YTVContentManager.getInstance().getAudienceState() === AudienceState.kids) {
            val list = ArrayList<ContentTypes>()
            contentList.forEachIndexed { index, contentTypes ->
                contentTypes.content?.let {
                    // Items without content are skipped, but the index still counts them, so the
                    // selected entry is the one whose list index equals panelPosition.
                    list.add(PlayerKidsPanelMovieContent(it, index == panelPosition))
                }
            }
            YTVContentManager.getInstance().setMoviesPanelList(list)
        }
    }

    /**
     * True only when the callback is a SwimlaneInnerPageFragment whose page type is currently
     * ALL_SEASON_EPISODES; read fresh on every click.
     */
    private val isAllSeasonScreen: Boolean
        get() = (callback as? SwimlaneInnerPageFragment)?.viewModel?.swimlaneInnerPageTypeLiveData?.value == SwimlaneInnerPageType.ALL_SEASON_EPISODES

    override fun onEvent(eventType: EventType, params: Any?) {
    }

    /**
     * No-op defaults so hosts override only what they need. onItemLongClick is the one default
     * with behaviour: it clears the quick-actions flag set by onLongClick and returns focus to the
     * pressed cell. An override that skips super leaves the flag set, so focus effects stay off.
     */
    open class RowItemsAdapterCallbackBaseImpl : RowItemsAdapterCallback {
        override fun onItemClick(panelPosition: Int, goToAction: GoToAction, item: ContentTypes, view: View?) {}

        override fun onItemLongClick(
            panelPosition: Int,
            goToAction: GoToAction,
            item: ContentTypes,
            view: View?,
            data: MaskingData?
        ) {
            // Clears the flag that makes setFocusListener skip scaling and time text.
            DataManager.getInstance().isQuickActions = false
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

    /**
     * Acts only if some item's isShowEpisodeOpacity already equals isPlay. It then sets the flag
     * to isPlay on every item with content and posts a full rebind to the main handler. If all
     * items hold false and isPlay is true, nothing changes.
     */
    fun changeItemPageEpisodesBackground(isPlay: Boolean) {
        // Finds the first item whose content flag already equals isPlay; with none, the method
        // does nothing.
        val allSeason = contentList.find { it.content?.isShowEpisodeOpacity == isPlay }
        allSeason?.let { contentTypes ->
            contentList.forEach { item ->
                item.content?.let {
                    it.isShowEpisodeOpacity = isPlay
                }
            }
            // Posted rather than called directly, so the rebind runs on the main thread even when
            // this method is called from another thread.
            YTVApp.getMainHandler()?.post { this@InternalSwimlaneAdapter.notifyDataSetChanged() }
        }
    }

    /**
     * Forwards a kids channel focus to the callback without a model, so contentTypes takes its
     * null default.
     */
    fun onKidsChannelFocus(index: Int, itemView: View) {
        callback.onItemFocus(index, itemView)
    }

    /**
     * Cancels both pending expand tasks, for example when the row is leaving the screen.
     */
    fun stopExpandRunnable() {
        if (expandRunnable != null) {
            handler?.removeCallbacks(expandRunnable!!)
        }
        if (expandChannelRunnable != null) {
            handler?.removeCallbacks(expandChannelRunnable!!)
        }
    }

    /**
     * Runs on every detach from the window, not only when the adapter itself is released.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)

        // Search cells stop receiving delete-history events while off screen.
        if (holder is SearchViewHolder) {
            EventsBus.getInstance().unregisterEvent(EventType.DELETE_HISTORY_SEARCH, this)
        }
    }

    /**
     * Forwards to the inner page fragment, with position and isRecording passed in the fragment's
     * order; other callbacks receive nothing.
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
