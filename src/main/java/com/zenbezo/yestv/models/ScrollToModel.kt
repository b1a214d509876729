/*
 * Pairs a vertical scroll offset with a swimlane index that may be null.
 */
package com.zenbezo.yestv.models

data class ScrollToModel(
    val scrollY: Int,
    val swimlaneIndex: Int?
)
