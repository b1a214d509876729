/*
 * Fixes the width, height and elevation in dp for each kind of content icon.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment

enum class ContentIconTypes(val dpWidth: Float, val dpHeight: Float, val elevationDp: Float) {
    CatchUpChannel(200f, 175f, 0f),
    ScheduledItem(80f, 55f, 40f)
}
