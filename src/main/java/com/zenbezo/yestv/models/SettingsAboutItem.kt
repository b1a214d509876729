/*
 * Holds one pair of key and value strings, both set by the constructor.
 */
package com.zenbezo.yestv.models

class SettingsAboutItem {

    lateinit var key: String
    lateinit var value: String

    constructor(key: String, value: String) {
        this.key = key
        this.value = value
    }
}
