/*
 * Renders a breadcrumb trail from BreadCrumbItem lists submitted to a ListAdapter, which diffs
 * them with BreadCrumbItemDiff. Each cell shows either a logo or the title text, followed by a
 * separator unless the item is last. The logo, text colour and separator drawable depend on isLast
 * and on the audience state read from YTVContentManager at bind time.
 */
package com.zenbezo.yestv.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.utils.extensions.isYesPlusTab
import com.zenbezo.yestv.views.YTVTextView

class BreadCrumbsAdapter : ListAdapter<BreadCrumbItem, BreadCrumbsAdapter.BreadCrumbViewHolder>(
    BreadCrumbItemDiff()
) {
    /**
     * Items match by index alone, so a title change at the same index counts as a content change,
     * not a replacement. Contents compare every field through the data class equals.
     */
    class BreadCrumbItemDiff : DiffUtil.ItemCallback<BreadCrumbItem>() {
        override fun areItemsTheSame(oldItem: BreadCrumbItem, newItem: BreadCrumbItem): Boolean {
            return oldItem.index == newItem.index
        }

        override fun areContentsTheSame(oldItem: BreadCrumbItem, newItem: BreadCrumbItem): Boolean {
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BreadCrumbViewHolder {
        return BreadCrumbViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.bread_crumbs_cell_layout, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BreadCrumbViewHolder, position: Int) {
        holder.onBind(position)
    }

    inner class BreadCrumbViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val breadCrumbName: YTVTextView = itemView.findViewById(R.id.tv_bread_crumb_title)
        private val breadCrumbLogo: ImageView = itemView.findViewById(R.id.iv_tab_logo)
        private val separator: ImageView = itemView.findViewById(R.id.iv_separator)
        fun onBind(position: Int) {
            val item = getItem(position)
            // Titles passing isYesPlusTab get the logo instead of text. Both branches set the
            // visibility of both views, so a recycled cell never keeps the other mode showing.
            if (item.title.isYesPlusTab()) {
                setBreadCrumbLogoUI(item)
            } else {
                setBreadCrumbTextUI(item)
            }
            //separator
            setSeparator(item)
        }

        private fun setSeparator(item: BreadCrumbItem) {
            separator.visibility = if (item.isLast) View.GONE else View.VISIBLE
            // When the separator is hidden, its previous drawable is left in place, since it
            // cannot be seen.
            if (separator.visibility == View.VISIBLE) {
                val separatorResource = when (YTVContentManager.instance.audienceState) {
                    AudienceState.kids -> R.drawable.bread_crumbs_separator_kids
                    else -> R.drawable.bread_crumbs_separator
                }
                separator.setImageResource(separatorResource)
            }
        }

        private fun setBreadCrumbLogoUI(item: BreadCrumbItem) {
            breadCrumbName.visibility = View.GONE
            breadCrumbLogo.visibility = View.VISIBLE
            // The last crumb gets yes_white_logo and earlier ones get yes_white_40_logo, matching
            // the last-versus-other split used for text colour.
            if (item.isLast) {
                breadCrumbLogo.setImageResource(R.drawable.yes_white_logo)
            } else {
                breadCrumbLogo.setImageResource(R.drawable.yes_white_40_logo)
            }

        }

        private fun setBreadCrumbTextUI(item: BreadCrumbItem) {
            breadCrumbName.visibility = View.VISIBLE
            breadCrumbLogo.visibility = View.GONE
            breadCrumbName.text = item.title
            //text color
            if (item.isLast) {
                val last = when (YTVContentManager.instance.audienceState) {
                    AudienceState.kids -> R.color.gray_585858
                    else -> R.color.white
                }
                // If the app context is null the method returns early, leaving the new title in
                // whatever colour the recycled view last had.
                breadCrumbName.setTextColor(YTVApp.appContext?.getColor(last) ?: return)

            } else {
                val other = when (YTVContentManager.instance.audienceState) {
                    AudienceState.kids -> R.color.grey_b1
                    else -> R.color.white_40
                }
                breadCrumbName.setTextColor(YTVApp.appContext?.getColor(other) ?: return)
            }
        }
    }
}
