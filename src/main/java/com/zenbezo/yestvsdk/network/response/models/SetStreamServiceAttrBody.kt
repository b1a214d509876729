/*
 * Bundles CRM interaction data, stream services, an account number and an employee code, where
 * interactionFlag defaults to "1" and validOnlyFlag to "N".
 */
package com.zenbezo.yestvsdk.network.response.models

data class SetStreamServiceAttrBody (
    val crmInteractionData: CRMInteractionData,
    val streamServices: MutableList<StreamService>,
    val accountNumber: String,
    val interactionFlag: String = "1",
    val employeeCode: String,
    val validOnlyFlag: String = "N"
)
