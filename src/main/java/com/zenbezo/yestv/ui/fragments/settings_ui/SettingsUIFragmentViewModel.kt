/*
 * Drives an interface-settings screen with two lists: a side menu of categories and a content list
 * beside it, both filled from the model. Focusing a side-menu row swaps the content list. Clicking
 * a content row opens a dialog, and each dialog's dismiss callback reloads the matching list and
 * posts a focus request to the main handler. Code checks run through the event bus: three events
 * are registered only while the view is resumed and are passed to the model, whose results come
 * back through codeAnswer, verifyAnswer and updateAnswer. mIsReminderDismissed links the dismiss
 * callbacks to onItemFocused, so focus coming back from a dialog does not replace the list.
 */
package com.zenbezo.yestv.ui.fragments.settings_ui

import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenbezo.architecture.mvvm.viewModel.LLBaseViewModel
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.SettingsSystemAdapter
import com.zenbezo.yestv.adapters.SettingsUIAdapter
import com.zenbezo.yestv.databinding.FragmentSettingsUiBinding
import com.zenbezo.yestv.enums.ErrorType
import com.zenbezo.yestv.enums.NotificationType
import com.zenbezo.yestv.eventbus.EventObserver
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.helpers.LanguageSettingsHelper
import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.models.EmptyCellSeriesSingle
import com.zenbezo.yestv.models.SettingsLiveChannelStatusItem
import com.zenbezo.yestv.models.SettingsLiveChannelToggleButton
import com.zenbezo.yestv.models.SettingsUIButton
import com.zenbezo.yestv.models.SettingsUIExpandButton
import com.zenbezo.yestv.ui.fragments.dialogs.ChangeCodeDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.ChannelsDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.CodeDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.RemindersDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.YTVDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.extensions.currentActivityOnItemClickLong
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.utils.extensions.isClickable
import com.zenbezo.yestv.utils.extensions.updateTopBarTitle
import com.zenbezo.yestv.views.YTVNotificationToast
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestv.views.layout_managers.YTVSettingsSystemLayoutManager
import com.zenbezo.yestv.views.layout_managers.YTVSettingsUIContentLayoutManager
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.base.ResponseType
import com.zenbezo.yestvsdk.network.response.models.YTVChannel

