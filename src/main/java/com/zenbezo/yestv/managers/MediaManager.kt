/*
 * Picks one image URL from a media list for a given display slot and appends that slot's width
 * query to it. getImageUrl first asks getUrlAccordingToType for a type-specific match. That lookup
 * filters by media type through getRelevantMedias and by width-to-height ratio through getRatio
 * and isRatioCorrect. When nothing matches, getImageUrl falls back to the last relevant media. No
 * state is kept between calls.
 */
package com.zenbezo.yestv.managers

import com.zenbezo.yestv.utils.extensions.getBackgroundBottomImage
import com.zenbezo.yestv.utils.extensions.getBackgroundImage
import com.zenbezo.yestvsdk.network.response.models.YTVMedia

/**
 * All ratio bounds compare width divided by height; in isRatioCorrect the landscape bound is
 * inclusive and the others are exclusive.
 */
private const val LANDSCAPE_LOW_RATIO = 1.00
private const val PORTRAIT_LOW_RATIO = 0.60
private const val PORTRAIT_HIGH_RATIO = 0.70
private const val PORTRAIT_CATEGORY_LOW_RATIO = 0.55
private const val PORTRAIT_CATEGORY_HIGH_RATIO = 0.67
private const val BANNER_LOW_RATIO = 3.3
private const val BANNER_HIGH_RATIO = 3.8
private const val LOGO_LOW_RATIO = 2.4
private const val LOGO_HIGH_RATIO = 3.1
/**
 * Compared with ==, so only exactly square images match: 500x500 passes, 501x500 does not.
 */
private const val CIRCLE_RATIO = 1f

object MediaManager {
    /**
     * Each slot carries the width query appended to the chosen URL, and several slots share the
     * largest width.
     */
    enum class ImageType(val urlSuffix: String) {
        PREVIEW(urlSuffix = LANDSCAPE_LARGE_URL),
        LANDSCAPE(urlSuffix = LANDSCAPE_URL),
        LANDSCAPE_LARGE(urlSuffix = LANDSCAPE_LARGE_URL),
        BACKGROUND(urlSuffix = LANDSCAPE_LARGE_URL),
        BACKGROUND_BOTTOM(urlSuffix = LANDSCAPE_LARGE_URL),
        PORTRAIT_CONTENT(urlSuffix = PORTRAIT_URL),
        PANEL(urlSuffix = BANNER_URL),
        PORTRAIT_CATEGORY(urlSuffix = PORTRAIT_URL),
        KIDS_CHARACTER(urlSuffix = LANDSCAPE_LARGE_URL),
        BANNER(urlSuffix = LANDSCAPE_LARGE_URL),
        LOGO(urlSuffix = LANDSCAPE_LARGE_URL),
        CIRCLE(urlSuffix = PORTRAIT_URL),
        GRADIENT(urlSuffix = LANDSCAPE_LARGE_URL),
    }

    /**
     * Null or empty input gives null. A type-specific match wins; otherwise most types take the
     * last relevant media, CIRCLE tries the first landscape image first, and LOGO and GRADIENT
     * give null. Example: PORTRAIT_CONTENT with a REGULAR 320x480 image has ratio 0.667, inside
     * 0.60–0.70, so the result is its URL plus "?w=320".
     */
    fun getImageUrl(type: ImageType, medias:List<YTVMedia>?):String? {
        return medias?.takeIf { it.isNotEmpty() }?.let { medias ->
            getUrlAccordingToType(medias, type)?.let { it + type.urlSuffix } ?:
            when (type) {
                  ImageType.PREVIEW,
                  ImageType.LANDSCAPE,
                  ImageType.LANDSCAPE_LARGE,
                  ImageType.BANNER,
                  ImageType.BACKGROUND,
                  ImageType.BACKGROUND_BOTTOM,
                  ImageType.KIDS_CHARACTER,
                  ImageType.PORTRAIT_CONTENT,
                  ImageType.PORTRAIT_CATEGORY,
                  ImageType.PANEL -> {
                      getRelevantMedias(medias).lastOrNull()?.url + type.urlSuffix
                  }
                  ImageType.CIRCLE -> (getLandscapeUrl(medias) ?: getRelevantMedias(medias).lastOrNull()?.url) + type.urlSuffix
                  ImageType.LOGO -> null
                  ImageType.GRADIENT -> null
            }
        }
    }

    private const val LANDSCAPE_URL = "?w=480"
    private const val PORTRAIT_URL = "?w=320"
    private const val BANNER_URL = "?w=720"
    private const val LANDSCAPE_LARGE_URL = "?w=2160"

    private fun getUrlAccordingToType(medias:List<YTVMedia> , imageType: ImageType):String? {
        return when (imageType) {
            ImageType.PREVIEW -> getPreviewUrl(medias)
            ImageType.LANDSCAPE,
            ImageType.LANDSCAPE_LARGE -> getLandscapeUrl(medias)
            ImageType.PORTRAIT_CONTENT,
            ImageType.PANEL -> getPortraitUrl(medias)
            ImageType.PORTRAIT_CATEGORY -> getPortraitCategory(medias)
            // Takes the first media of any type, with no ratio or type filtering.
            ImageType.KIDS_CHARACTER -> medias.firstOrNull()?.url
            ImageType.BANNER -> getBanner(medias)
            ImageType.LOGO -> getLogo(medias)
            ImageType.CIRCLE -> getCircle(medias)
            ImageType.GRADIENT -> getGradientUrl(medias)
            ImageType.BACKGROUND -> getBackground(medias)
            ImageType.BACKGROUND_BOTTOM -> getBackgroundBottom(medias)
        }
    }

