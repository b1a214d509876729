/*
 * Holds one HBO recommendation from a network response and derives display values from it. It
 * picks image URLs by aspect ratio and type with fallbacks, and a title and description by profile
 * language, falling back to the plain name and description fields. It also picks a deep link and
 * decides whether the item should be hidden. Hebrew profiles read the "he" maps, while English and
 * Russian both read "en-US".
 */
package com.zenbezo.yestvsdk.network.response.models

import com.zenbezo.yestvsdk.enums.ProfileLanguageTypes
import com.zenbezo.yestvsdk.managers.ConfigurationManager

data class HboRecommendation(
    val id: String?,
    val name: String?,
    val type: String?,
    val description: String?,
    val descriptions: Map<String, LocalizedDescription>?,
    val titles: Map<String, LocalizedTitle>?,
    val credits: Credits?,
    val offerings: List<Offering>?,
    val images: List<Image>?,
    val localized_images: Map<String, List<Image>>?,
    val content_ratings: List<ContentRating>?,
    val genres: List<String>?,
    val duration: Int?,
    val deeplinks: DeepLinks?
) {
    companion object {
        const val ASPECT_RATIO_16_9 = "16:9"
        const val ASPECT_RATIO_1_1 = "1:1"
        const val IMAGE_TYPE_DEFAULT = "default"
        const val IMAGE_TYPE_COVER_ARTWORK = "cover-artwork"
        const val LANGUAGE_HEBREW = "he"
        const val LANGUAGE_ENGLISH = "en-US"
    }

    /**
     * Tries three filters in turn: a 16:9 default image, then any 16:9 image, then any default
     * image. The result is null when images is null or nothing matches. For example, a list with
     * only a 4:3 default image returns that image's URL from the third step.
     */
    fun getDefaultImageUrl(): String? {
        return images?.find {
            it.aspect_ratio == ASPECT_RATIO_16_9 && it.type == IMAGE_TYPE_DEFAULT
        }?.url ?: images?.find {
            it.aspect_ratio == ASPECT_RATIO_16_9
        }?.url ?: images?.find {
            it.type == IMAGE_TYPE_DEFAULT
        }?.url
    }

    /**
     * Uses the same three-step fallback: 1:1 cover artwork first, then any 1:1 image, then a
     * default image of any aspect ratio.
     */
    fun getImageUrlForCircularCell(): String? {
        return images?.find {
            it.aspect_ratio == ASPECT_RATIO_1_1 && it.type == IMAGE_TYPE_COVER_ARTWORK
        }?.url ?: images?.find {
            it.aspect_ratio == ASPECT_RATIO_1_1
        }?.url ?: images?.find {
            it.type == IMAGE_TYPE_DEFAULT
        }?.url
    }

    /**
     * Titles prefer the short form over the long one.
     */
    private fun getLocalizedTitle(languageType: ProfileLanguageTypes): String? {
        return when (languageType) {
            ProfileLanguageTypes.HEBREW -> titles?.get(LANGUAGE_HEBREW)?.short_title
                ?: titles?.get(LANGUAGE_HEBREW)?.long_title
            ProfileLanguageTypes.ENGLISH, ProfileLanguageTypes.RUSSIAN -> titles?.get(LANGUAGE_ENGLISH)?.short_title
                ?: titles?.get(LANGUAGE_ENGLISH)?.long_title
        }
    }

    fun getContentTitle(languageType: ProfileLanguageTypes): String? {
        return getLocalizedTitle(languageType) ?: name
    }

    /**
     * Descriptions prefer the long form over the short one, the opposite order to titles.
     */
    private fun getLocalizedDescription(languageType: ProfileLanguageTypes): String? {
        return when (languageType) {
            ProfileLanguageTypes.HEBREW -> descriptions?.get(LANGUAGE_HEBREW)?.long_description
                ?: descriptions?.get(LANGUAGE_HEBREW)?.short_description
            ProfileLanguageTypes.ENGLISH, ProfileLanguageTypes.RUSSIAN -> descriptions?.get(LANGUAGE_ENGLISH)?.long_description
                ?: descriptions?.get(LANGUAGE_ENGLISH)?.short_description
        }
    }

    fun getContentDescription(languageType: ProfileLanguageTypes): String? {
        return getLocalizedDescription(languageType) ?: description
    }

    /**
     * True only for Hebrew profiles with the filter enabled and a missing Hebrew title or
     * description. The name and description fallbacks are not consulted here.
     */
    fun shouldSkipContent(languageType: ProfileLanguageTypes): Boolean {
        return languageType == ProfileLanguageTypes.HEBREW && ConfigurationManager.getInstance().shouldApplyHboResultsFilter() &&
                (getLocalizedTitle(languageType) == null || getLocalizedDescription(languageType) == null)
    }

    /**
     * The movie-detail URL wins over the generic Android URL.
     */
    fun getDeepLink() = deeplinks?.android_movie_detail_url ?: deeplinks?.android_url
}
