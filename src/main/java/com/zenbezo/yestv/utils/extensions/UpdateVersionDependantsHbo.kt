/*
 * As an extension, it runs loadHboData on the receiving ConfigurationManager, so the caller
 * chooses which instance is updated.
 */
package com.zenbezo.yestv.utils.extensions

import com.zenbezo.yestvsdk.managers.ConfigurationManager

internal suspend fun ConfigurationManager.updateVersionDependantsHbo() {
    loadHboData()
}
