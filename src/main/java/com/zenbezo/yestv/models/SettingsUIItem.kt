/*
 * Pairs a mutable text with a mutable integer value.
 */
package com.zenbezo.yestv.models

class SettingsUIItem(var text : String, var value : Int)
