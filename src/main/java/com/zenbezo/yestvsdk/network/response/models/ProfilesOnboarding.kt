/*
 * Holds four onboarding page image strings and one onboarding video URL string.
 */
package com.zenbezo.yestvsdk.network.response.models

data class ProfilesOnboarding(
    val page_1_image: String,
    val page_2_image: String,
    val page_3_image: String,
    val page_4_image: String,
    val onboardingVideoUrl:String ,
)
