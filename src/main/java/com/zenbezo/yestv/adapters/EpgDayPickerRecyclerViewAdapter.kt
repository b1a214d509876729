/*
 * Shows a list of dates as focusable day cells and reports the picked day's time to a listener.
 * Each holder sets up two listeners once. The focus listener restyles the texts, typefaces and
 * marker circle from the cell's focus and its item's isSelected flag. The click listener passes
 * the bound item's time to onDayClick. Binding fills the texts, moves focus to the selected item,
 * and then runs the focus listener by hand so the style matches the current state even when no
 * focus event fires.
 */
package com.zenbezo.yestv.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.models.YTVDateItem
import com.zenbezo.yestv.views.YTVTextView

class EpgDayPickerRecyclerViewAdapter(
        private val dates: List<YTVDateItem>,
        val listener: IEpgDayPickerRecyclerViewAdapter
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Gets YTVDateItem.time of the clicked cell, unchanged.
     */
    interface IEpgDayPickerRecyclerViewAdapter {
        fun onDayClick(time: Long)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.epg_day_picker_item, parent, false)

        return DayPickerViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dates.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? DayPickerViewHolder)?.onBind(dates[position])
    }

    inner class DayPickerViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        private var container: ConstraintLayout? = null
        private var dayName: YTVTextView? = null
        private var dateName: YTVTextView? = null
        private var selectedDay: ImageView? = null

        /**
         * The listeners are attached once per holder, not per bind, so they look up their item by
         * position whenever an event fires.
         */
        init {
            this.container = itemView?.findViewById(R.id.container)
            this.dayName = itemView?.findViewById(R.id.epgDayPickerItemDayNameId)
            this.dateName = itemView?.findViewById(R.id.epgDayPickerItemDateNameId)
            selectedDay = itemView?.findViewById(R.id.selectedDay)

            // Four styles come out of focus and selection. A focused cell gets black texts and a
            // black circle, shown only if selected. An unfocused selected cell gets the action
            // button background, white texts and a white circle. An unfocused unselected cell gets
            // faded texts, regular fonts and a hidden marker.
            container?.setOnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    // Colours come from the application context, and the call is skipped when that
                    // context is null.
                    YTVApp.appContext?.getColor(R.color.black)?.let { dayName?.setTextColor(it) }
                    YTVApp.appContext?.getColor(R.color.black_40)?.let { dateName?.setTextColor(it) }
                    dayName?.setTypeface(ProfileLanguageManager.getInstance().fontManager.bold)
                    selectedDay?.setBackgroundResource(R.drawable.black_circle)

                    // layoutPosition is read when the event fires, so it refers to the item bound
                    // to this holder at that moment, not at creation.
                    if (dates[layoutPosition].isSelected) {
                        selectedDay?.setVisibility(View.VISIBLE)
                    } else {
                        selectedDay?.setVisibility(View.INVISIBLE)
                    }

                } else {
                    // The selected day keeps a visible marker after focus leaves, so it still
                    // stands out while another day is focused.
                    if (dates[layoutPosition].isSelected) {
                        container?.setBackgroundResource(R.drawable.selector_item_page_action_button_background)
                        YTVApp.appContext?.getColor(R.color.white)?.let { dayName?.setTextColor(it) }
                        YTVApp.appContext?.getColor(R.color.white_50)?.let { dateName?.setTextColor(it) }
                        dayName?.setTypeface(ProfileLanguageManager.getInstance().fontManager.bold)
                        dateName?.setTypeface(ProfileLanguageManager.getInstance().fontManager.regular)
                        selectedDay?.setVisibility(View.VISIBLE)
                        selectedDay?.setBackgroundResource(R.drawable.white_circle)
                    } else {
                        YTVApp.appContext?.getColor(R.color.white_50)?.let { dayName?.setTextColor(it) }
                        YTVApp.appContext?.getColor(R.color.white_50)?.let { dateName?.setTextColor(it) }
                        dayName?.setTypeface(ProfileLanguageManager.getInstance().fontManager.regular)
                        dateName?.setTypeface(ProfileLanguageManager.getInstance().fontManager.regular)
                        selectedDay?.setVisibility(View.INVISIBLE)
                    }
                }
            }

            container?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // adapterPosition is read at click time, so the listener reports the item this
                    // holder shows now.
                    listener.onDayClick(dates[adapterPosition].time)
                }
            })
        }

        fun onBind(date: YTVDateItem) {
            if (date.isSelected) {
                // Only the item flagged isSelected asks for focus, so with one selected date the
                // picker starts focused on that day.
                container?.requestFocus()
            }

            dayName?.text = date.day
            dateName?.text = date.date
            // Calls the focus listener with the view's real focus state so a recycled holder drops
            // the style of its previous item. For example, a holder reused from an unfocused
            // selected cell for an unselected one hides its white circle here.
            container?.let { it.onFocusChangeListener?.onFocusChange(it, it.hasFocus()) }
        }
    }
}
