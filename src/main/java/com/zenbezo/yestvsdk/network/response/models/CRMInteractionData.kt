/*
 * Plain data holder whose defaults let callers set only the fields they change.
 */
package com.zenbezo.yestvsdk.network.response.models

data class CRMInteractionData(
    val userNT: String = "yesPlus_APP",
    val incidentId: String = "",
    val params: String = "PhoneNumber"
)