class SettingsUIFragmentViewModel: LLBaseViewModel<SettingsUIFragmentModel, SettingsUIFragment>(),
        SettingsSystemAdapter.SettingsSystemAdapterCallback,
        YTVSettingsSystemLayoutManager.YTVSettingsSystemLayoutManagerCallBack,
        SettingsUIAdapter.SettingsUIAdapterCallback,
        YTVSettingsUIContentLayoutManager.YTVSettingsUIContentLayoutManagerCallBack,
        RemindersDialogFragment.RemindersDialogCallback,
        EventObserver,
        ChannelsDialogFragment.BlockingChannelsDialogCallback,
        CodeDialogFragment.CodeDialogCallback {

    /**
     * Side-menu adapter, built once in initSideMenuAdapter; this view model is its click and focus
     * callback.
     */
    private val mSideMenuAdapter = MutableLiveData<SettingsSystemAdapter>()
    /**
     * Content adapter; its update is called whenever side-menu focus or a dialog result changes
     * which list is shown.
     */
    private val mContentAdapter = MutableLiveData<SettingsUIAdapter>()
    /**
     * Side-menu row that last handed focus to the content list. It is set in goToFrame, so
     * goToSideMenu before any goToFrame throws an uninitialized-property exception.
     */
    private lateinit var mFocusedChild : View
    /**
     * One-shot flag: dismiss callbacks set it to true, and the next onItemFocused resets it to
     * false instead of swapping the list.
     */
    private var mIsReminderDismissed = MutableLiveData<Boolean>().apply { value = false }
    /**
     * Code received with CHECK_CODE_SETTINGS, kept as the old code for a later UPDATE_CODE; while
     * it is null, updates are ignored.
     */
    private var mCurrentCode = MutableLiveData<String>()

    /**
     * Registers the three code events on every resume, matching the unregistering in onViewPaused,
     * but builds adapters and sets the title only on the first resume.
     */
    override fun onViewResumed(firstTime: Boolean) {
        super.onViewResumed(firstTime)
        EventsBus.getInstance().registerEvent(EventType.CHECK_CODE_SETTINGS, this)
        EventsBus.getInstance().registerEvent(EventType.VERIFY_CODE,this)
        EventsBus.getInstance().registerEvent(EventType.UPDATE_CODE,this)
        if (firstTime) {
            viewComponent?.activity?.let { it.isClickable(true) }
            initSideMenuAdapter()
            initUIContentAdapter()
            (viewComponent?.activity as FragmentActivity).updateTopBarTitle("הגדרות | העדפות ממשק")
            // The top-bar title is built from localized strings as "settings | interface
            // settings".
            val userTitle = StringProvider.getInstance().getString("kInterfaceSettings")
            val settingsTitle = StringProvider.getInstance().getString("kSettings")
            (viewComponent?.activity as FragmentActivity).updateTopBarTitle("$settingsTitle | $userTitle")
        }

    }

    override fun onViewPaused() {
        super.onViewPaused()
        // Unregisters the same three events so no code event reaches this view model while it is
        // paused.
        EventsBus.getInstance().unregisterEvent(EventType.CHECK_CODE_SETTINGS, this)
        EventsBus.getInstance().unregisterEvent(EventType.VERIFY_CODE,this)
        EventsBus.getInstance().unregisterEvent(EventType.UPDATE_CODE,this)
    }

    private fun initSideMenuAdapter() {
        // The side menu lists the model's UI settings categories, with this view model handling
        // focus and clicks.
        mSideMenuAdapter.value = SettingsSystemAdapter(model.getUISettingsList(), this)

        // If the fragment has no context, this is null and the recycler is left without a layout
        // manager.
        val systemLayoutManager = viewComponent.context?.let {
            YTVSettingsSystemLayoutManager(
                    it,
                    viewComponent.viewDataBinding.settingsUiRv,
                    LinearLayoutManager.VERTICAL,
                    this
            )
        }
        viewComponent.viewDataBinding.settingsUiRv.layoutManager = systemLayoutManager
        viewComponent.viewDataBinding.settingsUiRv.adapter = mSideMenuAdapter.value
        // Posted so it runs after the recycler has laid out; before that, the row at position 0
        // does not exist and findViewByPosition returns null.
        YTVApp.mainHandler?.post { viewComponent.viewDataBinding.settingsUiRv.layoutManager?.findViewByPosition(0)?.requestFocus() }
    }

    private fun initUIContentAdapter() {
        // The first content shown is the language list, matching the side-menu row that gets first
        // focus.
        mContentAdapter.value = SettingsUIAdapter(LanguageSettingsHelper(viewComponent).getUISettingsLanguageList(), this)

        val layoutManager = viewComponent.context?.let {
            YTVSettingsUIContentLayoutManager(
                    it,
                    viewComponent.viewDataBinding.settingsUiValueRv,
                    LinearLayoutManager.VERTICAL,
                    this
            )
        }
        viewComponent.viewDataBinding.settingsUiValueRv.layoutManager = layoutManager
        viewComponent.viewDataBinding.settingsUiValueRv.adapter = mContentAdapter.value
    }

    /**
     * Picks the content list by the title key of the focused side-menu row. Only the live-channel
     * list passes its real size to setLayoutManagerSize; the others pass -1. An unknown title
     * leaves the list as it is.
     */
    override fun onItemFocused(title: String) {
        // Focus coming back from a closed dialog keeps the current content list
        if (mIsReminderDismissed.value == true) {
            mIsReminderDismissed.value = false
        } else {
            val contentList: List<SettingsUIButton>
            when (title) {
                "kWatchingPreferences" -> {
                    contentList = model.getUISettingsViewPreferencesList()
                    mContentAdapter.value?.update(contentList)
                    setLayoutManagerSize(-1)
                }
                "kParentsControlAndPassword" -> {
                    contentList = model.getUISettingsCodeList()
                    mContentAdapter.value?.update(contentList)
                    setLayoutManagerSize(-1)
                }
                "kReminders" -> {
                    contentList = model.getUISettingsRemainderList()
                    mContentAdapter.value?.update(contentList)
                    setLayoutManagerSize(-1)
                }
                "kLanguageSettingTitle" -> {
                    contentList = LanguageSettingsHelper(viewComponent).getUISettingsLanguageList()
                    mContentAdapter.value?.update(contentList)
                    setLayoutManagerSize(-1)
                }
                "kYesPlusLiveTitle" -> {
                    contentList = model.getYesLiveList()
                    mContentAdapter.value?.update(contentList)
                    setLayoutManagerSize(contentList.size)
                }
                else -> {
                    //Do Nothing
                }
            }
        }
    }

    /**
     * Turns off focus on the view, then hands the long click to the activity with the settings
     * go-to action.
     */
    override fun onItemLongClicked() {
        viewComponent?.disableFocus()
        viewComponent.activity?.let {
            it.currentActivityOnItemClickLong(0,
                GoToAction.GoToSettings, EmptyCellSeriesSingle, null)
        }
    }

    /**
     * Moves focus from the side-menu row to the first content row and remembers that row, so focus
     * can return to it and it can be styled as chosen.
     */
    override fun goToFrame(menuKey: String, view: View) {
        mFocusedChild = view
        viewComponent.viewDataBinding.settingsUiValueRv.layoutManager?.findViewByPosition(0)?.requestFocus()
        markChosenItem()
    }

    override fun goToSideMenu() {
        // Sends focus back to the side-menu row saved by goToFrame.
        mFocusedChild.requestFocus()
    }

    override fun onItemClicked(item: SettingsUIButton, position: Int) {
        // Live-channel rows change the list when toggled, so the list is reloaded and focus is put
        // back on the same position after layout. If that row is not laid out, focus falls back to
        // the saved side-menu row.
        if (item is SettingsLiveChannelStatusItem || item is SettingsLiveChannelToggleButton) {
            mContentAdapter.value?.update(model.getYesLiveList())

            YTVApp.mainHandler?.post {
                viewComponent.viewDataBinding.settingsUiValueRv.layoutManager?.findViewByPosition(position)?.run {
                    this.requestFocus()
                } ?: mFocusedChild.requestFocus()
            }
        }

        // Every click first goes to the language helper, then is routed by title below.
        LanguageSettingsHelper(viewComponent).onLanguageSettingsItemClick(item)
        // The six expand-button titles share the reminders dialog; the cast assumes that items
        // with those titles are SettingsUIExpandButton.
        when (item.title) {
            "kChangePassword" -> openChangeCodeScreen()
            "kPlayTrailerAutomatically",
            "kInfoPanelAppearanceLength",
            "kNotificationWindowAppearanceLength",
            "kReminderForScheduledContents",
            "kContentTypeBlock",
            "kDefaultUsersForThisDevice" -> openRemindersDialog(item as SettingsUIExpandButton)
            "kConfirmPurchaseWithPassword" -> openCodeScreen(item.title)
            "kDefaultChannelInStartup" -> openChannelsScreen()
            "kChannelsBlock" -> openBlockingChannelsScreen()
        }
    }

    private fun openErrorDialog(type: ErrorType) {
        // Shown only when the fragment manager is non-null; otherwise the dialog is created but
        // never displayed.
        ErrorDialogFragment(type).apply {
            this@SettingsUIFragmentViewModel.viewComponent?.fragmentManager?.let { show(it, ErrorDialogFragment.TAG) }
        }
    }

    private fun openCodeScreen(title: String) {
        // On success the dialog calls codeDialogDismissedAfterSucceed, which toggles purchase
        // confirmation.
        CodeDialogFragment(title, 0, this).apply {
            this@SettingsUIFragmentViewModel.viewComponent?.fragmentManager?.let { show(it, CodeDialogFragment.TAG) }
        }
    }

    private fun openRemindersDialog(item: SettingsUIExpandButton) {
        // Passes the item's selectedIndex so the dialog opens on the current choice.
        RemindersDialogFragment.newInstance(item.title, item.selectedIndex, this).apply {
            this@SettingsUIFragmentViewModel.viewComponent.fragmentManager?.let { show(it, RemindersDialogFragment.TAG) }
        }
    }

    private fun openBlockingChannelsScreen() {
        // The flag true marks the blocking variant, false in openChannelsScreen marks the
        // default-channel one. If the model returns null channels, no dialog is shown.
        val channels = loadChannels()
        channels?.let { ChannelsDialogFragment(true, it, this) }?.apply {
            this@SettingsUIFragmentViewModel.viewComponent.fragmentManager?.let { this.show(it, ChannelsDialogFragment.TAG) }
        }
    }

    private fun openChannelsScreen() {
        val channels = loadChannels()
        channels?.let { ChannelsDialogFragment(false, it, this) }?.apply {
            this@SettingsUIFragmentViewModel.viewComponent.fragmentManager?.let { this.show(it, ChannelsDialogFragment.TAG) }
        }
    }

    private fun openChangeCodeScreen() {
        ChangeCodeDialogFragment().apply {
            this@SettingsUIFragmentViewModel.viewComponent.fragmentManager?.let { show(it, ChangeCodeDialogFragment.TAG) }
        }
    }

    /**
     * Sorts numerically, so logical numbers "10" and "9" come out as 9, 10 rather than in string
     * order; a non-numeric number makes toInt throw NumberFormatException.
     */
    private fun loadChannels(): List<YTVChannel>? =
        model?.getChannels()
            ?.sortedBy { channel -> channel.logicalNumber.toInt() }

    private fun markChosenItem() {
        // Posted to the main handler. It casts the saved row to YTVTextView and sets it bold and
        // white to mark the chosen category.
        YTVApp.mainHandler?.post {
            with(mFocusedChild as YTVTextView) {
                typeface = ProfileLanguageManager.getInstance().fontManager.bold
                setTextColor(ContextCompat.getColor(mFocusedChild.context, R.color.white))
            }
        }
    }

    /**
     * Maps the dialog title to the list to reload and the row to refocus. For example,
     * "kInfoPanelAppearanceLength" reloads view preferences and focuses row 1. An unmatched title
     * reloads nothing and focuses row 0.
     */
    override fun onRemindersDialogDismissed(title: String) {
        var position = 0
        when (title) {
            "kContentTypeBlockTitle"            -> {
                mContentAdapter.value?.update(model.getUISettingsCodeList())
                position = 1
            }
            "kAppStateOnResumeTitle"            -> {
                mContentAdapter.value?.update(model.getUISettingsCodeList())
                position = 2
            }
            "kReminderForScheduledContents"     -> {
                mContentAdapter.value?.update(model.getUISettingsRemainderList())
                position = 0
            }
            "kNotificationWindowAppearanceLength" -> {
                mContentAdapter.value?.update(model.getUISettingsRemainderList())
                position = 2
            }
            "kInfoPanelAppearanceLength"        -> {
                mContentAdapter.value?.update(model.getUISettingsViewPreferencesList())
                position = 1
            }
            "kPlayTrailerAutomatically"         -> {
                mContentAdapter.value?.update(model.getUISettingsViewPreferencesList())
                position = 2
            }
        }
        // Makes the next onItemFocused keep this reloaded list instead of swapping it.
        mIsReminderDismissed.value = true
        YTVApp.mainHandler?.post {
            viewComponent.viewDataBinding.settingsUiValueRv.layoutManager?.findViewByPosition(position)?.run {
                requestFocus()
            }
        }
    }

     fun codeAnswer (isSucceed: Boolean) {
        // The model's code-check result goes to any IS_CODE_SUCCEED listener; if there is none, it
        // is dropped.
        if (EventsBus.getInstance().hasListeners(EventType.IS_CODE_SUCCEED)) {
            EventsBus.getInstance().notifyEvent(EventType.IS_CODE_SUCCEED, isSucceed)
        }
    }

     fun verifyAnswer (isValidFormat: Boolean) {
        // Passes the format result to the open change-code dialog, found by tag; nothing happens
        // if that dialog is not shown.
        viewComponent.fragmentManager?.findFragmentByTag(ChangeCodeDialogFragment.TAG)?.run {
            if (this is ChangeCodeDialogFragment) {
                this.validationFormatAnswer(isValidFormat)
            }
        }
    }

    fun updateAnswer (isSuccess: Boolean, responseType: ResponseType) {
        // Same lookup as verifyAnswer, here passing on the model's update result and response
        // type.
        viewComponent.fragmentManager?.findFragmentByTag(ChangeCodeDialogFragment.TAG)?.run {
            if (this is ChangeCodeDialogFragment) {
                this.updateAnswer(isSuccess, responseType)
            }
        }
    }

    override fun blockingChannelsRequestFailed() {
        // Shows an error dialog when a channel-blocking request fails.
        openErrorDialog(ErrorType.ERROR_BLOCK_CHANNEL_FAILED)
    }

    override fun blockingChannelsDialogDismissed() {
        // Blocking channels lives under the code list, so that list is reloaded and its first row
        // is focused.
        mContentAdapter.value?.update(model.getUISettingsCodeList())
        mIsReminderDismissed.value = true
        YTVApp.mainHandler?.post {
            viewComponent.viewDataBinding.settingsUiValueRv.layoutManager?.findViewByPosition(0)?.run {
                requestFocus()
            }
        }
    }

    override fun defaultChannelsDialogDismissed() {
        // The default channel lives under view preferences, so that list is reloaded and its first
        // row is focused.
        mContentAdapter.value?.update(model.getUISettingsViewPreferencesList())
        mIsReminderDismissed.value = true
        YTVApp.mainHandler?.post {
            viewComponent.viewDataBinding.settingsUiValueRv.layoutManager?.findViewByPosition(0)?.run {
                requestFocus()
            }
        }
    }

    fun showNotification(notificationType: NotificationType) {
        // The toast is shown only while the app is in the foreground.
        if (YTVApp.isAppInForeground()) {
            YTVNotificationToast(YTVApp.appContext, notificationType).show()
        }
    }

    override fun goToBar() { }

    /**
     * Event parameters are cast to String, so any other type throws. UPDATE_CODE sends the stored
     * old code plus the new one, and is skipped if no CHECK_CODE_SETTINGS came first.
     */
    override fun onEvent(eventType: EventType, parameters: Any?) {
        when (eventType) {
            EventType.CHECK_CODE_SETTINGS -> {
                val code =  parameters as String
                mCurrentCode.value = code
                model.checkCode(code)
            }
            EventType.VERIFY_CODE -> {
                val code = parameters as String
                model.verifyCodeFormat(code)
            }
            EventType.UPDATE_CODE -> {
                val code =  parameters as String
                mCurrentCode.value?.run {
                    model.updateCode(this, code)
                }
            }
            else -> {}
        }
    }

    override fun codeDialogDismissedAfterSucceed() {
        // Toggles purchase confirmation, then reloads the code list so the row shows the new
        // value.
        val codeStatus = SettingsManager.getInstance().isPurchaseWithCode
        SettingsManager.getInstance().isPurchaseWithCode = !codeStatus
        mContentAdapter.value?.update(model.getUISettingsCodeList())
        /**
         * Focus
         */
        YTVApp.mainHandler?.post {
            viewComponent.viewDataBinding.settingsUiValueRv.layoutManager?.findViewByPosition(0)?.run {
                requestFocus()
            }
        }

        // The analytics status comes from the value before the toggle: if codeStatus was true, the
        // setting is now off and "No" is logged.
        val codeStatusKey = if(codeStatus) "kConfirmPurchaseWithPasswordNo" else "kConfirmPurchaseWithPasswordYes"
        val status = StringProvider.getInstance().getString(codeStatusKey)
        val category = StringProvider.getInstance().getString("kInterfaceSettings")
        val itemName = StringProvider.getInstance().getString("kConfirmPurchaseWithPassword")
        val name = "${StringProvider.getInstance().getString("kConfirmPurchaseWithPassword")}_$status}"
        AnalyticsManager.getInstance().logSettingsChange(itemName, category, name)
    }

    override fun codeDialogDismissed() { }

    /**
     * Replaces the content recycler's layout manager with a new one that carries itemSize: the
     * live-channel list's size, or -1 for the other lists.
     */
    fun setLayoutManagerSize(itemSize: Int) {
        val layoutManager = viewComponent.context?.let {
            YTVSettingsUIContentLayoutManager(
                    it,
                    viewComponent.viewDataBinding.settingsUiValueRv,
                    LinearLayoutManager.VERTICAL,
                    this,
                    itemSize
            )
        }
        viewComponent.viewDataBinding.settingsUiValueRv.layoutManager = layoutManager
    }
}
