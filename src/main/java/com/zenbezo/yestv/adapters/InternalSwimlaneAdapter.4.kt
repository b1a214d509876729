package com.zenbezo.yestv.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.zenbezo.yestv.R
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
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.KidsItemPageHeaderViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.KidsItemPageTitleAndButtonsViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.MovieViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.PagerBannerViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.PlayerKidsPanelSeriesViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.PlayerPanelExternalChannelContentViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.PlayerPanelMovieViewHolder
import unnamed.PlayerPanelSeriesViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.ProfileCreationBannerViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.PromotionalWorldTrailerViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.RadioChannelPanelViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.RadioChannelViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.SVODInnerPageHeaderTerraViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.SVODInnerPageHeaderViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.ScheduleItemViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.SeriesHeaderViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.SeriesViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.SettingsViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.StartSeeMoreViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.SwimlaneCellViewHolder
import com.zenbezo.yestv.eventbus.EventObserver
import com.zenbezo.yestv.models.AllSeasonEpisodesCell
import com.zenbezo.yestv.models.AllSeasonEpisodesFooter
import com.zenbezo.yestv.models.AllSeasonEpisodesHeader
import com.zenbezo.yestv.models.AvatarContent
import com.zenbezo.yestv.models.BottomButtons
import com.zenbezo.yestv.models.ButtonCell
import com.zenbezo.yestv.models.CategoryContent
import com.zenbezo.yestv.models.CategoryTitle
import com.zenbezo.yestv.models.ChannelCatchupSideHeader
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
import com.zenbezo.yestv.models.KidsPlaylistContent
import com.zenbezo.yestv.models.NextSeasonCell
import com.zenbezo.yestv.models.PlayerKidsChannelPanelContent
import com.zenbezo.yestv.models.PlayerKidsChannelProgramsPanelContent
import com.zenbezo.yestv.models.PlayerKidsCharacterPanelContent
import com.zenbezo.yestv.models.PlayerKidsPanelSeriesContent
import com.zenbezo.yestv.models.PlayerPanelMovieContent
import com.zenbezo.yestv.models.PlayerPanelSeriesContent
import com.zenbezo.yestv.models.PrevSeasonCell
import com.zenbezo.yestv.models.ProfileCreationBanner
import com.zenbezo.yestv.models.PromotionalPackageContent
import com.zenbezo.yestv.models.PromotionalPackageContentTerra
import com.zenbezo.yestv.models.PromotionalTrailerContent
import com.zenbezo.yestv.models.SideHeaderNotFocusable
import com.zenbezo.yestv.models.StartSeeMore
import com.zenbezo.yestv.models.WorldBannerContent
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperFragment
import com.zenbezo.yestv.utils.extensions.GridItemType
import com.zenbezo.yestv.utils.extensions.getType
import com.zenbezo.yestv.views.StickHeaderItemDecoration
import com.zenbezo.yestv.views.YTVTextView

/**
 * Adapter for the cells of one swimlane row, also used as a vertical grid when isVerticalGrid is
 * set. Each holder type reads one field or model subtype from contentList. rowNumber may be null
 * and is passed only to SeriesViewHolder. callback goes to the expanded item page, credits and
 * avatar holders.
 */
