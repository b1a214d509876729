/*
 * Response whose nullable payload holds streaming-service entries; the lookup returns the first
 * entry whose service code matches.
 */
package com.zenbezo.yestvsdk.network.response.models

data class GetStreamingForCustomerResponse(
        val payload: Payload?,
        val messageCode: String?,
        val message: String?
) {
    fun getStreamingServicesData(streamingServiceCode: String): StreamingServicesData? {
        val payload = payload ?: return null

        // Null entries never match, so they are skipped; no payload, no list or no match all give
        // null.
        payload.streamingServicesData?.forEach {
            if (it?.streamingServiceCode == streamingServiceCode) {
                return it
            }
        }

        return null
    }
}
