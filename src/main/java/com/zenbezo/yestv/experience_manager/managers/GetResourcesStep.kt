/*
 * Returns the EMNetworkResult from sendGetResources on the given SplashProcessManager as is,
 * without inspecting or wrapping it.
 */
package com.zenbezo.yestv.experience_manager.managers

import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.response.models.GetResourcesResponse

internal suspend fun getResourcesStep(splashProcessManager: SplashProcessManager): EMNetworkResult<GetResourcesResponse>  = splashProcessManager.sendGetResources()
