/*
 * Shows a full-screen single-choice list for one setting, chosen by the action key in the fragment
 * arguments, and applies the option the user picks. getChildLayout and initViews each map that key
 * to an option list and a title value, and initViews then builds the SettingsCheckAdapter with the
 * preselected row and shows the title. On a click, onItemClicked logs the change and branches on
 * mTitle, so the title values set in initViews decide which branch runs. Some choices are written
 * straight to SettingsManager, language choices go to LanguageCallBack, and content-block and
 * resume-state choices first pass through CodeDialogFragment, whose success callback closes this
 * dialog.
 */
package com.zenbezo.yestv.ui.fragments.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.R
import com.zenbezo.yestv.adapters.SettingsCheckAdapter
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.models.SettingsUIItem
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.extensions.getFormattedString
import com.zenbezo.yestv.utils.languagesOptionsKey
import com.zenbezo.yestv.utils.mBlockingContentOverlayOptions
import com.zenbezo.yestv.utils.mInterfaceOverlayOptions
import com.zenbezo.yestv.utils.mLimitAdultsWorld
import com.zenbezo.yestv.utils.mLimitContentHoursOptions
import com.zenbezo.yestv.utils.mOrderReminderOptions
import com.zenbezo.yestv.utils.mPanelViewPreferencesOptions
import com.zenbezo.yestv.utils.mWindowReminderOptions
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestv.views.layout_managers.YTVSettingsUIContentLayoutManager
import com.zenbezo.yestvsdk.enums.ProfileLanguageTypes
import com.zenbezo.yestvsdk.managers.StringProvider

/**
 * The two callbacks are held as constructor values, while only the action key and default index
 * are stored in the arguments Bundle.
 */
