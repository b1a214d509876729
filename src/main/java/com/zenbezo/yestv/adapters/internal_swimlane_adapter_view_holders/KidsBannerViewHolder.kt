/*
 * Shows a kids category as a banner with a background image, a title and an optional subtitle. The
 * holder also implements QuickActionMaskable, so quick-action screens can get masking data from
 * the scaled card around the banner.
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
import com.zenbezo.yestv.utils.extensions.loadImage
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse

class KidsBannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), QuickActionMaskable {

    private val bgImage: ImageView = itemView.findViewById(R.id.iv_bg_image)
    private val bannerTitle: YTVTextView = itemView.findViewById(R.id.tv_banner_title)
    private val bannerSubTitle: YTVTextView = itemView.findViewById(R.id.tv_banner_sub_title)
    private val scaleCardView: CardView = itemView.findViewById(R.id.scale_card_view)

    fun onBind(category: YTVCategoryResponse) {
        // Uses the background-type image from the category's media list.
        val imageUrl = MediaManager.getImageUrl(MediaManager.ImageType.BACKGROUND, category.media)

        bgImage.loadImage(imageUrl)
        bannerTitle.text = category.name
        // A recycled holder may have hidden the subtitle on an earlier bind. That is why the
        // non-empty branch sets VISIBLE again, and null and empty synopsis are both treated as no
        // subtitle.
        when {
            category.synopsis.isNullOrEmpty() -> bannerSubTitle.visibility = View.GONE
            else -> {
                bannerSubTitle.text = category.synopsis
                bannerSubTitle.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Masks the card view rather than the whole item view, so the masked area matches the scaled
     * card.
     */
    override fun getQuickActionMaskData(): MaskingData {
        return scaleCardView.getMaskingData()
    }

}
