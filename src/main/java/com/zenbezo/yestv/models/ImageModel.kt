/*
 * Pairs an image url with an isBlur flag.
 */
package com.zenbezo.yestv.models

data class ImageModel(val isBlur: Boolean, val url: String)
