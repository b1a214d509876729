/*
 * Carries two flags, both false by default, as a WrapperPreviewPlayerData value.
 */
package com.zenbezo.yestv.models

data class PreviewPlayerUpdateModel(val shouldReleasePlayer: Boolean = false, val stopPlayerLoader: Boolean = false) : WrapperPreviewPlayerData
