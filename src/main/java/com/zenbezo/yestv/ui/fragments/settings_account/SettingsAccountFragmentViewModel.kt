/*
 * Runs a focus-driven account settings screen with two lists: a side menu of account sections, and
 * a value pane whose adapter and layout manager are swapped whenever a section gains focus
 * (packages, reset lists or devices). On a resume caused by the user it builds the adapters and
 * asks the model for devices and bookings. It listens for CHECK_CODE bus events only between
 * resume and pause. Reset actions open a code dialog whose dismissal triggers the matching model
 * reset, and a device click opens a code dialog that deletes the device on success. Layout-manager
 * callbacks move focus between panes, and mFocusedChild remembers the side menu row to return to.
 */
package com.zenbezo.yestv.ui.fragments.settings_account

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.architecture.mvvm.viewModel.LLBaseViewModel
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.SettingsDevicesAdapter
import com.zenbezo.yestv.adapters.SettingsSystemAdapter
import com.zenbezo.yestv.adapters.SettingsUIAdapter
import com.zenbezo.yestv.databinding.FragmentSettingsAccountBinding
import com.zenbezo.yestv.eventbus.EventObserver
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.models.EmptyCellSeriesSingle
import com.zenbezo.yestv.models.SettingsUIButton
import com.zenbezo.yestv.ui.fragments.dialogs.CodeDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.ResetListsCodeDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.YTVDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.packages.PackagesDialogFragment
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.utils.extensions.currentActivityOnItemClickLong
import com.zenbezo.yestv.utils.extensions.isClickable
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestv.views.layout_managers.YTVContentManagmentLayoutManager
import com.zenbezo.yestv.views.layout_managers.YTVSettingsSystemLayoutManager
import com.zenbezo.yestv.views.layout_managers.YTVSettingsUIContentLayoutManager
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.YTVDevice

/**
 * Implements the callback interfaces of its adapters, layout managers, dialogs and the event bus,
 * so each of those reports its clicks, focus moves and results back to this object.
 */
class SettingsAccountFragmentViewModel : LLBaseViewModel<SettingsAccountFragmentModel, SettingsAccountFragment>(), SettingsSystemAdapter.SettingsSystemAdapterCallback, YTVSettingsSystemLayoutManager.YTVSettingsSystemLayoutManagerCallBack, EventObserver, SettingsUIAdapter.SettingsUIAdapterCallback, YTVSettingsUIContentLayoutManager.YTVSettingsUIContentLayoutManagerCallBack, SettingsDevicesAdapter.SettingsDevicesAdapterCallback, CodeDialogFragment.CodeDialogCallback, ResetListsCodeDialogFragment.ResetListsCodeDialogCallback, YTVContentManagmentLayoutManager.YTVContentManagmentLayoutManagerCallBack {

    /**
     * The packages and devices adapters are built once and reused, while the reset-actions adapter
     * is rebuilt on each user-driven resume.
     */
    private val mSideMenuAdapter = MutableLiveData<SettingsSystemAdapter>()
    private val mContentAdapter = MutableLiveData<SettingsUIAdapter>()
    private val mDevicesAdapter = MutableLiveData<SettingsDevicesAdapter>()
    private val mPackagesAdapter = MutableLiveData<SettingsUIAdapter>()
    private val mMyDevice = MutableLiveData<YTVDevice>()
    /**
     * Kept so that focusing the devices section can reattach it. It stays null until
     * initDevicesAdapter runs with a non-null list and an attached context.
     */
    private var devicesLayoutManager: RecyclerView.LayoutManager? = null
    /**
     * Set only in goToFrame. goToSideMenu, goToDeleteMarkContent and markChosenItem read it, so
     * calling any of them before goToFrame throws UninitializedPropertyAccessException.
     */
    private lateinit var mFocusedChild: View

