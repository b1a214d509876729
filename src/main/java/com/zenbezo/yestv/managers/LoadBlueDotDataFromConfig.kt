/*
 * Suspending wrapper that has the shared configuration manager load its blue dot data.
 */
package com.zenbezo.yestv.managers

import com.zenbezo.yestv.utils.extensions.loadBlueDotDataIfNeeded
import com.zenbezo.yestvsdk.managers.ConfigurationManager

suspend fun loadBlueDotDataFromConfig(){
    val configurationManager = ConfigurationManager.getInstance()
    configurationManager.loadBlueDotDataIfNeeded()
}
