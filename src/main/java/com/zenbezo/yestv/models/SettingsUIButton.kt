/*
 * An open base class that the settings button types here extend, holding a mutable title and a
 * value that defaults to null.
 */
package com.zenbezo.yestv.models

open class SettingsUIButton(
    var title: String,
    var value: String? = null
) {}
