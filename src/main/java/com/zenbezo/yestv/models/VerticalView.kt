/*
 * Row model that holds one swimlane, a category flag and optional header positions.
 */
package com.zenbezo.yestv.models

data class VerticalView(
    val swimlane: Swimlane,
    val isCategory: Boolean,
    var headersPosition: List<Int>? = null
): ViewType()
