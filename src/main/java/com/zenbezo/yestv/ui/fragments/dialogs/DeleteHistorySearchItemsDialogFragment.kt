/*
 * Shows a full-screen list of search-history entries that the user can delete, with an extra
 * "delete all" row placed at the top. The incoming list is changed in place and handed to
 * DeleteHistorySearchItemAdapter. The adapter reports clicks back through onItemClicked. A click
 * flagged as the last item clears the whole history and closes the dialog once that finishes. Any
 * other click removes only that entry. When the view is destroyed, the caller's callback runs if
 * entries were deleted.
 */
package com.zenbezo.yestv.ui.fragments.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

import com.zenbezo.yestv.R
import com.zenbezo.yestv.adapters.DeleteHistorySearchItemAdapter
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.managers.SearchHistoryManager
import com.zenbezo.yestv.models.HistoryItem
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.managers.StringProvider

class DeleteHistorySearchItemsDialogFragment(var itemsList: MutableList<HistoryItem>, var callBack: DeleteHistorySearchItemsDialogCallback, var audienceState: AudienceState) : FullScreenDialogFragment(),
    DeleteHistorySearchItemAdapter.DeleteHistoryItemAdapterCallback {

    private var mRecyclerView: RecyclerView? = null
    private var title: YTVTextView? = null
    /**
     * Wrapped in MutableLiveData; onDestroyView reads its value to decide whether the caller is
     * notified.
     */
    var mAdapter = MutableLiveData<DeleteHistorySearchItemAdapter>()

    companion object{
        val TAG: String = DeleteHistorySearchItemsDialogFragment::class.java.simpleName
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_fragment_delete_history_search_items, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adults get the adults theme; any other audience state falls back to the kids theme.
        if(audienceState == AudienceState.adults) {
            setStyle(STYLE_NO_TITLE, R.style.DeleteHistoryAdults)
        } else {
            setStyle(STYLE_NO_TITLE, R.style.DeleteHistoryKids)
        }
    }

    override fun initViews(view: View) {
        mRecyclerView = view.findViewById(R.id.items_rv)
        title = view.findViewById(R.id.title)
        title?.let {
            it.text = StringProvider.getInstance().getString("kSearchHistoryCleanHistoryTitle")
        }
        initAdapter()
        mRecyclerView?.requestFocus()
    }

    override fun initListeners() {
    }

    override fun initViewContent() {
    }

    private fun initAdapter() {
        val removeAllHistoryItem = HistoryItem("delete_all", StringProvider.getInstance().getString("kSearchHistoryCleanAllHistoryTitle"), "")
        // The list is shared and changed in place, so this check keeps a repeated call from adding
        // a second row: [a, b] becomes [delete_all, a, b], and a later call sees delete_all first
        // and leaves it.
        if(itemsList.firstOrNull()?.id != "delete_all") {
            itemsList?.add(0, removeAllHistoryItem)
        }
        mAdapter.value = DeleteHistorySearchItemAdapter(itemsList, this)
        mRecyclerView?.adapter = mAdapter.value
    }

    override fun onItemClicked(item: HistoryItem, isLastItemClicked: Boolean) {
        if(isLastItemClicked) {
            // The dialog is dismissed only in the completion callback, after the history is
            // cleared; removing a single item leaves the dialog open.
            SearchHistoryManager.getInstance().removeAllSearchHistory {
                dismiss()
            }
        } else {
            SearchHistoryManager.getInstance().removeFromSearchHistory(item)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The callback runs when no adapter was ever set, or when the adapter reports at least one
        // deletion; closing without deleting anything sends nothing.
        if(mAdapter?.value == null || (mAdapter.value?.didLeastOneItemDeleted() == true)) {
            callBack?.let {
                it.deleteHistorySearchItemsDialogDismissed()
            }
        }
    }

    interface DeleteHistorySearchItemsDialogCallback {
        fun deleteHistorySearchItemsDialogDismissed()
    }
}
