/*
 * Describes one image by url, type and aspect ratio, all nullable strings.
 */
package com.zenbezo.yestvsdk.network.response.models

data class Image(
        val url: String?,
        val type: String?,
        val aspect_ratio: String?) {

}
