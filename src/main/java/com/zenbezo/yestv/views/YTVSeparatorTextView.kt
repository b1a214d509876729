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
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.utils.extensions.dpToPx
import com.zenbezo.yestv.utils.extensions.getViewMeasuredWidth
import com.zenbezo.yestvsdk.enums.ProfileLanguageTypes

/**
 * Each constructor sets vertical centering itself because no shared init block exists, so any new
 * constructor must do the same.
 */
class YTVSeparatorTextView : LinearLayout {
    companion object {
        /**
         * These sizes are read once, when the class is first loaded; if the app context is null
         * then, they stay 0 for the life of the process.
         */
        private val TEXT_SIZE =
            YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.separator_text_size) ?: 0
        private val SEPARATOR_TEXT_SIZE =
            YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.separator_bullet_text_size)
                ?: 0
        private val BG_TEXT_SIZE =
            YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.separator_text_size_with_bg)
                ?: 0
        private val REGULAR_TEXT_SIZE =
            YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.separator_regular_text_size)
                ?: 0
        const val HORIZONTAL_MARGIN_DP = 4F
        const val BACKGROUND_VERTICAL_PADDING_DP = 2F
        const val BACKGROUND_HORIZONTAL_PADDING_DP = 5F
    }

    /**
     * Read only when a background text view is built, so set it before that view is created.
     */
    var isGrayKids = false

    constructor(context: Context?) : super(context) {
        this.gravity = Gravity.CENTER_VERTICAL
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        this.gravity = Gravity.CENTER_VERTICAL
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        this.gravity = Gravity.CENTER_VERTICAL
    }

    private fun createNewTextView(text: String?, background: Boolean, @ColorRes textColor: Int) {
        val params =
            LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
            )
        val textView = YTVTextView(context)
        // Forced left-to-right whatever the profile language.
        textView.layoutDirection = View.LAYOUT_DIRECTION_LTR
        textView.layoutParams = params
        if (background) // with background text
        {
            if (isGrayKids) {
                textView.background =
                    YTVApp.appContext?.getDrawable(R.drawable.item_page_chip_bg_kids)
                textView.setTextColor(ContextCompat.getColor(context, R.color.white))
            } else {
                textView.background = YTVApp.appContext?.getDrawable(R.drawable.item_page_chip_bg)
                textView.setTextColor(ContextCompat.getColor(context, R.color.black))
            }
            textView.typeface = ProfileLanguageManager.instance.fontManager.getBold()
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, BG_TEXT_SIZE.toFloat())
            // Raw pixels, not dp, unlike the padding in addTextViewLabel.
            textView.setPadding(10, 0, 10, 0)
        } else // without background text
        {
            textView.typeface = ProfileLanguageManager.instance.fontManager.getRegular()
            textView.setTextColor(ContextCompat.getColor(context, textColor))
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE.toFloat())
        }
        textView.text = text
        this.addView(textView)
    }

    private fun createIMDBView(rating: String?) {
        val imdbView = YTVIMDVView(context)
        imdbView.setRating(rating)
        addView(imdbView)
    }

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
        textView.typeface = ProfileLanguageManager.instance.fontManager.getBold()
        textView.setTextColor(ContextCompat.getColor(context, textColor))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, BG_TEXT_SIZE.toFloat())
        textView.setPadding(10, 0, 10, 0)
        textView.text = text
        textView.isFocusableInTouchMode = false
        textView.isFocusable = false
        textView.outlineProvider = null
        this.addView(textView)
        // A plain space view follows every label added here, including the last one.
        addSpace()
    }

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
        // The wishlist icon ignores the passed dimensions and uses its own.
        if (isWishListIcon) {
            newItemWidth = R.dimen.tag_wl_icon_width
            newItemHeight = R.dimen.tag_wl_icon_height
        } else {
            newItemWidth = width
            newItemHeight = height
        }

        // If the app context is null, -1 equals MATCH_PARENT, so the view fills the parent.
        val width = YTVApp.appContext?.resources?.getDimensionPixelSize(newItemWidth) ?: -1
        val height = YTVApp.appContext?.resources?.getDimensionPixelSize(newItemHeight) ?: -1

        val params = LayoutParams(width, height)
        val imageView = ImageView(context)
        imageView.tag = tags.viewTag
        // Padding is added only around a background; without one, the image is centered and not
        // scaled.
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
        // CELL and KIDS_BILLBOARD views are returned rather than added, so the caller decides
        // whether they fit. Every other type is added at once and returns null.
        return when (pageType) {
            TagParentViewType.PREVIEW -> {
                this.addView(imageView)
                null
            }

            TagParentViewType.CELL,
            TagParentViewType.KIDS_BILLBOARD,
            -> {
                // The wishlist icon gets 4px of spacing, other images 8px.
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

    private fun addSeparator(@ColorRes textColor: Int) {

        val params =
            LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
            )
        val separatorTextView = YTVTextView(context)
        separatorTextView.layoutParams = params
        separatorTextView.typeface = ProfileLanguageManager.instance.fontManager.getRegular()

        separatorTextView.setTextColor(ContextCompat.getColor(context, textColor))
        separatorTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE.toFloat())
        separatorTextView.setPadding(15, 0, 15, 0)
        separatorTextView.text = YTVApp.appContext?.getString(R.string.separator)
        addView(separatorTextView)
    }

    private fun addSpace() {
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        val replacement = YTVTextView(context)
        replacement.layoutParams = layoutParams
        replacement.text = " "
        addView(replacement)
    }

    fun showTags(
        labelList: List<YTVTags>,
        type: TagParentViewType,
        maxWidth: Int? = 0,
    ) {
        // Clears earlier tags, so calling this again replaces rather than appends.
        removeAllViews()

        val cellTags: MutableList<TagViewItem> = mutableListOf()
        labelList.forEachIndexed { index, tags ->
            val isLastView = (index + 1) == labelList.size
            when (val label = tags.label) {
                is LabelTypes.Image -> {
                    cellTags.add(
                        createImageViewForLabel(
                            type,
                            AppCompatResources.getDrawable(context, label.drawableImage),
                            label.background?.let {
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
                    addTextViewLabel(type, tags, label.textColor, null, isLastView)?.let {
                        cellTags.add(TagViewItem(it))
                    }
                }

                is LabelTypes.TextStyled -> {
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
                    if (tags is YTVTags.IMDBRating) {
                        addIMDBTag(tags, index, isLastView)
                    }
                }

                is LabelTypes.Dolby -> {
                    if (tags is YTVTags.Dolby) {
                        addDolbyTag(tags, type, isLastView)
                    }
                }

                // Returns from showTags itself, so later labels are not built and collected cell
                // tags are never added.
                LabelTypes.Undefined -> {
                    return
                }
            }
        }

        // A null maxWidth leaves collected CELL and KIDS_BILLBOARD views unadded. With the default
        // 0, only views measuring 0 wide are kept.
        maxWidth?.let { addTagsViews(it, cellTags) }
    }

    /**
     * Keeps cell tags that fit within maxWidth, then adds them in reverse order with spacing.
     */
    private fun addTagsViews(maxWidth: Int, cellTags: List<TagViewItem>) {
        var itemsWidthSum = 0
        val accumulatedItems: MutableList<TagViewItem> = mutableListOf()

        // An item that does not fit is skipped, but the loop goes on, so a later, narrower one can
        // still fit. For example, with maxWidth 100 and widths 60, 50 and 30, the kept items are
        // 60 and 30, for a total of 90.
        for (item in cellTags) {
            val itemSize: Int = getViewMeasuredWidth(item.view)

            if (itemsWidthSum + itemSize > maxWidth) {
                continue // Skip items that don't fit the maxWidth
            } else {
                itemsWidthSum += itemSize
                accumulatedItems.add(item)
            }
        }
        // In the reversed list, every item except the last gets a margin. That last one is the
        // first item kept from cellTags.
        accumulatedItems.reversed().forEachIndexed { index, item ->
            if (index < accumulatedItems.size - 1) {
                (item.view.layoutParams as? MarginLayoutParams)?.apply {
                    // The margin goes on the left for Hebrew and on the right for English and
                    // Russian. Other languages get no margin.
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
            this@YTVSeparatorTextView.addView(item.view)
        }
    }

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
        // With no typeface given, the profile's regular font is used.
        textViewLabel.typeface = typeface ?: ProfileLanguageManager.instance.fontManager.getRegular()
        textViewLabel.maxLines = 1
        textViewLabel.setTextColor(ContextCompat.getColor(textViewLabel.context, textColor))
        // Without a background, the regular size is used. With one, TEXT_SIZE applies, together
        // with the dp padding below.
        textViewLabel.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            if (backgroundDrawable == null) REGULAR_TEXT_SIZE.toFloat() else TEXT_SIZE.toFloat(),
        )
        if (backgroundDrawable != null) {
            // Converted from dp, so the chip padding scales with screen density.
            val horizontal = dpToPx(context, BACKGROUND_HORIZONTAL_PADDING_DP)
            val vertical = dpToPx(context, BACKGROUND_VERTICAL_PADDING_DP)
            textViewLabel.setPaddingRelative(
                horizontal,
                vertical,
                horizontal,
                vertical,
            )
        }
        textViewLabel.text = labelItem.text

        textViewLabel.tag = labelItem.viewTag

        textViewLabel.background = backgroundDrawable

        // Never takes focus, in any mode.
        textViewLabel.isFocusableInTouchMode = false
        textViewLabel.isFocusable = false

        // As with images, only CELL and KIDS_BILLBOARD return the view for width fitting. Other
        // types add it now, followed by a separator unless it is the last label.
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

    private fun addDolbyTag(label: YTVTags, parentViewType: TagParentViewType, isLastView: Boolean): TagViewItem? {
        // A -1 fallback equals MATCH_PARENT when the app context is null.
        val width = YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.dolby_tag_width) ?: -1
        val height = YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.dolby_tag_height) ?: -1
        val params = LayoutParams(width, height)
        val imageView = ImageView(context)
        imageView.tag = label.viewTag
        imageView.layoutParams = params
        imageView.outlineProvider = null

        val dolbyBackground =
            AppCompatResources.getDrawable(imageView.context, R.drawable.dolby_tag_background)
        // The asymmetric padding applies only when the background loads. Otherwise the logo is
        // centered, with no padding.
        if (dolbyBackground != null) {
            imageView.setPadding(7, 4, 7, 5)
            imageView.background = dolbyBackground
        } else {
            imageView.scaleType = ImageView.ScaleType.CENTER
        }
        val dolbyLogo = AppCompatResources.getDrawable(imageView.context, R.drawable.ic_dolby)
        // If the logo fails to load, the view keeps only its background.
        dolbyLogo?.let { imageView.setImageDrawable(it) }

        return when (parentViewType) {
            // CELL and KIDS_BILLBOARD return the view with 8px of spacing and add nothing here.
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

    enum class TagParentViewType {
        PREVIEW,
        CELL,
        ITEM_PAGE,
        KIDS_BILLBOARD,
        DIALOG,
    }
}
