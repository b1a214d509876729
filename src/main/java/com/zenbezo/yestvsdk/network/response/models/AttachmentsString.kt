/*
 * Pairs an optional streaming service code, null by default, with required attachment texts.
 */
package com.zenbezo.yestvsdk.network.response.models

data class AttachmentsString(
    val streamingServiceCode: String? = null,
    val attachmentTexts: AttachmentTexts
)
