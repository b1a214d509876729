/*
 * Backs a settings screen with a list of system categories on the left and a detail frame on the
 * right, plus household disk-quota display and code-protected disconnect and reset actions.
 * Resuming the view builds the list with this object as adapter and layout-manager callback, so
 * focus and long clicks on rows come back here: onItemFocused swaps the visible panel, goToFrame
 * moves focus into it and remembers the row, and onRightFocused sends focus back to that row. Disk
 * quota is fetched once at construction and on request, then rendered by updateDiskQuota. Each
 * action opens a code dialog; CHECK_CODE events (listened to only between resume and pause) go to
 * model.checkCode, codeAnswer sends the result out as IS_CODE_SUCCEED, and the dialog's dismissal
 * picks the model action by the title key it was opened with.
 */
package com.zenbezo.yestv.ui.fragments.settings_system

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.architecture.mvvm.viewModel.LLBaseViewModel
import com.zenbezo.architecture.navigation.fragment.OAPendingFragmentEntry
import com.zenbezo.yestv.R
import com.zenbezo.yestv.TopLevelFragment
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.SettingsSystemAboutAdapter
import com.zenbezo.yestv.adapters.SettingsSystemAdapter
import com.zenbezo.yestv.databinding.FragmentSettingsSystemBinding
import com.zenbezo.yestv.eventbus.EventObserver
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.ScreenFocusHelper
import com.zenbezo.yestv.models.EmptyCellSeriesSingle
import com.zenbezo.yestv.models.SettingsAboutItem
import com.zenbezo.yestv.ui.fragments.dialogs.ResetListsCodeDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.YTVDialogFragment
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.utils.extensions.currentActivityOnItemClickLong
import com.zenbezo.yestv.utils.extensions.getFormattedString
import com.zenbezo.yestv.utils.extensions.isClickable
import com.zenbezo.yestv.utils.extensions.sendDVRHouseholdDiskQuota
import com.zenbezo.yestv.views.YTVFocusableSettingsSystemLayout
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestv.views.layout_managers.YTVSettingsSystemLayoutManager
import com.zenbezo.yestvsdk.managers.CDVRManager
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.DiskQoutDataState
import kotlinx.coroutines.launch

