package com.zenbezo.yestv.ui.activities.main

import android.animation.Animator
import android.os.Debug
import android.view.View
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zenbezo.architecture.mvvm.view.LLBaseActivity
import com.zenbezo.architecture.navigation.fragment.OAPendingFragmentEntry
import com.zenbezo.yestv.GlideApp
import com.zenbezo.yestv.TopLevelFragment
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.databinding.ActivityMainBinding
import com.zenbezo.yestv.enums.PlayType
import com.zenbezo.yestv.eventbus.EventObserver
import com.zenbezo.yestv.interfces.UpdatableAvatar
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.NumericKeyboardStateListener
import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.PromotionalPurchaseData
import com.zenbezo.yestv.ui.activities.getCurrentFragmentCompat
import com.zenbezo.yestv.ui.fragments.dialogs.CodeDialogFragment
import com.zenbezo.yestv.ui.fragments.player.PlayerFragment
import com.zenbezo.yestv.ui.fragments.promotional_purchase.PromotionalPurchaseFragment
import com.zenbezo.yestv.ui.fragments.quick_actions.QuickActionFragment
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.utils.extensions.GoToAction.ActionButtonGoToCatchUp
import com.zenbezo.yestv.utils.extensions.GoToAction.ActionButtonStartOver
import com.zenbezo.yestv.utils.extensions.GoToAction.GoToLiveChannelById
import com.zenbezo.yestv.utils.extensions.GoToAction.GoToPlayer
import com.zenbezo.yestv.utils.extensions.GoToAction.GoToPlayerFromEPG
import com.zenbezo.yestv.utils.extensions.customBack
import com.zenbezo.yestv.utils.extensions.getFullContentExtension
import com.zenbezo.yestv.utils.extensions.getNewChannelIfCurrentIsBlock
import com.zenbezo.yestv.utils.extensions.getStartChannelId
import com.zenbezo.yestv.utils.extensions.isChannelBlocked
import com.zenbezo.yestv.utils.extensions.isPlayerFragmentLast
import com.zenbezo.yestv.utils.extensions.setDataForPanel
import com.zenbezo.yestvsdk.managers.ChannelsManager
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem

