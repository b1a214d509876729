package com.zenbezo.yestvsdk.network.response.models

import java.util.Locale

data class IMDBSearchItemKt(
    val id: String,
    val fields: IMDBFields
) {
    /**
     * Renders as the bare id, so string output carries only the identifier.
     */
    override fun toString(): String {
        return id
    }
}

/**
 * Returns the first item with a non-empty id whose title or aka matches [keywords]
 * (trimmed, case-insensitive) and whose type fits: a series type when [isShow],
 * otherwise a movie type released in [productionYear].
 */
fun List<IMDBSearchItemKt>.getFirstOfType(isShow: Boolean, productionYear: Int, keywords: String): IMDBSearchItemKt? {
    return firstOrNull { item ->
        val hasId = item.id.isNotEmpty()
        // Either title or aka may match; a null title or aka never matches, even an empty keyword.
        val matchesKeywords =
            item.fields.title?.trim()?.lowercase(Locale.ROOT) == keywords.trim().lowercase(Locale.ROOT) ||
                item.fields.aka?.trim()?.lowercase(Locale.ROOT) == keywords.trim().lowercase(Locale.ROOT)
        hasId && matchesKeywords && if (isShow) {
            item.fields.showtype?.isSeriesType() == true
        } else {
            // Movies need the exact year, while series types match any year.
            item.fields.showtype?.isMovieType() == true && productionYear == item.fields.year
        }
    }
}
