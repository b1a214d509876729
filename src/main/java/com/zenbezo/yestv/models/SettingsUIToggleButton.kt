/*
 * A SettingsUIButton that adds a mutable pair of strings next to its title and value.
 */
package com.zenbezo.yestv.models

class SettingsUIToggleButton(title: String, value: String, var pair: Pair<String, String>) :
    SettingsUIButton(title, value)
