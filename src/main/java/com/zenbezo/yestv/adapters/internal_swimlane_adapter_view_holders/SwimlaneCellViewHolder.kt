/*
 * Binds one swimlane cell in a RecyclerView to either a content item or a category, and applies
 * layout, progress, tags and broadcast details. The constructor sizes the cell from its view type
 * and styles it by the audience state held in YTVContentManager. onBind then fills the image,
 * texts, progress bar, recording time and cell-type extras, in that order, for content; for a
 * category it fills only the image, title, tags and cell-type extras. Several values are read
 * after layout through post calls, because they depend on measured sizes. getQuickActionMaskData
 * returns the masking area for quick actions, taking padding off the same view that the
 * constructor gave the selector background.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.managers.FocusManager
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.ui.fragments.quick_actions.MaskingData
import com.zenbezo.yestv.ui.fragments.quick_actions.QuickActionMaskable
import com.zenbezo.yestv.utils.TimeUtils
import com.zenbezo.yestv.utils.extensions.GridItemType
import com.zenbezo.yestv.utils.extensions.changeDimensions
import com.zenbezo.yestv.utils.extensions.getCellConfigName
import com.zenbezo.yestv.utils.extensions.getFixedTitle
import com.zenbezo.yestv.utils.extensions.getFormattedString
import com.zenbezo.yestv.utils.extensions.getMaskingData
import com.zenbezo.yestv.utils.extensions.getPreviewLabel
import com.zenbezo.yestv.utils.extensions.getShadowResource
import com.zenbezo.yestv.utils.extensions.loadImage
import com.zenbezo.yestv.utils.extensions.setAllParentsClip
import com.zenbezo.yestv.utils.extensions.setCellDimensions
import com.zenbezo.yestv.utils.extensions.setDescriptionForAutomation
import com.zenbezo.yestv.views.RoundedCornersImageView
import com.zenbezo.yestv.views.YTVSeparatorTextView
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.experience_manager.network.CellSpecialCases
import com.zenbezo.yestvsdk.experience_manager.network.SwimlaneConfigNameEnum
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem

/**
 * viewType is a GridItemType intType and chooses both the size config and the special-case sizing.
 * shouldShowEpisodeTitle and showEpisodeText only affect how episode subtitles are shown.
 */