class SettingsSystemFragmentViewModel :
    LLBaseViewModel<SettingsSystemFragmentModel, SettingsSystemFragment>(),
    SettingsSystemAdapter.SettingsSystemAdapterCallback,
    YTVSettingsSystemLayoutManager.YTVSettingsSystemLayoutManagerCallBack,
    YTVFocusableSettingsSystemLayout.IYTVCallBack,
    View.OnFocusChangeListener,
    ResetListsCodeDialogFragment.ResetListsCodeDialogCallback,
    EventObserver,
    View.OnLongClickListener {

    /**
     * Replaced with a new adapter on every onLoadDataDone call rather than updated in place, so
     * observers must rebind the list each time.
     */
    var mAdapter = MutableLiveData<SettingsSystemAboutAdapter>()
    /**
     * The list row that had focus when goToFrame moved focus into the frame. onRightFocused
     * returns focus here and setTextToFrame keeps it bold white. It stays null until the first
     * goToFrame, and until then onRightFocused does nothing.
     */
    private var mFocusedChild: View? = null
    /**
     * Holds percentageUsed of the household quota, or null when no quota is held.
     */
    var mProgress = MutableLiveData<Int>()
    var mAvailable = MutableLiveData<String>()
    var mDeleteContentBtnText = MutableLiveData<String>()
    /**
     * Set to true by restartApp and cleared to null by onRestartAppComplete, so an observer that
     * attaches again does not receive a stale true and restart a second time.
     */
    private val mRestartApp = MutableLiveData<Boolean>()
    /**
     * Loading while a fetch is in flight; getDiskQoutData also reads it as a guard against
     * starting a second fetch.
     */
    private val _diskQoutDataState = MutableLiveData<DiskQoutDataState>()
    val diskQoutDataState: LiveData<DiskQoutDataState> get() = _diskQoutDataState
    /**
     * True from the moment the delete-all reset is requested until restartApp sets it back to
     * false.
     */
    private val mShowProgress = MutableLiveData<Boolean>()
    val showProgress: LiveData<Boolean> get() = mShowProgress

    /**
     * The quota fetch starts when the view model is constructed, before any view is resumed, so
     * the first result may arrive before the panel is shown.
     */
    init {
        mDeleteContentBtnText.value = StringProvider.getInstance().getString("kManageAndDeleteContent")
        getDiskQoutData()
    }

    val restartApp: LiveData<Boolean>
        get() = mRestartApp

    /**
     * Ignores calls while the state is Loading, so repeated calls produce one request at a time.
     * The coroutine runs in viewModelScope, which uses the main dispatcher, so setting LiveData
     * values directly is allowed and the job is cancelled when the view model is cleared.
     */
    fun getDiskQoutData() {
        if (_diskQoutDataState.value != DiskQoutDataState.Loading) {
            _diskQoutDataState.value = DiskQoutDataState.Loading
            viewModelScope.launch {
                val ytvHouseholdDiskQoutResponse =
                    CDVRManager.getInstance().sendDVRHouseholdDiskQuota()
                // The response is wrapped as it comes back; updateDiskQuota then redraws from the
                // quota held by SettingsManager, not from this response object.
                _diskQoutDataState.value = DiskQoutDataState.Loaded(ytvHouseholdDiskQoutResponse)
                updateDiskQuota()
            }
        }
    }
    /**
     * CHECK_CODE is registered on every resume and unregistered in onViewPaused, so code checks
     * are handled only while the screen is active. The list, its adapter and the button listeners
     * are rebuilt only when docked. The adapter and layout manager take this object as their
     * callback, which is how onItemFocused, goToFrame and onItemLongClicked get called.
     */
    override fun onViewResumed(isDocked: Boolean) {
        super.onViewResumed(isDocked)
        EventsBus.getInstance().registerEvent(EventType.CHECK_CODE, this)
        if (isDocked) {
            viewComponent?.activity?.isClickable(true)
            model.getAllData()
            val layoutManager: YTVSettingsSystemLayoutManager?
            val adapter = SettingsSystemAdapter(
                model.getSystemSettingsList(),
                this
            )
            // With no context the layout manager is set to null, and the list then has no layout
            // manager to lay out its rows.
            if (viewComponent.context != null) {
                layoutManager = YTVSettingsSystemLayoutManager(
                    viewComponent.context!!,
                    viewComponent.viewDataBinding.settingsSystemRv, RecyclerView.VERTICAL, this
                )
            } else {
                layoutManager = null
            }
            viewComponent.viewDataBinding.settingsSystemRv.layoutManager = layoutManager
            viewComponent.viewDataBinding.settingsSystemRv.adapter = adapter
            // The container reports focus moving right to onRightFocused. The four action buttons
            // below share onFocusChange for restyling, and onLongClick, which treats a long press
            // as a long click on a list row.
            viewComponent.viewDataBinding.focusableSettingsSystemLayout.setListener(this)
            ((viewComponent?.viewDataBinding as? FragmentSettingsSystemBinding)?.hardDiscManageContentButton)?.onFocusChangeListener = this
            ((viewComponent?.viewDataBinding as? FragmentSettingsSystemBinding)?.disconnectUserButton)?.onFocusChangeListener = this
            ((viewComponent?.viewDataBinding as? FragmentSettingsSystemBinding)?.factoryResetButton)?.onFocusChangeListener = this
            ((viewComponent?.viewDataBinding as? FragmentSettingsSystemBinding)?.factoryResetAndDeleteAllButton)?.onFocusChangeListener = this
            ((viewComponent?.viewDataBinding as? FragmentSettingsSystemBinding)?.hardDiscManageContentButton)?.setOnLongClickListener(this)
            ((viewComponent?.viewDataBinding as? FragmentSettingsSystemBinding)?.disconnectUserButton)?.setOnLongClickListener(this)
            ((viewComponent?.viewDataBinding as? FragmentSettingsSystemBinding)?.factoryResetButton)?.setOnLongClickListener(this)
            ((viewComponent?.viewDataBinding as? FragmentSettingsSystemBinding)?.factoryResetAndDeleteAllButton)?.setOnLongClickListener(this)
            // Posted so it runs after the RecyclerView has laid out its rows; findViewByPosition
            // returns null before layout and nothing would receive focus.
            YTVApp.mainHandler?.post {
                viewComponent.viewDataBinding.settingsSystemRv.layoutManager?.findViewByPosition(
                    0
                )?.requestFocus()
            }
        }
    }

    /**
     * Matches the registration in onViewResumed so the bus holds no reference to a paused screen.
     */
    override fun onViewPaused() {
        super.onViewPaused()
        EventsBus.getInstance().unregisterEvent(EventType.CHECK_CODE, this)
    }

    /**
     * Builds the text from a format key filled with percentageAvailable, or with an empty string
     * when there is no quota. For example, 40 available gives the formatted sentence for 40, then
     * two line breaks, then the second localized string.
     */
    fun updateDiskQuota() {
        mAvailable.value =
            "kFreePercentageMemoryForSavingContent".getFormattedString(SettingsManager.getInstance()?.householdDiskQuota?.percentageAvailable ?: "") + "\n\n" + StringProvider.getInstance().getString(
                "kFreeMemoryWhenContentExist"
            )
        // Null when SettingsManager holds no quota, so the progress observer must accept null.
        mProgress.value = SettingsManager.getInstance()?.householdDiskQuota?.percentageUsed
        // At 100 percent available the manage-content action is shown as disabled: icon hidden,
        // text dimmed. contentManagmentClicked ignores clicks in this state, and onFocusChange
        // keeps the dim colour. Otherwise the icon is shown again; the text colour is restored
        // only by a focus loss.
        if (SettingsManager.getInstance().householdDiskQuota?.percentageAvailable == 100) {
            (viewComponent?.viewDataBinding as? FragmentSettingsSystemBinding)?.hardDiscManageContentButtonIcon?.visibility = View.INVISIBLE
            viewComponent?.viewDataBinding?.hardDiscManageContentButtonText?.setTextColor(
                ContextCompat.getColor(
                    viewComponent!!.requireContext(),
                    R.color.black_30
                )
            )
        } else {
            (viewComponent?.viewDataBinding as? FragmentSettingsSystemBinding)?.hardDiscManageContentButtonIcon?.visibility = View.VISIBLE
        }
    }

    /**
     * Each known title shows exactly one of the four panels and hides the other three. Any other
     * title leaves visibility as it was.
     */
    override fun onItemFocused(title: String) {
        when (title) {
            "kSystemInfo" -> {
                viewComponent.viewDataBinding.hardDiscFrame.visibility = View.GONE
                viewComponent.viewDataBinding.settingsAboutSystemRv.visibility = View.VISIBLE
                viewComponent.viewDataBinding.disconnectUserButton.visibility = View.GONE
                viewComponent.viewDataBinding.factoryResetLayout.visibility = View.GONE
            }
            "kMemoryInUse" -> {
                viewComponent.viewDataBinding.hardDiscFrame.visibility = View.VISIBLE
                viewComponent.viewDataBinding.settingsAboutSystemRv.visibility = View.GONE
                viewComponent.viewDataBinding.disconnectUserButton.visibility = View.GONE
                viewComponent.viewDataBinding.factoryResetLayout.visibility = View.GONE
            }
            "kResetToInitialSettings" -> {
                viewComponent.viewDataBinding.hardDiscFrame.visibility = View.GONE
                viewComponent.viewDataBinding.settingsAboutSystemRv.visibility = View.GONE
                viewComponent.viewDataBinding.disconnectUserButton.visibility = View.GONE
                viewComponent.viewDataBinding.factoryResetLayout.visibility = View.VISIBLE
            }
            "kDisconnectUser" -> {
                viewComponent.viewDataBinding.hardDiscFrame.visibility = View.GONE
                viewComponent.viewDataBinding.settingsAboutSystemRv.visibility = View.GONE
                viewComponent.viewDataBinding.disconnectUserButton.visibility = View.VISIBLE
                viewComponent.viewDataBinding.factoryResetLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Focus is disabled before the activity handles the long click, with position 0, GoToSettings
     * and EmptyCellSeriesSingle passed regardless of which row or button was pressed.
     */
    override fun onItemLongClicked() {
        viewComponent?.disableFocus()
        viewComponent.activity?.currentActivityOnItemClickLong(
            0, GoToAction.GoToSettings,
            EmptyCellSeriesSingle, null
        )
    }

    /**
     * The row is remembered before focus moves, so onRightFocused can return to it. requestFocus
     * fires onFocusChange at once, and the posted setTextToFrame then overrides those colours. For
     * "kSystemInfo" there is no case, so only the row is remembered and focus stays in the list.
     */
    override fun goToFrame(text: String, view: View) {
        mFocusedChild = view
        when (text) {
            "kMemoryInUse" -> {
                viewComponent?.viewDataBinding?.hardDiscManageContentButton?.requestFocus()
                (viewComponent?.viewDataBinding as? FragmentSettingsSystemBinding)?.hardDiscManageContentButtonText?.let {
                    setTextToFrame(
                        it
                    )
                }
            }
            "kDisconnectUser" -> {
                viewComponent?.viewDataBinding?.disconnectUserButton?.requestFocus()
                (viewComponent?.viewDataBinding as? FragmentSettingsSystemBinding)?.disconnectUserText?.let {
                    setTextToFrame(
                        it
                    )
                }
            }
            "kResetToInitialSettings" -> {
                viewComponent?.viewDataBinding?.factoryResetButton?.requestFocus()
                (viewComponent?.viewDataBinding as? FragmentSettingsSystemBinding)?.factoryResetText?.let {
                    setTextToFrame(
                        it
                    )
                }
            }
        }
    }

    /**
     * Posted so it runs after the focus callbacks that requestFocus fires at once. The colours set
     * here therefore override what onFocusChange set, except that the manage-content text stays
     * dimmed at 100 percent available. The remembered row is kept bold white to
     * mark it while focus is in the frame.
     */
    private fun setTextToFrame(view: View) {
        YTVApp.mainHandler?.post {
            // Only a YTVTextView row is restyled; other view types keep whatever style they had.
            when (mFocusedChild) {
                is YTVTextView -> {
                    (mFocusedChild as YTVTextView).apply {
                        typeface = ProfileLanguageManager.getInstance().fontManager?.bold
                        setTextColor(ContextCompat.getColor(context, R.color.white))
                    }
                }
            }

            when (view) {
                is YTVTextView -> {
                    // Uses the same rule as updateDiskQuota and onFocusChange, so the three places
                    // agree that the manage-content text stays dim at 100 percent available.
                    val dimmed = view == viewComponent?.viewDataBinding?.hardDiscManageContentButtonText &&
                        SettingsManager.getInstance().householdDiskQuota?.percentageAvailable == 100
                    view.apply {
                        typeface = if (dimmed) ProfileLanguageManager.getInstance().fontManager?.regular else ProfileLanguageManager.getInstance().fontManager?.bold
                        setTextColor(ContextCompat.getColor(context, if (dimmed) R.color.black_30 else R.color.image_button_text))
                    }
                }
            }
        }
    }

    /**
     * Called with the items for the about list; wrapping them in a new adapter pushes the whole
     * list to observers of mAdapter.
     */
    fun onLoadDataDone(settingsAboutList: ArrayList<SettingsAboutItem>) {
        mAdapter.value = SettingsSystemAboutAdapter(settingsAboutList)
    }

    /**
     * The view argument is ignored; focus always returns to the remembered row, if there is one.
     */
    override fun onRightFocused(view: View?) {
        mFocusedChild?.requestFocus()
    }

    /**
     * The current focus is stored in the focus helper before the check, even when navigation is
     * then skipped. A null quota compares as not 100, so navigation and analytics proceed when no
     * quota is known.
     */
    fun contentManagmentClicked(view: View) {
        val focusedChild = viewComponent?.view?.findFocus()
        (viewComponent?.screenFocusHelper as? ScreenFocusHelper)?.previousFocus = focusedChild
        if (SettingsManager.getInstance().householdDiskQuota?.percentageAvailable != 100) {
            AnalyticsManager.getInstance().logSettingsChange( mDeleteContentBtnText.value,StringProvider.getInstance().getString("kSystemStatus"),mDeleteContentBtnText.value)
            viewComponent.drillDown(
                OAPendingFragmentEntry(TopLevelFragment.FragmentType.SETTINGS_CONTENT_MANAGMENT, null),
                false
            )
        }
    }

    /**
     * Each of the three action handlers logs analytics and then opens the code dialog with a title
     * key. The same key comes back in resetListsCodeDialogDismissed to pick the model action, so
     * the keys in both places must match.
     */
    fun disconnectUserClicked(view: View){
        AnalyticsManager.getInstance().logSettingsChange( StringProvider.getInstance().getString("kDisconnectUserFromDevice"),StringProvider.getInstance().getString("kSystemStatus"),StringProvider.getInstance().getString("kDisconnectUserFromDevice"))
        openCodeScreen("kDisconnectUserFromDeviceTitle")
    }

    fun factoryResetClicked(view: View){
        AnalyticsManager.getInstance().logSettingsChange( StringProvider.getInstance().getString("kFactoryReset"),StringProvider.getInstance().getString("kSystemStatus"),StringProvider.getInstance().getString("kFactoryReset"))
        openCodeScreen("kFactoryResetTitle")
    }

    fun factoryResetAndDeleteAllClicked(view: View){
        AnalyticsManager.getInstance().logSettingsChange( StringProvider.getInstance().getString("kFactoryResetAndDeleteAllData"),StringProvider.getInstance().getString("kSystemStatus"),StringProvider.getInstance().getString("kFactoryResetAndDeleteAllData"))
        openCodeScreen("kFactoryResetAndDeleteAllDataTitle")
    }

    /**
     * Hides the delete-all progress first, then signals the observer to restart the app.
     */
    fun restartApp(){
        mShowProgress.value = false
        mRestartApp.value = true
    }

    /**
     * Clears the restart flag after the restart has been handled; see mRestartApp.
     */
    fun onRestartAppComplete(){
        mRestartApp.value = null
    }
       /**
        * The dialog gets this object as its callback, which leads to
        * resetListsCodeDialogDismissed. If there is no fragment manager the dialog is never shown
        * and nothing is reported.
        */
       private fun openCodeScreen(title: String) {
        var dialog: YTVDialogFragment = ResetListsCodeDialogFragment(
           title,
           this
       )
       viewComponent?.fragmentManager?.let {
           dialog.show(
               it,
               ResetListsCodeDialogFragment.TAG
           )
       }

    }

    /**
     * On focus gain every button's icon becomes arrow_left_dark, and the two reset buttons also
     * get black bold text. On focus loss the text goes to regular weight and white (the
     * manage-content text stays dim at 100 percent available) and the icon becomes arrow_next_non.
     * The method returns early once the view component is gone.
     */
    override fun onFocusChange(v: View?, hasfocus: Boolean) {
        if (viewComponent == null) return
        if (hasfocus) {
            when (v?.id) {
                // The manage-content and disconnect texts are not recoloured on focus gain;
                // setTextToFrame sets their colour when focus arrives through goToFrame.
                R.id.hard_disc_manage_content_button -> {
                    if (SettingsManager.getInstance().householdDiskQuota?.percentageAvailable == 100) {
                        viewComponent?.viewDataBinding?.hardDiscManageContentButtonText?.setTextColor(
                            ContextCompat.getColor(
                                v.context,
                                R.color.black_30
                            )
                        )
                    }
                    (viewComponent?.viewDataBinding as? FragmentSettingsSystemBinding)?.hardDiscManageContentButtonIcon?.setImageDrawable(
                        viewComponent?.context?.getDrawable(R.drawable.arrow_left_dark)
                    )
                }
                R.id.disconnect_user_button -> {
                    (viewComponent?.viewDataBinding as? FragmentSettingsSystemBinding)?.disconnectUserButtonIcon?.setImageDrawable(
                        viewComponent?.context?.getDrawable(R.drawable.arrow_left_dark)
                    )
                }
                R.id.factory_reset_button -> {
                    viewComponent?.viewDataBinding?.factoryResetText?.setTextColor(
                        ContextCompat.getColor(
                            v.context,
                            R.color.black
                        )
                    )
                    viewComponent?.viewDataBinding?.factoryResetText?.typeface =
                        ProfileLanguageManager.getInstance().fontManager?.bold
                    (viewComponent?.viewDataBinding as? FragmentSettingsSystemBinding)?.factoryResetButtonIcon?.setImageDrawable(
                        viewComponent?.context?.getDrawable(R.drawable.arrow_left_dark)
                    )
                }
                R.id.factory_reset_and_delete_all_button -> {
                    viewComponent?.viewDataBinding?.factoryResetAndDeleteAllText?.setTextColor(
                        ContextCompat.getColor(
                            v.context,
                            R.color.black
                        )
                    )
                    viewComponent?.viewDataBinding?.factoryResetAndDeleteAllText?.typeface =
                        ProfileLanguageManager.getInstance().fontManager?.bold
                    (viewComponent?.viewDataBinding as? FragmentSettingsSystemBinding)?.factoryResetAndDeleteAllButtonIcon?.setImageDrawable(
                        viewComponent?.context?.getDrawable(R.drawable.arrow_left_dark)
                    )
                }
            }
        } else {
            when (v?.id) {
                R.id.hard_disc_manage_content_button -> {
                    if (viewComponent != null) {
                        // This is the only place where the manage-content text is set back to
                        // white after updateDiskQuota dimmed it, so it changes only once the
                        // button loses focus.
                        if (SettingsManager.getInstance().householdDiskQuota?.percentageAvailable == 100) {
                            viewComponent?.viewDataBinding?.hardDiscManageContentButtonText?.setTextColor(
                                ContextCompat.getColor(
                                    v.context,
                                    R.color.black_30
                                )
                            )
                        } else {
                            viewComponent?.viewDataBinding?.hardDiscManageContentButtonText?.setTextColor(
                                ContextCompat.getColor(
                                    v.context,
                                    R.color.white
                                )
                            )
                        }
                        viewComponent?.viewDataBinding?.hardDiscManageContentButtonText?.typeface =
                            ProfileLanguageManager.getInstance().fontManager?.regular
                        (viewComponent?.viewDataBinding as? FragmentSettingsSystemBinding)?.hardDiscManageContentButtonIcon?.setImageDrawable(
                            viewComponent?.context?.getDrawable(R.drawable.arrow_next_non)
                        )
                    }
                }

                R.id.disconnect_user_button -> {
                    viewComponent?.viewDataBinding?.disconnectUserText?.setTextColor(
                        ContextCompat.getColor(
                            v.context,
                            R.color.white
                        )
                    )
                    viewComponent?.viewDataBinding?.disconnectUserText?.typeface =
                        ProfileLanguageManager.getInstance().fontManager?.regular
                    (viewComponent?.viewDataBinding as? FragmentSettingsSystemBinding)?.disconnectUserButtonIcon?.setImageDrawable(
                        viewComponent?.context?.getDrawable(R.drawable.arrow_next_non)
                    )
                }

                R.id.factory_reset_button -> {
                    viewComponent?.viewDataBinding?.factoryResetText?.setTextColor(
                        ContextCompat.getColor(
                            v.context,
                            R.color.white
                        )
                    )
                    viewComponent?.viewDataBinding?.factoryResetText?.typeface =
                        ProfileLanguageManager.getInstance().fontManager?.regular
                    (viewComponent?.viewDataBinding as? FragmentSettingsSystemBinding)?.factoryResetButtonIcon?.setImageDrawable(
                        viewComponent?.context?.getDrawable(R.drawable.arrow_next_non)
                    )
                }
                R.id.factory_reset_and_delete_all_button -> {
                    viewComponent?.viewDataBinding?.factoryResetAndDeleteAllText?.setTextColor(
                        ContextCompat.getColor(
                            v.context,
                            R.color.white
                        )
                    )
                    viewComponent?.viewDataBinding?.factoryResetAndDeleteAllText?.typeface =
                        ProfileLanguageManager.getInstance().fontManager?.regular
                    (viewComponent?.viewDataBinding as? FragmentSettingsSystemBinding)?.factoryResetAndDeleteAllButtonIcon?.setImageDrawable(
                        viewComponent?.context?.getDrawable(R.drawable.arrow_next_non)
                    )
                }
            }
        }
    }

    /**
     * The action is the title key given to openCodeScreen; unknown keys do nothing. Only the
     * delete-all path shows progress, and restartApp hides it again.
     */
    override fun resetListsCodeDialogDismissed(action: String) {
        when(action){
            "kDisconnectUserFromDeviceTitle" -> {
                model.disconnectDevice()
            }
            "kFactoryResetTitle" -> {
                model.factoryReset()
            }
            "kFactoryResetAndDeleteAllDataTitle" -> {
                mShowProgress.value = true
                model.factoryResetAndDeleteAllData()
            }
        }
    }
    /**
     * Passes the logout request on to the fragment; if the fragment is gone, nothing happens.
     */
    fun logoutDevice() {
        viewComponent?.logoutDevice()
    }
    /**
     * The result is sent only when something listens for IS_CODE_SUCCEED; otherwise it is dropped.
     */
    fun codeAnswer(value: Boolean) {
        if (EventsBus.getInstance().hasListeners(EventType.IS_CODE_SUCCEED)) {
            EventsBus.getInstance().notifyEvent(EventType.IS_CODE_SUCCEED, value)
        }
    }

    /**
     * CHECK_CODE data must be a String, since the cast throws on any other type; every other event
     * type is ignored.
     */
    override fun onEvent(eventType: EventType, data: Any?) {
        when (eventType) {
            EventType.CHECK_CODE -> {
                model.checkCode(data as String)
            }
            else -> {}
        }
    }

    /**
     * Returning true consumes the long press, so Android does not also deliver a normal click to
     * the button.
     */
    override fun onLongClick(view: View?): Boolean {
        onItemLongClicked()
        return true
    }
}
