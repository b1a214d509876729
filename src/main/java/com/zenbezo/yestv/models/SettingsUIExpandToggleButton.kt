/*
 * A SettingsUIButton that also holds a replaceable list of SettingsExpandOption entries, each with
 * its own selected flag.
 */
package com.zenbezo.yestv.models

class SettingsUIExpandToggleButton(title: String, value: String, var list: List<SettingsExpandOption>) :
    SettingsUIButton(title, value)
