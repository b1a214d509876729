/*
 * Binds a category tile that shows a background image and either the category's logo or its name
 * as text. The background is the category's see-all image with the large-landscape size suffix
 * added. A logo URL from the media manager takes priority over the title. For quick actions, the
 * masking bounds come from the scaling card.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.view.View
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.zenbezo.yestv.R
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.ui.fragments.quick_actions.MaskingData
import com.zenbezo.yestv.ui.fragments.quick_actions.QuickActionMaskable
import com.zenbezo.yestv.utils.extensions.getMaskingData
import com.zenbezo.yestv.utils.extensions.getSeeAllImage
import com.zenbezo.yestv.utils.extensions.loadImage
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse

class BannerStartSeeMoreViewHolder(
    itemView: View,
    val viewType: Int
) : RecyclerView.ViewHolder(itemView), QuickActionMaskable {

    private val backgroundImage = itemView.findViewById<ImageView>(R.id.iv_background)
    private val scaleCardView = itemView.findViewById<CardView>(R.id.scale_card_view)
    private val logo = itemView.findViewById<ImageView>(R.id.iv_logo)
    private val tvTitle = itemView.findViewById<YTVTextView>(R.id.tv_title)

    fun onBind(category: YTVCategoryResponse) {
        // If there is no see-all image URL, the background is not touched, so a recycled holder
        // keeps its previous image.
        category.media?.getSeeAllImage()?.url?.also { backgroundImageUrl ->
            backgroundImage.loadImage(
                backgroundImageUrl + MediaManager.ImageType.LANDSCAPE_LARGE.urlSuffix
            )
        }
        // When there is a logo URL, the logo is shown and the text title is hidden. With no logo,
        // the opposite happens and the category name fills the title.
        MediaManager.getImageUrl(MediaManager.ImageType.LOGO, category.media).also { imageUrl ->

            imageUrl?.let {
                logo.loadImage(imageUrl)
                logo.visibility = View.VISIBLE
                tvTitle.visibility = View.GONE
            } ?: run {
                logo.visibility = View.GONE
                tvTitle.visibility = View.VISIBLE
                tvTitle.text = category.name
            }
        }
    }

    override fun getQuickActionMaskData(): MaskingData {
        return scaleCardView.getMaskingData()
    }
}
