package com.zenbezo.yestv.adapters

import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.ABSSeriesViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.CategoryHeaderViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.CollectionViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.ItemPageExpandedViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.MovieViewHolder
import com.zenbezo.yestv.eventbus.EventObserver
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.EndSeeMoreCell
import com.zenbezo.yestv.models.ItemPageExpandContent
import com.zenbezo.yestv.views.StickHeaderItemDecoration

class InternalSwimlaneAdapter(
    private var contentList: List<ContentTypes>,
    private val rowNumber: Int?,
    private val isCircular: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    StickHeaderItemDecoration.StickyHeaderInterface, EventObserver {

    private var mIsItemPageEpisodes = false
    private var mShowEpisodeText = false

    // A circular list reports ten times its real size so scrolling seems endless
    override fun getItemCount(): Int {
        return if (isCircular) {
            contentList.size * 10
        } else contentList.size
    }

    fun getActualPosition(position: Int): Int {
        // Folds a position in the inflated circular range back onto the real list; with 4 items,
        // position 13 maps to 1.
        return if (!isCircular) position else position % contentList.size
    }

    /**
     * Counts real content only, leaving out EndSeeMoreCell entries, so it can be lower than both
     * the list size and getItemCount.
     */
    val contentsCount: Int
        get() {
            var count = 0
            for (contentType in contentList) {
                if (contentType !is EndSeeMoreCell) {
                    count++
                }
            }
            return count
        }

    fun getItemAtPosition(position: Int): ContentTypes {
        return contentList[getActualPosition(position)]
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        when (payloads.isNotEmpty()) {
            true -> {
                // Partial update only for this specific position
                onBindUpdate(holder, position)
            }
            else -> {
                // With no payloads the base adapter falls back to the full two-argument
                // onBindViewHolder.
                super.onBindViewHolder(holder, position, payloads)
            }
        }
    }

    /**
     * Each holder refreshes only when its model field is non-null; otherwise the bound view keeps
     * its previous data.
     */
    private fun onBindUpdate(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CollectionViewHolder) {
            contentList[position].category?.let {
                holder.onBindUpdate(
                    it
                )
            }
        } else if (holder is CategoryHeaderViewHolder) {
            contentList[position].category?.let { holder.onBindUpdate(it) }
        } else if (holder is ABSSeriesViewHolder) {
            val contentType = contentList[position]
            contentType.content?.let {
                holder.onBindUpdate(
                    position,
                    it,
                    mShowEpisodeText,
                    mIsItemPageEpisodes,
                    channelContent = contentType.channelContent, rowNumber = rowNumber
                )
            }
        } else if (holder is MovieViewHolder) {
            contentList[position].content?.let { holder.onBindUpdate(it) }
        } else if (holder is ItemPageExpandedViewHolder) {
            val contentType = contentList[position]
            // Expanded holders are refreshed only when the entry is an ItemPageExpandContent,
            // since only that type carries the show.
            if (contentType is ItemPageExpandContent) {
                holder.onBindUpdate(contentType.show)
            }
        }
    }


}
