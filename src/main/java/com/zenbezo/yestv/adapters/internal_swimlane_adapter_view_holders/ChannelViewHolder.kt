/*
 * Drives one channel cell in a swimlane row: it looks up the cell's child views once and then
 * reacts to focus and binding. On focus it scales the cell, reports the item to the adapter's
 * callback, and for medium, small and large-live items re-runs onBind and posts a delayed
 * expanded-cell request on the adapter's handler. onBind fills the title, the number or end time
 * and the progress from the channel's schedule, then loads the logo, background and blurred images
 * through Glide. Both paths read the adapter's contentList at the holder's current position, so
 * that list must still hold this item when they run.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.zenbezo.yestv.GlideApp
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ChannelKidsContent
import com.zenbezo.yestv.models.ChannelLargeLiveContent
import com.zenbezo.yestv.models.ChannelMediumContent
import com.zenbezo.yestv.models.ChannelSmallContent
import com.zenbezo.yestv.utils.BlurRotateTransformation
import com.zenbezo.yestv.utils.LogoCacheSignature
import com.zenbezo.yestv.utils.TimeUtils
import com.zenbezo.yestv.utils.extensions.GridItemType
import com.zenbezo.yestv.utils.extensions.clearHeightForUrl
import com.zenbezo.yestv.utils.extensions.liveSwimlaneFutureText
import com.zenbezo.yestv.utils.extensions.isChannelInFavorites
import com.zenbezo.yestv.utils.extensions.toggleScale
import com.zenbezo.yestv.utils.extensions.setDescriptionForAutomation
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.enums.YTVShowTimeStatus
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVGenere

/**
 * The adapter is nullable; every callback, handler and contentList access goes through safe calls,
 * so with a null adapter focus only toggles the scale, title selection and time view, and onBind
 * treats the content type as null.
 */
class ChannelViewHolder(itemView: View, val internalSwimlaneAdapter: InternalSwimlaneAdapter?) : RecyclerView.ViewHolder(itemView)
{
    private var image: ImageView? = null
    private var iconChannelImage: ImageView? = null
    private var colorIconImageView: ImageView? = null
    private var channelTitle: YTVTextView? = null
    private var channelNumber: YTVTextView? = null
    private var scaleConstraint: ConstraintLayout? = null
    private var progressBar: ProgressBar? = null
    private var timeView: YTVTextView? = null
    private var timeBottomView: YTVTextView? = null
    private var blurImage: ImageView? = null
    private var favoriteImageView: ImageView? = null
    private var cardViewScale: CardView? = null
    private var channelLogoImageView: ImageView? = null
    private var channelItemBackImageView: ImageView? = null

