/*
 * Binds a TV or radio channel into a swimlane cell. The constructor applies the styling that
 * depends only on the audience state and on the cell config derived from viewType. onBind sizes
 * the cell, loads the channel image and repositions it with a ConstraintSet for the config.
 * Through initChannelData and initProgress it then fills in the channel number, the current
 * programme title, the tags and a progress bar. Only HERO_1_1 and SWIMLANE_1_1 get these extra
 * steps; any other config receives only its dimensions and image.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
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
import com.zenbezo.yestv.utils.extensions.loadImage
import com.zenbezo.yestv.utils.extensions.setAllParentsClip
import com.zenbezo.yestv.utils.extensions.setBackgroundColorByAudienceState
import com.zenbezo.yestv.utils.extensions.setCellDimensions
import com.zenbezo.yestv.utils.extensions.getPreviewLabel
import com.zenbezo.yestv.views.YTVSeparatorTextView
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.experience_manager.network.CellSpecialCases
import com.zenbezo.yestvsdk.experience_manager.network.SwimlaneConfigNameEnum
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent

class ChannelCellViewHolder(itemView: View,private val viewType: Int) : RecyclerView.ViewHolder(itemView),
    QuickActionMaskable {
    private val ivChannel = itemView.findViewById<ImageView>(R.id.iv_channel)
    private val tags = itemView.findViewById<YTVSeparatorTextView>(R.id.tags)
    private val tvChannelNum = itemView.findViewById<YTVTextView>(R.id.tv_channel_num)
    private val tvPlayingContent = itemView.findViewById<YTVTextView>(R.id.tv_playing_content)
    private val cellContainer = itemView.findViewById<ConstraintLayout>(R.id.cl_cell_container)
    private val viewsContainer = itemView.findViewById<ConstraintLayout>(R.id.cell_views_container)
    private val scaleCardView = itemView.findViewById<CardView>(R.id.scale_card_view)
    private val progressBar = itemView.findViewById<ProgressBar>(R.id.progress_bar)
    private val progressCardContainer = itemView.findViewById<CardView>(R.id.progress_card_container)
    private val root = itemView.findViewById<ConstraintLayout>(R.id.cl_root)
    private val ivBackground = itemView.findViewById<ImageView>(R.id.iv_background)

    init {
        // A higher elevation draws on top, so the container's views stay above the card.
        viewsContainer.elevation = scaleCardView.elevation + 1
        // This styling is applied once, when the holder is built, so it reflects the audience
        // state at creation time rather than at each bind.
        if(!YTVContentManager.instance.isAdults){
            setKidsAndTweensUI()
        }
        when(getCellConfigName(viewType)){
            SwimlaneConfigNameEnum.HERO_1_1->{
                // The card colour is picked from these three colour resources according to the
                // audience state.
                scaleCardView.setBackgroundColorByAudienceState(
                    R.color.white,
                    R.color.grey_black,
                    R.color.grey_black
                )
                YTVApp.appContext?.let {
                    tvChannelNum.setTextColor(it.resources.getColor(R.color.white,null))
                }
            }
            SwimlaneConfigNameEnum.SWIMLANE_1_1 -> {
                // Adults never see the progress card or the playing title in SWIMLANE_1_1. For
                // other audiences they start visible, and initProgress may still hide the progress
                // card at bind time.
                if(YTVContentManager.instance.isAdults){
                    progressCardContainer.visibility = View.GONE
                    tvPlayingContent.visibility = View.GONE
                }
                else{
                    progressCardContainer.visibility = View.VISIBLE
                    tvPlayingContent.visibility = View.VISIBLE
                }
                YTVApp.appContext?.let {
                    tvChannelNum.setTextColor(it.resources.getColor(R.color.white_70,null))
                }
            }
            else -> {}
        }
    }

    fun onBind(channel: YTVChannel) {

        itemView.apply {
            // Radio channels pass the RADIO special case, so they can be sized differently from TV
            // channels in the same config.
            cellContainer.setCellDimensions(getCellConfigName(viewType), if(channel.isRadio)CellSpecialCases.RADIO else null)

            channel.channelColorImage.let {
                // Radio channels build their URL from regularImageUrl and TV channels from
                // channelColorImage; both append the landscape suffix.
                if(channel.isRadio)
                    ivChannel.loadImage(channel.regularImageUrl+ MediaManager.ImageType.LANDSCAPE.urlSuffix)
                else
                    ivChannel.loadImage(it+ MediaManager.ImageType.LANDSCAPE.urlSuffix)
            }

            // HERO_1_1 always fills in the full channel data. SWIMLANE_1_1 does so only for kids
            // and tweens, each with its own background colour, while adults take a separate radio
            // or TV path.
            when(getCellConfigName(viewType)){
                SwimlaneConfigNameEnum.HERO_1_1 -> {
                    locateChannelImageForHeroOneOnOne()
                    initChannelData(channel)
                }
                SwimlaneConfigNameEnum.SWIMLANE_1_1 -> {
                    locateChannelImageForSwimlaneOneOnOne(channel.isRadio)
                    when(YTVContentManager.instance.audienceState){
                        AudienceState.kids -> {
                            ivBackground.setBackgroundColor(resources.getColor(R.color.white,null))
                            initChannelData(channel)
                        }
                        AudienceState.tweens -> {
                            ivBackground.setBackgroundColor(resources.getColor(R.color.tween_channel_cell_bg,null))
                            initChannelData(channel)
                        }
                        AudienceState.adults -> {
                            // The adult radio path shows tags in place of the number, and the
                            // adult TV path does the reverse. Neither calls initChannelData, so
                            // the title and progress, already hidden for adults in init, stay
                            // untouched.
                            if(channel.isRadio){
                                tvChannelNum.visibility = View.GONE
                                ivBackground.setBackgroundResource(R.drawable.radio_background)
                                tags.visibility = View.VISIBLE
                                showTags(channel)
                            }
                            else{
                                tvChannelNum.text = channel.formattingLogicalNumber
                                tvChannelNum.visibility = View.VISIBLE
                                tags.visibility = View.GONE
                                ivBackground.setBackgroundResource(R.drawable.cu_background)
                            }
                        }
                        else -> {}
                    }
                }
                else -> {}
            }
        }
    }

    private fun showTags(channel: YTVChannel) {
        // Tags are measured against viewsContainer's width, read after layout inside the posted
        // runnable.
        val labelsList = channel.getPreviewLabel(YTVSeparatorTextView.TagParentViewType.CELL)
        tags.post {
            tags.showTags(
                labelsList,
                YTVSeparatorTextView.TagParentViewType.CELL,
                viewsContainer.width
            )
        }
    }

    /**
     * Both HERO_1_1 and the kids and tweens swimlane path rely on this to set the tags, the
     * number, the programme title and the progress.
     */
    private fun initChannelData(channel: YTVChannel) {
        showTags(channel)
        tvChannelNum.text = channel.formattingLogicalNumber
        // The title is set to an empty string when there is no current item or it has no content,
        // so a recycled cell does not keep an old title.
        tvPlayingContent.text = channel.currentEpgScheduledItem?.content?.title ?: ""

        // With no current EPG item, the progress container is hidden.
        channel.currentEpgScheduledItem?.let { initProgress(it) }
            ?: run { progressCardContainer.visibility = View.INVISIBLE }
    }

    private fun setKidsAndTweensUI() {
        root.setBackgroundResource(R.drawable.tween_kids_item_selector)
        scaleCardView.setAllParentsClip(false)
        scaleCardView.radius = 20F
        progressCardContainer.radius = 20F
    }

    private fun initProgress(content: YTVContent) {
        // Elapsed share of the airing, in percent
        val progress: Int =
            ((System.currentTimeMillis() - content.startDate).toFloat() / content.duration * 100).toInt()

        // Values outside 1..100 hide the bar: before the start the value is negative, and after
        // the end it is above 100. A zero duration gives an infinite or NaN float, which toInt
        // turns into a value outside the range. Example: 15 minutes into a 60-minute item gives
        // 900000 / 3600000 * 100 = 25. Kids never see the bar.
        if (progress in 1..100 && !YTVContentManager.instance.isKids) {
            progressBar.progress = progress
            progressCardContainer.visibility = View.VISIBLE
        } else progressCardContainer.visibility = View.INVISIBLE
    }

    /**
     * The container's current constraints are cloned so that only ivChannel's four connections
     * change. The image sits margin_13 below the top and margin_20 in from each side, and its
     * bottom is tied margin_3 above the playing-content text.
     */
    private fun locateChannelImageForHeroOneOnOne() {

        YTVApp.appContext?.let {
            val set = ConstraintSet()
            set.clone(viewsContainer)
            set.connect(ivChannel.id, ConstraintSet.TOP,  ConstraintSet.PARENT_ID,ConstraintSet.TOP,it.resources.getDimension(R.dimen.margin_13).toInt())
            set.connect(ivChannel.id, ConstraintSet.START,  ConstraintSet.PARENT_ID,ConstraintSet.START,it.resources.getDimension(R.dimen.margin_20).toInt())
            set.connect(ivChannel.id, ConstraintSet.END,  ConstraintSet.PARENT_ID,ConstraintSet.END,it.resources.getDimension(R.dimen.margin_20).toInt())
            set.connect(ivChannel.id, ConstraintSet.BOTTOM,  tvPlayingContent.id,ConstraintSet.TOP,it.resources.getDimension(R.dimen.margin_3).toInt())
            set.applyTo(viewsContainer)
        }
    }
    private fun locateChannelImageForSwimlaneOneOnOne(isRadio: Boolean) {
        // Under these names, horizontal drives the TOP and BOTTOM margins and vertical drives
        // START and END. Radio uses margin_20 and margin_12_5, TV uses margin_16 and margin_7.
        val horizontal = if(isRadio) R.dimen.margin_20 else R.dimen.margin_16
        val vertical = if(isRadio) R.dimen.margin_12_5 else R.dimen.margin_7

        // Without an app context no constraints are changed, and the image keeps its previous
        // placement.
        YTVApp.appContext?.let {
            val set = ConstraintSet()
            set.clone(viewsContainer)
            set.connect(ivChannel.id, ConstraintSet.TOP,  ConstraintSet.PARENT_ID,ConstraintSet.TOP,it.resources.getDimension(horizontal).toInt())
            set.connect(ivChannel.id, ConstraintSet.START,  ConstraintSet.PARENT_ID,ConstraintSet.START,it.resources.getDimension(vertical).toInt())
            set.connect(ivChannel.id, ConstraintSet.END,  ConstraintSet.PARENT_ID,ConstraintSet.END,it.resources.getDimension(vertical).toInt())
            set.connect(ivChannel.id, ConstraintSet.BOTTOM,  ConstraintSet.PARENT_ID,ConstraintSet.BOTTOM,it.resources.getDimension(horizontal).toInt())
            set.applyTo(viewsContainer)
        }
    }

    /**
     * The masked area follows the scaling card, matching the category cell's behaviour.
     */
    override fun getQuickActionMaskData(): MaskingData {
        return scaleCardView.getMaskingData()
    }
}
