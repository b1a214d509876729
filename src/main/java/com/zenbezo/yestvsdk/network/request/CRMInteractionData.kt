/*
 * Interaction fields where every property has a default, and userNT is a fixed string.
 */
package com.zenbezo.yestvsdk.network.request

data class CRMInteractionData(
        val incidentId: String = "",
        val params: String = "",
        val userNT: String = "yesPlus_APP"
    )
