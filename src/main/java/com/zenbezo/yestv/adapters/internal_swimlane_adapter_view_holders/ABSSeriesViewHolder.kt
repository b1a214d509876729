/*
 * Renders one series or episode card in a swimlane RecyclerView. The constructor looks up the
 * child views once, and onBind fills them: it sizes and loads the landscape image with Glide,
 * shows preview tags, a booking line, a watch-progress bar, the title and subtitle, and schedule
 * text for scheduled items. onBindUpdate is a lighter refresh that redoes only the progress bar
 * and label tags. It reads the gridItemType stored by the last onBind, so onBind must run first.
 * Both methods take the last play position from YTVContentManager's fullContent cache and fall
 * back to the passed item.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.zenbezo.yestv.GlideApp
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.managers.FocusManager
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.utils.ImageCacheSignature
import com.zenbezo.yestv.utils.TimeUtils
import com.zenbezo.yestv.utils.extensions.GridItemType
import com.zenbezo.yestv.utils.extensions.clearHeightForUrl
import com.zenbezo.yestv.utils.extensions.getFixedTitle
import com.zenbezo.yestv.utils.extensions.getPreviewLabel
import com.zenbezo.yestv.utils.extensions.setDescriptionForAutomation
import com.zenbezo.yestv.views.YTVSeparatorTextView
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem

/**
 * Open with protected views so subclasses can extend binding while reusing the same lookups.
 */
open class ABSSeriesViewHolder (itemView: View): RecyclerView.ViewHolder(itemView) {
    private
    var card: CardView? = null
    protected var image: ImageView? = null
    var seriesTitle: YTVTextView? = null
    private var itemBooking: YTVTextView? = null
    private var itemTime: YTVTextView? = null
    private var imageCollapse: ImageView? = null
    var seriesSubTitle: YTVTextView? = null
    private var cardFrame: ConstraintLayout? = null
    protected var seasonLabel: YTVTextView? = null
    protected var progressBar: ProgressBar? = null
    private var episodeOpacity: View? = null
    /**
     * Set by onBind and read later by onBindUpdate, which ignores its own type argument.
     */
    protected var gridItemType: GridItemType? = null
    protected var label: YTVSeparatorTextView? = null

    /**
     * findViewById returns null when a layout lacks an id; every field is nullable and used
     * through safe calls, so layouts may omit any of these views.
     */
    init {
        card = itemView.findViewById(R.id.card_view_id)
        image = itemView.findViewById(R.id.itemImageView)
        seriesTitle = itemView.findViewById(R.id.itemTextViewId)

        label = itemView.findViewById(R.id.itemLabel)
        progressBar = itemView.findViewById<ProgressBar>(R.id.itemProgressBarId)
        cardFrame = itemView.findViewById(R.id.card_frame)
        seriesSubTitle = itemView.findViewById(R.id.itemSubTextViewId)
        episodeOpacity = itemView.findViewById(R.id.episode_opacity)
        imageCollapse = itemView.findViewById(R.id.itemCollapseImageView)
        itemBooking = itemView.findViewById(R.id.itemBookingTitleViewId)
        itemTime = itemView.findViewById(R.id.itemTimeViewId)

    }

