/*
 * Drives a settings screen that lists bookings after combineBySeason, shows disk-quota usage and
 * lets the user delete marked items or all of them. On resume it shows the loader and asks the
 * model for bookings; onAllBookingsReceived then reads them back from the YTVContentManager
 * singleton, fills the disk and count labels, wires both delete buttons, registers for
 * DELETE_CONTENT, builds the list and hides the loader. Adapter selections land in mSelectedList
 * and mMarkedList, a delete button picks the target set into mMarkedList and opens
 * DeleteContentDialogFragment, and a DELETE_CONTENT event asks the model to delete whatever
 * mMarkedList then holds. deleteDone reloads bookings and either rebuilds the screen with the
 * selection cleared or backs out when none remain.
 */
package com.zenbezo.yestv.ui.fragments.settings_content_managment

import android.graphics.drawable.AnimationDrawable
import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

import com.zenbezo.architecture.mvvm.viewModel.LLBaseViewModel
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.ContentManagementAdapter
import com.zenbezo.yestv.databinding.FragmentContentManagmentBinding
import com.zenbezo.yestv.eventbus.EventObserver
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ContentManagmentItem
import com.zenbezo.yestv.models.EmptyCellSeriesSingle
import com.zenbezo.yestv.ui.fragments.dialogs.DeleteContentDialogFragment
import com.zenbezo.yestv.utils.combineBySeason
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.extensions.currentActivityOnItemClickLong
import com.zenbezo.yestv.utils.extensions.getFormattedString
import com.zenbezo.yestv.utils.extensions.isClickable
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestv.views.layout_managers.YTVContentManagmentLayoutManager

/**
 * Serves as callback for the layout manager (focus moves, jump to the delete button), the adapter
 * (selection changes, long press), the event bus and the two delete buttons' focus and long-click
 * listeners; each reaches its views through viewComponent's binding cast to
 * FragmentContentManagmentBinding.
 */
