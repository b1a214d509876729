/*
 * Builds a horizontal row of tags for a content item or category, such as genre, duration, year,
 * rating, format, purchase and booking chips, and small icons, as child views of this
 * LinearLayout. There are two ways to fill the row. The init… methods read a YTVContent or
 * YTVCategoryResponse and append text views in a fixed order, with bullet separators between them.
 * showTags takes a list of YTVTags, asks each one for its LabelTypes for the given parent view
 * type, and either adds the view at once with separators or, for CELL and KIDS_BILLBOARD rows,
 * collects it and later adds only the items that fit a width. showTags and most init methods clear
 * the row first, while initFromCategory, addPurchaseTag and updateFromItemPage add to the children
 * already there. updateFromItemPage finds children by the class-name string that earlier calls
 * stored in each view's tag.
 */
package com.zenbezo.yestv.views

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.models.YTVShow
import com.zenbezo.yestv.utils.TimeUtils
import com.zenbezo.yestv.utils.extensions.dpToPx
import com.zenbezo.yestv.utils.extensions.getFreeText
import com.zenbezo.yestv.utils.extensions.getStringForNumOfBookingsTag
import com.zenbezo.yestv.utils.extensions.getSuitableTagStringForBookingsAvailability
import com.zenbezo.yestv.utils.extensions.getSuitableTagStringForSingleBookingItem
import com.zenbezo.yestv.utils.extensions.getViewMeasuredWidth
import com.zenbezo.yestv.utils.extensions.isPurchase
import com.zenbezo.yestv.utils.extensions.isPurchaseSVOD
import com.zenbezo.yestv.utils.extensions.isRentedPurchase
import com.zenbezo.yestv.utils.extensions.isShowForPurchase
import com.zenbezo.yestv.utils.extensions.shouldShowDolbyTag
import com.zenbezo.yestvsdk.enums.ProfileLanguageTypes
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import java.util.Locale

/**
 * Each constructor sets vertical centering itself, so any new constructor must do the same.
 */
