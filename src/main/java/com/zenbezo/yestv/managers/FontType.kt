/*
 * Ordinals 0–4 are the int codes that getFontForInt accepts.
 */
package com.zenbezo.yestv.managers

enum class FontType {
    Regular, Light, Black, Bold, Display
}
