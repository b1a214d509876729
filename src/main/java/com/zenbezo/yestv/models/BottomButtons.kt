/*
 * Carries a list of ButtonType values as one ContentTypes value; the list may be empty.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.enums.ButtonType

data class BottomButtons(val buttons: List<ButtonType>) : ContentTypes()
