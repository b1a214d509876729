/*
 * Shows purchase products as focusable cards and reports focus and clicks back through
 * MultipleOffersAdapterCallback. Each bind fills the title, price and a description that may carry
 * an extra string from StringProvider, sets margins by position and wires listeners. A card that
 * gains focus scales up and shows the choose-and-continue label; losing focus clears the label.
 * DiffUtil matches items by short title only.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.svod_offers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.R
import com.zenbezo.yestv.databinding.ChannelOfferItemBinding
import com.zenbezo.yestv.models.PurchaseProduct
import com.zenbezo.yestv.utils.extensions.itemListScale
import com.zenbezo.yestv.utils.extensions.setConstraintLayoutMargin
import com.zenbezo.yestvsdk.managers.StringProvider

class OffersAdapter(
    private val callback: MultipleOffersAdapterCallback,
) : ListAdapter<PurchaseProduct, OffersAdapter.OffersViewHolder>(OffersDiff()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OffersViewHolder {
        val binding = ChannelOfferItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return OffersViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: OffersViewHolder,
        position: Int
    ) {
        holder.bind(getItem(position))
    }

    inner class OffersViewHolder(private val binding: ChannelOfferItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(product: PurchaseProduct) {
            setMargin()
            binding.titleText.text = product.shortTitle
            binding.price.text = product.price
            // Looks up a string whose key contains the offer id and appends it after a blank line;
            // with legal text "A" and a found string "B" the result is "A\n\nB", and with none
            // found it stays "A".
            binding.description.text = product.legalText.let {
                StringProvider.getInstance().getStringWhereKeyContainsKeyword(product.offerId)
                    ?.let { hboDisclaimer ->
                        "$it\n\n$hboDisclaimer"
                    } ?: it
            }
            // Listeners are replaced on every bind, so a recycled holder reports the product it
            // currently shows.
            binding.root.setOnClickListener {
                callback.onItemClick(product)
            }
            binding.rootContainer.setOnFocusChangeListener { _, hasFocus ->
                itemListScale(
                    binding.scaleConstraintLayoutId,
                    this.itemView,
                    hasFocus,
                    1.03f,
                    1.07f
                )
                binding.chooseAndContinue.text = if (hasFocus) {
                    StringProvider.getInstance().getString("kChooseAndContinue")
                } else {
                    ""
                }
                // bindingAdapterPosition is read when focus changes, not when bound, so the
                // reported position follows later moves of the item.
                if (hasFocus) callback.onItemFocus(bindingAdapterPosition)
            }
        }

        /**
         * Sides always get margin_48. The first card gets margin_12 on top and nothing below,
         * middle cards get margin_3 above and below, and the last card gets margin_12 below. A
         * null context makes every margin 0.
         */
        private fun setMargin() {
            val margin3 =
                binding.root.context?.resources?.getDimensionPixelSize(R.dimen.margin_3) ?: 0
            val margin48 =
                binding.root.context?.resources?.getDimensionPixelSize(R.dimen.margin_48) ?: 0
            val margin12 =
                binding.root.context?.resources?.getDimensionPixelSize(R.dimen.margin_12) ?: 0
            when {
                // Position 0 is checked first, so a list with a single card uses first-card
                // margins and has no bottom gap.
                bindingAdapterPosition == 0 -> setConstraintLayoutMargin(binding.rootContainer,
                    margin48,
                    margin12,
                    margin48,
                    0
                )
                bindingAdapterPosition > 0 && bindingAdapterPosition != itemCount - 1 -> setConstraintLayoutMargin(binding.rootContainer,
                    margin48,
                    margin3,
                    margin48,
                    margin3
                )
                else -> setConstraintLayoutMargin(binding.rootContainer,
                    margin48,
                    0,
                    margin48,
                    margin12
                )
            }
        }
    }

    interface MultipleOffersAdapterCallback {
        fun onItemFocus(position: Int)
        fun onItemClick(product: PurchaseProduct)
    }

    class OffersDiff : DiffUtil.ItemCallback<PurchaseProduct>() {
        override fun areItemsTheSame(
            oldItem: PurchaseProduct,
            newItem: PurchaseProduct
        ) = oldItem.shortTitle == newItem.shortTitle

        /**
         * Contents are compared by shortTitle alone, the same field used for identity, so two
         * products with equal titles count as the same item with the same contents.
         */
        override fun areContentsTheSame(
            oldItem: PurchaseProduct,
            newItem: PurchaseProduct
        ) = oldItem.shortTitle == newItem.shortTitle
    }
}
