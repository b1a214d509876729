/*
 * Rating data; the system, the code and the descriptor list may each be null.
 */
package com.zenbezo.yestvsdk.network.response.models

data class ContentRating (
        val system : String?,
        val code : String?,
        val content_descriptors : List<ContentDescriptor>?
)
