/*
 * Shows PackageWrapper entries as focusable settings rows and passes the clicked entry to the
 * constructor callback. ListAdapter diffs each submitted list with PackageDiff: offerId decides
 * whether two entries are the same row, and data-class equality decides whether that row is
 * rebound. On each bind the holder sets the title and icon rotation, then attaches listeners.
 * Those listeners restyle the row as focus moves and report the row's current item on click. Fonts
 * and rotation come from the shared ProfileLanguageManager instance.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.packages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.R
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.views.YTVTextView

/**
 * The callback is stored once and shared by every holder.
 */
class PackagesAdapter(private val callback: ((PackageWrapper) -> Unit)) :
    ListAdapter<PackageWrapper, PackagesAdapter.PackageViewHolder>(PackageDiff()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PackageViewHolder {
        // Inflated with attachToRoot false, so RecyclerView adds the row to the parent itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.settings_ui_expand_item_layout, parent, false)
        return PackageViewHolder(view)
    }

    override fun onBindViewHolder(holder: PackageViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    class PackageDiff : DiffUtil.ItemCallback<PackageWrapper>() {
        override fun areItemsTheSame(
            oldItem: PackageWrapper,
            newItem: PackageWrapper
        ): Boolean {
            // An edited name under the same offerId counts as an update to one row, not as a
            // removal plus an insertion.
            return oldItem.offerId == newItem.offerId
        }

        override fun areContentsTheSame(
            oldItem: PackageWrapper,
            newItem: PackageWrapper
        ): Boolean {
            // Data-class equals compares all five fields, so any difference rebinds the row.
            return oldItem == newItem
        }

    }

    /**
     * Inner, so the click listener can reach the adapter's callback.
     */
    inner class PackageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val titleTV = view.findViewById<YTVTextView>(R.id.ui_button_title)
        private val valueTV = view.findViewById<YTVTextView>(R.id.ui_button_value)
        private val icon = view.findViewById<ImageView>(R.id.ui_button_icon)

        fun bind(packageWrapper: PackageWrapper) {
            // Starts from the unfocused background because the holder may be recycled from a
            // focused row.
            itemView.background =
                itemView.context.getDrawable(R.drawable.background_settings_button_non)

            titleTV.text = packageWrapper.name
            // Hidden for every row, though the focus listener still sets its color.
            valueTV.visibility = View.GONE

            icon.rotation =
                ProfileLanguageManager.instance.currentProfileLanguage.rotationTransformation

            // Listeners are rebound on each bind, so a recycled holder reports its new item and
            // not the one it showed before.
            bindListeners(packageWrapper)
        }

        private fun bindListeners(wrapper: PackageWrapper) {
            itemView.setOnFocusChangeListener { _, hasFocus ->
                when {
                    // Gaining focus switches to the focused background, the image_button_text
                    // color, a bold font and the dark left arrow. Losing focus restores white
                    // regular text and the next arrow.
                    hasFocus -> {
                        itemView.background =
                            itemView.context.getDrawable(R.drawable.background_settings_item_focused)
                        titleTV.setTextColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.image_button_text
                            )
                        )
                        titleTV.typeface = ProfileLanguageManager.instance.fontManager.bold
                        valueTV.setTextColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.black_2650
                            )
                        )
                        icon.setImageDrawable(icon.context?.getDrawable(R.drawable.arrow_left_dark))

                    }
                    else -> {
                        itemView.background =
                            itemView.context.getDrawable(R.drawable.background_settings_button_non)
                        titleTV.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                        titleTV.typeface = ProfileLanguageManager.instance.fontManager.regular
                        valueTV.setTextColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.white_50
                            )
                        )
                        icon.setImageDrawable(icon.context?.getDrawable(R.drawable.arrow_next_non))
                    }
                }
            }

            itemView.setOnClickListener {
                callback.invoke(wrapper)
            }

        }
    }

}
