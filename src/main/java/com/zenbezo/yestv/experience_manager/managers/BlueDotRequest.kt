/*
 * Suspends until the ConfigurationManager extension returns; any decision to skip loading is made
 * inside loadBlueDotDataIfNeeded.
 */
package com.zenbezo.yestv.experience_manager.managers

import com.zenbezo.yestv.utils.extensions.loadBlueDotDataIfNeeded
import com.zenbezo.yestvsdk.managers.ConfigurationManager

internal suspend fun loadBlueDotData() {
    ConfigurationManager.getInstance().loadBlueDotDataIfNeeded()
}
