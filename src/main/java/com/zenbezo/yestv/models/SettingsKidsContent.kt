/*
 * A ContentTypes entry with a title plus an optional CodeAction and index, both null by default.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestv.enums.CodeAction

class SettingsKidsContent(val title: String, val action: CodeAction? = null, val index : Int? = null) : ContentTypes()
