/*
 * An open SettingsUIButton that adds an overridable selected index and an optional CodeAction,
 * null by default.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestv.enums.CodeAction

open class SettingsUIExpandButton(
    title: String,
    value: String,
    open var selectedIndex: Int,
    open val action: CodeAction? = null
) : SettingsUIButton(title, value)
