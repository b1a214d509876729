/*
 * Builds the row lists for a settings screen and sends parental PIN requests to HouseholdManager,
 * passing the results back to the view model. Each list builder reads stored values from
 * SettingsManager and the shared option tables, and turns them into expand or toggle buttons whose
 * shown text is a tag string. Each PIN method sends its request first and then registers this
 * model as the HouseholdPinCallback listener. The answers come back through the overrides below,
 * which call into viewModel, so the view model must be attached before a PIN request is made.
 * Which channel list is returned depends on YTVContentManager's current audience state.
 */
package com.zenbezo.yestv.ui.fragments.settings_ui

import com.zenbezo.architecture.mvvm.model.LLBaseModel
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.enums.NotificationType
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.SettingsLiveChannelStatusItem
import com.zenbezo.yestv.models.SettingsTitleItem
import com.zenbezo.yestv.models.SettingsUIButton
import com.zenbezo.yestv.models.SettingsUIExpandButton
import com.zenbezo.yestv.models.SettingsUIToggleButton
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.getSelectedItemPosition
import com.zenbezo.yestv.utils.mBlockingContentOverlayOptions
import com.zenbezo.yestv.utils.mInterfaceOverlayOptions
import com.zenbezo.yestv.utils.mOrderReminderOptions
import com.zenbezo.yestv.utils.mPanelViewPreferencesOptions
import com.zenbezo.yestv.utils.mWindowReminderOptions
import com.zenbezo.yestv.utils.getSelectedItemPosition
import com.zenbezo.yestv.utils.getStatusText
import com.zenbezo.yestv.utils.getYesLiveChannels
import com.zenbezo.yestv.utils.extensions.isDeviceLLAllowedBrand
import com.zenbezo.yestv.views.YTVNotificationToast
import com.zenbezo.yestvsdk.enums.HouseholdError
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.HouseholdManager
import com.zenbezo.yestvsdk.network.response.base.ResponseType
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVParentalPinStatus

/**
 * Serves as the model half of the settings screen, with the view model as its type parameter, and
 * as the listener for household PIN results.
 */
