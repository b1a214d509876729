/*
 * Pairs a button type with a title, built with ContentTypes() taking no arguments.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.enums.ButtonType

data class ChannelSmallSideHeader(
    val buttonType: ButtonType,
    val title: String
) : ContentTypes()
