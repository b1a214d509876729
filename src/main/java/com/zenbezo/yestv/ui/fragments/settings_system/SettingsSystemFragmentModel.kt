/*
 * Collects system-information values for a settings screen and passes user actions (disconnect,
 * parental PIN check, factory reset) on to the view model. The constructor builds a list of
 * label/value items whose first three slots start empty. getAllData registers this object with
 * SettingsManager and sends three requests, and their callbacks fill those slots by index. Two
 * atomic counters track requests sent and answered; when they match, the list goes to
 * viewModel.onLoadDataDone and the listener is removed. Many of the interface callbacks have empty
 * bodies.
 */
package com.zenbezo.yestv.ui.fragments.settings_system

import android.os.Build
import android.widget.Toast

import com.zenbezo.architecture.mvvm.model.LLBaseModel
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.managers.SearchHistoryManager
import com.zenbezo.yestv.models.SettingsAboutItem
import com.zenbezo.yestv.threads.ResetAllMyChannels
import com.zenbezo.yestv.threads.ResetAllMyContent
import com.zenbezo.yestv.utils.getHWType
import com.zenbezo.yestv.utils.getHWVersion
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.YTVAppSharedPrefsManager
import com.zenbezo.yestv.utils.extensions.resetDevice
import com.zenbezo.yestvsdk.enums.HouseholdError
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.HouseholdManager
import com.zenbezo.yestvsdk.network.response.base.ResponseType
import com.zenbezo.yestvsdk.network.response.models.YTVAboutInfo
import com.zenbezo.yestvsdk.network.response.models.YTVDevice
import com.zenbezo.yestvsdk.network.response.models.YTVHouseholdDiskQuota
import com.zenbezo.yestvsdk.network.response.models.YTVHouseholdInfo
import com.zenbezo.yestvsdk.network.response.models.YTVPackage
import com.zenbezo.yestvsdk.network.response.models.YTVParentalPinStatus
import com.zenbezo.yestvsdk.utils.YTVSharedPrefsManager

import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

class SettingsSystemFragmentModel : LLBaseModel<SettingsSystemFragmentViewModel>(), SettingsManager.OnHouseHoldInfoReceived, HouseholdManager.HouseholdDevicesCallback, HouseholdManager.HouseholdPinCallback {

    /**
     * Number of requests sent. Each getAllData call raises it by three and nothing lowers it, so a
     * second call makes the target six.
     */
    private val mRequestsCount = AtomicInteger()
    /**
     * Number of callbacks answered, counted whether they carried data or null. It is compared with
     * mRequestsCount to decide when loading is finished.
     */
    private val mRequestsReturned = AtomicInteger()
    /**
     * The callbacks write into indices 0, 1 and 2, so the first three items added in
     * initSettingsAboutList must stay subscription, device and CTAP profile, in that order.
     */
    private var mSettingsAboutList: ArrayList<SettingsAboutItem> = ArrayList()
    /**
     * Set only by onMyDevice, and only when a non-null device arrives.
     */
    private var mMyDevice: YTVDevice? = null

    init {
        initSettingsAboutList()
    }

    fun getAllData() {
        // The listener is registered before the requests go out, so a response that comes back
        // during the calls below still reaches this object.
        SettingsManager.getInstance().setOnHouseHoldInfoReceivedListener(this)
        // One count for each of the three requests below
        mRequestsCount.incrementAndGet()
        mRequestsCount.incrementAndGet()
        mRequestsCount.incrementAndGet()
        SettingsManager.getInstance().getHouseHoldInfo(false)
        SettingsManager.getInstance().getMyDevice()
        SettingsManager.getInstance().getHouseHoldAbout()
    }

    /**
     * The first three rows start empty and are filled later by the callbacks; the rest get their
     * values now. The Android version, streamer type and a non-empty streamer version are added
     * only when present, so the list length can differ between devices.
     */
    private fun initSettingsAboutList() {
        mSettingsAboutList.add(SettingsAboutItem("kSubscriptionNumber", ""))
        mSettingsAboutList.add(SettingsAboutItem("kDeviceNumber", ""))
        mSettingsAboutList.add(SettingsAboutItem("kCTAPProfile", ""))
        mSettingsAboutList.add(SettingsAboutItem("kAppVersion", SettingsManager.getInstance().appVersion))

        Build.VERSION.RELEASE?.let {
            mSettingsAboutList.add(SettingsAboutItem("kAndroidVersion", it))
        }

        mSettingsAboutList.add(SettingsAboutItem("kCommunity", YTVAppSharedPrefsManager.getInstance().getString("prefs_user_community")))

        if ("app".lowercase(Locale.getDefault()).contains("stg")) {
            mSettingsAboutList.add(SettingsAboutItem("מספר גירסת ערוצים", ConfigurationManager.getInstance().castVersion.toString()))
        }

        getHWType()?.let {
            mSettingsAboutList.add(SettingsAboutItem("kStreamerType", it))
        }

        getHWVersion()?.let {
            if (it.isNotEmpty()) {
                mSettingsAboutList.add(SettingsAboutItem("kStreamerVersion", it))
            }
        }
    }

    /**
     * Builds a new list of the same four keys on every call.
     */
    fun getSystemSettingsList(): ArrayList<String> {
        val list = ArrayList<String>()
        list.add("kMemoryInUse")
        list.add("kSystemInfo")
        list.add("kDisconnectUser")
        list.add("kResetToInitialSettings")
        return list
    }


