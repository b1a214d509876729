/*
 * On a config response, logs completion, stores the config in the shared configuration manager and
 * then refreshes the version-dependent values from it.
 */
package com.zenbezo.yestv.managers

import android.util.Log
import com.zenbezo.yestv.utils.extensions.updateVersionDependantsFromConfig
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.network.response.models.YTVConfigResponse

object UpdateConfigCompleteHandler: (YTVConfigResponse) -> Unit {
    override fun invoke(config: YTVConfigResponse) {
        Log.d("Jordan", "updateConfig update complete")
        ConfigurationManager.getInstance().updateConfig(config)
        val configurationManager = ConfigurationManager.getInstance()
        // Runs after updateConfig, so it sees the config just stored.
        configurationManager.updateVersionDependantsFromConfig()
    }
}
