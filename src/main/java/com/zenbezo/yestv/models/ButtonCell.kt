/*
 * Pairs one ButtonType with a title string as a ContentTypes value.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.enums.ButtonType

data class ButtonCell(val buttonType: ButtonType, val title: String) : ContentTypes()
