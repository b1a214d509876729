/*
 * Sets the kind of a swimlane row: search, settings or normal. SwimlaneRowData holds one in its
 * type field.
 */
package com.zenbezo.yestv.helpers

enum class SwimlaneRowType {
    SEARCH,
    SETTINGS,
    NORMAL
}
