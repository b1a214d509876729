/*
 * A singleton ContentTypes case with no payload, using the base constructor defaults.
 */
package com.zenbezo.yestv.models

object SettingsContent : ContentTypes()
