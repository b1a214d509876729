/*
 * Platform settings from a resources response: profile, PIN and cache policies, avatars, audio
 * languages, ages and shared-category support.
 */
package com.zenbezo.yestvsdk.network.response.models

data class GetResourcesPlatform(
	val profilePolicies: ProfilePolicies,
	val apiCache: APICache,
	val avatars: ArrayList<YTVAvatar>,
	val parentalPinPolicies: ParentalPinPolicies,
	val audioLangs: ArrayList<String>,
	val ages: ArrayList<YTVPlatformAgesResponse>,
	val sharedCategoriesSupported: Boolean,
)
