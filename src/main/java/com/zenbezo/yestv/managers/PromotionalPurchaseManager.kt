/*
 * Gathers the data needed to show a promotional streaming-service purchase for the current
 * household, and then commits that purchase. Callers first store the shop, offer id and result
 * callback with setOnFetchDataForPurchaseDone, then call fetchPurchaseData. That starts an
 * account-details request and a simulate-period-services request, and atomic counters plus a
 * one-shot error flag join their results into at most one success or failure callback. Commit
 * takes one of two routes by service code: for HBO it commits the purchase and may send an OTP
 * afterwards, while other services first store the phone number and commit only if that succeeds.
 */
package com.zenbezo.yestv.managers

import com.zenbezo.yestv.enums.PromotionalNumberResponse
import com.zenbezo.yestv.enums.PromotionalShopTypes
import com.zenbezo.yestv.enums.getPromotionalResponseByMessageCode
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.managers.PurchaseManager
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.controllers.GetSimulatePeriodServicesController
import com.zenbezo.yestvsdk.network.controllers.GetStreamingForCustomerController
import com.zenbezo.yestvsdk.network.controllers.GetUpdatePhoneNumberController
import com.zenbezo.yestvsdk.network.controllers.GetVerifyHboActivationController
import com.zenbezo.yestvsdk.network.controllers.SetStreamServiceAttrController
import com.zenbezo.yestvsdk.network.response.models.CRMInteractionData
import com.zenbezo.yestvsdk.network.response.models.GetAccountDetailsExtResponse
import com.zenbezo.yestvsdk.network.response.models.GetSimulatePeriodServicesBody
import com.zenbezo.yestvsdk.network.response.models.GetSimulatePeriodServicesResponse
import com.zenbezo.yestvsdk.network.response.models.GetStreamingForCustomerBody
import com.zenbezo.yestvsdk.network.response.models.GetStreamingForCustomerResponse
import com.zenbezo.yestvsdk.network.response.models.SetStreamServiceAttrBody
import com.zenbezo.yestvsdk.network.response.models.SetStreamServiceAttrResponse
import com.zenbezo.yestvsdk.network.response.models.Shop
import com.zenbezo.yestvsdk.network.response.models.StreamService
import com.zenbezo.yestvsdk.network.response.models.StreamServiceAttribute
import com.zenbezo.yestvsdk.network.response.models.UpdatePhoneNumberRequestBody
import com.zenbezo.yestvsdk.network.response.models.VerifyHboActivationBody
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Callers reach the single shared instance through the companion object, so each new fetch
 * overwrites the fields left by the one before it.
 */
class PromotionalPurchaseManager {

    /**
     * Read on each access, so requests use the household id that is current at call time.
     */
    private val accountNumber get() = SettingsManager.getInstance().houseHoldId

    /**
     * This receives the outcome of a fetch, and the null check on each call means a null callback
     * simply drops that outcome.
     */
    private var mOnFetchDataForPurchaseDoneCallback: OnFetchDataForPurchaseDoneCallback? = null

    private var mShop: Shop? = null
    private var streamingForCustomerResponse: GetStreamingForCustomerResponse? = null
    private var mOfferId: String? = null

    companion object {
        @JvmField
        val instance = PromotionalPurchaseManager()

        @JvmStatic
        fun getInstance(): PromotionalPurchaseManager = instance
    }

    /**
     * These stay null until their request succeeds, and notifyResult reads them once both expected
     * responses have arrived.
     */
    private var simulatePeriodServicesResponse: GetSimulatePeriodServicesResponse? = null
    private var accountDetailsExtResponse: GetAccountDetailsExtResponse? = null
    /**
     * mTotalRequests holds how many successes are expected, and mTotalResponse counts only the
     * successes that have arrived. mReceivedError ensures that at most one failure notification is
     * sent per fetch.
     */
    private val mTotalRequests = AtomicInteger()
    private val mTotalResponse = AtomicInteger()
    private val mReceivedError = AtomicBoolean()

