/*
 * Runs an eight-step purchase flow for one purchase at a time, as a state machine held in a single
 * shared instance. startProcess resets the step counter and stores the listener and purchase type,
 * then jumpToNextStep increments currentStep and startStep dispatches on it. Each step either
 * advances by calling jumpToNextStep again, passing along any data, or stops by reporting to the
 * listener. Step 6 reports purchase data and stops, so steps 7 and 8 run only when jumpToNextStep
 * is called again with a ProductToPurchase. Every network request is a callback-based controller
 * wrapped in a suspending call, so the steps run in order inside the caller's coroutine.
 */
package com.zenbezo.yestv.managers

import com.zenbezo.yestv.enums.ErrorType
import com.zenbezo.yestv.models.FetchPurchaseDataType
import com.zenbezo.yestv.models.PurchaseDetailsData
import com.zenbezo.yestv.models.PurchaseProduct
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.extensions.isUserValidToPurchase
import com.zenbezo.yestv.utils.extensions.sendEntitledOffersRequest
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.managers.PurchaseManager
import com.zenbezo.yestvsdk.managers.UserProfileManager
import com.zenbezo.yestvsdk.managers.YTVLog
import com.zenbezo.yestvsdk.network.controllers.DebtOrBlockedCustomerController
import com.zenbezo.yestvsdk.network.controllers.GetAccountDetailsExtController
import com.zenbezo.yestvsdk.network.controllers.GetCustomerChannelsController
import com.zenbezo.yestvsdk.network.controllers.GetOfferForEngIdController
import com.zenbezo.yestvsdk.network.controllers.GetOfferForPromotionalPackageController
import com.zenbezo.yestvsdk.network.controllers.ITPurchaseController
import com.zenbezo.yestvsdk.network.request.AccountNumberBody
import com.zenbezo.yestvsdk.network.request.AddRemoveChannelsAndStreamingBody
import com.zenbezo.yestvsdk.network.request.GetOfferForEngIdBody
import com.zenbezo.yestvsdk.network.request.GetOfferForEngIdItem
import com.zenbezo.yestvsdk.network.request.OfferBody
import com.zenbezo.yestvsdk.network.request.OffersBody
import com.zenbezo.yestvsdk.network.response.models.Completion
import com.zenbezo.yestvsdk.network.response.models.GetAccountDetailsExtBody
import com.zenbezo.yestvsdk.network.response.models.GetAccountDetailsExtResponse
import com.zenbezo.yestvsdk.network.response.models.GetCustomerChannelsResponseCompletion
import com.zenbezo.yestvsdk.network.response.models.ITPurchaseResponse
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

class PurchaseProcessManager private constructor() {
    /**
     * The stepNum values are the numbers startStep compares currentStep against, so they must stay
     * consecutive from 1 in the order the steps run; jumpToNextStep only ever adds one.
     */
    enum class PurchaseProcessSteps(val stepNum: Int) {
        CHECK_ENTITLEMENT(1),
        CHECK_PURCHASE_PERMISSION(2),
        GET_EXTERNAL_PORTAL_TOKEN(3),
        CHECK_DEBT_OR_BLOCK(4),
        GET_OFFER_ID(5),
        GET_COSTUMER_CHANNELS(6),
        GET_ACCOUNT_DETAILS(7),
        COMMIT_PURCHASE(8)
    }

    companion object {
        @JvmField
        val instance = PurchaseProcessManager()

        @JvmStatic
        fun getInstance(): PurchaseProcessManager = instance
    }

    /**
     * Holds 0 while no process is running, and 1 to 8 for the step in progress; after an error or
     * a listener notification it stays at the step that stopped.
     */
    private var currentStep = 0

    /**
     * Receives every outcome: Refresh, Error, PurchaseData and Completed. Only endProcess clears
     * it, so after an error it still points at the last caller.
     */
    private var purchaseProcessListener: PurchaseProcessListener? = null

    /**
     * Read by most helpers to choose per-type behaviour; once endProcess sets it to null, those
     * helpers return early or give an error result.
     */
    internal var fetchPurchaseDataType: FetchPurchaseDataType? = null

