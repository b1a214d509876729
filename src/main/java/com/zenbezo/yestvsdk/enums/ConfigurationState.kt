/*
 * Three configuration modes, declared as plain constants with no extra data.
 */
package com.zenbezo.yestvsdk.enums

enum class ConfigurationState {
    REGULAR, HOUSE_HOLD, SPECIAL_EVENT
}
