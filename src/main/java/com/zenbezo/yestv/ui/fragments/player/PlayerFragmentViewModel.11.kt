package com.zenbezo.yestv.ui.fragments.player

import com.zenbezo.architecture.mvvm.viewModel.LLBaseViewModel
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.helpers.BlueDotData
import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.PromotionalTrailerContent
import com.zenbezo.yestv.models.SwimlaneTwoOnThreeContent
import com.zenbezo.yestv.ui.activities.kids.KidsActivity
import com.zenbezo.yestv.ui.activities.main.MainActivity
import com.zenbezo.yestv.ui.activities.tweens.TweensActivity
import com.zenbezo.yestv.ui.fragments.dialogs.NextProgramDialogFragment
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.views.FramePause
import com.zenbezo.yestv.views.PanelLinearView
import com.zenbezo.yestv.views.PanelView
import com.zenbezo.yestv.views.YesPlayerView
import com.zenbezo.yestvsdk.managers.PurchaseManager
import com.zenbezo.yestvsdk.network.response.models.BlueDot
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import kotlinx.coroutines.flow.MutableStateFlow

class PlayerFragmentViewModel : LLBaseViewModel<PlayerFragmentModel, PlayerFragment>(),
    PanelView.VodPanelCallback,
    PanelLinearView.LinearPanelCallback,
    YesPlayerView.PlayerViewCallBack,
    NextProgramDialogFragment.INextProgramDialogFragment,
    FramePause.PauseCallback {

    private var _blueDotAppearanceTime: Long? = null

    private var _blueDotChannelTransitionId: String? = null

    private var mFullContent: YTVContent? = null

    var playId: String? = null

    private val _blueDotAppearanceState = MutableStateFlow<BlueDotAppearanceState>(BlueDotAppearanceState.None)

    fun onUserSubmitBlueDot() {
        when (val value = _blueDotAppearanceState.value) {
            is BlueDotAppearanceState.FirstShown -> {
                // The blue dot id and the submit time go to PurchaseManager before the transition
                // starts, so they are already set if the transition leads to a purchase flow.
                PurchaseManager.getInstance().setBlueDotAnalyticsData(
                    PurchaseManager.BlueDotAnalyticsData(value.blueDotData.blueDot.id, System.currentTimeMillis())
                )
                logBlueDotInteraction(
                    AnalyticsManager.BlueDotInteractionType.OK,
                    value.blueDotData.blueDot,
                    getMillisSinceBlueDotAppearance()
                )
                // An Information dot has no transition, but its OK is still recorded and logged
                // above.
                startBlueDotTransition(value.blueDotData)
            }
            is BlueDotAppearanceState.ResumedAfterInterruption -> {
                PurchaseManager.getInstance().setBlueDotAnalyticsData(
                    PurchaseManager.BlueDotAnalyticsData(value.blueDotData.blueDot.id, System.currentTimeMillis())
                )
                logBlueDotInteraction(
                    AnalyticsManager.BlueDotInteractionType.OK,
                    value.blueDotData.blueDot,
                    getMillisSinceBlueDotAppearance()
                )
                startBlueDotTransition(value.blueDotData)
            }
            // Once dismissed, hidden or never shown, a submit is ignored and nothing is logged.
            BlueDotAppearanceState.DismissedByTime,
            BlueDotAppearanceState.DismissedByUser,
            BlueDotAppearanceState.Hidden -> {
                // nothing to do
            }

            BlueDotAppearanceState.None -> {

            }
        }
    }

    private fun startTransitionToCategoryInnerPage(category: YTVCategoryResponse?) {
        category?.let {
            when (YTVContentManager.getInstance().audienceState) {
                AudienceState.tweens -> {
                    // The call is made only when the hosting activity matches the current
                    // audience; otherwise the OK is logged but nothing opens.
                    if ((viewComponent.activity as? TweensActivity) != null)
                        (viewComponent.activity as? TweensActivity)?.onCellClick(
                            0,
                            GoToAction.GoToCategoryPage,
                            SwimlaneTwoOnThreeContent(
                                category = it
                            ),
                            null
                        )
                }
                AudienceState.adults -> {
                    if ((viewComponent.activity as? MainActivity) != null)
                        (viewComponent.activity as? MainActivity)?.onCellClick(
                            0,
                            GoToAction.GoToCategoryPage,
                            SwimlaneTwoOnThreeContent(
                                category = it
                            ),
                            null
                        )
                }
                AudienceState.kids -> {
                    if ((viewComponent.activity as? KidsActivity) != null)
                        (viewComponent.activity as? KidsActivity)?.onCellClick(
                            0,
                            GoToAction.GoToCategoryPage,
                            SwimlaneTwoOnThreeContent(
                                category = it
                            ),
                            (viewComponent as PlayerFragment?)?.viewDataBinding?.blueDotView
                        )
                }
            }
        }
    }

    private fun startTransitionToShopInnerPage(category: YTVCategoryResponse?, tabId: String?) {
        category?.let {
            when (YTVContentManager.getInstance().audienceState) {
                AudienceState.tweens -> {
                    if ((viewComponent.activity as? TweensActivity) != null)
                        (viewComponent.activity as? TweensActivity)?.onCellClick(
                            0,
                            GoToAction.GoToCategoryPage,
                            PromotionalTrailerContent(
                                it,
                                YTVContentManager.getInstance().getShopBy(tabId)
                            ),
                            null
                        )
                }
                AudienceState.adults -> {
                    if ((viewComponent.activity as? MainActivity) != null)
                        (viewComponent.activity as? MainActivity)?.onCellClick(
                            0,
                            GoToAction.GoToCategoryPage,
                            PromotionalTrailerContent(
                                it,
                                YTVContentManager.getInstance().getShopBy(tabId)
                            ),
                            null
                        )
                }
                // Kids audiences get no shop transition, so a Shop dot only records and logs its
                // OK.
                AudienceState.kids -> {

                }
            }
        }
    }

    private fun startBlueDotTransition(value: BlueDotData) {
        when (value) {
            is BlueDotData.MoveToCategory -> {
                startTransitionToCategoryInnerPage(value.category)
            }
            is BlueDotData.ExposureChannel -> {
                startTransitionToCategoryInnerPage(value.category)
            }
            is BlueDotData.MoveToChannel -> {
                // If the transition id is not a known channel, nothing happens: no channel change
                // and no recorded transition id.
                YTVContentManager.getInstance()?.allChannels?.let {
                    it.get(value.blueDot.transitionId)?.let { channel ->
                        viewComponent.changeChannel(channel)
                        // The id is taken from the resolved channel after the switch is requested,
                        // so it is set only when a channel was found.
                        _blueDotChannelTransitionId = channel.id
                    }
                }
            }
            is BlueDotData.Shop -> {
                // The blue dot's transition id is used as the shop tab id.
                startTransitionToShopInnerPage(value.category, value.blueDot.transitionId)
            }
            is BlueDotData.Information -> {
                //nothing
            }
        }
    }

    fun logBlueDotShownAndSaveTime(blueDot: BlueDot) {
        AnalyticsManager.getInstance().logBlueDotShown(blueDot, getBlueDotTarget())
        // The time is stored after the shown event is logged and is replaced each time a blue dot
        // is shown.
        _blueDotAppearanceTime = System.currentTimeMillis()
    }

    private fun getBlueDotTarget(): AnalyticsManager.BlueDotTarget {
        // A blue dot counts as shown on a channel only when playId matches a key in allChannels.
        // Otherwise the target falls back to the full content, which may still be null here.
        YTVContentManager.getInstance()?.allChannels?.get(playId)?.let {
            return AnalyticsManager.BlueDotTarget.Channel(it)
        } ?: run {
            return AnalyticsManager.BlueDotTarget.Content(mFullContent)
        }
    }

    fun getBlueDotFromState(): BlueDot? = when (val value = _blueDotAppearanceState.value) {
        is BlueDotAppearanceState.FirstShown -> {
            value.blueDotData.blueDot
        }
        is BlueDotAppearanceState.ResumedAfterInterruption -> {
            value.blueDotData.blueDot
        }
        // Only the two shown states carry a blue dot; every other state yields null.
        BlueDotAppearanceState.DismissedByTime,
        BlueDotAppearanceState.Hidden,
        BlueDotAppearanceState.None,
        BlueDotAppearanceState.DismissedByUser -> {
            null
        }
    }

    fun logBlueDotInteraction(
        interactionType: AnalyticsManager.BlueDotInteractionType,
        blueDot: BlueDot? = null,
        interactionTime: Long? = null
    ) {
        // With no explicit blue dot, the one held by the current state is used. If the state holds
        // none, nothing is logged.
        blueDot?.let {
            AnalyticsManager.getInstance()
                .logBlueDotInteraction(it, getBlueDotTarget(), interactionType, interactionTime)
        } ?: run {
            getBlueDotFromState()?.let {
                AnalyticsManager.getInstance()
                    .logBlueDotInteraction(it, getBlueDotTarget(), interactionType, interactionTime)
            }
        }
    }

    /**
     * Only FirstShown and ResumedAfterInterruption hold blue dot data; submit and lookup act only
     * in those two states.
     */
    sealed interface BlueDotAppearanceState {
        data object Hidden : BlueDotAppearanceState
        data class FirstShown(val blueDotData: BlueDotData) : BlueDotAppearanceState
        data class ResumedAfterInterruption(val blueDotData: BlueDotData) : BlueDotAppearanceState
        data object DismissedByTime : BlueDotAppearanceState
        data object DismissedByUser : BlueDotAppearanceState
        data object None : BlueDotAppearanceState
    }
}
