/*
 * Wraps a Radioable as a ContentTypes case and forwards it to the base.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.Radioable

data class RadioStationContent(
    override val radioStationContent: Radioable
) : ContentTypes(
    radioStationContent = radioStationContent
)
