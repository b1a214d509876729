/*
 * Binds one circular cell of a swimlane row, filling the image and title from either a content
 * item or a channel and then styling the number badge, shadow and title colour by the cell
 * configuration derived from the view type. The constructor sizes the image container and its
 * border once and hides the title for hero circle items. onBind rounds the optional card after
 * layout, fills in the data, and then applies the per-configuration styling. The holder also
 * supplies quick-action masking bounds, taking them from a view chosen by a feature flag.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.view.View
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.zenbezo.yestv.R
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.ui.fragments.quick_actions.MaskingData
import com.zenbezo.yestv.ui.fragments.quick_actions.QuickActionMaskable
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperFragment
import com.zenbezo.yestv.utils.extensions.GridItemType
import com.zenbezo.yestv.utils.extensions.getCellConfigName
import com.zenbezo.yestv.utils.extensions.getMaskingData
import com.zenbezo.yestv.utils.extensions.getShadowResource
import com.zenbezo.yestv.utils.extensions.loadImage
import com.zenbezo.yestv.utils.extensions.setCellDimensions
import com.zenbezo.yestv.views.CircularImageView
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.experience_manager.network.SwimlaneConfigNameEnum
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent

import kotlin.math.min

class CircleContentViewHolder(itemView: View, private val viewType: Int) :
    RecyclerView.ViewHolder(itemView), QuickActionMaskable {
    private val contentImage: CircularImageView = itemView.findViewById(R.id.contentCircularImageView)
    private val contentTitle: YTVTextView = itemView.findViewById(R.id.tvTitle)
    private val clImageContainer: ConstraintLayout = itemView.findViewById(R.id.clImageContainer)
    private val tvCircleNumber: YTVTextView = itemView.findViewById(R.id.tv_circle_number)
    private val ivShadow: ImageView = itemView.findViewById(R.id.iv_shadow)
    /**
     * Nullable, and every use goes through a safe call, so a layout without this card skips the
     * rounding and falls back on an empty mask.
     */
    private val scaleCardView: CardView? = itemView.findViewById(R.id.scale_card_view)

    /**
     * The view type is fixed for the holder's life, so sizing and title visibility are set once
     * here rather than on each bind.
     */
    init {
        itemView.findViewById<View>(R.id.clImageContainer).setCellDimensions(getCellConfigName(viewType))
        itemView.findViewById<View>(R.id.contentCircularImageBorder).setCellDimensions(getCellConfigName(viewType))
        contentTitle.visibility =  if (viewType == GridItemType.HERO_CIRCLE_CONTENT.intType) View.GONE else View.VISIBLE
    }

    /**
     * Content wins over channel; if both are null, only the cell-type styling runs. The position
     * feeds the badge number only.
     */
    fun onBind(content: YTVContent? = null, channel: YTVChannel? = null, position: Int) {
        // Round the card once the item has been laid out
        itemView.post {
            // Posting waits for layout so that width and height are measured; the smaller side
            // keeps the card circular, e.g. 200x180 gives a radius of 90.
            val diameter = min(itemView.width, itemView.height)
            val radius = diameter / 2f
            scaleCardView?.radius = radius
        }

        content?.let {
            buildUIBy(it)
        } ?: channel?.let {
            buildUIBy(channel)
        }

        setUIByCellType(position)
    }

    private fun buildUIBy(channel: YTVChannel) {
        contentImage.loadImage(channel.channelColorImage, R.drawable.image_place_holder_landscape)
        contentTitle.text = channel.name
        // Tags the container with the holder's adapter position, not with the position argument
        // passed to onBind.
        clImageContainer.setTag(R.integer.item_position_tag, absoluteAdapterPosition)
    }

    private fun buildUIBy(content: YTVContent) {
        contentImage.loadImage(
            MediaManager.getImageUrl(MediaManager.ImageType.CIRCLE, content.media),
            R.drawable.image_place_holder_landscape
        )
        contentTitle.text = content.title
        clImageContainer.setTag(R.integer.item_position_tag, absoluteAdapterPosition)
    }

    private fun setUIByCellType(position: Int) {
        when (getCellConfigName(viewType)) {

            SwimlaneConfigNameEnum.SWIMLANE_CIRCLES -> {
                tvCircleNumber.visibility = View.VISIBLE
                // Badge numbers are 1-based: position 0 shows "1".
                tvCircleNumber.text = (position + 1).toString()
                // The shadow is only set when the configuration has a resource, which is converted
                // to an Int resource id.
                getCellConfigName(viewType).getShadowResource()?.let {
                    ivShadow.setBackgroundResource(it.toInt())
                }
            }

            SwimlaneConfigNameEnum.HERO_CIRCLES -> {
                // Each holder keeps one view type, so it always takes the same branch and the
                // hidden shadow is never shown again by another branch.
                ivShadow.visibility = View.GONE

            }

            SwimlaneConfigNameEnum.SMALL_CIRCLES -> {
                ivShadow.visibility = View.GONE
                // The title colour follows the global audience state: black for kids, white for
                // tweens and adults, and unchanged for any other state.
                val audienceState = YTVContentManager.getInstance().audienceState
                when (audienceState) {
                    AudienceState.kids -> contentTitle.setTextColor(
                        itemView.context.getColor(R.color.black)
                    )

                    AudienceState.tweens, AudienceState.adults -> contentTitle.setTextColor(
                        itemView.context.getColor(R.color.white)
                    )

                    else -> {}
                }
            }

            SwimlaneConfigNameEnum.SWIMLANE_1_1, SwimlaneConfigNameEnum.HERO_1_1,
            SwimlaneConfigNameEnum.HERO_2_3, SwimlaneConfigNameEnum.SWIMLANE_2_3, SwimlaneConfigNameEnum.SMALL_1_1,
            SwimlaneConfigNameEnum.HERO_16_9, SwimlaneConfigNameEnum.SWIMLANE_16_9, SwimlaneConfigNameEnum.HERO_21_9,
            SwimlaneConfigNameEnum.SPOTLIGHT -> {
                TODO()
            }

            else -> {}
        }
    }

    /**
     * With the refresh feature on, the mask comes from the image container; otherwise it comes
     * from the card, or is an empty MaskingData when there is no card.
     */
    override fun getQuickActionMaskData(): MaskingData {
        return if (SwimlaneWrapperFragment.isRefreshFeatureEnabled()) {
            return clImageContainer.getMaskingData()
        } else {
            scaleCardView?.getMaskingData() ?: MaskingData()
        }
    }
}
