/*
 * Binds one category response into a swimlane grid cell, using the grid item type given at
 * construction. onBind fills in the tags, the favorite badge and a poster image sized from
 * dimension resources. It then shows either a channel logo or a title and subtitle split from the
 * category name. onBindUpdate refreshes only the favorite badge. getQuickActionMaskData gives
 * quick-action overlays this cell's bounds and corner radius.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.view.View
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.zenbezo.yestv.GlideApp
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.ui.fragments.quick_actions.MaskingData
import com.zenbezo.yestv.ui.fragments.quick_actions.QuickActionMaskable
import com.zenbezo.yestv.utils.ImageCacheSignature
import com.zenbezo.yestv.utils.LogoCacheSignature
import com.zenbezo.yestv.utils.extensions.clearHeightForUrl
import com.zenbezo.yestv.utils.extensions.getMaskingData
import com.zenbezo.yestv.utils.extensions.GridItemType
import com.zenbezo.yestv.utils.extensions.setDescriptionForAutomation
import com.zenbezo.yestv.utils.extensions.getPreviewLabel
import com.zenbezo.yestv.views.YTVSeparatorTextView
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.managers.UserProfileManager
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse

class CollectionViewHolder(itemView: View, gridItemType: GridItemType) : RecyclerView.ViewHolder(itemView),
    QuickActionMaskable {

    private var gridItemType: GridItemType? = null
    private var image: ImageView? = null
    private var channelLogo: ImageView? = null
    private var collectionTitle: YTVTextView? = null
    private var collectionSubTitle: YTVTextView? = null
    private var backImageView: ConstraintLayout? = null
    private var itemLabel: YTVSeparatorTextView? = null
    private var imageFavorite: ImageView? = null
    private var card: CardView? = null
    private var scaleCard: CardView? = null
    private var scaleConstraintLayout: ConstraintLayout? = null

    /**
     * Views are looked up once per holder. findViewById returns null for an id missing from the
     * inflated layout, and every later use goes through ?., so such views are simply skipped.
     */
    init {
        this.gridItemType = gridItemType
        image = itemView.findViewById(R.id.itemImageView)
        channelLogo = itemView.findViewById(R.id.itemChannelLogoImageViewId)
        collectionTitle = itemView.findViewById(R.id.itemTextViewId)
        collectionSubTitle = itemView.findViewById(R.id.itemSubTextViewId)
        backImageView = itemView.findViewById(R.id.kidsItemBackImageView)
        itemLabel = itemView.findViewById(R.id.itemLabel)
        imageFavorite = itemView.findViewById(R.id.itemFavoriteImageView)
        card = itemView.findViewById(R.id.card_id)
        scaleCard = itemView.findViewById(R.id.cardView)
        scaleConstraintLayout = itemView.findViewById(R.id.scaleConstraintLayoutId)
    }

    fun onBind(
        ytvCategoryResponse: YTVCategoryResponse?,
        logoPath: String?
    ) {
        ytvCategoryResponse?.let { itemLabel?.initLabelForCategory(it) }
        val categoryTags = ytvCategoryResponse?.getPreviewLabel(YTVSeparatorTextView.TagParentViewType.CELL)

        // Posting defers the tag layout until after the view is measured, so card width is the
        // real width rather than 0 before the first layout pass.
        itemLabel?.post {
            categoryTags?.let {
                itemLabel?.showTags(
                    it,
                    YTVSeparatorTextView.TagParentViewType.CELL,
                    card?.width
                )
            }
        }

        var imageHeight = 0
        var imageWidth = 0

        // The type picks the pixel size used both in the image URL and in the Glide override.
        // Types not listed here keep 0 for both.
        when (gridItemType) {
            GridItemType.COLLECTION, GridItemType.CATCHUP_CHANNEL_COLLECTION -> {
                // The !! throws if the app context or its resources are null.
                imageHeight = YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.collection_height)!!
                imageWidth = YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.collection_width)!!
            }
            GridItemType.PLAYLIST_KIDS -> {
                imageHeight = YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.collection_height)!!
                imageWidth = YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.collection_width)!!
            }
            GridItemType.CHARACTER_KIDS_SINGLE -> {
                imageHeight = YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.character_kids_single_height)!!
                imageWidth = YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.character_kids_single_width)!!
            }
            GridItemType.CHARACTER_KIDS_DOUBLE -> {
                imageHeight = YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.character_kids_double_height)!!
                imageWidth = YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.character_kids_double_width)!!
            }
            GridItemType.PLAYER_CHARACTER_KIDS_PANEL -> {
                imageHeight = YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.character_kids_panel_height)!!
                imageWidth = YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.character_kids_panel_width)!!
            }
            else -> {}
        }

        updateFavorite(ytvCategoryResponse)

        if (gridItemType == GridItemType.CHARACTER_KIDS_SINGLE) {
            itemView?.setDescriptionForAutomation(ytvCategoryResponse?.name)
        }

        image?.let { imageView ->
            imageView.transitionName = "image_${ytvCategoryResponse?.id}"
            YTVApp.appContext?.run {
                // After clearHeightForUrl, "?h=" and the chosen height are appended. For example,
                // an imageHeight of 300 makes the URL end in "?h=300".
                val picurl: String = StringBuilder((MediaManager.getImageUrl(MediaManager.ImageType.PORTRAIT_CATEGORY, ytvCategoryResponse?.media)).clearHeightForUrl())
                    .append("?h=").append(imageHeight).toString()

                // Fallback chain: if the portrait URL fails, the landscape image loads; if that
                // also fails, the portrait placeholder drawable is shown. Results are disk-cached,
                // shown without animation and sized to imageWidth by imageHeight.
                GlideApp.with(this).load(picurl)
                    .signature(ImageCacheSignature())
                    .error(
                        GlideApp.with(this)
                    .load(MediaManager.getImageUrl(MediaManager.ImageType.LANDSCAPE, ytvCategoryResponse?.media))
                            .signature(ImageCacheSignature())
                            .error(R.drawable.image_place_holder_portrait)
                    )
                    .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate().override(imageWidth, imageHeight))
                    .fitCenter()
                    .placeholder(R.drawable.image_place_holder_portrait)
                    .into(imageView)
            }
        }

        collectionTitle?.let { textView ->
            textView.transitionName = "title_${ytvCategoryResponse?.id}"
        }
        // With a logo path, the logo branch runs and the title and subtitle are not set in this
        // call. If the logo fails to load, the category's landscape image is loaded into the logo
        // view instead.
        if (logoPath != null) {
            channelLogo?.let { channelLogo ->
                channelLogo.visibility = View.VISIBLE
                YTVApp.appContext?.let {
                    GlideApp.with(it)
                        .load(logoPath)
                        .signature(LogoCacheSignature())
                        .error(
                            GlideApp.with(it)
                                .load(MediaManager.getImageUrl(MediaManager.ImageType.LANDSCAPE, ytvCategoryResponse?.media))
                        )
                        .signature(LogoCacheSignature())
                        .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate().override(imageWidth,imageHeight))
                        .into(channelLogo)
                }
            }

        } else {
            channelLogo?.let {
                it.visibility = View.GONE
            }
            // The name holds the title and an optional subtitle separated by " - "
            val categoryNames: List<String>? = ytvCategoryResponse?.name?.split(" - ")

            // A null name gives an empty title. A name without " - " becomes the whole title, for
            // example "Cartoons" stays "Cartoons".
            collectionTitle?.let {
                it.text = ProfileLanguageManager.getInstance().currentProfileLanguage
                    .addDirectionMarkTo(categoryNames?.first() ?: "")
            }

            // The subtitle is shown only for a non-empty second part. "A - " splits into "A" and
            // "" and hides it, while "A - B - C" shows "A" and "B", and "C" is dropped.
            if (categoryNames != null && categoryNames.size > 1 && categoryNames[1].isNotEmpty()) {
                collectionSubTitle?.let {
                    it.visibility = View.VISIBLE
                    it.text = ProfileLanguageManager.getInstance().currentProfileLanguage
                        .addDirectionMarkTo(categoryNames[1])
                }
            } else {
                collectionSubTitle?.let {
                    it.visibility = View.GONE
                }
            }

        }
    }

    /**
     * The badge is visible exactly when the user profile manager reports this category id as a
     * favorite; otherwise it is gone.
     */
    private fun updateFavorite(ytvCategoryResponse: YTVCategoryResponse?) {
        imageFavorite?.let {
            imageFavorite?.visibility =
                if (UserProfileManager.getInstance()
                        .isCategoryInFavorites(ytvCategoryResponse?.id)
                ) View.VISIBLE else View.GONE
        }
    }

    /**
     * INVISIBLE hides the background while keeping its layout space. Nothing in this holder makes
     * it visible again.
     */
    fun removeUnselectedBackground() {
        if (backImageView != null)
            backImageView?.visibility = View.INVISIBLE
    }

    /**
     * Refreshes only the favorite badge, leaving images and text as they were bound.
     */
    fun onBindUpdate(ytvCategoryResponse: YTVCategoryResponse) {
        updateFavorite(ytvCategoryResponse)
    }

    override fun getQuickActionMaskData(): MaskingData {
        // The mask starts from the scale layout's masking data, or from an empty MaskingData when
        // that layout or its data is missing.
        var maskingData = scaleConstraintLayout?.getMaskingData()
            ?: MaskingData()

        // Padding is subtracted first, so the mask covers the padded content area rather than the
        // full layout bounds.
        maskingData.subtractPadding(scaleConstraintLayout)
        // The corner radius comes from the inner scale card first, and from the outer card only if
        // the mask still has no radius after that.
        if (!maskingData.hasCornerRadius()) {
            maskingData.setCornerRadius(scaleCard?.radius)
        }
        if (!maskingData.hasCornerRadius()) {
            maskingData.setCornerRadius(card?.radius)
        }

        return maskingData
    }
}
