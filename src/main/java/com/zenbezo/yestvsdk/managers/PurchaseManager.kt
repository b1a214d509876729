/*
 * Wraps the purchase-related network controllers behind callback interfaces, and decides which
 * listener outcome each server reply or error turns into. Most public methods build a controller
 * with onNext/onError lambdas, start it, and forward the result. commitPurchase and deletePurchase
 * chain two calls: they fetch account details to get a service address ID, then send a one-offer
 * add or delete request through addRemoveChannelsAndStreaming. cancelWifiPurchase adds a step
 * before that: it fetches the account's packages to find the wifi offer ID, then hands off to
 * deletePurchase. The singleton's blueDotAnalyticsData is shared state that picks the employee
 * code sent on both the add and the delete path.
 */
package com.zenbezo.yestvsdk.managers

import com.zenbezo.yestvsdk.network.controllers.AddPurchaseController
import com.zenbezo.yestvsdk.network.controllers.DebtOrBlockedCustomerController
import com.zenbezo.yestvsdk.network.controllers.GetAccountDetailsExtController
import com.zenbezo.yestvsdk.network.controllers.GetPackagesController
import com.zenbezo.yestvsdk.network.controllers.GetTVODContentControllerRX
import com.zenbezo.yestvsdk.network.controllers.ITPurchaseController
import com.zenbezo.yestvsdk.network.request.AccountNumberBody
import com.zenbezo.yestvsdk.network.request.AddPurchaseBody
import com.zenbezo.yestvsdk.network.request.AddRemoveChannelsAndStreamingBody
import com.zenbezo.yestvsdk.network.request.OfferBody
import com.zenbezo.yestvsdk.network.request.OffersBody
import com.zenbezo.yestvsdk.network.response.base.IResponse
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse
import com.zenbezo.yestvsdk.network.response.base.ResponseType
import com.zenbezo.yestvsdk.network.response.models.Completion
import com.zenbezo.yestvsdk.network.response.models.GetAccountDetailsExtBody
import com.zenbezo.yestvsdk.network.response.models.GetAccountDetailsExtResponse
import com.zenbezo.yestvsdk.network.response.models.ITPurchaseResponse
import com.zenbezo.yestvsdk.network.response.models.YTVPackagesResponse
import com.zenbezo.yestvsdk.network.response.models.YTVPurchase
import com.zenbezo.yestvsdk.network.response.models.YTVPurchaseAllResponse
import java.text.SimpleDateFormat

class PurchaseManager {

    companion object {
        /**
         * Single shared instance, so shouldRefreshTabAfterPurchase and blueDotAnalyticsData are
         * seen by every caller that goes through it.
         */
        val instance = PurchaseManager()
    }

    //region properties
    var shouldRefreshTabAfterPurchase: Boolean = false
    /**
     * Read only by isBlueDotPurchaseIndication here; while it is null, the indication is false and
     * requests carry "YE1".
     */
    var blueDotAnalyticsData: BlueDotAnalyticsData? = null
    //endregion


    //region blue dot analytics
    //true when the last blue dot click happened within the configured interval
    fun isBlueDotPurchaseIndication(): Boolean {
        val blueDotsConfiguration =
            ConfigurationManager.getInstance().getBlueDotsConfiguration()
        // Falls back to 30 minutes when there is no configuration or the interval is null, giving
        // 30 * 60000 = 1,800,000 ms; the Long literal makes the product a Long.
        val maxTimeForBuyButtonInMillis = (blueDotsConfiguration?.blueDotPurchaseIndicationAnalyticsIntervalInMinutes ?: 30) * 60000L
        // The && short-circuits on null, so the !! only runs once data is present. With the
        // default window, a click 29 minutes ago gives true and one 31 minutes ago gives false.
        return blueDotAnalyticsData != null && System.currentTimeMillis() - blueDotAnalyticsData!!.clickTime <= maxTimeForBuyButtonInMillis
    }
    //endregion

    //region public methods

    //get tvod purchases
    fun getPurchases(listener: GetPurchaseCallback) {
        // Passes the controller's result straight through; each request builds and starts a new
        // controller.
        GetTVODContentControllerRX(
            onNext = {
                listener.getPurchasesOnSuccess(it)
            },
            onError = { listener.getPurchasesOnError(it) }
        ).start()
    }

    //add a purchase
    fun addPurchases(param: AddPurchaseBody, listener: AddPurchaseCallback) {
        // Same pass-through pattern as getPurchases, with the given body sent as is.
        AddPurchaseController(param,
            onNext = {
                listener.addPurchasesOnSuccess(it)
            },
            onError = { listener.addPurchasesOnError(it) }
        ).start()
    }

