/*
 * Picks an image of one role out of a YTVMedia list: each getter returns the first entry whose
 * mediaType matches, or null, so list order decides which duplicate wins.
 */
package com.zenbezo.yestv.utils.extensions

import com.zenbezo.yestvsdk.network.response.models.YTVMedia

fun List<YTVMedia>.getSeeAllImage(): YTVMedia? {
    return firstOrNull { it.mediaType == YTVMedia.MediaType.SEE_ALL }
}

fun List<YTVMedia>.getBackgroundImage(): YTVMedia? {
    return firstOrNull { it.mediaType == YTVMedia.MediaType.BACKGROUND }
}

fun List<YTVMedia>.getBackgroundBottomImage(): YTVMedia? {
    return firstOrNull { it.mediaType == YTVMedia.MediaType.BACKGROUND_BOTTOM }
}

fun List<YTVMedia>.getRegularImage(): YTVMedia? {
    return firstOrNull { it.mediaType == YTVMedia.MediaType.REGULAR }
}

fun List<YTVMedia>.getLogoImage(): YTVMedia? {
    return firstOrNull { it.mediaType == YTVMedia.MediaType.LOGO_TOP }
}

fun List<YTVMedia>.getPoster(): YTVMedia? {
    return firstOrNull { it.mediaType == YTVMedia.MediaType.POSTER }
}

/**
 * The entry must also be wider than tall, so a square or portrait bottom logo is skipped in favour
 * of a later landscape one.
 */
fun List<YTVMedia>.getLogoBottom(): YTVMedia? {
    return firstOrNull { it.mediaType == YTVMedia.MediaType.LOGO_BOTTOM && it.isLandscape() }
}

fun List<YTVMedia>.getInvertedImage(): YTVMedia? {
    return firstOrNull { it.mediaType == YTVMedia.MediaType.INVERTED }
}

/**
 * Width over height as a float: 1920x1080 gives 1.78 and true, while a square (ratio exactly 1) or
 * portrait image gives false.
 */
fun YTVMedia.isLandscape(): Boolean {
    width.toFloat().div(height)
        .also { aspectRatio ->
            return when {
                aspectRatio > 1 -> true
                aspectRatio < 1 -> false
                else -> false
            }
        }
}
