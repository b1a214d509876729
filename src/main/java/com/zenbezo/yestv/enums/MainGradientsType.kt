/*
 * Maps a gradient type to a drawable resource id, or to null when no drawable applies.
 */
package com.zenbezo.yestv.enums

import com.zenbezo.yestv.R
import com.zenbezo.yestv.managers.YTVContentManager

enum class MainGradientsType {
    BackgroundImage,
    ItemPage,
    ;

    /**
     * BackgroundImage reads audienceState at each call and gives null for kids, the teens drawable
     * for tweens and the adults drawable for adults. ItemPage ignores the audience.
     */
    fun getDrawableId(): Int? {
        return when (this) {
            BackgroundImage -> {
                when (YTVContentManager.getInstance().audienceState) {
                    AudienceState.kids -> null
                    AudienceState.tweens -> R.drawable.preview_background_teens
                    AudienceState.adults -> R.drawable.preview_background_adults
                }
            }
            ItemPage -> {
                R.drawable.item_page_background_shadow
            }
        }
    }
}
