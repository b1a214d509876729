package com.zenbezo.yestv.adapters

import android.os.Handler
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.enums.ListType
import com.zenbezo.yestv.eventbus.EventObserver
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.utils.extensions.getListType
import com.zenbezo.yestv.views.StickHeaderItemDecoration
import com.zenbezo.yestvsdk.enums.SortingType

class InternalSwimlaneAdapter(
    var contentList: List<ContentTypes>,
    var callback: RowItemsAdapterCallback,
    private val spanCount: Int,
    private val sortCall:SortItemsAdapterCallback? = null,
    private val rowNumber:Int? = null,
    private val ignoreShopOnGoToAction : Boolean = false,
    private val isCircular:Boolean = false,
    private val isSticky:Boolean? = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    StickHeaderItemDecoration.StickyHeaderInterface,
    EventObserver {

    /**
     * The no-argument Handler binds to the current thread's Looper, so this adapter must be
     * created on a thread that has one, such as the main thread.
     */
    val handler = Handler()
    private var expandRunnable: Runnable? = null
    private var expandChannelRunnable: Runnable? = null

    var mRecyclerView: RecyclerView? = null
    /**
     * Computed once from the initial list; assigning a new contentList later does not update it.
     */
    var listType: ListType? = contentList.getListType()
    var mIsItemPageEpisodes = false
    var mShowEpisodeText = false
    var isVerticalGrid: Boolean = false
    var operationPending = false //if operation pending new operation ignored (with delay)

    fun setVertical(isVerticalGrid: Boolean) {
        this.isVerticalGrid = isVerticalGrid
    }

    fun setIsItemPageEpisodes(mIsItemPageEpisodes: Boolean) {
        this.mIsItemPageEpisodes = mIsItemPageEpisodes
    }

    fun setShowEpisodeText(mShowEpisodeText: Boolean) {
        this.mShowEpisodeText = mShowEpisodeText
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
        // Removes the default item animations so list changes are shown without fade or move
        // transitions.
        mRecyclerView?.itemAnimator = null
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Dropping the reference keeps the adapter from holding on to a detached RecyclerView.
        mRecyclerView = null
    }



    interface SortItemsAdapterCallback{
        fun onSortChanged(sortingType: SortingType?)

        fun onViewGotFocused()

        fun onItemLongClicked()
    }

}
