/*
 * Runs a promotional purchase dialog. It reads the purchase data, image URL and loader flag from
 * the SavedStateHandle and exposes LiveData that the view observes for buttons, terms, errors, the
 * loader and one-shot navigation events. A pay click goes to model.checkDebtOrBlocked; the result
 * returns through onCheckDebtOrBlockedDone, which either asks for a code (resumed by
 * onUserCodeSucceed) or calls commitPurchase. The purchase outcome then arrives through
 * onPurchaseDone, onPurchaseFailed or onUpdatePhoneNumberFailed. After purchase, a checkbox-driven
 * account check must finish before the external shop can be opened.
 */
package com.zenbezo.yestv.ui.fragments.promotional_purchase_dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.zenbezo.yestv.enums.ErrorType
import com.zenbezo.yestv.enums.PromotionalNumberResponse
import com.zenbezo.yestv.enums.PromotionalShopTypes
import com.zenbezo.yestv.experience_manager.managers.EMTabsLayoutManager
import com.zenbezo.yestv.helpers.BasicUIState
import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.models.ModelPromotionalPurchaseButtonsAble
import com.zenbezo.yestv.models.ModelTermsAble
import com.zenbezo.yestv.models.PromotionalPurchaseData
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.extensions.getPromotionalShopType
import com.zenbezo.yestv.utils.extensions.mobileFormat
import com.zenbezo.yestv.utils.extensions.priceFormat
import com.zenbezo.yestvsdk.managers.PurchaseManager
import com.zenbezo.yestvsdk.network.response.models.Shop
import kotlinx.coroutines.launch

class PromotionalPurchaseDialogViewModel(state: SavedStateHandle) : ViewModel() {
    private val model = PromotionalPurchaseDialogModel(this)
    /**
     * Read once at construction. commitPurchase compares it with the live value to tell whether
     * the user edited the number, and every button and terms list built here uses its number and
     * prices.
     */
    private val initialPromotionalPurchaseData = state.get<PromotionalPurchaseData?>("PROMOTIONAL_PURCHASE_CONTENT")?.copy()

    /**
     * onUserUpdateNumber sets phoneNumber on the object this holds without emitting a new value,
     * so observers of this LiveData and of promotionShopBuilder are not re-notified by that edit.
     */
    val promotionalPurchaseData = state.getLiveData<PromotionalPurchaseData?>("PROMOTIONAL_PURCHASE_CONTENT")
    val imageUrl = state.getLiveData<String>("PROMOTIONAL_PURCHASE_IMAGE_URL")
    val shouldStopLoaderOnViewCreated: LiveData<Boolean> = state.getLiveData<Boolean>("STOP_LOADER_ON_VIEW_CREATED")
    /**
     * Recomputed only when promotionalPurchaseData emits. A null value yields a pair of two nulls.
     */
    var promotionShopBuilder = promotionalPurchaseData.map {
        Pair(it?.promotionShopBuilder, it?.phoneNumber?.mobileFormat())
    }

    private val _openNumberPadDialogFragment = MutableLiveData<PromotionalPurchaseData?>(null)
    val openNumberPadDialogFragment: LiveData<PromotionalPurchaseData?> = _openNumberPadDialogFragment

    private val _openAttachmentDialogFragment = MutableLiveData<PromotionalPurchaseData?>(null)
    val openAttachmentDialogFragment: LiveData<PromotionalPurchaseData?> = _openAttachmentDialogFragment

    /**
     * Null when there is no initial data or no shopType. isFirstStage follows the code-purchase
     * setting.
     */
    private val _buttonList = MutableLiveData(initialPromotionalPurchaseData?.shopType?.let {
            it.getPromotionalButtonList(
                isFirstStage =  SettingsManager.getInstance().isPurchaseWithCode(),
                phoneNumber = initialPromotionalPurchaseData.phoneNumber.mobileFormat(),
                price = initialPromotionalPurchaseData.monthlyPrice.toString().priceFormat())
            }
        )
    val buttonList: LiveData<List<ModelPromotionalPurchaseButtonsAble>?> = _buttonList

    /**
     * Built from the initial number. onUpdatePhoneNumberFailed replaces it with a variant that
     * passes true as a second argument.
     */
    private val _termList = MutableLiveData(initialPromotionalPurchaseData?.shopType?.getPurchaseTermsList(initialPromotionalPurchaseData.phoneNumber.mobileFormat()))
    private val _afterPurchaseButtonList = MutableLiveData<List<ModelPromotionalPurchaseButtonsAble>?>(null)
    val afterPurchaseButtonList: LiveData<List<ModelPromotionalPurchaseButtonsAble>?> = _afterPurchaseButtonList
    val termList: LiveData<List<ModelTermsAble>?> = _termList
    private val _afterPurchaseTermList = MutableLiveData<List<ModelTermsAble>?>(null)
    val afterPurchaseTermList: LiveData<List<ModelTermsAble>?> = _afterPurchaseTermList

