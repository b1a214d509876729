package com.zenbezo.yestv.ui.activities.main

import android.os.Bundle
import android.view.View
import com.zenbezo.architecture.mvvm.view.LLBaseActivity
import com.zenbezo.architecture.navigation.fragment.OAPendingFragmentEntry
import com.zenbezo.yestv.TopLevelFragment
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.databinding.ActivityMainBinding
import com.zenbezo.yestv.enums.FocusMovment
import com.zenbezo.yestv.enums.NotificationType
import com.zenbezo.yestv.enums.PlayType
import com.zenbezo.yestv.eventbus.EventObserver
import com.zenbezo.yestv.helpers.BookingRemovalState
import com.zenbezo.yestv.interfces.UpdatableAvatar
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.FocusManager
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.managers.NumericKeyboardStateListener
import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.models.AllSeasonEpisodesCell
import com.zenbezo.yestv.models.ChannelLargeLiveContent
import com.zenbezo.yestv.models.ChannelsScheduleContent
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.CreditsContent
import com.zenbezo.yestv.models.StartOverContent
import com.zenbezo.yestv.models.SwimlaneInnerPageType
import com.zenbezo.yestv.models.getHboRecommendation
import com.zenbezo.yestv.ui.activities.openPlayerFragment
import com.zenbezo.yestv.ui.fragments.dialogs.CodeDialogFragment
import com.zenbezo.yestv.ui.fragments.epg_channels.EPGChannelsFragment
import com.zenbezo.yestv.ui.fragments.player.PlayerFragment
import com.zenbezo.yestv.ui.fragments.quick_actions.QuickActionFragment
import com.zenbezo.yestv.ui.fragments.radio.RadioFragment
import com.zenbezo.yestv.ui.fragments.settings_system_checkups.SettingsSystemCheckupsFragment
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page.SwimlaneInnerPageFragment
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperFragment
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.utils.extensions.disableFocusOfCurrentFragment
import com.zenbezo.yestv.utils.extensions.getFixedTitle
import com.zenbezo.yestv.utils.extensions.getFullContentExtension
import com.zenbezo.yestv.utils.extensions.getWishListCategoryId
import com.zenbezo.yestv.utils.extensions.intArrayOfLocationArguments
import com.zenbezo.yestv.utils.extensions.isChannelBlocked
import com.zenbezo.yestv.utils.extensions.isContentBlocked
import com.zenbezo.yestv.utils.extensions.isPurchaseSVOD
import com.zenbezo.yestv.utils.extensions.isSensitiveChannel
import com.zenbezo.yestv.utils.extensions.isSensitiveContent
import com.zenbezo.yestv.utils.extensions.navigateToExternalApp
import com.zenbezo.yestv.utils.extensions.openCategoryInnerPage
import com.zenbezo.yestv.utils.extensions.openDeepLink
import com.zenbezo.yestv.utils.extensions.setDataForPanel
import com.zenbezo.yestv.utils.extensions.setMoviesPanelList
import com.zenbezo.yestv.views.YTVNotificationToast
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.managers.ChannelsManager
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.VODManager
import com.zenbezo.yestvsdk.managers.YTVLog
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem

