/*
 * A three-way action flag: add, remove, or no action.
 */
package com.zenbezo.yestv.enums

enum class ActionType {
    ADD,
    REMOVE,
    NONE
}
