/*
 * Builds the rows of the language settings screen from the values stored in SettingsManager and
 * handles clicks on them. A toggle click moves the selected option forward, stores the new option
 * key and logs it in updateLanguageSettings. It then goes through onLanguageSettingsItemClick,
 * which asks the player to refresh its tracks, so the new value is stored before that event is
 * sent. Clicking the interface-language row opens a reminders dialog with this helper as its
 * callback, and that callback then opens a recommendations dialog. Option selection lives in the
 * isSelected flags of the row objects, which these methods change in place.
 */
package com.zenbezo.yestv.helpers

import androidx.fragment.app.Fragment
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.RecommendationDialogTypes
import com.zenbezo.yestv.models.SettingsExpandOption
import com.zenbezo.yestv.models.SettingsUIButton
import com.zenbezo.yestv.models.SettingsUIExpandButton
import com.zenbezo.yestv.models.SettingsUIExpandToggleButton
import com.zenbezo.yestv.ui.fragments.dialogs.RemindersDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.recommendations_dialog.RecommendationsDialogFragment
import com.zenbezo.yestv.ui.fragments.settings_kids.SettingsKidsFragment
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.extensions.audioLang
import com.zenbezo.yestv.utils.extensions.setLanguageSettingField
import com.zenbezo.yestvsdk.enums.ProfileLanguageTypes
import com.zenbezo.yestvsdk.managers.StringProvider

/**
 * viewComponent supplies the fragment manager for both dialogs, and its view model when it is a
 * SettingsKidsFragment; with a null viewComponent no dialog is shown.
 */
