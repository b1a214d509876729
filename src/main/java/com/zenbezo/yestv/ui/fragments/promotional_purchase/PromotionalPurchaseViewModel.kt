/*
 * Holds the state of the promotional purchase screen, read from the SavedStateHandle and exposed
 * to the fragment as LiveData, and drives the purchase flow. A pay click shows the loader and asks
 * the model for a debt or blocked check. A clean result either requests a code or commits the
 * purchase, and the model's callbacks end in onPurchaseDone, a phone number error or an error
 * dialog. Button and term lists come from the initial data's shop type. The phone number and offer
 * are read from the live saved-state value, which onUserUpdateNumber changes in place.
 */
package com.zenbezo.yestv.ui.fragments.promotional_purchase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import com.zenbezo.architecture.mvvm.viewModel.LLBaseViewModel
import com.zenbezo.yestv.enums.ErrorType
import com.zenbezo.yestv.enums.PromotionalNumberResponse
import com.zenbezo.yestv.enums.PromotionalShopTypes
import com.zenbezo.yestv.experience_manager.managers.EMTabsLayoutManager
import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.models.ModelPromotionalPurchaseButtonsAble
import com.zenbezo.yestv.models.ModelTermsAble
import com.zenbezo.yestv.models.PromotionShopBuilder
import com.zenbezo.yestv.models.PromotionalPurchaseData
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.extensions.mobileFormat
import com.zenbezo.yestv.utils.extensions.priceFormat
import com.zenbezo.yestvsdk.managers.PurchaseManager
import com.zenbezo.yestvsdk.network.response.models.Shop