    interface OnFetchDataForPurchaseDoneCallback {
        fun onFetchDataForPurchaseDone(shop: Shop, streamingForCustomerResponse: GetStreamingForCustomerResponse, simulatePeriodServicesResponse: GetSimulatePeriodServicesResponse?, accountDetailsExtResponse: GetAccountDetailsExtResponse, offerId: String)
        fun onFetchDataForPurchaseFailed()
    }

    /**
     * This must run before fetchPurchaseData, because onGetStreamingForCustomerDone reads mOfferId
     * and mShop to choose the offer to simulate.
     */
    fun setOnFetchDataForPurchaseDone(
        mShop: Shop?,
        streamingForCustomerResponse: GetStreamingForCustomerResponse?,
        mOfferId: String?,
        mOnFetchDataForPurchaseDoneCallback: OnFetchDataForPurchaseDoneCallback?
    ) {
        this.mOnFetchDataForPurchaseDoneCallback = mOnFetchDataForPurchaseDoneCallback
        this.mShop = mShop
        this.mOfferId = mOfferId
        this.streamingForCustomerResponse = streamingForCustomerResponse
    }

    /**
     * The counters are reset before either request starts, so a response cannot be counted against
     * the previous fetch's totals. The response passed in here replaces any value stored by
     * setOnFetchDataForPurchaseDone.
     */
    fun fetchPurchaseData(streamingForCustomer: GetStreamingForCustomerResponse) {
        setCallCounters()
        getAccountDetailsExt()
        this.streamingForCustomerResponse = streamingForCustomer
        onGetStreamingForCustomerDone(streamingForCustomer)
    }

    private fun setCallCounters() {
        // The value 2 stands for the account-details response and the simulate-period-services
        // response, which checkIfDone must both see before it reports.
        mTotalRequests.set(2)
        mTotalResponse.set(0)
        mReceivedError.set(false)
    }

    private fun getAccountDetailsExt() {
        PurchaseManager.instance.getAccountDetailsExt(accountNumber, object :
            PurchaseManager.GetAccountDetailsExtCallback {
            override fun getAccountDetailsExt(getAccountDetailsExtResponse: GetAccountDetailsExtResponse) {
                accountDetailsExtResponse = getAccountDetailsExtResponse
                checkIfDone()
            }

            override fun getAccountDetailsExtFailed(error : Throwable) {
                onErrorReceived()
            }
        })
    }

    /**
     * Example: account details arrive first, so the count is 1 and the check fails; the simulate
     * response brings it to 2, and with no error this notifies. Failures never increment the
     * count, so after any error the count cannot reach 2.
     */
    private fun checkIfDone() {
        if (mTotalResponse.incrementAndGet() == mTotalRequests.get() && !mReceivedError.get())
            notifyResult()
    }

    /**
     * The streaming service entry is matched on the shop's service code, and the offer inside it
     * is matched on mOfferId. Each early return goes through onErrorReceived, so the simulate
     * request never starts and the fetch ends as a failure.
     */
    private fun onGetStreamingForCustomerDone(getStreamingForCustomerResponse: GetStreamingForCustomerResponse) {
        val offerId = mOfferId ?: run {
            onErrorReceived()
            return
        }

        val streamingServiceOffer = getStreamingForCustomerResponse.payload?.streamingServicesData?.firstOrNull { streamingServiceData ->
            streamingServiceData?.streamingServiceCode == mShop?.streamingServiceCode
        }?.streamingServiceOffers?.firstOrNull { streamingServiceOffer ->
            streamingServiceOffer?.offerId == mOfferId
        }

        // Only the first bundle offer's marketingOfferId is used. A null anywhere in the chain
        // above also lands here as a failure.
        val marketingOfferId = streamingServiceOffer?.bundleOffers?.getOrNull(0)?.marketingOfferId ?: run {
            onErrorReceived()
            return
        }

        getSimulatePeriodServices(
            offerId, marketingOfferId
        )
    }