class InternalSwimlaneAdapter(
    private var contentList: MutableList<ContentTypes>,
    private var callback: RowItemsAdapterCallback,
    private var mIsItemPageEpisodes: Boolean,
    private var mShowEpisodeText: Boolean,
    private val rowNumber: Int?,
    private var isVerticalGrid: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickHeaderItemDecoration.StickyHeaderInterface, EventObserver {

    // Sizes the cell's root view by grid type, binds the item to its holder type,
    // then attaches the long-click listener and, for most holders, the time text and click listeners.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        // position indexes contentList and is what the holders receive. pos is the adapter
        // position as given and is kept only in a tag and for setListeners.
        val position = getActualPosition(pos)
        // A new params object is built on every bind. Margins set in one branch below therefore
        // never carry over to another holder.
        val cellWrapContentWidth = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Full span makes the cell take every span of a StaggeredGridLayoutManager, so it sits
        // alone across the grid.
        cellWrapContentWidth.isFullSpan = true

        // Keyed tags are stored apart from the plain tag set two lines below, so neither
        // overwrites the other. View.setTag(int, Object) requires the keys to be resource ids.
        holder.itemView.setTag(R.integer.item_position_tag, position)
        holder.itemView.setTag(R.integer.not_modulo_item_position_tag, pos)
        // The plain tag joins the grid type and the list index, so type 3 at index 7 gives "3 7".
        holder.itemView.tag = getType(contentList[position]).toString() + " " + position
        // Nullable because only some cell layouts contain this id. toggleTimeTextView receives
        // null for the rest.
        val timeTextView = holder.itemView.findViewById<YTVTextView?>(R.id.itemTimeViewId)
        val isInternalSwimlaneViewHolder = holder is InternalSwimlaneViewHolder
        var internalSwimlaneViewHolder: InternalSwimlaneViewHolder? = null

        // The item is handed over before sizing and binding, so the holder already has it while
        // those steps run.
        if (isInternalSwimlaneViewHolder) {
            internalSwimlaneViewHolder = holder as InternalSwimlaneViewHolder?
            internalSwimlaneViewHolder?.setContentTypes(contentList[position])
        }

        val gridItemType = getType(contentList[position])

        // Compares the plain int from getType. Only the first matching branch runs. Types not
        // listed keep the layout params their layout was inflated with.
        when (gridItemType) {
            GridItemType.CIRCLE_CONTENT.intType -> holder.itemView.layoutParams = cellWrapContentWidth
            GridItemType.BILLBOARD_3.intType -> {
                holder.itemView.layoutParams = cellWrapContentWidth
            }
            // The layout for each type below must contain the named root id. Otherwise
            // findViewById gives null and setting layoutParams throws.
            GridItemType.SERIES_DOUBLE.intType -> holder.itemView.findViewById<ViewGroup>(R.id.seriesDoubleRootId).layoutParams = cellWrapContentWidth
            GridItemType.MOVIE_SMALL.intType -> holder.itemView.findViewById<ViewGroup>(R.id.movieSmallRootId).layoutParams = cellWrapContentWidth
            GridItemType.SWIMLANE_2_3_NO_PREVIEW.intType, GridItemType.BANNER_START_SEE_MORE.intType, GridItemType.SWIMLANE_2_3.intType -> {
                val rootRowProgresIndicatorViewMore =
                    holder.itemView.findViewById<ViewGroup>(R.id.cl_root)
                // Margins must be set before the params are assigned, because assigning is what
                // requests a new layout. Values go to setMargins, so they are pixels: none when
                // refresh is enabled, 5 on each side otherwise.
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
            // Same margin rule as the swimlane cells above, applied here to the item root instead
            // of cl_root.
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
            // In a vertical grid the medium movie cell keeps the params from its own layout.
            GridItemType.MOVIE_MEDIUM.intType -> if (!isVerticalGrid) {
                holder.itemView.findViewById<ViewGroup>(R.id.movieMediumRootId).layoutParams = cellWrapContentWidth
            }
            GridItemType.PLAYER_PANEL_MOVIE.intType -> holder.itemView.findViewById<ViewGroup>(R.id.movieRoodId).layoutParams = cellWrapContentWidth
        }

        // The checks run in order and only the first match binds. A holder class must be tested
        // before any class it extends. When the item lacks the field or subtype a branch needs,
        // nothing is bound and the holder keeps its earlier views.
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
            // content wins over category. When both are null nothing is bound.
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
            // Both checks can pass. When content and channelContent are both set, onBind runs
            // twice and the channel call comes last.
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
            // The item itself is passed only when it is a SideHeaderNotFocusable, else null.
            // fromWatchList falls back to false for anything that is not a CategoryContent.
            contentList[position].category?.run {
                val categoryHeaderViewHolder = holder as CategoryHeaderViewHolder
                categoryHeaderViewHolder.onBind(this, contentList[position] as? SideHeaderNotFocusable, (contentList[position] as? CategoryContent)?.fromWatchList ?: false)
            }
        } else if (holder is EndSeeMoreViewHolder) {
            (contentList[position] as? EndSeeMoreCell)?.run {
                val endSeeMoreViewHolder = holder as EndSeeMoreViewHolder
                endSeeMoreViewHolder.onBind(this)
            }
        } else if (holder is FollowingSeasonViewHolder) {
            // A PrevSeasonCell is tried first. Otherwise the item must be a NextSeasonCell for
            // anything to bind.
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
            // Only the two side-header types bind. The small header gets an empty subtitle and no
            // background image. Any other item leaves the holder as it was.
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
            }

        } else if (holder is ButtonViewHolder) {
            (contentList[position] as? ButtonCell)?.run {
                val buttonViewHolder = holder as ButtonViewHolder
                buttonViewHolder.onBind(this.title)
            }
        } else if (holder is SeriesHeaderViewHolder) {
            contentList[position].content?.run {
                // Both series holders are bound through ABSSeriesViewHolder. The header variant
                // gets no channel or row number.
                val seriesHeaderViewHolder: ABSSeriesViewHolder = holder as ABSSeriesViewHolder
                seriesHeaderViewHolder.onBind(position, this, mShowEpisodeText, mIsItemPageEpisodes)
            }
        } else if (holder is SeriesViewHolder) {
            contentList[position].run {
                val content = this.content
                if (content != null) {
                    val seriesViewHolder: ABSSeriesViewHolder = holder as ABSSeriesViewHolder
                    // The fifth argument is always null here. channelContent and rowNumber may be
                    // null too.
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
                // The second flag is true only for ChannelLargeLiveContent. isCatchUp is null
                // unless the item is a ChannelSmallContent.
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
            // Both kids item page holders take the whole item with no type or null check.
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
                // A CreditsContent without credits binds nothing.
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
            // Only CollectionContent supplies an image URL. The kids character, playlist and panel
            // types pass null and rely on the category alone.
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
                // holder is smart-cast by the is check, so no explicit cast is needed.
                holder.onBind(this)
            }
        }

        // The long-click listener is set on every holder, including those excluded from the step
        // below.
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
            // The time text is toggled off with the list index, while setListeners gets the raw
            // adapter position.
            toggleTimeTextView(false, timeTextView, position)
            setListeners(holder, pos)
        }
    }

}
