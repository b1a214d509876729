package com.zenbezo.yestv.ui.activities.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import com.zenbezo.architecture.mvvm.view.LLBaseActivity
import com.zenbezo.yestv.TopLevelFragment
import com.zenbezo.yestv.databinding.ActivityMainBinding
import com.zenbezo.yestv.enums.NotificationType
import com.zenbezo.yestv.eventbus.EventObserver
import com.zenbezo.yestv.helpers.RemoteChannelHelper
import com.zenbezo.yestv.interfces.UpdatableAvatar
import com.zenbezo.yestv.managers.NumericKeyboardHelper
import com.zenbezo.yestv.managers.NumericKeyboardStateListener
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.models.QuickActionViewData
import com.zenbezo.yestv.models.SwimlaneInnerPageType
import com.zenbezo.yestv.models.WrapperPreviewPlayerData
import com.zenbezo.yestv.ui.activities.getCurrentFragmentCompat
import com.zenbezo.yestv.ui.fragments.dialogs.CodeDialogFragment
import com.zenbezo.yestv.ui.fragments.player.PlayerFragment
import com.zenbezo.yestv.ui.fragments.quick_actions.QuickActionFragment
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page.SwimlaneInnerPageFragment
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page.SwimlaneInnerPageFragmentViewModel
import com.zenbezo.yestv.utils.extensions.getMaskingData
import com.zenbezo.yestv.utils.extensions.isExternalAssetShop
import com.zenbezo.yestv.utils.extensions.onVoiceRecognitionPermissionResult
import com.zenbezo.yestv.utils.extensions.openCategoryInnerPage
import com.zenbezo.yestvsdk.network.YTVConnectivityObserver
import com.zenbezo.yestvsdk.network.response.models.YTVChannel