    init
    {
        this.image = itemView.findViewById(R.id.itemImageView)
        this.channelTitle = itemView.findViewById(R.id.itemTextViewId)
        this.iconChannelImage = itemView.findViewById(R.id.itemIconImageView)
        this.colorIconImageView = itemView.findViewById(R.id.itemColorIconImageView)
        // channelNumber and timeView both resolve itemTimeViewId, so they are the same view:
        // onBind writes its text through channelNumber while the toggle methods change its
        // visibility through timeView.
        this.channelNumber = itemView.findViewById(R.id.itemTimeViewId)
        this.scaleConstraint = itemView.findViewById(R.id.scaleConstraintLayoutId)
        this.progressBar = itemView.findViewById(R.id.itemProgressBarId)
        this.timeView = itemView.findViewById(R.id.itemTimeViewId)
        this.timeBottomView = itemView.findViewById(R.id.itemTimeBottomViewId)
        this.blurImage = itemView.findViewById(R.id.itemBlurView)
        this.favoriteImageView =  itemView.findViewById(R.id.itemFavoriteImageView)
        this.cardViewScale = itemView.findViewById(R.id.cardViewScale)
        this.channelLogoImageView = itemView.findViewById(R.id.channelLogoImageView)
        this.channelItemBackImageView = itemView.findViewById(R.id.itemBackImageView)

        itemView.apply {
            setOnFocusChangeListener { v: View, isFocused: Boolean ->

                if (isFocused)
                {
                    // getOrNull keeps this safe when the position is NO_POSITION (-1) or past the
                    // list end; the callback then gets a null item.
                    internalSwimlaneAdapter?.callback?.onItemFocus(absoluteAdapterPosition, v, internalSwimlaneAdapter?.contentList?.getOrNull(absoluteAdapterPosition))
                }
                else
                {
                    // Losing focus cancels any pending expand through the adapter, so a cell that
                    // is left quickly does not expand.
                    internalSwimlaneAdapter?.stopExpandRunnable()
                }

                // Scaling, rebinding and the delayed expand are all skipped in quick-actions mode
                // and while the holder has no adapter position.
                if(!DataManager.getInstance().isQuickActions && adapterPosition >= 0)
                {
                    // Clearing every pending message on the shared handler drops the expand posted
                    // by the previously focused cell, so only the newest focus can expand.
                    internalSwimlaneAdapter?.handler?.removeCallbacksAndMessages(null)

                    val contentType = internalSwimlaneAdapter?.contentList?.get(adapterPosition)
                    // Only kids items get an explicit 1.25 scale; every other item passes null for
                    // both scale arguments.
                    val scaleValue = if (contentType is ChannelKidsContent ){1.25f} else null
                    toggleScale(scaleConstraint, v, isFocused, scaleValue, scaleValue)
                    this@ChannelViewHolder.toggleSmallChannel(isFocused)
                    val contentItem = internalSwimlaneAdapter?.contentList?.get(adapterPosition)

                    if( isFocused && (contentItem is ChannelMediumContent || contentItem is ChannelSmallContent || contentItem is ChannelLargeLiveContent)){

                        contentItem?.channelContent?.apply {
                            scaleConstraint?.let {constraint ->
                                val listSize = if (internalSwimlaneAdapter?.contentList != null) internalSwimlaneAdapter?.contentList!!.size else 1
                                val finalSize = listSize - 1
                                // Positions strictly between the first and last index are kept,
                                // and the edges map to 0. With 5 items, finalSize is 4, so
                                // positions 1 to 3 stay as they are, while 0 and 4 both send 0.
                                val position = if (adapterPosition in 1 until finalSize) adapterPosition else 0
                                internalSwimlaneAdapter?.apply {
                                    // The expanded-cell callback fires 1500 ms after focus, unless
                                    // a later focus change clears the handler first.
                                    handler?.postDelayed({
                                        sendCallbackShowExpandedChannelCell(constraint, position)
                                    }, 1500)
                                }
                            }
                        }

                        // Rebinding on focus refreshes texts and images. Only large live items
                        // count as designated live, and the catch-up flag is null for every type
                        // except small content.
                        contentItem?.channelContent?.let {
                            val isDesignatedLive = contentItem is ChannelLargeLiveContent
                            val allowCatchUp = (contentItem as? ChannelSmallContent)?.isCatchUp
                            onBind(it, isDesignatedLive, allowCatchUp)
                        }
                    }
                    //to change bottom text content in expanded item
                    contentItem?.channelContent?.apply {
                        designatedLiveScheduledItem?.apply {
                            // For a large live item whose show is airing now, the bottom line
                            // shows the end time while focused and the "currently broadcasting"
                            // string otherwise.
                            if (contentItem is ChannelLargeLiveContent){
                                if(showStatusTime == YTVShowTimeStatus.now){
                                    timeBottomView?.text = if (isFocused) TimeUtils.getEndTime(endDate) else StringProvider.getInstance().getString("kPanelCurrentlyBroadcasting")
                                }
                            }
                        }
                    }

                }

                // This runs even in quick-actions mode, so the time view tracks focus in every
                // mode.
                this@ChannelViewHolder.toggleMediumChannel(isFocused)

            }

            setOnClickListener {
                internalSwimlaneAdapter?.onClick(it, this@ChannelViewHolder)
            }
        }
    }

    private fun toggleSmallChannel(isFocused: Boolean) {
        channelTitle?.isSelected = isFocused
    }

    private fun toggleMediumChannel(isFocused: Boolean) {
        // The time view is shown or hidden only in layouts that contain an icon image; in other
        // layouts its visibility is left untouched.
        if(iconChannelImage != null){
            timeView?.visibility = if (isFocused) View.VISIBLE else View.GONE
        }

    }

