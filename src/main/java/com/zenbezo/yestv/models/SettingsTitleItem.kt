/*
 * A SettingsUIButton made from a title alone, so its value stays null.
 */
package com.zenbezo.yestv.models

class SettingsTitleItem(title: String) : SettingsUIButton(title)
