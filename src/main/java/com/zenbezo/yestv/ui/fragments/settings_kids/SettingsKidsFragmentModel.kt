/*
 * Builds the data behind the kids and tweens settings screen: the main menu titles, the watch
 * limit buttons, the language button and the blocked content list. Values come from the
 * SettingsManager, YTVAppSharedPrefsManager, ProfileLanguageManager and StringProvider singletons.
 * Every method except the two menu-title builders and the language list reads the audience through
 * viewModel.viewComponent, so it needs that view component in place. The current audience picks
 * whether the kids or the tween limits are read.
 */
package com.zenbezo.yestv.ui.fragments.settings_kids

import com.zenbezo.architecture.mvvm.model.LLBaseModel
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.models.KidsBlockItem
import com.zenbezo.yestv.models.KidsLanguageSettingsUIExpandButton
import com.zenbezo.yestv.models.SettingsUIButton
import com.zenbezo.yestv.models.SettingsUIExpandButton
import com.zenbezo.yestv.models.SettingsUIItem
import com.zenbezo.yestv.models.SettingsUIToggleButton
import com.zenbezo.yestv.utils.mLimitContentHoursOptions
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.YTVAppSharedPrefsManager
import com.zenbezo.yestvsdk.managers.StringProvider

class SettingsKidsFragmentModel : LLBaseModel<SettingsKidsFragmentViewModel>() {
    /**
     * Tweens get only the watch limit entry, as one localized title.
     */
    fun getTweensSettings(): ArrayList<String> {
        val list = ArrayList<String>()
        list.add(StringProvider.getInstance().getString("kKidsSettingsMainMenuTitleWatchLimit"))
        return list
    }

    /**
     * Titles come back localized, in display order: watch limit, language, then blocked contents
     * when it is present.
     */
    fun getKidsSettingsList(): ArrayList<String> {
        val list = ArrayList<String>()
        list.add(StringProvider.getInstance().getString("kKidsSettingsMainMenuTitleWatchLimit"))
        list.add(StringProvider.getInstance().getString("kLanguageSettingTitle"))
        // The blocked contents entry is added only when the kids block list is neither null nor
        // empty. This check always reads AudienceState.kids, whatever the current audience is.
        if (YTVAppSharedPrefsManager.getInstance()
                .getKidsBlockItems(AudienceState.kids) != null && !YTVAppSharedPrefsManager.getInstance()
                .getKidsBlockItems(AudienceState.kids).isEmpty()
        ) {
            list.add(StringProvider.getInstance().getString("kKidsSettingsMainMenuTitleBlockedContents"))
        }
        return list
    }

    /**
     * Despite the name, this builds the same weekday and weekend buttons as the first two in
     * getKidsWatchLimitList, and reads kids or tween values by the current audience.
     */
    fun getTweensWatchLimitList(): ArrayList<SettingsUIButton> {
        val list = ArrayList<SettingsUIButton>()
        // The stored settings are positions into mLimitContentHoursOptions, not hours. A stored
        // position outside that collection's range fails on the lookup below.
        val weekDayPosition: Int = if (viewModel.viewComponent.getAudienceType() === AudienceState.kids) {
            SettingsManager.getInstance().weekHours
        } else {
            SettingsManager.getInstance().tweenWeekHours
        }
        val weekDayTime: Int = mLimitContentHoursOptions[weekDayPosition].value
        val weekEndPosition: Int = if (viewModel.viewComponent.getAudienceType() === AudienceState.kids) {
            SettingsManager.getInstance().weekendHours
        } else {
            SettingsManager.getInstance().tweenWeekendHours
        }
        val weekEndPositionTime: Int = mLimitContentHoursOptions[weekEndPosition].value

        // Each button gets a title key plus the chosen option's text and value; for example,
        // position 2 shows the third option's text and carries its value.
        val weekDayButton = SettingsUIExpandButton(
            "kKidsSettingsNightWatchLimitWeekday",
            mLimitContentHoursOptions[weekDayPosition].text,
            weekDayTime
        )
        val weekEndButton = SettingsUIExpandButton(
            "kKidsSettingsNightWatchLimitWeekend",
            mLimitContentHoursOptions[weekEndPosition].text,
            weekEndPositionTime
        )
        list.add(weekDayButton)
        list.add(weekEndButton)
        return list
    }