    /**
     * Must be called before any step runs: it resets currentStep to 0 so the following
     * jumpToNextStep starts at step 1, replacing whatever an earlier process left behind.
     */
    suspend fun startProcess(fetchPurchaseDataType: FetchPurchaseDataType, purchaseProcessListener: PurchaseProcessListener) {
        currentStep = 0
        this.purchaseProcessListener = purchaseProcessListener
        this.fetchPurchaseDataType = fetchPurchaseDataType
        jumpToNextStep()
    }

    /**
     * The listener hears Completed before the entitled offers are requested again and before the
     * shared state is cleared, so it still gets the purchase type with the result.
     */
    private suspend fun endProcess(userDidPurchaseMainProduct: Boolean) {
        purchaseProcessListener?.onPurchaseProcessDone(PurchaseDetailsData.Completed(userDidPurchaseMainProduct, fetchPurchaseDataType))

        val userProfileManager = UserProfileManager.getInstance()

        userProfileManager.sendEntitledOffersRequest()
        currentStep = 0
        purchaseProcessListener = null
        fetchPurchaseDataType = null
    }

    /**
     * Each call nests the next step inside the current one, so one startProcess call can run steps
     * 1 to 6 in sequence. An outside caller continues the flow from step 6 by passing a
     * ProductToPurchase, which moves currentStep to 7.
     */
    suspend fun jumpToNextStep(data: Any? = null) {
        currentStep++
        startStep(data)
    }

    private suspend fun startStep(data: Any? = null) {
        YTVLog.getInstance().svodPurchaseProcessLog("start step $currentStep")
        // A currentStep that matches no step, such as 9, falls through and does nothing.
        when (currentStep) {
            // An already entitled user gets Refresh and the flow stops at step 1 without clearing
            // state.
            PurchaseProcessSteps.CHECK_ENTITLEMENT.stepNum -> {
                if (checkEntitlement(fetchPurchaseDataType))
                    purchaseProcessListener?.onPurchaseProcessDone(PurchaseDetailsData.Refresh)
                else
                    jumpToNextStep()
            }
            PurchaseProcessSteps.CHECK_PURCHASE_PERMISSION.stepNum -> {
                if (isUserAllowToPurchase())
                    jumpToNextStep()
                else
                    notifyError(ErrorType.ERROR_USER_CANT_PURCHASE) // here we notify
            }
            // The token result is ignored, so this step always advances.
            PurchaseProcessSteps.GET_EXTERNAL_PORTAL_TOKEN.stepNum -> {
                getExternalPortalTokenIfNeeded()
                jumpToNextStep()
            }
            // A true result means the customer has a debt or is blocked, which stops the flow with
            // the same error as step 2.
            PurchaseProcessSteps.CHECK_DEBT_OR_BLOCK.stepNum -> {
                if (!isCustomerHasDebtOrBlock())
                    jumpToNextStep()
                else
                    notifyError(ErrorType.ERROR_USER_CANT_PURCHASE) // here we notify
            }
            // The list of product codes becomes the data for step 6.
            PurchaseProcessSteps.GET_OFFER_ID.stepNum -> {
                val result = getOfferId()
                if (result != null)
                    jumpToNextStep(result)
                else notifyError(ErrorType.ERROR_GET_OFFER) // here we notify
            }
            // If the data is not a list, the list is empty, getCostumerChannels returns null and
            // the error branch runs.
            PurchaseProcessSteps.GET_COSTUMER_CHANNELS.stepNum -> {
                @Suppress("UNCHECKED_CAST")
                val offers = (data as? List<String>) ?: emptyList()
                val result = getCostumerChannels(offers)
                if (result != null) {
                    YTVLog.getInstance().svodPurchaseProcessLog("result = $result")
                    purchaseProcessListener?.onPurchaseProcessDone(result) // here we notify
                        ?: notifyError(ErrorType.ERROR_GET_OFFER)
                }
                else notifyError(ErrorType.ERROR_GET_OFFER)// here we notify
            }
            // A hard cast: reaching this step with data that is not a ProductToPurchase throws a
            // ClassCastException.
            PurchaseProcessSteps.GET_ACCOUNT_DETAILS.stepNum -> {
                val product = data as ProductToPurchase
                val getAccountDetailsExtObject = getServiceAddressID()
                val serviceAddressID = getAccountDetailsExtObject

                if (serviceAddressID != null) {
                    // The service address ID is stored on the product so that commitPurchase can
                    // send it in step 8.
                    product.set(serviceAddressID)
                    jumpToNextStep(product)
                }
                else {
                    notifyError(ErrorType.ERROR_CANT_CONTINUE_PURCHASE) // here we notify
                }
            }
            PurchaseProcessSteps.COMMIT_PURCHASE.stepNum -> {
                // Data of any other type makes this step return without notifying the listener.
                commitPurchase(data as? ProductToPurchase ?: return)
            }
        }
    }

