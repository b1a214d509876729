package com.zenbezo.yestv.managers

import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.managers.PurchaseManager

/**
 * Class to manage all logic concerned purchases.
 * */
open class YTVPurchaseManager : PurchaseManager.OnDebtOrBlockedCustomerCallback {
    //<editor-fold desc="Members">
    protected var callBackList: ArrayList<YTVPurchaseCallBack> = ArrayList()
    //</editor-fold>

    //<editor-fold desc="Public Methods">
    /**
     * Use this method\s to add a listener for the purchase logic to know the current status of the purchase process events.
     *
     * @param callback set listener to be notified of purchase current status of this class.
     * @see YTVPurchaseCallBack
     */
    fun addCallbackInstance(callback: YTVPurchaseCallBack) {
        // Duplicates are allowed, so a listener added twice is notified twice.
        callBackList.add(callback)
    }

    /**
     * Use this method\s to remove this listener instance
     *
     * @param callback the listener to remove.
     */
    fun removeCallbackInstance(callback: YTVPurchaseCallBack) {
        // Removes only the first matching instance.
        callBackList.remove(callback)
    }

    /**
     * Use this method\s to remove all listener instances
     */
    fun clearAllCallbackInstances() {
        callBackList.clear()
    }
    //</editor-fold>

    //<editor-fold desc="Protected Methods">
    open fun startPurchaseSequence(data: Any? = null) {
        // The listener is registered before getExternalToken, so it is in place even if the token
        // arrives at once. The debt check then runs with the household id and passes data through.
        AuthenticationManager.getInstance().setOnExternalTokenLListener {
            PurchaseManager.instance
                .debtOrBlockedCustomer(
                    SettingsManager.getInstance().houseHoldId,
                    this@YTVPurchaseManager,
                    data
                )
        }
        AuthenticationManager.getInstance().getExternalToken()
    }

    /**
     * Subclasses override this to continue the purchase. The default does nothing, so the base
     * class stops after the check.
     */
    protected open fun continuePurchaseAfterDebtOrBlockedChecked(data: Any?) {}
    //</editor-fold>

    //<editor-fold desc="PurchaseManager.OnDebtOrBlockedCustomerCallback">
    override fun onDebtOrBlockedCustomerResponse(shouldBlock: Boolean, data: Any?) {
        // A blocked customer only triggers customerAsDebt on each listener, and the purchase does
        // not continue.
        if (shouldBlock) {
            for (listener in callBackList)
                listener.customerAsDebt()
        } else {
            continuePurchaseAfterDebtOrBlockedChecked(data)
        }
    }
    //</editor-fold>

    //<editor-fold desc="YTVPurchaseCallBack Interface">

    /**
     * Interface definition for callbacks to be invoked during purchase logic.
     */
    interface YTVPurchaseCallBack {
        fun getAccountDetails()
        fun offerId()
        fun customerAsDebt()
        fun purchaseDone(success: Boolean, data: Any? = null)
    }
    //</editor-fold>
}
