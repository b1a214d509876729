/*
 * Pairs a content item's Url with a non-null platform string.
 */
package com.zenbezo.yestvsdk.network.response.models

data class ContentMetadata (
        val url : Url,
        val platform : String
        )