class SettingsUIFragmentModel : LLBaseModel<SettingsUIFragmentViewModel>(),
    HouseholdManager.HouseholdPinCallback {

    /**
     * The result arrives later in onValidationParentalPin, which passes only the success flag to
     * viewModel.codeAnswer.
     */
    fun checkCode(code: String) {
        HouseholdManager.getInstance().validationParentalPin(code)
        HouseholdManager.getInstance().setHouseholdPinCallbackListener(this)
    }

    /**
     * Only the format is checked here; the answer returns through onVerifyThePinFormat to
     * viewModel.verifyAnswer.
     */
    fun verifyCodeFormat(code: String) {
        HouseholdManager.getInstance().verifyThePinFormat(code)
        HouseholdManager.getInstance().setHouseholdPinCallbackListener(this)
    }

    /**
     * The outcome arrives in onUpdateParentalPin, which informs the view model and shows a toast
     * only when the change succeeded.
     */
    fun updateCode(oldCode: String, newCode: String?) {
        HouseholdManager.getInstance().updateParentalPin(oldCode, newCode)
        HouseholdManager.getInstance().setHouseholdPinCallbackListener(this)
    }

    /**
     * For tweens this returns the manager's own panel list, not a copy, so changes to it reach the
     * manager. For adults it builds a new list from the non-null values of the allChannels map.
     * Any other audience state, or a null map, gives null.
     */
    fun getChannels(): ArrayList<YTVChannel>? {

        return when (YTVContentManager.getInstance().audienceState){
            AudienceState.tweens -> YTVContentManager.getInstance().tweensChannelsPanelList
            AudienceState.adults -> YTVContentManager.getInstance().allChannels?.values?.mapNotNull { it }?.toCollection(ArrayList())?.let { ArrayList(it) }
            else -> null
        }
    }

    /**
     * Returns section title tags in display order. The live section is included only when the
     * device brand is allowed and at least one live channel exists, so the list holds four or five
     * entries.
     */
    fun getUISettingsList(): ArrayList<String> {

        return arrayListOf<String>().apply {

            add("kLanguageSettingTitle")
            add("kWatchingPreferences")
            if (isDeviceLLAllowedBrand() && getYesLiveChannels().isNotEmpty()) {
                add("kYesPlusLiveTitle")
            }
            add("kReminders")
            add("kParentsControlAndPassword")


        }
    }

    /**
     * Builds the three reminder rows. Each expand row carries the option text at the stored
     * position together with that position, and the toggle row carries its current state tag and
     * the pair of possible state tags.
     */
    fun getUISettingsRemainderList(): ArrayList<SettingsUIButton> {

        return arrayListOf<SettingsUIButton>().apply {

            val reminderForScheduledContentsTag = "kReminderForScheduledContents"
            // This position indexes into the same option list below, so it must fall within that
            // list's range or the get call throws.
            val reminderSelectedPosition =
                getSelectedItemPosition(mOrderReminderOptions, reminderForScheduledContentsTag)

            val notificationWindowAppearanceLengthTag = "kNotificationWindowAppearanceLength"
            val appearanceLengthSelectedPosition =
                getSelectedItemPosition(mWindowReminderOptions, notificationWindowAppearanceLengthTag)


            add(
                SettingsUIExpandButton(
                    reminderForScheduledContentsTag,
                    mOrderReminderOptions.get(reminderSelectedPosition).text,
                    reminderSelectedPosition
                )
            )
            // getSelectedText returns one member of this pair, reading isGoToScheduledShow: true
            // gives the Automatic tag and false gives the Off tag.
            add(
                SettingsUIToggleButton(
                    "kJumpToScheduledContents",
                    getSelectedText("kJumpToScheduledContents"),
                    Pair(
                        "kReminderForScheduledContentsOff",
                        "kReminderForScheduledContentsAutomatic"
                    )
                )
            )
            add(
                SettingsUIExpandButton(
                    notificationWindowAppearanceLengthTag,
                    mWindowReminderOptions.get(appearanceLengthSelectedPosition).text,
                    appearanceLengthSelectedPosition
                )
            )
        }
    }

    /**
     * Builds five rows for every user and adds two more for MCR users, seven in total.
     */
    fun getUISettingsViewPreferencesList(): ArrayList<SettingsUIButton> {

        return arrayListOf<SettingsUIButton>().apply {

            val infoPanelAppearanceLength = "kInfoPanelAppearanceLength"
            val appearanceLengthSelectedPosition =
                getSelectedItemPosition(mPanelViewPreferencesOptions, infoPanelAppearanceLength)

            // The pair lists the Yes tag first, and getSelectedText picks Yes when
            // isGoToNextEpisodeAuto is true.
            add(
                SettingsUIToggleButton(
                    "kJumpAutomaticallyToNextEpisode",
                    getSelectedText("kJumpAutomaticallyToNextEpisode"),
                    Pair("kJumpAutomaticallyToNextEpisodeYes", "kJumpAutomaticallyToNextEpisodeNo")
                )
            )
            add(
                SettingsUIExpandButton(
                    infoPanelAppearanceLength,
                    mPanelViewPreferencesOptions.get(appearanceLengthSelectedPosition).text,
                    appearanceLengthSelectedPosition
                )
            )
            add(
                SettingsUIToggleButton(
                    "kPlayVideoDuringMenuNavigation",
                    getSelectedText("kPlayVideoDuringMenuNavigation"),
                    Pair("kPlayVideoDuringMenuNavigationOn", "kPlayVideoDuringMenuNavigationOff")
                )
            )
            add(
                SettingsUIToggleButton(
                    "kAutomaticallyEnterActiveProfile",
                    getSelectedText("kAutomaticallyEnterActiveProfile"),
                    Pair("kAutomaticallyEnterActiveProfileOn", "kAutomaticallyEnterActiveProfileOff")
                )
            )
            add(
                SettingsUIToggleButton(
                    "kPopupTipsForInterfaceActions",
                    getSelectedText("kPopupTipsForInterfaceActions"),
                    Pair("kTipsForFirstUseShow", "kTipsForFirstUseHide")
                )
            )

            // These two rows appear only when the configuration marks the user as MCR.
            if (ConfigurationManager.getInstance().isMCRUser) {

                add(
                    SettingsUIToggleButton(
                        "kAllowIdleStateInApp",
                        getSelectedText("kAllowIdleStateInApp"),
                        Pair("kAllowIdleStateInAppOn", "kAllowIdleStateInAppOff")
                    )
                )


                // Looks up the stored default channel id and shows that channel's logical number.
                // The text is empty if no channel matches or the channel has no number, and
                // position 0 is passed because this row has no option table.
                add(
                    SettingsUIExpandButton(
                        "kDefaultChannelInStartup",
                        SettingsManager.getInstance()
                            .defaultChannel.let { YTVContentManager.getInstance().getChannelById(it) }?.logicalNumber
                            ?: "",
                        0
                    )
                )
            }
        }
    }

    /**
     * Builds the four parental control rows in a fixed order: purchase confirmation, blocked
     * channels, content type blocking and change password.
     */
    fun getUISettingsCodeList(): ArrayList<SettingsUIButton> {

        return arrayListOf<SettingsUIButton>().apply {

            val blockingContentOverlayTag = "kContentTypeBlock"
            val blockingContentOverlaySelectedPosition =
                getSelectedItemPosition(mBlockingContentOverlayOptions, blockingContentOverlayTag)

            val INTERFACEOVERLAYTAG = "kDefaultUsersForThisDevice"
            getSelectedItemPosition(mInterfaceOverlayOptions, INTERFACEOVERLAYTAG)

            add(
                SettingsUIToggleButton(
                    "kConfirmPurchaseWithPassword",
                    getSelectedText("kConfirmPurchaseWithPassword"),
                    Pair("kConfirmPurchaseWithPasswordYes", "kConfirmPurchaseWithPasswordNo")
                )
            )

            // The row text is the number of channels blocked for the current audience; for
            // example, three blocked channels show "3".
            add(
                SettingsUIExpandButton(
                    "kChannelsBlock",
                    SettingsManager.getInstance().getBlockedChannelsForCurrentAudience().size ?.toString() ?: "",
                    0
                )
            )
            // As in the other builders, the text and the position both come from the blocking
            // option table, so they always describe the same entry.
            add(
                SettingsUIExpandButton(
                    blockingContentOverlayTag,
                    mBlockingContentOverlayOptions.get(blockingContentOverlaySelectedPosition).text,
                    blockingContentOverlaySelectedPosition
                )
            )

            // The change password row has no value to show, so it gets empty text and position 0.
            add(
                SettingsUIExpandButton(
                    "kChangePassword",
                    "",
                    0
                )
            )
        }
    }

    /**
     * Maps a toggle row's tag to the tag of its current state, using the matching SettingsManager
     * flag. For example, when isPurchaseWithCode is true, "kConfirmPurchaseWithPassword" gives
     * "kConfirmPurchaseWithPasswordYes". Any tag not listed gives an empty string, so a new toggle
     * row needs a branch here.
     */
    private fun getSelectedText(tag: String) : String {

        return when (tag) {

            "kAllowIdleStateInApp" -> {
                if (SettingsManager.getInstance().isAllowIdleStateInApp) {
                "kAllowIdleStateInAppOn"
            } else {
                    "kAllowIdleStateInAppOff"
                }
            }
            "kConfirmPurchaseWithPassword" -> {
                if (SettingsManager.getInstance().isPurchaseWithCode) {
                    "kConfirmPurchaseWithPasswordYes"
                } else {
                    "kConfirmPurchaseWithPasswordNo"
                }
            }
            "kAutomaticallyEnterActiveProfile" -> {
                if (SettingsManager.getInstance().isAutomaticallyEnterActiveProfile) {
                    "kAutomaticallyEnterActiveProfileOn"
                } else {
                    "kAutomaticallyEnterActiveProfileOff"
                }
            }
            "kPlayVideoDuringMenuNavigation" -> {
                if (SettingsManager.getInstance().isPlayVideoDuringMenuNavigation) {
                    "kPlayVideoDuringMenuNavigationOn"
                } else {
                    "kPlayVideoDuringMenuNavigationOff"
                }
            }
            "kJumpToScheduledContents" -> {
                if (SettingsManager.getInstance().isGoToScheduledShow) {
                    "kReminderForScheduledContentsAutomatic"
                } else {
                    "kReminderForScheduledContentsOff"
                }
            }
            "kJumpAutomaticallyToNextEpisode" -> {
                if (SettingsManager.getInstance().isGoToNextEpisodeAuto) {
                    "kJumpAutomaticallyToNextEpisodeYes"
                } else {
                    "kJumpAutomaticallyToNextEpisodeNo"
                }
            }
            "kPopupTipsForInterfaceActions" -> {
                if (SettingsManager.getInstance().isPopupTipsForInterfaceActions) {
                    "kTipsForFirstUseShow"
                } else {
                    "kTipsForFirstUseHide"
                }
            }

            else -> ""
        }
    }



    /**
     * The error is not passed on; the view model gets only whether validation succeeded.
     */
    override fun onValidationParentalPin(success: Boolean, error: HouseholdError?) {
        viewModel.codeAnswer(success)
    }

    /**
     * The view model receives the success flag and the response type, and the error is dropped.
     */
    override fun onUpdateParentalPin(
        success: Boolean,
        error: HouseholdError?,
        responseType: ResponseType
    ) {
        viewModel.updateAnswer(success, responseType)
        // The success toast uses the application context, so it does not depend on the fragment
        // still being attached.
        if (success) {
            YTVNotificationToast(
                YTVApp.appContext,
                NotificationType.PASSWORD_CHANGED_SUCCESSFULLY
            ).show()
        }
    }

    override fun onVerifyAdultPin(success: Boolean, error: HouseholdError?) {
    }

    /**
     * Passes only the success flag of the format check to the view model.
     */
    override fun onVerifyThePinFormat(success: Boolean, error: HouseholdError?) {
        viewModel.verifyAnswer(success)
    }

    override fun onGetParentalPinStatus(
        success: Boolean,
        status: YTVParentalPinStatus?,
        error: HouseholdError?
    ) {
    }

    /**
     * The status row always comes first. When live channels exist, a header and then the channels
     * themselves follow, so three channels produce five items and no channels produce one.
     */
    fun getYesLiveList(): List<SettingsUIButton> {

        return mutableListOf<SettingsUIButton>().apply {

            val yesPlusChannels = getYesLiveChannels()

            if (yesPlusChannels.isNotEmpty()) {

                add(
                    SettingsLiveChannelStatusItem(
                        "kYesPlusLiveTitle",
                        getStatusText()
                    )
                )

                add(
                    SettingsTitleItem(
                        "kYesPlusLiveHeaderSupportedChannels"
                    )
                )


                // The live channel objects are added as rows directly, which relies on them
                // already being SettingsUIButton instances.
                addAll(
                    yesPlusChannels
                )

            } else {
                add(
                    SettingsLiveChannelStatusItem(
                        "kYesPlusLiveTitle",
                        getStatusText()
                    )
                )
            }
        }
    }
}
