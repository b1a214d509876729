/*
 * Re-applies the saved subtitle language and the player's reset audio language to the player.
 */
package com.zenbezo.yestv.utils.extensions

import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.views.YesPlayerView

fun YesPlayerView.updatePlayerTracks() {
    changeSubtitleLang(SettingsManager.getInstance().subTitleLang.subtitleStringKeyToLang())
    changeAudioLang(desiredResetAudioLang)
}
