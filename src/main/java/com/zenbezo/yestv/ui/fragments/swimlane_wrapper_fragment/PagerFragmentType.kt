package com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment

/**
 * Type of every PagerFragment that can be shown.
 */
enum class PagerFragmentType {
    /**
     * Each PagerFragment reports one of these through its type property.
     */
    SWIMLANE, TIME_LIMIT, PROFILES, KIDS_SETTINGS
}
