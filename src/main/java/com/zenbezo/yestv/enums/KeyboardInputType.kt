/*
 * Lists keyboard input layouts, with NONE for no layout.
 */
package com.zenbezo.yestv.enums

enum class KeyboardInputType {
    HEBREW,
    ENGLISH,
    RUSSIAN,
    NUMBERS,
    SYMBOLS,
    NONE
}