class YTVSeparatorTextView : LinearLayout {
    /**
     * Each size is read in pixels from a dimension resource once, when the companion is
     * initialized. If YTVApp.appContext is still null at that moment, the size falls back to 0 and
     * keeps that value for as long as the class stays loaded.
     */
    companion object {
        /**
         * Used for plain text from createNewTextView, for the bullets from addSeparator, and by
         * addTextViewLabel when the label has a background drawable.
         */
        private val TEXT_SIZE =
            YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.separator_text_size) ?: 0
        /**
         * Used only for the bullets made by addSeparatorLabel; the bullets from addSeparator use
         * TEXT_SIZE instead.
         */
        private val SEPARATOR_TEXT_SIZE =
            YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.separator_bullet_text_size)
                ?: 0
        /**
         * Used by the chips that createNewTextView builds when background is true, and by every
         * view from createNewTextViewForLabel.
         */
        private val BG_TEXT_SIZE =
            YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.separator_text_size_with_bg)
                ?: 0
        /**
         * Used by addTextViewLabel when the label has no background drawable, and for the rating
         * text inside the block built by addIMDBTag.
         */
        private val REGULAR_TEXT_SIZE =
            YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.separator_regular_text_size)
                ?: 0
        const val HORIZONTAL_MARGIN_DP = 4F
        /**
         * These dp paddings are converted to pixels with dpToPx inside addTextViewLabel, and only
         * when a background drawable is set, so labels without a background get no padding from
         * them.
         */
        const val BACKGROUND_VERTICAL_PADDING_DP = 2F
        const val BACKGROUND_HORIZONTAL_PADDING_DP = 5F
    }

    /**
     * Read only when createNewTextView builds a chip with a background. It must therefore be set
     * before the init call that builds the chips. It stays set until it is assigned false, because
     * removeAllViews and clearAllViews leave it unchanged.
     */
    var isGrayKids = false

    constructor(context: Context?) : super(context) {
        this.gravity = Gravity.CENTER_VERTICAL
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        this.gravity = Gravity.CENTER_VERTICAL
    }

    /**
     * defStyleAttr is passed to LinearLayout unchanged, and no attributes are read from attrs
     * here.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        this.gravity = Gravity.CENTER_VERTICAL
    }

    /**
     * Appends one text view at the end of the row. With background true it gets a chip drawable, a
     * bold font, BG_TEXT_SIZE and 10 px side padding, and its text colour comes from isGrayKids:
     * white on the kids chip, black otherwise. In that case the textColor argument is not used.
     * Without a background it gets the regular font, TEXT_SIZE and textColor.
     */
    private fun createNewTextView(text: String?, background: Boolean, @ColorRes textColor: Int) {
        val params =
            LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
            )
        val textView = YTVTextView(context)
        // Layout direction is fixed to left-to-right for this view whatever the parent's
        // direction, so its padding and text alignment resolve as in a left-to-right layout.
        textView.layoutDirection = View.LAYOUT_DIRECTION_LTR
        textView.layoutParams = params
        if (background) // with background text
        {
            // The gray kids chip pairs the kids background with white text. The default chip uses
            // black text on item_page_chip_bg.
            if (isGrayKids) {
                // The drawable comes from the application context rather than from the view's
                // context. If appContext is null, the chip gets no background.
                textView.background =
                    YTVApp.appContext?.getDrawable(R.drawable.item_page_chip_bg_kids)
                textView.setTextColor(ContextCompat.getColor(context, R.color.white))
            } else {
                textView.background = YTVApp.appContext?.getDrawable(R.drawable.item_page_chip_bg)
                textView.setTextColor(ContextCompat.getColor(context, R.color.black))
            }
            textView.typeface = ProfileLanguageManager.instance.fontManager.bold
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, BG_TEXT_SIZE.toFloat())
            // The padding is given in raw pixels, not dp, so its physical size varies with screen
            // density, unlike the dp-based padding in addTextViewLabel.
            textView.setPadding(10, 0, 10, 0)
        } else // without background text
        {
            textView.typeface = ProfileLanguageManager.instance.fontManager.regular
            textView.setTextColor(ContextCompat.getColor(context, textColor))
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE.toFloat())
        }
        // A null text leaves the view empty, but the view is still added and takes a place in the
        // row.
        textView.text = text
        this.addView(textView)
    }

    /**
     * Appends a YTVIMDVView showing the rating string at the end of the row. The init methods call
     * it after adding their own separator. It differs from addIMDBTag, which inserts at a
     * position.
     */
    private fun createIMDBView(rating: String) {
        val imdbView = YTVIMDVView(context)
        imdbView.setRating(rating)
        addView(imdbView)
    }

    /**
     * Builds a bold chip with the caller's background and colour at BG_TEXT_SIZE and 10 px side
     * padding. It then appends a one-space spacer from addSpace, so each call adds two children. A
     * null backgroundColor simply leaves the chip without a background.
     */
    private fun createNewTextViewForLabel(
        text: String?, backgroundColor: Drawable?, @ColorRes textColor: Int
    ) {
        val params =
            LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
            )
        val textView = YTVTextView(context)
        textView.layoutParams = params
        textView.background = backgroundColor
        textView.typeface = ProfileLanguageManager.instance.fontManager.bold
        textView.setTextColor(ContextCompat.getColor(context, textColor))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, BG_TEXT_SIZE.toFloat())
        textView.setPadding(10, 0, 10, 0)
        textView.text = text
        // With both focus flags off, the chip cannot take focus, in touch mode or otherwise, and
        // focus moves past it.
        textView.isFocusableInTouchMode = false
        textView.isFocusable = false
        // Without an outline provider the view has no outline, so it casts no elevation shadow.
        textView.outlineProvider = null
        this.addView(textView)
        addSpace()
    }

    /**
     * Builds an icon ImageView for an Image label. For PREVIEW, DIALOG and ITEM_PAGE it adds the
     * view to the row at once and returns null. For CELL and KIDS_BILLBOARD it returns the view
     * wrapped in a TagViewItem, so that addTagsViews can decide whether it fits. The width and
     * height arguments are dimension resource IDs, not pixels.
     */
    private fun createImageViewForLabel(
        pageType: TagParentViewType,
        drawable: Drawable?,
        background: Drawable?,
        @DimenRes width: Int,
        @DimenRes height: Int,
        tags: YTVTags,
        isWishListIcon: Boolean = false,
    ): TagViewItem? {

        val newItemWidth: Int
        val newItemHeight: Int
        // The wishlist icon ignores the width and height passed in and uses the tag_wl_icon sizes.
        // showTags sets isWishListIcon when the drawable is ic_wishlist.
        if (isWishListIcon) {
            newItemWidth = R.dimen.tag_wl_icon_width
            newItemHeight = R.dimen.tag_wl_icon_height
        } else {
            newItemWidth = width
            newItemHeight = height
        }

        // The resource IDs are resolved to pixels here. Without an application context the
        // fallback is -1, which LayoutParams reads as MATCH_PARENT.
        val width = YTVApp.appContext?.resources?.getDimensionPixelSize(newItemWidth) ?: -1
        val height = YTVApp.appContext?.resources?.getDimensionPixelSize(newItemHeight) ?: -1

        val params = LayoutParams(width, height)
        val imageView = ImageView(context)
        // The tag is the class name of the YTVTags subclass, e.g. "Favorite", the same scheme that
        // updateFromItemPage uses for lookups.
        imageView.tag = tags.viewTag
        // With a background, 4 px of padding on each side keeps the icon inside the badge. With no
        // background, ScaleType.CENTER draws the icon at its own size, centred and not scaled.
        if (background != null) {
            imageView.setPadding(4, 4, 4, 4)
        } else {
            imageView.scaleType = ImageView.ScaleType.CENTER
        }
        imageView.layoutParams = params
        // background + drawable
        imageView.setImageDrawable(drawable)
        imageView.background = background

        // To remove shadow
        imageView.outlineProvider = null
        // The when covers every TagParentViewType, so adding a new value forces a choice here
        // between adding the view at once and handing it back.
        return when (pageType) {
            TagParentViewType.PREVIEW -> {
                this.addView(imageView)
                null
            }

            TagParentViewType.CELL,
            TagParentViewType.KIDS_BILLBOARD,
            -> {
                // This is the gap in pixels that addTagsViews puts beside the item: 8 for ordinary
                // icons, 4 for the wishlist icon.
                var margin = 8
                if (isWishListIcon) margin = 4
                TagViewItem(imageView, margin)
            }

            TagParentViewType.DIALOG -> {
                this.addView(imageView)
                null
            }

            TagParentViewType.ITEM_PAGE -> {
                this.addView(imageView)
                null
            }
        }
    }

    /**
     * Appends a bullet separator in the regular font at TEXT_SIZE, with 15 px side padding and the
     * given colour. The init… methods use it, while the showTags paths use addSeparatorLabel. The
     * separator is added even when it is the first child, because callers decide when to call it.
     */
    private fun addSeparator(@ColorRes textColor: Int) {

        val params =
            LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
            )
        val separatorTextView = YTVTextView(context)
        separatorTextView.layoutParams = params
        separatorTextView.typeface = ProfileLanguageManager.instance.fontManager.regular

        separatorTextView.setTextColor(ContextCompat.getColor(context, textColor))
        separatorTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE.toFloat())
        separatorTextView.setPadding(15, 0, 15, 0)
        // The text is read through the application context, so without one the separator view is
        // added with no text.
        separatorTextView.text = YTVApp.appContext?.getString(R.string.separator)
        addView(separatorTextView)
    }

    /**
     * Appends a view whose text is a single space, using default text settings. It serves as a gap
     * after each chip from createNewTextViewForLabel.
     */
    private fun addSpace() {
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        val replacement = YTVTextView(context)
        replacement.layoutParams = layoutParams
        replacement.text = " "
        addView(replacement)
    }

    /**
     * Rebuilds the row from a list of tags in list order. For PREVIEW, ITEM_PAGE and DIALOG, text,
     * Dolby and image views are added at once, and separators follow text and Dolby labels. For
     * CELL and KIDS_BILLBOARD, image and text views are collected and added at the end by
     * addTagsViews, limited to maxWidth. Labels whose type resolves to Undefined produce nothing.
     */
    fun showTags(
        labelList: List<YTVTags>,
        type: TagParentViewType,
        maxWidth: Int? = 0,
    ) {
        // The row is always rebuilt from empty, so a second call replaces the first call's views
        // rather than adding to them.
        removeAllViews()

        val cellTags: MutableList<TagViewItem> = mutableListOf()
        labelList.forEachIndexed { index, tags ->
            val isLastView = (index + 1) == labelList.size
            when (val label = tags.label) {
                is LabelTypes.Image -> {
                    // The helper returns null when it has already added the view itself (PREVIEW,
                    // DIALOG, ITEM_PAGE). The elvis return then skips only this entry, and no
                    // separator is added after a directly added image.
                    cellTags.add(
                        createImageViewForLabel(
                            type,
                            AppCompatResources.getDrawable(context, label.drawableImage),
                            label.background?.let {
                                // A background is resolved only when the label declares one. A
                                // null background makes createImageViewForLabel centre the icon
                                // without padding.
                                AppCompatResources.getDrawable(
                                    context,
                                    it,
                                )
                            },
                            label.width,
                            label.height,
                            tags,
                            label.drawableImage == R.drawable.ic_wishlist,
                        ) ?: return@forEachIndexed,
                    )
                }

                is LabelTypes.Text -> {
                    // A non-null view comes back only for CELL and KIDS_BILLBOARD. It is wrapped
                    // with the default 8 px spacing for addTagsViews.
                    addTextViewLabel(type, tags, label.textColor, null, isLastView)?.let {
                        cellTags.add(TagViewItem(it))
                    }
                }

                is LabelTypes.TextStyled -> {
                    // Unlike plain Text, the styled label passes its background drawable and
                    // typeface. Having a background makes addTextViewLabel use TEXT_SIZE with dp
                    // padding instead of REGULAR_TEXT_SIZE.
                    addTextViewLabel(
                        type,
                        tags,
                        label.textColor,
                        AppCompatResources.getDrawable(context, label.background),
                        isLastView,
                        label.typeface,
                    )?.let {
                        cellTags.add(TagViewItem(it))
                    }
                }

                is LabelTypes.IMDB -> {
                    // The tag's own label is IMDB only when the tag is an IMDBRating, and this
                    // check gives the smart cast that addIMDBTag needs. The list index is passed
                    // on, so the block is inserted at position index + 1 rather than appended.
                    if (tags is YTVTags.IMDBRating) {
                        addIMDBTag(tags, index, isLastView)
                    }
                }

                is LabelTypes.Dolby -> {
                    // For PREVIEW, ITEM_PAGE and DIALOG, addDolbyTag adds the Dolby image to the
                    // row here, with a separator unless this is the last entry.
                    if (tags is YTVTags.Dolby) {
                        addDolbyTag(tags, type, isLastView)
                    }
                }

                // Skips only this label; later labels are still built and collected cell tags are
                // still added.
                LabelTypes.Undefined -> {
                    return@forEachIndexed
                }
            }
        }

        // A null maxWidth adds no collected items at all. With the default of 0, an item is kept
        // only if its measured width is 0. Collected items always come after the views that were
        // added directly during the loop.
        maxWidth?.let { addTagsViews(it, cellTags) }
    }

    /**
     * Chooses which collected items to show and adds them. It works greedily in list order,
     * keeping each item whose width still fits within maxWidth, and then adds the kept items in
     * reverse order with spacing between them.
     */
    private fun addTagsViews(maxWidth: Int, cellTags: List<TagViewItem>) {
        var itemsWidthSum = 0
        val accumulatedItems: MutableList<TagViewItem> = mutableListOf()

        for (item in cellTags) {
            val itemSize: Int = item.view.getViewMeasuredWidth()

            // A continue rather than a break lets a narrower item later in the list still fit
            // after a wide one was skipped. Example with maxWidth 100 and widths 40, 70, 30: 40 is
            // kept (sum 40), 70 is skipped because 40 + 70 = 110, and 30 is kept (sum 70).
            if (itemsWidthSum + itemSize > maxWidth) {
                continue // Skip items that don't fit the maxWidth
            } else {
                itemsWidthSum += itemSize
                accumulatedItems.add(item)
            }
        }
        // The kept items are added in reverse order, and every item except the one added last gets
        // a margin. Continuing the example, the kept list [A(40), C(30)] is added as C then A, and
        // only C gets a margin.
        accumulatedItems.reversed().forEachIndexed { index, item ->
            if (index < accumulatedItems.size - 1) {
                (item.view.layoutParams as? MarginLayoutParams)?.apply {
                    // For Hebrew the gap is on the left and for English and Russian on the right;
                    // for any other language no margin is set. setMargins rewrites all four sides,
                    // so any other margin the params held becomes 0.
                    when (ProfileLanguageManager.instance.currentProfileLanguage) {
                        ProfileLanguageTypes.HEBREW -> {
                            setMargins(item.space, 0, 0, 0)
                        }

                        ProfileLanguageTypes.ENGLISH,
                        ProfileLanguageTypes.RUSSIAN,
                        -> {
                            setMargins(0, 0, item.space, 0)
                        }

                        else -> {}
                    }
                }
            }
            // The same params object was changed in place above, so the margin is in place when
            // the view is added.
            this@YTVSeparatorTextView.addView(item.view)
        }
    }

    /**
     * Builds a single-line, non-focusable text label whose tag is the tag's class name. For
     * PREVIEW, ITEM_PAGE and DIALOG it adds the label at once, followed by a separator from
     * addSeparatorLabel unless isLastView, and returns null. For CELL and KIDS_BILLBOARD it
     * returns the view, with no separator, for the caller to fit.
     */
    private fun addTextViewLabel(
        pageType: TagParentViewType,
        labelItem: YTVTags,
        @ColorRes textColor: Int,
        backgroundDrawable: Drawable?,
        isLastView: Boolean,
        typeface: Typeface? = null,
    ): View? {
        val params =
            LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
            )
        val textViewLabel = YTVTextView(this.context)
        textViewLabel.layoutParams = params
        // An explicit typeface from a TextStyled label wins. Otherwise the profile's regular font
        // is used.
        textViewLabel.typeface = typeface ?: ProfileLanguageManager.instance.fontManager.regular
        textViewLabel.maxLines = 1
        textViewLabel.setTextColor(ContextCompat.getColor(textViewLabel.context, textColor))
        // Labels with a background use TEXT_SIZE, and plain labels use REGULAR_TEXT_SIZE.
        textViewLabel.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            if (backgroundDrawable == null) REGULAR_TEXT_SIZE.toFloat() else TEXT_SIZE.toFloat(),
        )
        if (backgroundDrawable != null) {
            val horizontal = context.dpToPx(BACKGROUND_HORIZONTAL_PADDING_DP)
            val vertical = context.dpToPx(BACKGROUND_VERTICAL_PADDING_DP)
            // Relative padding puts the horizontal amount at start and end, so it mirrors
            // correctly in right-to-left layouts.
            textViewLabel.setPaddingRelative(
                horizontal,
                vertical,
                horizontal,
                vertical,
            )
        }
        // The text shown comes from YTVTags.text, resolved through its Types. The key carried in
        // LabelTypes.Text or TextStyled is not read here.
        textViewLabel.text = labelItem.text

        // The tag is the class name of the tag, e.g. "Year" or "VodPurchase". updateFromItemPage
        // compares children's tags against these names, so renaming a YTVTags subclass changes
        // what it finds.
        textViewLabel.tag = labelItem.viewTag

        textViewLabel.background = backgroundDrawable

        textViewLabel.isFocusableInTouchMode = false
        textViewLabel.isFocusable = false

        return when (pageType) {
            TagParentViewType.PREVIEW -> {
                addView(textViewLabel)
                if (!isLastView) {
                    addSeparatorLabel()
                }
                null
            }

            TagParentViewType.ITEM_PAGE -> {
                addView(textViewLabel)
                if (!isLastView) {
                    addSeparatorLabel()
                }
                null
            }

            // Cell labels get no separator, because addTagsViews spaces them with margins instead.
            TagParentViewType.CELL,
            TagParentViewType.KIDS_BILLBOARD,
            -> textViewLabel

            TagParentViewType.DIALOG -> {
                addView(textViewLabel)
                if (!isLastView) {
                    addSeparatorLabel()
                }
                null
            }
        }
    }

    /**
     * Builds the Dolby logo image at the dolby_tag dimensions. It adds the image directly, with a
     * separator unless it is last, for ITEM_PAGE, PREVIEW and DIALOG. For CELL and KIDS_BILLBOARD
     * it returns the image in a TagViewItem with 8 px spacing and does not add it.
     */
    private fun addDolbyTag(label: YTVTags, parentViewType: TagParentViewType, isLastView: Boolean): TagViewItem? {
        val width = YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.dolby_tag_width) ?: -1
        val height = YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.dolby_tag_height) ?: -1
        val params = LayoutParams(width, height)
        val imageView = ImageView(context)
        imageView.tag = label.viewTag
        imageView.layoutParams = params
        imageView.outlineProvider = null

        val dolbyBackground =
            AppCompatResources.getDrawable(imageView.context, R.drawable.dolby_tag_background)
        // When the background drawable resolves, the logo is inset by 7/4/7/5 px (left, top,
        // right, bottom) inside it. Otherwise the logo is centred at its own size.
        if (dolbyBackground != null) {
            imageView.setPadding(7, 4, 7, 5)
            imageView.background = dolbyBackground
        } else {
            imageView.scaleType = ImageView.ScaleType.CENTER
        }
        val dolbyLogo = AppCompatResources.getDrawable(imageView.context, R.drawable.ic_dolby)
        // If the logo drawable cannot be loaded, the view is still sized and added, just empty.
        dolbyLogo?.let { imageView.setImageDrawable(it) }

        return when (parentViewType) {
            TagParentViewType.CELL,
            TagParentViewType.KIDS_BILLBOARD,
            -> TagViewItem(imageView, 8)

            TagParentViewType.ITEM_PAGE -> {
                addView(imageView)
                if (!isLastView) {
                    addSeparatorLabel()
                }
                null
            }

            TagParentViewType.PREVIEW -> {
                addView(imageView)
                if (!isLastView) {
                    addSeparatorLabel()
                }
                null
            }

            TagParentViewType.DIALOG -> {
                addView(imageView)
                if (!isLastView) {
                    addSeparatorLabel()
                }
                null
            }
        }
    }

    /**
     * Chooses how a tag is rendered. CELL and KIDS_BILLBOARD collect views and fit them to a width
     * with margins, while PREVIEW, ITEM_PAGE and DIALOG add views immediately with bullet
     * separators. YTVTags.label also uses it to pick a different look, or none, per screen.
     */
    enum class TagParentViewType {
        PREVIEW,
        CELL,
        ITEM_PAGE,
        KIDS_BILLBOARD,
        DIALOG,
    }

    /**
     * This affects only chips created after the call, because views that already exist are not
     * restyled.
     */
    fun setGrayKids() {
        this.isGrayKids = true
    }

    /**
     * Builds a horizontal block holding the rating text followed by the IMDB logo, and inserts it
     * at position index + 1 in the row. A separator goes in at position index first, when index >
     * 0 and this is not the last view. Example: in a row [A, B] with index 1, the separator makes
     * [A, sep, B], and the block then makes [A, sep, IMDB, B].
     */
    private fun addIMDBTag(label: YTVTags.IMDBRating, index: Int, isLastView: Boolean) {

        val linearLayout = LinearLayout(context)
        linearLayout.orientation = HORIZONTAL
        // This is the row's own current height. It is 0 before the first layout, so the block
        // wraps its content; after layout, the block takes the row's pixel height.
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
        // This keeps whatever typeface the fresh text view already reports, and uses the regular
        // font only when that is null.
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
        // The 8 px end padding is the gap between the rating text and the logo, and it mirrors in
        // right-to-left layouts.
        titleLabel.setPaddingRelative(
            0,
            0, 8, 0
        )

        titleLabel.isFocusableInTouchMode = false

        titleLabel.isFocusable = false

        // Despite its name, this holds a pixel size resolved from the label's dimension resource.
        // It falls back to WRAP_CONTENT when the label is not IMDB.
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
        imageLabel.outlineProvider = null
        imageLabel.setPadding(0, 0, 0, 0)

        linearLayout.addView(titleLabel)
        linearLayout.addView(imageLabel)
        // No separator is inserted at index 0, so a block placed after the first child has no
        // bullet before it.
        if (index > 0 && !isLastView) {
            addSeparatorLabel(index)
        }
        // ViewGroup.addView throws if the position is greater than the current child count, so
        // index + 1 must not exceed childCount here. After an inserted separator the count has
        // grown by one.
        addView(linearLayout, index + 1)
    }

    /**
     * Builds the bullet used by the showTags paths: regular font, SEPARATOR_TEXT_SIZE, white_60
     * colour and 4 dp side margins. With an index it is inserted at that position, shifting later
     * children right; without one it is appended.
     */
    private fun addSeparatorLabel(index: Int? = null) {
        val separator = YTVTextView(context)
        val labelLayoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        // dpToPx turns 4 dp into pixels, e.g. 8 px on a screen with density 2.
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
        separator.text = YTVApp.appContext?.getString(R.string.separator)
        index?.let {
            addView(separator, it)
        } ?: addView(separator)
    }

    /**
     * Adjusts a row already built for ITEM_PAGE. It walks the children from last to first until it
     * meets one tagged Year, Duration or Genre, and replaces any VodPurchase child seen before
     * that with a freshly built label at the end of the row. Finally, if the list holds an
     * IMDBRating, it inserts the IMDB block just after the child that was found.
     */
    fun updateFromItemPage(labelList: List<YTVTags>) {
        // Only the first IMDBRating in the list is used. With none, the scan still rebuilds
        // VodPurchase but no IMDB block is added.
        val rating = labelList.firstOrNull { it is YTVTags.IMDBRating } as? YTVTags.IMDBRating
        var index = 0
        // The scan goes backwards so that the Year, Duration or Genre child nearest the end wins,
        // and removals behind the cursor do not shift children still to be visited.
        for (i in childCount - 1 downTo 0) {
            val view = getChildAt(i)
            when (view.tag) {
                YTVTags.Year::class.simpleName -> {
                    // The index points just after the matched child, e.g. a Year child at position
                    // 2 gives index 3.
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
                    // The old label is removed and a new ITEM_PAGE VodPurchase label is appended
                    // at the end of the row. Its style is the bright_yellow chip on
                    // item_page_vod_purchase_bg, and addTextViewLabel adds it directly.
                    removeView(view)
                    val type = TagParentViewType.ITEM_PAGE
                    val label = YTVTags.VodPurchase(type)
                    (label.label as? LabelTypes.TextStyled)?.let {
                        // childCount has already dropped by one after the removal. If the removed
                        // view was the last child (i equal to the old childCount - 1), the new
                        // count equals i, isLastView is true and no separator follows. For
                        // example, removing child 4 of 5 leaves a count of 4.
                        addTextViewLabel(
                            pageType = type,
                            labelItem = label,
                            textColor = it.textColor,
                            backgroundDrawable = AppCompatResources.getDrawable(context, it.background),
                            isLastView = i == childCount,
                            typeface = it.typeface
                        )
                    }
                }
            }
        }

        // When nothing was matched, index stays 0. The block then goes in at position 1 with no
        // separator, and it is treated as last only if the row has exactly one child.
        rating?.let { addIMDBTag(it, index, index == childCount - 1) }
    }

    private fun isLastIndex(index: Int): Boolean {
         return index == (childCount - 1)
    }



    /**
     * Turns each flag string into a chip made by createNewTextViewForLabel, which adds a space
     * after each chip. Text comes from StringProvider keys, and each flag has its own background
     * and colour. Flags are matched exactly and are case-sensitive, are processed in list order,
     * and any other string adds nothing.
     */
    private fun provideDataForHeaderLabel(tags: ArrayList<String>) {

        // Without an application context no drawables can be loaded here, so nothing is added.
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
                        // The "purchaseNow" flag shows the kTagsPurchased text on the binge
                        // background.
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

    /**
     * Fills the row for a category: the part of its name after a "-" and then the number of its
     * contents, both as plain black_50 text. A separator goes between them only when both are
     * shown.
     */
    fun initCategoryFromItemPage(content: YTVCategoryResponse, contentsSizeAddOn: String) {
        if (childCount > 0) {
            removeAllViews()
        }
        // the part of the name after "-" is shown as a tag
        val splitCat =
                content.name.split(Regex("-")).toTypedArray()

        // Example: "Drama-Kids" splits into ["Drama", "Kids"] and shows "Kids". "A-B-C" shows only
        // "B". A name without "-" gives one element and shows nothing.
        content.name?.let {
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

        // The count is shown only for a non-empty contentsCopy. Example: 12 items with
        // contentsSizeAddOn " titles" gives "12 titles".
        content.contentsCopy?.let {
            if (it.size > 0) {

                if (splitCat.size > 1) {
                    splitCat.get(1)?.let {

                        addSeparator(R.color.black_50)
                    }
                }

                createNewTextView(
                    it.size.toString() + contentsSizeAddOn,
                    false,
                    R.color.black_50
                )
            }
        }

    }

    /**
     * Does not clear the row, so it adds to whatever is there. The when takes only the first
     * branch that matches, and both branches add the same purchase label without a leading
     * separator.
     */
    fun initFromCategory(category: YTVCategoryResponse) {
        when {
            !category.isEntitled && category.mProduct == null  -> addPurchaseTag(false)
            category.mProduct != null && !category.isEntitledChannel -> addPurchaseTag(false)
        }
    }

    /**
     * Clears the row and, for booking content only, shows the duration without a separator, then
     * the single-booking availability chip with one. A null content just leaves the row empty.
     */
    fun initBookingInExpandSessionView(content: YTVContent?) {
        if (childCount > 0) {
            removeAllViews()
        }

        content?.let {

            if (content.isBookingContent) {
                addDurationTag(content, false)
                addBookingAvailabilityTag(content, content.getSuitableTagStringForSingleBookingItem())
            }
        }
    }

    /**
     * Rebuilds the item-page row. On an SVOD package page it shows only a purchase label when the
     * content is not entitled. Otherwise it adds, in this order: genre, duration, year, IMDB
     * rating, parental rating chip, video format chip, a "5.1" Dolby chip, one purchase-state
     * label and the booking tags, each present only when its data is.
     */
    fun initContentFromItemPage(
        content: YTVContent?,
        show: YTVShow? = null,
        bookingEpisodes: List<YTVContent>? = null,
        isSvodPackagePage: Boolean = false,
    ) {
        // A null content returns before the clear, so the views already in the row stay.
        content ?: return
        if (childCount > 0) {
            removeAllViews()
        }
        if (isSvodPackagePage) {
            if (!content.isEntitled){
                addPurchaseTag(false)
            }
        } else {
            // Only the name of the first genre is shown. A null or empty list gives null and no
            // genre text.
            val genre = (if (content.genres?.isNotEmpty() == true) content.genres?.get(0) else null)?.name

            genre?.let {
                createNewTextView(
                    it,
                    false,
                    R.color.white_50
                )
            }
            // Only standalone and event content show a duration here. addDurationTag is told to
            // add its separator first, and it does so whether or not a genre was shown.
            if (content.contentType == YTVContentType.standalone || content.contentType == YTVContentType.event) {
                addDurationTag(content, true)
            }

            // The string is built before the check, and it is shown only for a positive year.
            val year = content.productionYear.toString()
            content.productionYear.let {
                if (it > 0) {
                    // The separator before the year depends only on whether a genre was shown, not
                    // on whether a duration was.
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

            // Double.toString gives the shown text, e.g. 7.5 → "7.5" and 8.0 → "8.0".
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
                // The format is upper-cased with the default locale, e.g. "hd" → "HD".
                createNewTextView(
                    it.uppercase(Locale.getDefault()),
                    true,
                    R.color.white_50
                )
            }
            // Both the content's Dolby flag and shouldShowDolbyTag must hold, and the chip text is
            // the literal "5.1".
            if (content.isDolby && shouldShowDolbyTag()) {

                addSeparator(R.color.white_90)
                createNewTextView(
                    "5.1",
                    true,
                    R.color.white_50
                )
            }

            when {
                // The when applies only the first matching branch, so at most one purchase-state
                // label is added.
                content.isPurchase() -> addPurchaseTag(true)
                // Rented content that is not standalone gets the same purchase label as a
                // purchase.
                content.isRentedPurchase() && content.contentType != YTVContentType.standalone -> addPurchaseTag(true)
                // Rented standalone content instead gets a "purchased" chip on black_label_bg,
                // followed by the spacer from createNewTextViewForLabel.
                content.isRentedPurchase() -> {
                    addSeparator(R.color.white_90)
                    context?.let {
                        val drawable = it.getDrawable(R.drawable.black_label_bg)
                        drawable?.let { drawable ->
                            val purchasedText = StringProvider.getInstance().getString("kTagsPurchased")
                            createNewTextViewForLabel(purchasedText, drawable, R.color.purchase_active_text)
                        }
                    }
                }
                // The show is checked only when none of the content's own purchase states matched.
                show != null && show.isShowForPurchase() -> addPurchaseTag(true)
            }

            // Each booking tag adds its separator only when it has text to show. The availability
            // text is chosen with the episode list passed in.
            if (content.isBookingContent) {
                addNumOfBookingsTag(content)
                addBookingAvailabilityTag(content, content.getSuitableTagStringForBookingsAvailability(bookingEpisodes))
            }
        }
    }


    /**
     * Adds the duration text when the duration is positive and TimeUtils returns a string, with an
     * optional leading separator. A zero or negative duration, or a null string, adds nothing, not
     * even the separator.
     */
    private fun addDurationTag(content: YTVContent, addSeparator: Boolean = false) {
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

    /**
     * Adds a separator and the number-of-bookings text only when that text is non-empty. A null
     * content adds nothing.
     */
    private fun addNumOfBookingsTag(content: YTVContent?) {
        content?.let {
            val numOfBookings = it.getStringForNumOfBookingsTag()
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

    /**
     * Adds a separator and the availability chip only when content is non-null and the text is
     * neither null nor empty.
     */
    private fun addBookingAvailabilityTag(content: YTVContent?, bookingAvailabilityTagText: String?) {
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
     * Appends the purchase label built by addTextViewLabel, optionally after a white_90 separator
     * from addSeparator.
     */
    fun addPurchaseTag(addSeparator: Boolean) {
        if (addSeparator) {
            addSeparator(R.color.white_90)
        }
        // DIALOG is used so that the VodPurchase label resolves to the kTagsVodPurchase chip on
        // item_page_vod_purchase_bg in bright_yellow, and addTextViewLabel adds it at once.
        // isLastView true keeps a separator from following it.
        val type = TagParentViewType.DIALOG
        val label = YTVTags.VodPurchase(type)
        (label.label as? LabelTypes.TextStyled)?.let {
            addTextViewLabel(
                pageType = type, labelItem = label,
                textColor = it.textColor,
                backgroundDrawable = AppCompatResources.getDrawable(context, it.background),
                isLastView = true,
                typeface = it.typeface
            )
        }
    }

    /**
     * The visual forms a tag can take; showTags picks a builder for each one. Text and TextStyled
     * become text labels, Image an icon, IMDB and Dolby their own views, and Undefined means
     * nothing is shown.
     */
    interface LabelTypes {
        /**
         * Holds the defaults used on the item page: bright_yellow text, the item-page logo and its
         * width dimension.
         */
        data class IMDB(val rating: String, @ColorRes val textColor: Int = R.color.bright_yellow, @DrawableRes val imdbLogoId: Int = R.drawable.imdb_item_page_logo, val logoWidthDp: Int = R.dimen.imdb_item_page_width, val logoHeightDp: Int = R.dimen.imdb_item_page_height): LabelTypes
        /**
         * background is optional; when it is null the icon is drawn centred with no padding. width
         * and height are dimension resource IDs, resolved to pixels when the view is built.
         */
        data class Image(@DrawableRes val drawableImage: Int, @DrawableRes val background: Int?, @DimenRes val width: Int = R.dimen.tag_icon_width, @DimenRes val height: Int = R.dimen.tag_icon_height) : LabelTypes
        data class Text(val key: String, @ColorRes val textColor: Int): LabelTypes
        /**
         * typeface is optional; when it is null, addTextViewLabel falls back to the profile's
         * regular font.
         */
        data class TextStyled(val key: String, @DrawableRes val background: Int, @ColorRes val textColor: Int, val typeface: Typeface? = null) : LabelTypes
        data object Dolby : LabelTypes
        data object Undefined : LabelTypes
    }


    /**
     * Pairs a view with the gap in pixels that addTagsViews sets as its margin. The margin goes
     * left in Hebrew and right in English and Russian, and the item added last gets none.
     */
    data class TagViewItem(val view: View, val space: Int = 8)

    /**
     * Like the item-page row but in black_50. It adds genre, duration (standalone and event only),
     * year, IMDB rating, parental rating chip, video format chip, and then a purchase or rented
     * chip. A null content leaves the current views untouched.
     */
    fun initContentFromKidsSynopsis(content: YTVContent?){
        content?.let {
            if (childCount > 0){
                removeAllViews()
            }
            val genre = it.genres?.firstOrNull()?.name
            genre?.let {
                createNewTextView(genre, false, R.color.black_50)
            }
            if(it.contentType == YTVContentType.standalone || it.contentType == YTVContentType.event) {
                // The separator before the duration is added even when no genre came before it.
                if (it.duration > 0) {
                    val durationString: String? =
                        TimeUtils.getDurationInMinutesString(it.duration)
                    durationString?.let {
                        addSeparator(R.color.black_50)
                        createNewTextView(durationString, false, R.color.black_50)
                    }
                }
            }
            val yearString: String = it.productionYear.toString()
            if (it.productionYear > 0) {
                // The separator before the year depends only on whether a genre was shown.
                if(genre != null){
                    addSeparator(R.color.black_50)
                }
                createNewTextView(yearString, false, R.color.black_50)
            }
            // Any positive rating is shown through createIMDBView, formatted by Double.toString.
            if (it.rating > 0) {
                addSeparator(R.color.black_50)
                val ratingString: String = it.rating.toString()
                createIMDBView(ratingString)
            }
            val ratingString: String? = it.getParentalRatingForTitle()
            ratingString?.let {
                addSeparator(R.color.black_50)
                createNewTextView(ratingString, true, R.color.black_50)
            }
            val videoFormat: String? = it.videoFormat
            videoFormat?.let {
                addSeparator(R.color.black_50)
                createNewTextView(videoFormat, true, R.color.black_50)
            }

            // A purchase takes precedence over a rental. Each chip is followed by the spacer view
            // from createNewTextViewForLabel.
            if (it.isPurchase()) {
                addSeparator(R.color.black_50)
                val vodPurchaseBackground = context?.getDrawable(R.drawable.vod_purchase_label_bg)
                vodPurchaseBackground?.let {
                    val purchaseText = StringProvider.getInstance().getString("kTagsVodPurchase")
                    createNewTextViewForLabel(
                        text = purchaseText,
                        backgroundColor = vodPurchaseBackground,
                        textColor = R.color.black
                    )
                }
            } else if (it.isRentedPurchase()) {
                addSeparator(R.color.black_50)
                val rentedBackground = context?.getDrawable(R.drawable.black_label_bg)
                rentedBackground?.let {
                    val purchaseText = StringProvider.getInstance().getString("kTagsPurchased")
                    createNewTextViewForLabel(
                        text = purchaseText,
                        backgroundColor = rentedBackground,
                        textColor = R.color.purchase_active_text
                    )
                }
            }
        }
    }

    /**
     * Clears the row and, for a category that can be purchased but is not entitled, builds a list
     * containing "purchaseIcon" and passes it to provideDataForLabel.
     */
    fun initLabelForCategory(category: YTVCategoryResponse) {
        if (childCount > 0){
            removeAllViews()
        }
        var dataForLabel: ArrayList<String>? = null
        if (category.canBePurchased() && !category.isEntitled()) {
            dataForLabel = ArrayList()
            if(!dataForLabel.contains("purchaseIcon")){
                dataForLabel.add("purchaseIcon")
            }
        }
       dataForLabel?.run {
            provideDataForLabel(this)
       }
    }

    /**
     * Collects label flags for an item: its externalFlags plus "purchaseIcon" when it is a
     * purchase, or "purchaseNow" when it is rented. The list is then passed to
     * provideDataForLabel, and a null content leaves the row as it is.
     */
    fun initLabelForItem(content: YTVContent?) {
        content?.run {
            if (childCount > 0){
                removeAllViews()
            }
            var dataForLabel: ArrayList<String>? = null
            this.externalFlags?.let {
                // This is the content's own list, not a copy, so a flag added below stays in its
                // externalFlags. The contains checks keep repeated calls from adding it twice.
                dataForLabel = this.externalFlags
            }
            if (this.isPurchase()) {
                if (dataForLabel == null){
                    dataForLabel = ArrayList()
                }
                dataForLabel?.run {
                    if(!this.contains("purchaseIcon")){
                        this.add("purchaseIcon")
                    }
                }
            } else if (this.isRentedPurchase()) {
                if (dataForLabel == null){
                    dataForLabel = ArrayList()
                }
                dataForLabel?.run {
                    if(!this.contains("purchaseNow")){
                        this.add("purchaseNow")
                    }
                }
            }
            dataForLabel?.run {
                provideDataForLabel(this)
            }
        }
    }

    /**
     * Same flag collection as initLabelForItem, with a stricter purchase test. The result goes to
     * provideDataForHeaderLabel, which turns each known flag into a chip.
     */
    fun initLabelForHeaderItem(content: YTVContent?) {
        content?.run {
            if (childCount > 0){
                removeAllViews()
            }
            var dataForLabel: ArrayList<String>? = null
            this.externalFlags?.let {
                dataForLabel = this.externalFlags
            }
            // "purchaseIcon" is added only for a purchase or SVOD purchase that is not entitled
            // and has no providerCategoryId. Otherwise a rental adds "purchaseNow".
            if ((this.isPurchase() || this.isPurchaseSVOD()) && !this.isEntitled() && this.providerCategoryId == null) {
                if (dataForLabel == null){
                    dataForLabel = ArrayList()
                }
                dataForLabel?.run {
                    if(!this.contains("purchaseIcon")){
                        this.add("purchaseIcon")
                    }
                }
            } else if (this.isRentedPurchase()) {
                if (dataForLabel == null){
                    dataForLabel = ArrayList()
                }
                dataForLabel?.run {
                    if(!this.contains("purchaseNow")){
                        this.add("purchaseNow")
                    }
                }
            }
            dataForLabel?.run {
                provideDataForHeaderLabel(this)
            }
        }
    }

    /**
     * Only removes the children; isGrayKids and the other fields keep their values.
     */
    fun clearAllViews(){
        removeAllViews()
    }

    /**
     * Returns the insert position just after the given child, e.g. 2 → 3.
     */
    private fun getImdbIndex(index: Int) : Int {
        return index + 1
    }

    private fun provideDataForLabel(tags: ArrayList<String>, parentViewType: TagParentViewType? = null) {
    }

    sealed class Axis {
        object Horizontal : Axis()
        object Vertical : Axis()
    }

    /**
     * Both private margins below copy this value when the view is built, so assigning margin later
     * does not change them or the layout params made in init.
     */
    var margin = 0

    /**
     * Because margin is declared just above with 0 and is not changed before this copy, both
     * values are 0.
     */
    private val horizontalMargin = margin
    private val verticalMargin = margin
    /**
     * Both params are created in init. The top variant matches the parent's width, while the side
     * variant wraps its content.
     */
    private var linearLayoutSide : LinearLayout.LayoutParams
    private var linearLayoutTop: LinearLayout.LayoutParams

    /**
     * Kotlin runs property initializers and init blocks in declaration order inside each secondary
     * constructor, after the LinearLayout super call and before that constructor sets the gravity.
     */
    init {
        linearLayoutTop = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        // Left and vertical margins come from the copied values, and the right margin is always 0.
        linearLayoutTop.setMargins(
            horizontalMargin, verticalMargin, 0, verticalMargin
        )
        linearLayoutSide = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        // Only the top and right margins are set, and the left and bottom margins are 0.
        linearLayoutSide.setMargins(0, verticalMargin, horizontalMargin, 0)
    }

    /**
     * Describes where a tag's text comes from: a literal (ConstText, Dynamically), a
     * StringProvider key (ConstantKey), a free-text key (FreeText), or nothing (Image).
     */
    sealed interface Types {
        data object Image : Types
        data class ConstText(val text: String) : Types
        data class ConstantKey(val stringKey: String) : Types
        data class FreeText(val stringKey: String) : Types
        data class Dynamically(val text: String) : Types
    }

    /**
     * Base of all tags. Each subclass fixes its text source through type, and label picks its look
     * for parentViewType. Both text and label are getters, so they are computed again on every
     * access, including the StringProvider lookup.
     */
    sealed class YTVTags(open val parentViewType: TagParentViewType,val type: Types) {

        // Resolves the label: literal text, a localized string key or a free-text key;
        // images have no text.
        val text: String
            get() {
                // Examples: ConstText("2019") gives "2019". ConstantKey looks the key up in
                // StringProvider. FreeText gives "" when getFreeText returns null. Image gives "".
                return when(type){
                    Types.Image -> ""
                    is Types.ConstText -> type.text
                    is Types.ConstantKey -> StringProvider.getInstance().getString(type.stringKey)
                    is Types.Dynamically -> type.text
                    is Types.FreeText -> getFreeText(type.stringKey, false) ?: ""
                }
            }


        /**
         * Every instance of a subclass shares the same tag, e.g. all Year tags give "Year", so
         * lookups by tag find the kind of tag, not a particular instance.
         */
        val viewTag: String
            get() = this::class.java.simpleName

        /**
         * These pair external flag values with string keys. The same strings also appear as
         * literals in label, TextTags and provideDataForHeaderLabel, so a change here does not
         * reach those places.
         */
        companion object {
            const val VOD_PURCHASE = "vodPurchase"
            const val NEW_SEASON = "NewSeason"
            const val SHOW_FINALE = "ShowFinale"
            const val FINAL_EPISODE = "FinalEpisode"
            const val SHOW_ON_BREAK = "showOnBreak"
            const val NEW_SHOW = "NewShow"
            const val ONLY_ON_YES = "OnlyOnYes"
            const val NEW_BINGE = "NewBinge"
            const val YES_ORIGINAL = "yesOriginal"
            const val NEW_EPISODES = "NewEpisodes"
            const val NEW_EPISODE = "NewEpisode"
            const val SEASON_FINALE = "SeasonFinale"
            const val PREMIERE = "Premiere"
            const val PURCHASE_NOW = "purchaseNow"
            const val CHANNEL_PURCHASE = "channelPurchase"
            const val VOD_PURCHASE_KEY = "kTagsVodPurchase"
            const val NEW_SEASON_KEY = "kTagsHeadlineNewSeason"
            const val SHOW_FINALE_KEY = "kTagsShowFinale"
            const val FINAL_EPISODE_KEY = "kTagsHeadlineFinalEpisode"
            const val SHOW_ON_BREAK_KEY = "kTagsShowOnBreak"
            const val NEW_SHOW_KEY = "kTagsHeadlineNewShow"
            const val ONLY_ON_YES_KEY = "kTagsHeadlineOnlyOnYes"
            const val NEW_BINGE_KEY = "kTagsHeadlineNewBinge"
            const val YES_ORIGINAL_KEY = "kTagsYesOriginal"
            const val NEW_EPISODES_KEY = "kTagsHeadlineNewEpisodes"
            const val NEW_EPISODE_KEY = "kTagsHeadlineNewEpisode"
            const val SEASON_FINALE_KEY = "kTagsSeasonFinale"
            const val PREMIERE_KEY = "kTagsPremiere"
            const val PURCHASE_NOW_KEY = "kTagsPurchased"
            const val CHANNEL_PURCHASE_KEY = "kTagsChannelPurchase"
            const val NEW = "New"
            const val NEW_KEY = "kTagsHeadlineNew"
            const val DUBBED = "dubbed"
            const val DUBBED_KEY = "kTagsDubbed"
            const val FOUR_K = "4K"
            const val FOUR_K_KEY = "kTags4K"
            const val NEW_EPISODE_EVERY_MONDAY = "newEpisodeEveryMonday"
            const val NEW_EPISODE_EVERY_MONDAY_KEY = "kTagsNewEpisodeEveryMonday"
            const val NEW_EPISODE_EVERY_TUESDAY = "newEpisodeEveryTuesday"
            const val NEW_EPISODE_EVERY_TUESDAY_KEY = "kTagsNewEpisodeEveryTuesday"
            const val NEW_EPISODE_EVERY_WEDNESDAY = "newEpisodeEveryWednesday"
            const val NEW_EPISODE_EVERY_WEDNESDAY_KEY = "kTagsNewEpisodeEveryWednesday"
            const val NEW_EPISODE_EVERY_THURSDAY = "newEpisodeEveryThursday"
            const val NEW_EPISODE_EVERY_THURSDAY_KEY = "kTagsNewEpisodeEveryThursday"
            const val NEW_EPISODE_EVERY_FRIDAY = "newEpisodeEveryFriday"
            const val NEW_EPISODE_EVERY_FRIDAY_KEY = "kTagsNewEpisodeEveryFriday"
            const val NEW_EPISODE_EVERY_SATURDAY = "newEpisodeEverySaturday"
            const val NEW_EPISODE_EVERY_SATURDAY_KEY = "kTagsNewEpisodeEverySaturday"
            const val NEW_EPISODE_EVERY_SUNDAY = "newEpisodeEverySunday"
            const val NEW_EPISODE_EVERY_SUNDAY_KEY = "kTagsNewEpisodeEverySunday"
            const val PURCHASE_ICON = "purchaseIcon"
            const val DOUBLE_EPISODE = "DoubleEpisode"
            const val DOUBLE_EPISODE_KEY = "kTagsDoubleEpisode"

        }

        // Picks the label to show for each kind of tag, by tag type and parent view; tags with no
        // branch of their own show nothing.
        val label: LabelTypes get() = when (this) {
            is MultipleBooking -> {
                // Booking icons appear only on CELL and KIDS_BILLBOARD rows, on a black badge; the
                // other view types show nothing.
                when (parentViewType) {
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.Image(R.drawable.ic_record_series, R.drawable.black_tag_background)
                    TagParentViewType.CELL -> LabelTypes.Image(R.drawable.ic_record_series, R.drawable.black_tag_background)
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                }
            }
            is SingleBooking -> {
                when (parentViewType) {
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.Image(R.drawable.ic_single_record, R.drawable.black_tag_background)
                    TagParentViewType.CELL -> LabelTypes.Image(R.drawable.ic_single_record, R.drawable.black_tag_background)
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                }
            }
            is Dolby -> {
                // Dolby has the same label on every view type. How it is then built is decided by
                // addDolbyTag from the parent type.
                when (parentViewType) {
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Dolby
                    TagParentViewType.PREVIEW -> LabelTypes.Dolby
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.Dolby
                    TagParentViewType.CELL -> LabelTypes.Dolby
                    TagParentViewType.DIALOG -> LabelTypes.Dolby
                }
            }
            is NumberOfContents -> {
                // The count is plain white_90 text on item page, preview and dialog, and hidden in
                // cells.
                when (parentViewType) {
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Text(labelText, R.color.white_90)
                    TagParentViewType.PREVIEW -> LabelTypes.Text(labelText, R.color.white_90)
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.Undefined
                    TagParentViewType.CELL -> LabelTypes.Undefined
                    TagParentViewType.DIALOG -> LabelTypes.Text(labelText, R.color.white_90)
                }
            }
            is Duration -> {
                when (parentViewType) {
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Text(labelKey, R.color.white_90)
                    TagParentViewType.PREVIEW -> LabelTypes.Text(labelKey, R.color.white_90)
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.Text(labelKey, R.color.white_90)
                    TagParentViewType.CELL -> LabelTypes.Text(labelKey, R.color.white_90)
                    TagParentViewType.DIALOG -> LabelTypes.Text(labelKey, R.color.white_90)
                }
            }
            is Genre -> {
                when (parentViewType) {
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Text(labelKey, R.color.white_90)
                    TagParentViewType.PREVIEW -> LabelTypes.Text(labelKey, R.color.white_90)
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.Text(labelKey, R.color.white_90)
                    TagParentViewType.CELL -> LabelTypes.Text(labelKey, R.color.white_90)
                    TagParentViewType.DIALOG -> LabelTypes.Text(labelKey, R.color.white_90)
                }
            }
            is ParentalRating -> {
                // The parental rating is a white chip on label_white_20_background on every view
                // type. The labelKey is shown as given, because Dynamically text is not looked up.
                when (parentViewType) {
                    TagParentViewType.ITEM_PAGE -> LabelTypes.TextStyled(labelKey, R.drawable.label_white_20_background, R.color.white)
                    TagParentViewType.PREVIEW -> LabelTypes.TextStyled(labelKey, R.drawable.label_white_20_background, R.color.white)
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled(labelKey, R.drawable.label_white_20_background, R.color.white)
                    TagParentViewType.CELL -> LabelTypes.TextStyled(labelKey, R.drawable.label_white_20_background, R.color.white)
                    TagParentViewType.DIALOG -> LabelTypes.TextStyled(labelKey, R.drawable.label_white_20_background, R.color.white)
                }
            }
            is ChannelPurchase -> {
                when(parentViewType) {
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.Image(R.drawable.ic_nis, R.drawable.black_tag_background)
                    TagParentViewType.CELL -> LabelTypes.Image(R.drawable.ic_nis, R.drawable.black_tag_background)
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                }
            }
            is IMDBRating -> {
                when (parentViewType) {
                    // The IMDB label carries the rating text. Cells and kids billboards hide the
                    // rating.
                    TagParentViewType.ITEM_PAGE -> LabelTypes.IMDB(text)
                    TagParentViewType.PREVIEW -> LabelTypes.IMDB(text)
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.Undefined
                    TagParentViewType.CELL -> LabelTypes.Undefined
                    TagParentViewType.DIALOG -> LabelTypes.IMDB(text)
                }
            }
            is Year -> {
                when (parentViewType) {
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Text(labelText, R.color.white_90)
                    TagParentViewType.PREVIEW -> LabelTypes.Text(labelText, R.color.white_90)
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.Text(labelText, R.color.white_90)
                    TagParentViewType.CELL -> LabelTypes.Text(labelText, R.color.white_90)
                    TagParentViewType.DIALOG -> LabelTypes.Text(labelText, R.color.white_90)
                }
            }
            is CellText -> {
                when (parentViewType) {
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                    // The cell text is a white chip with bold black text. The bold typeface is
                    // read from the font manager each time label is evaluated.
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled(text, R.drawable.white_tag_background, R.color.black, ProfileLanguageManager.getInstance().fontManager.bold)
                    TagParentViewType.CELL -> LabelTypes.TextStyled(text, R.drawable.white_tag_background, R.color.black, ProfileLanguageManager.getInstance().fontManager.bold)
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                }
            }
            is VideoFormat -> {
                when (parentViewType) {
                    TagParentViewType.ITEM_PAGE -> LabelTypes.TextStyled(labelKey, R.drawable.label_white_20_background, R.color.white)
                    TagParentViewType.PREVIEW -> LabelTypes.TextStyled(labelKey, R.drawable.label_white_20_background, R.color.white)
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled(labelKey, R.drawable.label_white_20_background, R.color.white)
                    TagParentViewType.CELL -> LabelTypes.TextStyled(labelKey, R.drawable.label_white_20_background, R.color.white)
                    TagParentViewType.DIALOG -> LabelTypes.TextStyled(labelKey, R.drawable.label_white_20_background, R.color.white)
                }
            }
            is Favorite -> {
                when (parentViewType) {
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                    // The wishlist heart has no background, so it is centred without padding and
                    // sized by the tag_wl_icon dimensions in createImageViewForLabel.
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.Image(R.drawable.ic_wishlist, null)
                    TagParentViewType.CELL -> LabelTypes.Image(R.drawable.ic_wishlist, null)
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                }
            }
            is New -> {
                when (parentViewType) {
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                    // The "new" family of tags, and the weekday and finale variants below, share
                    // new_content_labek_bg with black text and appear only on CELL and
                    // KIDS_BILLBOARD.
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled("kTagsHeadlineNew", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.CELL -> LabelTypes.TextStyled("kTagsHeadlineNew", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                }
            }
            is NewBinge -> {
                when (parentViewType) {
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled("kTagsHeadlineNewBinge", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.CELL -> LabelTypes.TextStyled("kTagsHeadlineNewBinge", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                }
            }
            is NewEpisode -> {
                when (parentViewType) {
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled("kTagsHeadlineNewEpisode", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.CELL -> LabelTypes.TextStyled("kTagsHeadlineNewEpisode", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                }
            }
            is NewEpisodes -> {
                when (parentViewType) {
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled("kTagsHeadlineNewEpisodes", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.CELL ->  LabelTypes.TextStyled("kTagsHeadlineNewEpisodes", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                }
            }
            is NewSeason -> {
                when (parentViewType) {
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled("kTagsHeadlineNewSeason", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.CELL ->  LabelTypes.TextStyled("kTagsHeadlineNewSeason", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                }
            }
            is NewShow -> {
                when (parentViewType) {
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled("kTagsHeadlineNewShow", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.CELL ->  LabelTypes.TextStyled("kTagsHeadlineNewShow", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                }
            }
            is FreeText -> {
                when (parentViewType) {
                    // Free-text tags are shown on every view type, with the text resolved through
                    // getFreeText.
                    TagParentViewType.ITEM_PAGE -> LabelTypes.TextStyled(labelKey, R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.PREVIEW -> LabelTypes.TextStyled(labelKey, R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled(labelKey, R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.CELL ->LabelTypes.TextStyled(labelKey, R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.DIALOG -> LabelTypes.TextStyled(labelKey, R.drawable.new_content_labek_bg, R.color.black)
                }
            }
            is PurchaseNow -> {
                when (parentViewType) {
                    // The purchased state is a green chip on every view type.
                    TagParentViewType.ITEM_PAGE -> LabelTypes.TextStyled("kTagsPurchased", R.drawable.label_green_background, R.color.green_preview)
                    TagParentViewType.PREVIEW -> LabelTypes.TextStyled("kTagsPurchased", R.drawable.label_green_background, R.color.green_preview)
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled("kTagsPurchased", R.drawable.label_green_background, R.color.green_preview)
                    TagParentViewType.CELL -> LabelTypes.TextStyled("kTagsPurchased", R.drawable.label_green_background, R.color.green_preview)
                    TagParentViewType.DIALOG -> LabelTypes.TextStyled("kTagsPurchased", R.drawable.label_green_background, R.color.green_preview)
                }
            }
            is PurchaseIcon -> {
                when (parentViewType) {
                    // The purchase icon appears on every view type. On PREVIEW, ITEM_PAGE and
                    // DIALOG it is added directly by createImageViewForLabel with no separator
                    // after it.
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Image(R.drawable.ic_nis, R.drawable.black_tag_background)
                    TagParentViewType.PREVIEW -> LabelTypes.Image(R.drawable.ic_nis, R.drawable.black_tag_background)
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.Image(R.drawable.ic_nis, R.drawable.black_tag_background)
                    TagParentViewType.CELL -> LabelTypes.Image(R.drawable.ic_nis, R.drawable.black_tag_background)
                    TagParentViewType.DIALOG -> LabelTypes.Image(R.drawable.ic_nis, R.drawable.black_tag_background)
                }
            }
            is AvailableUntil -> {
                when (parentViewType) {
                    // The orange chip's text depends on the Types passed to AvailableUntil. Cells
                    // and kids billboards hide it.
                    TagParentViewType.ITEM_PAGE -> LabelTypes.TextStyled(text, R.drawable.label_orange_background, R.color.orange_preview)
                    TagParentViewType.PREVIEW -> LabelTypes.TextStyled(text, R.drawable.label_orange_background, R.color.orange_preview)
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.Undefined
                    TagParentViewType.CELL -> LabelTypes.Undefined
                    TagParentViewType.DIALOG -> LabelTypes.TextStyled(text, R.drawable.label_orange_background, R.color.orange_preview)
                }
            }
            is DoubleEpisode -> {
                when (parentViewType) {
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled("kTagsDoubleEpisode", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.CELL -> LabelTypes.TextStyled("kTagsDoubleEpisode", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                }
            }
            is Dubbed -> {
                when (parentViewType) {
                    TagParentViewType.ITEM_PAGE -> LabelTypes.TextStyled("kTagsDubbed", R.drawable.preview_dubbed_bg, R.color.dubbed_preview)
                    TagParentViewType.PREVIEW -> LabelTypes.TextStyled("kTagsDubbed", R.drawable.preview_dubbed_bg, R.color.dubbed_preview)
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled("kTagsDubbed", R.drawable.preview_dubbed_bg, R.color.dubbed_preview)
                    TagParentViewType.CELL -> LabelTypes.TextStyled("kTagsDubbed", R.drawable.preview_dubbed_bg, R.color.dubbed_preview)
                    TagParentViewType.DIALOG -> LabelTypes.TextStyled("kTagsDubbed", R.drawable.preview_dubbed_bg, R.color.dubbed_preview)
                }
            }
            is NewEpisodeEverySunday -> {
                when (parentViewType) {
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled("kTagsNewEpisodeEverySunday", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.CELL -> LabelTypes.TextStyled("kTagsNewEpisodeEverySunday", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                }
            }
            is FinalEpisode -> {
                when (parentViewType) {
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled("kTagsHeadlineFinalEpisode", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.CELL -> LabelTypes.TextStyled("kTagsHeadlineFinalEpisode", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                }
            }
            is NewEpisodeEveryTuesday -> {
                when (parentViewType) {
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled("kTagsNewEpisodeEveryTuesday", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.CELL -> LabelTypes.TextStyled("kTagsNewEpisodeEveryTuesday", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                }
            }
            is NewEpisodeEveryWednesday -> {
                when (parentViewType) {
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled("kTagsNewEpisodeEveryWednesday", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.CELL -> LabelTypes.TextStyled("kTagsNewEpisodeEveryWednesday", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                }
            }
            is FourK -> {
                when (parentViewType) {
                    // 4K appears only on cell-type rows, as a white-on-black chip.
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled("kTags4K", R.drawable.black_label_bg, R.color.white)
                    TagParentViewType.CELL -> LabelTypes.TextStyled("kTags4K", R.drawable.black_label_bg, R.color.white)
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                }
            }
            is Premiere -> {
                when (parentViewType) {
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled("kTagsPremiere", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.CELL -> LabelTypes.TextStyled("kTagsPremiere", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                }
            }
            is ShowFinale -> {
                when (parentViewType) {
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled("kTagsShowFinale", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.CELL -> LabelTypes.TextStyled("kTagsShowFinale", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                }
            }
            is SeasonFinale -> {
                when (parentViewType) {
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled("kTagsSeasonFinale", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.CELL -> LabelTypes.TextStyled("kTagsSeasonFinale", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                }
            }
            is NewEpisodeEverySaturday -> {
                when (parentViewType) {
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled("kTagsNewEpisodeEverySaturday", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.CELL -> LabelTypes.TextStyled("kTagsNewEpisodeEverySaturday", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                }
            }
            is NewEpisodeEveryMonday -> {
                when (parentViewType) {
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled("kTagsNewEpisodeEveryMonday", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.CELL -> LabelTypes.TextStyled("kTagsNewEpisodeEveryMonday", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                }
            }
            is NewEpisodeEveryThursday -> {
                when (parentViewType) {
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled("kTagsNewEpisodeEveryThursday", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.CELL -> LabelTypes.TextStyled("kTagsNewEpisodeEveryThursday", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                }
            }
            is NewEpisodeEveryFriday -> {
                when (parentViewType) {
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled("kTagsNewEpisodeEveryFriday", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.CELL -> LabelTypes.TextStyled("kTagsNewEpisodeEveryFriday", R.drawable.new_content_labek_bg, R.color.black)
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                }
            }
            is VodPurchase -> {
                when (parentViewType) {
                    // VodPurchase looks different by screen: an icon badge in cells, a
                    // bright_yellow chip in dialog and on the item page, and a white chip in
                    // preview.
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.Image(R.drawable.ic_nis, R.drawable.black_tag_background)
                    TagParentViewType.CELL -> LabelTypes.Image(R.drawable.ic_nis, R.drawable.black_tag_background)
                    TagParentViewType.DIALOG -> LabelTypes.TextStyled("kTagsVodPurchase", R.drawable.item_page_vod_purchase_bg, R.color.bright_yellow)
                    TagParentViewType.ITEM_PAGE -> LabelTypes.TextStyled("kTagsVodPurchase", R.drawable.item_page_vod_purchase_bg, R.color.bright_yellow)
                    TagParentViewType.PREVIEW -> LabelTypes.TextStyled("kTagsVodPurchase", R.drawable.label_white_20_background, R.color.white)
                }
            }
            is YesOriginal -> {
                when (parentViewType) {
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled("kTagsYesOriginal", R.drawable.yes_original_label_bg, R.color.black)
                    TagParentViewType.CELL -> LabelTypes.TextStyled("kTagsYesOriginal", R.drawable.yes_original_label_bg, R.color.black)
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                }
            }
            is OnlyOnYes -> {
                when(parentViewType) {
                    // Cells use the dedicated only_on_yes background, while the item page, preview
                    // and dialog use the blue label style.
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled("kTagsHeadlineOnlyOnYes", R.drawable.only_on_yes_tag_bg, R.color.only_on_yes_text)
                    TagParentViewType.CELL -> LabelTypes.TextStyled("kTagsHeadlineOnlyOnYes", R.drawable.only_on_yes_tag_bg, R.color.only_on_yes_text)
                    TagParentViewType.ITEM_PAGE -> LabelTypes.TextStyled("kTagsHeadlineOnlyOnYes", R.drawable.label_blue_background, R.color.blue_medium_sky_blue)
                    TagParentViewType.PREVIEW -> LabelTypes.TextStyled("kTagsHeadlineOnlyOnYes", R.drawable.label_blue_background, R.color.blue_medium_sky_blue)
                    TagParentViewType.DIALOG -> LabelTypes.TextStyled("kTagsHeadlineOnlyOnYes", R.drawable.label_blue_background, R.color.blue_medium_sky_blue)
                }
            }
            is ShowOnBreak -> {
                when(parentViewType) {
                    TagParentViewType.KIDS_BILLBOARD -> LabelTypes.TextStyled("kTagsShowOnBreak", R.drawable.binge_label_bg, R.color.white)
                    TagParentViewType.CELL -> LabelTypes.TextStyled("kTagsShowOnBreak", R.drawable.binge_label_bg, R.color.white)
                    TagParentViewType.PREVIEW -> LabelTypes.Undefined
                    TagParentViewType.ITEM_PAGE -> LabelTypes.Undefined
                    TagParentViewType.DIALOG -> LabelTypes.Undefined
                }
            }
            else -> LabelTypes.Undefined
        }

        /**
         * Maps an external flag value to its StringProvider key; matching in getMatchKey is exact
         * and case-sensitive. Example: "NewShow" gives "kTagsHeadlineNewShow", while "newshow"
         * gives null.
         */
        enum class TextTags(private val externalFlagValue: String, private val textKey: String) {
            NEW_BINGE("NewBinge", "kTagsHeadlineNewBinge"),
            NEW_EPISODES("NewEpisodes", "kTagsHeadlineNewEpisodes"),
            FINAL_EPISODE("FinalEpisode", "kTagsHeadlineFinalEpisode"),
            NEW_SHOW("NewShow", "kTagsHeadlineNewShow"),
            NEW_SEASON("NewSeason", "kTagsHeadlineNewSeason"),
            NEW_EPISODE("NewEpisode", "kTagsHeadlineNewEpisode"),
            DOUBLE_EPISODE("DoubleEpisode", "kTagsDoubleEpisode"),
            NEW("New", "kTagsHeadlineNew"),
            YES_ORIGINAL("yesOriginal", "kTagsYesOriginal"),
            PREMIERE("Premiere", "kTagsPremiere"),
            SHOW_FINALE("ShowFinale", "kTagsShowFinale"),
            SEASON_FINALE("SeasonFinale", "kTagsSeasonFinale"),
            FOUR_K("4K", "kTags4K"),
            NEW_EPISODE_EVERY_SATURDAY("newEpisodeEverySaturday", "kTagsNewEpisodeEverySaturday"),
            NEW_EPISODE_EVERY_FRIDAY("newEpisodeEveryFriday", "kTagsNewEpisodeEveryFriday"),
            NEW_EPISODE_EVERY_THURSDAY("newEpisodeEveryThursday", "kTagsNewEpisodeEveryThursday"),
            NEW_EPISODE_EVERY_WEDNESDAY("newEpisodeEveryWednesday", "kTagsNewEpisodeEveryWednesday"),
            NEW_EPISODE_EVERY_TUESDAY("newEpisodeEveryTuesday", "kTagsNewEpisodeEveryTuesday"),
            NEW_EPISODE_EVERY_MONDAY("newEpisodeEveryMonday", "kTagsNewEpisodeEveryMonday"),
            NEW_EPISODE_EVERY_SUNDAY("newEpisodeEverySunday", "kTagsNewEpisodeEverySunday"),
            SHOW_ON_BREAK("showOnBreak", "kTagsShowOnBreak");

            companion object {
                // Text key of the first tag whose external flag value matches, or null if none does
                fun getMatchKey(externalFlag: String) = entries.firstOrNull { it.externalFlagValue == externalFlag }?.textKey
            }
        }
        /**
         * Each subclass overrides parentViewType with its own property and passes it to the base
         * together with a fixed text source. Data-class equality compares parentViewType plus any
         * extra field.
         */
        data class NewEpisodeEveryMonday(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTagsNewEpisodeEveryMonday"))
        data class NewEpisodeEveryFriday(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTagsNewEpisodeEveryFriday"))
        data class NewEpisodeEverySaturday(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTagsNewEpisodeEverySaturday"))
        data class New(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTagsHeadlineNew"))
        data class NewEpisode(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTagsHeadlineNewEpisode"))
        data class NewBinge(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTagsHeadlineNewBinge"))
        /**
         * The genre name is shown as given, not looked up as a key.
         */
        data class Genre(override val parentViewType: TagParentViewType, val labelKey: String) : YTVTags(parentViewType, Types.Dynamically(labelKey))
        /**
         * The rating string is the tag's text, and label wraps it in LabelTypes.IMDB.
         */
        data class IMDBRating(override val parentViewType: TagParentViewType, val rating: String) : YTVTags(parentViewType, Types.ConstText(rating))
        data class MultipleBooking(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.Image)
        /**
         * labelKey is resolved by getFreeText and shows as "" when nothing is found.
         */
        data class FreeText(override val parentViewType: TagParentViewType, val labelKey: String) : YTVTags(parentViewType, Types.FreeText(labelKey))
        data class FourK(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTags4K"))
        data class Premiere(override val parentViewType: TagParentViewType): YTVTags(parentViewType, Types.ConstantKey("kTagsPremiere"))
        data class NewShow(override val parentViewType: TagParentViewType): YTVTags(parentViewType, Types.ConstantKey("kTagsHeadlineNewShow"))
        data class NewSeason(override val parentViewType: TagParentViewType): YTVTags(parentViewType, Types.ConstantKey("kTagsHeadlineNewSeason"))
        data class NewEpisodes(override val parentViewType: TagParentViewType): YTVTags(parentViewType, Types.ConstantKey("kTagsHeadlineNewEpisodes"))
        data class NewEpisodeEveryThursday(override val parentViewType: TagParentViewType): YTVTags(parentViewType, Types.ConstantKey("kTagsNewEpisodeEveryThursday"))
        data class NewEpisodeEveryWednesday(override val parentViewType: TagParentViewType): YTVTags(parentViewType, Types.ConstantKey("kTagsNewEpisodeEveryWednesday"))
        data class NewEpisodeEveryTuesday(override val parentViewType: TagParentViewType): YTVTags(parentViewType, Types.ConstantKey("kTagsNewEpisodeEveryTuesday"))
        data class NewEpisodeEverySunday(override val parentViewType: TagParentViewType): YTVTags(parentViewType, Types.ConstantKey("kTagsNewEpisodeEverySunday"))
        data class OnlyOnYes(override val parentViewType: TagParentViewType): YTVTags(parentViewType, Types.ConstantKey("kTagsHeadlineOnlyOnYes"))
        data class ParentalRating(override val parentViewType: TagParentViewType, val labelKey: String): YTVTags(parentViewType, Types.Dynamically(labelKey))
        /**
         * The count text is shown as given.
         */
        data class NumberOfContents(override val parentViewType: TagParentViewType, val labelText: String): YTVTags(parentViewType, Types.ConstText(labelText))
        data class Year(override val parentViewType: TagParentViewType, val labelText: String) : YTVTags(parentViewType, Types.ConstText(labelText))
        data class SeasonFinale(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTagsSeasonFinale"))
        data class ShowFinale(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTagsShowFinale"))
        /**
         * labelKey is shown verbatim, because ConstText is not looked up.
         */
        data class VideoFormat(override val parentViewType: TagParentViewType, val labelKey: String) : YTVTags(parentViewType, Types.ConstText(labelKey))
        data class VodPurchase(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTagsVodPurchase"))
        data class ShowOnBreak(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTagsShowOnBreak"))
        data class YesOriginal(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTagsYesOriginal"))
        data class PurchaseNow(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTagsPurchased"))
        data class PurchaseIcon(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.Image)
        data class SingleBooking(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.Image)
        data class CellText(override val parentViewType: TagParentViewType, val labelText: String) : YTVTags(parentViewType,
            Types.ConstText(labelText)
        )
        data class ChannelPurchase(override val parentViewType: TagParentViewType) : YTVTags(parentViewType,
            Types.ConstantKey("kTagsChannelPurchase")
        )
        /**
         * Dolby has no text; its look comes from addDolbyTag.
         */
        data class Dolby(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.Image)
        data class Dubbed(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTagsDubbed"))
        data class DoubleEpisode(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTagsDoubleEpisode"))
        /**
         * This tag and the subclasses from OnlyWhenTheFull onward have no branch of their own in
         * label, so they resolve to Undefined and showTags skips them.
         */
        data class SeasonsEpisodes(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTagsSeasonNEpisodeM"))
        /**
         * The text source is supplied by the caller, so it can be a literal, a key or free text.
         */
        data class AvailableUntil(override val parentViewType: TagParentViewType, val texType: Types) : YTVTags(parentViewType, texType)
        data class Duration(override val parentViewType: TagParentViewType, val labelKey: String) : YTVTags(parentViewType, Types.Dynamically(labelKey))
        data class Favorite(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.Image)
        data class OnlyWhenTheFull(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTagsOnlyWhenTheFull"))
        data class FinalEpisode(override val parentViewType: TagParentViewType) : YTVTags(parentViewType,
            Types.ConstantKey("kTagsHeadlineFinalEpisode")
        )
        data class TentativeSchedules(override val parentViewType: TagParentViewType) : YTVTags(parentViewType,
            Types.ConstantKey("kTagsTentativeSchedules")
        )
        data class YesDocu(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTagsYesOriginalDocu"))
        data class YesInterAct(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTagsYesInterAct"))
        data class YesBetween(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTagsYesBetween"))
        data class YJagPurchase(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTagsYjagPurchase"))
        data class YJagNew(override val parentViewType: TagParentViewType) : YTVTags(parentViewType,Types.ConstantKey("kTagsYjagNew") )
        data class ImaxAndRegular(override val parentViewType: TagParentViewType, val labelText: String) : YTVTags(parentViewType,
            Types.ConstText(labelText)
        )
        /**
         * Shares the kTags4K key with FourK, but has no label branch, so it is not shown by
         * showTags.
         */
        data class YJagAc4k(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTags4K"))
        data class YJagDts(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTagsYjagDts"))
        data class YJagDolby(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.Image)
        data class ViewIssue(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTagsYjagViewIssue"))
        data class YJagLockerFavorite(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.Image)
        data class KidsNew(override val parentViewType: TagParentViewType) : YTVTags(parentViewType, Types.ConstantKey("kTagsKidsNew"))
    }
}
