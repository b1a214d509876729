/*
 * Classifies a category response as a placeholder swimlane by checking its externalFlags for fixed
 * marker strings. getPlaceholderSwimlaneType tests the profile-creation marker before the other
 * one, so a category carrying both yields ProfileCreation. Null externalFlags, or flags with
 * neither marker, yield Undefined.
 */
package com.zenbezo.yestvsdk.experience_manager.model

import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse

enum class PlaceholderSwimlaneTypes {
    ProfileCreation, HBO, Undefined;

    companion object {
        fun isProfileCreationBanner(category: YTVCategoryResponse) : Boolean {
            return category.externalFlags?.contains("placeholder_profiles") ?: false
        }

        fun isHBORecommendationSwimlane(category: YTVCategoryResponse) : Boolean {
            return category.externalFlags?.contains("placeholder_hbo") ?: false
        }

        fun getPlaceholderSwimlaneType(category: YTVCategoryResponse) : PlaceholderSwimlaneTypes {
            if (isProfileCreationBanner(category)) {
                return ProfileCreation
            }

            if (isHBORecommendationSwimlane(category)) {
                return HBO
            }

            return Undefined
        }
    }
}