    /**
     * Reports the failure but leaves currentStep, the listener and the purchase type as they are,
     * so startProcess has to reset them before a new attempt.
     */
    private fun notifyError(errorType: ErrorType, description: String? = null) {
        YTVLog.getInstance().svodPurchaseProcessLog("notifyError: $errorType")
        purchaseProcessListener?.onPurchaseProcessDone(PurchaseDetailsData.Error(errorType, description))
    }

    /**
     * Returns null if the account details request fails or if any field on the path to
     * serviceAddressID is absent.
     */
    private suspend fun getServiceAddressID(): Int? {
        val result = getAccountDetailsExt()

        if (result is Completion.Success) {
            val serviceAddressID = result.data.getAccountDetailsEXT?.getAccountDetailsEXTItem?.serviceAddressID

            return serviceAddressID
        }

        return null
    }

    /**
     * Returns true only when the user already holds the product. ChannelSvod fetches a token and
     * customer channels and checks mProduct. Svod reloads entitled offers and checks its single
     * offer key. Terra returns true if any of its offers is entitled, and false for an empty list.
     * Channel is always false.
     */
    suspend fun checkEntitlement(fetchPurchaseDataType: FetchPurchaseDataType?): Boolean {
        if (fetchPurchaseDataType == null)
            return false

        when (fetchPurchaseDataType) {
            is FetchPurchaseDataType.ChannelSvod -> {
                getExternalToken()
                val getCustomerChannelsResponse = getCustomerChannels()

                when (getCustomerChannelsResponse) {
                    is GetCustomerChannelsResponseCompletion.Success -> {
                        if (fetchPurchaseDataType.mProduct != null) {
                            if (getCustomerChannelsResponse.getCustomerChannelsResponse.isMProductEntitled(fetchPurchaseDataType.mProduct)) {
                                YTVLog.getInstance().svodPurchaseProcessLog("Product Entitled")
                                return true
                            }
                            else
                                YTVLog.getInstance().svodPurchaseProcessLog("Product not Entitled")
                        }
                    }
                    else -> {
                        YTVLog.getInstance().svodPurchaseProcessLog("getCustomerChannels error")
                    }
                }
            }
            is FetchPurchaseDataType.Channel -> {

            }
            is FetchPurchaseDataType.Svod -> {
                getEntitledOffers()
                if (UserProfileManager.getInstance().entitledOffersHashMap.containsKey(fetchPurchaseDataType.offer)) {
                    YTVLog.getInstance().svodPurchaseProcessLog("SVOD library Entitled")
                    return true
                } else
                    YTVLog.getInstance().svodPurchaseProcessLog("SVOD library not Entitled")

            }
            is FetchPurchaseDataType.Terra -> {
                getEntitledOffers()
                // A non-matching offer logs "not entitled" and the loop moves on, so offers [a, b]
                // with only b entitled log once and then return true.
                for (offer in fetchPurchaseDataType.offers) {
                    if (UserProfileManager.getInstance().entitledOffersHashMap.containsKey(offer)) {
                        YTVLog.getInstance().svodPurchaseProcessLog("Terra library Entitled")
                        return true
                    } else
                        YTVLog.getInstance().svodPurchaseProcessLog("Terra library not Entitled")
                }
            }
        }

        return false
    }


    /**
     * Passes the helper result through unchanged, logging it for the flow's trace.
     */
    private suspend fun isUserAllowToPurchase(): Boolean {
        val result = isUserValidToPurchase()
        YTVLog.getInstance().svodPurchaseProcessLog("isUserValidToPurchase = $result")
        return result
    }

    /**
     * ChannelSvod is skipped because checkEntitlement already fetched the token for that type in
     * step 1.
     */
    private suspend fun getExternalPortalTokenIfNeeded() {
        val tempFetchPurchaseDataType = fetchPurchaseDataType ?: return
        if (tempFetchPurchaseDataType is FetchPurchaseDataType.ChannelSvod) return
        getExternalToken()
    }

