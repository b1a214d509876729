/*
 * Fixed set of special cell cases, plain constants with no mapping.
 */
package com.zenbezo.yestvsdk.experience_manager.network

enum class CellSpecialCases {
    SMALL, NO_PREVIEW, NO_PREVIEW_BIG, RADIO, EOF
}
