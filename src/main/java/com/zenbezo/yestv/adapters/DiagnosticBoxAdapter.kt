/*
 * Shows one row per server test, with the pair's text and an icon chosen from its
 * `ServerTestResult`. Rows whose result is `START` show no icon.
 */
package com.zenbezo.yestv.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.utils.getIconByServerTestResult
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.enums.ServerTestResult

class DiagnosticBoxAdapter(private val list : List<Pair<String, ServerTestResult>>) : RecyclerView.Adapter<DiagnosticBoxAdapter.DiagnosticViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiagnosticViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.diagnostic_item_layout, parent, false)
        return DiagnosticViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.count()
    }

    override fun onBindViewHolder(holder: DiagnosticViewHolder, position: Int) {
        holder.onBind(list[position])
    }

    inner class DiagnosticViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var image: ImageView? = null
        var text: YTVTextView? = null

        init {
            image = itemView.findViewById(R.id.diagnosticIcon)
            text = itemView.findViewById(R.id.diagnosticText)
        }

        fun onBind(item: Pair<String,ServerTestResult>){
            // When the app context is null, neither the icon nor the text is set, so a recycled
            // row keeps what it showed before.
            YTVApp.appContext?.let { context ->
                if (item.second != ServerTestResult.START)
                {
                    // The drawable resource comes from the `getIconByServerTestResult` extension
                    // for this result.
                    image?.setImageDrawable(context.getDrawable(item.second.getIconByServerTestResult()))
                }
                else
                {
                    // Clears any icon left from a previous binding of this recycled view.
                    image?.setImageDrawable(null)
                }
                text?.text = item.first
            }
        }
    }
}