    /**
     * True means the customer is in debt or blocked; a failed request gives false, which lets the
     * flow go on.
     */
    private suspend fun isCustomerHasDebtOrBlock(): Boolean {
        val result = debtOrBlockedCustomer()
        YTVLog.getInstance().svodPurchaseProcessLog("isCustomerHasDebtOrBlock = $result")
        return result
    }

    /**
     * Gives null when the offer lookup returned anything other than Completion.Success.
     */
    private suspend fun getOfferId(): List<String>? {
        val result = getOfferForEngId()
        val offers = (result as? Completion.Success)?.data
        YTVLog.getInstance().svodPurchaseProcessLog("OfferForEngId = $offers")
        return offers
    }

    // Requests the promotional package offer for SVOD and Terra purchases
    internal suspend fun fetchSvodOffer(): Any? {
        val fetchPurchaseDataType = fetchPurchaseDataType ?: return null

        // Channel types give Unit rather than null. Terra sends only its first offer key, and an
        // empty offers list sends an empty key.
        return when (fetchPurchaseDataType) {
            is FetchPurchaseDataType.Channel, is FetchPurchaseDataType.ChannelSvod -> Unit
            is FetchPurchaseDataType.Terra -> {
                val offerForPromotionalPackageResponse = GetOfferForPromotionalPackageController(
                        inAppOfferKey = (this.fetchPurchaseDataType as? FetchPurchaseDataType.Terra)?.offers?.firstOrNull() ?: ""
                ).sendRequest()
                offerForPromotionalPackageResponse
            }
            is FetchPurchaseDataType.Svod -> {
                val offerForPromotionalPackageResponse = GetOfferForPromotionalPackageController(
                        inAppOfferKey = (this.fetchPurchaseDataType as? FetchPurchaseDataType.Svod)?.offer ?: ""
                ).sendRequest()
                offerForPromotionalPackageResponse
            }
        }
    }

    private suspend fun getEntitledOffers(): HashMap<String, String> {
        YTVLog.getInstance().svodPurchaseProcessLog("getEntitledOffers")
        // The callback is registered before the request so the response cannot arrive unhandled.
        // The result is the offers map UserProfileManager holds once the request is done.
        return suspendCoroutine<HashMap<String, String>> { continuation ->
            UserProfileManager.getInstance().setGetEntitledOffersPurchaseManagerCallback(object : UserProfileManager.GetEntitledOffersCallback {
                override fun onEntitledOffersCompleted() {
                    continuation.resume(UserProfileManager.getInstance().entitledOffersHashMap)
                }
            })
            UserProfileManager.getInstance().getEntitledOffers()
        }
    }

    /**
     * A false result means "not allowed".
     */
    private suspend fun isUserValidToPurchase(): Boolean {
        // Turns the callback form of the isUserValidToPurchase extension into a suspending
        // Boolean.
        return suspendCoroutine { continuation ->
            isUserValidToPurchase(false) { continuation.resume(it) }
        }
    }

    /**
     * The listener is set again on every call, replacing any earlier one, before the token request
     * starts so the callback cannot be missed. Callers ignore the Boolean.
     */
    private suspend fun getExternalToken(): Boolean {
        YTVLog.getInstance().svodPurchaseProcessLog("getExternalToken")
        return suspendCancellableCoroutine { continuation ->
            AuthenticationManager.getInstance().setOnExternalTokenLListener(object : AuthenticationManager.OnExternalToken {
                override fun onExternalTokenComplete(successfully: Boolean) {
                    continuation.resume(successfully)
                }
            })
            AuthenticationManager.getInstance().getExternalToken()
        }
    }

    private suspend fun debtOrBlockedCustomer(): Boolean {
        return suspendCoroutine<Boolean> { continuation ->
            val householdId = SettingsManager.getInstance().getHouseHoldId()

            // A successful response (messageCode "99") means neither in debt nor blocked; the
            // error callback maps to false.
            val controller = DebtOrBlockedCustomerController(
                AccountNumberBody(householdId),
                { continuation.resume(!it.isSuccess()) },
                {
                    YTVLog.getInstance().svodPurchaseProcessLog("debtOrBlockedCustomer error")
                    continuation.resume(false)
                }
            )
            controller.start()
        }
    }

