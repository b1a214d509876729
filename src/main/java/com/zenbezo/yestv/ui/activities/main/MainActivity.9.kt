package com.zenbezo.yestv.ui.activities.main

import com.zenbezo.architecture.mvvm.view.LLBaseActivity
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.databinding.ActivityMainBinding
import com.zenbezo.yestv.eventbus.EventObserver
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.experience_manager.managers.EMTabsLayoutManager
import com.zenbezo.yestv.interfces.UpdatableAvatar
import com.zenbezo.yestv.managers.HintManager
import com.zenbezo.yestv.managers.HintType
import com.zenbezo.yestv.managers.NumericKeyboardStateListener
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.ui.activities.getCurrentFragmentCompat
import com.zenbezo.yestv.ui.fragments.player.PlayerFragment
import com.zenbezo.yestv.ui.fragments.quick_actions.QuickActionFragment
import com.zenbezo.yestv.utils.extensions.changeTopMenuVisibility
import com.zenbezo.yestv.utils.extensions.switchProfile

class MainActivity : LLBaseActivity<MainActivityViewModel, ActivityMainBinding, MainActivity.TopLevelFragmentType>()
    , QuickActionFragment.OnQuickActionClicked, EventObserver, YTVProfileManager.UserProfileManagerCallback, UpdatableAvatar, YTVProfileManager.TweensToAdultUpdateSuccessListener, NumericKeyboardStateListener {

    ////////////////////////// Companion ///////////////////////////
    //region companion
    companion object {
        /**
         * Nullable, so callers must handle null.
         */
        var instance: MainActivity? = null
    }
    //endregion companion

    //region PlayerFragmentTypes
    interface TopLevelFragmentsTypes {
    }

    enum class TopLevelFragmentType : TopLevelFragmentsTypes {
        SWIMLANE_WRAPPER,
        ADULTS_SPLASH,
    }

    enum class PreviewPlayerFragmentType : TopLevelFragmentsTypes {
        PLAYER
    }
    //endregion PlayerFragmentTypes

    fun panelHintSlideToBottom() {
        // Shifts the panel past the screen height while fading it to transparent over 300 ms, so
        // it leaves through the bottom edge.
        getViewDataBinding()?.hintPanelViewId?.animate()?.translationY(YTVApp.screenHeight.toFloat() + 258f)
            ?.alpha(0f)
            ?.setDuration(300)
    }

    fun hint(type: HintType, isDone: () -> Unit) {
        getViewDataBinding()?.hintTopViewId?.setHint(type, isDone = isDone)
    }

    private fun clearSession() {
        (getCurrentFragmentCompat() as? PlayerFragment)?.clearSession()
    }

    fun removeLastBreadcrumb(forceTitle: Boolean) {
    }

    fun updateChannelItem(channelId: String?, isFavorite: Boolean) {
        // The favorite change is posted only when a listener is registered, otherwise it is
        // dropped; the payload is Pair(channelId, isFavorite) and channelId may be null.
        if (EventsBus.instance.hasListeners(EventType.SET_CHANNEL_FAVORITE)) {
            this.let {
                EventsBus.instance.notifyEvent(EventType.SET_CHANNEL_FAVORITE,
                    Pair(channelId, isFavorite))
            }
        }
    }

    override fun updateTopBarAvatar() {
    }

    fun setProfileCallback() {
        YTVProfileManager.instance.setCallBack(this)
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Android calls this when the user chooses to send the activity to the background, such as
        // pressing Home.
        HintManager.instance.clickedOnHomeButton()
    }

    override fun onDestroy() {
        super.onDestroy()
        EMTabsLayoutManager.instance.resetRefreshTime()
    }

    override fun profilesUpdated() {
    }

    override fun onActiveUser() {
    }

    override fun onUpdateSuccess() {
       // After a successful tweens-to-adult update, the profile is switched with true.
       this.switchProfile(true)
    }

    override fun onNumericKeyboardOpen() {
        // The top menu stays hidden while the numeric keyboard is open and is restored on
        // dismissal.
        this.changeTopMenuVisibility(false)

    }

    override fun onNumericKeyboardDismissed() {

        this.changeTopMenuVisibility(true)
    }

    override fun onSetActiveUser() {

    }

}
