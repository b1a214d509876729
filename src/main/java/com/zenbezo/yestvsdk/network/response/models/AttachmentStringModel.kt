/*
 * Finds attachment texts by streaming service code, and the first match wins.
 */
package com.zenbezo.yestvsdk.network.response.models

data class AttachmentStringModel(
    val attachmentsString:List<AttachmentsString>?
){
    fun getAttachmentTexts(streamingServiceCode: String): AttachmentTexts? {
        // Returns null when the list is null or no entry matches.
        return attachmentsString?.find { it.streamingServiceCode == streamingServiceCode }?.attachmentTexts
    }
}