class PromotionalPurchaseViewModel(
    state: SavedStateHandle
) : LLBaseViewModel<PromotionalPurchaseModel, PromotionalPurchaseFragment>() {
    private val initialPromotionalPurchaseData: PromotionalPurchaseData? =
        state["PROMOTIONAL_PURCHASE_CONTENT"]

    /**
     * Uses the same saved-state key as initialPromotionalPurchaseData but stays live, so
     * commitPurchase reads whatever value is current.
     */
    val promotionalPurchaseData: LiveData<PromotionalPurchaseData?> =
        state.getLiveData("PROMOTIONAL_PURCHASE_CONTENT")

    val shouldStopLoaderOnViewCreated: LiveData<Boolean> =
        state.getLiveData("STOP_LOADER_ON_VIEW_CREATED")

    /**
     * Recomputed only when the saved-state entry is replaced; in-place edits such as the phone
     * number change do not trigger it.
     */
    var promotionShopBuilder: LiveData<PromotionShopBuilder?> =
        promotionalPurchaseData.map { it?.promotionShopBuilder }

    /**
     * These request fields are never reset here, so as LiveData they replay the last request to
     * any observer that subscribes again.
     */
    private val _openNumberPadDialogFragment = MutableLiveData<PromotionalPurchaseData?>(null)
    val openNumberPadDialogFragment: LiveData<PromotionalPurchaseData?> = _openNumberPadDialogFragment
    private val _openAttachmentDialogFragment = MutableLiveData<PromotionalPurchaseData?>(null)
    val openAttachmentDialogFragment: LiveData<PromotionalPurchaseData?> = _openAttachmentDialogFragment
    /**
     * Built once from the initial data, using the code-purchase setting, the formatted phone and
     * the formatted monthly price. It is null when the data or its shop type is missing.
     */
    private val _buttonList: MutableLiveData<List<ModelPromotionalPurchaseButtonsAble?>?> =
        MutableLiveData(
            initialPromotionalPurchaseData?.let { initialPromotionalPurchaseData ->
                initialPromotionalPurchaseData.shopType?.getPromotionalButtonList(
                    SettingsManager.getInstance().isPurchaseWithCode,
                    initialPromotionalPurchaseData.phoneNumber.mobileFormat(),
                    initialPromotionalPurchaseData.monthlyPrice.toString().priceFormat()
                )
            }
        )

    val buttonList: LiveData<List<ModelPromotionalPurchaseButtonsAble?>?> = _buttonList

    private val _termList: MutableLiveData<List<ModelTermsAble?>?> = MutableLiveData(
        initialPromotionalPurchaseData?.let { initialPromotionalPurchaseData ->
            initialPromotionalPurchaseData.shopType?.getPurchaseTermsList(
                initialPromotionalPurchaseData.phoneNumber.mobileFormat(),
            )
        }
    )

    val termList: LiveData<List<ModelTermsAble?>?> = _termList

    private val _afterPurchaseButtonList =
        MutableLiveData<List<ModelPromotionalPurchaseButtonsAble?>?>(null)

    val afterPurchaseButtonList: LiveData<List<ModelPromotionalPurchaseButtonsAble?>?> =
        _afterPurchaseButtonList

    private val _afterPurchaseTermList =
        MutableLiveData<List<ModelTermsAble?>?>(null)

    val afterPurchaseTermList: LiveData<List<ModelTermsAble?>?> = _afterPurchaseTermList

    private val _showDialogError =
        MutableLiveData<Pair<ErrorType, String?>?>(null)

    val showDialogError: LiveData<Pair<ErrorType, String?>?> = _showDialogError

    private val _isPurchaseDone = MutableLiveData(false)
    val isPurchaseDone: LiveData<Boolean> = _isPurchaseDone

    private val _codeRequired = MutableLiveData<PromotionalPurchaseData?>(null)
    val codeRequired: LiveData<PromotionalPurchaseData?> = _codeRequired

    private val _openExternalApp = MutableLiveData<Shop?>(null)
    val openExternalApp: LiveData<Shop?> = _openExternalApp

    private val _showLoader = MutableLiveData<Boolean?>(null)
    val showLoader: LiveData<Boolean?> = _showLoader

    private val _navigateBack = MutableLiveData<Boolean>()
    val navigateBack: LiveData<Boolean> = _navigateBack


    fun onEditNumberButtonClicked() {
        _openNumberPadDialogFragment.postValue(promotionalPurchaseData.value)
    }

    fun onAttachmentButtonClicked() {
        _openAttachmentDialogFragment.postValue(promotionalPurchaseData.value)
    }

    /**
     * Rebuilds the buttons and terms for the new number while keeping the initial shop type and
     * price.
     */
    fun onUserUpdateNumber(mobileNumber: String) {
        _buttonList.postValue(initialPromotionalPurchaseData?.let { initialPromotionalPurchaseData ->
            initialPromotionalPurchaseData.shopType?.getPromotionalButtonList(
                SettingsManager.getInstance().isPurchaseWithCode,
                mobileNumber.mobileFormat(),
                initialPromotionalPurchaseData.monthlyPrice.toString().priceFormat()
            )
        })


        _termList.postValue(initialPromotionalPurchaseData?.shopType?.getPurchaseTermsList(
            mobileNumber.mobileFormat()
        ))

        // Changes the object without posting, so observers of promotionalPurchaseData are not
        // notified, but commitPurchase later reads this number.
        promotionalPurchaseData.value?.phoneNumber = mobileNumber

    }

    fun onPayButtonClicked() {
        _showLoader.postValue(true)
        promotionalPurchaseData.value?.let {
            // The debt check runs only when a phone number is set.
            if (it.phoneNumber != null) {
                model.checkDebtOrBlocked()
            }
        }
    }

    /**
     * A debt or blocked customer gets ERROR_USER_CANT_PURCHASE with no message.
     */
    fun onCheckDebtOrBlockedDone(isDebtOrBlocked: Boolean) {
        if (isDebtOrBlocked) {
            _showDialogError.postValue(Pair(ErrorType.ERROR_USER_CANT_PURCHASE, null))
            _showLoader.postValue(false)
        } else {
            // With code purchase on, the fragment receives the initial data to ask for a code, and
            // onUserCodeSucceed resumes at commitPurchase.
            if (SettingsManager.getInstance().isPurchaseWithCode) {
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
        val phoneNumber = promotionalPurchaseData.value?.phoneNumber
        // A missing streaming service code or offer type falls back to a fixed default. The offer
        // id and phone number have no default and are checked below.
        val streamingServiceCode =
            promotionalPurchaseData.value?.shop?.streamingServiceCode ?: "1"
        val offerId = promotionalPurchaseData.value?.offerId
        val offerType = promotionalPurchaseData.value?.offerType ?: "12"
        if (offerId.isNullOrEmpty()) {
            showPurchaseError(ErrorType.ERROR_GET_OFFER)
            return
        }
        // Unlike a missing offer id, a missing phone number ends here without posting an error.
        if (phoneNumber.isNullOrEmpty()) {
            return
        }

        // Shown again because the code-entry path hid the loader before the user entered a code.
        _showLoader.postValue(true)
        model.commitPurchase(phoneNumber, streamingServiceCode, offerId, offerType)
    }

    fun onUpdatePhoneNumberFailed(updatePhoneResponse: PromotionalNumberResponse) {
        when (updatePhoneResponse) {
            // SUCCESS is handled the same as GENERAL_ERROR here, and both show the channel
            // purchase error. Values not listed are ignored.
            PromotionalNumberResponse.SUCCESS,
            PromotionalNumberResponse.GENERAL_ERROR -> {
                showPurchaseError(ErrorType.ERROR_PURCHASE_CHANNEL)
            }

            // Keeps the user on the screen: the loader is hidden and the terms are rebuilt with
            // the extra true flag, using the initial phone number.
            PromotionalNumberResponse.ALREADY_EXISTS_ERROR -> {
                _showLoader.postValue(false)
                _termList.postValue(
                    initialPromotionalPurchaseData?.let {
                        initialPromotionalPurchaseData.shopType?.getPurchaseTermsList(
                            initialPromotionalPurchaseData.phoneNumber.mobileFormat(), true
                        )
                    }
                )
            }

            else -> {}
        }
    }

    fun onPurchaseFailed(errorType: ErrorType, errorMessage: String? = null) {
        showPurchaseError(errorType, errorMessage)
    }

    /**
     * Hides the loader before posting the error type and optional message as one pair.
     */
    private fun showPurchaseError(type: ErrorType, errorMessage: String? = null) {
        _showLoader.postValue(false)
        _showDialogError.postValue(Pair(type, errorMessage))
    }

    /**
     * Analytics takes the shop type, price and offer id from the initial data, with the source
     * fixed to "App".
     */
    fun onPurchaseDone() {
        AnalyticsManager.getInstance().sendPurchaseEvent(
            initialPromotionalPurchaseData?.shopType?.name,
            initialPromotionalPurchaseData?.offerPrice?.toString(),
            "App",
            initialPromotionalPurchaseData?.offerId
        )
        EMTabsLayoutManager.getInstance().invalidateTabs()
        // Sets the shared refresh flag alongside invalidating the tab layout, so the tabs are
        // refreshed after this purchase.
        PurchaseManager.instance.shouldRefreshTabAfterPurchase = true
        _showLoader.postValue(false)
        _isPurchaseDone.postValue(true)

        // The after-purchase lists start as null and are filled only here.
        _afterPurchaseButtonList.postValue(
            initialPromotionalPurchaseData?.shopType?.getAfterPurchasePromotionalButtonList()
        )

        _afterPurchaseTermList.postValue(
            initialPromotionalPurchaseData?.let {
                // Skips the leading digit; a missing or too short number gives an empty text
                val number = try {
                    // For a ten-character number such as 0521234567, this keeps indices 1 through
                    // 9 and gives 521234567. Any characters after the tenth are dropped.
                    it.phoneNumber?.substring(1, 10) ?: ""
                } catch (e: Exception) {
                    ""
                }
                it.shopType?.getAfterPurchaseTermsList(number)
            }
        )

    }

    fun onGoToDisneyClicked() {
        // Posts the initial data's shop, or null when there is no initial data.
        _openExternalApp.postValue(initialPromotionalPurchaseData?.shop)
    }

    fun onUserPressedBack() {
        // Posts true only after onPurchaseDone has set isPurchaseDone, and false before that.
        _navigateBack.postValue(_isPurchaseDone.value == true)
    }


}