    private val _showDialogError = MutableLiveData<Pair<ErrorType, String?>?>(null)
    val showDialogError: LiveData<Pair<ErrorType, String?>?> = _showDialogError

    private val _isPurchaseDone = MutableLiveData(false)
    val isPurchaseDone: LiveData<Boolean> = _isPurchaseDone

    /**
     * Determines Hbo account creation state.
     * [BasicUIState.None] if the check box hasn't been checked.
     * [BasicUIState.Loading] if hasn't got response yet.
     * [BasicUIState.Error] if check box is not checked, or user account activation couldn't be verified.
     * [BasicUIState.Loaded] if user account is activated.
     */
    private val _accountCreationStatus = MutableLiveData<BasicUIState<Any>>(BasicUIState.None())
    /**
     * The cast only narrows the exposed type, so views cannot set the state themselves.
     */
    val accountCreationStatus = _accountCreationStatus as LiveData<BasicUIState<Any>>

    private val _codeRequired = MutableLiveData<PromotionalPurchaseData?>(null)
    val codeRequired: LiveData<PromotionalPurchaseData?> = _codeRequired

    private val _openExternalApp = MutableLiveData<Shop?>(null)
    val openExternalApp: LiveData<Shop?> = _openExternalApp

    private val _showLoader = MutableLiveData<Boolean?>(null)
    val showLoader: LiveData<Boolean?> = _showLoader

    private val _navigateBack: MutableLiveData<Boolean> = MutableLiveData()
    val navigateBack: LiveData<Boolean> = _navigateBack

    fun onEditNumberButtonClicked() {
        // Posts the current live data, which may already carry an edited number. It is null if
        // nothing was saved.
        _openNumberPadDialogFragment.postValue(promotionalPurchaseData.value)
    }

    fun onAttachmentButtonClicked() {
        _openAttachmentDialogFragment.postValue(promotionalPurchaseData.value)
    }

    fun onUserUpdateNumber(mobileNumber: String) {
        if (getPromotionalShopType(initialPromotionalPurchaseData?.shop?.type) == PromotionalShopTypes.Hbo) {
            AnalyticsManager.getInstance().logHboPurchaseFlow("Number Added")
        }
        // The buttons show the new number, but the price always comes from the initial data.
        _buttonList.postValue(initialPromotionalPurchaseData?.shopType?.let {
            it.getPromotionalButtonList(
                isFirstStage = SettingsManager.getInstance().isPurchaseWithCode(),
                phoneNumber = mobileNumber.mobileFormat(),
                price = initialPromotionalPurchaseData.monthlyPrice.toString().priceFormat()
            )
        })
        // Written after the buttons are posted. The edit changes the held object in place, and
        // commitPurchase later reads it from there.
        promotionalPurchaseData.value?.phoneNumber = mobileNumber
    }

    fun onPayButtonClicked() {
        _showLoader.postValue(true)
        promotionalPurchaseData.value?.let {
            // The debt check runs only when a number exists. The model was given this ViewModel,
            // and its answer is handled by onCheckDebtOrBlockedDone.
            if (it.phoneNumber != null) {
                model.checkDebtOrBlocked()
            }
        }
    }

    fun onCheckDebtOrBlockedDone(isDebtOrBlocked: Boolean) {
        if (isDebtOrBlocked) {
            // Both posts are asynchronous. The error and the loader change reach observers on a
            // later main-thread pass.
            _showDialogError.postValue(Pair(ErrorType.ERROR_USER_CANT_PURCHASE, null))
            _showLoader.postValue(false)
        } else {
            // If user doesn't need to enter any code we commit purchase, else show code window
            if (SettingsManager.getInstance().isPurchaseWithCode()) {
                // The code dialog gets the initial data, not the edited live copy. After a correct
                // code, onUserCodeSucceed continues with commitPurchase.
                _codeRequired.postValue(initialPromotionalPurchaseData)
                _showLoader.postValue(false)
            } else {
                commitPurchase()
            }
        }
    }

    fun onUserCodeSucceed() {
        commitPurchase()
    }

    private fun commitPurchase() {
        val mobileNumber = promotionalPurchaseData.value?.phoneNumber
        // For example, an initial number 0501234567 edited to 0527654321 gives true, which tells
        // the model to update the number as part of the purchase.
        val phoneNumberChanged =
            promotionalPurchaseData.value?.phoneNumber != initialPromotionalPurchaseData?.phoneNumber
        val streamingServiceCode =
            promotionalPurchaseData.value?.shop?.streamingServiceCode ?: "1"
        val offerId = promotionalPurchaseData.value?.offerId
        val offerType = promotionalPurchaseData.value?.offerType ?: "12"

        // A null or empty offerId stops the flow with ERROR_GET_OFFER before any model call.
        if (offerId.isNullOrEmpty()) {
            showPurchaseError(ErrorType.ERROR_GET_OFFER)
        } else {
            // With an empty or null number, no call is made and no loader change is posted.
            if (!mobileNumber.isNullOrEmpty()) {
                _showLoader.postValue(true)
                model.commitPurchase(
                    mobileNumber,
                    phoneNumberChanged,
                    streamingServiceCode,
                    offerId,
                    offerType
                )
            }
        }
    }

