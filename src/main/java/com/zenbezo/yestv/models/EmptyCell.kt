/*
 * A ContentTypes entry carrying only an EmptySateEnum value, built with ContentTypes defaults.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.EmptySateEnum

data class EmptyCell(
    val type: EmptySateEnum
): ContentTypes()
