/*
 * Top-level resources response that pairs platform-wide settings with the household data.
 */
package com.zenbezo.yestvsdk.network.response.models

data class GetResourcesResponse(
	val platform: GetResourcesPlatform,
	val household: Household
)
