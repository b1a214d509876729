/*
 * Tracks whether the wifi add-on content item is entitled and whether the external mesh service is
 * up, and exposes the resulting wifiState to the rest of the app. getWifiPurchaseItem finds the
 * item by name, refreshes entitled offers and loads full content, then updateWifiItemState derives
 * wifiState from the entitled offers map and the mesh content provider. Purchase and cancel
 * requests go through PurchaseManager with this object as callback; each response triggers
 * updateWifiPurchaseItem to recompute state and then notifies the listener lists. meshSSID and
 * meshPassword are shared state, filled as a side effect of isMeshConnectedAndSetup and read by
 * the state derivation. The two reminder checks keep their show counts and timestamps in shared
 * preferences.
 */
package com.zenbezo.yestv.managers

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.YTVAppSharedPrefsManager
import com.zenbezo.yestv.utils.extensions.getFullContent
import com.zenbezo.yestv.utils.extensions.isWifiFeatureEnabled
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.PurchaseManager
import com.zenbezo.yestvsdk.managers.SearchManager
import com.zenbezo.yestvsdk.managers.UserProfileManager
import com.zenbezo.yestvsdk.managers.YTVLog
import com.zenbezo.yestvsdk.network.YTVConnectivityManager
import com.zenbezo.yestvsdk.network.controllers.GetOfferForEngIdController
import com.zenbezo.yestvsdk.network.request.GetOfferForEngIdBody
import com.zenbezo.yestvsdk.network.request.getOfferForEngIdResponseTemp
import com.zenbezo.yestvsdk.network.response.models.YTVContent

/**
 * One shared instance with a private constructor that extends the purchase flow base and is also
 * the PurchaseManager callback, so commitPurchase and cancelWifiPurchase report back into the
 * overrides below.
 */