    /**
     * isDesignedLive chooses which schedule item feeds the texts and image. isCatchUp == true
     * switches the cell to the catch-up look and skips the title and progress.
     */
    fun onBind(channel: YTVChannel, isDesignedLive: Boolean, isCatchUp: Boolean?) {
        var url: String? = null

        favoriteImageView?.apply {
            // INVISIBLE rather than GONE keeps the star's space, so the layout does not shift when
            // favorites change.
            visibility = if (channel.id.isChannelInFavorites()) View.VISIBLE else View.INVISIBLE
        }

        // Kids mode hides the title and progress bar and swaps in kids backgrounds; the other
        // branches here do not set these back.
        if(YTVContentManager.instance.isKids){
            channelTitle?.visibility = View.INVISIBLE
            progressBar?.visibility = View.INVISIBLE
            scaleConstraint?.setBackgroundResource(R.drawable.kids_item_selector)
            cardViewScale?.apply {
                setBackgroundResource(R.drawable.not_focused_kids)
            }
        }

        channel.name?.let {name ->
            itemView.setDescriptionForAutomation(name)
        }

        val contentType = internalSwimlaneAdapter?.contentList?.get(adapterPosition)

        // Large live cells show their text in the bottom view and hide the time view. Every other
        // type does the opposite.
        if(contentType is ChannelLargeLiveContent){
            timeView?.visibility = View.GONE
            timeBottomView?.apply {
                visibility = View.VISIBLE
                val designatedLiveScheduledItem = channel.designatedLiveScheduledItem
                text = designatedLiveScheduledItem.liveSwimlaneFutureText

                // The bottom text is blue while the show is airing now and white otherwise.
                setTextColor(YTVApp.appContext!!.getColor(
                    if(channel.designatedLiveScheduledItem.showStatusTime == YTVShowTimeStatus.now)
                        R.color.blue_text
                    else
                        R.color.white))
            }

        }
        else{
            timeView?.visibility = View.VISIBLE
            timeBottomView?.visibility = View.GONE
        }

        // Starts in the unfocused state, so the time view is hidden in layouts that have an icon.
        toggleMediumChannel(false)

        channelLogoImageView?.apply {
            setChannelLogo(this,channel.id,channel.channelColorImage)
        }

        iconChannelImage?.apply {
            setChannelLogo(this,channel.id,channel.channelBWImage)
        }

        colorIconImageView?.apply {
            setChannelLogo(this,channel.id,channel.channelColorImage)

        }

        // Designated live cells always use the designated item. Other cells prefer the current EPG
        // item and fall back to the designated one when it is null.
        val designatedLiveScheduledItem = if (isDesignedLive) {
            channel.designatedLiveScheduledItem
        } else {
            channel.currentEpgScheduledItem ?: channel.designatedLiveScheduledItem
        }

        // The pixel height of channel_height becomes the h query parameter on schedule-image URLs
        // below.
        val imageHeight = YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.channel_height)!!

