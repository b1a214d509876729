/*
 * Shows a list of diagnostic rows, each built from a sorted map of test names to ServerTestResult
 * that feeds a nested DiagnosticBoxAdapter. updateListResults swaps in a whole new list and sends
 * the "UPDATE" payload, so rows are rebound through the partial onBindUpate path rather than the
 * full onBind. Live speed readings go straight into a held view holder through updateSpeedText or
 * downloadError. Both hide the progress spinner and colour the speed and unit labels by the
 * category that getSpeedType returns.
 */
package com.zenbezo.yestv.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenbezo.yestv.R
import com.zenbezo.yestv.utils.getConnectionSpeedTypeText
import com.zenbezo.yestv.utils.getSpeedType
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.enums.ServerTestResult
import com.zenbezo.yestvsdk.managers.StringProvider

import java.util.TreeMap

/**
 * The list is replaced, not changed in place, by updateListResults, and every bind reads it by
 * adapter position.
 */
class AdvancedCheckAdapter(private var list: List<TreeMap<String, ServerTestResult>>) : RecyclerView.Adapter<AdvancedCheckAdapter.AdvancedCheckViewHolder>()  {

    inner class AdvancedCheckViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var speedText: YTVTextView? = itemView.findViewById(R.id.speed_text)
        private var mbpsText: YTVTextView? = itemView.findViewById(R.id.mbps_text)
        private var connectionTypeText: YTVTextView? = itemView.findViewById(R.id.connection_type_text)
        var detailsList: RecyclerView? = itemView.findViewById(R.id.details_list)
        var progressBar: ProgressBar? = itemView.findViewById(R.id.speed_progress_bar)

        fun onBind(map: TreeMap<String, ServerTestResult>?, position: Int) {
            // TreeMap iterates in key order, so the nested boxes appear sorted by key, and a null
            // map clears the nested adapter.
            detailsList?.adapter = if (map == null) null else (DiagnosticBoxAdapter(map.map { Pair(it.key, it.value) }))
            // Only the row at position 1 loses its spinner and gets fixed padding on a full bind.
            // Other rows keep the spinner until updateSpeedText, downloadError or the update path
            // hides it.
            if (position == 1) {
                progressBar?.visibility = View.GONE
                detailsList?.setPadding(0, 70, 37, 60)
            }
        }

        fun onBindUpate(map: TreeMap<String, ServerTestResult>?, position: Int) {
            if (position == 0 || position == 1) {
                progressBar?.visibility = View.GONE
            }
            detailsList?.let {
                // Every partial bind installs a fresh two-column vertical grid, replacing whatever
                // layout manager the nested list had before.
                it.layoutManager = GridLayoutManager(it.context, 2, GridLayoutManager.VERTICAL, false)
                it.adapter = if (map == null) null else (DiagnosticBoxAdapter(map.map { entry -> Pair(entry.key, entry.value) }))
            }
        }

        /**
         * A null speed leaves the row unchanged. Only complete == true shows the speed category
         * label; false or null shows the "checking" text.
         */
        fun updateSpeedText(speed: Float?, complete: Boolean?) {
            if (speed != null) {
                if (progressBar?.visibility == View.VISIBLE) {
                    progressBar?.visibility = View.GONE
                }
                val speedType = getSpeedType(speed)
                speedText?.apply {
                    // The format uses the default locale, so 12.345 shows as 12.35, though the
                    // decimal separator can differ by locale.
                    text = "%.2f".format(speed)
                    setTextColor(ContextCompat.getColor(context, speedType.color))
                }
                mbpsText?.apply {
                    text = "Mbps"
                    setTextColor(ContextCompat.getColor(context, speedType.color))
                }
                connectionTypeText?.text = if (complete == true) {
                    speedType.getConnectionSpeedTypeText(false)
                } else {
                    StringProvider.getInstance().getString("kCheckingInternetSpeed")
                }
            }
        }

        fun downloadError() {
            if (progressBar?.visibility == View.VISIBLE) {
                progressBar?.visibility = View.GONE
            }
            // Colours follow the category of a zero speed, and the row shows 0 with a fixed error
            // message in place of the checking or category text.
            val speedType = getSpeedType(0F)
            speedText?.apply {
                text = "0"
                setTextColor(ContextCompat.getColor(context, speedType.color))
            }
            mbpsText?.apply {
                text = "Mbps"
                setTextColor(ContextCompat.getColor(context, speedType.color))
            }
            connectionTypeText?.text = "אירעה שגיאה"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdvancedCheckViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.advanced_testing_item_layout, parent, false)
        return AdvancedCheckViewHolder(view)
    }

    override fun getItemCount(): Int = list.size

    /**
     * A non-empty payload, such as the "UPDATE" sent by updateListResults, takes the partial path.
     * An empty one falls back to the super call, which ends in the two-argument onBindViewHolder.
     */
    override fun onBindViewHolder(holder: AdvancedCheckViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            onBindUpdate(holder, position)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    private fun onBindUpdate(holder: AdvancedCheckViewHolder?, position: Int) {
        holder?.onBindUpate(list[position], position)
    }

    override fun onBindViewHolder(holder: AdvancedCheckViewHolder, position: Int) {
        holder.onBind(list[position], position)
    }

    fun updateListResults(updatedList: List<TreeMap<String, ServerTestResult>>) {
        list = updatedList
        // Every row of the new list is marked changed with a payload, so rebinds go through
        // onBindUpate rather than onBind.
        notifyItemRangeChanged(0, itemCount, "UPDATE")
    }

}