    /**
     * Searches only REGULAR media, with no fallback to SEE_ALL or to the whole list as most
     * lookups have.
     */
    private fun getLogo(medias:List<YTVMedia>) = medias.filter {
        it.mediaType == YTVMedia.MediaType.REGULAR
    }.firstOrNull { isRatioCorrect(it, ImageType.LOGO) }?.url

    private fun getCircle(medias:List<YTVMedia>) = getRelevantMedias(medias).firstOrNull {
        getRatio(it) == CIRCLE_RATIO
    }?.url

    /**
     * Tries the bottom background image, then the background image, then the first landscape
     * image, in that order.
     */
    private fun getBackgroundBottom(medias:List<YTVMedia>):String? =
            medias.getBackgroundBottomImage()?.url ?:
            medias.getBackgroundImage()?.url ?:
            getLandscapeUrl(medias)

    private fun getBackground(medias:List<YTVMedia>):String? =
            medias.getBackgroundImage()?.url ?:
            getLandscapeUrl(medias)


    private fun getBanner(medias:List<YTVMedia>) = getRelevantMedias(medias).firstOrNull {
        isRatioCorrect(it, ImageType.BANNER)
    }?.url

    private fun getPortraitCategory(medias: List<YTVMedia>): String? = getRelevantMedias(medias).firstOrNull {
        isRatioCorrect(it, ImageType.PORTRAIT_CATEGORY)
    }?.url

    private fun getPortraitUrl(medias:List<YTVMedia>) = getRelevantMedias(medias).firstOrNull {
        isRatioCorrect(it, ImageType.PORTRAIT_CONTENT)
    }?.url

    /**
     * Takes the last landscape match while getLandscapeUrl takes the first, so the two differ when
     * several landscape images exist.
     */
    private fun getPreviewUrl(medias:List<YTVMedia>) = getRelevantMedias(medias).findLast {
        isLandscape(it)
    }?.url

    private fun getLandscapeUrl(medias:List<YTVMedia>) = getRelevantMedias(medias).firstOrNull {
        isLandscape(it)
    }?.url

    /**
     * Looks for a REGULAR or POSTER image whose ratio exactly equals that of the last BACKGROUND
     * media. With no BACKGROUND media the ratio stays 0, which getRatio never returns, so the
     * result is null. Example: a 1920x1080 background and a 1280x720 image both round 16/9 to the
     * same float and match.
     */
    private fun getGradientUrl(medias:List<YTVMedia>):String? {
        var ratio = 0f
        medias.forEach { if (it.mediaType == YTVMedia.MediaType.BACKGROUND) ratio = getRatio(it) }
        medias.forEach { if ((it.mediaType == YTVMedia.MediaType.REGULAR || it.mediaType == YTVMedia.MediaType.POSTER) && ratio == getRatio(it)) return it.url }
        return null
    }

    /**
     * An image counts as landscape when it is wider than square but outside the logo band.
     * 1920x1080 (1.78) counts, 600x220 (2.73) does not, and a 3.5 banner still counts.
     */
    private fun isLandscape(media:YTVMedia) =
            getRatio(media) > 1f && !isRatioCorrect(media, ImageType.LOGO)

    /**
     * Prefers REGULAR media, then SEE_ALL, then the unfiltered list, so the result is empty only
     * when the input is empty.
     */
    private fun getRelevantMedias(medias:List<YTVMedia>) =
            medias.filter { it.mediaType == YTVMedia.MediaType.REGULAR }.takeIf { it.isNotEmpty() }
                    ?: medias.filter { it.mediaType == YTVMedia.MediaType.SEE_ALL }.takeIf { it.isNotEmpty() }
                    ?: medias

    /**
     * A zero width or height gives -1 instead of dividing by zero. That value fails every band,
     * isLandscape and the square check.
     */
    private fun getRatio(media: YTVMedia) =
            if (media.width == 0 || media.height == 0) {
                -1f
            } else {
                media.width.toFloat() / media.height.toFloat()
            }

    /**
     * KIDS_CHARACTER and GRADIENT never pass, because their lookups use no ratio band.
     */
    private fun isRatioCorrect(media: YTVMedia, type: ImageType):Boolean {
        val ratio = getRatio(media)
        return when (type) {
            ImageType.PREVIEW,
            ImageType.LANDSCAPE,
            ImageType.LANDSCAPE_LARGE,
            ImageType.BACKGROUND,
            ImageType.BACKGROUND_BOTTOM -> ratio >= LANDSCAPE_LOW_RATIO
            ImageType.PORTRAIT_CONTENT,
            ImageType.PANEL -> ratio > PORTRAIT_LOW_RATIO && ratio < PORTRAIT_HIGH_RATIO
            ImageType.PORTRAIT_CATEGORY -> ratio > PORTRAIT_CATEGORY_LOW_RATIO && ratio < PORTRAIT_CATEGORY_HIGH_RATIO
            ImageType.KIDS_CHARACTER -> false
            ImageType.BANNER -> ratio > BANNER_LOW_RATIO && ratio < BANNER_HIGH_RATIO
            ImageType.LOGO -> ratio > LOGO_LOW_RATIO && ratio < LOGO_HIGH_RATIO
            ImageType.CIRCLE -> ratio == CIRCLE_RATIO
            ImageType.GRADIENT -> false
        }
    }

}
