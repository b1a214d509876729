/*
 * Shows one channel schedule row with a title and subtitle. It also implements
 * QuickActionMaskable, whose mask is measured from the row's scale layout.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.R
import com.zenbezo.yestv.ui.fragments.quick_actions.MaskingData
import com.zenbezo.yestv.ui.fragments.quick_actions.QuickActionMaskable
import com.zenbezo.yestv.utils.extensions.getMaskingData
import com.zenbezo.yestv.views.YTVTextView

class ChannelScheduleViewHolder(itemView: View,) : RecyclerView.ViewHolder(itemView),
    QuickActionMaskable {

    private var scheduleChannelTitle: YTVTextView? = itemView.findViewById(R.id.itemTextViewId)
    private var scheduleChannelSubTitle: YTVTextView? =
        itemView.findViewById(R.id.itemSubTextViewId)
    private var backgroundImage: ImageView? = itemView.findViewById(R.id.itemImageView)
    private var scaleLayout: ConstraintLayout? =
        itemView.findViewById(R.id.scaleConstraintLayoutId)

    /**
     * Both arguments are non-null, so each bind overwrites the title and subtitle and no text from
     * a previous row remains.
     */
    fun onBind(
        title: String,
        subTitle: String,
    ) {

        title.let {
            scheduleChannelTitle?.text = it
        }

        subTitle.let {
            scheduleChannelSubTitle?.text = it
        }
    }

    /**
     * The mask starts from the scale layout's own masking data, or an empty MaskingData if the
     * layout is missing. It is then adjusted by subtractPadding with the same layout, which may be
     * null, before it is returned.
     */
    override fun getQuickActionMaskData(): MaskingData {
        val maskingData = scaleLayout?.getMaskingData() ?: MaskingData()
        maskingData.subtractPadding(scaleLayout)
        return maskingData
    }
}
