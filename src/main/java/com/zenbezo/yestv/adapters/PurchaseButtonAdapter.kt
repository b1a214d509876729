/*
 * Shows a list of DailyCharge offers as purchase buttons and reports each click to the callback
 * along with the button's label. getItemViewType picks each row's view type, and bind reads that
 * type to choose daily or monthly text and layout. The adapter keeps the last clicked button in
 * lastView so requestFocusForLastView can give it focus back later.
 */
package com.zenbezo.yestv.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.databinding.ButtonPurchaseItemBinding
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.extensions.addNisTag
import com.zenbezo.yestv.utils.extensions.getFormattedString
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.DailyCharge

class PurchaseButtonAdapter(private val delegator: PurchaseButtonAdapterCallback, val isKids : Boolean) :
    ListAdapter<DailyCharge, PurchaseButtonAdapter.ViewHolder>(
        PurchaseButtonDiff()
    ) {

    /**
     * Set only by a click in bind, so it stays null until the first click, and until then
     * requestFocusForLastView does nothing.
     */
    var lastView : View? = null

    enum class PurchaseButtonTypes{
        DAILY_PURCHASE,
        MONTHLY_PURCHASE
    }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                ButtonPurchaseItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(getItem(position))
        }

    /**
     * Posts to the app's main handler instead of calling requestFocus directly, so the request
     * runs after messages already queued; if mainHandler is null, no focus is requested.
     */
    fun requestFocusForLastView(){
        YTVApp.mainHandler?.post { lastView?.requestFocus() }
    }

        inner class ViewHolder(private
        val binding: ButtonPurchaseItemBinding) :
            RecyclerView.ViewHolder(binding.root) {

            init {
                // Set once per holder, since isKids is fixed for the whole adapter.
                binding.iskids = isKids
            }
            fun bind(dailyCharge: DailyCharge) {
                when (itemViewType){
                    PurchaseButtonTypes.DAILY_PURCHASE.ordinal -> {
                        try {
                            // A dayNum of "3" gives 72 as the argument; a dayNum that isn't an
                            // integer makes toInt throw, and the catch returns before the subtext
                            // and listeners below are set.
                            val formattedString = "kDailyPriceButtonText".getFormattedString(dailyCharge.dayNum.toInt() * 24)
                            val text = dailyCharge.price.addNisTag() + formattedString
                            binding.button.text = text
                        }
                        catch (e : Exception){return}
                    }
                    PurchaseButtonTypes.MONTHLY_PURCHASE.ordinal -> {
                        binding.button.text  = "kMultipleOfferCodeDialogAmountButtonText".getFormattedString(dailyCharge.price)
                        binding.button.setPadding(0,0,0,0)
                        // Width is in pixels; view types keep monthly holders apart from daily
                        // ones, so this width and the zero padding never reach a daily row.
                        binding.button.layoutParams?.let { it.width = 289 }
                    }
                }


                binding.subText.text = when (SettingsManager.getInstance().isPurchaseWithCode){
                    true -> StringProvider.getInstance().getString("kPurchaseConfirmGoToCode")
                    false -> StringProvider.getInstance().getString("kPurchaseConfirmPurchaseAndWatchButton")
                }

                // The subtext is shown only while its button has focus.
                binding.button.setOnFocusChangeListener { view, hasFocus ->
                    when (hasFocus){
                        true -> binding.subText.visibility = View.VISIBLE
                        false -> binding.subText.visibility = View.GONE
                    }
                }
                binding.button.setOnClickListener {
                    lastView = it
                    delegator.onItemClick(dailyCharge, binding.button.text.toString()) }
            }
        }

    interface PurchaseButtonAdapterCallback
    {
        fun onItemClick(dailyCharge: DailyCharge, text : String)
    }



    /**
     * Both checks return false, so DiffUtil treats each submitted list as all new items and every
     * row is rebound.
     */
    class PurchaseButtonDiff : DiffUtil.ItemCallback<DailyCharge>(){
        override fun areItemsTheSame(oldItem: DailyCharge, newItem: DailyCharge): Boolean {
            return false
        }

        override fun areContentsTheSame(oldItem: DailyCharge, newItem: DailyCharge): Boolean {
            return false
        }

    }

    /**
     * dayNum "0" marks a monthly offer; any other value, or a position outside currentList, gives
     * the daily type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (currentList.getOrNull(position)?.dayNum){
            "0" -> PurchaseButtonTypes.MONTHLY_PURCHASE.ordinal
            null -> PurchaseButtonTypes.DAILY_PURCHASE.ordinal
            else -> PurchaseButtonTypes.DAILY_PURCHASE.ordinal
        }


    }

}
