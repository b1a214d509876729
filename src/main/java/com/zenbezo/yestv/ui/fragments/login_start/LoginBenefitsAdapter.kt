/*
 * Displays a list of benefit rows, each an icon beside formatted text, in a RecyclerView that
 * receives data through ListAdapter's submitList. BenefitsDiff treats the icon resource as an
 * item's identity and compares all four fields for content changes. onCreateViewHolder inflates a
 * row, and ViewHolder.bind fills it and switches the text's constraints depending on how many
 * lines the text took.
 */
package com.zenbezo.yestv.ui.fragments.login_start

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.databinding.LoginBenefitItemBinding
import com.zenbezo.yestv.models.ModelTermsAble
import com.zenbezo.yestv.utils.extensions.getFormattedString

class LoginBenefitsAdapter: ListAdapter<ModelTermsAble, LoginBenefitsAdapter.ViewHolder>(BenefitsDiff()) {

    class BenefitsDiff: DiffUtil.ItemCallback<ModelTermsAble>() {

        /**
         * The icon drawable id is the identity, so two items with the same icon count as one row
         * that only gets a content update.
         */
        override fun areItemsTheSame(oldItem: ModelTermsAble, newItem: ModelTermsAble): Boolean {
            return oldItem.icon == newItem.icon
        }

        override fun areContentsTheSame(oldItem: ModelTermsAble, newItem: ModelTermsAble): Boolean {
            return (oldItem.icon == newItem.icon &&
                    oldItem.error == newItem.error &&
                    oldItem.term == newItem.term &&
                    oldItem.termParameter == newItem.termParameter)
        }
    }

    inner class ViewHolder(private val binding: LoginBenefitItemBinding): RecyclerView.ViewHolder(binding.root) {

        /**
         * Captured once from the inflated layout so that bind can restore the original constraints
         * when a view used for multi-line text is recycled for a single-line item. Falls back to
         * UNSET when the params are not ConstraintLayout's.
         */
        private val defaultTopToTop = (binding.text.layoutParams as? ConstraintLayout.LayoutParams)?.topToTop
            ?: ConstraintLayout.LayoutParams.UNSET
        private val defaultRightToLeft = (binding.text.layoutParams as? ConstraintLayout.LayoutParams)?.rightToLeft
            ?: ConstraintLayout.LayoutParams.UNSET

        fun bind(model: ModelTermsAble) {

            // The term is formatted with termParameter. The error field is not shown, though it
            // still counts in areContentsTheSame.
            binding.text.text = model.term.getFormattedString(model.termParameter)
            binding.icon.setImageDrawable(binding.icon.context.getDrawable(model.icon))

            // Multi-line text is re-anchored to the icon's top
            if (binding.text.lineCount > 1) {

                val params = binding.text.layoutParams as? ConstraintLayout.LayoutParams
                params?.topToTop = binding.icon.id
                params?.rightToLeft = binding.icon.id
                // Reassigning layoutParams makes the view lay itself out again, so the changed
                // constraints take effect.
                binding.text.layoutParams = params
            } else {

                val params = binding.text.layoutParams as? ConstraintLayout.LayoutParams
                // Puts back the constraints recorded when the holder was created.
                params?.topToTop = defaultTopToTop
                params?.rightToLeft = defaultRightToLeft
                binding.text.layoutParams = params
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        // attachToParent is false because RecyclerView attaches the row view itself.
        return ViewHolder(LoginBenefitItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
