/*
 * Credits entry with nullable credits and an optional image URL.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVCredits

data class CreditsContent(val credits: YTVCredits?, val imageUrl: String? = null): ContentTypes()
