/*
 * Pairs a reassignable text with a reassignable integer named imageRes.
 */
package com.zenbezo.yestv.models

class SettingsItem(
    var text: String,
    var imageRes: Int
)
