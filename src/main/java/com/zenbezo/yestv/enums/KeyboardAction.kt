/*
 * Lists keyboard actions: layout switches, deletions, space, or no action.
 */
package com.zenbezo.yestv.enums

enum class KeyboardAction {
    NO_ACTION,
    CHANGE_HEBREW,
    CHANGE_ENGLISH,
    CHANGE_RUSSIAN,
    CHANGE_LANG,
    CHANGE_NUMERIC,
    CHANGE_SYMBOLS,
    DELETE_CHAR,
    DELETE_ALL,
    SPACE
}
