/*
 * Drives the system-checkups settings screen: init builds the side-menu keys, a map from each menu
 * key to its action-text key, and a map from localized action text to a handler. Focusing a menu
 * key publishes its localized action text, and clicking that text logs analytics and runs the
 * matching handler. One handler publishes a navigation target, one clears player and
 * recent-channel data and then kills the app, and one publishes a close-app flag.
 * onNavigationComplete resets the navigation value to null once it has been handled.
 */
package com.zenbezo.yestv.ui.fragments.settings_system_checkups

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.utils.YTVAppSharedPrefsManager
import com.zenbezo.yestv.utils.extensions.getCurrentActivity
import com.zenbezo.yestv.utils.extensions.isYesDevice
import com.zenbezo.yestv.utils.extensions.killApp
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestvsdk.managers.StringProvider

class SettingsSystemCheckupsViewModel : ViewModel() {

    private val mSideMenuList: MutableLiveData<ArrayList<String>> = MutableLiveData()
    private val mActionTextMapping = HashMap<String, String>()
    /**
     * Keys are localized once in init, so onActionClicked matches only text equal to what
     * getString returned at construction.
     */
    private val mActionMapping = HashMap<String, () -> Unit>()
    private val mActionText: MutableLiveData<String> = MutableLiveData()
    private val mNavigation: MutableLiveData<GoToAction> = MutableLiveData()
    private val mCloseApp: MutableLiveData<Boolean> = MutableLiveData()
    init {
        createActionsMapping()
    }

    fun getSideMenuList(): LiveData<ArrayList<String>> {
        return mSideMenuList
    }

    fun getActionText(): LiveData<String> {
        return mActionText
    }

    fun getNavigation(): LiveData<GoToAction> {
        return mNavigation
    }

    fun getCloseApp(): LiveData<Boolean> {
        return mCloseApp
    }

    private fun createActionsMapping() {

        // Two entries are always present, and the yes-device branch below appends a third.
        mSideMenuList.value = arrayListOf(
            "kSystemCheckupsInternetSpeedTitle",
            "kSystemCheckupRestartTheAppTitle"
        )

        if (isYesDevice()) {
            // in yes device, we need to show the restart converter button
            mSideMenuList.value?.add("kSystemCheckupsRestartConverterTitle")
        }

        mActionTextMapping["kSystemCheckupsInternetSpeedTitle"] = "kSystemCheckupsInternetSpeedAction"
        mActionTextMapping["kSystemCheckupRestartTheAppTitle"] = "kSystemCheckupRestartTheAppInThisDeviceSubtitle"
        // This key is mapped even on devices whose side menu does not list it.
        mActionTextMapping["kSystemCheckupsRestartConverterTitle"] = "kSystemCheckupsRestartConverterAction"


        // keyed by the localized action text; the mapped action is activated on press
        mActionMapping[StringProvider.getInstance().getString("kSystemCheckupsInternetSpeedAction")] =::openSpeedTest
        mActionMapping[StringProvider.getInstance().getString("kSystemCheckupRestartTheAppInThisDeviceSubtitle")] =::closeApp
        mActionMapping[StringProvider.getInstance().getString("kSystemCheckupsRestartConverterAction")] =::restartConverter
    }

    fun onItemFocus(text: String) {
        mActionText.value = StringProvider.getInstance().getString(mActionTextMapping[text])
    }

    fun onActionClicked(actionText: String) {
        // Text with no mapped handler is ignored, and nothing is logged for it.
        if (mActionMapping.containsKey(actionText)) {
            AnalyticsManager.getInstance().logSettingsChange(
                actionText,
                StringProvider.getInstance()
                    .getString("kSystemCheckups"),
                actionText
            )
            // The !! cannot fail because containsKey was checked just above.
            mActionMapping[actionText]!!()
        }
    }

    private fun openSpeedTest() {
       mNavigation.value = GoToAction.SettingGoToInternetCheck
    }

    private fun closeApp() {
        // clear all player data
        PlayerManager.getInstance().clearAllForExit()

        // clear recent channels of all profiles except those with max age 12
        YTVProfileManager.getInstance().profiles?.filterNot { it?.userProfileSettings?.maxAge == 12 }?.forEach {
            // For example, a profile with maxAge 17 and id 5 clears
            // "prefs_recent_channel_tweens5", and maxAge 12 profiles are filtered out before this
            // point.
            if (it?.userProfileSettings?.maxAge == 17){
                YTVAppSharedPrefsManager.getInstance().clearDataByKey("prefs_recent_channel_tweens${it?.userProfileId}")
            } else{
                YTVAppSharedPrefsManager.getInstance().clearDataByKey("prefs_recent_channel${it?.userProfileId}")

            }
        }
        // With no current activity, the data is still cleared but the app is not killed.
        val activity = getCurrentActivity()
        activity?.let {
            it.killApp(false)
        }

    }
    private fun restartConverter() {
        // This handler only raises the flag, and it does no cleanup like closeApp does.
        mCloseApp.value = true
    }

    fun onNavigationComplete() {
        // Resetting to null keeps an observer from acting on the same navigation twice.
        mNavigation.value = null
    }


}
