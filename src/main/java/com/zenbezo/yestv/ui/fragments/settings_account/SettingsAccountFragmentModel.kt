/*
 * Backs the account settings view model. It supplies fixed lists of localization keys for the
 * screen's menus and starts device, PIN, reset and search history operations on singleton managers
 * and background threads. Their results come back through listener interfaces this class
 * implements. Device lists, the current device and PIN validation results are passed on to the
 * view model, while failures raise short toasts and finished resets raise notification toasts.
 * Each request method registers this instance as a listener before triggering its call, so the
 * callback reaches this model. Many of the implemented callbacks are left empty and ignore their
 * results.
 */
package com.zenbezo.yestv.ui.fragments.settings_account

import android.widget.Toast
import com.zenbezo.architecture.mvvm.model.LLBaseModel
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.enums.NotificationType
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.experience_manager.managers.EMTabsLayoutManager
import com.zenbezo.yestv.managers.SearchHistoryManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.SettingsUIButton
import com.zenbezo.yestv.models.SettingsUIExpandButton
import com.zenbezo.yestv.threads.ResetAllMyChannels
import com.zenbezo.yestv.threads.ResetAllMyContent
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.extensions.resetDevice
import com.zenbezo.yestv.views.YTVNotificationToast
import com.zenbezo.yestvsdk.enums.HouseholdError
import com.zenbezo.yestvsdk.managers.HouseholdManager
import com.zenbezo.yestvsdk.network.response.base.ResponseType
import com.zenbezo.yestvsdk.network.response.models.YTVAboutInfo
import com.zenbezo.yestvsdk.network.response.models.YTVDevice
import com.zenbezo.yestvsdk.network.response.models.YTVHouseholdDiskQuota
import com.zenbezo.yestvsdk.network.response.models.YTVHouseholdInfo
import com.zenbezo.yestvsdk.network.response.models.YTVPackage
import com.zenbezo.yestvsdk.network.response.models.YTVParentalPinStatus

class SettingsAccountFragmentModel : LLBaseModel<SettingsAccountFragmentViewModel>(),SettingsManager.OnHouseHoldInfoReceived, HouseholdManager.HouseholdPinCallback, HouseholdManager.HouseholdDevicesCallback , ResetAllMyChannels.OnResetAllMyChannelsDone, ResetAllMyContent.OnResetAllMyContentDone {

    /**
     * The listener is registered first, then two requests are made whose results arrive in
     * onMyDevice and onDevices respectively.
     */
    fun getDevices(isSingleDeviceFound: Boolean){
        SettingsManager.getInstance().setOnHouseHoldInfoReceivedListener(this)
        SettingsManager.getInstance().getMyDevice()
        SettingsManager.getInstance().getDevices(isSingleDeviceFound)
    }

    fun getPackagesActionList(): List<SettingsUIButton> {
        // A single expandable button with an empty second argument and 0 as its third.
        return listOf(SettingsUIExpandButton("kSubscriptionPackagesAndChannels", "", 0))
    }

    /**
     * Returns plain localization keys in a fixed order: devices, manage purchases, then reset
     * watching lists.
     */
    fun getAccountSettingsList(): ArrayList<String> {
        val actionList = ArrayList<String>()
        actionList.add("kDevices")
        actionList.add("kManagePurchasesFoSubscriptionPackagesAndChannels")
        actionList.add("kResetWatchingLists")
        return actionList
    }

    fun getResetActionsList(): ArrayList<SettingsUIButton> {
        val actionList = ArrayList<SettingsUIButton>()
        actionList.add(SettingsUIExpandButton("kResetWishlist", "", 0))
        actionList.add(SettingsUIExpandButton("kResetWishlistChannels", "", 0))
        actionList.add(SettingsUIExpandButton("kClearAllSearchHistory", "", 0))
        return actionList
    }

    /**
     * The result arrives in onValidationParentalPin, which passes only the success flag to
     * viewModel.codeAnswer.
     */
    fun checkCode(currentCode : String) {
        HouseholdManager.getInstance().setHouseholdPinCallbackListener(this)
        HouseholdManager.getInstance().validationParentalPin(currentCode)
    }

    fun deleteDevice(ytvDevice: YTVDevice) {
        HouseholdManager.getInstance().setHouseholdDevicesCallbackListener(this)
        // The default device is not deleted on the server: it is reset and logged out locally. Any
        // other device is deleted by id, and a success triggers onHouseholdDeleteDevice, which
        // reloads the list.
        if(ytvDevice.isDefaultDevice) {
            // Requires viewModel to be set, because the !! throws when it is null.
            viewModel!!.resetDevice()
            viewModel?.logoutDevice()
        }
        else {
            HouseholdManager.getInstance().deleteDevice(ytvDevice.id)
        }
    }

