/*
 * A separate ContentTypes case that holds a Radioable and passes it to the base constructor.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.Radioable

data class RadioStationPanelContent(
    override val radioStationContent: Radioable
) : ContentTypes(
    radioStationContent = radioStationContent
)