    /**
     * Maps the purchase type to the product codes for step 6. ChannelSvod makes no request and
     * wraps its own mProduct. Svod looks up its one offer. Terra collects codes for every offer
     * that resolves and skips failures, so three offers with one failing give two codes. Any type
     * that ends with no code gives Error.
     */
    private suspend fun getOfferForEngId(): Completion<List<String>> {
        val tempFetchPurchaseDataType = fetchPurchaseDataType ?: return Completion.Error()
        when (tempFetchPurchaseDataType) {
            is FetchPurchaseDataType.ChannelSvod -> {
                return suspendCoroutine { continuation ->
                    continuation.resume(Completion.Success(listOf(tempFetchPurchaseDataType.mProduct)))
                }
            }
            is FetchPurchaseDataType.Channel -> {
                var firstOffer: GetOfferForEngIdItem? = null
                // Keys are tried one after another. A flag "2" offer wins at once; otherwise the
                // first flag "1" offer is kept. For keys A (flag 1), B (flag 1), C (flag 2) the
                // result is C's code, and without C it is A's. Offers with other flags are
                // ignored, and a null key throws at the !! below.
                for (offerKey in tempFetchPurchaseDataType.channel.offerKeys) {
                    val result = getOfferForEngId(offerKey!!)
                    val offer = (result as? Completion.Success)?.data ?: continue
                    if (offer.packageChannelFlag == "2")
                        return Completion.Success(listOf(offer.mProductCode))
                    else if (offer.packageChannelFlag == "1" && firstOffer == null)
                        firstOffer = offer
                }

                return if (firstOffer != null)
                    Completion.Success(listOf(firstOffer.mProductCode))
                else Completion.Error()
            }
            is FetchPurchaseDataType.Svod -> {
                val result = getOfferForEngId(tempFetchPurchaseDataType.offer)
                return if (result is Completion.Success)
                    Completion.Success(listOf(result.data.mProductCode))
                else Completion.Error()
            }
            is FetchPurchaseDataType.Terra -> {
                val offers = mutableListOf<String>()
                for (offer in tempFetchPurchaseDataType.offers) {
                    val result = getOfferForEngId(offer)
                    if (result is Completion.Success)
                        offers.add(result.data.mProductCode)
                }

                return if (offers.isNotEmpty())
                    Completion.Success(offers)
                else Completion.Error()
            }
        }
    }

    /**
     * Resolves one offer key to a single item from the response. For Channel purchases it prefers
     * flag "2" items, then flag "1" items, then the first item. Terra and Svod take the first
     * item, and an empty response list gives Error.
     */
    private suspend fun getOfferForEngId(offerId: String): Completion<GetOfferForEngIdItem> {
        return suspendCoroutine { continuation ->
            val householdId = SettingsManager.getInstance().getHouseHoldId()

            val controller = GetOfferForEngIdController(
                GetOfferForEngIdBody(householdId, offerId),
                {
                    val tempFetchPurchaseDataType = fetchPurchaseDataType

                    if (tempFetchPurchaseDataType != null) {
                        val item = when (tempFetchPurchaseDataType) {
                            is FetchPurchaseDataType.Channel -> {
                                val secondArray = it.getOfferForEngIdResponse.getOfferForEngIdItem.filter { it.packageChannelFlag == "2" }
                                val firstArray = it.getOfferForEngIdResponse.getOfferForEngIdItem.filter { it.packageChannelFlag == "1" }
                                secondArray.firstOrNull() ?: firstArray.firstOrNull() ?: it.getOfferForEngIdResponse.getOfferForEngIdItem.firstOrNull()
                            }
                            is FetchPurchaseDataType.Terra, is FetchPurchaseDataType.Svod -> {
                                it.getOfferForEngIdResponse.getOfferForEngIdItem.firstOrNull()
                            }
                            else -> null
                        }

                        if (item != null)
                            continuation.resume(Completion.Success(item))
                        else continuation.resume(Completion.Error())
                    }
                },
                {
                    YTVLog.getInstance().svodPurchaseProcessLog("getOfferForEngId error")
                    continuation.resume(Completion.Error())
                }
            )
            controller.start()
        }
    }