class MainActivity :
    LLBaseActivity<MainActivityViewModel, ActivityMainBinding, MainActivity.TopLevelFragmentType>(),
    QuickActionFragment.OnQuickActionClicked, EventObserver,
    YTVProfileManager.UserProfileManagerCallback, UpdatableAvatar,
    YTVProfileManager.TweensToAdultUpdateSuccessListener, NumericKeyboardStateListener {

    enum class TopLevelFragmentType : TopLevelFragmentsTypes {
        SWIMLANE_WRAPPER, ADULTS_SPLASH
    }

    var voiceRecognitionPermissionCallback: (() -> Unit)? = null

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // 441 is the voice recognition permission request
        if (requestCode == 441) {
            onVoiceRecognitionPermissionResult(this, grantResults)
        } else {
            // Request codes other than 441 go to the default handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    var lastClickTime: Long = 0
    var quickActionData: QuickActionViewData? = null
    var clickable = true

    companion object {
        const val ARG_IS_FROM_SPLASH = "is_from_splash"
        const val ARG_IS_FROM_TWEENS = "is_from_tweens"
        const val ARG_IS_FROM_KIDS = "is_from_kids"
        var instance: MainActivity? = null
    }

    var isFromSplash = false
    var isFromDeepLink = false
    var isFromTweens = false
    var isFromKids = false
    var allowBackAnyWay = false
    private var isDialogShown = false
    private val timeUntilBackAllowed = 800
    private var numericKeyboardHelper: NumericKeyboardHelper? = null
    private var remoteChannelHelper: RemoteChannelHelper? = null

    private fun setObservers() {
        viewModel?.bookingRemoved?.observe(this) { updateBookingState ->
            updateBookingState?.let {
                val mCurrentFragment =
                    this@MainActivity.supportFragmentManager?.fragments?.first() as? TopLevelFragment
                val currentFragment = mCurrentFragment?.currentFragment
                if (currentFragment is SwimlaneInnerPageFragment) {
                    ((currentFragment.viewModel as SwimlaneInnerPageFragmentViewModel?)?.onBookingRemoval(
                        updateBookingState
                    ))
                }
                // Reset to null after handling because LiveData replays its last value to an
                // observer that becomes active again, and the null check above skips that reset
                // value.
                viewModel?.bookingRemoved?.value = null
            }
        }
        viewModel?.categoryLiveData?.observe(this) { category ->
            category?.let { it ->
                getCurrentFragmentCompat(this)?.apply {
                    openCategoryInnerPage(
                        this@MainActivity,
                        this,
                        this@MainActivity.viewDataBinding.root,
                        category,
                        getAnimScale(),
                        TopLevelFragment.FragmentType.CATEGORY,
                        SwimlaneInnerPageType.CATEGORY
                    )
                }
                // Cleared so the category page does not open a second time when the observer is
                // re-attached.
                viewModel?.categoryLiveData?.value = null

            }
        }

        viewModel?.categoryForContent?.observe(
            this
        ) {
            // The quick action opens only when a category is present, and the content is tagged
            // with it before the arguments are built.
            it.category?.let { category ->
                it.content?.category = category
                addQuickActionFragment(
                    QuickActionFragment.newInstance(
                        QuickActionFragment.createBaseArguments(
                            view = it.view?.getMaskingData(),
                            isExternalAssets = it.content?.isExternalAssetShop() ?: false,
                            category = category
                        )
                    )
                )
            }
        }

        viewModel?.screenSaverData?.observe(this) {
            it?.let {
                openScreenSaver(it)
                // Cleared so the screen saver is not reopened on re-delivery.
                viewModel?.screenSaverData?.value = null
            }
        }
        viewModel?.showCodeDialogLiveData?.observe(this) {
            it?.let {
                openCodeDialog(it)
            }
        }

        YTVConnectivityObserver.connectivityObserver.asLiveData().observe(this, {
            // Every offline emission shows the notice, except while a player fragment is current.
            if (!it && getCurrentFragmentCompat(this) !is PlayerFragment) {
                showNotification(NotificationType.NO_INTERNET_CONNECTION)
            }
        })
        viewModel?.previewPlayerData?.observe(this) { data: WrapperPreviewPlayerData? ->
            if (data != null && !isPlayerCurrentTopFragment()) {
                setPlayerConstraintToPreview()
            }
        }
    }

    fun setPlayerConstraintToPreview() {
        viewDataBinding?.startVerticalPlayerGuideLine?.setGuidelinePercent(0.32f)
        viewDataBinding?.bottomHorizontalPlayerGuideLine?.setGuidelinePercent(0.643f)
        // Top at -3.7% and end at 101.85% put the preview slightly past the parent's top and end
        // edges, so it spans 32%..101.85% of the width and -3.7%..64.3% of the height.
        viewDataBinding?.topHorizontalPlayerGuideLine?.setGuidelinePercent(0f - 0.037f)
        viewDataBinding?.endVerticalPlayerGuideLine?.setGuidelinePercent(1f + 0.0185f)
    }

    private fun openCodeDialog(channel: YTVChannel) {
        // Monitoring stops and the player is muted before the dialog is shown, so nothing plays
        // while the code is being entered.
        viewModel?.stopMonitoringChannel()
        // Captured once, so both dialog callbacks act on this same fragment even if another
        // becomes current meanwhile; null when the current fragment is not a player, and then no
        // volume change happens.
        val currentFragment = getCurrentFragmentCompat(this) as? PlayerFragment
        changPlayerVolumeStateForCodeDialog(currentFragment, _mute = true)
        val callback = object : CodeDialogFragment.CodeDialogCallback {
            override fun codeDialogDismissedAfterSucceed() {
                userConfirmCode(currentFragment, channel)
            }

            override fun codeDialogDismissed() {
                userDismissedCodeDialogWithoutConfirmation(currentFragment)
            }
        }

        CodeDialogFragment(
            "kParentalControlSensitiveContentTitle",
            0,
            callback
        ).show(supportFragmentManager, CodeDialogFragment.TAG)

    }

    private fun changPlayerVolumeStateForCodeDialog(
        currentFragment: Fragment?,
        _mute: Boolean
    ) {
        if (currentFragment is PlayerFragment) {
            changePlayerVolumeForPlayerFragment(currentFragment, _mute)
        }
    }

    private fun changePlayerVolumeForPlayerFragment(
        currentFragment: PlayerFragment,
        _mute: Boolean
    ) {
        if (_mute) {
            currentFragment.viewDataBinding?.playerView?.mutePlayer()
        } else {
            currentFragment.viewDataBinding?.playerView?.unMutePlayer()
        }
    }

}
