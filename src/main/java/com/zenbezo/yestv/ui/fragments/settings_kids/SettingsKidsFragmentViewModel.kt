/*
 * Drives a kids or tweens settings screen built from three lists: a side menu, a content list for
 * watch limits and language options, and a list of blocked content. Each resume rebuilds all three
 * adapters for the current audience. The lists' layout managers report focus and navigation back
 * through the callback methods here. Focus on a side-menu row picks what the right panel shows,
 * and goToFrame moves focus into that panel. Protected rows open a code dialog, and
 * onKidsCodeSuccess unlocks both adapters and then runs the action that goToCodeDialog stored,
 * using mLastPositionInLimitList to put focus back on the same row.
 */
package com.zenbezo.yestv.ui.fragments.settings_kids

import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager

import com.zenbezo.architecture.mvvm.viewModel.LLBaseViewModel
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.KidsBlockItemsAdapter
import com.zenbezo.yestv.adapters.KidsSettingsAdapter
import com.zenbezo.yestv.adapters.KidsWatchLimitSettingsAdapter
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.enums.CodeAction
import com.zenbezo.yestv.helpers.LanguageSettingsHelper
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.models.EmptyCellSeriesSingle
import com.zenbezo.yestv.models.KidsBlockItem
import com.zenbezo.yestv.models.KidsLanguageSettingsUIExpandButton
import com.zenbezo.yestv.models.RecommendationDialogTypes
import com.zenbezo.yestv.models.SettingsUIButton
import com.zenbezo.yestv.models.SettingsUIExpandButton
import com.zenbezo.yestv.models.SettingsUIExpandToggleButton
import com.zenbezo.yestv.ui.activities.kids.KidsActivity
import com.zenbezo.yestv.ui.fragments.dialogs.KidsCodeDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.RemindersDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.recommendations_dialog.RecommendationsDialogFragment
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.YTVAppSharedPrefsManager
import com.zenbezo.yestv.utils.extensions.currentActivityOnItemClickLong
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.utils.extensions.showKidsBaseQuickAction
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestv.views.layout_managers.YTVContentManagmentLayoutManager
import com.zenbezo.yestv.views.layout_managers.YTVSettingsSystemLayoutManager
import com.zenbezo.yestv.views.layout_managers.YTVSettingsUIContentLayoutManager
import com.zenbezo.yestvsdk.enums.ProfileLanguageTypes
import com.zenbezo.yestvsdk.managers.StringProvider

