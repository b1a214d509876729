/*
 * Shows purchase terms as icon-and-text rows, each term a drawable resource id paired with its
 * text. The list and the setLayout flag are passed in once and the adapter does not change them,
 * so every row gets the same layout treatment.
 */
package com.zenbezo.yestv.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.views.YTVTextView

class PurchaseTermsAdapter(private val terms: List<Pair<Int, String>>, private val isWifiPurchase: Boolean? = false, private val setLayout: Boolean? = null): RecyclerView.Adapter<PurchaseTermsAdapter.PurchaseTermsViewHolder>() {

    inner class PurchaseTermsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var image: ImageView? = itemView.findViewById<ImageView>(R.id.purchaseTermImageId)
        var text: YTVTextView? = itemView.findViewById<YTVTextView>(R.id.purchaseTermTextId)

        fun onBind(term: Pair<Int, String>) {
            // Only true applies the larger vertical padding and a 32-pixel icon; false and null
            // keep the layout's own sizes.
            if (setLayout == true) {
                text?.setPadding(0,24,0,24)
                image?.layoutParams?.let { it.height = 32; it.width = 32 }
            }

            // With no app context, neither icon nor text is set and the row keeps whatever the
            // view held before.
            YTVApp.appContext?.let { appContext ->
                image?.setImageDrawable(appContext.getDrawable(term.first))
                text?.let {
                    it.text = term.second
                    it.setTextColor(
                        appContext.getColor(
                            when(YTVContentManager.instance?.isKids) {
                                true -> R.color.black_kids
                                else -> R.color.white
                            }
                        )
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PurchaseTermsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.purchase_terms_item_layout, parent, false)
        return PurchaseTermsViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return terms.size
    }

    override fun onBindViewHolder(holder: PurchaseTermsViewHolder, position: Int) {
        holder.onBind(terms[position])
    }
}
