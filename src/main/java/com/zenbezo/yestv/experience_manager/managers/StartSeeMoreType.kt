/*
 * Enumerates three kinds of see-more start: channels, CU channels and standard swimlanes.
 */
package com.zenbezo.yestv.experience_manager.managers

enum class StartSeeMoreType {
    CHANNELS,
    CU_CHANNELS,
    STANDARD_SWIMLANE
}