class LanguageSettingsHelper(
    private val viewComponent: Fragment? = null
) : RemindersDialogFragment.LanguageCallBack {

    // Public
    fun getUISettingsLanguageList(): ArrayList<SettingsUIButton> {
        // Rows come in a fixed order: interface language, subtitles, soundtrack, Dolby digital,
        // then two adult-only rows. Each toggle row marks the option equal to the stored setting
        // as selected, so a stored value matching no option key leaves none selected.
        return arrayListOf<SettingsUIButton>().apply {
            // Interface language
            add(SettingsUIExpandButton("kInterfaceLanguage",
                ProfileLanguageManager.instance.currentProfileLanguage.titleKey,
                ProfileLanguageManager.instance.currentProfileLanguage.ordinal
            ))
            // Subtitles language
            add(SettingsUIExpandToggleButton("kSubtitlesLanguage",
                SettingsManager.getInstance().subTitleLang,
                getUISubtitlesLanguage()
            ))
            // Soundtrack language
            add(SettingsUIExpandToggleButton("kSoundtrackLanguage",
                SettingsManager.getInstance().audioLang,
                getUIAudioLanguage()
            ))
            // Dolby digital
            add(SettingsUIExpandToggleButton("kDolbyDigitalSettingsCellTitle",
                SettingsManager.getInstance().dolbyDigital,
                getDolbyDigitalOptions()
            ))
            // When isAdults() is false the list holds four rows, otherwise six.
            if (YTVContentManager.instance.isAdults()) {
                // Deaf subtitles
                add(SettingsUIExpandToggleButton("kDeafSubtitlesSettingsCellTitle",
                    SettingsManager.getInstance().deafSubtitles,
                    getDeafSubtitlesOptions()
                ))
                // INT Soundtrack for sport broadcasts
                add(SettingsUIExpandToggleButton("kIntSoundtrackForSportBroadcasts",
                    SettingsManager.getInstance().internationalAudioForSport,
                    getUIInternationalAudioForSportOptions()
                ))
            }
        }
    }

    /**
     * With a null button nothing happens and afterClick is not called. The option list must hold
     * at least one entry, because get(0) is reached even for an empty list.
     */
    fun onLanSettingToggleButtonClick(
        button: SettingsUIExpandToggleButton?,
        afterClick: ((Int?) -> Unit)? = null
    ) {
        button?.let { btn ->
            // Moves the selection to the next option, wrapping around to the first one
            val index = btn.list.indexOfFirst { it.isSelected }.coerceAtLeast(0)
            btn.list.get(index).isSelected = false
            var selectedIndex = index + 1
            if (selectedIndex > btn.list.lastIndex) selectedIndex = 0
            btn.list.get(selectedIndex).isSelected = true
            // The new option is stored before the track-update event goes out, and afterClick
            // receives the new index.
            updateLanguageSettings(btn, selectedIndex)
            onLanguageSettingsItemClick(btn)
            afterClick?.invoke(selectedIndex)
        }
    }

    fun onLanguageSettingsItemClick(item: SettingsUIButton) {
        // Dispatches on the raw title key; titles matching no branch are ignored.
        when (item.title) {
            "kSoundtrackLanguage",
                "kSubtitlesLanguage",
                "kDeafSubtitlesSettingsCellTitle",
                "kDolbyDigitalSettingsCellTitle",
                "kIntSoundtrackForSportBroadcasts" -> {
                // The event is sent only when something listens for it.
                if (EventsBus.instance.hasListeners(EventType.UPDATE_PLAYER_TRACKS))
                    EventsBus.instance.notifyEvent(EventType.UPDATE_PLAYER_TRACKS)
            }

            // This branch compares against a key read from the current profile language at call
            // time. It matches only when the item's title equals that key.
            ProfileLanguageManager.instance.currentProfileLanguage.chooseLanguageInterfaceKey -> {
                // Anything that is not a SettingsUIExpandButton becomes null here, so no dialog
                // opens.
                openLanguageRemainderDialog((item as? SettingsUIExpandButton))
            }
        }
    }

    private fun openLanguageRemainderDialog(button: SettingsUIExpandButton?) {
        // The dialog opens on btn.selectedIndex, which is the language ordinal set when the row
        // was built. It passes this helper as the callback that leads to onLanguageItemClick.
        button?.let { btn ->
            val modal = RemindersDialogFragment.newInstance(
                ProfileLanguageManager.instance.currentProfileLanguage.chooseLanguageInterfaceTitleKey,
                btn.selectedIndex,
                if (viewComponent is SettingsKidsFragment) viewComponent.viewModel else null,
                this
            )
            // Returns without showing the dialog when there is no viewComponent or fragment
            // manager.
            modal.show(viewComponent?.fragmentManager ?: return, RemindersDialogFragment.TAG)
        }
    }

    /**
     * index must lie within item.list. Analytics receive localized strings, while the stored value
     * is the raw option key that the option builders later compare against.
     */
    fun updateLanguageSettings(item: SettingsUIExpandToggleButton, index: Int) {
        // For Dolby at index 1 the third value is the localized title, "_", then the localized
        // "kDolbyDigitalOptionYes".
        AnalyticsManager.instance.logSettingsChange(
            StringProvider.getInstance().getString(item.title),
            StringProvider.getInstance().getString("kInterfaceSettings"),
            "${StringProvider.getInstance().getString(item.title)}_${StringProvider.getInstance().getString(item.list[index].text)}"
        )
        // Titles without a branch here, such as the interface-language row, are only logged by the
        // general call above and nothing is stored.
        when (item.title) {
            "kSubtitlesLanguage" -> {
                AnalyticsManager.instance.logSubtitleAudio(
                    audioLangType = "Subtitle",
                    itemCategory = StringProvider.getInstance().getString(item.list[index].text)
                )
                SettingsManager.getInstance().setLanguageSettingField(SettingsManager.LanguageSettingType.SUB_TITLE_LANG, item.list[index].text)
            }

            "kSoundtrackLanguage" -> {
                AnalyticsManager.instance.logSubtitleAudio(
                    audioLangType = "Audio",
                    itemCategory = StringProvider.getInstance().getString(item.list[index].text)
                )
                SettingsManager.getInstance().setLanguageSettingField(SettingsManager.LanguageSettingType.AUDIO_LANG, item.list[index].text)
            }

            "kIntSoundtrackForSportBroadcasts" -> {
                // The sport choice is logged twice, through the dedicated call and through
                // logSubtitleAudio. In both it is true only when the Yes key is chosen.
                AnalyticsManager.instance.logInternationalAudioForSport("kIntSoundtrackForSportBroadcastsYes" == item.list[index].text)
                AnalyticsManager.instance.logSubtitleAudio(
                    audioLangType = "INT",
                    itemCategory = "kIntSoundtrackForSportBroadcastsYes" == item.list[index].text
                )
                SettingsManager.getInstance().setLanguageSettingField(SettingsManager.LanguageSettingType.INTERNATIONAL_AUDIO_FOR_SPORT, item.list[index].text)
            }

            "kDeafSubtitlesSettingsCellTitle" -> {
                // As with Dolby below, the logged category is a boolean that is true only for the
                // Yes option.
                AnalyticsManager.instance.logSubtitleAudio(
                    audioLangType = "CC",
                    itemCategory = "kDeafSubtitlesOptionYes" == item.list[index].text
                )
                SettingsManager.getInstance().setLanguageSettingField(SettingsManager.LanguageSettingType.DEAF_SUBTITLES, item.list[index].text)
            }

            "kDolbyDigitalSettingsCellTitle" -> {
                AnalyticsManager.instance.logSubtitleAudio(
                    audioLangType = "Dolby",
                    itemCategory = "kDolbyDigitalOptionYes" == item.list[index].text
                )
                SettingsManager.getInstance().setLanguageSettingField(SettingsManager.LanguageSettingType.DOLBY_DIGITAL, item.list[index].text)
            }
        }
    }

    /**
     * The list order sets the toggle cycle: Hebrew, Russian, without subtitles, then back to
     * Hebrew.
     */
    private fun getUISubtitlesLanguage(): ArrayList<SettingsExpandOption> {
        val list = arrayListOf<SettingsExpandOption>()

        list.add(
            SettingsExpandOption(
                "kPlayerHebrewSubtitles",
                SettingsManager.getInstance().subTitleLang == "kPlayerHebrewSubtitles"
            )
        )
        list.add(
            SettingsExpandOption(
                "kPlayerRussianSubtitles",
                SettingsManager.getInstance().subTitleLang == "kPlayerRussianSubtitles"
            )
        )
        list.add(
            SettingsExpandOption(
                "kPlayerWithoutSubtitles",
                SettingsManager.getInstance().subTitleLang == "kPlayerWithoutSubtitles"
            )
        )

        return list
    }

    /**
     * With only two options, each toggle click swaps between Russian and original soundtrack.
     */
    private fun getUIAudioLanguage(): ArrayList<SettingsExpandOption> {
        val list = arrayListOf<SettingsExpandOption>()

        list.add(
            SettingsExpandOption(
                "kPlayerRussianSoundtrack",
                SettingsManager.getInstance().audioLang == "kPlayerRussianSoundtrack"
            )
        )
        list.add(
            SettingsExpandOption(
                "kPlayerOriginalSoundtrack",
                SettingsManager.getInstance().audioLang == "kPlayerOriginalSoundtrack"
            )
        )

        return list
    }

    /**
     * No comes before Yes, so a missing stored value makes the first click select Yes.
     */
    private fun getUIInternationalAudioForSportOptions(): ArrayList<SettingsExpandOption> {
        val list = arrayListOf<SettingsExpandOption>()

        list.add(
            SettingsExpandOption(
                "kIntSoundtrackForSportBroadcastsNo",
                SettingsManager.getInstance().internationalAudioForSport == "kIntSoundtrackForSportBroadcastsNo"
            )
        )
        list.add(
            SettingsExpandOption(
                "kIntSoundtrackForSportBroadcastsYes",
                SettingsManager.getInstance().internationalAudioForSport == "kIntSoundtrackForSportBroadcastsYes"
            )
        )

        return list
    }

    /**
     * Uses the same No-then-Yes order as the other two-way options, so each click flips the Dolby
     * setting.
     */
    private fun getDolbyDigitalOptions(): ArrayList<SettingsExpandOption> {
        val list = arrayListOf<SettingsExpandOption>()

        list.add(
            SettingsExpandOption(
                "kDolbyDigitalOptionNo",
                SettingsManager.getInstance().dolbyDigital == "kDolbyDigitalOptionNo"
            )
        )
        list.add(
            SettingsExpandOption(
                "kDolbyDigitalOptionYes",
                SettingsManager.getInstance().dolbyDigital == "kDolbyDigitalOptionYes"
            )
        )

        return list
    }

    /**
     * Built only for adult profiles, through getUISettingsLanguageList.
     */
    private fun getDeafSubtitlesOptions(): ArrayList<SettingsExpandOption> {
        val list = arrayListOf<SettingsExpandOption>()

        list.add(
            SettingsExpandOption(
                "kDeafSubtitlesOptionNo",
                SettingsManager.getInstance().deafSubtitles == "kDeafSubtitlesOptionNo"
            )
        )
        list.add(
            SettingsExpandOption(
                "kDeafSubtitlesOptionYes",
                SettingsManager.getInstance().deafSubtitles == "kDeafSubtitlesOptionYes"
            )
        )

        return list
    }

    /**
     * Called by RemindersDialogFragment with the chosen language, which may be null. It opens the
     * recommendations dialog in LANGUAGE mode.
     */
    override fun onLanguageItemClick(type: ProfileLanguageTypes?) {
        val modal = RecommendationsDialogFragment(null, RecommendationDialogTypes.LANGUAGE, type)
        // Skipped when there is no viewComponent or fragment manager.
        modal.show(viewComponent?.fragmentManager ?: return, RecommendationsDialogFragment.TAG)
    }
}
