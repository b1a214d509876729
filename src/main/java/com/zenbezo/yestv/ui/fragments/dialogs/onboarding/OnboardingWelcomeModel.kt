/*
 * Builds the onboarding screen list from the subcategories of the category named by
 * onboarding.categoryIdTv in the configuration. It returns null when the configuration has no
 * onboarding entry or category id, when the request does not succeed, or when the data is not a
 * YTVCategoryResponse.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.onboarding

import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.controllers.GetFullCategoryController
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse

class OnboardingWelcomeModel {

    suspend fun getOnboardingScreensData(): List<OnboardingScreen>? {
        val onboarding =
            ConfigurationManager.getInstance().emMappingData.onboarding
                ?: return null

        val categoryId =
            onboarding.categoryIdTv
                ?: return null

        val getCategoryController = GetFullCategoryController()
        // Suspends until the category request finishes.
        val result = getCategoryController.sendRequest(categoryId, false)

        val onboardingScreensDataResponse = (result as? EMNetworkResult.Success)?.data

        if (onboardingScreensDataResponse is YTVCategoryResponse) {
            val mediaArray = onboardingScreensDataResponse.subCategories
            val onboardingScreenData: MutableList<OnboardingScreen> = mutableListOf()

            mediaArray.forEach {
                onboardingScreenData.add(
                    OnboardingScreen(
                        it.name,
                        it.synopsis,
                        MediaManager.getImageUrl(MediaManager.ImageType.LANDSCAPE_LARGE, it.media) ?: ""
                    )
                )
            }

            // A category with no subcategories gives an empty list, not null.
            return onboardingScreenData
        }

        return null
    }
}