class SwimlaneCellViewHolder(
    itemView: View,
    private val shouldShowEpisodeTitle: Boolean,
    private val viewType: Int,
    private val showEpisodeText: Boolean = false
) : RecyclerView.ViewHolder(itemView), QuickActionMaskable {
    private val tvTitle: YTVTextView = itemView.findViewById(R.id.tv_title)
    private val tvBroadcastTime: YTVTextView = itemView.findViewById(R.id.tv_broadcast_time)
    private val tags: YTVSeparatorTextView = itemView.findViewById(R.id.separator)
    private val ivBackground: RoundedCornersImageView = itemView.findViewById(R.id.iv_background)
    private val ivShadow: RoundedCornersImageView = itemView.findViewById(R.id.iv_shadow)
    private val recordingTime: YTVTextView = itemView.findViewById(R.id.tv_recording_time)
    private val progressBar: ProgressBar = itemView.findViewById(R.id.progress_bar)
    private val progressCardContainer: CardView = itemView.findViewById(R.id.progress_card_container)
    /**
     * Holds the title, subtitle and tags, and is raised above scaleCardView in init so that it
     * draws over the card.
     */
    private val cellViewsContainer: ConstraintLayout = itemView.findViewById(R.id.cell_views_container)
    private val scaleCardView: CardView = itemView.findViewById(R.id.scale_card_view)
    private val ivChannelLogo: ImageView = itemView.findViewById(R.id.iv_channel_logo)
    private val root: ConstraintLayout = itemView.findViewById(R.id.cl_root)
    private val imageContainer: ConstraintLayout = itemView.findViewById(R.id.image_container)
    private val tvSubtitle: YTVTextView = itemView.findViewById(R.id.tv_subtitle)

    init {
        // Only these view types get special sizing; any other type passes null, so the config name
        // alone decides the size.
        val specialCase = when (viewType) {
            GridItemType.SWIMLANE_16_9_SMALL.intType -> CellSpecialCases.SMALL
            GridItemType.SWIMLANE_16_9_NO_PREVIEW.intType, GridItemType.SWIMLANE_2_3_NO_PREVIEW.intType -> CellSpecialCases.NO_PREVIEW
            GridItemType.SWIMLANE_2_3_NO_PREVIEW_BIG.intType -> CellSpecialCases.NO_PREVIEW_BIG
            GridItemType.SWIMLANE_16_9_EOF.intType -> CellSpecialCases.EOF
            else -> null
        }
        itemView.findViewById<View>(R.id.cl_cell_container).setCellDimensions(getCellConfigName(viewType), specialCase, showBorder = true)
        // Lifting the progress bar and text container one unit above the card keeps them drawn on
        // top of the card and its image.
        progressBar.elevation = scaleCardView.elevation + 1f
        cellViewsContainer.elevation = scaleCardView.elevation + 1f
        scaleCardView.setAllParentsClip(false)
        // The view that gets the selector background differs by audience: imageContainer for kids,
        // root otherwise. getQuickActionMaskData subtracts padding from the same views, so these
        // two places must be changed together. Any other state leaves the layout's default
        // styling.
        when (YTVContentManager.instance.audienceState) {
            AudienceState.kids -> {
                imageContainer.setBackgroundResource(R.drawable.tween_kids_item_selector)
                setRoundedEdges()
                (cellViewsContainer.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    val marginInPixel = cellViewsContainer.resources.getDimensionPixelSize(R.dimen.kids_cell_margins)
                    rightMargin = marginInPixel
                    leftMargin = marginInPixel
                    cellViewsContainer.layoutParams = this
                }
            }
            AudienceState.tweens -> {
                root.setBackgroundResource(R.drawable.tween_kids_item_selector)
                setRoundedEdges()
            }
            AudienceState.adults -> {
                root.setBackgroundResource(R.drawable.item_selector)
                // Adults get square corners on both the scaling card and the progress card, while
                // kids and tweens get rounded images instead.
                scaleCardView.radius = 0f
                progressCardContainer.radius = 0f
            }
            else -> {}
        }
    }

    private fun setRoundedEdges() {
        ivBackground.setCornerRadius(20f)
        ivShadow.setCornerRadius(20f)
    }

    /**
     * If ytvContent is non-null it wins and categoryResponse is ignored. If both are null, only
     * the shadow is loaded and the views keep whatever the previous bind left.
     */
    fun onBind(ytvContent: YTVContent? = null, categoryResponse: YTVCategoryResponse? = null) {

        val isSupportTags = shouldShowTags()
        (getCellConfigName(viewType).getShadowResource(ytvContent))?.let {
            ivShadow.loadImage(it)
        }
        ytvContent?.let {
            loadCellImage(it)
            initTexts(it)
            initProgress(it)
            initRecordingTime(it)
            setUIByCellType(it)
            val previewLabel = it.getPreviewLabel(tagParentViewType = YTVSeparatorTextView.TagParentViewType.CELL)
            if (isSupportTags) {
                // Posting defers showTags until after layout, so cellViewsContainer.width is the
                // measured width rather than 0 on a fresh cell.
                tags.post {
                    tags.showTags(
                        labelList = previewLabel,
                        type = YTVSeparatorTextView.TagParentViewType.CELL,
                        maxWidth = cellViewsContainer.width
                    )
                }
            }
        } ?: run {
            // The category path does not call initProgress or initRecordingTime, so those views
            // are not reset for category cells.
            categoryResponse?.let {
                loadCellImage(response = it)
                initTexts(categoryResponse = it)
                val previewLabel = it.getPreviewLabel(tagParentViewType = YTVSeparatorTextView.TagParentViewType.CELL)
                if (isSupportTags) {
                    tags.post {
                        tags.showTags(
                            labelList = previewLabel,
                            type = YTVSeparatorTextView.TagParentViewType.CELL,
                            maxWidth = cellViewsContainer.width
                        )
                    }
                }
                setUIByCellType(response = it)
            }
        }
    }

    private fun shouldShowTags(): Boolean {
        // EOF cells never show tags; every other view type does.
        return viewType != GridItemType.SWIMLANE_16_9_EOF.intType
    }

    private fun loadCellImage(item: YTVContent? = null, response: YTVCategoryResponse? = null) {
        // This is read before the post, so on an unmeasured view both sides are 0 and the
        // landscape placeholder is chosen.
        val defaultImageRes = if (itemView.height > itemView.width) R.drawable.image_place_holder_portrait else R.drawable.image_place_holder_landscape
        itemView.post {
            // The category portrait image takes precedence. Only when there is no category, or no
            // URL for it, is the content image used, and its orientation is decided from the
            // measured size inside the post.
            var backgroundUrl: String? = response?.let { MediaManager.getImageUrl(MediaManager.ImageType.PORTRAIT_CATEGORY, it.media) }
            backgroundUrl = backgroundUrl
                ?: if (itemView.height > itemView.width) MediaManager.getImageUrl(MediaManager.ImageType.PORTRAIT_CONTENT, item?.media) else MediaManager.getImageUrl(MediaManager.ImageType.LANDSCAPE, item?.media)
            ivBackground.loadImage(backgroundUrl, defaultImageRes)
        }
    }

    private fun initProgress(item: YTVContent) {
        // Kids styling is applied here, on every content bind, before the progress value is
        // computed.
        if (YTVContentManager.instance.isKids) {
            setKidsProgressUI()
        }

        // A scheduled item with no play position shows how far the broadcast has gone, e.g.
        // started 30 minutes ago, duration 60 minutes, gives 50. Otherwise play position times
        // 1000 over duration is used, e.g. 600 and 1,200,000 give 600000 / 1200000 * 100 = 50.
        val progress = (item as? YTVScheduledItem)?.let {
            if (item.lastPlayPosition <= 0) {
                (System.currentTimeMillis() - item.startDate) / item.duration.toFloat() * 100
            } else {
                item.lastPlayPosition * 1000f / item.duration * 100
            }

        } ?: (item.lastPlayPosition * 1000f / item.duration * 100)

        // toInt truncates, so 0.9 becomes 0 and hides the bar, while 100.7 becomes 100 and shows
        // it full. Negative or future values hide it too.
        if (progress.toInt() in 1..100) {
            progressBar.progress = progress.toInt()
            progressCardContainer.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the bar's space in the layout.
            progressCardContainer.visibility = View.INVISIBLE
        }
    }

    private fun setKidsProgressUI() {

        progressBar.setBackgroundResource(R.drawable.movie_progress_kids_bar_bg)
        progressBar.progressTintList = ColorStateList.valueOf(ContextCompat.getColor(itemView.context, R.color.kids_progress))
        // Falls back to a height of 0 if the context or resources are null.
        val progressHeight = itemView.context?.resources?.getDimension(R.dimen.kids_progress_height)?.toInt() ?: 0
        progressBar.changeDimensions(ConstraintLayout.LayoutParams.MATCH_PARENT, progressHeight)
        progressCardContainer.changeDimensions(ConstraintLayout.LayoutParams.MATCH_PARENT, progressHeight)
        val cornerRadius = progressCardContainer.resources.getDimensionPixelSize(R.dimen.kids_progress_corner_radius)
        progressCardContainer.radius = cornerRadius.toFloat()

        (progressCardContainer.layoutParams as ViewGroup.MarginLayoutParams).apply {
            val marginInPixel = progressCardContainer.resources.getDimensionPixelSize(R.dimen.kids_cell_margins)
            rightMargin = marginInPixel
            leftMargin = marginInPixel
            progressCardContainer.layoutParams = this
        }
    }

    private fun initTexts(item: YTVContent? = null, categoryResponse: YTVCategoryResponse? = null) {
        item?.let {
            val pair = item.getFixedTitle()
            // The title is made visible again on each content bind because a recycled holder may
            // have hidden it in the episode-number branch below.
            tvTitle.visibility = View.VISIBLE
            if (item.contentType == YTVContentType.episode) {
                tvTitle.text = ProfileLanguageManager.instance.currentProfileLanguage.addDirectionMarkTo(pair.first.toString())
                // For a no-preview 16:9 episode with showEpisodeText set, the subtitle replaces
                // the title and shows either the booking title or the formatted episode number; a
                // null episode number is formatted as an empty string.
                if(viewType == GridItemType.SWIMLANE_16_9_NO_PREVIEW.intType && showEpisodeText) {
                    tvTitle.visibility = View.GONE
                    tvSubtitle.visibility = View.VISIBLE
                    tvSubtitle.typeface = ProfileLanguageManager.instance.fontManager.bold
                    tvSubtitle.text =
                        if (item.isBookingContent) item.title ?: ""
                        else "kCellEpisodeNumber".getFormattedString(item.episodeNumber ?: "")
                } else if (pair.second.toString().isEmpty() || pair.second.toString().contains("null") ||
                    (!shouldShowEpisodeTitle && YTVContentManager.instance.audienceState != AudienceState.kids)
                ) {
                    tvSubtitle.visibility = View.GONE
                } else {
                    tvSubtitle.text = pair.second.toString()
                    tvSubtitle.visibility = View.VISIBLE
                }
            } else {
                tvTitle.text = ProfileLanguageManager.instance.currentProfileLanguage.addDirectionMarkTo(pair.first.toString())
                tvSubtitle.visibility = View.GONE
            }
        }

        // For a category only the title and the automation description are set; subtitle
        // visibility is left as it was.
        categoryResponse?.let {
            tvTitle.text = ProfileLanguageManager.instance.currentProfileLanguage.addDirectionMarkTo(it.name)
            itemView.setDescriptionForAutomation(it.name)
        }
    }

    private fun initRecordingTime(ytvContent: YTVContent) {
        val currentFocusPage = FocusManager.getInstance().currentFocusPage
        // Hidden first so that a recycled cell never keeps an old recording time.
        recordingTime.visibility = View.GONE
        // Shown only on item pages (any page name starting with "item_page" or exactly
        // "itemPageExpand") and only for content with a booking.
        if (currentFocusPage?.startsWith("item_page") == true || currentFocusPage == "itemPageExpand") {
            ytvContent.booking?.let {
                // Blue while now falls within startDate to startDate plus duration, inclusive at
                // both ends; white otherwise. If appContext is null no colour is set, and the
                // previous text colour stays.
                val color = if (ytvContent.startDate <= System.currentTimeMillis() && (ytvContent.startDate + ytvContent.duration) >= System.currentTimeMillis()) {
                    YTVApp.appContext?.getColor(R.color.blue_text)
                } else {
                    YTVApp.appContext?.getColor(R.color.white)
                }
                recordingTime.visibility = View.VISIBLE
                recordingTime.text = ytvContent.recordedDate
                color?.let {
                    recordingTime.setTextColor(it)
                }
            }
        }
    }

    private fun setUIByCellType(
        item: YTVContent? = null,
        response: YTVCategoryResponse? = null,
    ) {
        // Both views start hidden on every bind, and only the matching config branch shows them
        // again.
        tvBroadcastTime.visibility = View.GONE
        ivChannelLogo.visibility = View.GONE
        val config = getCellConfigName(viewType)
        when (config) {
            SwimlaneConfigNameEnum.HERO_21_9 -> {
                val scheduledItem = item as? YTVScheduledItem
                scheduledItem?.let {
                    // Replaces the layout params outright, placing the time at the parent's start
                    // and directly above the title; any earlier constraints on this view are
                    // dropped.
                    tvBroadcastTime.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToTop = tvTitle.id
                    }
                    setBroadcastTime(it)
                    ivChannelLogo.visibility = View.VISIBLE
                    ivChannelLogo.loadImage(url = scheduledItem.channel.channelBWImage)
                }
            }

            // The display font, size and tight line spacing apply only to category cells, but
            // maxLines 4 applies to every 2:3 cell.
            SwimlaneConfigNameEnum.SWIMLANE_2_3 -> {
                response?.let {
                    tvTitle.typeface = ProfileLanguageManager.instance.fontManager.display
                    tvTitle.textSize = 22f
                    tvTitle.setLineSpacing(-8f, 1f)
                    progressBar.visibility = View.GONE
                }
                tvTitle.maxLines = 4
            }

            SwimlaneConfigNameEnum.SWIMLANE_16_9 -> {
                val scheduledItem = item as? YTVScheduledItem
                scheduledItem?.let {
                    setBroadcastTime(it)
                }
            }

            SwimlaneConfigNameEnum.HERO_2_3,
            SwimlaneConfigNameEnum.HERO_16_9,
            SwimlaneConfigNameEnum.HERO_CIRCLES,
            SwimlaneConfigNameEnum.SWIMLANE_1_1,
            SwimlaneConfigNameEnum.SWIMLANE_CIRCLES,
            SwimlaneConfigNameEnum.SPOTLIGHT,
            SwimlaneConfigNameEnum.HERO_1_1,
            SwimlaneConfigNameEnum.SMALL_1_1,
            SwimlaneConfigNameEnum.SMALL_CIRCLES -> TODO()

            else -> {}
        }
    }

    private fun setBroadcastTime(scheduledItem: YTVScheduledItem) {
        tvBroadcastTime.visibility = View.VISIBLE
        // A current show gets a localised "currently broadcasting" label in bold blue; any other
        // show gets day and start time in regular white.
        if (scheduledItem.isCurrentShow) {
            tvBroadcastTime.setTextColor(itemView.context.getColor(R.color.blue_text))
            tvBroadcastTime.typeface = ProfileLanguageManager.instance.fontManager.bold
            tvBroadcastTime.text = StringProvider.getInstance().getString("kPanelCurrentlyBroadcasting")
        } else {
            val dayOfWeek = TimeUtils.getDayOfWeekString(scheduledItem.scheduledCalendar)
            // removePrefix strips this literal prefix and its trailing space only when the string
            // starts with it, and otherwise returns the day string unchanged.
            val dayOfWeekWithoutString = dayOfWeek.removePrefix(prefix = "יום ")
            tvBroadcastTime.text = "$dayOfWeekWithoutString , ${TimeUtils.getStartTime(scheduledItem.startDate)}"
            tvBroadcastTime.typeface = ProfileLanguageManager.instance.fontManager.regular
            tvBroadcastTime.setTextColor(itemView.context.getColor(R.color.white))
        }
    }

    /**
     * Starts from the card's masking data, then removes the padding of the view that holds the
     * selector background for the current audience. Any other state returns the card's data
     * unchanged.
     */
    override fun getQuickActionMaskData(): MaskingData = scaleCardView.getMaskingData().apply {
        when(YTVContentManager.instance.audienceState) {
            AudienceState.kids -> subtractPadding(imageContainer)
            AudienceState.tweens, AudienceState.adults -> subtractPadding(root)
            else -> {}
        }
    }
}
