/*
 * Lists focus movement states: forward, backward, or IDLE.
 */
package com.zenbezo.yestv.enums

enum class FocusMovment {
    MOVE_FORWARD,
    MOVE_BACKWARD,
    IDLE
}
