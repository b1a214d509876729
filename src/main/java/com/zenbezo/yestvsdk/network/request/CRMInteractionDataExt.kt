/*
 * Unlike CRMInteractionData, incidentId is nullable and defaults to null, and there is no params
 * field.
 */
package com.zenbezo.yestvsdk.network.request

data class CRMInteractionDataExt(
        val incidentId: String? = null,
        val userNT: String = "yesPlus_APP"
)
