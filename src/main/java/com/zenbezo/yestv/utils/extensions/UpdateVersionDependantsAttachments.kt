/*
 * Updates the attachment remote string through AttachmentsStringManager.getInstance, as a plain
 * call that does not suspend.
 */
package com.zenbezo.yestv.utils.extensions

import com.zenbezo.yestv.managers.AttachmentsStringManager

internal fun updateVersionDependantsAttachments() {
    AttachmentsStringManager.getInstance().updateAttachmentRemoteString()
}
