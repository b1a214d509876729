/*
 * A SettingsUIButton that adds a mutable id and a mutable string pair to its title and value.
 */
package com.zenbezo.yestv.models

class SettingsLiveChannelToggleButton(
    title: String,
    var id: String,
    value: String,
    var pair: Pair<String, String>
) :
    SettingsUIButton(title, value)