    fun onUpdatePhoneNumberFailed(updatePhoneResponse: PromotionalNumberResponse) {
        when (updatePhoneResponse) {
            // SUCCESS is grouped with GENERAL_ERROR here, so both show the purchase-channel error.
            PromotionalNumberResponse.GENERAL_ERROR, PromotionalNumberResponse.SUCCESS -> {
                showPurchaseError(ErrorType.ERROR_PURCHASE_CHANNEL)
            }

            // No error dialog appears in this branch. The loader is hidden and the terms are
            // rebuilt with the true flag.
            PromotionalNumberResponse.ALREADY_EXISTS_ERROR -> {
                _showLoader.postValue(false)
                // The !! argument is evaluated only when the safe-call chain reached a non-null
                // shopType, so initialPromotionalPurchaseData is already known to be non-null.
                _termList.postValue(initialPromotionalPurchaseData?.shopType?.getPurchaseTermsList(
                    initialPromotionalPurchaseData!!.phoneNumber.mobileFormat(),
                    true
                ))
            }

            else -> {
            }
        }
    }

    fun onPurchaseFailed(errorType: ErrorType, shopName: String? = null) {
        showPurchaseError(errorType, shopName)
    }

    /**
     * The loader is hidden before the error is posted, so the dialog is not left spinning behind
     * the error.
     */
    private fun showPurchaseError(type: ErrorType, shopName: String? = null) {
        _showLoader.postValue(false)
        _showDialogError.postValue(Pair(type, shopName))
    }

    fun onPurchaseDone() {
        AnalyticsManager.getInstance().sendPurchaseEvent(
            itemName = initialPromotionalPurchaseData?.shopType?.name,
            price = initialPromotionalPurchaseData?.offerPrice?.toString(),
            itemCategory = "App",
            itemId = initialPromotionalPurchaseData?.offerId
        )

        // Tabs are invalidated and the refresh flag is set so that the purchased content shows up
        // after this dialog.
        EMTabsLayoutManager.getInstance().invalidateTabs()

        PurchaseManager.instance.shouldRefreshTabAfterPurchase = true
        _showLoader.postValue(false)
        _isPurchaseDone.postValue(true)
        // Passes true here, whereas onCheckBoxChecked later rebuilds this list with the default
        // argument.
        _afterPurchaseButtonList.postValue(initialPromotionalPurchaseData?.shopType?.getAfterPurchasePromotionalButtonList(true))
        _afterPurchaseTermList.postValue(initialPromotionalPurchaseData?.shopType?.getAfterPurchaseTermsList(
            try {
                // substring(1, 10) keeps indices 1 to 9, so 0501234567 becomes 501234567. A null
                // or shorter number throws, and the catch falls back to an empty string.
                initialPromotionalPurchaseData!!.phoneNumber!!.substring(1, 10)
            } catch (e: Exception) {
                ""
            }
        ))
    }

    fun onGoToExternalAppClicked() {
        // Uses setValue, so it must run on the main thread. None turns into an error prompting the
        // checkbox. Loading and Error ignore the click until onCheckBoxChecked resets the state,
        // and only Loaded opens the shop.
        when (_accountCreationStatus.value) {
            is BasicUIState.Loading,
            is BasicUIState.Error -> return
            is BasicUIState.None -> _accountCreationStatus.value = BasicUIState.Error("kHboPromotionalCheckBoxNotCheckedError")
            is BasicUIState.Loaded -> _openExternalApp.postValue(initialPromotionalPurchaseData?.shop)
            else -> {}
        }
    }

    fun onUserPressedBack() {
        // true tells the view that the purchase completed, so it can close differently than when
        // leaving before purchase.
        _navigateBack.postValue(_isPurchaseDone.value == true)
    }

    fun onCheckBoxChecked() {
        // Set synchronously, before the coroutine starts, so go-to-app clicks during verification
        // hit the Loading branch and are ignored.
        _accountCreationStatus.value = BasicUIState.Loading()
        // viewModelScope runs on the main dispatcher, which allows the direct value assignments
        // below. The coroutine is cancelled if the ViewModel is cleared.
        viewModelScope.launch {
            if (model.verifyHboActivation()) {
                // On success, the after-purchase buttons are replaced with the default-argument
                // version before the state becomes Loaded.
                _afterPurchaseButtonList.value = initialPromotionalPurchaseData?.shopType?.getAfterPurchasePromotionalButtonList()
                _accountCreationStatus.value = BasicUIState.Loaded()
            } else {
                _accountCreationStatus.value = BasicUIState.Error("kHboPromotionalCheckBoxStatusFail")
            }
        }
    }
}