    fun resetAllChannels(){
        val resetThread = ResetAllMyChannels()
        resetThread.setReturnToUIThread(true)
        resetThread.setOnResetAllMyChannelsDoneListener(this)
        // The completion listener is attached before start(), so onResetAllMyChannelsDone cannot
        // be missed.
        resetThread.start()
    }

    fun resetAllContent(){
        val  resetContentThread =  ResetAllMyContent()
        resetContentThread.setReturnToUIThread(true)
        resetContentThread.setOnResetAllMyContentDoneListener(this)
        resetContentThread.start()
    }

    /**
     * This and the other empty overrides exist only to satisfy the listener interfaces, and their
     * results are not used on this screen.
     */
    override fun onCDVRDiskQuota(cdvrDiskQuota: YTVHouseholdDiskQuota?) {

    }

    override fun onDevices(ytvDevices: ArrayList<YTVDevice>?) {
        // Passes the list on unchanged, including null, to build the devices adapter.
        viewModel.initDevicesAdapter(ytvDevices)
    }

    override fun onGetParentalPinStatus(
        isSuccess: Boolean,
        parentalPinStatus: YTVParentalPinStatus?,
        householdError: HouseholdError?
    ) {

    }

    override fun onHouseHoldAbout(ytvAboutInfo: YTVAboutInfo?) {

    }

    override fun onHouseHoldInfo(ytvHouseholdInfo: YTVHouseholdInfo?) {

    }

    override fun onMyDevice(myDevice: YTVDevice?) {
        viewModel.setMyDevice(myDevice)
    }

    override fun onPackages(ytvPackages: ArrayList<YTVPackage>?) {

    }

    override fun onUpdateParentalPin(
        isSuccess: Boolean,
        householdError: HouseholdError?,
        responseType: ResponseType
    ) {
    }

    override fun onValidationParentalPin(isSuccess: Boolean, householdError: HouseholdError?) {
        // Only isSuccess is forwarded, and the error detail is dropped.
        viewModel.codeAnswer(isSuccess)

    }

    override fun onVerifyAdultPin(isValid: Boolean, householdError: HouseholdError?) {
    }

    override fun onVerifyThePinFormat(isValid: Boolean, householdError: HouseholdError?) {
    }

    override fun onHouseholdDeleteDevice(s: String?) {
        // Refreshes devices after a deletion, passing true as isSingleDeviceFound.
        getDevices(true)
    }

    override fun onHouseholdDevices(ytvDevices: ArrayList<YTVDevice?>?) {

    }

    override fun onHouseholdDevicesFail(householdError: HouseholdError?) {
        // Each failure callback shows the error enum's name in a short toast, using the
        // application context.
        Toast.makeText(YTVApp.getAppContext(),householdError?.name,Toast.LENGTH_SHORT).show()
    }

    override fun onHouseholdMyDevice(ytvDevice: YTVDevice?) {

    }

    override fun onHouseholdPackages(ytvPackages: ArrayList<YTVPackage>?) {

    }

    override fun onHouseholdPackagesFail(householdError: HouseholdError?) {
        Toast.makeText(YTVApp.getAppContext(),householdError?.name,Toast.LENGTH_SHORT).show()
    }

    override fun onHouseholdMyDeviceFail(householdError: HouseholdError?) {
        Toast.makeText(YTVApp.getAppContext(),householdError?.name,Toast.LENGTH_SHORT).show()
    }

    override fun onHouseholdDeleteDeviceFail(error: HouseholdError?) {
        Toast.makeText(YTVApp.getAppContext(),error?.name,Toast.LENGTH_SHORT).show()
    }

    override fun onResetAllMyChannelsDone() {
        showNotification(NotificationType.RESET_CHANNELS_WISH_LIST_SUCCESSFULLY)
    }

    override fun onResetAllMyContentDone() {
        showNotification(NotificationType.RESET_WISH_LIST_SUCCESSFULLY)
        // Unlike the channel reset, a content reset also invalidates the tabs in addition to
        // showing its notification.
        EMTabsLayoutManager.getInstance().invalidateTabs()

    }

    fun resetAllSearch() {
        SearchHistoryManager.getInstance().removeAllSearchHistory {
            // The delete event is sent only when something is listening for it.
            if (EventsBus.getInstance().hasListeners(EventType.DELETE_HISTORY_SEARCH)) {
                EventsBus.getInstance().notifyEvent(EventType.DELETE_HISTORY_SEARCH)
            }
            // The success notification is shown whether or not the event was sent.
            showNotification(NotificationType.CLEAR_ALL_SEARCH_HISTORY_SUCCESSFULLY)
        }
    }

    private fun showNotification(notificationType: NotificationType) {
        // Uses the application context, so it does not depend on a live fragment or activity.
        YTVNotificationToast(YTVApp.getAppContext(), notificationType).show()
    }

    fun getAllBookings(){
        // Only starts the request, since this model handles no booking result.
        YTVContentManager.getInstance().getAllBookings()
    }

}
