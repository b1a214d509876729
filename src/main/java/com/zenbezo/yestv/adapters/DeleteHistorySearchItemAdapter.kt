/*
 * Lists search-history entries for deletion, and a click reports the entry to the callback. Unless
 * the click counts as delete-all, the entry is also removed from the local list and the removal
 * animated. A click counts as delete-all when the entry's id is "delete_all" or when exactly two
 * entries remain. Focus styling relies on each row's first child being the name text and its
 * second being the remove icon. `didLeastOneItemDeleted` compares the current size with the size
 * at construction, plus a flag set by the last click.
 */
package com.zenbezo.yestv.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.zenbezo.yestv.R
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.models.HistoryItem
import com.zenbezo.yestv.views.YTVTextView

class DeleteHistorySearchItemAdapter(var list: MutableList<HistoryItem>, var callback: DeleteHistoryItemAdapterCallback) :
    RecyclerView.Adapter<DeleteHistorySearchItemAdapter.TextViewHolder>(), View.OnClickListener  {

    /**
     * Captured once at construction, so local removals make `list.size` differ from it.
     */
    private val originListSize = list.size
    /**
     * Overwritten on every click, so it reflects only the most recent click.
     */
    private var didAllButtonClicked = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.delete_history_search_item_layout, parent, false)
        return TextViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.count()
    }

    override fun onBindViewHolder(holder: TextViewHolder, position: Int) {
        holder.itemView.tag = list[position]
        holder.onBind(list[position])
        holder.itemView.setOnClickListener(this)
        holder.itemView.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus){
                view.elevation = 4f
                // Child 0 is the name `YTVTextView` and child 1 is the remove icon. Focus selects
                // the text, bolds it, raises the row and shows the icon.
                val textView = (view as ViewGroup).getChildAt(0)
                textView.isSelected = true
                (view.getChildAt(0) as YTVTextView).typeface = ProfileLanguageManager.getInstance().fontManager.bold
                view.getChildAt(1).visibility = View.VISIBLE
            }
            else{
                view.elevation = 0f
                (view as ViewGroup).getChildAt(0).isSelected = false
                (view.getChildAt(0) as YTVTextView).typeface = ProfileLanguageManager.getInstance().fontManager.regular
                view.getChildAt(1).visibility = View.INVISIBLE
            }
        }
    }

    override fun onClick(v: View?) {
        val historyItem = v?.tag as HistoryItem
        // With two entries left, every tap counts as delete-all. For example, tapping either entry
        // reports `deleteAll` = true and removes nothing locally.
        val isClickedDeleteAll = list.size == 2 || historyItem.id == "delete_all"
        callback.onItemClicked(historyItem, isClickedDeleteAll)
        if (!isClickedDeleteAll)
        {
            // Matches with `HistoryItem` equality and takes the last match. The result is -1 when
            // the item is no longer in the list, hence the guard below.
            val position = list.indexOfLast { item ->
                item == historyItem
            }
            if (position >= 0)
            {
                list.removeAt(position)
                notifyItemRemoved(position)
            }
        }
        // A single delete after a delete-all resets this flag, but the size difference still makes
        // `didLeastOneItemDeleted` return true.
        didAllButtonClicked = isClickedDeleteAll
    }

    inner class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var itemNameTV: YTVTextView? = null
        private var itemSelectedIV: ImageView? = null

        init {
            itemNameTV = itemView.findViewById(R.id.itemName)
            itemSelectedIV = itemView.findViewById(R.id.itemRemove)
        }

        fun onBind(item: HistoryItem){
            itemNameTV?.text = item.name
        }
    }

    interface DeleteHistoryItemAdapterCallback {
        fun onItemClicked(item: HistoryItem, deleteAll: Boolean)
    }

    /**
     * True when any row was removed locally, or when the last click was treated as delete-all.
     */
    fun didLeastOneItemDeleted() : Boolean
    {
        return list.size != originListSize || didAllButtonClicked
    }

}