    /**
     * Starts one async job on Dispatchers.Default per offer code, and each job makes its own
     * customer channels request. coroutineScope returns only after every job ends, and finalData
     * is the result. An empty offers list starts no jobs and returns null.
     */
    private suspend fun getCostumerChannels(offers: List<String>): PurchaseDetailsData.PurchaseData? {
        var finalData: PurchaseDetailsData.PurchaseData? = null
        val jobs =  mutableListOf<Deferred<Any?>>()

        coroutineScope {
            for (offerId in offers) {
                // The label lets return@getCostumerChannels end just this job when its offer is
                // not in the response, without affecting the others.
                val job = async(Dispatchers.Default) getCostumerChannels@ {

                    val result = getCustomerChannels()

                    // A job writes finalData only if it saw it still null. For ChannelSvod it can
                    // write null, which leaves room for a later job to write.
                    if (finalData == null && result is GetCustomerChannelsResponseCompletion.Success) {
                        when (fetchPurchaseDataType) {
                            is FetchPurchaseDataType.ChannelSvod -> {
                                val mProduct = getCustomerChannelsProduct(result, offerId)
                                // An already entitled product, or an absent offer, gives no
                                // purchase data.
                                finalData = if (mProduct != null && result.getCustomerChannelsResponse.isMProductEntitled(mProduct.mProduct)) null
                                else mProduct?.let { PurchaseDetailsData.PurchaseData(it, null, listOf()) }
                            }
                            is FetchPurchaseDataType.Svod, is FetchPurchaseDataType.Terra -> {
                                val mProduct = getCustomerChannelsProduct(result, offerId) ?: return@getCostumerChannels
                                finalData = PurchaseDetailsData.PurchaseData(
                                        product = mProduct,
                                        media = null,
                                        parentProducts = getParentProducts(result, mProduct)
                                )
                            }
                            is FetchPurchaseDataType.Channel -> {
                                val secondArray = getCustomerChannelsProduct(result, offerId)
                                if (secondArray == null) return@getCostumerChannels

                                finalData = PurchaseDetailsData.PurchaseData(
                                        product = secondArray,
                                        media = null,
                                        parentProducts = listOf()
                                )
                            }
                            else -> {}
                        }
                    }

                    // The job's own value is unused; results travel only through finalData.
                    null
                }

                jobs.add(job)
            }

            // Waiting here keeps finalData from being read before all jobs finish, and any job's
            // exception is rethrown from this call.
            jobs.awaitAll()
            jobs.clear()
        }

        return finalData
    }

    /**
     * Looks up each parent ID of mProduct among the products of every category and keeps the
     * matches in parent order. For parents [X, Y] with only Y present the result is [Y]. A null
     * product or no parents gives an empty list.
     */
    internal fun getParentProducts(getCustomerChannelsResponse: GetCustomerChannelsResponseCompletion.Success, mProduct: PurchaseProduct?): List<PurchaseProduct> {
        val products = mutableListOf<PurchaseProduct>()

        if (mProduct != null && mProduct.getProductParents() != null) {
            for (parentId in mProduct.getProductParents()!!) {

                val p = getCustomerChannelsResponse.getCustomerChannelsResponse.payload?.categories?.flatMap { it.mProducts }?.firstOrNull { parentId == it.mProduct }

                if (p != null)
                    products.add(PurchaseProduct.convertFromCustomerChannelsProduct(p))
            }
        }

        return products
    }

    /**
     * Searches the products of every category and converts the first one whose mProduct equals
     * offerId; returns null when the payload, the categories or a match are absent.
     */
    internal fun getCustomerChannelsProduct(getCustomerChannelsResponse: GetCustomerChannelsResponseCompletion.Success, offerId: String): PurchaseProduct? {
        val product = getCustomerChannelsResponse.getCustomerChannelsResponse.payload?.categories?.flatMap { it.mProducts }?.firstOrNull { offerId == it.mProduct } ?: return null
        return PurchaseProduct.convertFromCustomerChannelsProduct(product)
    }

    /**
     * Public because step 1 and every step 6 job use the same household request; failures come
     * back as the Error variant instead of being thrown.
     */
    suspend fun getCustomerChannels(): GetCustomerChannelsResponseCompletion {
        YTVLog.getInstance().svodPurchaseProcessLog("getCustomerChannels")
        return suspendCoroutine { continuation ->
            val householdId = SettingsManager.getInstance().getHouseHoldId()

            val controller = GetCustomerChannelsController(
                AccountNumberBody(householdId),
                {
                    continuation.resume(GetCustomerChannelsResponseCompletion.Success(it))
                },
                {
                    continuation.resume(GetCustomerChannelsResponseCompletion.Error(it))
                }
            )
            controller.start()
        }
    }