class ContentManagmentFragmentViewModel : LLBaseViewModel<ContentManagmentFragmentModel, ContentManagmentFragment>(),
    YTVContentManagmentLayoutManager.YTVContentManagmentLayoutManagerCallBack, View.OnFocusChangeListener,
    ContentManagementAdapter.ContentManagementAdapterCallback, EventObserver, View.OnLongClickListener {
    private var mLoaderAnimation: AnimationDrawable? = null
    /**
     * Null when the manager holds no bookings; re-read in onAllBookingsReceived and deleteDone, it
     * feeds the adapter, the layout manager's item count, the delete-all count label and the
     * delete-all target set.
     */
    var list = YTVContentManager.getInstance().bookings?.combineBySeason()
    /**
     * The set a confirmed delete removes: onItemClicked and deleteMarkedContentClicked put the
     * selection here, deleteAllContentClicked puts the whole list here. It also picks the mark
     * button's title colour when that button loses focus.
     */
    private var mMarkedList = MutableLiveData<List<ContentManagmentItem>>()
    /**
     * Last selection reported by the adapter; it stays separate from mMarkedList, so delete-all
     * replacing mMarkedList leaves it intact for deleteMarkedContentClicked to restore.
     */
    private var mSelectedList: List<ContentManagmentItem> = mutableListOf()
    private var mDeleteMarkItemsTitleText: YTVTextView? = null

    init {
        // Starts non-null so the focus-loss branch of onFocusChange runs its colour lambda and
        // picks the dimmed colour before any selection exists.
        mMarkedList.value = mutableListOf()
        mDeleteMarkItemsTitleText =
            (viewComponent?.viewDataBinding as FragmentContentManagmentBinding?)?.deleteMarkItemsTitleText
    }

    /**
     * Runs on every resume, so returning to the screen refetches bookings; startLoader shows the
     * progress bar, and stopLoader at the end of onAllBookingsReceived reverses it.
     */
    override fun onViewResumed(resumed: Boolean) {
        super.onViewResumed(resumed)
        if (resumed) {
            viewComponent?.activity?.isClickable(true)
            startLoader()
            model?.getAllBookings()
        }
    }

    /**
     * Takes no arguments and re-reads bookings from the YTVContentManager singleton, so it must
     * run after getAllBookings has stored them there. viewComponent is dereferenced without null
     * checks here, so it must be set when this runs.
     */
    fun onAllBookingsReceived() {
        list = YTVContentManager.getInstance().bookings?.combineBySeason()
        // Usage and free percentage come from SettingsManager's householdDiskQuota at call time;
        // deleteDone repeats these two assignments after a delete.
        SettingsManager.getInstance().householdDiskQuota.percentageUsed.let {
            (viewComponent.viewDataBinding as FragmentContentManagmentBinding).hardDiscProgressBar.progress =
                it
        }
        (viewComponent.viewDataBinding as FragmentContentManagmentBinding).hardDiscFreeSpace.text =
            "kFreePercentageMemoryForSavingContent".getFormattedString(
                SettingsManager.getInstance().householdDiskQuota.percentageAvailable
            )
        (viewComponent.viewDataBinding as FragmentContentManagmentBinding).deleteAllItemsSizeText.text =
            list?.size?.toString() ?: "null"
        (viewComponent.viewDataBinding as FragmentContentManagmentBinding).deleteMarkItemsButton.onFocusChangeListener =
            this
        (viewComponent.viewDataBinding as FragmentContentManagmentBinding).deleteAllItemsButton.onFocusChangeListener =
            this

        (viewComponent.viewDataBinding as FragmentContentManagmentBinding).deleteMarkItemsButton.setOnLongClickListener(
            this
        )
        (viewComponent.viewDataBinding as FragmentContentManagmentBinding).deleteAllItemsButton.setOnLongClickListener(
            this
        )

        // From here on DELETE_CONTENT events reach onEvent; onCleared removes the registration.
        EventsBus.getInstance().registerEvent(EventType.DELETE_CONTENT, this)

        // Runs after list was re-read above, so the adapter and layout manager see the fresh
        // bookings.
        initSideMenuAdapter()

        stopLoader()
    }

    override fun onCleared() {
        super.onCleared()
        // Tied to the view model's end of life, matching the registration in
        // onAllBookingsReceived.
        EventsBus.getInstance().unregisterEvent(EventType.DELETE_CONTENT, this);
    }

    /**
     * Builds a new adapter and layout manager on every call, replacing the previous ones; a null
     * list gives a null adapter and an item count of 0, and a missing context gives a null layout
     * manager.
     */
    private fun initSideMenuAdapter() {
        val adapter = list?.let { ContentManagementAdapter(it, this) }

        val layoutManager = viewComponent.context?.let {
            YTVContentManagmentLayoutManager(
                it,
                (viewComponent.viewDataBinding as FragmentContentManagmentBinding).contentRv,
                RecyclerView.VERTICAL,
                this,
                list?.size ?: 0
            )
        }

        (viewComponent.viewDataBinding as FragmentContentManagmentBinding).contentRv.layoutManager =
            layoutManager;
        (viewComponent.viewDataBinding as FragmentContentManagmentBinding).contentRv.adapter = adapter;

        // Posted so the request runs after the current message, once the RecyclerView has had a
        // chance to lay out rows; if the first row is still not attached, findViewByPosition
        // returns null and focus stays where it was.
        YTVApp.getMainHandler()?.post {
            (viewComponent.viewDataBinding as FragmentContentManagmentBinding).contentRv.layoutManager?.findViewByPosition(
                0
            )?.requestFocus()
        }
    }

    /**
     * Called by the layout manager; the focused view is ignored and focus always jumps to the
     * delete-marked button.
     */
    override fun goToDeleteMarkContent(focused: View) {
        (viewComponent.viewDataBinding as FragmentContentManagmentBinding).deleteMarkItemsButton.requestFocus()
    }

    /**
     * Copies the adapter's last selection back into mMarkedList, since an earlier delete-all click
     * may have replaced it with the whole list. With three items selected the dialog opens for 3
     * with isAllContent false; with none selected no dialog opens.
     */
    fun deleteMarkedContentClicked(view: View) {
        mMarkedList.value = mSelectedList
        if ((mMarkedList.value?.size ?: 0) > 0) {
            openDeleteContentScreen(mMarkedList.value?.size ?: 0, false)
        }
    }

    /**
     * Unlike the marked path, this opens the dialog even when list is empty or null, with a count
     * of 0, and points mMarkedList at every booking.
     */
    fun deleteAllContentClicked(view: View) {
        mMarkedList.value = list
        openDeleteContentScreen(list?.size ?: 0, true)
    }

    /**
     * The dialog gets only the count and the all flag; the items to delete stay in mMarkedList for
     * onEvent. Nothing is shown when viewComponent has no fragmentManager.
     */
    private fun openDeleteContentScreen(contentsAmount: Int, isAllContent: Boolean) {
        val deleteContentDialog =
            DeleteContentDialogFragment(
                contentsAmount,
                isAllContent
            )
        viewComponent.fragmentManager?.let {
            deleteContentDialog.show(
                it,
                DeleteContentDialogFragment.TAG
            )
        }

    }

    /**
     * Handles only the two delete buttons. Gaining focus makes the button's title bold in
     * image_button_text and its size label black_50; losing focus restores the regular font,
     * white_50 for the size label and white for the title, except the mark title, which depends on
     * mMarkedList. Other view ids change nothing.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        viewComponent?.let {
            if (hasFocus) {
                when (v?.id) {
                    R.id.delete_mark_items_button -> {
                        viewComponent?.viewDataBinding.let {
                            (it as FragmentContentManagmentBinding?)?.deleteMarkItemsTitleText
                        }?.typeface = ProfileLanguageManager.getInstance().fontManager.bold
                        YTVApp.getAppContext()?.getColor(R.color.image_button_text)?.let {
                            (viewComponent?.viewDataBinding as FragmentContentManagmentBinding?)?.deleteMarkItemsTitleText?.setTextColor(
                                it
                            )
                        }
                        YTVApp.getAppContext()?.getColor(R.color.black_50)?.let {
                            (viewComponent?.viewDataBinding as FragmentContentManagmentBinding?)?.deleteMarkItemsSizeText?.setTextColor(
                                it
                            )
                        }
                    }
                    R.id.delete_all_items_button -> {
                        viewComponent?.viewDataBinding.let {
                            (it as FragmentContentManagmentBinding?)?.deleteAllItemsTitleText
                        }?.typeface = ProfileLanguageManager.getInstance().fontManager.bold
                        YTVApp.getAppContext()?.getColor(R.color.image_button_text)?.let {
                            (viewComponent?.viewDataBinding as FragmentContentManagmentBinding?)?.deleteAllItemsTitleText?.setTextColor(
                                it
                            )
                        }
                        YTVApp.getAppContext()?.getColor(R.color.black_50)?.let {
                            (viewComponent?.viewDataBinding as FragmentContentManagmentBinding?)?.deleteAllItemsSizeText?.setTextColor(
                                it
                            )
                        }
                    }
                }
            } else {
                when (v?.id) {
                    R.id.delete_mark_items_button -> {
                        viewComponent?.viewDataBinding.let {
                            (it as FragmentContentManagmentBinding?)?.deleteMarkItemsTitleText
                        }?.typeface = ProfileLanguageManager.getInstance().fontManager.regular

                        // Title stays dimmed while nothing is marked
                        mMarkedList.value?.let {
                            // Two marked items give white and none gives white_30; after
                            // deleteAllContentClicked mMarkedList holds the whole list, which also
                            // gives white. A null value skips the colour change.
                            if (it.isNotEmpty()) {
                                R.color.white
                            } else {
                                R.color.white_30
                            }
                        }?.let { YTVApp.getAppContext()?.getColor(it) }?.let {
                            (viewComponent?.viewDataBinding as FragmentContentManagmentBinding?)?.deleteMarkItemsTitleText?.setTextColor(
                                it
                            )
                        }
                        YTVApp.getAppContext()?.getColor(R.color.white_50)?.let {
                            (viewComponent?.viewDataBinding as FragmentContentManagmentBinding?)?.deleteMarkItemsSizeText?.setTextColor(
                                it
                            )
                        }
                    }
                    R.id.delete_all_items_button -> {
                        viewComponent?.viewDataBinding.let {
                            (it as FragmentContentManagmentBinding?)?.deleteAllItemsTitleText
                        }?.typeface = ProfileLanguageManager.getInstance().fontManager.regular
                        YTVApp.getAppContext()?.getColor(R.color.white)?.let {
                            (viewComponent?.viewDataBinding as FragmentContentManagmentBinding?)?.deleteAllItemsTitleText?.setTextColor(
                                it
                            )
                        }
                        YTVApp.getAppContext()?.getColor(R.color.white_50)?.let {
                            (viewComponent?.viewDataBinding as FragmentContentManagmentBinding?)?.deleteAllItemsSizeText?.setTextColor(
                                it
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses nullable casts, so it does nothing when viewComponent or its binding is null.
     */
    fun stopLoader() {
        (viewComponent?.viewDataBinding as FragmentContentManagmentBinding?)?.androidProgressBarId?.visibility =
            View.GONE
        (viewComponent?.viewDataBinding as FragmentContentManagmentBinding?)?.contentRv?.visibility =
            View.VISIBLE
    }

    /**
     * Touches only the progress bar; contentRv keeps its visibility until stopLoader.
     */
    fun startLoader() {
        (viewComponent?.viewDataBinding as FragmentContentManagmentBinding?)?.androidProgressBarId?.visibility =
            View.VISIBLE
    }

    /**
     * Receives the whole current selection, not a single item; the parameter list shadows the
     * class property. Three marked items set the size label to 3 and the title to white; an empty
     * selection clears the label and dims the title to white_30.
     */
    override fun onItemClicked(list: List<ContentManagmentItem>) {
        (viewComponent?.viewDataBinding as FragmentContentManagmentBinding?)?.deleteMarkItemsSizeText?.let {
            // takeIf runs on the view model itself, yielding it when the selection is non-empty
            // and null otherwise, which the elvis turns into an empty string.
            it.text = takeIf { list.isNotEmpty() }?.run { list.size.toString() } ?: ""
        }
        YTVApp.getAppContext()
            ?.getColor(if (list.isNotEmpty()) R.color.white else R.color.white_30)?.let {
            (viewComponent?.viewDataBinding as FragmentContentManagmentBinding?)?.deleteMarkItemsTitleText?.setTextColor(
                it
            )
        }
        mSelectedList = list
        mMarkedList.value = list
    }

    /**
     * Also reached through onLongClick on either delete button. Focus is disabled on the view
     * component before the activity extension gets the GoToSettings action with
     * EmptyCellSeriesSingle.
     */
    override fun onLongItemClicked() {
        viewComponent?.disableFocus()
        viewComponent.activity?.currentActivityOnItemClickLong(
            0,
            GoToAction.GoToSettings,
            EmptyCellSeriesSingle,
            null
        )
    }

    /**
     * NO_POSITION (-1) means the focused view has no adapter position, so no scroll is attempted.
     */
    override fun onFocus(position: Int) {
        if (position != RecyclerView.NO_POSITION) {
            (viewComponent.viewDataBinding as FragmentContentManagmentBinding).contentRv.smoothScrollToPosition(
                position
            )
        }
    }

    /**
     * eventType and params are ignored: any event delivered here deletes the current mMarkedList,
     * which is the selection or the whole list depending on which of onItemClicked,
     * deleteMarkedContentClicked or deleteAllContentClicked ran last.
     */
    override fun onEvent(eventType: EventType, params: Any?) {
        mMarkedList.value?.let { markedList ->
            model?.deletedSelectedBookings(markedList)
        }
    }

    /**
     * A null list counts as not empty: null?.isEmpty() is null and null != true holds, so the
     * screen is rebuilt; only an empty list takes the exit path.
     */
    fun deleteDone() {
        list = YTVContentManager.getInstance().bookings?.combineBySeason()
        // Leave the screen once nothing is left to manage
        if (list?.isEmpty() != true) {
            initSideMenuAdapter()
            SettingsManager.getInstance().householdDiskQuota.percentageUsed.let {
                (viewComponent.viewDataBinding as FragmentContentManagmentBinding).hardDiscProgressBar.progress =
                    it
            }
            (viewComponent.viewDataBinding as FragmentContentManagmentBinding).hardDiscFreeSpace.text =
                "kFreePercentageMemoryForSavingContent".getFormattedString(
                    SettingsManager.getInstance().householdDiskQuota.percentageAvailable
                )
            viewComponent?.viewDataBinding.let {
                (it as FragmentContentManagmentBinding?)?.deleteMarkItemsSizeText?.text = ""
            }
            // Both fields are reset, so a later DELETE_CONTENT event hands the model an empty list
            // rather than the removed items.
            mSelectedList = mutableListOf()
            mMarkedList.value = mSelectedList
            (viewComponent.viewDataBinding as FragmentContentManagmentBinding).deleteAllItemsSizeText.text =
                (list?.size ?: null).toString()
            // Main-handler posts run in order, so this runs after the focus request that
            // initSideMenuAdapter just queued. Any repaint of this title by the focus-loss branch
            // of onFocusChange is then overridden with the dimmed colour.
            YTVApp.getMainHandler()?.post {
                YTVApp.getAppContext()?.getColor(R.color.white_30)
                    ?.let {
                        (viewComponent?.viewDataBinding as FragmentContentManagmentBinding?)?.deleteMarkItemsTitleText?.setTextColor(
                            it
                        )
                    }
            }
            return
        }

        viewComponent.onBackPressed()
        viewComponent.activity?.onBackPressed()
    }

    /**
     * Returning true consumes the long press, so Android does not also perform a click on the
     * button.
     */
    override fun onLongClick(v: View?): Boolean {
        onLongItemClicked()
        return true
    }
}
