/*
 * Renders promotional purchase buttons, each with a sub-text line, and forwards clicks to a
 * PromotionalPurchaseButtonsCallback. Every visual detail comes from the model: text size,
 * padding, strings, and separate font and colour pairs for the focused and unfocused states. Focus
 * changes swap the sub-text style between those pairs. When DiffUtil finds that only the enabled
 * flag of a PromotionalPurchaseButton changed, it sends a Bundle payload. The payload overload of
 * onBindViewHolder then updates just the enabled state instead of rebinding the whole row.
 */
package com.zenbezo.yestv.adapters

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.databinding.PromotionalPurchaseButtonItemBinding
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.models.ModelPromotionalPurchaseButtonsAble
import com.zenbezo.yestv.models.PromotionalPurchaseButton
import com.zenbezo.yestv.utils.extensions.getFormattedString
import com.zenbezo.yestvsdk.managers.StringProvider

class PromotionalPurchaseButtonsAdapter(private val callback: PromotionalPurchaseButtonsCallback) :
    ListAdapter<ModelPromotionalPurchaseButtonsAble, PromotionalPurchaseButtonsAdapter.ViewHolder>(PromotionalPurchaseButtonsDiff()) {

    class PromotionalPurchaseButtonsDiff : DiffUtil.ItemCallback<ModelPromotionalPurchaseButtonsAble>() {
        companion object {
            /**
             * Bundle key under which getChangePayload stores the new enabled value. The payload
             * overload of onBindViewHolder reads the same key.
             */
            val PAYLOAD_KEY_ENABLED = "PAYLOAD_ENABLED"
        }

        /**
         * Buttons are matched by their text resource id, so two models sharing a buttonTextId
         * count as the same row.
         */
        override fun areItemsTheSame(oldItem: ModelPromotionalPurchaseButtonsAble, newItem: ModelPromotionalPurchaseButtonsAble): Boolean {
            return oldItem.buttonTextId == newItem.buttonTextId
        }

        override fun areContentsTheSame(oldItem: ModelPromotionalPurchaseButtonsAble, newItem: ModelPromotionalPurchaseButtonsAble): Boolean {
            return oldItem == newItem
        }

        /**
         * A payload is produced only when both models are PromotionalPurchaseButton and their
         * enabled flags differ. For example, true to false yields a Bundle holding false. Any
         * other change returns null, which makes RecyclerView do a full bind.
         */
        override fun getChangePayload(oldItem: ModelPromotionalPurchaseButtonsAble, newItem: ModelPromotionalPurchaseButtonsAble): Any? {
            return if (oldItem is PromotionalPurchaseButton && newItem is PromotionalPurchaseButton && oldItem.enabled != newItem.enabled) {
                bundleOf(PAYLOAD_KEY_ENABLED to newItem.enabled)
            } else null
        }
    }

    inner class ViewHolder(private val binding: PromotionalPurchaseButtonItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(model: ModelPromotionalPurchaseButtonsAble) {
            // buttonTextSizeSp is applied in scaled pixels, so it follows the user's font scale.
            // The padding values below are already in pixels.
            binding.button.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.buttonTextSizeSp)
            binding.button.text = StringProvider.getInstance().getString(model.buttonTextId)
            binding.subText.text = model.subTextId.getFormattedString(model.subTextParameter)
            // The unfocused style is applied first. The focus listener set in initListeners then
            // switches it whenever focus changes.
            setSubTextColor(model.unFocusedSubTextColor, binding.root.context)

            binding.subText.typeface =
                ProfileLanguageManager.getInstance().fontManager.getFontForType(model.unFocusedSubTextFont)

            binding.button.setPadding(
                model.buttonHorizontalPaddingPx,
                model.buttonVerticalPaddingPx,
                model.buttonHorizontalPaddingPx,
                model.buttonVerticalPaddingPx
            )

            initListeners(model)
            // Models that are not PromotionalPurchaseButton pass null here, which setEnabled
            // treats as enabled.
            setEnabled((model as? PromotionalPurchaseButton)?.enabled)
        }

        fun setEnabled(enabled: Boolean?) {
            // A null value defaults to true, so only an explicit false makes the button
            // unfocusable and disabled.
            binding.button.isFocusable = enabled ?: true
            binding.button.isEnabled = enabled ?: true
        }

        private fun initListeners(model: ModelPromotionalPurchaseButtonsAble) {
            binding.button.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    binding.subText.typeface = ProfileLanguageManager.getInstance().fontManager.getFontForType(model.focusedSubTextFont)
                    setSubTextColor(model.focusedSubTextColor, binding.root.context)
                } else {
                    binding.subText.typeface = ProfileLanguageManager.getInstance().fontManager.getFontForType(model.unFocusedSubTextFont)
                    setSubTextColor(model.unFocusedSubTextColor, binding.root.context)
                }
            }

            // The listener captures the model bound at this point. Each full bind replaces it, so
            // a click always reports the current item.
            binding.button.setOnClickListener { callback.onItemClick(model) }
        }

        /**
         * colorId is a colour resource id, not a packed colour value. It is resolved against the
         * view's context.
         */
        private fun setSubTextColor(colorId: Int, context: Context) {
            val color = context.getColor(colorId)
            binding.subText.setTextColor(color)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(PromotionalPurchaseButtonItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    /**
     * Only the first payload is examined. When it is a Bundle, the let block returns Unit rather
     * than null, so no full bind happens even if the key is absent. An empty payload list or a
     * non-Bundle payload falls through to the full bind.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        (payloads.firstOrNull() as? Bundle)?.let {
            if (it.containsKey(PromotionalPurchaseButtonsDiff.PAYLOAD_KEY_ENABLED)) {
                holder.setEnabled(it.getBoolean(PromotionalPurchaseButtonsDiff.PAYLOAD_KEY_ENABLED))
            }
        } ?: onBindViewHolder(holder, position)
    }

    interface PromotionalPurchaseButtonsCallback {
        fun onItemClick(item: ModelPromotionalPurchaseButtonsAble)
    }
}