        image?.apply {
            // The transition name is keyed by channel id and is shared with the logo views in
            // setChannelLogo.
            transitionName = "image_${channel.id}"
            val appContext = YTVApp.appContext
            if (appContext != null) {
                // 1. pick the image url and fill the cell texts
                when (itemViewType) {
                    // Small channel and catch-up collection cells show the formatted logical
                    // number and use the channel's colour image instead of a schedule image.
                    GridItemType.CHANNEL_SMALL.intType, GridItemType.CATCHUP_CHANNEL_COLLECTION.intType -> {
                        channelNumber?.text =
                            channel.formattingLogicalNumber
                        url = channel.channelColorImage
                        // For the tweens audience, channels whose genres contain "Lomdut" get the
                        // lumdot background and a white_50 title; all others get focused_tween and
                        // black_50.
                        if(YTVContentManager.instance.audienceState == AudienceState.tweens){
                            if(channel.generes.contains(YTVGenere("Lomdut"))){
                                this@ChannelViewHolder.cardViewScale?.apply {
                                    setBackgroundResource(R.drawable.not_focused_tween_lumdot)
                                }
                                this@ChannelViewHolder.channelTitle?.apply {
                                    setTextColor(ContextCompat.getColor(appContext,  R.color.white_50))
                                }
                            }
                            else{
                                this@ChannelViewHolder.cardViewScale?.apply {
                                    setBackgroundResource(R.drawable.focused_tween)
                                }
                                this@ChannelViewHolder.channelTitle?.apply {
                                    setTextColor(ContextCompat.getColor(appContext,R.color.black_50))
                                }
                            }
                        }
                    }
                    else -> {
                        // Other cell types show the schedule item's end time in the number view
                        // and use its image. The URL passes through clearHeightForUrl and then
                        // gets "?h=" plus the height; with a 240 px dimension it ends in "?h=240".
                        // A null schedule item or image URL leaves the URL null, so no image is
                        // loaded.
                        channelNumber?.apply {
                            this.text = designatedLiveScheduledItem?.endDate?.let {
                                (TimeUtils.getEndTime(it))
                            }
                        }
                        url = designatedLiveScheduledItem?.imgUrl?.let { imgUrl ->
                                imgUrl.clearHeightForUrl() + "?h=$imageHeight"
                            }
                    }
                }
                // 2. set item background image
                url?.let {
                    // The request is sized to the view's current width and height, cached on disk
                    // in every form, and keyed with LogoCacheSignature.
                    GlideApp.with(appContext)
                        .load(it)
                        .signature(LogoCacheSignature())
                        .apply(
                            RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .override(this.width, this.height)
                                .fitCenter().dontAnimate()
                        )
                        .into(this)
                    // The blur view gets the same URL through BlurRotateTransformation. It has no
                    // size override, so Glide sizes it from the target view.
                    blurImage?.let { blur ->
                        GlideApp.with(appContext)
                            .load(it)
                            .signature(LogoCacheSignature())
                            .apply(
                                RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .fitCenter().dontAnimate()
                            )
                            .apply(
                                RequestOptions.bitmapTransform(
                                    BlurRotateTransformation(20,2)
                                )
                            )
                            .into(blur)
                    }
                }
            }
        }
        designatedLiveScheduledItem?.apply {
            // A catch-up cell gets the catch-up gradient behind it and hides its title and
            // progress bar.
            if (isCatchUp == true) {
                channelItemBackImageView?.background = channelItemBackImageView?.context?.getDrawable(R.drawable.gradiant_catchup_channel_background)
                channelTitle?.visibility = View.INVISIBLE
                progressBar?.visibility = View.INVISIBLE
            } else {
                // A missing programme title falls back to the "no info" string.
                title?.let {
                    channelTitle?.text = it
                } ?:run {
                    channelTitle?.text = StringProvider.getInstance().getString("kChannelScheduleCellNoInfo")
                }

                // Progress is the elapsed share of the show in percent. A show that started 15
                // minutes ago and lasts 60 minutes gives 900000 / 3600000 = 0.25, which gives 25.
                // A zero duration makes the float division infinite or NaN, and toInt turns that
                // into Int.MAX_VALUE or 0.
                progressBar?.progress =
                    (((System.currentTimeMillis() - startDate).toFloat() / duration) * 100).toInt()
            }
        } ?:run {
            // With no schedule item at all, only the title changes, to the "no info" string; the
            // progress bar keeps its previous value.
            channelTitle?.text = StringProvider.getInstance().getString("kChannelScheduleCellNoInfo")
        }
    }

    /**
     * Loads a logo URL into the given view with the same cache signature, disk strategy and size
     * override as the main image. Nothing happens when the app context is null.
     */
    private fun setChannelLogo(imageView: ImageView, channelId: String, channelImageUrl: String)
    {
        imageView.apply {
            transitionName = "image_$channelId"
            val appContext = YTVApp.appContext
            if (appContext != null) {
                GlideApp.with(appContext)
                    .load(channelImageUrl)
                    .signature(LogoCacheSignature())
                    .apply(
                        RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .override(this.width, this.height)
                            .fitCenter().dontAnimate()
                    )
                    .into(this)
            }
        }
    }
}
