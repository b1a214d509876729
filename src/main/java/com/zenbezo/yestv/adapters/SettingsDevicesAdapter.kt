/*
 * Shows the user's devices in a RecyclerView, one row per YTVDevice with its name, registration
 * date and a delete icon. The adapter is itself the click and long-click listener for every row. A
 * tap is mapped back to its device through a position tag written at bind time and passed to
 * onDeviceClicked. A long press only reports onItemLongClicked. Focus changes restyle the row.
 * update swaps the backing list but calls no notify method.
 */
package com.zenbezo.yestv.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.R
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.YTVDevice

class SettingsDevicesAdapter(
    var list: List<YTVDevice>,
    private val callBack: SettingsDevicesAdapterCallback
) : RecyclerView.Adapter<SettingsDevicesAdapter.DeleteDeviceViewHolder>(),
    View.OnClickListener,
    View.OnLongClickListener {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeleteDeviceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.settings_account_delete_item_layout,
            parent,
            false
        )
        return DeleteDeviceViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: DeleteDeviceViewHolder, position: Int) {
        // onClick reads this tag back to find the device. It is rewritten on each bind because a
        // recycled row can move to a new position; a row rebound at position 3 gets tag 3 and maps
        // to list[3].
        holder.itemView.setTag(R.integer.settings_account_tag, position)
        holder.onBind(list[position])
        // One shared listener serves all rows, so the tag is the only thing that tells rows apart.
        holder.itemView.setOnClickListener(this)
        holder.itemView.setOnLongClickListener(this)
    }

    override fun onClick(v: View?) {
        // Only views bound in onBindViewHolder carry this tag; the cast expects the Int position
        // stored there.
        val position: Int = v?.getTag(R.integer.settings_account_tag) as Int
        // The tagged index is applied to the current list. If update replaced the list after
        // binding, the same index can name a different device.
        val item: YTVDevice = list[position]
        callBack.onDeviceClicked(item)
    }

    fun update(settingsDevicesList: List<YTVDevice>) {
        this.list = settingsDevicesList
    }

    inner class DeleteDeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var titleTV: YTVTextView? = itemView.findViewById(R.id.device_name)
        private var dateTV: YTVTextView? = itemView.findViewById(R.id.device_date)
        private var icon: ImageView? = itemView.findViewById(R.id.device_delete_icon)

        fun onBind(item: YTVDevice) {
            titleTV?.text = item.displayName
            dateTV?.text = item.registeredDateTime
            // For the default device, the date line becomes the localized label, a space, then the
            // date already set above.
            if(item.isDefaultDevice) {
                dateTV?.text = StringProvider.getInstance().getString("kDeviceManagementCurrentDevice") + " " + dateTV?.text
            }

            // Each bind replaces the previous focus listener. On focus gain the title turns bold
            // and recolored, the date is recolored and the icon switches to its focused drawable;
            // on focus loss all of these return to the plain style.
            itemView.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    titleTV?.setTextColor(ContextCompat.getColor(itemView.context, R.color.image_button_text))
                    titleTV?.typeface = ProfileLanguageManager.instance.fontManager.bold
                    dateTV?.setTextColor(ContextCompat.getColor(itemView.context, R.color.black_2650))
                    icon?.setImageDrawable(icon?.context?.getDrawable(R.drawable.remove_focus))
                } else {
                    titleTV?.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                    titleTV?.typeface = ProfileLanguageManager.instance.fontManager.regular
                    dateTV?.setTextColor(ContextCompat.getColor(itemView.context, R.color.white_50))
                    icon?.setImageDrawable(icon?.context?.getDrawable(R.drawable.remove))
                }
            }
        }
    }

    override fun onLongClick(v: View?): Boolean {
        callBack.onItemLongClicked()
        // Returning true consumes the long press, so the row's click does not also fire.
        return true
    }

    interface SettingsDevicesAdapterCallback {
        fun onDeviceClicked(device: YTVDevice)
        fun onItemLongClicked()
    }

}