class MainActivity : LLBaseActivity<MainActivityViewModel, ActivityMainBinding, MainActivity.TopLevelFragmentType>(),
    QuickActionFragment.OnQuickActionClicked, EventObserver, YTVProfileManager.UserProfileManagerCallback,
    UpdatableAvatar, YTVProfileManager.TweensToAdultUpdateSuccessListener, NumericKeyboardStateListener {

    private var isFromDeepLink = false

    /**
     * Kept apart from TopLevelFragmentType, the activity's type parameter. Both implement
     * TopLevelFragmentsTypes, so loadScreen accepts either.
     */
    enum class PreviewPlayerFragmentType : TopLevelFragmentsTypes {
        PLAYER
    }

    enum class TopLevelFragmentType : TopLevelFragmentsTypes {
        SWIMLANE_WRAPPER,
        ADULTS_SPLASH
    }

    fun onBackPressToPlayer(index: Int, action: GoToAction, content: ContentTypes, view: View?) {
        // Back clicks are ignored entirely while canHandleBackClick() is false.
        if (!canHandleBackClick()) {
            return
        }

        // first() needs at least one attached fragment. The cast yields null for any other
        // fragment type.
        val currentTopLevelFragment = (supportFragmentManager.fragments.first() as? TopLevelFragment)

        if (currentTopLevelFragment != null) {
            // "!= false" treats a null fragment list like "player is last", so both cases pop back
            // toward the player.
            if (currentTopLevelFragment.getFragmentList()?.isPlayerFragmentLast() != false) { // player is the last fragment, or there is no fragment list
                supportFragmentManager.customBack()
                // The player is only reused when the top fragment took the back press. Otherwise
                // the activity's default back handling runs below.
                if (consumedByTopFragment()) {
                    val currentFragment = supportFragmentManager.fragments.first() as? TopLevelFragment
                    val playerFragment = currentFragment?.currentFragment as? PlayerFragment

                    when (action) {
                        ActionButtonGoToCatchUp -> {
                            // Falls back to a fresh player launch via onCellClick when no
                            // PlayerFragment view model is reachable.
                            playerFragment?.getViewModel()?.let { playerViewModel ->
                                playerViewModel.mockPlayScheduledItemFrom(content)
                            } ?: onCellClick(index, GoToPlayerFromEPG, content, view)
                        }
                        ActionButtonStartOver -> {
                            content.content?.let { ytvContent ->
                                if (ytvContent.isLive) {
                                    val currentProgram = YTVContentManager.getInstance().getChannelById((content.content as? YTVScheduledItem)?.channelID)
                                    // Live items restart from the channel's current EPG item,
                                    // which is resolved asynchronously before playback.
                                    YTVContentManager.getInstance().getFullContentExtension(currentProgram?.currentEpgScheduledItem?.content, true) {
                                        playerFragment?.getViewModel()?.mockPlayRestartItem(it)
                                    }
                                } else { // not live
                                    content.content?.let { item ->
                                        playerFragment?.getViewModel()?.mockPlayStartOverItem(content.content?.restartContentId, item, null)
                                    } ?: onCellClick(index, GoToPlayerFromEPG, content, view)
                                }
                            } ?: onCellClick(index, GoToPlayerFromEPG, content, view)
                        }
                        GoToLiveChannelById -> {
                            playerFragment?.getViewModel()?.mockPlayChannelItem(content.channelContent, false, true)
                                ?: onCellClick(index, GoToPlayer, content, view)
                        }
                        else -> onCellClick(index, GoToPlayer, content, view)
                    }
                    // Returning here keeps super.onBackPressed from running after the player has
                    // already been told what to play.
                    return
                }
                super.onBackPressed()
            } else { // player is not the last fragment
                // The player isn't on top, so every action opens it through onCellClick, the same
                // as a swimlane click.
                when (action) {
                    // If not in Player add the PlayerFragment on top as if clicked from SwimLane
                    ActionButtonGoToCatchUp -> {
                        content.scheduleItem?.let { item ->
                            PlayerManager.getInstance()?.let { playerManager ->
                                playerManager.setCurrentChannel(item.currentChannelId ?: "CH36")
                                playerManager.setCurrentScheduledItem(item)
                            }
                            item.setDataForPanel()
                        }
                        onCellClick(index, GoToPlayerFromEPG, content, view)
                    }
                    ActionButtonStartOver -> {
                        if (content.content?.isLive == true) {
                            val currentProgram = YTVContentManager.getInstance().getChannelById((content.content as? YTVScheduledItem)?.channelID)
                            // If the channel has no current EPG content, nothing is opened.
                            currentProgram?.currentEpgScheduledItem?.content?.let { programContent ->
                                YTVContentManager.getInstance().getFullContentExtension(programContent) {
                                    onCellClick(index, GoToPlayer, it, view)
                                }
                            }
                        } else {
                            onCellClick(index, GoToPlayerFromEPG, content, view)
                        }
                    }
                    GoToLiveChannelById -> onCellClick(index, GoToPlayer, content, view)
                    else -> onCellClick(index, GoToPlayer, content, view)
                }
            }
        } else { // first fragment is not a TopLevelFragment
            // Same handling as the player-is-last branch, used when the first fragment isn't a
            // TopLevelFragment.
            supportFragmentManager.customBack()
            if (consumedByTopFragment()) {
                val playerFragment = ((supportFragmentManager.fragments.first() as? TopLevelFragment)?.currentFragment as? PlayerFragment)
                when (action) {
                    ActionButtonGoToCatchUp -> {
                        playerFragment?.getViewModel()?.let { playerViewModel ->
                            playerViewModel.mockPlayScheduledItemFrom(content)
                        } ?: onCellClick(index, GoToPlayerFromEPG, content, view)
                    }
                    ActionButtonStartOver -> {
                        content.content?.let { ytvContent ->
                            if (ytvContent.isLive) {
                                val currentProgram = YTVContentManager.getInstance().getChannelById((content.content as? YTVScheduledItem)?.channelID)
                                YTVContentManager.getInstance().getFullContentExtension(currentProgram?.currentEpgScheduledItem?.content, true) {
                                    playerFragment?.getViewModel()?.mockPlayRestartItem(it)
                                }
                            } else { // not live
                                content.content?.let { item ->
                                    playerFragment?.getViewModel()?.mockPlayStartOverItem(content.content?.restartContentId, item, null)
                                } ?: onCellClick(index, GoToPlayerFromEPG, content, view)
                            }
                        } ?: onCellClick(index, GoToPlayerFromEPG, content, view)
                    }
                    GoToLiveChannelById -> {
                        playerFragment?.getViewModel()?.mockPlayChannelItem(content.channelContent, false, true)
                            ?: onCellClick(index, GoToPlayer, content, view)
                    }
                    else -> onCellClick(index, GoToPlayer, content, view)
                }
                return
            }
            super.onBackPressed()
        }
    }

    fun goToHome() {
        val skipToSwimlaneOnNextAdultLaunch = ConfigurationManager.getInstance().shouldSkipToSwimlaneOnNextAdultLaunch()

        val isDataLineFirstLoad = DataManager.getInstance().isFirstLoad
        // Deep links are honoured only on the first data load, and only when the skip-to-swimlane
        // flag is off.
        if (isDataLineFirstLoad && (!skipToSwimlaneOnNextAdultLaunch)) {
            DataManager.getInstance().getDeepLink()?.let { deeplinkUri ->
                isFromDeepLink = true
                // The channel id comes from the deep link's "p1" field, with a fixed literal when
                // that field is absent.
                val channelById = deeplinkUri.fields["p1"] as String? ?: "12"

                YTVContentManager.getInstance().getChannelBy(channelById)?.let { channel ->
                    PlayerManager.getInstance().setRecentChannel(channel.id)
                }

                // Clearing the URI keeps later calls from replaying the same deep link.
                DataManager.getInstance().deepLinkUri = null
            }

            ConfigurationManager.getInstance().setDeepLinkChannelOnNextAdultLaunch(null)

            if (SettingsManager.getInstance().getBlockedChannels()?.contains("") == true) {
                // Passing the code opens the player. Dismissing it drops the deep-link flag and
                // lands on the swimlane instead.
                CodeDialogFragment("kParentalControlTitle", 0, object : CodeDialogFragment.CodeDialogCallback {
                    override fun codeDialogDismissedAfterSucceed() {
                        loadScreen(PreviewPlayerFragmentType.PLAYER)
                        // Observers are registered after loadScreen on every path through
                        // goToHome.
                        setObservers()
                    }

                    override fun codeDialogDismissed() {
                        setFromDeepLink(false)
                        loadScreen(TopLevelFragmentType.SWIMLANE_WRAPPER)
                        setObservers()
                    }
                }).show(supportFragmentManager, CodeDialogFragment.TAG)
            } else {
                loadScreen(PreviewPlayerFragmentType.PLAYER, true)
                setObservers()
            }
        } else {
            loadScreen(TopLevelFragmentType.SWIMLANE_WRAPPER)
            setObservers()

            if (skipToSwimlaneOnNextAdultLaunch) {
                // The target starts as the start channel and is overridden by a deep-link channel
                // only if that id resolves. A blocked target is then swapped for another channel.
                var targetChannelId = ChannelsManager.getInstance().getStartChannelId()

                DataManager.getInstance().getDeepLink()?.let { deeplinkUri ->
                    (deeplinkUri.fields["p1"] as String?)?.let { channelId ->
                        YTVContentManager.getInstance().getChannelBy(channelId)?.getId()?.let { id -> targetChannelId = id }
                    }
                }

                YTVContentManager.getInstance().getChannelById(targetChannelId)?.let { channel ->
                    if (channel.isChannelBlocked()) {
                        targetChannelId = getNewChannelIfCurrentIsBlock()?.getId() ?: ""
                    }
                }

                ConfigurationManager.getInstance().setDeepLinkChannelOnNextAdultLaunch(null)

                // Content id and play type are set together so the player starts the target
                // channel linearly.
                PlayerManager.getInstance().setCurrentPlayContentId(targetChannelId)
                PlayerManager.getInstance().setCurrentPlayType(PlayType.LINEAR)
            }
            // The skip flag is reset on every non-first-load path, so it applies to a single
            // launch only.
            ConfigurationManager.getInstance().skipToSwimlaneOnNextAdultLaunch(false)
        }
    }

    fun openPromotionalPurchaseFragment(promotionalPurchaseData: PromotionalPurchaseData) {
        getCurrentFragmentCompat()?.drillDown(OAPendingFragmentEntry(TopLevelFragment.FragmentType.PROMOTIONAL_PURCHASE,
                PromotionalPurchaseFragment.createPromotionalPurchaseArguments(promotionalPurchaseData, true)), false)
    }

    override fun onTrimMemory(level : Int) {
        // Every trim level except TRIM_MEMORY_UI_HIDDEN gets logged, so hiding the UI alone leaves
        // no breadcrumb.
        if (level == TRIM_MEMORY_RUNNING_LOW ||
                level == TRIM_MEMORY_RUNNING_MODERATE ||
                level == TRIM_MEMORY_RUNNING_CRITICAL ||
                level == TRIM_MEMORY_MODERATE ||
                level == TRIM_MEMORY_BACKGROUND ||
                level == TRIM_MEMORY_COMPLETE
        ) {
            Exception("onTrimMemory").let { ex ->
                val memoryInfo: Debug.MemoryInfo = Debug.MemoryInfo()
                Debug.getMemoryInfo(memoryInfo)
                // Debug.MemoryInfo reports sizes in kB, so multiplying by 1024 gives bytes. The
                // Long literal keeps the product from overflowing Int: 3,000,000 kB would be about
                // 3.07e9 bytes, which is past Int.MAX_VALUE.
                FirebaseCrashlytics.getInstance().log("onTrimMemory amount = ${((memoryInfo.totalPrivateDirty + memoryInfo.totalPrivateClean) * 1024L)}")
            }
        }

        // Glide is trimmed at every level, including UI_HIDDEN, before the framework's own
        // handling.
        YTVApp.appContext?.let { context -> GlideApp.get(context)?.onTrimMemory(level) }
        super.onTrimMemory(level)
    }

    @Suppress("DEPRECATION")
    override fun onLowMemory() {
        Exception("onLowMemory").let { ex ->
            val memoryInfo = Debug.MemoryInfo()
            Debug.getMemoryInfo(memoryInfo)
            // Same kB-to-bytes conversion as in onTrimMemory.
            FirebaseCrashlytics.getInstance().log("onLowMemory amount = ${((memoryInfo.totalPrivateDirty + memoryInfo.totalPrivateClean) * 1024L)}")
        }

        YTVApp.appContext?.let { context -> GlideApp.get(context)?.clearMemory() }
        super.onLowMemory()
    }

    fun panelHint(show: Boolean) {
        if (show) {
            // Places the panel below the bottom of the screen. The animation below then slides it
            // up to translationY 0.
            viewDataBinding?.hintPanelViewId?.let { it.y = (YTVApp.screenHeight + 258F) }

            // The shown hint is scheduled to slide away after 5000 ms.
            YTVApp.mainHandler?.postDelayed({
                panelHintSlideToBottom()
            }, 5000)
        }

        // setListener replaces any earlier listener, so only the latest call's end handler runs.
        viewDataBinding?.hintPanelViewId?.animate()?.setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                viewDataBinding?.hintPanelViewId?.let {
                    // Visibility follows the final alpha: a show ends at alpha 1 and becomes
                    // VISIBLE, a hide ends at alpha 0 and becomes GONE.
                    it.visibility = if (viewDataBinding?.hintPanelViewId?.alpha == 1F) View.VISIBLE else View.GONE
                }
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }
        })?.setDuration(300)?.translationY(if (show) 0F else -258F)?.alpha(if (show) 1F else 0F)
    }

    companion object {
        @JvmStatic
        var instance: MainActivity? = null
    }
}
