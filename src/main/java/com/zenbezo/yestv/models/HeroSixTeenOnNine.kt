/*
 * Content cell that forwards its item to ContentTypes and is a RefreshCell.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVContent

data class HeroSixTeenOnNine(override val content: YTVContent) : ContentTypes(content = content),RefreshCell
