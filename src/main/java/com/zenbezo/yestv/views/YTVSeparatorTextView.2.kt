package com.zenbezo.yestv.views

import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.models.YTVShow
import com.zenbezo.yestv.utils.TimeUtils
import com.zenbezo.yestv.utils.extensions.dpToPx
import com.zenbezo.yestv.utils.extensions.isShowForPurchase
import com.zenbezo.yestv.utils.extensions.shouldShowDolbyTag
import com.zenbezo.yestv.utils.extensions.getSuitableTagStringForBookingsAvailability
import com.zenbezo.yestv.utils.extensions.getSuitableTagStringForSingleBookingItem
import com.zenbezo.yestv.utils.extensions.getStringForNumOfBookingsTag
import com.zenbezo.yestv.utils.extensions.isPurchase
import com.zenbezo.yestv.utils.extensions.isRentedPurchase
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import java.util.Locale

class YTVSeparatorTextView : LinearLayout {

    enum class TagParentViewType {
        PREVIEW, CELL, ITEM_PAGE, KIDS_BILLBOARD, DIALOG
    }

    companion object {
        /**
         * Resolved once in the companion object and shared by all instances.
         */
        private val REGULAR_TEXT_SIZE = R.dimen.size_14.toPx()
        private val SEPARATOR_TEXT_SIZE = R.dimen.size_12.toPx()
    }

    private var isGrayKids = false

    fun setGrayKids() {
        this.isGrayKids = true
    }

    private fun addIMDBTag(label: YTVTags.IMDBRating, index: Int, isLastView: Boolean) {

        val linearLayout = LinearLayout(context)
        linearLayout.orientation = HORIZONTAL
        // A view that has not been laid out reports height 0, so both the group and the logo fall
        // back to WRAP_CONTENT.
        val height = height
        linearLayout.layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            if (height > 0) height else LayoutParams.WRAP_CONTENT
        )
        linearLayout.gravity = Gravity.CENTER

        linearLayout.setPadding(0, 0, 0, 0)

        val labelLayoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        val titleLabel = YTVTextView(context)
        titleLabel.layoutParams = labelLayoutParams
        // Keeps any typeface the view already has and falls back to the profile's regular font
        // only when it is null.
        titleLabel.typeface = titleLabel.typeface ?: ProfileLanguageManager.getInstance().fontManager.regular

