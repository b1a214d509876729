/*
 * Shows a transparent, full-screen dialog that lists selectable days in a RecyclerView and reports
 * the chosen day and the dismissal to a listener. Callers build the Bundle with
 * createContentArguments and pass it to newInstance. onCreateView copies it into the companion
 * fields currentDay and daysList, which getDates then turns into YTVDateItem rows for the adapter.
 * Because those fields live in the companion, every instance shares them.
 */
package com.zenbezo.yestv.ui.fragments.dialogs

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.R
import com.zenbezo.yestv.adapters.EpgDayPickerRecyclerViewAdapter
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.models.YTVDateItem
import com.zenbezo.yestv.utils.extensions.toDateString

/**
 * The listener comes through the constructor, not the Bundle, and receives both the day clicks
 * forwarded from the adapter and the dismissal.
 */
class DayPickerDialogFragment(val listener: IDayPickerDialogFragment) : YTVDialogFragment(),
    EpgDayPickerRecyclerViewAdapter.IEpgDayPickerRecyclerViewAdapter {

    companion object {

        private const val CURRENT_DAY: String = "current_day"
        private const val DAYS_LIST = "DAYS_LIST"
        private const val SPLIT_BY = ","
        private const val REMOVE_STRING = "יום "
        val TAG: String = DayPickerDialogFragment::class.java.simpleName
        var currentDay: String? = null
        var daysList: List<Long>? = null

        internal fun createContentArguments(
            day: String, daysList: List<Long>
        ): Bundle {
            return Bundle().apply {
                putString(CURRENT_DAY, day)
                // Days are stored as strings and parsed back with toLong in onCreateView, so every
                // entry must be a valid long.
                putStringArrayList(DAYS_LIST, ArrayList(daysList.map { it.toString() }))
            }
        }

        @JvmStatic
        fun newInstance(bundle: Bundle, listener: IDayPickerDialogFragment) = DayPickerDialogFragment(listener).apply {
            arguments = bundle
        }
    }

    override fun onStart() {
        super.onStart()
        // The size is set in onStart, once the dialog window exists, so the dialog fills the
        // screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Mirrors the layout direction of the current profile language so the dialog lays out
            // right-to-left or left-to-right to match.
            window?.decorView?.layoutDirection =
                ProfileLanguageManager.getInstance().currentProfileLanguage.layoutDirection
        }
        // With no arguments, the companion fields keep whatever an earlier instance left in them.
        arguments?.let {
            currentDay = it.getString(CURRENT_DAY)
            daysList = (it.getStringArrayList(DAYS_LIST))?.map { item -> item.toLong() }
        }
        return inflater.inflate(R.layout.day_picker_dialog_fragmemt, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val dates = getDates()
        view.findViewById<RecyclerView>(R.id.epgDayPickerRecyclerViewId)?.apply {
            adapter = EpgDayPickerRecyclerViewAdapter(dates, this@DayPickerDialogFragment)
        }
        super.onViewCreated(view, savedInstanceState)
    }

    private fun getDates(): List<YTVDateItem> {
        // Each day is formatted with toDateString(true) and split on commas. The row is marked
        // current when its plain toDateString equals currentDay. With a null daysList the result
        // is an empty list.
        return daysList?.map {
            val data =
                it.toDateString(true)
                    .split(SPLIT_BY)

            YTVDateItem(
                data.last(),
                data.first().removePrefix(REMOVE_STRING),
                (it.toDateString() == currentDay),
                it
            )
        } ?: listOf()
    }

    override fun onDayClick(day: Long) {
        listener.onDayClick(day)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener is told before the superclass handles the dismissal.
        listener.onDayPickerDialogFragmentDismiss()
        super.onDismiss(dialog)
    }

    interface IDayPickerDialogFragment {
        fun onDayClick(day: Long)
        fun onDayPickerDialogFragmentDismiss()
    }

}
