/*
 * Lists two horizontal directions, plus NONE for neither.
 */
package com.zenbezo.yestv.views

enum class Direction {
    RIGHT_TO_LEFT,
    LEFT_TO_RIGHT,
    NONE
}
