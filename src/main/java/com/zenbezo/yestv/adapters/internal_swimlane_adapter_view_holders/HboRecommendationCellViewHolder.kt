/*
 * Binds an HboRecommendation into a 16:9 swimlane cell and supplies the mask rectangle used by
 * quick actions. The constructor sizes the cell, lifts the progress bar and text container above
 * the scaling card, and sets backgrounds, corner radii and margins once, based on the audience
 * state read at creation. onBind then styles and fills the title and loads the background image
 * after layout. getQuickActionMaskData reads the same audience state again to decide which
 * container's padding is removed from the card's mask.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.zenbezo.yestv.R
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.ui.fragments.quick_actions.MaskingData
import com.zenbezo.yestv.ui.fragments.quick_actions.QuickActionMaskable
import com.zenbezo.yestv.utils.extensions.getMaskingData
import com.zenbezo.yestv.utils.extensions.loadImage
import com.zenbezo.yestv.utils.extensions.setAllParentsClip
import com.zenbezo.yestv.utils.extensions.setCellDimensions
import com.zenbezo.yestv.views.RoundedCornersImageView
import com.zenbezo.yestv.views.YTVSeparatorTextView
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.experience_manager.network.SwimlaneConfigNameEnum
import com.zenbezo.yestvsdk.network.response.models.HboRecommendation
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse

class HboRecommendationCellViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
    QuickActionMaskable {

    private val tvTitle = itemView.findViewById<YTVTextView>(R.id.tv_title)

    private val tvBroadcastTime = itemView.findViewById<YTVTextView>(R.id.tv_broadcast_time)

    private val tags = itemView.findViewById<YTVSeparatorTextView>(R.id.separator)

    private val ivBackground = itemView.findViewById<RoundedCornersImageView>(R.id.iv_background)

    private val ivShadow = itemView.findViewById<RoundedCornersImageView>(R.id.iv_shadow)

    private val recordingTime = itemView.findViewById<YTVTextView>(R.id.tv_recording_time)

    private val progressBar = itemView.findViewById<ProgressBar>(R.id.progress_bar)

    private val progressCardContainer = itemView.findViewById<CardView>(R.id.progress_card_container)

    private val cellViewsContainer =
        itemView.findViewById<ConstraintLayout>(R.id.cell_views_container)

    private val scaleCardView = itemView.findViewById<CardView>(R.id.scale_card_view)

    private val ivChannelLogo = itemView.findViewById<ImageView>(R.id.iv_channel_logo)

    private val root = itemView.findViewById<ConstraintLayout>(R.id.cl_root)

    private val imageContainer = itemView.findViewById<ConstraintLayout>(R.id.image_container)

    private val tvSubtitle = itemView.findViewById<YTVTextView>(R.id.tv_subtitle)

    init {
        //setting proper dimensions on creation

        val cellContainer = itemView.findViewById<View>(R.id.cl_cell_container)

        cellContainer.setCellDimensions(SwimlaneConfigNameEnum.SWIMLANE_16_9)

        // Giving these views one unit more elevation than the card draws them on top of it where
        // they overlap, because views with higher elevation draw above lower ones.
        progressBar.elevation = scaleCardView.elevation + 1
        cellViewsContainer.elevation = scaleCardView.elevation + 1

        // Disable clipping on all parents of the card
        scaleCardView.setAllParentsClip(false)

        // Styling is fixed at construction from the current audience state, so a recycled holder
        // is not restyled on rebind. Any state not listed keeps the layout's defaults.
        when (YTVContentManager.getInstance().audienceState) {

            AudienceState.kids -> {
                // For kids the selector goes on the image container rather than the root, and the
                // text container is inset on both sides by kids_cell_margins.
                imageContainer.setBackgroundResource(R.drawable.tween_kids_item_selector)

                setRoundedEdges()

                //add margins
                cellViewsContainer.layoutParams = (cellViewsContainer.layoutParams as ViewGroup.MarginLayoutParams).apply {

                    // The margin is read in pixels. The modified params are assigned back to the
                    // view so the layout picks up the change.
                    val margin = cellViewsContainer.resources.getDimensionPixelSize(
                        R.dimen.kids_cell_margins
                    )

                    rightMargin = margin
                    leftMargin = margin
                }

            }

            AudienceState.tweens -> {
                root.setBackgroundResource(R.drawable.tween_kids_item_selector)
                setRoundedEdges()
            }

            AudienceState.adults -> {
                root.setBackgroundResource(R.drawable.item_selector)
                // Adults get square corners on both the scaling card and the progress card.
                scaleCardView.radius = 0f
                progressCardContainer.radius = 0f
            }

            else -> {}

        }


    }

    /**
     * Rounds only the background and shadow images, with a fixed radius of 20.
     */
    private fun setRoundedEdges() {
        ivBackground.setCornerRadius(20f)
        ivShadow.setCornerRadius(20f)
    }

    /**
     * Text is styled and filled first, then the image is requested. Both steps run on every bind,
     * so a recycled holder replaces the previous item's title and image.
     */
    fun onBind(
        hboRecommendation: HboRecommendation,
        category: YTVCategoryResponse
    ) {
        setUIByCellType(hboRecommendation, category)

        loadCellImage(hboRecommendation.getDefaultImageUrl())


    }

    private fun loadCellImage(imageUrl: String?) {

        // The placeholder follows the item's current shape. Taller than wide picks portrait,
        // anything else picks landscape, so a square view or one not yet measured (0 by 0) gets
        // the landscape placeholder.
        val placeHolder = if (itemView.height > itemView.width) {
            R.drawable.image_place_holder_portrait
        } else {
            R.drawable.image_place_holder_landscape
        }

        // post defers the load until after the pending layout pass, so ivBackground has been
        // measured when loading starts.
        itemView.post { ivBackground.loadImage(imageUrl, placeHolder) }

    }

    private fun setUIByCellType(
        hboRecommendation: HboRecommendation,
        category: YTVCategoryResponse
    ) {

        // Font, size and the negative line spacing are reapplied on every bind. The -8 spacing
        // pulls lines closer so the four allowed lines take less height.
        tvTitle.typeface = ProfileLanguageManager.getInstance().fontManager.black
        tvTitle.textSize = 12.5f
        tvTitle.setLineSpacing(-8f, 1f)

        // The progress bar is hidden on every bind of this cell type.
        progressBar.visibility = View.GONE
        tvTitle.maxLines = 4
        tvTitle.text =
            hboRecommendation.getContentTitle(ProfileLanguageManager.getInstance().currentProfileLanguage)

    }

    override fun getQuickActionMaskData(): MaskingData {

        // Starts from the card's masking data and removes the padding of the container that holds
        // the selector background for the audience state. This matches the choice made at
        // construction: imageContainer for kids, root for tweens and adults. Any other state keeps
        // the full card mask.
        return scaleCardView.getMaskingData().apply {

            when (YTVContentManager.getInstance().audienceState) {

                AudienceState.kids -> {
                    subtractPadding(imageContainer)
                }

                AudienceState.tweens, AudienceState.adults -> {
                    subtractPadding(root)
                }

                else -> {}

            }

        }

    }
}
