package com.zenbezo.yestv.adapters

import android.os.Handler
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.R
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.HeroCellBannerViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.KidsBannerViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.PagerBannerViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.PromotionalWorldTrailerViewHolder
import com.zenbezo.yestv.enums.ListType
import com.zenbezo.yestv.eventbus.EventObserver
import com.zenbezo.yestv.interfces.OnViewHolderFocusChangeListener
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.models.AllSeasonEpisodesCell
import com.zenbezo.yestv.models.CategoryContent
import com.zenbezo.yestv.models.CollectionContent
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.MovieMediumContent
import com.zenbezo.yestv.models.MovieSmallContent
import com.zenbezo.yestv.models.PlayerKidsCharacterPanelContent
import com.zenbezo.yestv.models.SideHeaderNotFocusable
import com.zenbezo.yestv.models.StartSeeMore
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperFragment
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.extensions.convertToDp
import com.zenbezo.yestv.utils.extensions.getType
import com.zenbezo.yestv.utils.extensions.loadImageInBackground
import com.zenbezo.yestv.utils.extensions.resetCellElevation
import com.zenbezo.yestv.utils.extensions.setAllParentsClip
import com.zenbezo.yestv.utils.extensions.toggleScale
import com.zenbezo.yestv.utils.extensions.toggleScaleCard
import com.zenbezo.yestv.views.HorizontalRecyclerRowView
import com.zenbezo.yestv.views.StickHeaderItemDecoration
import com.zenbezo.yestv.views.YTVTextView

class InternalSwimlaneAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>,
    StickHeaderItemDecoration.StickyHeaderInterface, EventObserver {

    override fun getItemViewType(position: Int): Int {
        // Adapter positions are mapped through getActualPosition before indexing contentList, the
        // same mapping the focus listener uses.
        return contentList[getActualPosition(position)].getType()
    }

    private fun setListeners(holder: RecyclerView.ViewHolder, position: Int) {
        setFocusListener(holder, position)
    }

    private fun allowScale(holder: RecyclerView.ViewHolder): Boolean {
        // Hero banners never scale on focus.
        return holder !is HeroCellBannerViewHolder
    }

    fun setFocusListener(holder: RecyclerView.ViewHolder, position: Int) {
        val actualPosition = getActualPosition(position)
        var view = holder.itemView

        if (holder is PromotionalWorldTrailerViewHolder) {
            // Trailer cells attach focus and click handling to their inner scale layout instead of
            // the item view; !! throws if that layout is missing.
            view = view.findViewById<View>(R.id.scaleConstraintLayoutId)!!
        }
        val viewTitle = view.findViewById<YTVTextView>(R.id.itemTimeViewId)
        val scaleCL = view.findViewById<ConstraintLayout>(R.id.scaleConstraintLayoutId)
        val scaleCo = view.findViewById<CardView>(R.id.scale_card_view)
        val kidsior = view.findViewById<ConstraintLayout>(R.id.kidsItemBackImageView)
        val clContainer = view.findViewById<ConstraintLayout>(R.id.image_container)
        val clRootContainer = view.findViewById<ConstraintLayout>(R.id.cl_root)
        val bigCircularImageBorder = view.findViewById<ImageView>(R.id.contentCircularImageBorder)
        val paddingLayout = view.findViewById<ConstraintLayout>(R.id.cl_selector)
        val paddingImageView = view.findViewById<ImageView>(R.id.iv_selector)
        val resources = view.resources
        // Padding of 2.5 converted through convertToDp, applied on all four sides while focused
        // and removed on focus loss.
        val density = convertToDp(2.5f, resources)
        view.setOnFocusChangeListener { v: View?, hasFocus: Boolean ->
            (holder as? OnViewHolderFocusChangeListener)?.onViewHolderFocusChange?.invoke(v!!, hasFocus)

            if (!DataManager.getInstance().isQuickActions) {
                // Dropping every pending callback here cancels an expand queued by an earlier
                // focus change before this one is handled; the quick-actions branch leaves them in
                // place.
                handler.removeCallbacksAndMessages(null)
                // actualPosition is fixed when the listener is attached, so the list may have
                // shrunk since; without this guard the lookups below could go out of range.
                if (actualPosition < contentList.size) {
                    toggleTimeTextView(hasFocus, viewTitle, actualPosition)
                    val isRefreshFeatureEnabled = SwimlaneWrapperFragment.isRefreshFeatureEnabled
                    if (!isRefreshFeatureEnabled) {
                        setPaddingVisibility(clContainer, density, hasFocus)
                        setPaddingVisibility(paddingLayout, density, hasFocus)
                        setPaddingVisibility(paddingImageView, density, hasFocus)
                    }
                    setBannerTitleVisibility(view, holder, hasFocus)
                    if (allowScale(holder)) {
                        if (scaleCo != null) {
                            if (!isRefreshFeatureEnabled) {
                                toggleScaleCard(scaleCo, v!!, hasFocus)
                            }
                        } else {
                            var scale: Float? = null
                            if (contentList[actualPosition] is MovieMediumContent) {
                                // Medium movie cells use a fixed 1.055 scale; null passes no
                                // explicit scale to toggleScale.
                                scale = 1.055f
                            }
                            toggleScale(scaleCL, v, hasFocus, scale)
                        }
                    }

                    if (contentList[actualPosition] is PlayerKidsCharacterPanelContent) {
                        kidsior?.visibility = if (hasFocus) View.INVISIBLE else View.VISIBLE
                    }
                }
            } else {
                // During quick actions, focus loss only resets elevation, and only when the
                // refresh feature is off.
                if (!hasFocus && !SwimlaneWrapperFragment.isRefreshFeatureEnabled) {
                    if (scaleCo != null) {
                        resetCellElevation(v!!, scaleCo)
                    } else {
                        resetCellElevation(v!!, scaleCL)
                    }
                }
            }
            // With the refresh feature on, the focus border goes on the root layout instead of the
            // image container.
            setBorderVisibility(if (SwimlaneWrapperFragment.isRefreshFeatureEnabled) clRootContainer else clContainer, hasFocus)
            bigCircularImageBorder?.alpha = if (hasFocus) 1f else 0f
            setBorderVisibility(paddingLayout, hasFocus)
            setBorderVisibility(paddingImageView, hasFocus)
            if (hasFocus) {
                callback.onItemFocus(actualPosition, view, contentList.getOrNull(actualPosition))
                // Index 1 is the first focusable cell when a non-focusable side header sits at
                // index 0, so the row scrolls back to reveal the header.
                if (actualPosition == 1 && contentList.first() is SideHeaderNotFocusable) {
                    callback.scrollToFirstItem()
                }
                if (contentList.getOrNull(actualPosition) is MovieSmallContent) {
                    MediaManager.getImageUrl(MediaManager.ImageType.LANDSCAPE, contentList[actualPosition].content?.media)?.loadImageInBackground()
                } else if (contentList.getOrNull(actualPosition) is CollectionContent || contentList.getOrNull(actualPosition) is CategoryContent) {
                    MediaManager.getImageUrl(MediaManager.ImageType.LANDSCAPE, contentList[actualPosition].category?.media)?.loadImageInBackground()
                }
                // The title threshold is 4 for movie lists and 6 otherwise, so focusing index 5
                // retitles a movie row but not other rows, and only when the first item is
                // StartSeeMore.
                val startSeeMoreSentensePosition = if (this.listType == ListType.movie) 4 else 6
                if (actualPosition > startSeeMoreSentensePosition && contentList[0] is StartSeeMore) {
                    (view.parent?.parent as? HorizontalRecyclerRowView)?.setTitle(contentList[0].category?.name)
                }
                if (contentList.getOrNull(actualPosition)?.category != null || contentList.getOrNull(actualPosition)?.content != null) {
                    // Expands the focused cell once the auto-play trailer delay (in seconds) has passed
                    if (paddingLayout != null && SettingsManager.getInstance().autoPlayTrailer != 0) {
                        expandRunnable?.let {
                            handler.removeCallbacks(it)
                        }
                        // The previous runnable is removed before being replaced, so at most one
                        // expand is pending at a time.
                        expandRunnable = createExpandRunnable(paddingLayout, actualPosition)
                        expandRunnable?.let {
                            // startTime is in seconds, read from settings on every access; a value
                            // of 5 posts the expand after 5000 ms.
                            handler.postDelayed(it, (startTime * 1000).toLong())
                        }
                    }
                }
                var contentToSelect = contentList.getOrNull(actualPosition)?.content
                if (contentList.getOrNull(actualPosition) is AllSeasonEpisodesCell) {
                    contentList.getOrNull(actualPosition)?.let {
                        val cell = (it as? AllSeasonEpisodesCell)
                        // An all-season-episodes cell scrolls to its season when it has one, and
                        // falls back to the cell's content otherwise.
                        contentToSelect = cell?.season?.season ?: it.content
                    }
                }
                callback.smoothScrollToRow(contentToSelect)
                if (isSticky == true) {
                    // This uses the adapter position, not actualPosition, because the RecyclerView
                    // scrolls by adapter position.
                    mRecyclerView?.smoothScrollToPosition(position)
                }
            } else {
                callback.onItemLostFocus()
                // A cell that loses focus cancels its pending expand, so it never expands after
                // focus has moved on.
                expandRunnable?.let {
                    handler.removeCallbacks(it)
                }
            }
            // Parent clipping is turned off so scaled or padded cells can draw past their parents'
            // bounds.
            clContainer?.also {
                setAllParentsClip(it, false)
            }
            scaleCL?.also {
                setAllParentsClip(it, false)
            }
            scaleCo?.also {
                setAllParentsClip(it, false)
            }
        }
        view.setOnClickListener { v: View? -> onClick(v, holder) }
    }

    private fun setPaddingVisibility(view: View?, density: Int, hasFocus: Boolean) {
        if (hasFocus) {
            view?.setPadding(density, density, density, density)
        } else {
            view?.setPadding(0, 0, 0, 0)
        }
    }

    private fun setBorderVisibility(view: View?, hasFocus: Boolean) {
        view?.isSelected = hasFocus
    }

    private fun setBorderVisibilityForCircle(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            view?.alpha = 1f
        } else {
            view?.alpha = 0f
        }
    }


    var expandRunnable: Runnable? = null

    private var mRecyclerView: RecyclerView? = null
    private var listType: ListType? = null
    var contentList: MutableList<ContentTypes> = mutableListOf()
        private set

    private var callback: RowItemsAdapterCallback

    private val isSticky: Boolean?

    private val handler: Handler

    private val startTime: Int
        get() = SettingsManager.getInstance().autoPlayTrailer

    /**
     * Banner cells hide their row's title while focused and show it again on focus loss.
     */
    private fun setBannerTitleVisibility(view: View, holder: RecyclerView.ViewHolder, hasFocus: Boolean) {
        if (holder is KidsBannerViewHolder || holder is HeroCellBannerViewHolder || holder is PagerBannerViewHolder) {
            (view.parent?.parent as? HorizontalRecyclerRowView)?.changeTitleVisibility(!hasFocus)
        }
    }

}