    /**
     * Returns four buttons in this fixed order: weekday limit, weekend limit, exit-with-exercise
     * toggle, binge toggle.
     */
    fun getKidsWatchLimitList(): ArrayList<SettingsUIButton> {
        val list = ArrayList<SettingsUIButton>()
        val weekDayPosition: Int = if (viewModel.viewComponent.getAudienceType() === AudienceState.kids) {
            SettingsManager.getInstance().weekHours
        } else {
            SettingsManager.getInstance().tweenWeekHours
        }
        val weekDayTime: Int = mLimitContentHoursOptions[weekDayPosition].value
        val weekEndPosition: Int = if (viewModel.viewComponent.getAudienceType() === AudienceState.kids) {
            SettingsManager.getInstance().weekendHours
        } else {
            SettingsManager.getInstance().tweenWeekendHours
        }
        val weekEndPositionTime: Int = mLimitContentHoursOptions[weekEndPosition].value

        val weekDayButton = SettingsUIExpandButton(
            "kKidsSettingsNightWatchLimitWeekday",
            mLimitContentHoursOptions[weekDayPosition].text,
            weekDayTime
        )
        val weekEndButton = SettingsUIExpandButton(
            "kKidsSettingsNightWatchLimitWeekend",
            mLimitContentHoursOptions[weekEndPosition].text,
            weekEndPositionTime
        )
        // A toggle gets its title key, the key of its current choice from getSelectedText, and the
        // yes/no option keys as a pair.
        val exitButton = SettingsUIToggleButton(
            "kKidsSettingsNightWatchExitWithExercise",
            getSelectedText("kKidsSettingsNightWatchExitWithExercise"),
            Pair("kKidsSettingsExitWithExerciseOptionYes", "kKidsSettingsExitWithExerciseOptionNo"))

        val settingsUIToggleButton = SettingsUIToggleButton(
            "kKidsSettingsNightWatchAllowBinge",
            getSelectedText("kKidsSettingsNightWatchAllowBinge"),
            Pair("kJumpAutomaticallyToNextEpisodeYes", "kJumpAutomaticallyToNextEpisodeNo"))

        list.add(weekDayButton)
        list.add(weekEndButton)
        list.add(exitButton)
        list.add(settingsUIToggleButton)

        return list
    }

    /**
     * Returns one button built from the current profile language: its interface key, its localized
     * title, and its ordinal as the value.
     */
    fun getKidsSettingsLanguageList(): ArrayList<SettingsUIButton> {
        val list = ArrayList<SettingsUIButton>()
        list.add(
            KidsLanguageSettingsUIExpandButton(
                ProfileLanguageManager.getInstance().currentProfileLanguage.chooseLanguageInterfaceKey,
                StringProvider.getInstance()
                    .getString(ProfileLanguageManager.getInstance().currentProfileLanguage.titleKey),
                ProfileLanguageManager.getInstance().currentProfileLanguage.ordinal
            )
        )
        return list
    }

    /**
     * For the kids audience, state is matched against raw keys and the result is a yes/no key. For
     * any other audience, state is compared with localized strings and the result is localized
     * text. Any state that matches nothing gives an empty string.
     */
    private fun getSelectedText(state: String): String {
        return if (viewModel.viewComponent.getAudienceType() === AudienceState.kids) {
            when {
                state == "kKidsSettingsNightWatchExitWithExercise" -> {
                    if (SettingsManager.getInstance().isExitWithExercise) {
                        "kKidsSettingsExitWithExerciseOptionYes"
                    } else {
                        "kKidsSettingsExitWithExerciseOptionNo"
                    }
                }
                state == "kKidsSettingsNightWatchAllowBinge" -> {
                    if (SettingsManager.getInstance().isJumpAutomaticallyToNextEpisode) {
                        "kJumpAutomaticallyToNextEpisodeYes"
                    } else {
                        "kJumpAutomaticallyToNextEpisodeNo"
                    }
                }
                else -> {
                    ""
                }
            }
        } else {
            when {
                // Here the exit-with-exercise flag is shown with the next-episode yes/no wording,
                // localized.
                state == StringProvider.getInstance().getString("kSettingsExitButton") -> {
                    if (SettingsManager.getInstance().isExitWithExercise) {
                        StringProvider.getInstance().getString("kJumpAutomaticallyToNextEpisodeYes")
                    } else {
                        StringProvider.getInstance().getString("kJumpAutomaticallyToNextEpisodeNo")
                    }
                }
                state == StringProvider.getInstance()
                    .getString("kDefaultUsersForThisDevice") -> {
                    // A defaultAudienceType of 0 shows the tweens label; any other value shows the
                    // kids label.
                    if (SettingsManager.getInstance().defaultAudienceType == 0) {
                        StringProvider.getInstance().getString("kKidsChooseAgePageTweens")
                    } else {
                        StringProvider.getInstance().getString("kKidsChooseAgePageKids")
                    }
                }
                else -> {
                    ""
                }
            }
        }
    }

    /**
     * Unlike the menu check, this reads the blocked items for the current audience, and it passes
     * a null result straight through to the caller.
     */
    fun getKidsBlockContentList(): ArrayList<KidsBlockItem>? {
        return YTVAppSharedPrefsManager.getInstance()
            .getKidsBlockItems(viewModel.viewComponent.getAudienceType())
    }
}
