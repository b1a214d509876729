/*
 * Shows a movie item in the player panel swimlane. onBind fills in the poster, title, synopsis,
 * watch progress, favorite mark and action buttons, and the listeners set up in init drive an
 * expandable cell. A first click widens the cell through changeCellState and reveals the left
 * frame. A click on a widened cell forwards a not-playing item to the adapter callback, and losing
 * focus collapses the cell. The index read from the view tag in onBind ties the listeners to the
 * adapter's contentList, and isDuringAnimation lets the focus listener see a resize that is still
 * running.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.zenbezo.yestv.GlideApp
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.EpgButtonsRecyclerViewAdapter
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.PlayerPanelMovieContent
import com.zenbezo.yestv.utils.ImageCacheSignature
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.utils.extensions.toggleScale
import com.zenbezo.yestv.views.YTVEPGShowItemButtonsView
import com.zenbezo.yestv.views.YTVSeparatorTextView
import com.zenbezo.yestv.views.YTVTextView

class PlayerPanelMovieViewHolder(itemView: View, internalSwimlaneAdapter: InternalSwimlaneAdapter?) : RecyclerView.ViewHolder(itemView), EpgButtonsRecyclerViewAdapter.ActionButtonAdapterCallback {

    val internalSwimlaneAdapter: InternalSwimlaneAdapter?
    private var image: ImageView? = itemView.findViewById(R.id.itemImageView)
    private var itemTitle: YTVTextView? = itemView.findViewById(R.id.itemTextViewId)
    private var itemTime: YTVTextView? = itemView.findViewById(R.id.itemTimeViewId)
    private var itemDescription: YTVTextView? = itemView.findViewById(R.id.itemShortDescriptionViewId)
    private var scaleConstraint: ConstraintLayout? = itemView.findViewById(R.id.scaleConstraintLayoutId)
    private var leftFrame: ConstraintLayout? = itemView.findViewById(R.id.left_frame)
    private var progressBar: ProgressBar? = itemView.findViewById(R.id.itemProgressBarId)
    private var buttons: YTVEPGShowItemButtonsView? = itemView.findViewById(R.id.movieItemShortButtonsViewId)
    private var label: YTVSeparatorTextView? = itemView.findViewById(R.id.itemLabel)
    private var imageFavorite: ImageView? = itemView.findViewById(R.id.itemFavoriteImageView)

    /**
     * Adapter position copied from the view tag on each bind; the click, focus and animation-end
     * code use it to look up the item in contentList.
     */
    var index: Int = 0
    /**
     * Kept between calls so that changeCellState can see whether a resize is still running before
     * it starts another.
     */
    private var buttonSizeAnimator: ValueAnimator? = null
    /**
     * Set in onAnimationStart and cleared in onAnimationEnd, so a cell that is still opening (left
     * frame not yet visible) is also collapsed when it loses focus.
     */
    private var isDuringAnimation = false
    init {
        this.internalSwimlaneAdapter = internalSwimlaneAdapter

        itemView.setOnClickListener {
            // A collapsed cell (left frame GONE) only expands on click; the item action fires only
            // on a click made while the cell is expanded.
            if (leftFrame!!.visibility == View.GONE) {
                changeCellState(true, index)
            } else {
                val movieItem = if (internalSwimlaneAdapter != null && internalSwimlaneAdapter.contentList != null) internalSwimlaneAdapter.contentList!![index] else null
                // isPlaying is nullable, so both null and true suppress panelItemClicked; only an
                // explicit false passes the item on.
                if ((movieItem as PlayerPanelMovieContent).isPlaying == false) {
                    this.internalSwimlaneAdapter!!.callback.panelItemClicked(index, movieItem)
                }
            }
        }

        itemView.setOnFocusChangeListener { v, isFocused ->
            if (!DataManager.getInstance().isQuickActions) {
                internalSwimlaneAdapter?.toggleTimeTextView(isFocused, itemTime, index)
                toggleScale(scaleConstraint, itemView, isFocused, 1.085f, 1.085f)

                // A focus loss on a cell that is already collapsed and not animating reaches
                // onItemFocus with isFocused false, just as a focus gain does.
                if (!isFocused && ((leftFrame?.visibility == View.VISIBLE) || isDuringAnimation)) {
                    changeCellState(false, index)
                } else {
                    internalSwimlaneAdapter?.callback?.onItemFocus(index, v)
                }
            }
        }
    }

    fun onBind(item: PlayerPanelMovieContent) {
        // Runs before index is reassigned, so it receives the index left over from this holder's
        // previous bind.
        internalSwimlaneAdapter?.toggleTimeTextView(false, itemTime, index)

        // The cast requires the tag to hold an Int before onBind is called.
        index = itemView.getTag(R.integer.item_position_tag) as Int

        // The full-content cache entry with the same id is preferred for play position and
        // duration, and item.content is used when there is none; title, synopsis and image always
        // come from item.content.
        val content = YTVContentManager.instance.fullContent?.get(item.content.id) ?: item.content
        progressBar?.visibility = View.VISIBLE

        // For example, lastPlayPosition 30 with duration 60000 gives 30 * 1000 / 60000 = 0.5, and
        // 0.5 * 100 = 50.
        val progress = ((content.lastPlayPosition * 1000f / content.duration) * 100).toInt()
        // Values outside 1..99 reset the bar to zero.
        if (progress in 1..99) {
            progressBar?.progress = progress
        } else {
            progressBar?.progress = 0
        }

        // Dimensions for Glide's override, so the bitmap is decoded at panel size; the !! throws
        // if appContext is null.
        val height = YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.panel_movie_height)!!
        val width = YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.panel_movie_width)!!

        image?.let {
            // The name includes the content id, which makes it unique for each item shared by the
            // same transition.
            image?.transitionName = "image_${item.content.id}"
            itemTitle?.text = ProfileLanguageManager.instance.currentProfileLanguage.addDirectionMarkTo(item.content.title)
            itemDescription?.text = item.content.synopsis

            YTVApp.appContext?.let { context ->
                val imageUrl = MediaManager.getImageUrl(MediaManager.ImageType.PORTRAIT_CONTENT, item.content.media)

                // Loads the portrait URL, retries the same URL once on error and then falls back
                // to the portrait placeholder drawable, caching on disk with DiskCacheStrategy.ALL
                // and skipping the fade.
                GlideApp.with(context)
                    .load(imageUrl)
                    .signature(ImageCacheSignature())
                    .error(GlideApp.with(context)
                        .load(imageUrl)
                        .error(GlideApp.with(context)
                            .load(R.drawable.image_place_holder_portrait)
                        )
                    )
                    .signature(ImageCacheSignature())
                    .apply(
                        RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .fitCenter()
                            .dontAnimate()
                            .override(width, height)
                    )
                    .placeholder(R.drawable.image_place_holder_portrait)
                    .into(it)
            }

            item.buttons?.let {
                // Passes this holder as the buttons' callback, which is why the class implements
                // ActionButtonAdapterCallback.
                buttons?.setButtonsRecycler(it.toMutableList(), this)
            }
        }

        // When the favorites map is null or lacks the id, the mark is hidden, so views recycled
        // from a favorite item are reset.
        imageFavorite?.visibility = if (YTVContentManager.instance.favorites?.containsKey(item.content.id) == true) {
            View.VISIBLE
        } else {
            View.GONE
        }

        label?.initLabelForItem(item.content)
    }

    /**
     * Animates the width of scaleConstraint between the panel_movie_item_start and
     * panel_movie_item_end dimensions; opening runs from start to end and closing runs the other
     * way.
     */
    fun changeCellState(openCell: Boolean, index: Int) {
        val layoutParams = scaleConstraint?.layoutParams

        val start = if (openCell) YTVApp.appContext!!.resources.getDimensionPixelSize(R.dimen.panel_movie_item_start) else YTVApp.appContext!!.resources.getDimensionPixelSize(R.dimen.panel_movie_item_end)
        val end = if (openCell) YTVApp.appContext!!.resources.getDimensionPixelSize(R.dimen.panel_movie_item_end) else YTVApp.appContext!!.resources.getDimensionPixelSize(R.dimen.panel_movie_item_start)

        // Instead of cancelling a resize in progress, the request is posted again after one
        // animator duration (350 ms) and re-checked then, so open and close requests run one after
        // another.
        if (buttonSizeAnimator?.isRunning == true) {

            YTVApp.mainHandler?.postDelayed({
                changeCellState(openCell, index)
            }, buttonSizeAnimator?.duration!!)

            return
        }

        buttonSizeAnimator = ValueAnimator.ofInt(start, end)
        // Each frame writes the animated width back through layoutParams so that the layout is
        // measured again.
        buttonSizeAnimator?.addUpdateListener {
            val value = it.getAnimatedValue() as Int
            layoutParams?.width = value
            scaleConstraint?.layoutParams = layoutParams
        }
        buttonSizeAnimator!!.duration = 350
        buttonSizeAnimator!!.interpolator = LinearInterpolator()
        buttonSizeAnimator!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                isDuringAnimation = false

                // When opening, the synopsis fades in and the left frame appears only once the
                // widening has finished.
                if (openCell) {
                    itemDescription?.animate()?.alpha(1f)?.duration = 100
                    leftFrame?.visibility = View.VISIBLE
                } else {
                    (internalSwimlaneAdapter?.contentList?.get(index) as PlayerPanelMovieContent).isPlaying?.let {
                        if (it) {
                            progressBar?.visibility = View.VISIBLE
                        }
                    }
                }
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {
                isDuringAnimation = true

                // INVISIBLE keeps the progress bar's space in the layout while the cell widens;
                // closing hides the left frame at once, before the width shrinks.
                if (openCell) {
                    progressBar?.visibility = View.INVISIBLE
                } else {
                    itemDescription?.animate()?.alpha(0f)?.duration = 100
                    leftFrame?.visibility = View.GONE
                }
            }
        })

        buttonSizeAnimator?.start()
    }

    /**
     * No-op implementations: the holder registers itself with the buttons but takes no action on
     * long-click, action click or focus.
     */
    override fun onItemPageButtonLongClick() {
    }

    override fun onActionItemClick(action: GoToAction, actionItemContent: String?) {
    }

    override fun onActionItemFocused() {
    }
}