    //check if customer is in debt or blocked
    fun debtOrBlockedCustomer(
        accountNumber: String,
        listener: OnDebtOrBlockedCustomerCallback,
        data: Any?
    ) {
        // The reply's success is inverted into the callback's flag: a successful check means "not
        // in debt or blocked" and is reported as false.
        DebtOrBlockedCustomerController(
            param = AccountNumberBody(accountNumber),
            onNext = {
                if (it.isSuccess()) {
                    // Only this path hands the caller's data back; the other two fall back to the
                    // default null.
                    listener.onDebtOrBlockedCustomerResponse(false, data)
                } else {
                    // Any non-success reply, like a network error below, is treated as debt or
                    // blocked.
                    listener.onDebtOrBlockedCustomerResponse(true)
                }
            },
            onError = { listener.onDebtOrBlockedCustomerResponse(true) }
        ).start()
    }

    //commit purchase

    fun commitPurchase(
        householdId: String,
        productId: String,
        offerType: String,
        listener: PurchaseCallback
    ) {
        // Step one of two: the purchase request is only sent from inside this success callback,
        // after the account details arrive.
        getAccountDetailsExt(householdId, object : GetAccountDetailsExtCallback {
            override fun getAccountDetailsExt(getAccountDetailsExtResponse: GetAccountDetailsExtResponse) {
                // A null at any link of this chain, or a null ID, leaves serviceAddressId null.
                val serviceAddressId = getAccountDetailsExtResponse.getAccountDetailsEXT?.getAccountDetailsEXTItem?.serviceAddressID?.toString()

                // A null or empty ID ends the flow with onPurchaseResponse(false) and no error
                // code.
                if (!serviceAddressId.isNullOrEmpty()) {
                    // deletePurchase builds the same body with action = "D"; here "A" is passed in
                    // the third position and the fourth argument is null.
                    val offerBody = OfferBody(
                        offerType,
                        productId,
                        "A",
                        null
                    )

                    // employeeCode is computed when the account details come back, not when
                    // commitPurchase was called, so the blue dot window is checked at that later
                    // moment.
                    val addRemoveChannelsAndStreamingBody =
                        AddRemoveChannelsAndStreamingBody(
                            serviceAddressId = serviceAddressId,
                            offers = OffersBody(
                                offer = listOf(offerBody)
                            ),
                            accountNumber = householdId,
                            employeeCode = if (isBlueDotPurchaseIndication()) "YE4" else "YE1"
                        )
                    addRemoveChannelsAndStreaming(
                        addRemoveChannelsAndStreamingBody,
                        callback = { purchaseResponse ->
                            when (purchaseResponse) {
                                is Completion.Success -> {
                                    // A messageCode of "0" counts as success; any other value is
                                    // forwarded to the listener as the errorCode.
                                    if (purchaseResponse.data.messageCode == "0") {
                                        listener.onPurchaseResponse(true)
                                    } else {
                                        listener.onPurchaseResponse(
                                            false,
                                            purchaseResponse.data.messageCode
                                        )
                                    }
                                }
                                else -> {}
                            }
                        })
                } else {
                    listener.onPurchaseResponse(false)
                }
            }

            override fun getAccountDetailsExtFailed(serverError: Throwable) {
                listener.onFailedToGetAccountDetails()
            }
        })
    }

    /**
     * Step one is a package lookup; the wifi offer ID it yields becomes the productId for
     * deletePurchase, sent with offer type "12".
     */
    fun cancelWifiPurchase(
        accountNumber: String,
        listener: PurchaseCallback,
        packageName: String
    ) {
        GetPackagesController(accountNumber).setListener(object : IResponse<YTVPackagesResponse> {
            override fun onSuccess(response: NetworkResponse<YTVPackagesResponse>?) {
                val wifiPackage = response?.response?.wifiPackage
                // deletePurchase returns Unit, so the let block never yields null; the elvis
                // branch runs only when the response, the wifi package or its offerId is null.
                wifiPackage?.offerId?.let {
                    deletePurchase(
                        householdId = accountNumber,
                        productId = it,
                        offerType = "12",
                        listener = listener,
                        productName = packageName
                    )
                } ?: listener.onCancelPurchaseResponse(false)
            }

            // Both the error type and the throwable are dropped; the caller only learns that the
            // cancel failed.
            override fun onError(type: ResponseType?, e: Throwable?) {
                listener.onCancelPurchaseResponse(false)
            }
        }).start()
    }

