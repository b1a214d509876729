/*
 * Drives a packages dialog: it asks SettingsManager for the household's packages, then, in a
 * coroutine, adds the promotional streaming offers whose status is "Y" and publishes the combined
 * list as LiveData state. Removing a package may first raise a code-screen flag. It then switches
 * to Loading and calls PurchaseManager.deletePurchase with this object as the callback. A
 * successful removal reloads packages and raises a success flag, while a failure publishes an
 * error pair. The view resets the one-shot flags through onCodeScreenShown and
 * onRemovePackageResultHandled after reacting to them.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.packages

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenbezo.yestv.enums.ErrorType
import com.zenbezo.yestv.experience_manager.managers.EMTabsLayoutManager
import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.managers.PromotionalPurchaseManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.extensions.sendEntitledOffersRequest
import com.zenbezo.yestvsdk.managers.PurchaseManager
import com.zenbezo.yestvsdk.managers.UserProfileManager
import com.zenbezo.yestvsdk.network.response.models.YTVAboutInfo
import com.zenbezo.yestvsdk.network.response.models.YTVDevice
import com.zenbezo.yestvsdk.network.response.models.YTVHouseholdDiskQuota
import com.zenbezo.yestvsdk.network.response.models.YTVHouseholdInfo
import com.zenbezo.yestvsdk.network.response.models.YTVPackage
import kotlinx.coroutines.launch

class PackagesViewModel : ViewModel(), SettingsManager.OnHouseHoldInfoReceived,
    PurchaseManager.PurchaseCallback {

    /**
     * Holds Loading, a PackagesResult list, or the PackageDetails of one selected package;
     * removePackage reads the last to know what to delete.
     */
    private val _packagesUiState = MutableLiveData<PackagesUiState>()
    val packagesUiState: LiveData<PackagesUiState>
        get() = _packagesUiState

    private val _showCodeScreen = MutableLiveData<Boolean>()
    val showCodeScreen: LiveData<Boolean>
        get() = _showCodeScreen

    /**
     * Nullable so onRemovePackageResultHandled can clear it to null once the view has handled a
     * removal.
     */
    private val _removePurchaseSuccess = MutableLiveData<Boolean?>()
    val removePurchaseSuccess: LiveData<Boolean?>
        get() = _removePurchaseSuccess

    private val _removePurchaseError = MutableLiveData<Pair<ErrorType, String?>>()
    val removePurchaseError: LiveData<Pair<ErrorType, String?>>
        get() = _removePurchaseError

    init {
        // Loading starts as soon as the model is created.
        getPackages()
    }

    fun getPackages() {
        // A call made while a request is already pending does nothing, so the response is
        // requested only once.
        if (_packagesUiState.value != PackagesUiState.Loading) {
            _packagesUiState.value = PackagesUiState.Loading
            getPackagesInternal()
        }
    }

    private fun getPackagesInternal() {
        // The listener is set before the request so that onPackages receives the response.
        SettingsManager.getInstance().setOnHouseHoldInfoReceivedListener(this)
        SettingsManager.getInstance().getPackages()
    }

    /**
     * A null list gives an empty base list; the promotional offers are still fetched.
     */
    override fun onPackages(ytvPackages: ArrayList<YTVPackage>?) {
        val packagesList = mutableListOf<PackageWrapper>()
        ytvPackages?.forEach {
            packagesList += it.asPackageWrapper()
        }

        viewModelScope.launch {
            val streamingForCustomerResponse = PromotionalPurchaseManager.getInstance()
                .getStreamingForCustomer()

            // With no response, only household packages are published; otherwise matching offers
            // from every streaming service follow them, e.g. three packages and two matching
            // offers give a five-item list with the packages first.
            streamingForCustomerResponse?.let {
                val promotionalPackages = mutableListOf<PackageWrapper>()
                (it.payload?.streamingServicesData)?.forEach { streamingServicesData ->
                    (streamingServicesData?.streamingServiceOffers)
                        ?.filter { serviceOffer -> serviceOffer?.status == "Y" }
                        ?.map { streamingServiceOffer ->
                            streamingServiceOffer?.let { offer ->
                                promotionalPackages += offer.asPackageWrapper()
                            }
                        }
                }

                _packagesUiState.postValue(
                    PackagesUiState.PackagesResult(packagesList + promotionalPackages)
                )
            } ?: _packagesUiState.postValue(
                PackagesUiState.PackagesResult(packagesList)
            )
        }
    }

    fun showPackageDetails(packageWrapper: PackageWrapper) {
        _packagesUiState.value = PackagesUiState.PackageDetails(packageWrapper)
    }

    fun onCodeScreenShown() {
        _showCodeScreen.value = false
    }

    /**
     * Unless confirmed, and only when purchasing requires a code, this just raises showCodeScreen
     * and returns; the view is expected to call again with true.
     */
    fun removePackage(isRemovePurchaseConfirmed: Boolean = false) {
        if (!isRemovePurchaseConfirmed && SettingsManager.getInstance().isPurchaseWithCode) {
            _showCodeScreen.value = true
            return
        }

        // If the state is not PackageDetails, nothing is deleted and a reload is attempted
        // instead.
        val currentPackagesUiState = _packagesUiState.value
        if (currentPackagesUiState is PackagesUiState.PackageDetails) {
            _packagesUiState.value = PackagesUiState.Loading
            when (currentPackagesUiState.data.packageType) {
                PackageType.YTV_PACKAGE -> {
                    // A null offerType falls back to the fixed value passed here.
                    PurchaseManager.instance.deletePurchase(
                        SettingsManager.getInstance().houseHoldId,
                        currentPackagesUiState.data.offerId.toString(),
                        currentPackagesUiState.data.offerType ?: "12",
                        this,
                        currentPackagesUiState.data.name,
                    )
                }

                PackageType.STREAMING_SERVICE_OFFER -> {
                    // The streaming-offer branch also resets promotional content before requesting
                    // the deletion.
                    YTVContentManager.getInstance().resetHboPromotionalContent()
                    PurchaseManager.instance.deletePurchase(
                        SettingsManager.getInstance().houseHoldId,
                        currentPackagesUiState.data.offerId.toString(),
                        currentPackagesUiState.data.offerType ?: "12",
                        this,
                        currentPackagesUiState.data.name
                    )
                }

                else -> Unit
            }
        } else {
            getPackages()
        }
    }

    override fun onCancelPurchaseResponse(
        isSuccess: Boolean,
        message: String?,
        name: String?,
        productId: String?
    ) {
        // On success this sends the refund analytics event, refreshes entitled offers and tabs,
        // then reloads through getPackagesInternal, because the state is already Loading and
        // getPackages would skip the request.
        viewModelScope.launch {
            if (!isSuccess) {
                _removePurchaseError.value =
                    Pair(ErrorType.ERROR_USER_CANT_REMOVE_PACKAGE, message)
            } else {
                AnalyticsManager.getInstance().sendRefundEvent(name, productId)
                UserProfileManager.getInstance().sendEntitledOffersRequest()
                EMTabsLayoutManager.getInstance().invalidateTabs()
                getPackagesInternal()
                _removePurchaseSuccess.value = true
            }
        }
    }

    override fun onFailedToGetAccountDetails() {
        // postValue is used here, so the error is delivered on the main thread whichever thread
        // calls this.
        _removePurchaseError.postValue(Pair(ErrorType.ERROR_CANT_CONTINUE_PURCHASE, null))
    }

    fun onRemovePackageResultHandled() {
        _removePurchaseSuccess.value = null
    }

    /**
     * The remaining callbacks of both interfaces are not needed by this dialog and do nothing.
     */
    override fun onHouseHoldInfo(info: YTVHouseholdInfo?) = Unit
    override fun onHouseHoldAbout(info: YTVAboutInfo?) = Unit
    override fun onCDVRDiskQuota(quota: YTVHouseholdDiskQuota?) = Unit
    override fun onDevices(devices: java.util.ArrayList<YTVDevice>?) = Unit
    override fun onMyDevice(device: YTVDevice?) = Unit
    override fun onFailedGetOfferId() = Unit
    override fun onPurchaseResponse(isSuccess: Boolean, offerId: String?) = Unit
}