    open fun onBind(
        position: Int? = 0,
        series: YTVContent,
        showPrice: Boolean,
        isPriceManagerReady: Boolean,
        type: GridItemType? = null,
        channel: YTVChannel? = null,
        channelNumber: Int? = null
    ){

        // The cached full content is used only for the last play position
        val fullItem = YTVContentManager.instance?.fullContent?.get(series.id) ?: series
        this.gridItemType = type
        // Zero means no fixed size, which every grid type outside the when branches gets; the
        // image is then loaded without a height parameter or an override.
        var targetWidth = 0
        var targetHeight = 0
        when (this.gridItemType) {
            GridItemType.SERIES_DOUBLE -> {
                // The !! throws if the application context or its resources are null.
                targetWidth = YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.series_double_width)!!
                targetHeight = YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.series_double_height)!!
            }
            GridItemType.BILLBOARD_3 -> {
                targetWidth = YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.billboard_3_width)!!
                targetHeight = YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.billboard_3_height)!!
            }
            GridItemType.SERIES_SINGLE, GridItemType.CATCHUP_SERIES_SINGLE -> {
                targetWidth = YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.series_single_width)!!
                targetHeight = YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.series_single_height)!!
            }
            GridItemType.BILLBOARD_KIDS-> {
                targetWidth = YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.billboard_kids_width)!!
                targetHeight = YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.billboard_kids_height)!!
            }
            else -> {}
        }
        var imageUrl = MediaManager.getImageUrl(MediaManager.ImageType.LANDSCAPE,series.media)
        val options: RequestOptions
        // The height goes into the URL as a query parameter and Glide is told the exact size. For
        // example, with 300 by 170 px dimensions the URL ends in ?h=170 and Glide loads at
        // 300x170.
        if (targetHeight > 0 && targetWidth >0){
            imageUrl = "${imageUrl.clearHeightForUrl()}?h=${targetHeight}"
            options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().dontAnimate().override(targetWidth, targetHeight)

        }else{
            options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().dontAnimate()
        }
        if (imageUrl != null){
            image?.let { imageView ->
                imageView.transitionName = "image_${series.id}"
                YTVApp.appContext?.let {
                    // The custom signature becomes part of Glide's cache key; the same landscape
                    // placeholder is shown while loading and on error.
                    GlideApp.with(it).load(imageUrl).signature(ImageCacheSignature()).apply(options).placeholder(R.drawable.image_place_holder_landscape).error(R.drawable.image_place_holder_landscape)
                        .into(imageView)
                }
            }
        }

        // Only SERIES_SINGLE gets CELL tags; every other type, including null, gets
        // KIDS_BILLBOARD.
        val tagViewType = if (this.gridItemType == GridItemType.SERIES_SINGLE)
            YTVSeparatorTextView.TagParentViewType.CELL
        else
            YTVSeparatorTextView.TagParentViewType.KIDS_BILLBOARD
        val labelTags = series.getPreviewLabel(tagViewType)
        // Posted so it runs after layout, when the card width is measured; itemView width is used
        // if the card is missing.
        label?.post {
            label?.showTags(
                labelTags,
                tagViewType,
                card?.width ?: itemView.width
            )
        }


        val focusedPage = FocusManager.getInstance().currentFocusPage
        if (series.booking != null){
            // Booking text appears only on item pages. It is blue while now lies between startDate
            // and startDate plus duration, for example from 10:00 to 11:00 for a one-hour item,
            // and white otherwise.
            itemBooking?.text = if (focusedPage?.startsWith("item_page") == true || focusedPage == "itemPageExpand") {
                if (series.startDate.let { it <= System.currentTimeMillis() && it + series.duration >= System.currentTimeMillis() }){
                    YTVApp.appContext?.getColor(R.color.blue_text)?.let { itemBooking?.setTextColor(it) }
                }else{
                    YTVApp.appContext?.getColor(R.color.white)?.let { itemBooking?.setTextColor(it) }
                }
                series.recordedDate
            }
            else
                ""
        }

        // Position is scaled by 1000 to match duration. Example: position 600, duration 1,200,000
        // gives 600000/1200000 = 0.5, times 100 = 50. A zero duration gives NaN or Infinity, which
        // convert to 0 or Int.MAX_VALUE and so fall outside the shown range.
        val percentage = ((fullItem.lastPlayPosition.toFloat() *1000) / series.duration.toFloat()) * 100
        val percentageInt = percentage.toInt()
        // The range 1..100 hides the bar for unwatched items and for overshoot; SERIES_DOUBLE
        // cards never show it.
        if (this.gridItemType != GridItemType.SERIES_DOUBLE && percentageInt in 1..100) {
            progressBar?.setProgress(percentageInt)
            progressBar?.visibility = View.VISIBLE
        } else {
            progressBar?.visibility = View.INVISIBLE
        }

        val titleAndSubTitle = series.getFixedTitle()


        // The first part of getFixedTitle is the title, wrapped with the profile language's
        // direction mark.
        seriesTitle?.text = ProfileLanguageManager.instance.currentProfileLanguage.addDirectionMarkTo(titleAndSubTitle.first.toString())
        itemView?.setDescriptionForAutomation(titleAndSubTitle.first?.toString())
        // The subtitle is hidden when it is null, contains the text "null", belongs to a
        // non-episode, or sits on a SERIES_DOUBLE card.
        if (titleAndSubTitle.second?.contains("null") != true ) {
            if(titleAndSubTitle.second != null && series.contentType == YTVContentType.episode && this.gridItemType != GridItemType.SERIES_DOUBLE){
                seriesSubTitle?.visibility = View.VISIBLE

                seriesSubTitle?.text = titleAndSubTitle.second
            }else{
                seriesSubTitle?.visibility = View.GONE
            }
        }else{
            seriesSubTitle?.visibility = View.GONE
        }

        // INVISIBLE rather than GONE keeps the overlay's layout space.
        if (series.isShowEpisodeOpacity){
            episodeOpacity?.visibility = View.VISIBLE
        }else{
            episodeOpacity?.visibility = View.INVISIBLE
        }
        // Scheduled items overwrite the title set above and show the booking line instead of the
        // time line.
        if (series is YTVScheduledItem){
            itemTime?.visibility = View.INVISIBLE
            itemBooking?.visibility = View.VISIBLE
            // On the catch-up-from-channels search page only the start time is shown; elsewhere
            // the day name, with a fixed prefix removed, comes before it.
            val bookingDate = if (focusedPage?.contains(StringProvider.getInstance().getString("kSearchSwimlaneCatchupFromChannels") + " | ") == true)
                TimeUtils.getStartTime(series.startDate)
            else
                "${TimeUtils.getDayOfWeekString(series.scheduledCalendar).removePrefix("יום ")}, ${TimeUtils.getStartTime(series.startDate)}"

            // SERIES_DOUBLE cards use the schedule text as their title.
            val titleText = (if (type == GridItemType.SERIES_DOUBLE){
                bookingDate
            }else{
                series.getFixedTitle().first
            })

            seriesTitle?.text = ProfileLanguageManager.instance.currentProfileLanguage.addDirectionMarkTo(titleText.toString())
            itemBooking?.text = bookingDate
            // Overrides any colour set by the booking branch earlier in this method.
            YTVApp.appContext?.getColor(R.color.white_70)?.let { itemBooking?.setTextColor(it) }
        }else {
            // Booking content leaves itemTime at whatever visibility it already had.
            if (!series.isBookingContent)
                itemTime?.visibility = View.VISIBLE
            // Booking line is visible on item pages and invisible everywhere else.
            itemBooking?.visibility = View.INVISIBLE.takeIf { (focusedPage?.startsWith("item_page") != true) && focusedPage != "itemPageExpand" } ?: kotlin.run { View.VISIBLE }
        }
    }

    /**
     * Refreshes progress and tags without reloading the image or text.
     */
    open fun onBindUpdate(position: Int? = 0,
                          series: YTVContent,
                          shouldShowPrice: Boolean,
                          isPriceManagerReady: Boolean,
                          type: GridItemType? = null,
                          channel: YTVChannel? = null,
                          channelNumber: Int? = null){

        // The cached full content is used only for the last play position
        val fullItem = YTVContentManager.instance?.fullContent?.get(series.id) ?: series

        // Same progress formula and 1..100 rule as onBind, with SERIES_DOUBLE again hidden.
        if (this.gridItemType == GridItemType.SERIES_DOUBLE){
            progressBar?.visibility = View.INVISIBLE
        }else{

            val percentage = ((fullItem.lastPlayPosition.toFloat() *1000) / series.duration.toFloat()) * 100
            val percentageInt = percentage.toInt()
            if (percentageInt in 1..100) {
                progressBar?.setProgress(percentageInt)
                progressBar?.visibility = View.VISIBLE
            } else {
                progressBar?.visibility = View.INVISIBLE
            }
        }
        // Existing tag views are cleared first so repeated updates do not stack tags;
        // SERIES_DOUBLE cards use the header variant.
        label?.clearAllViews()
        if (this.gridItemType == GridItemType.SERIES_DOUBLE){
            label?.initLabelForHeaderItem(series)
        }else{
            label?.initLabelForItem(series)
        }
    }

}
