/*
 * Applies a chosen profile language in two steps. It first hands the language and a completion
 * observer to ProfileLanguageManager, then writes matching audio and subtitle preferences through
 * SettingsManager.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.recommendations_dialog

import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.extensions.setLanguageSettingField
import com.zenbezo.yestvsdk.enums.ProfileLanguageTypes

class RecommendationsDialogModel {

    fun updateCurrentProfileLanguage(profileLanguageType: ProfileLanguageTypes,
                                     observer: () -> Unit) {
        ProfileLanguageManager.getInstance().updateCurrentProfileLanguage(profileLanguageType, observer)
        // Runs as soon as the manager call returns, so it does not wait for the observer to fire.
        matchLanguageSettingsToSelectedLanguage(profileLanguageType)
    }

    // Aligns the player's audio and subtitle settings with the chosen profile language
    private fun matchLanguageSettingsToSelectedLanguage(languageType : ProfileLanguageTypes) {
        // These defaults equal the Hebrew pair, and any language type not listed in the when below
        // keeps them.
        var audioSetting = "kPlayerOriginalSoundtrack"
        var subTitleSetting = "kPlayerHebrewSubtitles"
        // For example, RUSSIAN gives kPlayerRussianSoundtrack with kPlayerRussianSubtitles, while
        // ENGLISH keeps the original soundtrack and turns subtitles off.
        when(languageType) {
            ProfileLanguageTypes.ENGLISH -> {
                audioSetting = "kPlayerOriginalSoundtrack"
                subTitleSetting = "kPlayerWithoutSubtitles"}
            ProfileLanguageTypes.HEBREW -> {
                audioSetting = "kPlayerOriginalSoundtrack"
                subTitleSetting = "kPlayerHebrewSubtitles"
            }
            ProfileLanguageTypes.RUSSIAN-> {
                audioSetting = "kPlayerRussianSoundtrack"
                subTitleSetting = "kPlayerRussianSubtitles"
            }
        }

        // Audio is written before subtitles, and both go through the setLanguageSettingField
        // extension.
        SettingsManager.getInstance().setLanguageSettingField(SettingsManager.LanguageSettingType.AUDIO_LANG,audioSetting)
        SettingsManager.getInstance().setLanguageSettingField(SettingsManager.LanguageSettingType.SUB_TITLE_LANG,subTitleSetting)
    }
}
