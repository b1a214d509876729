/*
 * Binds one expanded item-page row by wiring the embedded ItemPageExpandSessionView to the
 * adapter's RowItemsAdapterCallback and then pushing content, show and booking data into it. Data
 * enters through onBind, and user events travel back out through an anonymous callback that
 * forwards them to the adapter. The callback is installed before any content is set.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.R
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.YTVShow
import com.zenbezo.yestv.ui.fragments.quick_actions.MaskingData
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.views.ItemPageExpandSessionView
import com.zenbezo.yestvsdk.network.response.models.YTVContent

class ItemPageExpandedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
{
    /**
     * Looked up once per holder; because every use is null-safe, a layout without this id turns
     * binding into a no-op.
     */
    var itemPageExpandSessionViewId: ItemPageExpandSessionView? = itemView.findViewById(R.id.itemPageExpandSessionViewId)
    
    fun onBind(
        item: YTVContent,
        show: YTVShow?,
        callback: InternalSwimlaneAdapter.RowItemsAdapterCallback?,
        list: List<YTVContent>?
    )
    {
        // A fresh callback object replaces the previous one on every bind, so a recycled holder
        // reports only to the adapter callback from its latest bind.
        itemPageExpandSessionViewId?.let { itemPageExpandSessionView ->
            itemPageExpandSessionView.setCallback(object : ItemPageExpandSessionView.ItemPageExpandViewHolderCallback
            {
                override fun moveUpFromEpisodes()
                {
                    // adapterPosition is read when the event fires, not at bind time, so it
                    // follows later moves; it is RecyclerView.NO_POSITION (-1) once the holder is
                    // detached.
                    callback?.onItemFocus(adapterPosition, itemView)
                }
                
                override fun episodeFocused(content: YTVContent?)
                {
                    callback?.itemPageExpandEpisodeFocused(content)
                }
                
                override fun exitFromEpisodes()
                {
                }
                
                override fun onItemClick(
                    position: Int,
                    action: GoToAction,
                    content: ContentTypes,
                    view: View?
                )
                {
                    callback?.onItemClick(position, action, content, view)
                }
                
                override fun onItemLongClick(
                    position: Int,
                    action: GoToAction,
                    content: ContentTypes,
                    view: View?,
                    maskingData: MaskingData?
                )
                {
                    callback?.onItemLongClick(position, action, content, view, maskingData)
                }
                
                // A label focus is reported the same way as an episode focus, and its position
                // argument is dropped.
                override fun labelFocused(position: Int, content: YTVContent)
                {
                    callback?.itemPageExpandEpisodeFocused(content)
                }
            })
        }
        
        // Prefer the show's episode when one is available, otherwise use the item itself
        val contentForPage = YTVContentManager.instance.getEpisodeFromShow(item) ?: item
        itemPageExpandSessionViewId?.setContent(contentForPage)
        
        show?.let {
            itemPageExpandSessionViewId?.setShow(it)
        }
        
        // The list, which may be null, is passed on only for booking content; other items never
        // receive it.
        if (item.isBookingContent)
        {
            itemPageExpandSessionViewId?.setBooking(list)
        }
    }
    
    fun onBindUpdate(show: YTVShow?)
    {
    
    }
}