    /**
     * Follows the same two steps as commitPurchase, but reports through onCancelPurchaseResponse.
     * On success it echoes productName and productId back, so the caller can tell which product
     * was removed.
     */
    fun deletePurchase(
        householdId: String,
        productId: String,
        offerType: String,
        listener: PurchaseCallback,
        productName: String
    ) {
        getAccountDetailsExt(householdId, object : GetAccountDetailsExtCallback {
            override fun getAccountDetailsExt(getAccountDetailsExtResponse: GetAccountDetailsExtResponse) {
                // Extracted the same way as in commitPurchase; a null at any link gives null.
                val serviceAddressId = getAccountDetailsExtResponse.getAccountDetailsEXT?.getAccountDetailsEXTItem?.serviceAddressID?.toString()

                if (!serviceAddressId.isNullOrEmpty()) {
                    val offerBody = OfferBody(
                        offerId = productId,
                        offerType = offerType,
                        action = "D",
                    )

                    val addRemoveChannelsAndStreamingBody =
                        AddRemoveChannelsAndStreamingBody(
                            serviceAddressId = serviceAddressId,
                            offers = OffersBody(
                                offer = listOf(offerBody)
                            ),
                            accountNumber = householdId,
                            employeeCode = if (isBlueDotPurchaseIndication()) "YE4" else "YE1"
                        )
                    addRemoveChannelsAndStreaming(
                        addRemoveChannelsAndStreamingBody,
                        callback = { deleteResponse ->
                            when (deleteResponse) {
                                is Completion.Success -> {
                                    // "0" means removed. Any other code is passed on as errorCode,
                                    // without the product name or ID.
                                    if (deleteResponse.data.messageCode == "0") {
                                        listener.onCancelPurchaseResponse(true, productName = productName, productId = productId)
                                    } else {
                                        listener.onCancelPurchaseResponse(
                                            false,
                                            deleteResponse.data.messageCode
                                        )
                                    }
                                }
                                else -> {}
                            }
                        })
                } else {
                    // No service address ID means no delete request is sent at all.
                    listener.onCancelPurchaseResponse(false)
                }
            }

            override fun getAccountDetailsExtFailed(serverError: Throwable) {
                // The throwable is not forwarded; the same callback is used for account-detail
                // failures in commitPurchase.
                listener.onFailedToGetAccountDetails()
            }
        })
    }

    //endregion

    //region network calls

    //add/remove purchase
    internal fun addRemoveChannelsAndStreaming(
        bodyRequest: AddRemoveChannelsAndStreamingBody,
        callback: (purchaseResponse: Completion<ITPurchaseResponse>) -> Unit
    ) {
        // Turns the controller's two lambdas into a single callback carrying Completion.Success or
        // Completion.Error, which the callers switch on.
        ITPurchaseController(
            bodyRequest,
            onNext = { callback(Completion.Success(it)) },
            onError = { callback(Completion.Error(it)) }
        ).start()
    }

    //get account details
    fun getAccountDetailsExt(
        householdId: String,
        listener: GetAccountDetailsExtCallback
    ) {
        // The household ID is sent as the account number.
        GetAccountDetailsExtController(
            getAccountDetailsExtBody = GetAccountDetailsExtBody(
                accountNumber = householdId
            ),
            onNext = {
                listener.getAccountDetailsExt(it)
            },
            onError = { listener.getAccountDetailsExtFailed(it) }
        ).start()
    }
    //endregion

    //region utils
    private fun getCurrentDateFormattedForIT(): String {
        // Digits are not pattern letters in SimpleDateFormat, so the six zeros are written
        // literally after the date; the date comes from the default time zone and locale.
        val formatter = SimpleDateFormat("yyyyMMdd000000")
        // format accepts a Number and reads it as epoch milliseconds.
        return formatter.format(System.currentTimeMillis())
    }

    //endregion

    //region interfaces
    interface GetPurchaseCallback {
        fun getPurchasesOnSuccess(response: YTVPurchaseAllResponse)
        fun getPurchasesOnError(error: Throwable?)
    }

    interface AddPurchaseCallback {
        fun addPurchasesOnSuccess(purchaseList: YTVPurchase)
        fun addPurchasesOnError(error: Throwable?)
    }

    /**
     * Shared by the commit and cancel flows; the optional parameters default to null when a path
     * has no code or product to report.
     */
    interface PurchaseCallback {
        fun onFailedGetOfferId()
        fun onFailedToGetAccountDetails()
        fun onPurchaseResponse(success: Boolean, errorCode: String? = null)
        /**
         * productName and productId are filled only on a successful delete.
         */
        fun onCancelPurchaseResponse(success: Boolean, errorCode: String? = null, productName: String? = null, productId: String? = null)
    }

    interface GetAccountDetailsExtCallback {
        fun getAccountDetailsExt(getAccountDetailsExtResponse: GetAccountDetailsExtResponse)
        fun getAccountDetailsExtFailed(serverError: Throwable)
    }

    interface OnDebtOrBlockedCustomerCallback {
        /**
         * data defaults to null; only the non-blocked outcome passes the caller's value back.
         */
        fun onDebtOrBlockedCustomerResponse(isDebtOrBlocked: Boolean, data: Any? = null)
    }
    //endregion

    data class BlueDotAnalyticsData(val blueDotId: String, val clickTime: Long)
}
