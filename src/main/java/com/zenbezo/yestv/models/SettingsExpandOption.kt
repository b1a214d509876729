/*
 * Holds an option's text and a mutable flag saying whether it is selected.
 */
package com.zenbezo.yestv.models

class SettingsExpandOption(val text : String, var isSelected : Boolean)
