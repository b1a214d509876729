/*
 * Shows a row of selectable days and reports focus, selection and long-press back through the
 * three constructor lambdas. ListAdapter diffs submitted YTVDateItem lists with DayDiff, and each
 * DayPickerViewHolder reads its item with getItem at bind time. A row with a blank day label is
 * inert: it cannot take focus and has no listeners. A row with a day label is styled by its
 * selected flag and forwards its events. The width of a row is fixed only when the holder is
 * created, and only for the English profile language.
 */
package com.zenbezo.yestv.adapters

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.R
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.models.YTVDateItem
import com.zenbezo.yestv.ui.fragments.quick_actions.MaskingData
import com.zenbezo.yestv.ui.fragments.quick_actions.QuickActionMaskable
import com.zenbezo.yestv.utils.extensions.getMaskingData
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.enums.ProfileLanguageTypes

class PanelLinearViewDaysRecyclerViewAdapter(
    private val onDayFocused: (position: Int) -> Unit,
    private val onDaySelected: (ytvDateItem: Long) -> Unit,
    private val onDayLongClick: (position: Int, view: View, maskingData: MaskingData) -> Unit) :
    ListAdapter<YTVDateItem, PanelLinearViewDaysRecyclerViewAdapter.DayPickerViewHolder>(DayDiff()) {

    /**
     * A row keeps its identity while both time and day match, so it is rebound in place rather
     * than moved. A change to any other field only triggers a content rebind, because contents are
     * compared with full equality.
     */
    class DayDiff : DiffUtil.ItemCallback<YTVDateItem>() {
        override fun areItemsTheSame(oldItem: YTVDateItem, newItem: YTVDateItem): Boolean = oldItem.time == newItem.time && oldItem.day == newItem.day

        override fun areContentsTheSame(oldItem: YTVDateItem, newItem: YTVDateItem): Boolean = oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayPickerViewHolder {
        return DayPickerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.panel_linear_day_item, parent, false))
    }

    override fun onBindViewHolder(holder: DayPickerViewHolder, position: Int) {
        holder.onBind(position, holder)
    }

    inner class DayPickerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), QuickActionMaskable {

        private var dayName: YTVTextView? = null

        /**
         * The language is read once per holder. Holders created before a language change keep
         * their old width until RecyclerView creates new ones.
         */
        init {
            dayName = itemView.findViewById(R.id.epgDayPickerItemDayNameId)

            if (ProfileLanguageManager.getInstance().currentProfileLanguage == ProfileLanguageTypes.ENGLISH) {
                val params = itemView.layoutParams
                // Converts 85dp to pixels for the current screen density. For example, a density
                // of 2.0 gives 170 px, which replaces the inflated width.
                val englishStringLengthDpi =
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 85.0f, itemView.context.resources.displayMetrics).toInt()
                params.width = englishStringLengthDpi
                itemView.layoutParams = params
            }
        }

        fun onBind(position: Int, holder: DayPickerViewHolder) {
            dayName?.let { dayName ->
                getItem(position).let { item ->
                    dayName.text = item.day
                    dayName.isFocusable = item.day.isNotBlank()
                    dayName.isFocusableInTouchMode = item.day.isNotBlank()
                    // A blank day is treated as a placeholder cell. Holders are recycled, so the
                    // else branch must clear every listener and clickable flag a previous
                    // non-blank item left behind.
                    if (item.day.isNotBlank()) {
                        setTextAppearance(item.isSelected)
                        this@DayPickerViewHolder.dayName?.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                            if (hasFocus) {
                                // adapterPosition is read when focus arrives, not at bind time, so
                                // the reported index stays correct if items shift without a
                                // rebind.
                                onDayFocused(adapterPosition)
                            }
                        }
                        this@DayPickerViewHolder.dayName?.setOnClickListener { onDaySelected(item.time) }
                        dayName.setOnLongClickListener {
                            onDayLongClick(adapterPosition, it, getQuickActionMaskData())
                            // Returning true consumes the long press, so the click listener does
                            // not also fire.
                            return@setOnLongClickListener true
                        }
                    } else {
                        dayName.onFocusChangeListener = null
                        dayName.setOnClickListener(null)
                        dayName.setOnLongClickListener(null)
                        dayName.isClickable = false
                        dayName.isLongClickable = false
                    }
                }
            }
        }

        /**
         * A selected day is drawn fully opaque in the bold font. Other days are drawn at 40% alpha
         * in the regular font.
         */
        private fun setTextAppearance(selected: Boolean) {
            dayName?.let { dayName: YTVTextView ->
                dayName.alpha = if (selected) 1.0f else 0.4f
                dayName.typeface =
                    if (selected) ProfileLanguageManager.getInstance().fontManager.bold
                    else ProfileLanguageManager.getInstance().fontManager.regular
            }
        }

        /**
         * If the day view was not found, an empty MaskingData is returned so the long-press
         * callback still receives a value.
         */
        override fun getQuickActionMaskData(): MaskingData = dayName?.getMaskingData() ?: MaskingData()
    }
}