    private fun getSimulatePeriodServices(offerId : String, marketingOfferId : String) {
        getSimulatePeriodServices(accountNumber, offerId, marketingOfferId, object : GetSimulatePeriodServicesCallback {
            override fun getSimulatePeriodServices(response: GetSimulatePeriodServicesResponse) {
                this@PromotionalPurchaseManager.simulatePeriodServicesResponse = response
                checkIfDone()
            }

            override fun getSimulatePeriodServicesFailed(e: Throwable?) {
                // Clearing the field keeps a quote from an earlier fetch out of any later result.
                simulatePeriodServicesResponse = null
                onErrorReceived()
            }
        })
    }

    /**
     * This runs on two paths: after both successes, and on the first error. The mutable fields are
     * copied into locals so the null checks smart-cast them. The simulate result is allowed to be
     * null in the callback, but a missing shop, streaming response, account details or offer id
     * turns success into failure.
     */
    private fun notifyResult() {
        if (!mReceivedError.get())
        {
            val streamingForCustomerResponse = streamingForCustomerResponse
            val simulatePeriodServices = simulatePeriodServicesResponse
            val accountDetailsExtResponse = accountDetailsExtResponse
            val shop = mShop
            val offerId = mOfferId

            if (shop == null || streamingForCustomerResponse == null || accountDetailsExtResponse == null || offerId == null) {
                notifyError()
                return
            }

            mOnFetchDataForPurchaseDoneCallback?.onFetchDataForPurchaseDone(
                shop, streamingForCustomerResponse, simulatePeriodServices, accountDetailsExtResponse, offerId
            )
        }
        else
            notifyError()
    }

    private fun onErrorReceived() {
        // getAndSet makes only the first error notify. Any error after it returns silently, so the
        // caller never gets two failure callbacks.
        val flag = mReceivedError.getAndSet(true)
        if (flag)
            return
        else
            notifyResult()
    }

    private fun notifyError() {
        mOnFetchDataForPurchaseDoneCallback?.onFetchDataForPurchaseFailed()
    }

    /**
     * This forwards the PurchaseManager result unchanged to the caller's listener for the current
     * household id.
     */
    fun debtOrBlockedCustomer(listener: PurchaseManager.OnDebtOrBlockedCustomerCallback) {
        PurchaseManager.instance.debtOrBlockedCustomer(accountNumber, object : PurchaseManager.OnDebtOrBlockedCustomerCallback {
            override fun onDebtOrBlockedCustomerResponse(success: Boolean, data: Any?) {
                listener.onDebtOrBlockedCustomerResponse(success, data)
            }
        }, null)
    }

    /**
     * Only the HBO streaming service code goes to the commit-then-OTP path. Every other code must
     * first store the phone number successfully.
     */
    fun validatePurchaseDetailsAndCommitPurchase(
        phoneNumber : String,
        hasPhoneNumberChanged: Boolean,
        streamServiceCode: String,
        marketingOfferId: String,
        offerType: String,
        listener: PurchaseFlowCallback
    ) {
        if (streamServiceCode == PromotionalShopTypes.Hbo.streamingServiceCode) {
            adjustPhoneForOTPServices(phoneNumber, hasPhoneNumberChanged, marketingOfferId, offerType, listener)
        } else {
            updatePhoneNumberForHousehold(phoneNumber, streamServiceCode, marketingOfferId, offerType, listener)
        }
    }

