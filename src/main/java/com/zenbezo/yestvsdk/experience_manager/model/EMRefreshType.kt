package com.zenbezo.yestvsdk.experience_manager.model

/**
 * EMRefreshType is enum
 * Enum class that defines the refresh type for the Experience Manager.
 */
enum class EMRefreshType {
    /**
     * NONE and FORCE_REFRESH are the only two values.
     */
    NONE,
    FORCE_REFRESH
}
