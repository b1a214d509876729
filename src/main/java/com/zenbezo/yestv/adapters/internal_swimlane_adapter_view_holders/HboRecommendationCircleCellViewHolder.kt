/*
 * Binds an HboRecommendation into a small circular swimlane cell, optionally shown as a numbered
 * "fruit" cell with a shadow, and supplies quick-action masking data. The constructor sizes the
 * image container and its border to the small-circle configuration. onBind rounds the scaling card
 * into a circle after layout, loads the image and title, and tags the container with the adapter
 * position. It then toggles the number and shadow and sets the title colour for the audience
 * state. getQuickActionMaskData masks the image container when the refresh feature is on, and
 * otherwise masks the card if one was found.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.view.View
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.zenbezo.yestv.R
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.ui.fragments.quick_actions.MaskingData
import com.zenbezo.yestv.ui.fragments.quick_actions.QuickActionMaskable
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperFragment
import com.zenbezo.yestv.utils.extensions.getMaskingData
import com.zenbezo.yestv.utils.extensions.getShadowResource
import com.zenbezo.yestv.utils.extensions.loadImage
import com.zenbezo.yestv.utils.extensions.setCellDimensions
import com.zenbezo.yestv.views.CircularImageView
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.experience_manager.network.SwimlaneConfigNameEnum
import com.zenbezo.yestvsdk.network.response.models.HboRecommendation
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse

import kotlin.math.min

class HboRecommendationCircleCellViewHolder(itemView: View, private val viewType: Int) :
    RecyclerView.ViewHolder(itemView),
    QuickActionMaskable {

    private var contentImage: CircularImageView =
        itemView.findViewById(R.id.contentCircularImageView)

    private var contentTitle: YTVTextView = itemView.findViewById(R.id.tvTitle)

    private var clImageContainer: ConstraintLayout = itemView.findViewById(R.id.clImageContainer)

    private var tvCircleNumber: YTVTextView = itemView.findViewById(R.id.tv_circle_number)

    /**
     * Nullable because findViewById returns null when the layout has no scale_card_view; every use
     * checks for null first.
     */
    private var scaleCardView: CardView? = itemView.findViewById(R.id.scale_card_view)

    private var ivShadow: ImageView = itemView.findViewById(R.id.iv_shadow)

    init {
        //setting proper dimensions on creation

        itemView.findViewById<View>(R.id.clImageContainer)
            .setCellDimensions(SwimlaneConfigNameEnum.SMALL_CIRCLES)

        itemView.findViewById<View>(R.id.contentCircularImageBorder)
            .setCellDimensions(SwimlaneConfigNameEnum.SMALL_CIRCLES)

        contentTitle.visibility = View.VISIBLE

    }

    // item position is for fruitCell number
    fun onBind(
        hboRecommendation: HboRecommendation,
        category: YTVCategoryResponse,
        isFruitCell: Boolean,
        itemPosition: Int
    ) {

        // The radius is half the shorter side, measured after layout. For example, a 120 by 150
        // view gets radius 60, which turns the card into a circle.
        itemView.post {
            val shortestItemViewSide = min(itemView.width, itemView.height)
            val itemViewRadius: Float = shortestItemViewSide / 2F
            scaleCardView?.radius = itemViewRadius
        }


        buildUIBy(hboRecommendation)
        setUIByCellType(isFruitCell = isFruitCell, itemPosition = itemPosition)
    }

    private fun buildUIBy(hboRecommendation: HboRecommendation) {
        contentImage.loadImage(
            hboRecommendation.getImageUrlForCircularCell(),
            R.drawable.image_place_holder_landscape,
        )

        contentTitle.text = hboRecommendation.getContentTitle(
            ProfileLanguageManager.getInstance().currentProfileLanguage
        )

        // The tag holds the holder's absolute adapter position, which is RecyclerView.NO_POSITION
        // (-1) when the holder currently has no position.
        clImageContainer.setTag(R.integer.item_position_tag, absoluteAdapterPosition)
    }

    private fun setUIByCellType(
        isFruitCell: Boolean,
        itemPosition: Int
    ) {

        if (isFruitCell) {
            tvCircleNumber.visibility = View.VISIBLE
            // The displayed number is one-based: itemPosition 0 shows "1".
            tvCircleNumber.text = "${itemPosition + 1}"

            // The shadow is shown only when a small-circle shadow resource exists. If none exists,
            // ivShadow keeps whatever visibility an earlier bind left it with.
            SwimlaneConfigNameEnum.SMALL_CIRCLES.getShadowResource()?.let {
                ivShadow.setBackgroundResource(it)
                ivShadow.visibility = View.VISIBLE
            }

        } else {
            tvCircleNumber.visibility = View.GONE
            ivShadow.visibility = View.GONE

        }

        // Title colour is black for kids and white for tweens and adults. Any other state keeps
        // the colour from the previous bind.
        when (YTVContentManager.getInstance().audienceState) {

            AudienceState.kids -> {

                contentTitle.setTextColor(itemView.context.getColor(R.color.black))

            }

            AudienceState.tweens, AudienceState.adults -> {

                contentTitle.setTextColor(itemView.context.getColor(R.color.white))

            }

            else -> {}

        }


    }


    /**
     * Branch order matters: the refresh feature takes precedence over the card. When neither
     * applies, an empty MaskingData is returned.
     */
    override fun getQuickActionMaskData(): MaskingData = when {

        SwimlaneWrapperFragment.isRefreshFeatureEnabled() -> {

            clImageContainer.getMaskingData()

        }

        scaleCardView != null -> {

            scaleCardView!!.getMaskingData()

        }

        else -> MaskingData()

    }

}