    /**
     * The purchase is committed before anything is done with the phone number. On success this
     * resets the HBO promotional content, and it sends an OTP only when the number changed.
     * onPurchaseDone is called right away without waiting for the OTP request. Cancel and offer-id
     * callbacks are ignored.
     */
    private fun adjustPhoneForOTPServices(
        phoneNumber: String,
        hasPhoneNumberChanged: Boolean,
        marketingOfferId: String,
        offerType: String,
        callback: PurchaseFlowCallback
    ) {
        PurchaseManager.instance.commitPurchase(accountNumber, marketingOfferId, offerType, object : PurchaseManager.PurchaseCallback {
            override fun onPurchaseResponse(success: Boolean, message: String?) {
                if (success) {
                    YTVContentManager.getInstance().resetHboPromotionalContent()
                    if (hasPhoneNumberChanged) {
                        sendOTP(phoneNumber)
                    }
                    callback.onPurchaseDone()
                } else {
                    callback.onPurchaseFailed(message)
                }
            }

            override fun onFailedToGetAccountDetails() {
                callback.onFailedToGetAccountDetails()
            }

            override fun onCancelPurchaseResponse(
                success: Boolean,
                message: String?,
                code: String?,
                details: String?
            ) {
                // Do nothing
            }

            override fun onFailedGetOfferId() {
                // Do nothing
            }
        })
    }

    /**
     * The phone number is saved as a stream service attribute first, and the purchase is committed
     * only when that returns SUCCESS. GENERAL_ERROR and ALREADY_EXISTS_ERROR are reported through
     * onUpdatePhoneNumberFailed, and any other response value produces no callback at all.
     */
    private fun updatePhoneNumberForHousehold(
        phoneNumber: String,
        serviceCode: String,
        marketingOfferId: String,
        offerType: String,
        listener: PurchaseFlowCallback
    ) {
        setStreamServiceAttr(serviceCode, phoneNumber, object : SetStreamServiceAttrCallback {
            override fun setStreamServiceAttrDone(response: PromotionalNumberResponse) {
                when (response) {
                    PromotionalNumberResponse.SUCCESS -> {
                        PurchaseManager.instance.commitPurchase(
                            accountNumber, marketingOfferId, offerType, object : PurchaseManager.PurchaseCallback {
                                override fun onPurchaseResponse(success: Boolean, message: String?) {
                                    if (success) {
                                        listener.onPurchaseDone()
                                    } else {
                                        listener.onPurchaseFailed(message)
                                    }
                                }

                                override fun onFailedToGetAccountDetails() {
                                    listener.onFailedToGetAccountDetails()
                                }

                                override fun onCancelPurchaseResponse(
                                    success: Boolean,
                                    message: String?,
                                    code: String?,
                                    details: String?
                                ) {
                                    // Do nothing
                                }

                                override fun onFailedGetOfferId() {
                                    // Do nothing
                                }
                            }
                        )
                    }
                    PromotionalNumberResponse.GENERAL_ERROR,
                    PromotionalNumberResponse.ALREADY_EXISTS_ERROR -> {
                        listener.onUpdatePhoneNumberFailed(response)
                    }
                    else -> {}
                }
            }
        })
    }

    interface SetStreamServiceAttrCallback {
        fun setStreamServiceAttrDone(response: PromotionalNumberResponse)
    }

    /**
     * The household id is sent in the body's firstName field, and the order source is sent as
     * employeeCode. A network failure is reported as GENERAL_ERROR, while a response's message
     * code is mapped by getPromotionalResponseByMessageCode.
     */
    fun setStreamServiceAttr(streamingServiceCode: String, mobileNumber: String, listener: SetStreamServiceAttrCallback) {
        val crm = CRMInteractionData()
        val streamServiceAttribute = listOf(StreamServiceAttribute(mobileNumber))
        val streamService = listOf(StreamService(streamServiceAttribute, streamingServiceCode))
        val firstName = accountNumber
        // One of two fixed order-source codes is picked by PurchaseManager's blue-dot purchase
        // indication.
        val orderSource = if (PurchaseManager.instance.isBlueDotPurchaseIndication()) "YE4" else "YE1"
        val body = SetStreamServiceAttrBody(crm, streamService.toMutableList(), firstName, employeeCode = orderSource)

        val onGetSetStreamServiceAttrDone: (SetStreamServiceAttrResponse) -> Unit = {
            listener.setStreamServiceAttrDone(getPromotionalResponseByMessageCode(it.messageCode))
        }
        val onGetSetStreamServiceAttrFailed: (Throwable) -> Unit = {
            listener.setStreamServiceAttrDone(PromotionalNumberResponse.GENERAL_ERROR)
        }

        SetStreamServiceAttrController(
            body,
            onGetSetStreamServiceAttrDone,
            onGetSetStreamServiceAttrFailed
        ).start()
    }

