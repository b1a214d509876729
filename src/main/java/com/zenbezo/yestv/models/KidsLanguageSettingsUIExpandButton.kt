/*
 * A settings expand button for kids screens. It passes the title, value, selected index and
 * optional code action unchanged to SettingsUIExpandButton.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestv.enums.CodeAction

class KidsLanguageSettingsUIExpandButton(title: String,
                                    value: String,
                                    override var selectedIndex: Int,
                                    override val action: CodeAction? = null) :
    SettingsUIExpandButton(title, value, selectedIndex, action) {
}
