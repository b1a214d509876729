/*
 * Drives a banner cell that pages through up to ten items of one category. For the current item it
 * shows the image, the info panel and a segment bar per item, and plays the item's trailer.
 * Binding copies the items and resets the index to the first. D-pad left and right on the root
 * then move the index with wraparound and refresh the image, info, trailer and highlighted
 * segment. The "more info" text takes focus and clicks: gaining focus starts the current trailer,
 * losing it stops the trailer, and a click opens the preview page for the current item. PlayerCell
 * reports playback back through this listener, which fades the still image out and in.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.zenbezo.yestv.R
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.helpers.PlayerCell
import com.zenbezo.yestv.helpers.PlayerStatusListener
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.models.SwimlaneSixteenOnNineContent
import com.zenbezo.yestv.ui.fragments.quick_actions.MaskingData
import com.zenbezo.yestv.ui.fragments.quick_actions.QuickActionMaskable
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.PreviewViewType
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.UiAction
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.utils.extensions.fadeIn
import com.zenbezo.yestv.utils.extensions.fadeOut
import com.zenbezo.yestv.utils.extensions.getMaskingData
import com.zenbezo.yestv.utils.extensions.loadImage
import com.zenbezo.yestv.utils.extensions.rotateViewForLTRLanguages
import com.zenbezo.yestv.views.HorizontalRecyclerRowView
import com.zenbezo.yestv.views.KeyEventConstraintLayout
import com.zenbezo.yestv.views.PreviewContentInfo
import com.zenbezo.yestv.views.YTVImmutableSizeTextView
import com.zenbezo.yestv.views.YesPlayerView
import com.zenbezo.yestvsdk.enums.ProfileLanguageTypes
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVContent

class PagerBannerViewHolder(itemView: View,
                            val internalSwimlaneAdapter: InternalSwimlaneAdapter?) : RecyclerView.ViewHolder(itemView), PlayerStatusListener,
    QuickActionMaskable {

    private var player: YesPlayerView
    private var root: KeyEventConstraintLayout
    private var previewContentInfo: PreviewContentInfo
    /**
     * Index into contents of the item now shown; it is reset to 0 on each bind and changed only by
     * the scroll helpers.
     */
    private var current = 0

    private var tvMoreInfo: YTVImmutableSizeTextView
    private var ivContent: ImageView
    private var ivGradient: ImageView
    private var segmentsContainer: LinearLayout
    /**
     * Upper bound on items taken from a category, so there are at most ten pages and ten segments.
     */
    private val maxContents = 10
    /**
     * Cleared and refilled on each bind; the paging index and all item lookups go through this
     * list.
     */
    private val contents: MutableList<YTVContent> = mutableListOf()

    private var playerCell: PlayerCell

    init {
        previewContentInfo = itemView.findViewById(R.id.preview_content_info)
        player = itemView.findViewById(R.id.cell_player)
        tvMoreInfo = itemView.findViewById(R.id.tv_more_info)
        root = itemView.findViewById(R.id.cl_root)
        ivContent = itemView.findViewById(R.id.iv_content)
        ivGradient = itemView.findViewById(R.id.iv_gradient)
        segmentsContainer = itemView.findViewById(R.id.ll_segments)

        ivGradient.rotateViewForLTRLanguages()

        tvMoreInfo.text = StringProvider.getInstance().getString("kBannerSeeMore")

        // PlayerCell runs the trailer inside root; registering this holder as its listener lets
        // the still image fade as playback starts and stops.
        playerCell = PlayerCell(player, root)
        playerCell.playerStatusListener = this

        tvMoreInfo.setOnFocusChangeListener { v, hasFocus ->
            tvMoreInfo.typeface =
                if (hasFocus) ProfileLanguageManager.getInstance().fontManager.bold else ProfileLanguageManager.getInstance().fontManager.regular

            (itemView.parent?.parent as? HorizontalRecyclerRowView)?.changeTitleVisibility(!hasFocus)

            if (hasFocus) {
                internalSwimlaneAdapter?.callback?.onItemFocus(
                    bindingAdapterPosition,
                    v,
                    internalSwimlaneAdapter.contentList.getOrNull(bindingAdapterPosition)
                )
                // The trailer starts only when the current item has a trailer id; with no items or
                // no id, the still image stays.
                contents.getOrNull(current)?.trailerContentID?.let {
                    playerCell.startPlayer(it)
                }
            } else {
                // Losing focus stops any trailer started on focus or by paging.
                playerCell.stopTrailer()
            }
        }

        tvMoreInfo.setOnClickListener { view ->
            contents.getOrNull(current)?.let {
                internalSwimlaneAdapter?.callback?.onItemClick(
                    adapterPosition, GoToAction.PreviewItemPage, SwimlaneSixteenOnNineContent(it), view
                )
            }
        }

        tvMoreInfo.setOnLongClickListener {
            ((bindingAdapter as? InternalSwimlaneAdapter)?.onLongClick(this) ?: false)
        }

        // Only left and right keys are consumed here; returning false lets up, down, select and
        // other keys go on to their usual handling.
        root?.setKeyEventCallback { event ->
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT || event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                scroll(event)
                true
            } else {
                false
            }
        }

        // Clips the cell's children, including the player and image, to the item view's outline.
        itemView.clipToOutline = true
    }

    fun onBind(category: YTVCategoryResponse) {
        // Takes at most maxContents items; a null list leaves contents empty after the clear.
        val list = category.contentsCopy?.take(maxContents)
        contents.clear()
        current = 0
        (list)?.let { contents.addAll(it) }

        // Segments are rebuilt from this category's items on each bind.
        segmentsContainer.removeAllViews()
        if (segmentsContainer.childCount == 0) {
            buildSegments()
        }
        // buildSegments adds none for a single item, so this guard avoids asking for a missing
        // child; with two or more items, the first segment is lit white.
        if(segmentsContainer.childCount > current) {
            segmentsContainer.getChildAt(current)
                .setBackgroundColor(itemView.context.resources.getColor(R.color.white, null))
        }

        setContentData()
    }

    private fun setContentData() {
        // oldContent is the item at current, or null when contents is empty.
        val oldContent = contents.getOrNull(current)
        val uiAction = PreviewViewType.getType(oldContent).getUiModel()
        // The info panel is refreshed only for a DataUpdated result; any other result leaves the
        // previous info on screen.
        if (uiAction is UiAction.DataUpdated) {
            previewContentInfo.setPreviewContentInfo(uiAction.uiStatesModel)
        }
        // Loads the large landscape image for the current item, passing null media when there is
        // no item.
        ivContent.loadImage(MediaManager.getImageUrl(MediaManager.ImageType.LANDSCAPE_LARGE, oldContent?.media))
    }

    private fun buildSegments() {
        // Adds one segment per item, but none for a single item, since there is nothing to page
        // through.
        if (contents.size > 1) {
            for (i in 0 until contents.size) {
                segmentsContainer.addView(getSegmentView())
            }
        }
    }

    private fun getSegmentView(): View {
        val width = itemView.context.resources.getDimension(R.dimen.segment_view_width).toInt()
        val height = itemView.context.resources.getDimension(R.dimen.segment_view_height).toInt()
        val marginEnd = itemView.context.resources.getDimension(R.dimen.segment_space).toInt()

        val lp = LinearLayout.LayoutParams(width, height)
        // The spacing goes on the left side of each segment, including the first.
        lp.setMargins(marginEnd, 0, 0, 0)

        val segment = View(itemView.context)
        // Segments start in the dim colour; onBind and scroll light the current one in full white.
        segment.setBackgroundColor(itemView.context.resources.getColor(R.color.white_opacity_20, null))

        segment.layoutParams = lp

        return segment
    }

    private fun scroll(event: KeyEvent) {
        // Keeps the previous index so its segment can be dimmed after the move.
        val old = current
        if (event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // With a Hebrew profile, left advances to the next item, and elsewhere left steps
            // back; for example, with three items at index 0, left goes to 1 in Hebrew and wraps
            // to 2 otherwise.
            if (ProfileLanguageManager.getInstance().currentProfileLanguage == ProfileLanguageTypes.HEBREW) {
                scrollLeft()
            } else {
                scrollRight()
            }
        } else if (event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (ProfileLanguageManager.getInstance().currentProfileLanguage == ProfileLanguageTypes.HEBREW) {
                scrollRight()
            } else {
                scrollLeft()
            }
        }

        setContentData()

        // Stops the previous item's trailer before possibly starting the new one's; an item
        // without a trailer id leaves the player stopped.
        playerCell.stopTrailer()
        contents.getOrNull(current)?.trailerContentID?.let {
            playerCell.startPlayer(it)
        }

        //Handle indicator focus
        val white = itemView.context.resources.getColor(R.color.white, null)
        val white20 = itemView.context.resources.getColor(R.color.white_opacity_20, null)
        // Both guards cover the case of zero or one item, where no segments exist.
        if(segmentsContainer.childCount > old) {
            segmentsContainer.getChildAt(old).setBackgroundColor(white20)
        }

        if(segmentsContainer.childCount > current) {
            segmentsContainer.getChildAt(current).setBackgroundColor(white)
        }
    }

    private fun scrollLeft() {
        // Moves forward with wraparound: with three items the index goes 0, 1, 2, then back to 0.
        if (current == contents.size - 1)
            current = 0
        else current += 1
    }

    private fun scrollRight() {
        // Moves back with wraparound: with three items, 0 goes to 2; coerceAtLeast keeps an empty
        // list at 0 instead of -1.
        if (current == 0) {
            current = (contents.size - 1).coerceAtLeast(0)
        } else current -= 1
    }

    override fun onStartPlaying() {
        // Once the trailer starts, the still image fades out and is removed from layout so the
        // player shows.
        ivContent.fadeOut(300) {
            ivContent.visibility = View.GONE
        }
    }

    override fun onStopPlaying() {
        // Once the trailer stops, the still image fades back in over the player.
        ivContent.fadeIn(300) {
            ivContent.visibility = View.VISIBLE
        }
    }

    override fun onGoToBackground() {
        // Going to the background is handled like a stop, which restores the still image.
        onStopPlaying()
    }

    override fun getQuickActionMaskData(): MaskingData {
        // Quick actions mask the area of the root layout.
        return root.getMaskingData()
    }

    /**
     * Returns null instead of throwing when contents is empty or current is out of range.
     */
    fun getCurrentContent(): YTVContent? = try {
        contents[current]
    } catch (e: Exception) {
        null
    }
}
