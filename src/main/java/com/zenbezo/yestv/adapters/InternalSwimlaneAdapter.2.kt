package com.zenbezo.yestv.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.R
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
import com.zenbezo.yestv.eventbus.EventObserver
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.utils.extensions.currentActivity
import com.zenbezo.yestv.utils.extensions.isStreamingShop
import com.zenbezo.yestv.utils.extensions.GridItemType
import com.zenbezo.yestv.views.HorizontalRecyclerRowView
import com.zenbezo.yestv.views.StickHeaderItemDecoration
import com.zenbezo.yestvsdk.enums.SortingType
import unnamed.PlayerPanelSeriesViewHolder

/**
 * Builds every cell type of a swimlane from one if-chain keyed on GridItemType.intType. Many
 * layouts depend on YTVContentManager's audience state at the moment a holder is created, so a
 * holder recycled after that state changes keeps the layout it was built with.
 */
class InternalSwimlaneAdapter(
    private val sortCall: SortItemsAdapterCallback?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    StickHeaderItemDecoration.StickyHeaderInterface,
    EventObserver {

    /**
     * Read when a PROMOTIONAL_WORLD_TRAILER holder is created. Creating that type before the list
     * is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var contentList: List<ContentTypes>

    /**
     * KIDS_ENTRANCE, SETTINGS, SEARCH and PROMOTIONAL_WORLD_TRAILER holders receive this at
     * creation, so it must be assigned before any of those types is laid out, or the lateinit
     * access throws.
     */
    private lateinit var callback: RowItemsAdapterCallback

    /**
     * Passed to SwimlaneCellViewHolder only when the holder is created, not on bind.
     */
    private var mShowEpisodeText = false

    /**
     * Callbacks handed to CATEGORY_TITLE holders. The constructor's sortCall may be null, so those
     * holders may get no callback at all.
     */
    interface SortItemsAdapterCallback {
        /**
         * The selected sort may be null.
         */
        fun onSortChanged(selectedSort: SortingType?)
        fun onViewGotFocused()
        fun onItemLongClicked()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each branch must assign this exactly once; Kotlin's definite-assignment check rejects a
        // new branch that forgets it.
        val viewHolder: RecyclerView.ViewHolder
        // Prefers the current activity's context for inflation and falls back to the parent's
        // context when there is none.
        val contextThemeWrapper: Context = currentActivity ?: parent.context
        val inflater = LayoutInflater.from(contextThemeWrapper)

        // Branches are tested top to bottom and the first match wins, so each viewType must appear
        // in only one condition. All these swimlane shapes share one layout and one holder, which
        // receives the raw viewType to tell them apart.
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
            // Falls back to false when the grandparent is not a HorizontalRecyclerRowView, or when
            // it has no swimlane or category.
            val shouldShowTitle = swimlane?.category?.shouldShowEpisodeTitle() ?: false
            // attachToRoot is false throughout because RecyclerView adds the item view itself. The
            // parent is passed only so the layout params resolve.
            val itemView = inflater.inflate(R.layout.swimlane_cell_view, parent, false)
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
            // This when has no else, so it covers every AudienceState value. A new audience state
            // must get a branch here and in the other else-less whens below.
            val itemView: View = when (YTVContentManager.instance.audienceState) {
                AudienceState.tweens, AudienceState.adults -> inflater.inflate(
                    R.layout.circle_content_cell,
                    parent,
                    false
                )
                AudienceState.kids -> inflater.inflate(R.layout.circle_content_cell_kids, parent, false)
            }
            // Uses the same layouts as the circle-content branch but a different holder.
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
            // Several holders below receive this adapter itself rather than a separate listener.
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
            // The kids layout differs, but the holder is the same for every audience.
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
            // Only tweens get a separate header layout. Kids and adults share
            // series_single_header.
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
            // For kids a plain layout is inflated. For everyone else the data-binding layout is
            // used so isAdult is set before the holder sees the view.
            when (YTVContentManager.instance.audienceState) {
                AudienceState.kids -> {
                    val itemView = inflater.inflate(R.layout.fragment_search_kids, parent, false)
                    viewHolder = SearchViewHolder(itemView, callback)
                }
                else -> {
                    val searchFragmentBinding = FragmentSearchBinding.inflate(inflater, parent, false)
                    // Read from isAdults, not from audienceState, so it only matters for the
                    // tweens and adults cases that reach this branch.
                    searchFragmentBinding.isAdult = YTVContentManager.instance.isAdults
                    viewHolder = SearchViewHolder(searchFragmentBinding.root, callback)
                }
            }
        }
        else if (viewType == GridItemType.SERIES_SINGLE.intType
            || viewType == GridItemType.CATCHUP_SERIES_SINGLE.intType) {
            val itemView: View = when (YTVContentManager.instance.audienceState) {
                AudienceState.tweens -> inflater.inflate(
                    R.layout.series_single_tween,
                    parent,
                    false
                )
                AudienceState.kids -> inflater.inflate(R.layout.series_single_kids, parent, false)
                else -> inflater.inflate(R.layout.series_single, parent, false)
            }
            // CATCHUP_SERIES_SINGLE is built with SERIES_SINGLE as its type, so the holder cannot
            // tell the two apart.
            viewHolder = SeriesViewHolder(itemView, GridItemType.SERIES_SINGLE)
        }
        else if (viewType == GridItemType.BILLBOARD_KIDS.intType) {
            val itemView = inflater.inflate(R.layout.kids_playlist_item, parent, false)
            viewHolder = SeriesViewHolder(itemView, GridItemType.BILLBOARD_KIDS)
        }
        else if (viewType == GridItemType.BILLBOARD_3.intType) {
            // Only tweens get their own layout. Kids and every other state both inflate
            // billboard_kids.
            val itemView: View = when (YTVContentManager.instance.audienceState) {
                AudienceState.tweens -> inflater.inflate(
                    R.layout.billboard_tween, parent, false
                )
                AudienceState.kids -> inflater.inflate(R.layout.billboard_kids, parent, false)
                else -> inflater.inflate(R.layout.billboard_kids, parent, false)
            }
            // This is the only SeriesViewHolder that also receives the adapter.
            viewHolder = SeriesViewHolder(itemView, GridItemType.BILLBOARD_3, this)
        }
        else if (viewType == GridItemType.BILLBOARD_1.intType
            || viewType == GridItemType.BILLBOARD_2.intType
            || viewType == GridItemType.SERIES_DOUBLE.intType) {
            val itemView: View = when (YTVContentManager.instance.audienceState) {
                AudienceState.tweens -> inflater.inflate(
                    R.layout.series_double_tween,
                    parent,
                    false
                )
                AudienceState.kids -> inflater.inflate(R.layout.series_double_kids, parent, false)
                else -> inflater.inflate(R.layout.series_double, parent, false)
            }
            // BILLBOARD_1, BILLBOARD_2 and SERIES_DOUBLE all reach the holder as SERIES_DOUBLE.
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
            // One layout regardless of audience state, unlike the small and medium movie cells.
            val itemView: View = inflater.inflate(R.layout.movie_large, parent, false)
            viewHolder = MovieViewHolder(itemView, GridItemType.MOVIE_LARGE)
        }
        else if (viewType == GridItemType.CATEGORY_SEARCH_ITEM.intType) {
            val itemView = inflater.inflate(R.layout.category_item, parent, false)
            // The holder is told which header variant it is, because HEADER and
            // HEADER_NOT_FOCUSABLE use the same holder class.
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
            // Shares the kids_collection layout with kids COLLECTION cells but is labelled
            // PLAYLIST_KIDS.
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
            // Kids and tweens share channel_tween. Only adults get channel_small.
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
            // Same holder as the fallback at the end of the chain; only the layout differs.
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
            // One layout regardless of audience state, unlike the focusable HEADER.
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
            // Next and previous season cells share this holder and differ only by layout.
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
            // Each audience state has its own empty layout, but the holder is the same.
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
                // Tweens get the tween channel header layout here. Kids and every other state use
                // kids_item_header.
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
            // Chosen by isKids, not audienceState. The holder is PlayerPanelSeriesViewHolder even
            // when the kids layout is inflated.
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
            // Same layout as the kids case of PLAYER_PANEL_SERIES but a different holder class.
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
            // Reuses the kids panel series layout with a channel-programs holder.
            val itemView: View = inflater.inflate(R.layout.player_kids_panel_series_item_layout, parent, false)
            viewHolder = KidsChannelProgramsViewHolder(itemView, this)
        }
        else if (viewType == GridItemType.PLAYER_KIDS_PANEL_MOVIE.intType) {
            val itemView: View = inflater.inflate(R.layout.kids_movie_small, parent, false)
            // Built exactly like a kids MOVIE_SMALL cell, so the holder sees MOVIE_SMALL, not a
            // panel type.
            viewHolder = MovieViewHolder(itemView, GridItemType.MOVIE_SMALL)
        }
        else if (viewType == GridItemType.CHANNEL_PAGE_HEADER.intType) {
            val itemView: View = inflater.inflate(R.layout.channel_page_header_layout, parent, false)
            viewHolder = ChannelPageHeaderViewHolder(itemView, this)
        }
        else if (viewType == GridItemType.CATCHUP_CHANNEL_COLLECTION.intType) {
            val itemView: View = inflater.inflate(R.layout.channel_catchup_collection_layout, parent, false)
            // Uses the channel holder with a catch-up collection layout.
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
            // The layout is picked from the whole contentList when the holder is created. A holder
            // recycled after contentList changes keeps the layout chosen for the old list.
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
            val itemView = inflater.inflate(R.layout.channel_small, parent, false)
            viewHolder = ContentViewHolder(itemView)
        }

        return viewHolder
    }
}
