/*
 * Bridges the SDK's entitled-offers completion to a coroutine: on completion it clears its
 * registration with the profile manager, then resumes the suspended caller with the manager's
 * entitled offers map.
 */
package com.zenbezo.yestv.managers

import com.zenbezo.yestvsdk.managers.UserProfileManager
import java.util.HashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class EntitledOffersCallback(
    private val continuation: Continuation<HashMap<String, String>>
) : UserProfileManager.GetEntitledOffersCallback {
    /**
     * Will be called once get entitled offers finished
     */
    override fun onEntitledOffersCompleted() {
        UserProfileManager.getInstance().setGetEntitledOffersPurchaseManagerCallback(null)
        continuation.resume(UserProfileManager.getInstance().entitledOffersHashMap)
    }
}
