/*
 * Request body for changing channels and streaming offers, in which every field may be null.
 */
package com.zenbezo.yestvsdk.network.request

data class AddRemoveChannelsAndStreamingBody(

        val serviceAddressId: String?,
        val offers: OffersBody?,
        val accountNumber: String?,
        val employeeCode: String?
)
