/*
 * Lists promotional terms, each shown as an icon next to text. The text is formatted from a term
 * resource with its parameter. When the model carries an error, a coloured error line is appended
 * below the term. After the text is set, the holder re-anchors the text view to the icon when it
 * spans more than one line. Otherwise it restores the constraints captured from the inflated
 * layout.
 */
package com.zenbezo.yestv.adapters

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.databinding.PromotionalTermItemBinding
import com.zenbezo.yestv.models.ModelTermsAble
import com.zenbezo.yestv.utils.extensions.getFormattedString
import com.zenbezo.yestvsdk.managers.StringProvider

class PromotionalTermsAdapter :
    ListAdapter<ModelTermsAble, PromotionalTermsAdapter.ViewHolder>(PromotionalTermsDiff()) {

    class PromotionalTermsDiff : DiffUtil.ItemCallback<ModelTermsAble>() {
        /**
         * The icon resource is used as the row identity, so two terms with the same icon are
         * treated as the same item.
         */
        override fun areItemsTheSame(oldItem: ModelTermsAble, newItem: ModelTermsAble): Boolean {
            return oldItem.icon == newItem.icon
        }

        override fun areContentsTheSame(oldItem: ModelTermsAble, newItem: ModelTermsAble): Boolean {
            return oldItem.icon == newItem.icon &&
                    oldItem.error == newItem.error &&
                    oldItem.term == newItem.term &&
                    oldItem.termParameter == newItem.termParameter
        }
    }

    inner class ViewHolder(private val binding: PromotionalTermItemBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The inflated constraints are captured once per holder, so the single-line branch of bind
         * can restore them after a multi-line item changed them. If the params are not
         * ConstraintLayout params, UNSET is used.
         */
        private val defaultTopToTop = (binding.text.layoutParams as? ConstraintLayout.LayoutParams)?.topToTop
            ?: ConstraintLayout.LayoutParams.UNSET
        private val defaultRightToLeft = (binding.text.layoutParams as? ConstraintLayout.LayoutParams)?.rightToLeft
            ?: ConstraintLayout.LayoutParams.UNSET

        fun bind(model: ModelTermsAble) {
            binding.text.text = model.term.getFormattedString(model.termParameter)
            // An empty error string adds nothing. Otherwise the error is appended after the term,
            // for example "term" followed by a newline and then the resolved error.
            if (model.error.isNotEmpty()) {
                binding.text.append(getSpannableError(model.error))
            }

            binding.icon.let {
                it.setImageDrawable(it.context.getDrawable(model.icon))
            }

            // Multi-line text is re-anchored to the icon
            if (binding.text.lineCount > 1) {
                val params = binding.text.layoutParams as? ConstraintLayout.LayoutParams
                params?.topToTop = binding.icon.id
                params?.rightToLeft = binding.icon.id
                binding.text.layoutParams = params
            } else {
                // Recycled holders may still carry the icon anchoring from a multi-line item, so
                // the default constraints are reapplied here.
                val params = binding.text.layoutParams as? ConstraintLayout.LayoutParams
                params?.topToTop = defaultTopToTop
                params?.rightToLeft = defaultRightToLeft
                binding.text.layoutParams = params
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(PromotionalTermItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }


    /**
     * error is a string key resolved through StringProvider. The leading newline puts it on its
     * own line. The colour span covers the whole string, and if YTVApp.appContext is null the text
     * is returned without colour.
     */
    private fun getSpannableError(error: String): Spannable {
        return SpannableString("\n${StringProvider.getInstance().getString(error)}").also {
            YTVApp.appContext?.let { appContext ->
                val color = ContextCompat.getColor(appContext, R.color.numeric_keypad_error_text_color)
                it.setSpan(ForegroundColorSpan(color), 0, it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }
}
