/*
 * Suspending wrapper that runs the loadHboData extension on the ConfigurationManager instance.
 */
package com.zenbezo.yestv.experience_manager.managers

import com.zenbezo.yestv.utils.extensions.loadHboData
import com.zenbezo.yestvsdk.managers.ConfigurationManager

internal suspend fun loadHboDataRequest() {
    ConfigurationManager.getInstance().loadHboData()
}