        (label.label as? LabelTypes.IMDB)?.textColor?.let { textColor ->
            titleLabel.setTextColor(
                ContextCompat.getColor(
                    titleLabel.context,
                    textColor
                )
            )
        }
        titleLabel.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            REGULAR_TEXT_SIZE.toFloat()
        )
        titleLabel.text = label.text
        titleLabel.tag = label.viewTag
        titleLabel.setPaddingRelative(
            0,
            0, 8, 0
        )

        titleLabel.isFocusableInTouchMode = false

        titleLabel.isFocusable = false

        // Holds pixels from getDimensionPixelSize, or WRAP_CONTENT when the label has no logo
        // width resource.
        val logoWidthDP =
            (label.label as? LabelTypes.IMDB)?.logoWidthDp?.let {
                context.resources.getDimensionPixelSize(
                    it
                )
            } ?: LayoutParams.WRAP_CONTENT

        val imdbLayoutParams = LayoutParams(
            logoWidthDP,
            if (height > 0) height else LayoutParams.WRAP_CONTENT
        )

        val imageLabel = ImageView(context)
        imageLabel.tag = label.viewTag
        imageLabel.layoutParams = imdbLayoutParams
        (label.label as? LabelTypes.IMDB)?.let {
            imageLabel.setImageDrawable(
                AppCompatResources.getDrawable(
                    context,
                    it.imdbLogoId
                )
            )
        }
        // With no outline provider, the logo casts no elevation shadow.
        imageLabel.outlineProvider = null
        imageLabel.setPadding(0, 0, 0, 0)

        linearLayout.addView(titleLabel)
        linearLayout.addView(imageLabel)
        if (index > 0 && !isLastView) {
            addSeparatorLabel(index)
        }
        // After addSeparatorLabel(index) the old child at index has moved to index + 1, so this
        // places the IMDb group between the separator and that child. Without a separator, the
        // group goes directly after the child at index.
        addView(linearLayout, index + 1)
    }

    private fun addSeparatorLabel(index: Int? = null) {
        val separator = YTVTextView(context)
        val labelLayoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        val margin = context.dpToPx(4f)

        labelLayoutParams.setMargins(
            margin,
            0,
            margin,
            0
        )
        separator.layoutParams = labelLayoutParams
        separator.typeface = ProfileLanguageManager.getInstance().fontManager.regular

        separator.setTextColor(
            ContextCompat.getColor(
                separator.context,
                R.color.white_60
            )
        )
        separator.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            SEPARATOR_TEXT_SIZE.toFloat()
        )
        // The text is null when appContext is null, leaving an empty separator view.
        separator.text = YTVApp.appContext?.getString(R.string.separator)
        // Without an index, the separator is appended after the last child.
        index?.let {
            addView(separator, it)
        } ?: addView(separator)
    }

    fun updateFromItemPage(labelList: List<YTVTags>) {
        val rating = labelList.firstOrNull { it is YTVTags.IMDBRating } as? YTVTags.IMDBRating
        // Stays 0 when no Year, Duration or Genre tag exists. addIMDBTag then adds no separator
        // and inserts at position 1.
        var index = 0
        // Scans from the last child backwards and stops at the first Year, Duration or Genre tag
        // found. Removing a VodPurchase view here leaves the lower indices still to be visited
        // unchanged.
        for (i in childCount - 1 downTo 0) {
            val view = getChildAt(i)
            when (view.tag) {
                YTVTags.Year::class.simpleName -> {
                    index = getImdbIndex(i)
                    break
                }

                YTVTags.Duration::class.simpleName -> {
                    index = getImdbIndex(i)
                    break
                }

                YTVTags.Genre::class.simpleName -> {
                    index = getImdbIndex(i)
                    break
                }

                YTVTags.VodPurchase::class.simpleName -> {
                    removeView(view)
                    // The replacement VodPurchase tag is rebuilt with ITEM_PAGE styling.
                    val type = TagParentViewType.ITEM_PAGE
                    val label = YTVTags.VodPurchase(type)
                    (label.label as? LabelTypes.TextStyled)?.let {
                        addTextViewLabel(
                            type = type,
                            label = label,
                            textColor = it.textColor,
                            drawableBackground  = AppCompatResources.getDrawable(context, it.background),
                            isLastView = i == childCount,
                            typeface = it.typeface
                        )
                    }
                }
            }
        }

        // The last-view check uses childCount from before the IMDb group is inserted.
        rating?.let { addIMDBTag(it, index, index == childCount - 1) }
    }

    private fun isLastIndex(index: Int): Boolean {
         return index == (childCount - 1)
    }



    /**
     * Nothing is added when appContext is null. Unknown tags are ignored, and "purchaseIcon"
     * deliberately adds nothing.
     */
    private fun provideDataForHeaderLabel(tags: ArrayList<String?>) {

        YTVApp.appContext?.let {

                for (tag in tags) {
                when (tag) {
                    "vodPurchase" -> {
                        val getString = StringProvider.getInstance().getString("kTagsVodPurchase")
                        createNewTextViewForLabel(
                                getString,
                            it.getDrawable(R.drawable.vod_purchase_label_bg),
                            R.color.black
                        )
                    }

                    "4K" -> {
                        val getString = StringProvider.getInstance().getString("kTags4K")
                        createNewTextViewForLabel(
                                getString,
                                it.getDrawable(R.drawable.black_label_bg),
                            R.color.white
                        )
                    }

                    "channelPurchase" -> {
                        val getString = StringProvider.getInstance().getString("kTagsChannelPurchase")
                        createNewTextViewForLabel(
                                getString,
                            it.getDrawable(R.drawable.vod_purchase_label_bg),
                            R.color.black
                        )
                    }

                    "dubbed" -> {
                        val getString = StringProvider.getInstance().getString("kTagsDubbed")
                        createNewTextViewForLabel(
                                getString,
                            it.getDrawable(R.drawable.dubbed_label_bg),
                            R.color.dubbed_text
                        )
                    }

                    "purchaseNow" -> {
                        val getString =
                                StringProvider.getInstance().getString("kTagsPurchased")
                        createNewTextViewForLabel(
                                getString, it.getDrawable(R.drawable.binge_label_bg),
                            R.color.purchase_active_text
                        )
                    }

                    "purchaseIcon" -> {
                    }
                }
            }
        }
    }

    fun initCategoryFromItemPage(content: YTVCategoryResponse, contentsSizeAddOn: String) {
        // Clears earlier tags so that repeated calls do not stack them.
        if (childCount > 0) {
            removeAllViews()
        }
        // the part of the name after "-" is shown as a tag
        val splitCat =
                content.name.split(Regex("-")).toTypedArray()

        content.name?.let {
            // Only the second segment is shown: "Movies-Drama-Kids" yields "Drama". A name without
            // "-" adds no tag.
            if (splitCat.size > 1) {
                splitCat.get(1)?.let {

                    createNewTextView(
                        it,
                        false,
                        R.color.black_50
                    )
                }
            }
        }

        content.contentsCopy?.let {
            if (it.size > 0) {

                // The separator is added only when the category tag before it exists, so the count
                // never starts with one.
                if (splitCat.size > 1) {
                    splitCat.get(1)?.let {

                        addSeparator(R.color.black_50)
                    }
                }

                // With 12 contents and an add-on of " items", this shows "12 items".
                createNewTextView(
                    it.size.toString() + contentsSizeAddOn,
                    false,
                    R.color.black_50
                )
            }
        }

    }

    fun initFromCategory(category: YTVCategoryResponse) {
        when {
            // The two branches are exclusive on mProduct. A purchase tag is added without a
            // separator.
            !category.isEntitled && category.mProduct == null  -> addPurchaseTag(false)
            category.mProduct != null && !category.isEntitledChannel -> addPurchaseTag(false)
        }
    }

    fun initBookingInExpandSessionView(content: YTVContent?) {
        // Clears old tags even when content is null, which leaves the view empty.
        if (childCount > 0) {
            removeAllViews()
        }

        content?.let {

            // For booking content, duration comes first with no separator, followed by the
            // availability tag.
            if (content.isBookingContent) {
                addDurationTag(content, false)
                addBookingAvailabilityTag(content, getSuitableTagStringForSingleBookingItem(content))
            }
        }
    }

    fun initContentFromItemPage(
        content: YTVContent?,
        show: YTVShow? = null,
        bookingEpisodes: List<YTVContent>? = null,
        isSvodPackagePage: Boolean = false,
    ) {
        // A null content returns before clearing, so the current tags stay as they are.
        content ?: return
        if (childCount > 0) {
            removeAllViews()
        }
        if (isSvodPackagePage) {
            if (!content.isEntitled){
                addPurchaseTag(false)
            }
        } else {
            // Only the first genre is shown. A null or empty list shows none.
            val genre = (if (content.genres?.isNotEmpty() == true) content.genres?.get(0) else null)?.name

            genre?.let {
                createNewTextView(
                    it,
                    false,
                    R.color.white_50
                )
            }
            if (content.contentType == YTVContentType.standalone || content.contentType == YTVContentType.event) {
                addDurationTag(content, true)
            }

            // The string is built even for year 0, but it is added only when the year is positive.
            val year = content.productionYear.toString()
            content.productionYear.let {
                if (it > 0) {
                    // The year gets a leading separator only when a genre tag precedes it.
                    if (genre != null) {
                        addSeparator(R.color.white_90)
                    }
                    createNewTextView(
                        year,
                        false,
                        R.color.white_50
                    )
                }
            }

            // A rating such as 7.5 is passed on as "7.5". Zero or below adds nothing.
            if (content.rating > 0.0) {
                addSeparator(R.color.white_90)

                createIMDBView(content.rating.toString())
            }

            content.parentalRatingForTitle?.let {

                addSeparator(R.color.white_90)
                createNewTextView(
                    it,
                    true,
                    R.color.white_50
                )
            }

            content.videoFormat?.let {

                addSeparator(R.color.white_90)
                // Upper-casing uses the device default locale.
                createNewTextView(
                    it.uppercase(Locale.getDefault()),
                    true,
                    R.color.white_50
                )
            }
            if (content.isDolby && shouldShowDolbyTag()) {

                addSeparator(R.color.white_90)
                createNewTextView(
                    "5.1",
                    true,
                    R.color.white_50
                )
            }

            when {
                isPurchase(content) -> addPurchaseTag(true)
                isRentedPurchase(content) && content.contentType != YTVContentType.standalone -> addPurchaseTag(true)
                // Reached only for rented standalone content, because the branch above takes every
                // other rented type.
                isRentedPurchase(content) -> {
                    addSeparator(R.color.white_90)
                    context?.let {
                        val drawable = it.getDrawable(R.drawable.black_label_bg)
                        drawable?.let { drawable ->
                            val purchasedText = StringProvider.getInstance().getString("kTagsPurchased")
                            createNewTextViewForLabel(purchasedText, drawable, R.color.purchase_active_text)
                        }
                    }
                }
                show != null && isShowForPurchase(show) -> addPurchaseTag(true)
            }

            // Booking tags always come after the purchase tags.
            if (content.isBookingContent) {
                addNumOfBookingsTag(content)
                addBookingAvailabilityTag(content, getSuitableTagStringForBookingsAvailability(content, bookingEpisodes))
            }
        }
    }


    private fun addDurationTag(content: YTVContent, addSeparator: Boolean = false) {
        // A duration of zero or less, or a null minutes string, adds neither a separator nor text.
        if (content.duration > 0) {
            TimeUtils.getDurationInMinutesString(content.duration)?.let {
                if (addSeparator) {
                    addSeparator(R.color.white_90)
                }
                createNewTextView(
                        it,
                        false,
                        R.color.white_50
                )
            }
        }
    }

    private fun addNumOfBookingsTag(content: YTVContent?) {
        content?.let {
            val numOfBookings = getStringForNumOfBookingsTag(it)
            // An empty string adds nothing, not even the separator.
            if (numOfBookings.isNotEmpty()) {
                addSeparator(R.color.white_90)
                createNewTextView(
                        numOfBookings,
                        false,
                        R.color.white_50
                )
            }
        }
    }

    private fun addBookingAvailabilityTag(content: YTVContent?, bookingAvailabilityTagText: String?) {
        // A null content or a missing text skips both the separator and the tag.
        if (content != null && !bookingAvailabilityTagText.isNullOrEmpty()) {
            addSeparator(R.color.white_90)
            createNewTextView(
                    bookingAvailabilityTagText,
                    true,
                    R.color.white_50
            )
        }
    }

    /**
     * Always styles the tag as DIALOG and marks it as the last view, whatever the caller.
     */
    fun addPurchaseTag(addSeparator: Boolean) {
        if (addSeparator) {
            addSeparator(R.color.white_90)
        }
        val type = TagParentViewType.DIALOG
        val label = YTVTags.VodPurchase(type)
        (label.label as? LabelTypes.TextStyled)?.let {
            addTextViewLabel(
                type = type, label = label,
                textColor = it.textColor,
                drawableBackground  = AppCompatResources.getDrawable(context, it.background),
                isLastView = true,
                typeface = it.typeface
            )
        }
    }
}
