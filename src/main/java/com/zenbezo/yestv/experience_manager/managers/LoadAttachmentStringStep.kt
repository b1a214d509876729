/*
 * Calls loadAttachmentRemoteString on the AttachmentsStringManager instance from getInstance() and
 * discards any result.
 */
package com.zenbezo.yestv.experience_manager.managers

import com.zenbezo.yestv.managers.AttachmentsStringManager

internal suspend fun loadAttachmentStringStep() {
    AttachmentsStringManager.getInstance().loadAttachmentRemoteString()
}
