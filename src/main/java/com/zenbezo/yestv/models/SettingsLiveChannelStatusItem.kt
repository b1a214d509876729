package com.zenbezo.yestv.models

/**
 * Live-channels status row: the title key and the status text, shown as stored.
 */
class SettingsLiveChannelStatusItem(
    title: String,
    value: String
) :
    SettingsUIButton(title, value)