class RemindersDialogFragment(
    callback: RemindersDialogCallback? = null,
    private val languageCallBack: LanguageCallBack? = null
) : FullScreenDialogFragment(), SettingsCheckAdapter.SettingsCheckAdapterCallback,
    YTVSettingsUIContentLayoutManager.YTVSettingsUIContentLayoutManagerCallBack, CodeDialogFragment.CodeDialogCallback {

    companion object {
        private const val KEY_ACTION = "KEY_ACTION"
        private const val KEY_SETTING_TITLE_FOR_ANALYTICS = "KEY_SETTING_TITLE_FOR_ANALYTICS"
        private const val KEY_INDEX = "KEY_INDEX"
        val TAG: String = RemindersDialogFragment::class.java.simpleName

         /**
          * getChildLayout and initViews read KEY_ACTION with !!, so a fragment built without these
          * arguments fails when its view is created.
          */
         fun newInstance(action: String,
                         defaultIndex: Int,
                         callback: RemindersDialogCallback?, back: LanguageCallBack? = null): RemindersDialogFragment {
             val args = Bundle()
             args.putString(KEY_ACTION, action)
            args.putInt(KEY_INDEX, defaultIndex)

            val fragment = RemindersDialogFragment(callback, back)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Called with mTitle after a choice is applied, and with an empty string from onDestroy, so
     * one dialog can notify a listener twice.
     */
    var callBack: RemindersDialogCallback? = callback
    /**
     * Starts as the action key and is rewritten to a title key or to text already resolved by
     * StringProvider; for example, action "kDefaultUsersForThisDevice" ends as
     * "kAppStateOnResumeTitle", which is the value onItemClicked matches.
     */
    private var mTitle = ""
    /**
     * Keeps the raw action key even after mTitle is rewritten; onItemClicked resolves it through
     * StringProvider to name the analytics event.
     */
    private var mSettingTitleForAnalytics : String? = null
    private var mOptionList : List<SettingsUIItem> = listOf()
    /**
     * Read once, when the fragment object is created. It decides whether night-limit hours are
     * saved as kids or tween settings, and it is passed to the adapter as a kids flag.
     */
    var mAudienceState: AudienceState = YTVContentManager.getInstance().getAudienceState()

    override fun getChildLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.dialog_fragment_reminders, container, false)
        mTitle = arguments?.getString(KEY_ACTION)!!
        mSettingTitleForAnalytics = arguments?.getString(KEY_ACTION)!!
        if (arguments != null) {
            // A Kotlin when tests its branches in order, so the language key, which is not a
            // constant, is compared only after the three fixed reminder keys have failed to match.
            when (mTitle) {
                "kReminderForScheduledContents" -> mOptionList = mOrderReminderOptions
                "kNotificationWindowAppearanceLength" -> mOptionList = mWindowReminderOptions
                "kInfoPanelAppearanceLength" -> mOptionList = mPanelViewPreferencesOptions
                ProfileLanguageManager.getInstance().getCurrentProfileLanguage().chooseLanguageInterfaceTitleKey -> {
                    mOptionList = languagesOptionsKey
                }

                "kContentTypeBlock" -> {
                    mOptionList = mBlockingContentOverlayOptions
                    mTitle = "kContentTypeBlockTitle"
                }

                "kDefaultUsersForThisDevice" -> {
                    mOptionList = mInterfaceOverlayOptions
                    mTitle = "kAppStateOnResumeTitle"
                }

                "kKidsSettingsNightWatchLimitWeekday" -> {
                    mOptionList = mLimitContentHoursOptions
                    // Fills the title template with the localized weekday label; onItemClicked
                    // rebuilds this same string so that its weekday branch matches.
                    mTitle = "kKidsSettingsNightWatchLimitTitle".getFormattedString(StringProvider.getInstance()
                            .getString("kKidsSettingsNightWatchLimitWeekday")
                    )
                }

                "kKidsSettingsNightWatchLimitWeekend" -> {
                    mOptionList = mLimitContentHoursOptions
                    mTitle = "kKidsSettingsNightWatchLimitTitle".getFormattedString(StringProvider.getInstance()
                            .getString("kKidsSettingsNightWatchLimitWeekend")
                    )
                }

                "kKidsSettingsSwitchToAdults" -> {
                    mOptionList = mLimitAdultsWorld
                    mTitle = StringProvider.getInstance().getString("kKidsSettingsSwitchToAdultsTitle")
                    view?.findViewById<YTVTextView>(R.id.subtitle)?.apply {
                        this.text = StringProvider.getInstance().getString("kKidsSettingsSwitchToAdultsSubtitle")
                    }
                }

            }
        }

        return v
    }

    /**
     * Reads the raw action key again and repeats the mapping from getChildLayout, so mTitle ends
     * in the same state whatever getChildLayout left in it. This pass also resolves the language
     * title and sets isLanguage.
     */
    override fun initViews(parentView: View) {
        val layout = parentView.findViewById<LinearLayout>(R.id.reminder_dialog_layout)
        // Goes to the adapter, which is told whether the list holds language options.
        var isLanguage = false
        mTitle = arguments?.getString(KEY_ACTION)!!

        if (arguments != null) {
            when (mTitle) {
                "kReminderForScheduledContents" -> mOptionList = mOrderReminderOptions
                "kNotificationWindowAppearanceLength" -> mOptionList = mWindowReminderOptions
                "kInfoPanelAppearanceLength" -> mOptionList = mPanelViewPreferencesOptions
                "kContentTypeBlock" -> {
                    mOptionList = mBlockingContentOverlayOptions
                    mTitle = "kContentTypeBlockTitle"
                }

                "kDefaultUsersForThisDevice" -> {
                    mOptionList = mInterfaceOverlayOptions
                    mTitle = "kAppStateOnResumeTitle"
                }

                "kKidsSettingsNightWatchLimitWeekday" -> {
                    mOptionList = mLimitContentHoursOptions
                    mTitle = "kKidsSettingsNightWatchLimitTitle".getFormattedString(StringProvider.getInstance()
                            .getString("kKidsSettingsNightWatchLimitWeekday")
                    )
                }

                "kKidsSettingsNightWatchLimitWeekend" -> {
                    mOptionList = mLimitContentHoursOptions
                    mTitle = String.format(
                        StringProvider.getInstance().getString("kKidsSettingsNightWatchLimitTitle"),
                        StringProvider.getInstance().getString("kKidsSettingsNightWatchLimitWeekend")
                    )
                    mTitle = "kKidsSettingsNightWatchLimitTitle".getFormattedString(StringProvider.getInstance()
                            .getString("kKidsSettingsNightWatchLimitWeekend")
                    )
                }

                "kKidsSettingsSwitchToAdults" -> {
                    mOptionList = mLimitAdultsWorld
                    mTitle = StringProvider.getInstance().getString("kKidsSettingsSwitchToAdultsTitle")
                    layout?.findViewById<YTVTextView>(R.id.subtitle)?.apply {
                        this.text = StringProvider.getInstance().getString("kKidsSettingsSwitchToAdultsSubtitle")
                    }
                }

                // Here mTitle becomes the localized language title, which is why the language
                // branch in onItemClicked also matches the resolved string.
                ProfileLanguageManager.getInstance().getCurrentProfileLanguage().chooseLanguageInterfaceTitleKey -> {
                    mOptionList = languagesOptionsKey
                    mTitle = StringProvider.getInstance().getString(ProfileLanguageManager.getInstance().getCurrentProfileLanguage().chooseLanguageInterfaceTitleKey)
                    isLanguage = true
                }
            }
        }

        val rv = layout.findViewById<RecyclerView>(R.id.reminders_rv)
        // KEY_INDEX gives the preselected row. The adapter is null only if arguments are missing,
        // but the !! reads above would already have failed in that case.
        val adapter = arguments?.let { SettingsCheckAdapter(mOptionList, it.getInt(KEY_INDEX), callBack = this, mAudienceState == AudienceState.kids, isLanguage = isLanguage) }
        // The layout manager reports back to this fragment through the goToBar and goToSideMenu
        // callbacks, which do nothing here.
        rv?.layoutManager = rv?.context?.let { YTVSettingsUIContentLayoutManager(it, rv, LinearLayoutManager.VERTICAL, mCallback = this) }
        rv?.adapter = adapter

        layout.findViewById<YTVTextView>(R.id.title).apply {
            // For the language, night-limit and switch-to-adults cases, mTitle already holds
            // resolved text and is looked up through StringProvider a second time.
            this.text = StringProvider.getInstance().getString(mTitle)
        }

        // Only the resume-state dialog makes the subtitle visible and gives it text here.
        if(mTitle == "kAppStateOnResumeTitle") {
            layout.findViewById<YTVTextView>(R.id.subtitle).apply {
                this.text = StringProvider.getInstance().getString("kAppStateOnResumeSubtitle")
            }
            layout.findViewById<YTVTextView>(R.id.subtitle).visibility = View.VISIBLE
        }
    }

    /**
     * item.value is the stored option value, and item.text is the label key used in analytics. The
     * branch that runs is chosen by the current mTitle, not by the action key.
     */
    override fun onItemClicked(item: SettingsUIItem, position: Int) {
        val textToDisplay = item.value
        val key = item.text
        // Logs the localized setting name under the interface-settings category, with a detail of
        // the form "<setting>_<option label>".
        AnalyticsManager.getInstance().logSettingsChange(StringProvider.getInstance().getString(mSettingTitleForAnalytics), StringProvider.getInstance().getString("kInterfaceSettings"), StringProvider.getInstance().getString(mSettingTitleForAnalytics) + "_" + StringProvider.getInstance().getString(key))

        when (mTitle) {
            "kReminderForScheduledContents" -> {
                SettingsManager.getInstance().setReminderPeriodBeforeShow(textToDisplay)
                dismiss()
                callBack?.onRemindersDialogDismissed(mTitle)
            }

            "kNotificationWindowAppearanceLength" -> {
                SettingsManager.getInstance().setReminderPopupDuration(textToDisplay)
                dismiss()
                callBack?.onRemindersDialogDismissed(mTitle)
            }

            "kInfoPanelAppearanceLength" -> {
                SettingsManager.getInstance().setPanelShowDuration(textToDisplay)
                dismiss()
                callBack?.onRemindersDialogDismissed(mTitle)
            }

            // Matches both the raw language key and its localized text, because mTitle may hold
            // either one depending on which setup step set it last.
            ProfileLanguageManager.getInstance().getCurrentProfileLanguage().chooseLanguageInterfaceTitleKey, StringProvider.getInstance().getString(ProfileLanguageManager.getInstance().getCurrentProfileLanguage().chooseLanguageInterfaceTitleKey) -> {
                // Relies on languagesOptionsKey being in the same order as ProfileLanguageTypes. A
                // value that is not found gives index -1, getOrNull returns null, and nothing
                // happens. This branch never dismisses the dialog.
                val index = languagesOptionsKey.indexOfFirst { it.value == textToDisplay }
                val language = ProfileLanguageTypes.values().getOrNull(index)

                // Picking the language already in use sends no callback.
                if (language != null && language.ordinal != ProfileLanguageManager.getInstance().getCurrentProfileLanguage().ordinal)
                    languageCallBack?.onLanguageItemClick(language)
            }

            "kContentTypeBlockTitle" -> {
                // Asks for the code only when the chosen age differs from the current parental
                // minimum; choosing the current value just closes the dialog.
                if (SettingsManager.getInstance().getParentalAgeMinimum() != textToDisplay)
                    openCodeScreen(textToDisplay)
                else
                    dismiss()
            }

            "kAppStateOnResumeTitle" -> {
                // Every choice in this dialog needs the code, even the one already in effect.
                openCodeScreen(textToDisplay)
            }

            "kKidsSettingsNightWatchLimitTitle".getFormattedString(StringProvider.getInstance().getString("kKidsSettingsNightWatchLimitWeekday")
            ) -> {
                // Saves the row position, not item.value, so picking the third row stores 2. For
                // audience states other than kids and tweens nothing is saved, but the dialog
                // still closes.
                when (mAudienceState) {
                    AudienceState.kids -> {
                        SettingsManager.getInstance().setWeekHours(position)
                    }

                    AudienceState.tweens -> {
                        SettingsManager.getInstance().setTweenWeekHours(position)
                    }
                    else -> {}
                }
                dismiss()
                callBack?.onRemindersDialogDismissed(mTitle)
            }

            "kKidsSettingsNightWatchLimitTitle".getFormattedString(StringProvider.getInstance().getString("kKidsSettingsNightWatchLimitWeekend")
            ) -> {
                when (mAudienceState) {
                    AudienceState.kids -> {
                        SettingsManager.getInstance().setWeekendHours(position)
                    }

                    AudienceState.tweens -> {
                        SettingsManager.getInstance().setTweenWeekendHours(position)
                    }
                    else -> {}
                }
                dismiss()
                callBack?.onRemindersDialogDismissed(mTitle)
            }

            StringProvider.getInstance().getString("kKidsSettingsSwitchToAdultsTitle") -> {
                // Only the option whose value is 0 sets the flag to true; any other value sets it
                // to false.
                YTVProfileManager.getInstance().setShowedCodeTweensToAdults(textToDisplay == 0)
                dismiss()
                callBack?.onRemindersDialogDismissed(mTitle)
            }
        }
    }

    /**
     * Passes mTitle, so the code dialog knows which setting it guards, along with the chosen
     * value, and makes this fragment its callback. If the fragment has no activity, no code dialog
     * is shown and this dialog stays open.
     */
    private fun openCodeScreen(title: Int) {
        val codeDialogFragment = CodeDialogFragment(mTitle, title, this)
        activity?.supportFragmentManager?.let {
            codeDialogFragment.show(
                it,
                CodeDialogFragment.TAG
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Sends an empty source, unlike the other calls, which pass mTitle.
        callBack?.onRemindersDialogDismissed("")
    }

    /**
     * Only a successful code entry closes this dialog after a protected choice.
     */
    override fun codeDialogDismissedAfterSucceed() {
        dismiss()
        callBack?.onRemindersDialogDismissed(mTitle)
    }

    /**
     * Closing the code dialog without success leaves this dialog open and the setting unchanged.
     */
    override fun codeDialogDismissed() {
    }

    override fun initListeners() {
    }

    override fun initViewContent() {
    }

    override fun goToBar() {
    }

    override fun goToSideMenu() {
    }

    /**
     * source is mTitle at the moment of dismissal, or an empty string when called from onDestroy.
     */
    interface RemindersDialogCallback {
        fun onRemindersDialogDismissed(source: String)
    }

    /**
     * Called only when the picked language differs from the current profile language.
     */
    interface LanguageCallBack {
        fun onLanguageItemClick(languageType: ProfileLanguageTypes?)
    }
}