    /**
     * Builds the order: an "A" entry for the main offer with the daily charge's effective date,
     * then a "D" entry for each son with a non-empty childOfferId, all using the main product's
     * offerType. A product with two sons, one with an empty childOfferId, sends two entries.
     */
    private suspend fun commitPurchase(productToPurchase: ProductToPurchase) {
        val tempProduct = productToPurchase.product
        val dailyCharge = productToPurchase.dailyCharge
        val offers = mutableListOf<OfferBody>()
        offers.add(OfferBody(action = "A", offerType = tempProduct.offerType, offerId = tempProduct.offerId, effectiveDate = dailyCharge?.getEffectiveDate()))

        for (tempSubProduct in tempProduct.mProductSons) {
            if (tempSubProduct.childOfferId.isNotEmpty())
                offers.add(OfferBody(action = "D", offerType = tempProduct.offerType, offerId = tempSubProduct.childOfferId, effectiveDate = null))
        }

        // serviceAddressId was set in step 7 and is sent as text. employeeCode is "YE4" when the
        // blue-dot indication is on, otherwise "YE1".
        val addRemoveChannelsAndStreamingBody =  AddRemoveChannelsAndStreamingBody(
                serviceAddressId = productToPurchase.serviceAddressId.toString(),
                offers = OffersBody(offer = offers),
                accountNumber = SettingsManager.getInstance().getHouseHoldId(),
                employeeCode = if (PurchaseManager.instance.isBlueDotPurchaseIndication()) "YE4" else "YE1"
        )

        // Success with messageCode "0" ends the process and then sends the analytics event. Any
        // other code becomes ERROR_PURCHASE_SVOD, with the code as the description. A failed
        // request becomes ERROR_PURCHASE_CHANNEL.
        val result = addRemoveChannelsAndStreaming(addRemoveChannelsAndStreamingBody)
        if (result is Completion.Success) {
            if (result.data.messageCode != "0")
                notifyError(ErrorType.ERROR_PURCHASE_SVOD, result.data.messageCode)
            else {
                YTVLog.getInstance().svodPurchaseProcessLog("purchase succeeded")
                endProcess(productToPurchase.userDidPurchaseMainProduct)

                // Runs after endProcess has cleared the shared state, so it reads only the local
                // productToPurchase.
                AnalyticsManager.getInstance().sendPurchaseEvent(
                        productToPurchase.product.shortTitle,
                        productToPurchase.product.price,
                        AnalyticsManager.ItemContentType.run { productToPurchase.product.getPurchaseType().toItemContentType() },
                        productToPurchase.product.offerId
                )
            }


        } else {
            notifyError(ErrorType.ERROR_PURCHASE_CHANNEL)
        }
    }

    /**
     * Wraps the account details request, mapping its two callbacks to Success and Error so that
     * getServiceAddressID can check the type.
     */
    private suspend fun getAccountDetailsExt(): Completion<GetAccountDetailsExtResponse> {
        YTVLog.getInstance().svodPurchaseProcessLog("getAccountDetailsExt")
        return suspendCoroutine { continuation ->
            val householdId = SettingsManager.getInstance().getHouseHoldId()

            val controller = GetAccountDetailsExtController(
                GetAccountDetailsExtBody(householdId),
                {
                    continuation.resume(Completion.Success(it))
                },
                {
                    YTVLog.getInstance().svodPurchaseProcessLog("getAccountDetailsExt error")
                    continuation.resume(Completion.Error(it))
                }
            )
            controller.start()
        }
    }

    /**
     * Sends the purchase request built by commitPurchase. A response is Success even when its
     * messageCode reports a failure, so commitPurchase checks the code itself.
     */
    private suspend fun addRemoveChannelsAndStreaming(addRemoveChannelsAndStreamingBody: AddRemoveChannelsAndStreamingBody): Completion<ITPurchaseResponse> {
        YTVLog.getInstance().svodPurchaseProcessLog("addRemoveChannelsAndStreaming")
        return suspendCoroutine { continuation ->
            val controller = ITPurchaseController(
                    addRemoveChannelsAndStreamingBody,
                    {
                        continuation.resume(Completion.Success(it))
                    },
                    { error ->
                        continuation.resume(Completion.Error(error))
                    }
            )
            controller.start()
        }
    }
}
