package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.zenbezo.yestv.GlideApp
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.EmptyCellSeriesSingle
import com.zenbezo.yestv.models.SideHeader
import com.zenbezo.yestv.models.SideHeaderNotFocusable
import com.zenbezo.yestv.utils.ImageCacheSignature
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.utils.extensions.GridItemType
import com.zenbezo.yestv.utils.extensions.clearHeightForUrl
import com.zenbezo.yestv.utils.extensions.getPoster
import com.zenbezo.yestv.utils.extensions.getRegularImage
import com.zenbezo.yestv.utils.extensions.getSeeAllImage
import com.zenbezo.yestv.utils.extensions.getSwimlaneType
import com.zenbezo.yestv.utils.extensions.loadImage
import com.zenbezo.yestv.utils.extensions.toggleScale
import com.zenbezo.yestv.views.HorizontalRecyclerRowView
import com.zenbezo.yestv.views.YTVSeparatorTextView
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.managers.UserProfileManager
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse

/**
 * ViewHolder class for binding category items in an RecyclerView.
 * @property itemView The root view of the item.
 * @property internalSwimlaneAdapter The adapter associated with the items.
 */
class CategoryHeaderViewHolder(
    itemView: View,
    val internalSwimlaneAdapter: InternalSwimlaneAdapter?,
    girdItemType: GridItemType
) : RecyclerView.ViewHolder(itemView) {
    /** The type of grid item the cell is laid out for. */
    private var gridItemType: GridItemType? = girdItemType

    /** The image view displaying the category poster. */
    private var image: ImageView? = itemView.findViewById(R.id.itemImageView)

    /** The backup title displayed in case the category poster is not available. */
    private var backupTitle: YTVTextView? = itemView.findViewById(R.id.itemBackupTitle)

    /** The label text view displaying the category label. */
    private var label: YTVSeparatorTextView? = itemView.findViewById(R.id.itemLabel)

    /** The image view displaying the favorite icon. */
    private var imageFavorite: ImageView? = itemView.findViewById(R.id.itemFavoriteImageView)

    /** The text view displaying the category title. */
    private var headerTitle: YTVTextView? = itemView.findViewById(R.id.itemTextViewId)

    /** The text view displaying the category title for alternate cases. */
    private var headerTitleAlt: YTVTextView? = itemView.findViewById(R.id.itemTextViewAlternateId)

    /** The text view displaying the "more" label. */
    private var moreTitle: YTVTextView? = itemView.findViewById(R.id.moreItemTextViewId)

    /** The constraint layout used for scaling and positioning. */
    private var scaleConstraint: ConstraintLayout? =
        itemView.findViewById(R.id.scaleConstraintLayoutId)

    /** The button view within the item. */
    private var button: YTVTextView? = itemView.findViewById(R.id.itemButtonViewId)

    /** The text view displaying the store title. */
    private var headerTitleStore: YTVTextView? = itemView.findViewById(R.id.itemTextViewIdStore)

    /** The constraint layout containing the item's content. */
    private var clContainer: ConstraintLayout? = itemView.findViewById(R.id.clContainer)

    /**
     * Displays the backup title if the image is not available.
     * @param title The title to display.
     * @param isButtonAvailable Whether a button is available in the cell.
     */
    private fun showBackupTitle(title: String, isButtonAvailable: Boolean) {
        // With a button in the cell, the image stays as it is and no backup title is shown.
        if (!isButtonAvailable) {
            image?.visibility = View.INVISIBLE
            backupTitle?.visibility = View.VISIBLE
            backupTitle?.text = title
        }
    }

    /**
     * Toggles the visibility of the "more" title.
     * @param isVisible `true` to show, `false` to hide.
     */
    private fun toggleMoreTitle(isVisible: Boolean) {
        moreTitle?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Binds data to the ViewHolder.
     * @param category The [YTVCategoryResponse] to bind.
     * @param headerNoFocusData Optional [SideHeaderNotFocusable] for handling non-focusable headers.
     * @param isAlternate Whether the alternate layout is displayed.
     */
    fun onBind(
        category: YTVCategoryResponse,
        headerNoFocusData: SideHeaderNotFocusable?,
        isAlternate: Boolean = false
    ) {
        // The scale and the "more" label follow focus unless quick actions are active. The
        // alternate layout never shows the "more" label.
        itemView.setOnFocusChangeListener { _, hasFocus ->
            if (!DataManager.getInstance().isQuickActions) {
                // Scale the category item.
                toggleScale(scaleConstraint, itemView, hasFocus)
                if (!isAlternate) {
                    // Show the "more" title.
                    toggleMoreTitle(hasFocus)
                }
            }
            // Check if it's the first row, change the swimlane title.
            if (adapterPosition == 0) {
                // Only the first cell does this, and only when the adapter's first item is a
                // SideHeader. The row view is looked up two parents above the item; any other
                // grandparent leaves the title visible.
                if (internalSwimlaneAdapter?.contentList?.get(0) is SideHeader) {
                    (itemView.parent?.parent as? HorizontalRecyclerRowView)?.hideTitle()
                }
            }
        }
        itemView.setOnClickListener {
            internalSwimlaneAdapter?.onClick(it, this@CategoryHeaderViewHolder)
        }
        itemView.setOnLongClickListener {
            // Returns false when there is no adapter, so the long press is not consumed.
            internalSwimlaneAdapter?.onLongClick(this) ?: false
        }
        button?.let { ytvTextView ->
            ytvTextView.visibility = if (headerNoFocusData?.asButton == true) View.VISIBLE else View.GONE
            headerNoFocusData?.let {
                if (it.asButton) {
                    ytvTextView.setOnClickListener { view ->
                        internalSwimlaneAdapter?.callback?.onItemClick(
                            adapterPosition,
                            GoToAction.GoToCategoryPage,
                            SideHeader(category),
                            view
                        )
                    }
                    // The long press is always consumed. It reports position 0 and the settings
                    // action whatever this cell's position is.
                    ytvTextView.setOnLongClickListener {
                        internalSwimlaneAdapter?.callback?.onItemLongClick(
                            0, GoToAction.GoToSettings, EmptyCellSeriesSingle,null, null
                        )
                        true
                    }
                    ytvTextView.text = it.buttonText
                }
            }
        }

        // isButtonAvailable carries the same flag as headerNoFocusData.asButton.
        initCategoryUI(category, headerNoFocusData, isAlternate, headerNoFocusData?.asButton == true)

        label?.initLabelForCategory(category)

        updateFavorite(isAlternate, category)
    }

    /**
     * Method to update favorite content.
     * @param isAlternate Whether the alternate layout is displayed.
     * @param data The [YTVCategoryResponse] to bind.
     */
    private fun updateFavorite(isAlternate: Boolean = false, data: YTVCategoryResponse) {
        // A null favorite lookup counts as not favorite. The alternate layout always shows the
        // icon.
        imageFavorite?.visibility = if (isAlternate || UserProfileManager.getInstance()
                .isCategoryInFavorites(data.getId()) == true
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Method to init category content.
     * @param data The [YTVCategoryResponse] to bind.
     * @param headerNoFocusData Optional [SideHeaderNotFocusable] for handling non-focusable headers.
     * @param isAlternate Whether the alternate layout is displayed.
     * @param isButtonAvailable Whether a button is available in the cell.
     */
    private fun initCategoryUI(
        data: YTVCategoryResponse,
        headerNoFocusData: SideHeaderNotFocusable?,
        isAlternate: Boolean,
        isButtonAvailable: Boolean
    ) {
        // Button headers use the store title, and setStoreHeaderConstraints chains it above the
        // button.
        if (headerNoFocusData?.asButton == true
        ) {
            headerTitle?.visibility = View.GONE
            headerTitleStore?.visibility = View.VISIBLE
            headerTitleStore?.text =
                ProfileLanguageManager.instance.getCurrentProfileLanguage()
                    .addDirectionMarkTo(data.getName())
            setStoreHeaderConstraints()
        } else {
            if (isAlternate){
                headerTitle?.visibility = View.GONE
                headerTitleAlt?.visibility = View.VISIBLE
            } else {
                headerTitle?.visibility = View.VISIBLE
                headerTitleAlt?.visibility = View.GONE
            }
            headerTitleStore?.visibility = View.GONE
        }

        val width: Int
        val height: Int
        var imageUrl: String? = null

        // The cell size is chosen per grid type. Types not listed get 0 for both width and height.
        when (gridItemType) {
            GridItemType.HEADER -> {
                // The !! throws a NullPointerException if appContext or its resources are null.
                height = YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.series_double_height)!!
                width = YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.series_single_width)!!
            }

            GridItemType.HEADER_NOT_FOCUSABLE -> {
                height = YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.header_no_focus_height)!!
                width = YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.header_no_focus_width)!!
            }

            GridItemType.CATEGORY_ITEM, GridItemType.CATEGORY_SEARCH_ITEM -> {
                height = YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.series_single_height)!!
                width = YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.series_single_width)!!
            }

            else -> {
                height = 0
                width = 0
            }
        }

        image?.let {
            if (backupTitle?.visibility == View.VISIBLE) {
                it.visibility = View.VISIBLE
                backupTitle?.visibility = View.GONE
            }
            // Images load only while the view is visible and the header has no swimlaneLayoutData;
            // otherwise the image view keeps whatever it last showed.
            if (it.visibility == View.VISIBLE
                && headerNoFocusData?.swimlaneLayoutData == null
            ) {
                // Pairs with "title_<id>" below. Both names embed the category id so each cell's
                // transition names differ.
                it.transitionName = "image_" + data.getId()
                YTVApp.appContext?.let { context ->
                    if (data.getMedia() != null) {
                        imageUrl = MediaManager.getImageUrl(MediaManager.ImageType.LANDSCAPE, data.getMedia())
                        if (gridItemType != GridItemType.CATEGORY_SEARCH_ITEM) {
                            // For HEADER cells in any audience state except kids, the see-all
                            // image replaces the landscape URL when present. Kids HEADER cells and
                            // every other type except CATEGORY_ITEM end with a null URL, so they
                            // show the backup title. Search items always keep the landscape URL.
                            if (YTVContentManager.getInstance().getAudienceState() == AudienceState.tweens && gridItemType == GridItemType.HEADER) {
                                imageUrl = data.getMedia().getSeeAllImage()?.getUrl() ?: imageUrl
                            } else if (YTVContentManager.getInstance().getAudienceState() != AudienceState.kids && gridItemType == GridItemType.HEADER) {
                                imageUrl = data.getMedia().getSeeAllImage()?.getUrl() ?: imageUrl
                            } else if (gridItemType != GridItemType.CATEGORY_ITEM) {
                                imageUrl = null
                            }
                        }
                        // The request height is added as a query parameter, e.g. height 420 gives
                        // "<url>?h=420". It is also passed to override() together with the width.
                        val glideReqBuilder = imageUrl?.let { url ->
                            GlideApp.with(context).load(url.clearHeightForUrl() + "?h=$height")
                                .signature(ImageCacheSignature())
                                .apply(
                                    RequestOptions()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .override(width, height)
                                        .fitCenter()
                                        .dontAnimate()
                                ).into(it)
                        }
                        // A null builder means imageUrl was null, so the category name takes the
                        // image's place.
                        if (glideReqBuilder == null) {
                            showBackupTitle(data.getName().orEmpty(), isButtonAvailable)
                        }
                    } else {
                        // With no media a local pattern is used: adults get category_pattern, kids
                        // get 0 instead of a drawable, and every other state gets the tweens
                        // pattern.
                        val imageId = if (YTVContentManager.getInstance().getAudienceState() == AudienceState.tweens) {
                            R.drawable.category_pattern_tweens
                        } else {
                            when (YTVContentManager.getInstance().getAudienceState()) {
                                AudienceState.adults -> {
                                    R.drawable.category_pattern
                                }
                                AudienceState.kids -> {
                                    0
                                }
                                else -> {
                                    R.drawable.category_pattern_tweens
                                }
                            }
                        }
                        GlideApp.with(context).load(imageId)
                            .apply(
                                RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .override(width, height)
                                    .fitCenter()
                                    .dontAnimate()
                            ).into(it)
                    }
                }
            }
        }

        // A named category shows the swimlane type's title, not its own name.
        if (!data.getName().isNullOrEmpty()) {
            getTitleTextView(isAlternate)?.text = ProfileLanguageManager.instance.getCurrentProfileLanguage().addDirectionMarkTo(data.getSwimlaneType().title)
        } else {
            // An unnamed category takes its title from the swimlane's side header
            (internalSwimlaneAdapter?.contentList?.first() as? SideHeader)?.let { sideHeader ->
                headerTitle?.text = ProfileLanguageManager.instance.getCurrentProfileLanguage()
                    .addDirectionMarkTo(
                        sideHeader.title?.let { "$it >" }
                            ?: StringProvider.getInstance().getString("kTitleCellMoreButton")
                    )
                // The early return leaves contentDescription, the title transition name and the
                // "more" text untouched. If the first item is not a SideHeader, execution
                // continues below.
                return
            }
        }

        // The accessibility description uses the category name, while the visible title may use
        // the swimlane title.
        itemView.contentDescription = ProfileLanguageManager.instance.getCurrentProfileLanguage().addDirectionMarkTo(data.getName())
        getTitleTextView(isAlternate)?.transitionName = "title_" + data.getId()
        moreTitle?.text = StringProvider.getInstance().getString("kTitleCellMoreButton")

    }

    /**
     * Method to set the store header constraints for the cell.
     */
    private fun setStoreHeaderConstraints(){

        headerTitleStore?.let {
            // The cast requires the view's parent to be a ConstraintLayout. Reassigning
            // layoutParams makes the new rules take effect.
            val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.bottomToTop = R.id.itemButtonViewId
            // Title and button form a packed vertical chain, so together they sit centred in the
            // parent.
            layoutParams.verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
            it.layoutParams = layoutParams
        }

        button?.let {
            val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topToBottom = R.id.itemTextViewIdStore
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            // The bottom margin is cleared so the packed chain is not pushed upward.
            layoutParams.bottomMargin = 0
            layoutParams.verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
            it.layoutParams = layoutParams
        }
    }

    /**
     * Method to get the right title text view according to sub layout type.
     * @param isAlternate Whether the alternate layout is displayed.
     */
    private fun getTitleTextView(
        isAlternate: Boolean
    ): YTVTextView? {
        val textView = if (isAlternate) {
            headerTitleAlt
        } else {
            headerTitle
        }
        return textView
    }

    /**
     * Method to init banner UI.
     * @param headerNoFocusData Optional [SideHeaderNotFocusable] for handling non-focusable headers.
     */
    private fun initPromotionalPackageHeaderUI(headerNoFocusData: SideHeaderNotFocusable?) {

        moreTitle?.visibility = View.GONE

        headerTitle?.visibility = View.GONE

        image?.let { bannerLogoView ->

            initBannerLogoUI(bannerLogoView, headerNoFocusData)

            button?.let { buttonView ->
                initButtonUI(buttonView, bannerLogoView)
            }
        }
    }

    /**
     * Method to init banner button UI.
     * @param buttonView The button view within the item.
     * @param bannerLogoView The image view displaying the banner logo.
     */
    private fun initButtonUI(buttonView: TextView, bannerLogoView: ImageView){

        clContainer?.let { constraintLayout ->

            // Adjust button to banner logo
            val buttonConstraintSet = ConstraintSet()
            // Cloning keeps the container's other constraints, because applyTo replaces the whole
            // constraint state.
            buttonConstraintSet.clone(constraintLayout)
            buttonConstraintSet.connect(
                buttonView.id,
                ConstraintSet.START,
                bannerLogoView.id,
                ConstraintSet.START,
                0
            )// set start of promo button constraint starting from start of banner logo
            buttonConstraintSet.connect(
                buttonView.id,
                ConstraintSet.END,
                bannerLogoView.id,
                ConstraintSet.END,
                0
            ) // set end of promo button constraint ending at end of banner logo
            // ConstraintSet margins are in pixels. The button spans the logo's width and sits 70
            // px above the parent's bottom.
            buttonConstraintSet.connect(
                buttonView.id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM,
                70
            )
            buttonConstraintSet.applyTo(constraintLayout)
        }
    }

    /**
     * Method to init banner logo UI.
     * @param bannerLogoView The image view displaying the banner logo.
     * @param headerNoFocusData Optional [SideHeaderNotFocusable] for handling non-focusable headers.
     */
    private fun initBannerLogoUI(bannerLogoView: ImageView, headerNoFocusData: SideHeaderNotFocusable?){
        clContainer?.let { constraintLayout ->

            val bannerLogoConstraintSet = ConstraintSet()
            bannerLogoConstraintSet.clone(constraintLayout)
            // The logo sits 25 px from the start and 100 px from the top, and its bottom is tied
            // to the button's top when a button exists.
            bannerLogoConstraintSet.connect(
                bannerLogoView.id,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START,
                25
            )
            bannerLogoConstraintSet.connect(
                bannerLogoView.id,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP,
                100
            )
            button?.let {
                bannerLogoConstraintSet.connect(
                    bannerLogoView.id,
                    ConstraintSet.BOTTOM,
                    it.id,
                    ConstraintSet.TOP,
                    0
                )
            }
            bannerLogoConstraintSet.applyTo(constraintLayout)

            // The logo size is fixed at 298×193 px. The backup title gets the same size so it
            // fills the logo's place.
            bannerLogoView.layoutParams.width = 298
            bannerLogoView.layoutParams.height = 193

            backupTitle?.layoutParams?.width = 298
            backupTitle?.layoutParams?.height = 193

            // With a poster present, nothing is loaded here and no backup title is shown.
            if (headerNoFocusData?.category?.getMedia()?.getPoster() != null) {
                return
            }
            // The regular image is used only when there is no poster. The backup title is the last
            // fallback and also needs a category name.
            headerNoFocusData?.category?.getMedia()?.getRegularImage()?.let { regularImage ->
                bannerLogoView.visibility = View.VISIBLE
                bannerLogoView.loadImage(regularImage.url)
                return
            }

            headerNoFocusData?.category?.name?.let { title ->
                showBackupTitle(title, headerNoFocusData.asButton)
            }
        }
    }

    /**
     * Refreshes the favorite indicator for the given category.
     */
    fun onBindUpdate(
        category: YTVCategoryResponse
    ) {
        // isAlternate defaults to false here, so the icon is shown only for favorites, even in an
        // alternate cell.
        updateFavorite(data = category)
    }
}
