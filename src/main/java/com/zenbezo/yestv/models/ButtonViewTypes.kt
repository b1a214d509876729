/*
 * Enumerates three button view kinds, with ordinals 0, 1 and 2 in the declared order.
 */
package com.zenbezo.yestv.models

enum class ButtonViewTypes {
    PLAY_NOW, PURCHASE, REGULAR
}