class MainActivity :
    LLBaseActivity<MainActivityViewModel, ActivityMainBinding, MainActivity.TopLevelFragmentType>(),
    QuickActionFragment.OnQuickActionClicked, EventObserver, YTVProfileManager.UserProfileManagerCallback,
    UpdatableAvatar, YTVProfileManager.TweensToAdultUpdateSuccessListener, NumericKeyboardStateListener {

    private var lastClickTime: Long = 0

    /**
     * Routes a cell click to the screen, player or dialog for its GoToAction. Nothing happens
     * unless a TopLevelFragment with a current fragment exists. The ActionButtonGoToCatchUp and
     * ActionButtonStartOver branches return early, so they never reach the main-container step at
     * the end.
     */
    fun onCellClick(index: Int, action: GoToAction, content: ContentTypes, cellImageView: View?, isFromZap: Boolean) {
        YTVLog.getInstance().apiLog("***** MOVE TO GoToAction ${action.name}")
        // Recorded before the fragment check, so the time is updated even when the click is then
        // ignored.
        lastClickTime = System.currentTimeMillis()
        // Uses the first TopLevelFragment found among the activity's fragments. Navigation goes
        // through its current fragment.
        val topLevelFragment = supportFragmentManager.fragments.filterIsInstance<TopLevelFragment>().firstOrNull()
        val currentFragment = topLevelFragment?.currentFragment
        if (currentFragment != null) {
            // Set before dispatching so the screen that opens or takes focus treats this as
            // forward movement.
            FocusManager.getInstance().focusMovment = FocusMovment.MOVE_FORWARD
            when (action) {
                GoToAction.GoToChannelPage -> {
                    currentFragment.drillDown(
                        OAPendingFragmentEntry(
                            TopLevelFragment.FragmentType.CHANNEL_PAGE,
                            SwimlaneInnerPageFragment.createChannelArguments(content.channelContent)
                        ), false
                    )
                }

                GoToAction.GoToMovieItemPage, GoToAction.GoToSeriesItemPage -> {
                    currentFragment.drillDownCustomAnimation(
                        OAPendingFragmentEntry(
                            TopLevelFragment.FragmentType.ITEM_PAGE,
                            SwimlaneInnerPageFragment.createItemPageArguments(
                                content.content,
                                cellImageView?.intArrayOfLocationArguments()
                            )
                        ), false, getAnimScale()
                    )
                }

                GoToAction.PreviewItemPage -> content.content?.let {
                    openItemPageFragment(it, cellImageView, currentFragment)
                }

                GoToAction.GoToItemPageFromAlsoWatched -> content.scheduleItem?.let {
                    openItemPageFragment(it, cellImageView, currentFragment)
                }

                GoToAction.GoToWishListPage, GoToAction.GoToMySeriesList, GoToAction.GoToMyMovieList,
                GoToAction.ActionButtonGoToWishList -> {
                    // With an empty list nothing is opened, so focus is handed back to whichever
                    // page type is current, after the toast.
                    if (YTVContentManager.instance.isMyWatchingListEmpty) {
                        YTVNotificationToast(
                            YTVApp.appContext,
                            NotificationType.WISH_LIST_EMPTY
                        ).show()
                        (currentFragment as? SwimlaneWrapperFragment)?.enableFocus()
                        (currentFragment as? SwimlaneInnerPageFragment)?.enableFocus()
                    } else {
                        // The full wish-list category is requested only when a wish-list category
                        // id is configured.
                        ConfigurationManager.getInstance().emMappingData.getWishListCategoryId()?.let {
                            viewModel?.getFullCategory(it)
                        }
                    }
                }

                GoToAction.GoToContinueWatching -> currentFragment.drillDown(
                    OAPendingFragmentEntry(
                        TopLevelFragment.FragmentType.CONTINUE_WATCHING,
                        SwimlaneInnerPageFragment.createContinueWatchingArguments()
                    ), false
                )

                GoToAction.GoToAllChannels -> {
                    currentFragment.drillDown(
                        OAPendingFragmentEntry(
                            TopLevelFragment.FragmentType.All_CHANNELS,
                            SwimlaneInnerPageFragment.createAllChannelsArguments()
                        ), false
                    )
                }

                GoToAction.GoToAllCatchupChannels -> {
                    currentFragment.drillDown(
                        OAPendingFragmentEntry(
                            TopLevelFragment.FragmentType.All_CHANNELS,
                            SwimlaneInnerPageFragment.createAllChannelsArguments(true, content.category)
                        ), false
                    )
                }

                GoToAction.GoToCollection -> {
                    openCategoryInnerPage(
                        currentFragment,
                        cellImageView,
                        content.category,
                        getAnimScale(),
                        TopLevelFragment.FragmentType.COLLECTION,
                        SwimlaneInnerPageType.COLLECTION,
                        contentId = if (content.content?.isChannelSvod == true || content.content?.isPurchaseSVOD == true) {
                            // A content id goes to the collection page only for SVOD channel or
                            // SVOD purchase content. Otherwise it is null.
                            content.content?.id
                        } else null
                    )
                }

                GoToAction.GoToCategoryPage -> {
                    openCategoryInnerPage(
                        currentFragment,
                        cellImageView ?: viewDataBinding.root,
                        content.category,
                        getAnimScale(),
                        TopLevelFragment.FragmentType.CATEGORY,
                        SwimlaneInnerPageType.CATEGORY,
                        content.shop?.shopKey
                    )
                }

                GoToAction.GoToCreditsPage -> {
                    currentFragment.drillDown(
                        OAPendingFragmentEntry(
                            TopLevelFragment.FragmentType.ACTOR_PAGE,
                            cellImageView?.intArrayOfLocationArguments()?.let {
                                // Actor arguments are built only when a cell image view exists.
                                // Without one the entry gets null arguments.
                                SwimlaneInnerPageFragment.createActorArguments(
                                    (content as? CreditsContent)?.credits?.name, (content as? CreditsContent)?.imageUrl,
                                    it
                                )
                            }
                        ), false
                    )
                }

                GoToAction.ActionAllSeasonEpisodes -> {
                    (content as? AllSeasonEpisodesCell)?.let { allSeasonEpisodesCell ->
                        currentFragment.drillDownCustomAnimation(
                            OAPendingFragmentEntry(
                                TopLevelFragment.FragmentType.All_SEASON_EPISODES,
                                SwimlaneInnerPageFragment.createAllSeasonEpisodesArguments(
                                    allSeasonEpisodesCell.show,
                                    cellImageView?.intArrayOfLocationArguments(),
                                    allSeasonEpisodesCell.seasonIndex,
                                    allSeasonEpisodesCell.episodeIndex
                                )
                            ), false, getAnimScale()
                        )
                    }
                }

                GoToAction.SettingGoToUI -> {
                    currentFragment.drillDown(OAPendingFragmentEntry(TopLevelFragment.FragmentType.SETTINGS_UI, null), false)
                }

                GoToAction.SettingGoToAccount -> {
                    currentFragment.drillDown(
                        OAPendingFragmentEntry(
                            TopLevelFragment.FragmentType.SETTINGS_ACCOUNT,
                            Bundle()
                        ), false
                    )
                }
                GoToAction.SettingGoToSystem -> {
                    currentFragment.drillDown(OAPendingFragmentEntry(TopLevelFragment.FragmentType.SETTINGS_SYSTEM, null), false)
                }
                GoToAction.GoToTrailerPlayer -> {
                    // A category trailer plays the first trailer category id as standalone
                    // content.
                    content.category?.let {
                        openPlayerFragment(
                            PlayerFragment.createArguments(
                                it.trailerCategoryIds?.firstOrNull(),
                                PlayType.TRAILER,
                                YTVContentType.standalone,
                                false
                            )
                        )
                    }

                    // Trailer which is part of content like for movie (code guarded when the content is blocked)
                    content.content?.let { trailerContent ->
                        if (trailerContent.isContentBlocked() &&
                            DataManager.instance.shouldRequestCodeAgain(trailerContent.trailerContentID)
                        ) {
                            (currentFragment as? SwimlaneInnerPageFragment)?.enableFocus()
                            // The title is a localisation key chosen by sensitivity.
                            CodeDialogFragment(
                                if (trailerContent.isSensitiveContent()) {
                                    "kParentalControlSensitiveContentTitle"
                                } else {
                                    "kParentalControlTitle"
                                },
                                0,
                                CodeListener(trailerContent, this)
                            ).show(supportFragmentManager, CodeDialogFragment.TAG)
                        } else {
                            openPlayerFragment(
                                PlayerFragment.createArguments(
                                    trailerContent.trailerContentID,
                                    PlayType.TRAILER,
                                    trailerContent.contentType,
                                    false
                                )
                            )
                        }
                    }
                }
                GoToAction.GoToPlayerRestart -> {
                    // Starts playback from the beginning. Standalone content uses its own id.
                    // Other types use the last played episode, falling back to the content's own
                    // id.
                    val playType = PlayType.START_OVER
                    // Stays empty when the click carries no content.
                    var contentId = ""
                    val contentType = content.content?.let {
                        contentId = if (it.contentType == YTVContentType.standalone) {
                            it.id
                        } else {
                            YTVContentManager.instance.lastPlayedEpisodeId ?: it.id
                        }
                        it.contentType
                    }
                    // Set before the player opens, so the player can read the clicked content.
                    PlayerManager.getInstance().nextContent = content
                    openPlayerFragment(
                        PlayerFragment.createArguments(
                            contentId,
                            playType,
                            contentType,
                            content.content?.getFixedTitle()?.first as String?,
                            content.content?.getFixedTitle()?.second as String?
                        )
                    )
                }
                GoToAction.GoToPlayer, GoToAction.GoToKidsChannelItemPage -> {
                    // Focus is turned off before choosing between the code dialog and the player.
                    // CellCodeListener receives the current fragment, presumably so it can deal
                    // with focus afterwards.
                    disableFocusOfCurrentFragment()
                    val settings = setDataForPlayer(content)
                    PlayerManager.getInstance().nextContent = content
                    // Each check below overwrites the previous result rather than combining with
                    // it. The last check that applies decides: schedule item over content over
                    // channel, then a channel-typed content id, then a start-over channel.
                    var needCodePlayer = false
                    content.channelContent?.let {
                        DataManager.instance.lastChannel = it
                        needCodePlayer = it.isChannelBlocked()
                    }
                    content.content?.let {
                        // Content that is not itself blocked still needs a code when its channel
                        // is blocked.
                        needCodePlayer = if (!it.isContentBlocked()) {
                            it.channel?.isChannelBlocked() == true
                        } else true
                    }
                    content.scheduleItem?.let {
                        needCodePlayer = it.isContentBlocked()
                    }
                    if (content.content?.contentType == YTVContentType.channel) {
                        content.content?.id?.let {
                            // For channel-typed content, the channel looked up by the content id
                            // decides, replacing the content-level result above.
                            needCodePlayer = ChannelsManager.getInstance().getChannel(it).isChannelBlocked()
                        }
                    }
                    // Start-over content also sets the large landscape image and, when live, the
                    // live-restart flag. Its channel's blocked state replaces any earlier code
                    // decision.
                    if (content is StartOverContent) {
                        val landscapeContent = content.content
                        YTVContentManager.instance.imageUrl = MediaManager.getImageUrl(
                            MediaManager.ImageType.LANDSCAPE_LARGE,
                            landscapeContent.media
                        )
                        if(content.content.isLive){
                            DataManager.instance.liveRestart = true
                        }
                        landscapeContent.channel?.let {
                            val currentChannel =
                                YTVContentManager.instance.getChannelById(it.id)
                            currentChannel?.let {
                                needCodePlayer = it.isChannelBlocked()
                            }
                        }
                    }

                    if (content is ChannelLargeLiveContent && !isFromZap) {
                        // Only a toast. Playback below still goes ahead for a live channel whose
                        // designated item starts in the future. Zapping skips the toast.
                        if (content.channelContent?.designatedLiveScheduledItem?.let { it.startDate > System.currentTimeMillis() } == true) {
                            YTVNotificationToast(
                                YTVApp.appContext,
                                NotificationType.FUTURE_CONTENT_NOT_PAYABLE_LIVE_CHANNEL
                            ).show()
                        }
                    }

                    // A code is asked for only when something is blocked and DataManager still
                    // requires a code for this content id. Otherwise playback opens directly.
                    if (needCodePlayer && DataManager.instance.shouldRequestCodeAgain(settings.first)) {

                        // The sensitive-content title is used if any of content, schedule item or
                        // channel is sensitive.
                        val needSensitiveTitle = content.content?.isSensitiveContent() ?: false ||
                                content.scheduleItem?.isSensitiveContent() ?: false ||
                                content.channelContent?.isSensitiveChannel() ?: false
                        val title: String = if (needSensitiveTitle) {
                            "kParentalControlSensitiveContentTitle"
                        } else {
                            "kParentalControlTitle"
                        }
                        CodeDialogFragment(
                            title, 0, CellCodeListener(
                                content, settings, this, currentFragment
                            )
                        ).show(supportFragmentManager, CodeDialogFragment.TAG)
                    } else {
                        // On a VOD restart the panel lists are filled before the player opens.
                        // Movies use the movie list. Non-booking episodes use the episodes of
                        // their season.
                        if (DataManager.instance.isVodRestart && content.content?.contentType == YTVContentType.standalone
                            && content.content !is YTVScheduledItem) {
                            content.content?.setMoviesPanelList()
                        }
                        if (DataManager.instance.isVodRestart &&
                            content.content?.contentType == YTVContentType.episode &&
                            content.content?.isBookingContent() == false
                        ) {

                            // A cached show gives the season's episodes at once. Otherwise a VOD
                            // callback is registered before the season is requested, so the reply
                            // has a listener when it arrives.
                            if (YTVContentManager.instance.shows?.containsKey(content.content?.showId) == true) {
                                val showFromEpisode =
                                    content.content?.let { it1 ->
                                        YTVContentManager.instance.getShowFromEpisode(
                                            it1
                                        )
                                    }
                                showFromEpisode?.let {
                                    YTVContentManager.instance.episodesPanelList =
                                        showFromEpisode.getAllEpisodesBySeason(
                                            showFromEpisode.seasons?.get(
                                                showFromEpisode.getSeasonIndex(
                                                    content.content?.seasonNumber
                                                )
                                            )
                                                ?.season?.seasonNumber,
                                            content.content?.episodeNumber
                                        )
                                }
                            } else {
                                content.content?.let { VODManager.getInstance().addVODContentCallbackListener(EpisodeVodCallback(it)) }
                                content.content?.let { YTVContentManager.instance.getSeasonFromEpisode(it) }
                            }
                        }
                        // Outside catch-up, the channel now playing becomes lastChannel. The
                        // previous lastChannel is pushed to the recent channels first, because it
                        // is overwritten on the next line.
                        if (settings.second.isCatchup.not()) {
                            PlayerManager.getInstance().currentPlayContentId?.let { channelID ->
                                YTVContentManager.instance.getChannelById(channelID)?.let {
                                    DataManager.instance.lastChannel?.id?.let {
                                        PlayerManager.getInstance().setRecentChannel(it)
                                    }
                                    DataManager.instance.lastChannel = it
                                }
                            }
                        }
                        // When the click carries no channel, the schedule item's channel is still
                        // saved to recents.
                        if (content.channelContent?.id == null) {
                            content.scheduleItem?.channel?.id?.let { channelId ->
                                PlayerManager.getInstance().saveChannelToRecants(channelId)
                            }
                        }
                        openPlayerFragment(
                            PlayerFragment.createArguments(
                                settings.first, settings.second,
                                settings.third, content.content?.getFixedTitle()?.first as String?,
                                content.content?.getFixedTitle()?.second as String?,
                                true
                            )
                        )
                    }
                }

                GoToAction.ActionButtonGoToCatchUp -> {
                    content.scheduleItem?.let {
                        // The item's current channel id is used, or a fixed channel id when the
                        // item has none.
                        PlayerManager.getInstance()?.let { playerManager ->
                            playerManager.currentChannel = it.currentChannelId ?: "CH36"
                            playerManager.currentScheduledItem = it
                        }
                        // Panel data and the player's channel and item are set before playCatchup
                        // so it uses this item.
                        it.setDataForPanel()
                    }
                    playCatchup(content)
                    return
                }

                GoToAction.ActionButtonStartOver -> {
                    if (content.content?.isLive == true) {
                        // A live item starts over from the full content of its channel's current
                        // EPG item, loaded asynchronously through FullContentCallback. Non-live
                        // items go straight to catch-up.
                        YTVContentManager.instance
                            .getChannelById((content.content as? YTVScheduledItem)?.channelID)
                            ?.currentEpgScheduledItem?.content?.let { liveContent ->
                                YTVContentManager.instance.getFullContentExtension(
                                    liveContent,
                                    false, FullContentCallback(liveContent, this, index, cellImageView)
                                )
                            }
                    } else {
                        playCatchup(content)
                    }
                    return
                }

                GoToAction.GoToPlayerFromEPG -> playCatchup(content)

                GoToAction.GoToRadioPanel -> currentFragment.drillDown(
                    OAPendingFragmentEntry(
                        TopLevelFragment.FragmentType.RADIO_PANEL,
                        RadioFragment.createArguments(content.channelContent?.radioableLogicalNumber ?: 0)
                    ), false
                )

                GoToAction.GoToEPGChannelsPage -> {
                    (content as? ChannelsScheduleContent)?.let {
                        // The EPG page opens only when the cell has a calendar value, which is
                        // passed as a long.
                        it.calendar?.let { date ->
                            currentFragment.drillDown(
                                OAPendingFragmentEntry(
                                    TopLevelFragment.FragmentType.EPG_CHANNELS,
                                    EPGChannelsFragment.createArguments(date.toLong(), it.channelIndex)
                                ), false
                            )
                        }
                    }
                }

                GoToAction.GoToSearch -> {
                    val swimlaneFragment = currentFragment as? SwimlaneWrapperFragment
                    // Switches the swimlane wrapper to tab index 1 instead of drilling down.
                    swimlaneFragment?.viewModel?.goToTab(1)
                }

                GoToAction.RebuildBookingInnerPage -> viewModel?.onBookingRemoval(BookingRemovalState.RemoveSingleContent(content.content))

                // Back is posted with a one second delay rather than run at once, and only if the
                // main handler exists.
                GoToAction.GoBackAfterDeleteShow -> YTVApp.mainHandler?.postDelayed({
                    onBackPressed()
                }, 1000)

                GoToAction.ActionExternalChannelApp -> {
                    navigateToExternalApp(
                        content.scheduleItem?.channelID ?: content.content?.id ?: "",
                        ExternalAppCallback(currentFragment)
                    )
                }

                GoToAction.SettingGoToInternetCheck -> checkSpeed()
                GoToAction.SettingGoToWifi -> purchaseWifiDialog()

                GoToAction.SettingGoToSystemCheckups -> SettingsSystemCheckupsFragment().show(
                    supportFragmentManager,
                    SettingsSystemCheckupsFragment::class.simpleName
                )

                GoToAction.GoToTweensActivity -> goToTweensActivity()

                GoToAction.GoToKidsActivity -> goToKidsActivity()

                GoToAction.ClickPromotionalTrailer -> content.category?.let { config ->
                    openPlayerFragment(
                        PlayerFragment.createArguments(
                            config.trailer?.trailerContentId,
                            PlayType.PROMOTIONAL_FULL_TRAILER,
                            YTVContentType.standalone,
                            false,
                            true
                        )
                    )
                    // Cleared after the full promotional trailer is opened.
                    YTVContentManager.instance.playSmallPromotionalTrailer = false
                }

                GoToAction.ActionHboRecommendation -> {
                    val hboRecommendationData = getHboRecommendation(content)
                    val ytvContent = YTVContentManager.instance.hboPromotionalContent
                    val deepLink = hboRecommendationData?.deepLink
                    // The deep link is tried only for entitled promotional content that has a
                    // link. If it is not tried or does not open, the promotional content's item
                    // page opens instead.
                    val isDeepLinkOpened = if (ytvContent != null && ytvContent.isEntitled && deepLink != null) {
                        openDeepLink(deepLink)
                    } else false
                    if (isDeepLinkOpened.not()) {
                        YTVContentManager.instance.hboPromotionalContent?.let { promotionalContent ->
                            currentFragment.drillDownCustomAnimation(
                                OAPendingFragmentEntry(
                                    TopLevelFragment.FragmentType.ITEM_PAGE,
                                    SwimlaneInnerPageFragment.createItemPageArguments(
                                        promotionalContent,
                                        cellImageView?.intArrayOfLocationArguments()
                                    )
                                ), false, getAnimScale()
                            )
                        }
                    }
                }

                else -> {}
            }
            // Actions flagged this way make the main container visible after their navigation has
            // been started.
            if (action.shouldGoToMainContainer) {
                viewDataBinding.mainContainer.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        /**
         * Shared reference to the activity, readable from anywhere in the process.
         */
        var instance: MainActivity? = null
    }

    /**
     * Top-level fragment types this activity's base class is parameterised with.
     */
    enum class TopLevelFragmentType : TopLevelFragmentsTypes {
        SWIMLANE_WRAPPER, ADULTS_SPLASH
    }
}