    fun disconnectDevice() {
        viewModel.resetDevice()
        viewModel?.logoutDevice()
    }

    /**
     * The result comes back in onValidationParentalPin, which passes the status to the view model.
     */
    fun checkCode(code: String) {
        HouseholdManager.getInstance().validationParentalPin(code)
        HouseholdManager.getInstance().setHouseholdPinCallbackListener(this)
    }

    override fun onHouseHoldInfo(info: YTVHouseholdInfo?) {
        info?.let {
            // Index 0 is the subscription placeholder, the first item added in
            // initSettingsAboutList.
            mSettingsAboutList[0].value = it.id            // Subscription number
        }
        // This is counted even when info is null, so one empty response still lets loading finish,
        // with its row left blank.
        requestDone()
    }

    override fun onHouseHoldAbout(info: YTVAboutInfo?) {
        info?.let {
            mSettingsAboutList[2].value = it.getVersion()           // CTAP profile
        }
        requestDone()
    }

    override fun onMyDevice(device: YTVDevice?) {
        device?.let {
            // substring keeps the first 15 characters; for example, a 20-character id keeps its
            // first 15. An id shorter than 15 characters makes substring throw.
            mSettingsAboutList[1].value = it.id.substring(0, 15)   // Device number
            mMyDevice = it
        }
        requestDone()
    }

    override fun onPackages(list: ArrayList<YTVPackage>?) {
    }

    override fun onCDVRDiskQuota(quota: YTVHouseholdDiskQuota?) {
    }

    /**
     * Example: after two callbacks the returned count is 2 against a target of 3, so nothing
     * happens. The third callback makes 3 == 3, and the list is delivered.
     */
    private fun requestDone() {
        mRequestsReturned.incrementAndGet()
        checkIfNetworkDone()
    }

    private fun checkIfNetworkDone() {
        if (mRequestsCount.get() == mRequestsReturned.get()) {
            viewModel.onLoadDataDone(mSettingsAboutList)
            // Clearing the listener stops later responses from reaching this object.
            SettingsManager.getInstance().setOnHouseHoldInfoReceivedListener(null)
        }
    }

    override fun onHouseholdDevices(list: ArrayList<YTVDevice>?) {
    }

    override fun onDevices(list: ArrayList<YTVDevice>?) {
    }

    override fun onHouseholdPackages(list: ArrayList<YTVPackage>?) {
    }

    override fun onHouseholdDevicesFail(error: HouseholdError?) {
    }

    override fun onHouseholdPackagesFail(error: HouseholdError?) {
    }

    override fun onHouseholdDeleteDevice(deviceId: String?) {
    }

    override fun onHouseholdDeleteDeviceFail(error: HouseholdError?) {
        // Shows the error's enum name in a short toast.
        Toast.makeText(YTVApp.appContext, error?.name, Toast.LENGTH_SHORT).show()
    }

    override fun onHouseholdMyDevice(device: YTVDevice?) {
    }

    override fun onHouseholdMyDeviceFail(error: HouseholdError?) {
    }

    override fun onVerifyThePinFormat(status: Boolean, error: HouseholdError?) {
    }

    /**
     * The error argument is dropped; only the boolean status reaches codeAnswer.
     */
    override fun onValidationParentalPin(status: Boolean, error: HouseholdError?) {
        viewModel.codeAnswer(status)
    }

    override fun onVerifyAdultPin(status: Boolean, error: HouseholdError?) {
    }

    override fun onUpdateParentalPin(status: Boolean, error: HouseholdError?, responseType: ResponseType) {
    }

    override fun onGetParentalPinStatus(status: Boolean, parentalPinStatus: YTVParentalPinStatus?, error: HouseholdError?) {
    }

    /**
     * Both preference stores are cleared, the SDK one except for tokens, before the restart is
     * requested, so the restarted app reads cleared settings.
     */
    fun factoryReset() {
        YTVAppSharedPrefsManager.getInstance().clearAllData()
        YTVSharedPrefsManager.getInstance().clearAllExceptTokens()
        viewModel.restartApp()
    }

    /**
     * The steps run in a chain. The content reset's done callback starts the channel reset, and
     * that one's done callback clears search history and then calls factoryReset. Preferences are
     * therefore cleared, and the app restarted, only after both resets report done.
     */
    fun factoryResetAndDeleteAllData() {
        resetAllContent {
            resetAllChannels {
                resetAllSearch()
                factoryReset()
            }
        }
    }

    /**
     * The flag and the listener are set before start(), so both are in place before the work
     * begins.
     */
    private fun resetAllContent(done: ResetAllMyContent.OnResetAllMyContentDone) {
        val resetAllMyContent = ResetAllMyContent()
        resetAllMyContent.setReturnToUIThread(true)
        resetAllMyContent.setOnResetAllMyContentDoneListener(done)
        resetAllMyContent.start()
    }

    private fun resetAllChannels(done: ResetAllMyChannels.OnResetAllMyChannelsDone) {
        val resetAllChannels = ResetAllMyChannels()
        resetAllChannels.setReturnToUIThread(true)
        resetAllChannels.setOnResetAllMyChannelsDoneListener(done)
        resetAllChannels.start()
    }

    private fun resetAllSearch() {
        SearchHistoryManager.getInstance().removeAllSearchHistory(null)
    }
}
