/*
 * Builds the screen saver view state from a content list held in the saved state. It cycles
 * through the list in a coroutine that starts with the view model and runs until its scope is
 * cancelled. Each step asks the model for the next item, posts its title, headline and landscape
 * image URL to LiveData, then waits the configured animation time plus standing time. A separate
 * boolean flow exposes a one-way dismiss signal to observers.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.screen_saver_dialog

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.utils.extensions.initHeadLineForBillboard
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

class ScreenSaverDialogViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {
    companion object {
        const val KEY_LIST = "KEY_LIST"
    }

    data class ScreenSaverData(val title: String, val subtitle: String?, val imageUrl: String?)

    @Suppress("UNCHECKED_CAST")
    private val data: List<YTVContent> = savedStateHandle.get<Any>(KEY_LIST) as? List<YTVContent> ?: listOf()
    private val animationTime: Long =
        ConfigurationManager.getInstance().screensaverAnimationTimeInSeconds
    private val staticTime: Long =
        ConfigurationManager.getInstance().screensaverStandingTimeInSeconds

    val model = ScreenSaverDialogFragmentModel()
    val screenSaverLiveData = MutableLiveData<ScreenSaverData>()

    private val _dismiss = MutableStateFlow(false)
    /**
     * Once set to true the signal stays true, since nothing here resets it, and equal values are
     * not re-emitted.
     */
    val dismiss: LiveData<Boolean> = _dismiss.asSharedFlow().distinctUntilChanged().asLiveData()

    init {
        viewModelScope.launch {
            startAnimationSession()
        }
    }

    fun dismiss() {
        _dismiss.value = true
    }

    private fun updateScreenSaver(content: YTVContent) {
        // postValue hands the update to the main thread; if several are posted before it runs,
        // only the last reaches observers.
        screenSaverLiveData.postValue(ScreenSaverData(content.title, content.initHeadLineForBillboard(), MediaManager.getImageUrl(MediaManager.ImageType.LANDSCAPE_LARGE, content.media)))
    }

    // cycles through the screen savers until the view model scope is cancelled
    private suspend fun startAnimationSession() {
        logScreenSaverStartEvent()
        while (true) {
            model.getNextScreenSaver(data)?.let {
                updateScreenSaver(it)
            }
            // The configured values are in seconds, so 2 + 5 gives a 7000 ms pause per item.
            delay((animationTime + staticTime) * 1000L)
        }
    }

    private fun logScreenSaverStartEvent() {
        val bundle = Bundle()
        val activeUserProfile = YTVProfileManager.getInstance().activeUserProfile
        val profileType = activeUserProfile?.userProfileSettings?.profileType

        bundle.putString("profile_type", profileType)
        AnalyticsManager.getInstance().logEvent("screen_saver", bundle)
    }

}