class SettingsKidsFragmentViewModel : LLBaseViewModel<SettingsKidsFragmentModel, SettingsKidsFragment>(),
    KidsSettingsAdapter.SettingsSystemAdapterCallback, YTVSettingsSystemLayoutManager.YTVSettingsSystemLayoutManagerCallBack,
    KidsWatchLimitSettingsAdapter.SettingsUIAdapterCallback, YTVSettingsUIContentLayoutManager.YTVSettingsUIContentLayoutManagerCallBack,
    RemindersDialogFragment.RemindersDialogCallback, KidsCodeDialogFragment.OnKidsCodeSuccess,
    KidsBlockItemsAdapter.KidsBlockAdapterCallback,
    YTVContentManagmentLayoutManager.YTVContentManagmentLayoutManagerCallBack, RemindersDialogFragment.LanguageCallBack {

    /**
     * Each adapter is held in LiveData so that later callbacks read the instance built on the
     * latest resume through .value rather than keeping their own reference.
     */
    private var mSideMenuAdapter = MutableLiveData<KidsSettingsAdapter?>()
    private var mContentAdapter = MutableLiveData<KidsWatchLimitSettingsAdapter?>()
    private var mBlockContentAdapter = MutableLiveData<KidsBlockItemsAdapter?>()
    /**
     * The side-menu row that last handed focus to the right panel. It is assigned only in
     * goToFrame, so goToSideMenu, goToDeleteMarkContent and the empty-list paths that call
     * requestFocus on it throw UninitializedPropertyAccessException if they run before goToFrame.
     */
    private lateinit var mFocusedChild: View
    /**
     * Adapter position in the content list of the last clicked or code-protected row. After a
     * dialog closes, findViewByPosition uses it to return focus to that row.
     */
    private var mLastPositionInLimitList = 0
    /**
     * Set by goToCodeDialog and read back in onKidsCodeSuccess for the week and weekend
     * block-hours actions, which need the row after the dialog has closed.
     */
    private var mActionItem: SettingsUIButton? = null
    private var mBlockItem: KidsBlockItem? = null

    /**
     * Public so the view side can read it. It is written only in onKidsCodeSuccess, with the
     * empty-state text, when no blocked content remains.
     */
    var mContentManagementText = MutableLiveData<String?>()
    private var mIsReminderDismissed = MutableLiveData(false)

    /**
     * Adapters and the focus listener are set only while the view is alive, but the long-click
     * listener on the content button is attached on every resume.
     */
    override fun onViewResumed(isAlive: Boolean) {
        super.onViewResumed(isAlive)
        if (isAlive) {
            initSideMenuAdapter()
            initWatchLimitAdapter()
            initBlockContentAdapter()

            // When the content button loses focus, focus goes to child index 1 of the side-menu
            // layout manager. That index counts attached views, not adapter positions. The request
            // is posted so that the current focus change finishes first.
            viewComponent.viewDataBinding.contentButton.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    YTVApp.mainHandler?.post {
                        viewComponent?.let {
                            it.viewDataBinding?.settingsKidsRv?.layoutManager?.getChildAt(1)?.requestFocus()
                        }
                    }
                }
            }
        }

        viewComponent.viewDataBinding?.contentButton?.setOnLongClickListener {
            onLongItemClicked()
            return@setOnLongClickListener true
        }
    }

    /**
     * Only AudienceState.kids gets the kids list. Any other audience gets the tweens list, and a
     * null audience leaves the adapter null because of the let.
     */
    private fun initSideMenuAdapter() {
        mSideMenuAdapter.value = if (viewComponent.getAudienceType() == AudienceState.kids) {
            viewComponent.getAudienceType()?.let {
                KidsSettingsAdapter(model.getKidsSettingsList(), this, it)
            }
        } else {
            viewComponent.getAudienceType()?.let {
                KidsSettingsAdapter(model.getTweensSettings(), this, it)
            }
        }

        // The layout manager is left null when the fragment has no context. It receives this class
        // as its callback for focus and navigation events.
        viewComponent.viewDataBinding.settingsKidsRv.layoutManager =
                viewComponent.context?.let {
                    YTVSettingsSystemLayoutManager(it, viewComponent.viewDataBinding.settingsKidsRv, LinearLayoutManager.VERTICAL, this)
                }
        viewComponent.viewDataBinding.settingsKidsRv.adapter = mSideMenuAdapter.value
    }

    /**
     * The same kids-or-tweens choice as the side menu. Note that the layout manager is given the
     * size of the kids watch-limit list in both branches.
     */
    private fun initWatchLimitAdapter() {
        mContentAdapter.value = if (viewComponent.getAudienceType() == AudienceState.kids) {
            viewComponent.getAudienceType()?.let {
                KidsWatchLimitSettingsAdapter(model.getKidsWatchLimitList(), this, it)
            }
        } else {
            viewComponent.getAudienceType()?.let {
                KidsWatchLimitSettingsAdapter(model.getTweensWatchLimitList(), this, it)
            }
        }

        viewComponent.viewDataBinding.settingsKidsWatchLimitRv.layoutManager =
                viewComponent.context?.let {
                    YTVSettingsUIContentLayoutManager(it, viewComponent.viewDataBinding.settingsKidsWatchLimitRv, LinearLayoutManager.VERTICAL,
                        this, model.getKidsWatchLimitList().size)
                }
        viewComponent.viewDataBinding.settingsKidsWatchLimitRv.adapter = mContentAdapter.value
    }

    /**
     * Does nothing if the model returns no blocked list. Otherwise the list starts hidden, and
     * onKidsCodeSuccess shows it once the code has been entered.
     */
    private fun initBlockContentAdapter() {

        model.getKidsBlockContentList()?.let { blockList ->

            mBlockContentAdapter.value = viewComponent.getAudienceType()?.let {
                KidsBlockItemsAdapter(blockList, this, it)
            }

            val blockContentLayoutManager = viewComponent.context?.let {
                YTVContentManagmentLayoutManager(it, viewComponent.viewDataBinding.blockContentRv, LinearLayoutManager.VERTICAL,
                    this, blockList.size)
            }

            viewComponent.viewDataBinding.blockContentRv?.apply {
                layoutManager = blockContentLayoutManager
                adapter = mBlockContentAdapter.value
                visibility = View.GONE
            }
        }
    }

    /**
     * Compares the focused row's visible text with localized title strings and swaps the right
     * panel to match. Text that matches no title leaves the panel as it is. The first matching
     * branch wins, so a profile language key that resolves to the same string as an earlier title
     * never reaches its own branch.
     */
    override fun onItemFocused(text: String) {

        // The first focus event after a successful code entry is ignored
        if (mIsReminderDismissed.value == true) {
            mIsReminderDismissed.value = false
            return
        }

        when (text) {
            // Language row: the content list is refilled with the interface language options built
            // by LanguageSettingsHelper.
            StringProvider.getInstance().getString("kLanguageSettingTitle") -> {
                mContentAdapter.value?.update(viewComponent.let { LanguageSettingsHelper(it).getUISettingsLanguageList() })
                viewComponent.viewDataBinding.settingsKidsWatchLimitRv.visibility = View.VISIBLE
                viewComponent.viewDataBinding.contentLockedFrame.visibility = View.GONE
            }
            StringProvider.getInstance().getString("kKidsSettingsMainMenuTitleWatchLimit") -> {
                mContentAdapter.value?.update(model.getKidsWatchLimitList())
                viewComponent.viewDataBinding.settingsKidsWatchLimitRv.visibility = View.VISIBLE
                viewComponent.viewDataBinding.contentLockedFrame.visibility = View.GONE
            }
            // Blocked contents hides the content list and shows the locked frame. Inside that
            // frame, either the content button or the blocked list is visible, depending on
            // whether the code has been entered.
            StringProvider.getInstance().getString("kKidsSettingsMainMenuTitleBlockedContents") -> {
                viewComponent.viewDataBinding.settingsKidsWatchLimitRv.visibility = View.GONE
                viewComponent.viewDataBinding.contentLockedFrame.visibility = View.VISIBLE
            }
            // This key is read from the current profile language on each call, so it follows a
            // language change without a rebuild.
            StringProvider.getInstance().getString(ProfileLanguageManager.getInstance().currentProfileLanguage.kidsLanguageSettingsKey) -> {
                mContentAdapter.value?.update(model.getKidsSettingsLanguageList())
                viewComponent.viewDataBinding.settingsKidsWatchLimitRv.visibility = View.VISIBLE
                viewComponent.viewDataBinding.contentLockedFrame.visibility = View.GONE
            }
        }
    }

    /**
     * Focus is disabled before the quick-action menu opens, and nothing happens when
     * showKidsBaseQuickAction returns false.
     */
    override fun onLongItemClicked() {
        if (showKidsBaseQuickAction()) {
            viewComponent?.disableFocus()
            viewComponent.activity?.currentActivityOnItemClickLong(
                0,
                GoToAction.GoToSettings,
                EmptyCellSeriesSingle,
                null
            )
        }
    }

    /**
     * Called when focus leaves the side menu for the right panel. It stores the row for later
     * returns and moves focus into whichever panel is showing.
     */
    override fun goToFrame(text: String, view: View) {
        mFocusedChild = view

        // With the locked frame showing, focus goes to the content button while it is still
        // visible, otherwise to the blocked list. The posted block then requests the content
        // button again and makes its label bold and black in both cases.
        if (viewComponent.viewDataBinding.contentLockedFrame.visibility == View.VISIBLE) {
            if (viewComponent.viewDataBinding.contentButton.visibility == View.VISIBLE) {
                viewComponent.viewDataBinding.contentButton.requestFocus()
            } else {
                viewComponent.viewDataBinding.blockContentRv.requestFocus()
            }

            YTVApp.mainHandler?.post {
                viewComponent.viewDataBinding.contentButton.requestFocus()

                viewComponent.viewDataBinding.hardDiscManageContentButtonText.typeface =
                    ProfileLanguageManager.getInstance().fontManager.bold
                viewComponent.viewDataBinding.hardDiscManageContentButtonText.setTextColor(
                    ContextCompat.getColor(
                        mFocusedChild.context,
                        R.color.black_kids
                    )
                )
            }
        } else {
            // With the content list showing, focus goes to its first attached child.
            viewComponent.viewDataBinding.settingsKidsWatchLimitRv.layoutManager?.getChildAt(0)
                ?.requestFocus()
        }
        // Keeps the side-menu row bold and black so it still marks the open section after losing
        // focus. It is posted so that it runs after the focus-change handling queued by the
        // requests above.
        YTVApp.mainHandler?.post {
            mFocusedChild.findViewById<YTVTextView>(R.id.kids_settings_text).typeface = ProfileLanguageManager.getInstance().fontManager.bold
            mFocusedChild.findViewById<YTVTextView>(R.id.kids_settings_text).setTextColor(ContextCompat.getColor(mFocusedChild.context, R.color.black_kids))
        }
    }

    /**
     * The item always goes to LanguageSettingsHelper first, and then a dialog is opened based on
     * audience. Kids can open night-limit and interface-language dialogs, tweens only night-limit
     * ones, and a null audience opens nothing.
     */
    override fun onItemClicked(item: SettingsUIExpandButton, position: Int) {
        mLastPositionInLimitList = position
        LanguageSettingsHelper(viewComponent).onLanguageSettingsItemClick(item)
        when (viewComponent.getAudienceType()) {
            AudienceState.kids -> {
                when (item.title) {
                    "kKidsSettingsNightWatchLimitWeekday", "kKidsSettingsNightWatchLimitWeekend" -> {
                        openRemindersDialog(item, AudienceState.kids)
                    }

                    // The interface-language row is matched by the current profile's key. The safe
                    // cast skips rows that are not KidsLanguageSettingsUIExpandButton.
                    ProfileLanguageManager.getInstance().currentProfileLanguage.chooseLanguageInterfaceKey -> {
                        (item as? KidsLanguageSettingsUIExpandButton)?.let { openLanguageRemindersDialog(it, AudienceState.kids) }
                    }
                }
            }
            AudienceState.tweens -> {
                when (item.title) {
                    "kKidsSettingsNightWatchLimitWeekday", "kKidsSettingsNightWatchLimitWeekend" -> {
                        openRemindersDialog(item, AudienceState.tweens)
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Maps the row title to the action to run after a correct code. For example,
     * "kSoundtrackLanguage" gives LANGUAGE_SETTINGS. An unmatched title gives null, and then
     * onKidsCodeSuccess performs only its common unlock step.
     */
    override fun goToCodeDialog(item: SettingsUIButton, position: Int) {
        mActionItem = item
        mLastPositionInLimitList = position
        val action =
            when {
                item.title == "kKidsSettingsNightWatchLimitWeekday" -> CodeAction.WEEK_BLOCK_HOURS

                item.title == "kKidsSettingsNightWatchLimitWeekend" -> CodeAction.WEEKEND_BLOCK_HOURS

                item.title == "kKidsSettingsNightWatchExitWithExercise" -> CodeAction.EXIT_WITH_EXERCISE

                item.title == "kKidsSettingsNightWatchAllowBinge" -> CodeAction.JUMP_TO_NEXT_EPISODE

                item.title == "kSubtitlesLanguage" || item.title == "kSoundtrackLanguage" || item.title == "kDolbyDigitalSettingsCellTitle" -> CodeAction.LANGUAGE_SETTINGS

                item.title == ProfileLanguageManager.getInstance().currentProfileLanguage.chooseLanguageInterfaceKey -> CodeAction.CHANGE_LANGUAGE

                else -> null
            }
        // The dialog carries the action and item and hands them back to onKidsCodeSuccess through
        // the listener registered here.
        val codeDialog = KidsCodeDialogFragment(StringProvider.getInstance().getString("kKidsSettingsWatchingLimitEditSubtitle"), action, item = item).apply {
            setOnKidsCodeSuccessListner(this@SettingsKidsFragmentViewModel)
        }
        viewComponent?.fragmentManager?.let { codeDialog.show(it, KidsCodeDialogFragment.TAG) }
    }

    /**
     * Always unlocks and redraws both adapters, then arms the flag that makes onItemFocused ignore
     * its next call, then swaps the content button for the blocked list or the empty-state text,
     * and only after that runs the action-specific branch.
     */
    override fun onKidsCodeSuccess(action: CodeAction?, toggleValue: Boolean, item: SettingsUIButton?) {
        mContentAdapter.value?.isLocked = false
        mSideMenuAdapter.value?.isLocked = false
        mSideMenuAdapter.value?.notifyDataSetChanged()
        mContentAdapter.value?.notifyDataSetChanged()
        mIsReminderDismissed.value = true

        viewComponent.viewDataBinding.apply {
            contentButton.visibility = View.GONE

            // For example, with two blocked items the list is shown and the text hidden. With
            // none, the text is shown with the no-content message.
            if (!model.getKidsBlockContentList().isNullOrEmpty()) {
                blockContentRv.visibility = View.VISIBLE
                contentText.visibility = View.GONE
            } else {
                contentText.visibility = View.VISIBLE
                mContentManagementText.value =
                    StringProvider.getInstance().getString("kKidsSettingsRemoveContentFromBlockedContentTitleNoContent")
            }
        }

        when (action) {
            CodeAction.CHANGE_LANGUAGE -> {
                item?.let {
                    LanguageSettingsHelper(viewComponent).onLanguageSettingsItemClick(it)
                }
            }
            // Applies the toggle through the helper, then rebuilds the language list so the new
            // state shows. Refocusing is delayed 100 ms so that the rebuilt rows are laid out
            // before findViewByPosition runs.
            CodeAction.LANGUAGE_SETTINGS -> {
                (item as? SettingsUIExpandToggleButton)?.let { LanguageSettingsHelper(viewComponent).onLanSettingToggleButtonClick(it) }
                mContentAdapter.value?.update(viewComponent.let { LanguageSettingsHelper(it).getUISettingsLanguageList() })
                YTVApp.mainHandler?.postDelayed({
                    viewComponent.viewDataBinding.settingsKidsWatchLimitRv.layoutManager?.findViewByPosition(
                        mLastPositionInLimitList
                    )?.requestFocus()
                }, 100)
            }
            CodeAction.WEEK_BLOCK_HOURS, CodeAction.WEEKEND_BLOCK_HOURS -> {
                // This expects goToCodeDialog to have stored a SettingsUIExpandButton. The cast
                // throws for null or any other type. Both week and weekend open the dialog with
                // the profile's audience, falling back to kids when it is unknown.
                mActionItem.let { item ->
                    openRemindersDialog(item as SettingsUIExpandButton, viewComponent.getAudienceType() ?: AudienceState.kids)
                }
            }
            // Flips the stored setting, then reloads the watch-limit list so the row shows the new
            // value. Focus returns to the same row after 100 ms.
            CodeAction.EXIT_WITH_EXERCISE -> {
                SettingsManager.getInstance().isExitWithExercise = !(SettingsManager.getInstance().isExitWithExercise)
                mContentAdapter.value?.update(model.getKidsWatchLimitList())
                YTVApp.mainHandler?.postDelayed({
                    viewComponent.viewDataBinding.settingsKidsWatchLimitRv.layoutManager?.findViewByPosition(
                        mLastPositionInLimitList
                    )?.requestFocus()
                }, 100)
            }
            // The same flip, reload and refocus steps as exit-with-exercise, applied to automatic
            // next-episode playback.
            CodeAction.JUMP_TO_NEXT_EPISODE -> {
                SettingsManager.getInstance().isJumpAutomaticallyToNextEpisode = !(SettingsManager.getInstance().isJumpAutomaticallyToNextEpisode)
                mContentAdapter.value?.update(model.getKidsWatchLimitList())
                YTVApp.mainHandler?.postDelayed({
                    viewComponent.viewDataBinding.settingsKidsWatchLimitRv.layoutManager?.findViewByPosition(
                        mLastPositionInLimitList
                    )?.requestFocus()
                }, 100)
            }

            // Focuses the first blocked row when any remain, and otherwise returns focus to the
            // remembered side-menu row. KIDS_BLOCK_REMOVE, sent by contentManagmentClicked, has no
            // branch here, so it gets only the common unlock step above.
            CodeAction.UNLOCK_MANAGE_CONTENT -> {
                if (!model.getKidsBlockContentList().isNullOrEmpty()) {
                    viewComponent.viewDataBinding.blockContentRv.layoutManager?.findViewByPosition(
                        0
                    )?.requestFocus()
                    viewComponent.viewDataBinding.contentText.visibility = View.GONE
                } else {
                    mFocusedChild.requestFocus()
                    viewComponent.viewDataBinding.contentText.visibility = View.VISIBLE
                }
            }

            else -> {}
        }
    }

    /**
     * Returns from the right panel to the side-menu row stored by goToFrame.
     */
    override fun goToSideMenu() {
        mFocusedChild.requestFocus()
    }

    /**
     * Passes navigation above the lists on to the wrapper view model's top bar.
     */
    override fun goToBar() {
        viewComponent?.wrapperViewModel?.goToTopBar()
    }

    /**
     * The dialog opens on the row's current selectedIndex and reports back through
     * onRemindersDialogDismissed. Both the week and weekend limits use this dialog.
     */
    private fun openRemindersDialog(item: SettingsUIExpandButton, audienceState: AudienceState) {
        val remindersDialog = RemindersDialogFragment.newInstance(item.title, item.selectedIndex, this)
        remindersDialog.mAudienceState = audienceState
        viewComponent.fragmentManager?.let { remindersDialog.show(it, RemindersDialogFragment.TAG) }
    }

    /**
     * Uses the profile language's title key instead of the row title and registers this class as
     * the LanguageCallBack, so picking a language reaches onLanguageItemClick.
     */
    private fun openLanguageRemindersDialog(item: KidsLanguageSettingsUIExpandButton, audienceState: AudienceState) {
        val remindersDialog = RemindersDialogFragment.newInstance(
            ProfileLanguageManager.getInstance().currentProfileLanguage.chooseLanguageInterfaceTitleKey, item.selectedIndex, null, this
        )
        remindersDialog.mAudienceState = audienceState
        viewComponent.fragmentManager?.let { remindersDialog.show(it, RemindersDialogFragment.TAG) }
    }

    /**
     * An empty selectedMenuItem skips reloading the list. Focus returns to the last used row after
     * 100 ms in either case.
     */
    override fun onRemindersDialogDismissed(selectedMenuItem: String) {
        if (selectedMenuItem.isNotEmpty()) {
            mContentAdapter.value?.update(model.getKidsWatchLimitList())
        }
        YTVApp.mainHandler?.postDelayed({
            viewComponent?.let {
                it.viewDataBinding?.settingsKidsWatchLimitRv?.layoutManager?.findViewByPosition(
                    mLastPositionInLimitList
                )?.requestFocus()
            }
        }, 100)
    }

    /**
     * Only the kids audience removes items. The entry is deleted from shared preferences by id,
     * and focus is parked on KidsActivity before the adapter refreshes. The cast throws if the
     * hosting activity is not a KidsActivity.
     */
    override fun onBlockItemClicked(item: KidsBlockItem) {
        mBlockItem = item
        if (viewComponent.getAudienceType() == AudienceState.kids) {
            YTVAppSharedPrefsManager.getInstance().removeKidsBlockItem(mBlockItem?.id, viewComponent.getAudienceType())
            (viewComponent.activity as KidsActivity).stealFocus()
            mBlockContentAdapter.value?.update()

            // Posted so that the adapter update has been applied before the remaining list is
            // checked and refocused.
            YTVApp.mainHandler?.post {
                if (!model.getKidsBlockContentList().isNullOrEmpty()) {
                    var blockContentLayoutManager: YTVContentManagmentLayoutManager? = null

                    // The first scroll and focus request here use the old layout manager. The
                    // manager is then replaced with one sized to the new item count, and the block
                    // below repeats scroll-to-top and focus on it.
                    viewComponent.viewDataBinding.blockContentRv?.apply {
                        layoutManager?.scrollToPosition(0)
                        YTVApp.mainHandler?.postDelayed({
                            layoutManager?.findViewByPosition(0)?.requestFocus()
                        }, 100)

                        blockContentLayoutManager = viewComponent.context?.let {
                            model.getKidsBlockContentList()?.size?.let { itemCount ->
                                YTVContentManagmentLayoutManager(
                                    it, this, LinearLayoutManager.VERTICAL, this@SettingsKidsFragmentViewModel, itemCount
                                )
                            }
                        }

                        layoutManager = blockContentLayoutManager
                    }

                    viewComponent.viewDataBinding.blockContentRv?.let {
                        it.layoutManager?.let { lm ->
                            lm.scrollToPosition(0)
                            YTVApp.mainHandler?.postDelayed({
                                lm.findViewByPosition(0)?.requestFocus()
                            }, 100)
                        }
                    }

                    viewComponent.viewDataBinding.contentText.visibility = View.GONE
                } else {
                    // With the last item removed, focus returns to the side-menu row and the
                    // empty-state text is shown.
                    mFocusedChild.requestFocus()
                    viewComponent.viewDataBinding.contentText.visibility = View.VISIBLE
                }
            }

        }
    }

    /**
     * Only the kids audience can open the removal code dialog. On success, the dialog calls
     * onKidsCodeSuccess with KIDS_BLOCK_REMOVE.
     */
    fun contentManagmentClicked(view: View) {
        if (viewComponent.getAudienceType() == AudienceState.kids) {
            val codeDialog = KidsCodeDialogFragment(
                StringProvider.getInstance().getString("kKidsSettingsRemoveBlockedContentSubtitle"), CodeAction.KIDS_BLOCK_REMOVE
            ).apply {
                setOnKidsCodeSuccessListner(this@SettingsKidsFragmentViewModel)
            }
            viewComponent?.fragmentManager?.let { codeDialog.show(it, KidsCodeDialogFragment.TAG) }
        }
    }

    /**
     * Leaves the blocked-content list by returning focus to the side-menu row stored in goToFrame.
     */
    override fun goToDeleteMarkContent(focused: View) {
        mFocusedChild.requestFocus()
    }

    /**
     * Opens a recommendations dialog of the LANGUAGE type for the chosen language, which may be
     * null.
     */
    override fun onLanguageItemClick(language: ProfileLanguageTypes?) {
        RecommendationsDialogFragment(null, RecommendationDialogTypes.LANGUAGE, language).let { dialog ->
            viewComponent.fragmentManager?.let { dialog.show(it, RecommendationsDialogFragment.TAG) }
        }
    }
}