    override fun onViewResumed(byUserInteraction: Boolean) {
        super.onViewResumed(byUserInteraction)
        // Registration happens on every resume, even when the rest of the setup is skipped, and is
        // undone in onViewPaused.
        EventsBus.getInstance().registerEvent(EventType.CHECK_CODE, this)
        // When byUserInteraction is false, the adapters and the side menu are left exactly as they
        // were.
        if (byUserInteraction) {
            viewComponent?.activity?.isClickable(true)
            model.getDevices(false)
            initPackagesAdapter()
            initSideMenuAdapter()
            // The reset-actions adapter is replaced here on every user-driven resume, unlike the
            // packages adapter, which initPackagesAdapter builds only once.
            mContentAdapter.value = SettingsUIAdapter(model.getResetActionsList(), this)
            model.getAllBookings()
        }
    }

    override fun onViewPaused() {
        super.onViewPaused()
        EventsBus.getInstance().unregisterEvent(EventType.CHECK_CODE, this)
    }

    override fun resetListsCodeDialogDismissed(action: String) {
        // The action is the item title that openCodeScreen passed to ResetListsCodeDialogFragment.
        // Any key other than these three does nothing.
        when (action) {
            "kResetWishlistChannels" -> model.resetAllChannels()
            "kClearAllSearchHistory" -> model.resetAllSearch()
            "kResetWishlist" -> model.resetAllContent()
        }
    }

    private fun initSideMenuAdapter() {

        mSideMenuAdapter.value = SettingsSystemAdapter(model.getAccountSettingsList(), this)
        // Resolves to null when the fragment has no context, and the RecyclerView then gets a null
        // layout manager.
        val layoutmanger = viewComponent.context?.let {
            YTVSettingsSystemLayoutManager(
                it,
                viewComponent.viewDataBinding.settingsAccountRv,
                RecyclerView.VERTICAL,
                this
            )
        }
        viewComponent.viewDataBinding.settingsAccountRv.layoutManager = layoutmanger
        viewComponent.viewDataBinding.settingsAccountRv.adapter = mSideMenuAdapter.value
        // Posted so it runs after the adapter and layout manager have been applied and row 0 has
        // been laid out. Run at once, findViewByPosition(0) would find no view yet.
        YTVApp.mainHandler?.post {
            viewComponent.viewDataBinding.settingsAccountRv.layoutManager?.findViewByPosition(0)?.requestFocus()
        }
    }

    fun initDevicesAdapter(list: List<YTVDevice>?) {
        // The first call builds the adapter and its layout manager. Later non-null lists update
        // that adapter in place and replace the layout manager with one sized to the new list. A
        // null list on the first call leaves both null.
        if (mDevicesAdapter.value == null) {
            mDevicesAdapter.value = list?.let { devices ->
                // The device matching the current one is shown as the default device
                devices.forEach { it.isDefaultDevice = it.id == mMyDevice.value?.id }
                SettingsDevicesAdapter(
                    devices,
                    this
                )
            }
            viewComponent?.viewDataBinding?.settingsAccountValueRv?.let { recyclerView ->
                val layoutmanger = list?.size?.let { itemCount ->

                    viewComponent.context?.let {
                        // The list size is passed as the item count, so a list of 3 devices gives
                        // a layout manager built for 3 rows.
                        YTVContentManagmentLayoutManager(
                            it,
                            recyclerView,
                            RecyclerView.VERTICAL,
                            this@SettingsAccountFragmentViewModel,
                            itemCount
                        )
                    }
                }
                devicesLayoutManager = layoutmanger
                recyclerView.layoutManager = layoutmanger
                recyclerView.adapter = mDevicesAdapter.value
            }
        } else if (list != null) {
            // The device matching the current one is shown as the default device
            list.forEach { it.isDefaultDevice = it.id == mMyDevice.value?.id }
            // This path does not reattach the adapter. It relies on the RecyclerView still holding
            // it, or on onItemFocused("kDevices") attaching it later.
            mDevicesAdapter.value?.update(list)
            viewComponent?.viewDataBinding?.settingsAccountValueRv?.let { recyclerView ->
                val layoutmanger = list.size.let { itemCount ->

                    viewComponent.context?.let {
                        YTVContentManagmentLayoutManager(
                            it,
                            recyclerView,
                            RecyclerView.VERTICAL,
                            this@SettingsAccountFragmentViewModel,
                            itemCount
                        )
                    }
                }
                devicesLayoutManager = layoutmanger
                recyclerView.layoutManager = layoutmanger
            }
            // After an update, focus goes back to the value pane once the new layout manager is in
            // place.
            YTVApp.mainHandler?.post {
                viewComponent?.viewDataBinding?.settingsAccountValueRv?.requestFocus()
            }
        }
    }