class WifiManager private constructor() : YTVPurchaseManager(),
    PurchaseManager.PurchaseCallback {

    /**
     * Derived value, written only by updateWifiItemState and updateWifiState and read by the
     * reminder checks; it is left unchanged when the app context is null.
     */
    var wifiState = WifiState.NOT_PURCHASED

    /**
     * Full content of the wifi item, set by getWifiPurchaseItem and refreshed by
     * updateWifiPurchaseItem; purchaseWifiItem fails and both reminders return false while it is
     * null.
     */
    var purchaseContentItem: YTVContent? = null

    /**
     * True when the item's offer key is in the entitled offers map; a successful cancel also
     * clears it directly.
     */
    var isWifiPurchased = false

    var isWifiConfigured = false

    /**
     * Overwritten from the provider's pwd column whenever isMeshConnectedAndSetup reads a row; an
     * empty value here selects PURCHASED_NOT_CONFIGURED.
     */
    var meshPassword: String? = null

    var meshSSID: String? = null

    /**
     * Listeners for wifi-specific events, separate from the inherited callBackList that receives
     * purchase results and failures.
     */
    private var wifiCallBackList = ArrayList<WifiManagerCallback>()

    companion object {

        private val instance = WifiManager()

        fun getInstance() = instance

        // Offer key used when the content has no purchase entry carrying an inAppOfferKey.
        const val WIFI_OFFER_KEY_DEFAULT = "6555"
    }

    fun addWifiCallbackInstance(callback: WifiManagerCallback) {
        // There is no duplicate check, so a callback added twice receives each event twice.
        wifiCallBackList.add(callback)
    }

    fun removeWifiCallbackInstance(callback: WifiManagerCallback) {
        wifiCallBackList.remove(callback)
    }

    enum class WifiState {
        NOT_PURCHASED, PURCHASED_NOT_CONFIGURED, PURCHASED_CONFIGURED_AND_CONNECTED, PURCHASED_CABLE_NOT_CONNECTED
    }

    /**
     * Chains three asynchronous steps: search by the configured item name, refresh entitled
     * offers, then load full content. The observer gets null when the search result is null or has
     * no first item.
     */
    fun getWifiPurchaseItem(observer: (YTVContent?) -> Unit) {

        val wifiItemName = ConfigurationManager.getInstance().wifiItemName

        // The listener is registered before searchForActor runs, so it is in place whenever the
        // result arrives.
        SearchManager.getInstance().setOnSearchActorCallbackListener { contentList ->

            if (contentList != null) {
                UserProfileManager.getInstance().setGetEntitledOffersCallback {

                    // Clears itself on the first call so later getEntitledOffers requests
                    // elsewhere do not rerun this handler.
                    UserProfileManager.getInstance().setGetEntitledOffersCallback(null)

                    val wifiItem = contentList.firstOrNull()

                    wifiItem?.getFullContent({ content ->
                        purchaseContentItem = content
                        // State is derived before the observer runs, so the observer already sees
                        // the updated wifiState.
                        updateWifiItemState(content)
                        observer.invoke(purchaseContentItem)
                    }) ?: observer.invoke(null)
                }

                // Entitlements are requested before the state is derived because
                // updateWifiItemState reads entitledOffersHashMap.
                UserProfileManager.getInstance().getEntitledOffers()
            } else {
                observer.invoke(null)
            }
        }

        SearchManager.getInstance().searchForActor(wifiItemName, null)
    }

    /**
     * Refresh used after purchase and cancel responses: same entitlement step as above, but it
     * reuses the stored item and has no observer; the inner step does nothing when
     * purchaseContentItem is null.
     */
    fun updateWifiPurchaseItem() {

        UserProfileManager.getInstance().setGetEntitledOffersCallback {

            UserProfileManager.getInstance().setGetEntitledOffersCallback(null)

            purchaseContentItem?.getFullContent({
                purchaseContentItem = it
                updateWifiItemState(it)
            })
        }

        UserProfileManager.getInstance().getEntitledOffers()
    }

    /**
     * Example: key in the map, provider status not 1, SSID and password both non-empty, no
     * ethernet gives PURCHASED_CABLE_NOT_CONNECTED with isWifiConfigured true; the same case with
     * ethernet connected gives PURCHASED_NOT_CONFIGURED.
     */
    fun updateWifiItemState(content: YTVContent) {

        val entitledOffersHashMap = UserProfileManager.getInstance().entitledOffersHashMap

        // Only the first purchase entry counts; a missing list, entry or key falls back to the
        // default key.
        val wifiBundleKeyCode = (content.purchases?.firstOrNull()?.inAppOfferKey ?: WIFI_OFFER_KEY_DEFAULT)

        isWifiPurchased = entitledOffersHashMap.containsKey(
                wifiBundleKeyCode
        )

        if (isWifiPurchased) {

            YTVApp.appContext?.let {
                // This call also refreshes meshSSID and meshPassword, which the else branch reads
                // right after.
                isWifiConfigured = isMeshConnectedAndSetup(it)

                wifiState = if (isWifiConfigured) {
                    WifiState.PURCHASED_CONFIGURED_AND_CONNECTED
                } else {
                    if (TextUtils.isEmpty(meshPassword) || TextUtils.isEmpty(meshSSID)) {
                        WifiState.PURCHASED_NOT_CONFIGURED
                    } else {
                        // Credentials exist but the mesh is not up: with ethernet the state stays
                        // not configured; without it the mesh counts as configured but missing its
                        // cable.
                        if (YTVConnectivityManager.getInstance(YTVApp.appContext)
                                        .isEthernetConnected(YTVApp.appContext)
                        ) {
                            WifiState.PURCHASED_NOT_CONFIGURED
                        } else {
                            isWifiConfigured = true
                            WifiState.PURCHASED_CABLE_NOT_CONNECTED
                        }
                    }
                }
            }

        } else {
            wifiState = WifiState.NOT_PURCHASED
            YTVApp.appContext?.let {
                // When not entitled, this asks the mesh component to switch off; changeMeshState
                // sends nothing unless the mesh reports status 1.
                changeMeshState(it, false)
            }
        }
    }

    /**
     * Same derivation as updateWifiItemState, but it trusts the cached isWifiPurchased instead of
     * rereading entitlements, so it needs no content item.
     */
    fun updateWifiState() {

        if (isWifiPurchased) {

            YTVApp.appContext?.let {

                isWifiConfigured = isMeshConnectedAndSetup(it)

                wifiState = if (isWifiConfigured) {
                    WifiState.PURCHASED_CONFIGURED_AND_CONNECTED
                } else {
                    if (TextUtils.isEmpty(meshPassword) || TextUtils.isEmpty(meshSSID)) {
                        WifiState.PURCHASED_NOT_CONFIGURED
                    } else {
                        if (YTVConnectivityManager.getInstance(YTVApp.appContext)
                                        .isEthernetConnected(YTVApp.appContext)
                        ) {
                            WifiState.PURCHASED_NOT_CONFIGURED
                        } else {
                            isWifiConfigured = true
                            WifiState.PURCHASED_CABLE_NOT_CONNECTED
                        }
                    }
                }
            }

        } else {
            wifiState = WifiState.NOT_PURCHASED
            YTVApp.appContext?.let {
                changeMeshState(it, false)
            }
        }
    }

    interface WifiManagerCallback {
        fun startOperation()
        fun wifiCancelDone(success: Boolean)
    }

    fun purchaseWifiItem() {
        // Listeners get startOperation before any check. Every failure path (no item, no offer
        // key, no usable lookup result, request error) ends in onFailedGetOfferId.
        wifiCallBackList.forEach { it.startOperation() }

        purchaseContentItem?.let { contentItem ->
            contentItem.purchases?.firstOrNull()?.inAppOfferKey?.let { bundleOfferKeyCode ->
                val body = GetOfferForEngIdBody(
                        SettingsManager.getInstance().getHouseHoldId(),
                        bundleOfferKeyCode
                )

                GetOfferForEngIdController(body, { getOfferForEngIdResponseTemp: getOfferForEngIdResponseTemp ->

                    val offerItem = getOfferForEngIdResponseTemp.getOfferForEngIdResponse.getOfferForEngIdItem.firstOrNull()

                    // Only the first returned offer item is used; a missing offerTypeCode falls
                    // back to a fixed code.
                    if (offerItem != null && offerItem.marketingOfferId.isNotEmpty()) {
                        // Passing this routes the outcome to onPurchaseResponse.
                        PurchaseManager.instance
                                .commitPurchase(SettingsManager.getInstance().houseHoldId,
                                        offerItem.marketingOfferId,
                                        offerItem.offerTypeCode ?: "12", this)
                    } else {
                        this.onFailedGetOfferId()
                    }
                }, {
                    this.onFailedGetOfferId()
                }
                ).start()
            } ?: onFailedGetOfferId()
        } ?: onFailedGetOfferId()
    }

    fun cancelWifiItem() {
        wifiCallBackList.forEach { it.startOperation() }
        // The cancel request is sent only after the external token listener fires, and its outcome
        // comes back through onCancelPurchaseResponse.
        AuthenticationManager.getInstance().setOnExternalTokenLListener {
            PurchaseManager.instance
                    .cancelWifiPurchase(SettingsManager.getInstance().houseHoldId, this, "wifi")
        }
        AuthenticationManager.getInstance().getExternalToken()
    }

    /**
     * Opens the mesh screen through an implicit action in a new task; if no activity handles it,
     * the exception is logged and swallowed.
     */
    fun startMeshActivity(context: Context) {
        try {
            val intent = Intent("com.mivavel.intent.action.WIFI_MESH")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } catch (e: Exception) {
            YTVLog.getInstance().errorLog("NO WIFI installed", false)
        }
    }

    /**
     * True only when some activity answers the mesh action and this app holds the mesh permission;
     * any exception yields false.
     */
    fun isMeshInstalled(): Boolean {
        try {
            val pm = YTVApp.appContext?.packageManager
            if (pm != null) {
                val activities = pm.queryIntentActivities(
                        Intent("com.mivavel.intent.action.WIFI_MESH"),
                        PackageManager.MATCH_DEFAULT_ONLY
                )
                if (activities != null && activities.isNotEmpty()) {
                    val appContext = YTVApp.appContext
                    if (appContext != null && ContextCompat.checkSelfPermission(
                                    appContext,
                                    "com.mivavel.permission.MESH"
                            ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        return true
                    }
                }
            }
        } catch (e: Exception) {
            YTVLog.getInstance().errorLog("isMeshInstalled crashed", false)
        }
        return false
    }

    /**
     * Sends an explicit broadcast to a fixed receiver component, with control_mesh as the on/off
     * flag. It is skipped without the permission or when the mesh is not up, so a switch-off only
     * reaches a running mesh.
     */
    fun changeMeshState(context: Context, state: Boolean) {
        YTVLog.getInstance().d("!!!WIFI!!", "changeMeshState = $state")
        try {
            if (ContextCompat.checkSelfPermission(
                            context,
                            "com.mivavel.permission.MESH"
                    ) == PackageManager.PERMISSION_GRANTED && isMeshConnectedAndSetup(context)
            ) {
                val intent = Intent("com.mivavel.intent.action.CONTROL_MESH")
                intent.component = ComponentName(
                        "com.mivavel.wifimesh.yes",
                        "com.sei.wifimesh.receiver.ControlApReceiver"
                )
                intent.putExtra("control_mesh", state)
                context.sendBroadcast(intent)
            }
        } catch (e: Exception) {
            YTVLog.getInstance().errorLog("changeMeshState crashed", false)
        }
    }

    /**
     * Reads the first row of the mesh info provider and returns true only when its status column
     * equals 1. It returns false without the permission, with no row, or on any exception.
     */
    fun isMeshConnectedAndSetup(context: Context): Boolean {
        try {
            if (ContextCompat.checkSelfPermission(
                            context,
                            "com.mivavel.permission.MESH"
                    ) == PackageManager.PERMISSION_GRANTED
            ) {
                // Stays -1 when the cursor is null or empty, which makes the result false.
                var status = -1
                val cursor = context.contentResolver.query(
                        Uri.parse("content://com.mivavel.wifimesh.info"),
                        null,
                        null,
                        null,
                        null
                )
                try {
                    if (cursor != null && cursor.moveToNext()) {
                        status = cursor.getInt(cursor.getColumnIndex("status"))
                        YTVLog.getInstance().d("!!!WIFI!!", "cursor status = $status")
                        meshSSID = cursor.getString(cursor.getColumnIndex("ssid"))
                        meshPassword = cursor.getString(cursor.getColumnIndex("pwd"))
                        cursor.getInt(cursor.getColumnIndex("channel"))
                        cursor.close()
                    }
                } finally {
                    // The finally block closes the cursor even when a column lookup throws.
                    cursor?.close()
                }
                YTVLog.getInstance().d("!!!WIFI!!", "status = $status")
                return status == 1
            }
        } catch (e: Exception) {
            YTVLog.getInstance().errorLog("changeMeshState crashed", false)
        }
        return false
    }

    override fun onPurchaseResponse(purchaseSuccess: Boolean, purchaseObject: String?) {
        // Requests a fresh entitlement-based state for the item, then forwards the result to the
        // inherited purchase listeners.
        updateWifiPurchaseItem()
        callBackList.forEach { call ->
            call.purchaseDone(purchaseSuccess)
        }
    }

    override fun onCancelPurchaseResponse(
            cancelSuccess: Boolean,
            offerId: String?,
            interactionId: String?,
            cancelObject: String?
    ) {
        updateWifiPurchaseItem()

        if (cancelSuccess) {
            // Cleared right away on success instead of waiting for the entitlement check started
            // above.
            isWifiPurchased = false
        }
        wifiCallBackList.forEach { call ->
            call.wifiCancelDone(cancelSuccess)
        }
    }

    override fun onFailedToGetAccountDetails() {
        // Failures are reported through the inherited callBackList, not wifiCallBackList.
        callBackList.forEach { call ->
            call.getAccountDetails()
        }
    }

    override fun onFailedGetOfferId() {
        callBackList.forEach { call ->
            call.offerId()
        }
    }

    override fun startPurchaseSequence(purchaseExtraData: Any?) {
        super.startPurchaseSequence(purchaseExtraData)
        // Wifi listeners are told an operation started after the base sequence begins; this
        // class's offer lookup starts in continuePurchaseAfterDebtOrBlockedChecked.
        wifiCallBackList.forEach { it.startOperation() }
    }

    override fun continuePurchaseAfterDebtOrBlockedChecked(purchaseExtraData: Any?) {
        purchaseWifiItem()
    }

    // Shown at most twice, at least two days apart
    fun shouldShowWifiReminder(): Boolean {

        // Applies only in the purchased but unconfigured state, with the feature enabled and the
        // item loaded.
        if (isWifiFeatureEnabled() && purchaseContentItem != null && wifiState ==
                WifiState.PURCHASED_NOT_CONFIGURED) {

            val reminderShows = YTVAppSharedPrefsManager.getInstance().getInt("PREFS_WIFI_REMINDER_NOT_CONFIGURED", 0)

            if (reminderShows < 2) {

                val lastReminderShowTsp = YTVAppSharedPrefsManager.getInstance().getLong("PREFS_WIFI_REMINDER_NOT_CONFIGURED_LAST_SHOW")

                // The window is 172,800,000 ms (2*24*60*60*1000). Example: last shown at T,
                // checked at T plus 47 hours returns false; checked at T plus 49 hours it raises
                // the count and returns true.
                return if (System.currentTimeMillis() - lastReminderShowTsp > (2 * 24 * 60 * 60 * 1000L)) {

                    // A true result records a show, so callers should ask only when they will
                    // actually display the reminder.
                    YTVAppSharedPrefsManager.getInstance().putInt("PREFS_WIFI_REMINDER_NOT_CONFIGURED", reminderShows + 1)
                    YTVAppSharedPrefsManager.getInstance().putLong("PREFS_WIFI_REMINDER_NOT_CONFIGURED_LAST_SHOW", System.currentTimeMillis())
                    true
                } else {
                    false
                }
            }
        }

        return false
    }

    // Shown at most twice, at least two days apart
    fun shouldShowWifiCableReminder(): Boolean {

        // Same counting as the previous method but with its own keys, so each reminder gets its
        // own two shows.
        if (isWifiFeatureEnabled() && purchaseContentItem != null && wifiState ==
                WifiState.PURCHASED_CABLE_NOT_CONNECTED) {

            val reminderShows = YTVAppSharedPrefsManager.getInstance().getInt("PREFS_WIFI_REMINDER_CONFIGURED_NO_CABLE", 0)

            if (reminderShows < 2) {

                val lastReminderShowTsp = YTVAppSharedPrefsManager.getInstance().getLong("PREFS_WIFI_REMINDER_CONFIGURED_NO_CABLE_LAST_SHOW")

                return if (System.currentTimeMillis() - lastReminderShowTsp > (2 * 24 * 60 * 60 * 1000L)) {

                    YTVAppSharedPrefsManager.getInstance().putInt("PREFS_WIFI_REMINDER_CONFIGURED_NO_CABLE", reminderShows + 1)
                    YTVAppSharedPrefsManager.getInstance().putLong("PREFS_WIFI_REMINDER_CONFIGURED_NO_CABLE_LAST_SHOW", System.currentTimeMillis())
                    true
                } else {
                    false
                }
            }
        }

        return false
    }
}