    /**
     * This suspends until the external token request completes, whatever its success flag. It
     * returns null when the result is not an EMNetworkResult.Success or its data is not a
     * GetStreamingForCustomerResponse.
     */
    suspend fun getStreamingForCustomer() : GetStreamingForCustomerResponse? {
        getExternalToken()
        val body = GetStreamingForCustomerBody(accountNumber)
        val controller = GetStreamingForCustomerController(body)
        return ((controller.sendRequest() as? EMNetworkResult.Success)?.data as? GetStreamingForCustomerResponse)
    }

    /**
     * The result is true only for an EMNetworkResult.Success, and any other result type gives
     * false.
     */
    suspend fun verifyHboActivation(): Boolean {
        val accountNumber = SettingsManager.getInstance().houseHoldId
        val verifyHboActivationBody = VerifyHboActivationBody(accountNumber)
        val verifyHboActivationController = GetVerifyHboActivationController(verifyHboActivationBody)
        return verifyHboActivationController.sendRequest() is EMNetworkResult.Success
    }

    /**
     * The request is fired and its result is not read, so callers get no sign of whether the OTP
     * was sent.
     */
    internal fun sendOTP(phoneNumber: String) {
        val updatePhoneNumberController = GetUpdatePhoneNumberController()
        val accountNumber = SettingsManager.getInstance().houseHoldId
        updatePhoneNumberController.sendRequest(UpdatePhoneNumberRequestBody(accountNumber, phoneNumber))
    }

    /**
     * The listener is registered before the token request starts, so a completion that arrives
     * quickly is not missed. The coroutine resumes with Unit on both success and failure.
     */
    private suspend fun getExternalToken() = suspendCoroutine<Unit>{ continuation ->
        AuthenticationManager.getInstance().setOnExternalTokenLListener(object : AuthenticationManager.OnExternalToken{
            override fun onExternalTokenComplete(success: Boolean) {
                continuation.resume(Unit)
            }
        })
        AuthenticationManager.getInstance().getExternalToken()
    }

    /**
     * Success requires the response message to equal "success" ignoring case, and it is lowercased
     * with Locale.ROOT so the comparison does not depend on the device locale. Any other message
     * is reported as a failure with a null throwable.
     */
    private fun getSimulatePeriodServices(accountNumber: String, offerId: String, marketingOfferId: String, callback: GetSimulatePeriodServicesCallback) {
        val getSimulatePeriodServicesController = GetSimulatePeriodServicesController(
            GetSimulatePeriodServicesBody.bodyRequest(offerId, marketingOfferId, accountNumber),
            {
                //When get data
                when(it.message?.lowercase(Locale.ROOT)){
                    "success" -> callback.getSimulatePeriodServices(it)
                    else -> callback.getSimulatePeriodServicesFailed(null)
                }
            },
            {
                //on error
                callback.getSimulatePeriodServicesFailed(it)
            }
        )
        getSimulatePeriodServicesController.start()
    }

    /**
     * A null throwable here means the server answered but its message was not "success", while a
     * non-null one comes from the controller's error path.
     */
    interface GetSimulatePeriodServicesCallback{
        fun getSimulatePeriodServices(data: GetSimulatePeriodServicesResponse)
        fun getSimulatePeriodServicesFailed(e: Throwable?)
    }

    /**
     * Each commit route ends in exactly one of these calls, except for an unlisted phone-update
     * response or the ignored cancel and offer-id callbacks, which end in none.
     */
    interface PurchaseFlowCallback {
        fun onPurchaseDone()
        fun onPurchaseFailed(message: String?)
        fun onUpdatePhoneNumberFailed(promotionalNumberResponse: PromotionalNumberResponse)
        fun onFailedToGetAccountDetails()
    }

}
