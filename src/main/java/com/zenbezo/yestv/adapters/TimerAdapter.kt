/*
 * Lists timer values as focusable text items and reports clicks through TimerAdapterCallback. Each
 * item view carries its value as a tag. The adapter itself is the one click listener shared by all
 * items: it reads the tag back and forwards it. On focus an item turns bold and raised, and while
 * isLocked is true it shows a lock icon at its end.
 */
package com.zenbezo.yestv.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.zenbezo.yestv.R
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.managers.StringProvider

class TimerAdapter(var list: List<Int>, private var callBack: TimerAdapterCallback) :
    RecyclerView.Adapter<ViewHolder>(), View.OnClickListener {

    /**
     * Read each time an item gains focus, so changing it affects the next focus without a rebind.
     */
    var isLocked: Boolean = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.timer_item_kids, parent, false)
        return TextViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The tag stores the value, not the position, so onItemClicked receives for example 30 for
        // an item showing "30".
        holder.itemView.setTag(R.integer.timer_item_tag, this.list[position])
        (holder as TextViewHolder).onBind(this.list[position])
        holder.itemView.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // The cast needs the view to carry the tag set in onBindViewHolder.
        val pos = (view?.getTag(R.integer.timer_item_tag)) as Int
        callBack.onItemClicked(pos)
    }

    inner class TextViewHolder(itemView: View) : ViewHolder(itemView) {

        private var timerTV: YTVTextView? = null

        init {
            timerTV = itemView.findViewById(R.id.timer_tv)
        }

        fun onBind(value: Int) {
            value.let {
                // A value of 0 or below shows the localized no-timer text instead of a number.
                if (it > 0)
                    timerTV?.text = it.toString()
                else
                    timerTV?.text =
                        StringProvider.getInstance().getString("kKidsSettingsTimerWithoutTimer")
            }
            timerTV?.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    if (isLocked)
                        timerTV?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.lock_timer,
                            0
                        )
                    else
                        timerTV?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    timerTV?.typeface = ProfileLanguageManager.getInstance().fontManager.bold
                    timerTV?.elevation = 16f
                } else {
                    // Losing focus always clears the lock icon, whatever isLocked holds.
                    timerTV?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    timerTV?.typeface = ProfileLanguageManager.getInstance().fontManager.regular
                    timerTV?.elevation = 0f
                }
            }
        }


    }

    interface TimerAdapterCallback {
        fun onItemClicked(value: Int)
    }
}