    fun initPackagesAdapter() {
        // Later calls keep the existing adapter, so the packages list is read from the model only
        // once.
        if (mPackagesAdapter.value == null) {

            mPackagesAdapter.value = SettingsUIAdapter(model.getPackagesActionList(), this)
        }
    }

    override fun onDeviceClicked(item: YTVDevice) {
        // The second text shown in the dialog depends on whether the clicked device is the default
        // one.
        val deleteButton =
            if (item.isDefaultDevice) "kRemoveDeviceSubtitle" else "kBlockContentTypeWithPasscodeTitle"
        // An anonymous callback is used, so only success in this dialog deletes the device. This
        // class's own codeDialogDismissedAfterSucceed does nothing.
        val dialogFragment: YTVDialogFragment =
            CodeDialogFragment(
                "kRemoveDeviceTitle",
                null,
                object : CodeDialogFragment.CodeDialogCallback {
                    override fun codeDialogDismissedAfterSucceed() {
                        deleteDevice(item)
                    }

                    override fun codeDialogDismissed() {

                    }
                },
                null,
                listOf(
                    item.displayName,
                    deleteButton
                )
            )
        // When the fragment is detached, fragmentManager is null and no dialog is shown.
        viewComponent?.fragmentManager?.let {
            dialogFragment.show(
                it,
                CodeDialogFragment.TAG
            )
        }
    }

    /**
     * Called as side menu rows gain focus. The item count given to the layout manager comes from a
     * fresh model call, so it matches the adapter only while the model returns a list of the same
     * size.
     */
    override fun onItemFocused(title: String) {
        when (title) {
            "kManagePurchasesFoSubscriptionPackagesAndChannels" -> {
                viewComponent?.viewDataBinding?.settingsAccountValueRv?.let {
                    it.adapter = mPackagesAdapter.value
                    it.layoutManager = YTVSettingsUIContentLayoutManager(
                        it.context,
                        it,
                        RecyclerView.VERTICAL,
                        this,
                        model.getPackagesActionList().size
                    )
                }
            }
            "kResetWatchingLists" -> {
                viewComponent?.viewDataBinding?.settingsAccountValueRv?.let {
                    it.adapter = mContentAdapter.value
                    it.layoutManager = YTVSettingsUIContentLayoutManager(
                        it.context,
                        it,
                        RecyclerView.VERTICAL,
                        this,
                        model.getResetActionsList().size
                    )
                }
            }
            "kDevices" -> {
                // If devices never loaded, both values are null and the pane is left empty.
                viewComponent?.viewDataBinding?.settingsAccountValueRv?.let {
                    it.adapter = mDevicesAdapter.value
                    it.layoutManager = devicesLayoutManager
                }

            }
            else -> {
            }

        }
    }

    override fun goToSideMenu() {
        mFocusedChild.requestFocus()
    }

