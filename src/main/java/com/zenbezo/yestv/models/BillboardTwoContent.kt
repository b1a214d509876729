/*
 * Wraps one YTVContent that overrides the inherited content and is passed to ContentTypes
 * positionally.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVContent

data class BillboardTwoContent(override val content: YTVContent) : ContentTypes(content)
