/*
 * Binds a category item into a swimlane cell. The cell configuration derived from viewType decides
 * the layout and where the image goes, and the current audience state decides the styling. View
 * references are looked up once in the constructor. onBind then builds the tag list, sizes the
 * cell, applies the audience background and corner styling, and shows a logo, a full background
 * image, or a title over a background. Quick-action masking data is taken from the scaling card
 * view.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.ui.fragments.quick_actions.MaskingData
import com.zenbezo.yestv.ui.fragments.quick_actions.QuickActionMaskable
import com.zenbezo.yestv.utils.extensions.getCellConfigName
import com.zenbezo.yestv.utils.extensions.getMaskingData
import com.zenbezo.yestv.utils.extensions.isChannelInFavorites
import com.zenbezo.yestv.utils.extensions.loadImage
import com.zenbezo.yestv.utils.extensions.setAllParentsClip
import com.zenbezo.yestv.utils.extensions.setCellDimensions
import com.zenbezo.yestv.utils.extensions.getPreviewLabel
import com.zenbezo.yestv.views.YTVSeparatorTextView
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.experience_manager.network.SwimlaneConfigNameEnum
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVChannel

@SuppressLint("ResourceType")
class CategoryViewHolder(itemView: View,val viewType: Int) : RecyclerView.ViewHolder(itemView),
    QuickActionMaskable {
    private val scaleCardView: CardView =
        itemView.findViewById(R.id.scale_card_view)
    private val ivBackground = itemView.findViewById<ImageView>(R.id.iv_background)
    private val tags = itemView.findViewById<YTVSeparatorTextView>(R.id.tags)
    private val tvTitle = itemView.findViewById<YTVTextView>(R.id.tv_title)
    private val viewsContainer =
        itemView.findViewById<ConstraintLayout>(R.id.cell_views_container)
    private val cellContainer =
        itemView.findViewById<ConstraintLayout>(R.id.cl_cell_container)
    private val ivLogo = itemView.findViewById<ImageView>(R.id.iv_logo)
    private val root = itemView.findViewById<ConstraintLayout>(R.id.cl_root)

    init {
        // Elevation decides drawing order, so lifting the views container one unit above the card
        // keeps its children drawn over the card. For example, a card at 4 puts the container at
        // 5.
        viewsContainer.elevation = scaleCardView.elevation + 1
    }

    fun onBind(category: YTVCategoryResponse,channel: YTVChannel?) {
        val labelsList = category.getPreviewLabel(YTVSeparatorTextView.TagParentViewType.CELL, false).toMutableList()
        // The favorite tag is added only when every condition holds: kids mode, SMALL_1_1 config,
        // a non-null channel, and a non-null id found in favorites. A null id makes let yield
        // null, which is not == true, so no tag is added.
        if((YTVContentManager.instance.isKids && getCellConfigName(viewType) == SwimlaneConfigNameEnum.SMALL_1_1) && channel != null
            && channel.id?.let { it.isChannelInFavorites() } == true){
            labelsList.add(YTVSeparatorTextView.YTVTags.Favorite(YTVSeparatorTextView.TagParentViewType.CELL))
        }
        // The width is read when the posted runnable runs, after the pending layout, rather than
        // at bind time, when a newly inflated cell can still report 0.
        tags.post {
            tags.showTags(
                labelsList,
                YTVSeparatorTextView.TagParentViewType.CELL,
                cellContainer.width
            )
        }
        itemView.apply {

            // The category is passed along so the cell size can depend on the category's own data
            // as well as on the config.
            cellContainer.setCellDimensions(getCellConfigName(viewType), customCategoryResponse = category)

            // Tweens and kids share unclipped parents, 20f corners and the kids selector, and
            // adults get only the plain selector. Any other state changes nothing, so a recycled
            // holder keeps the styling of its previous bind.
            when(YTVContentManager.instance.audienceState){
                AudienceState.tweens, AudienceState.kids ->{
                    scaleCardView.setAllParentsClip(false)
                    scaleCardView.radius = 20f
                    root.setBackgroundResource(R.drawable.tween_kids_item_selector)
                }
                AudienceState.adults ->{
                    root.setBackgroundResource(R.drawable.item_selector)
                }
                else -> {}
            }

            // Every branch below uses this single landscape URL, either as the logo or as the
            // background.
            val categoryUrl = MediaManager.getImageUrl(MediaManager.ImageType.LANDSCAPE,category.media)
            when(getCellConfigName(viewType)){
                // SMALL_1_1 loads the image into the logo on a white card; the background view is
                // made visible but gets no image here.
                SwimlaneConfigNameEnum.SMALL_1_1 -> {
                    tvTitle.visibility = View.GONE
                    ivLogo.visibility = View.VISIBLE
                    ivBackground.visibility = View.VISIBLE
                    YTVApp.appContext?.let {
                        scaleCardView.setCardBackgroundColor(it.resources.getColor(R.color.white,null))
                    }
                    ivLogo.loadImage(categoryUrl)
                }
                // HERO_1_1 puts the image in the background view and hides both the logo and the
                // title.
                SwimlaneConfigNameEnum.HERO_1_1 -> {
                    tvTitle.visibility = View.GONE
                    ivLogo.visibility = View.GONE
                    ivBackground.visibility = View.VISIBLE
                    YTVApp.appContext?.let {
                        scaleCardView.setCardBackgroundColor(it.resources.getColor(R.color.white,null))
                    }
                    ivBackground.loadImage(categoryUrl)
                }
                else -> {
                    // Any other config shows the category name as text, and the placeholder is
                    // shown while the landscape image loads.
                    tvTitle.visibility = View.VISIBLE
                    ivLogo.visibility = View.GONE
                    tvTitle.text = category.name
                    ivBackground.loadImage(categoryUrl,R.drawable.image_place_holder_landscape)
                }
            }
        }
    }

    /**
     * The masked area follows the scaling card, so quick actions line up with the visible cell.
     */
    override fun getQuickActionMaskData(): MaskingData {
        return scaleCardView.getMaskingData()
    }
}