    override fun onItemClicked(item: SettingsUIButton, lastFocused: Int) {
        // The title key is resolved through StringProvider and is passed as both the first and the
        // third argument.
        AnalyticsManager.instance.logSettingsChange(
            StringProvider.getInstance().getString(item.title),
            StringProvider.getInstance()
                .getString("kSettingsTypeSubscriptionManagement"),
            StringProvider.getInstance().getString(item.title)
        )
        // The three reset keys share one code dialog flow. Titles not listed here are only logged.
        when (item.title) {
            "kResetWishlistChannels", "kClearAllSearchHistory", "kResetWishlist" -> openCodeScreen(
                item.title
            )
            "kSubscriptionPackagesAndChannels" -> openPackagesDialog()
            else -> {
            }
        }
    }


    fun openPackagesDialog() {
        val packagesDialog: YTVDialogFragment = PackagesDialogFragment()
        // Shown through childFragmentManager with the tag "packages", whereas the code dialogs use
        // fragmentManager.
        packagesDialog.show(viewComponent.childFragmentManager, "packages")

    }

    override fun onItemLongClicked() {
        // Focus is disabled before the long click is handed to the activity with the settings
        // action, position 0 and EmptyCellSeriesSingle as content.
        viewComponent?.disableFocus()
        viewComponent.activity?.currentActivityOnItemClickLong(
            position = 0,
            action = GoToAction.GoToSettings,
            content = EmptyCellSeriesSingle,
            null
        )

    }

    private fun openCodeScreen(itemId: String) {
        val dialogFragment: YTVDialogFragment =
            ResetListsCodeDialogFragment(
                itemId,
                this@SettingsAccountFragmentViewModel
            )
        viewComponent?.fragmentManager?.let {
            dialogFragment.show(
                it,
                ResetListsCodeDialogFragment.TAG
            )
        }
    }


    /**
     * Saves the side menu row that led here, moves focus to the first row of the value pane, and
     * then styles the saved row.
     */
    override fun goToFrame(title: String, view: View) {
        mFocusedChild = view
        viewComponent?.viewDataBinding?.settingsAccountValueRv?.layoutManager?.findViewByPosition(0)
            ?.requestFocus()
        markChosenItem()
    }

    private fun markChosenItem() {
        // The cast throws ClassCastException if the saved view is not a YTVTextView.
        YTVApp.mainHandler?.post {
            (mFocusedChild as YTVTextView).typeface =
                ProfileLanguageManager.instance.fontManager.bold
            (mFocusedChild as YTVTextView).setTextColor(
                ContextCompat.getColor(
                    mFocusedChild.context, R.color.white
                )
            )
        }
    }

    /**
     * Required by CodeDialogCallback, and nothing happens here because the device dialogs use
     * their own anonymous callback.
     */
    override fun codeDialogDismissed() {
    }

    fun codeAnswer(isSucceed: Boolean) {
        // The result is published only when something listens for IS_CODE_SUCCEED, so with no
        // listener it is dropped.
        if (EventsBus.getInstance().hasListeners(EventType.IS_CODE_SUCCEED))
            EventsBus.getInstance().notifyEvent(EventType.IS_CODE_SUCCEED, isSucceed)
    }

    override fun codeDialogDismissedAfterSucceed() {
    }

    private fun deleteDevice(item: YTVDevice) {
        model.deleteDevice(item)
    }

    override fun onEvent(event: EventType, param: Any?) {
        when (event) {
            EventType.CHECK_CODE -> {
                // The CHECK_CODE parameter must be a String, because any other type makes the cast
                // throw.
                model.checkCode(param as String)
            }
            else -> {
            }
        }
    }

    /**
     * Must be set before initDevicesAdapter, because the default-device flags are computed against
     * this device's id.
     */
    fun setMyDevice(ytvDevice: YTVDevice?) {
        mMyDevice.value = ytvDevice
    }

    fun logoutDevice() {
        viewComponent?.logoutDevice()
    }

    override fun goToBar() {
    }

    /**
     * Ignores the focused view and returns focus to the saved side menu row, the same as
     * goToSideMenu.
     */
    override fun goToDeleteMarkContent(focused: View) {
        mFocusedChild.requestFocus()
    }

}
