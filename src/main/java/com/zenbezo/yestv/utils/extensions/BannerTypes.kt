/*
 * Enumerates banner kinds, each carrying a string identical to its constant name.
 */
package com.zenbezo.yestv.utils.extensions

enum class BannerTypes(val type: String) {
    NONE("NONE"),
    DISNEY_BANNER("DISNEY_BANNER"),
    DISCOVERY_BANNER("DISCOVERY_BANNER")
}
