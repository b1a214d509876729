/*
 * Builds one horizontal or grid row of content tiles from a swimlane, picking the layout, title,
 * background and adapter from the swimlane's type, banner type and audience. Construction stores
 * the swimlane data and then calls init(), which inflates the layout, finds the child views, runs
 * initView() to attach a layout manager and an InternalSwimlaneAdapter, and then applies
 * background styling. Adapter callbacks return through this view, which adjusts some of them
 * (click action, masking data, focus position) and passes them on to the RowAdapterCallback
 * listener. For category-banner rows, a small state machine held in categoryBannerState updates
 * the banner images, texts and an inline trailer player as tiles gain focus and the PlayerCell
 * reports start and stop.
 */
package com.zenbezo.yestv.views

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.zenbezo.yestv.GlideApp
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.enums.BannersType
import com.zenbezo.yestv.enums.PlayerStateType
import com.zenbezo.yestv.helpers.PlayerCell
import com.zenbezo.yestv.helpers.PlayerStatusListener
import com.zenbezo.yestv.helpers.SwimlaneRowData
import com.zenbezo.yestv.helpers.SwimlaneRowType
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.models.BottomButtons
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.EndSeeMoreCell
import com.zenbezo.yestv.models.SearchContent
import com.zenbezo.yestv.models.SeriesSingleContent
import com.zenbezo.yestv.models.SettingsContent
import com.zenbezo.yestv.models.SideHeaderNotFocusable
import com.zenbezo.yestv.models.StartSeeMore
import com.zenbezo.yestv.models.Swimlane
import com.zenbezo.yestv.models.SwimlaneType
import com.zenbezo.yestv.ui.fragments.quick_actions.MaskingData
import com.zenbezo.yestv.ui.fragments.quick_actions.QuickActionBiasCalculator
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.PreviewViewType
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperFragment
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.TitleTypes
import com.zenbezo.yestv.utils.ImageCacheSignature
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.utils.extensions.changeDimensions
import com.zenbezo.yestv.utils.extensions.fadeIn
import com.zenbezo.yestv.utils.extensions.fadeOut
import com.zenbezo.yestv.utils.extensions.getBannerType
import com.zenbezo.yestv.utils.extensions.getCategoryName
import com.zenbezo.yestv.utils.extensions.getFullContent
import com.zenbezo.yestv.utils.extensions.getMaskingData
import com.zenbezo.yestv.utils.extensions.getType
import com.zenbezo.yestv.utils.extensions.glideDrawableResourceToSafeDrawable
import com.zenbezo.yestv.utils.extensions.isBanner
import com.zenbezo.yestv.utils.extensions.isPurchaseSVOD
import com.zenbezo.yestv.utils.extensions.isPurchaseTVOD
import com.zenbezo.yestv.utils.extensions.isStreamingShop
import com.zenbezo.yestv.utils.extensions.loadImage
import com.zenbezo.yestv.utils.extensions.loadImageWithHandelError
import com.zenbezo.yestv.views.layout_managers.YTVStaggeredGridLayoutManager
import com.zenbezo.yestv.views.layout_managers.YTVVerticalGridLayoutManager
import com.zenbezo.yestvsdk.enums.ProfileLanguageTypes
import com.zenbezo.yestvsdk.enums.SortingType
import com.zenbezo.yestvsdk.enums.TitleType
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.enums.YTVSpecialSwimlaneType
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent

/**
 * Serves as both the adapter's item callback and sort callback, the grid layout manager's move
 * callback, and the trailer player's status listener, so all of these events pass through this
 * view.
 */
class HorizontalRecyclerRowView : RowBaseView, InternalSwimlaneAdapter.RowItemsAdapterCallback,
    YTVVerticalGridLayoutManager.OnMoveInGridCallback,
    InternalSwimlaneAdapter.SortItemsAdapterCallback, PlayerStatusListener {

    /**
     * Created in initView from contentTypeList for horizontal rows or from swimlane.shows for grid
     * rows; stays null when that source list is null.
     */
    var adapter: InternalSwimlaneAdapter? = null
        private set
    private var mTitle: YTVTextView? = null
    private var mRowAdapterCallbackListener: RowAdapterCallback? = null
    /**
     * The row's list view; every padding, background, layout-manager and constraint change in this
     * view targets it.
     */
    private var mRowRecyclerView: RowRecyclerView? = null

    // ----- Category Banner
    private var categoryBannerContainer: AttachableLayout? = null
    /**
     * Guideline under the category banner; initCategoryBanner moves it and pins the list's bottom
     * edge to it.
     */
    private var bottomBannerGuideLine: Guideline? = null
    /**
     * Inflated and added at runtime by addPlayer only for category-banner rows; null for all other
     * rows.
     */
    private var player: YesPlayerView? = null
    /**
     * Wraps the player and reports to this view through PlayerStatusListener; every trailer start
     * and stop call is null-safe, so rows without a banner skip them.
     */
    private var playerCell: PlayerCell? = null
    private var ivBannerImageContent: ImageView? = null
    private var ivLogo: ImageView? = null
    private var tvBannerTitle: YTVTextView? = null
    private var tvBannerSynopsis: YTVTextView? = null
    /**
     * Full-width background behind the banner; the URL background loader draws into it instead of
     * into the list when the banner type is CATEGORY_BANNER.
     */
    private var ivBannerBackground: ImageView? = null
    private var ivBannerGradient: ImageView? = null

    // ----- Category Banner
    private var space: Space? = null
    /**
     * Span count for the staggered layout manager; the SwimlaneRowData constructor takes it from
     * swimlane.type.rowNumber, with 0 when that is missing.
     */
    private var mSpan = 0
    /**
     * Null means no value was passed in; the adapter receives false in that case.
     */
    private var mIsSvod: Boolean? = null
    /**
     * Only set by the SwimlaneRowData constructor; unFocusedAlpha reads it.
     */
    private var mLocation: Location? = null
    /**
     * Last state given to changeCategoryBannerState; it starts as Undefined, and the UI only
     * changes through that method.
     */
    private var categoryBannerState: CategoryBannerState = CategoryBannerState.Undefined
    var swimlane: Swimlane? = null
        private set
    /**
     * Chooses the post-inflate styling in init: SEARCH and SETTINGS remove the list padding,
     * NORMAL applies the banner/background logic.
     */
    private var mSwimlaneRowType = SwimlaneRowType.NORMAL

    /**
     * Where the row is hosted; it decides whether focus changes may dim the row.
     */
    enum class Location {
        MenuCategory;

        /**
         * The when is exhaustive over the single constant, so a new constant fails to compile
         * until its alpha behaviour is defined here.
         */
        val shouldChangeAlpha
            get() = when (this) {
                MenuCategory -> true
            }
    }

    /**
     * Sealed so that the when in changeCategoryBannerState must handle every banner state; the
     * data classes carry the item whose details the banner shows.
     */
    private sealed interface CategoryBannerState {
        data object Undefined : CategoryBannerState
        data object Playing : CategoryBannerState
        data object StopPlaying : CategoryBannerState
        data class Content(
            val data: YTVContent,
        ) : CategoryBannerState

        data class StartSeeMore(
            val data: YTVCategoryResponse,
        ) : CategoryBannerState

        data class EndSeeMore(
            val data: YTVCategoryResponse,
        ) : CategoryBannerState
    }

    /**
     * Both constants are 1.0f, so every branch of unFocusedAlpha and both focus handlers set the
     * alpha to 1.0 as written.
     */
    companion object {
        const val FOCUSED_ALPHA = 1.0f
        const val UN_FOCUSED_ALPHA = 1.0f
    }

    /**
     * Alpha used when the row is not focused. An explicit false for didHaveTransparentOnScroll
     * always keeps full alpha, while a null value falls through; after that, the refresh feature
     * together with a location that allows alpha changes selects UN_FOCUSED_ALPHA.
     */
    private val unFocusedAlpha: Float
        get() {
            if (swimlane?.scrollTransparent?.didHaveTransparentOnScroll == false) {
                return FOCUSED_ALPHA
            }
            return if (SwimlaneWrapperFragment.isRefreshFeatureEnabled() && mLocation?.shouldChangeAlpha == true) {
                UN_FOCUSED_ALPHA
            } else {
                FOCUSED_ALPHA
            }
        }

    /**
     * Set only on the horizontal path of initView; the grid path keeps its layout manager in a
     * local variable, so this field stays null for grid rows.
     */
    private var layoutManager: YTVStaggeredGridLayoutManager? = null

    /**
     * Content types currently showing in this row
     */
    var contentTypeList: List<ContentTypes>? = null
        private set

    /**
     * Implemented by the hosting screen; this view forwards adapter and grid events to it, in some
     * cases after changing the action, position or masking data.
     */
    interface RowAdapterCallback {
        fun onItemClick(index: Int, action: GoToAction, content : ContentTypes, view : View?)
        fun onItemLongClick(
            index: Int,
            action: GoToAction,
            content : ContentTypes,
            view : View?,
            magicButtonBias: Float?,
            maskingData : MaskingData?
        )
        fun startCountDownCategoryForFocus(arguments: IntArray, category: YTVCategoryResponse)
        fun startCountDownChannelItemForFocus(arguments: IntArray?, channel: YTVChannel?)
        fun startCountDownItemForFocus(arguments: IntArray, item: YTVContent)
        fun onItemFocusInRow(
            index: Int,
            view: View?,
            content : ContentTypes? = null,
            swimLane: Swimlane? = null
        )
        fun moveInGrid(index: Int, nextFocus: View)
        fun goToViewSwitcher()
        fun itemPageExpandEpisodeFocused(ytvContent: YTVContent?)
        fun onCollectionClicked()
        fun updateTopBarTitleFromInternalAdapter(topBarTitle: String)
        fun onPurchaseClicked(ytvContent: YTVContent?, callback: (purchased: Boolean) -> Unit)
        fun onItemPageButtonLongClick()

    }

    /**
     * Must be set before user interaction, because every forward through
     * mRowAdapterCallbackListener is null-safe and is silently dropped while it is null.
     */
    fun setRowAdapterCallbackListener(listener: RowAdapterCallback?) {
        mRowAdapterCallbackListener = listener
    }

    fun setRecyclerViewBackgroundColor(color: Int) {
        mRowRecyclerView?.setBackgroundColor(color)
    }

    /**
     * Loads the image through Glide bound to the application context, so the request is not tied
     * to this view's lifecycle. The banner type is checked when the image arrives, not when the
     * load starts.
     */
    fun setRecyclerViewBackgroundImageColor(url: String) {
        GlideApp.with(YTVApp.appContext !!).load(url).signature(ImageCacheSignature())
            .into(object : CustomTarget<Drawable?>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable?>?
                ) {
                    // Converts the loaded resource with the app helper before it is used as a
                    // background.
                    val drawable = glideDrawableResourceToSafeDrawable(resource, resources)
                    val bannerType = if (swimlane?.category != null) {
                        swimlane?.category!!.getBannerType()
                    } else null
                    if (bannerType == BannersType.CATEGORY_BANNER) {
                        ivBannerBackground?.setBackground(drawable)
                    } else {
                        mRowRecyclerView?.setBackground(drawable)
                    }
                }

                // Empty, so nothing is removed when Glide clears the load; the last background
                // stays in place.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    /**
     * Local-resource version used for gradients and patterns. The target asks Glide for a 50×50
     * result, which then stretches to fill the list as its background.
     */
    private fun setRecyclerViewBackgroundImageColor(resId: Int) {
        GlideApp.with(YTVApp.appContext !!)
            .load(resId).signature(ImageCacheSignature())
            .into(object : CustomTarget<Drawable?>(50, 50) {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable?>?
                ) {
                    mRowRecyclerView?.setBackground(
                        glideDrawableResourceToSafeDrawable(
                            resource, resources
                        )
                    )
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    /**
     * Takes a color resource id, not a color value; ContextCompat resolves it against the current
     * theme.
     */
    fun setTitleTextColor(id: Int) {
        val color = ContextCompat.getColor(context, id)
        mTitle?.setTextColor(color)
    }

    /**
     * Reads the title's current text; writing it is ignored for banner categories, which use their
     * own banner title instead.
     */
    var title: String?
        get() = mTitle?.text?.toString()
        set(value) {
            if (swimlane?.category?.isBanner() == true) {
                return
            }
            // Makes the title visible and fades its alpha back to 1 in case hideTitle faded it to
            // 0 earlier.
            changeTitleVisibility(true)
            mTitle?.animate()?.alpha(1f)?.start()
            mTitle?.text = value
            // Only a non-null title replaces the accessibility description, so setting null keeps
            // the previous one.
            if (value != null) {
                contentDescription = value
            }
        }

    /**
     * Name of the category from the first item when that item is a StartSeeMore or
     * SideHeaderNotFocusable header; otherwise null.
     */
    val headerItemTitle: String? get() {
        return (contentTypeList?.get(0) as? StartSeeMore)?.category?.name ?: (contentTypeList?.get(0) as? SideHeaderNotFocusable)?.category?.name
    }

    /**
     * The framework-style constructors keep the default fields (no swimlane, span 0), so initView
     * builds no adapter and init hides the row.
     */
    constructor(context : Context) : super(context) {
        mContext = context
        init()
    }

    constructor(context : Context, attrs : AttributeSet?) : super(context, attrs) {
        mContext = context
        init()
    }

    constructor(context : Context, attrs : AttributeSet?, defStyle : Int) : super(
        context,
        attrs,
        defStyle
    ) {
        mContext = context
        init()
    }

    /**
     * Every field initView depends on is set before init() runs, since init reads swimlane, mSpan,
     * mLocation and mSwimlaneRowType right away.
     */
    constructor(
        context : Context?, mIndex : Int, swimlaneRowData: SwimlaneRowData, _isSvod : Boolean = false
    ) : super(context, mIndex) {
        this.mIndex = mIndex
        mContext = context
        // The span comes from the swimlane type's row count; for example, a type with rowNumber 2
        // gives a two-row horizontal staggered grid.
        mSpan = swimlaneRowData.swimlane.type?.rowNumber ?: 0
        mIsSvod = _isSvod
        swimlane = swimlaneRowData.swimlane
        mLocation = swimlaneRowData.location
        mSwimlaneRowType = swimlaneRowData.type
        tag = swimlaneRowData.tag
        init()
    }

    /**
     * Unlike the other constructors, this one accepts a ready contentTypeList, which initView then
     * uses instead of swimlane.shows.
     */
    constructor(
        context : Context,
        mIndex : Int,
        span : Int,
        swimlane : Swimlane?,
        contentTypeList : List<ContentTypes>?,
        isSvod : Boolean = false
    ) : super(context) {
        mContext = context
        this.mIndex = mIndex
        mSpan = span
        this.swimlane = swimlane
        this.contentTypeList = contentTypeList
        mIsSvod = isSvod
        init()
    }

    /**
     * Order matters: the layout must be inflated before the findViewById calls, and the views must
     * be found before initView and the background styling use them.
     */
    override fun init() {
        if (SwimlaneWrapperFragment.isRefreshFeatureEnabled()) {
            inflate(mContext, R.layout.row_horizontal_recycle_refresh, this)
        } else {
            inflate(mContext, R.layout.row_horizontal_recycle, this)
        }
        // A swimlane flagged as transparent on start begins at the unfocused alpha; all others
        // start fully opaque.
        alpha = if (swimlane?.scrollTransparent?.didHaveTransparentOnStart == true) {
            unFocusedAlpha
        } else {
            FOCUSED_ALPHA
        }

        mTitle = findViewById(R.id.rowItemTitleTextViewId)

        // Category Banner
        categoryBannerContainer = findViewById(R.id.cl_category_banner_container)
        ivBannerImageContent = findViewById(R.id.iv_banner_image_content)
        ivLogo = findViewById(R.id.iv_logo)
        tvBannerTitle = findViewById(R.id.tv_title)
        bottomBannerGuideLine = findViewById(R.id.bottom_banner_guide_line)
        tvBannerSynopsis = findViewById(R.id.tv_synopsis)
        ivBannerBackground = findViewById(R.id.iv_banner_background)
        ivBannerGradient = findViewById(R.id.iv_banner_gradient)
        // ---------------

        mRowRecyclerView = findViewById(R.id.rowItemRecyclerViewId)
        // Labels the list with the row index for accessibility and view lookup, for example
        // "swimlane3" for row 3.
        mRowRecyclerView?.contentDescription = "swimlane$rowIndex"
        space = findViewById(R.id.spaceGap)
        initListeners()
        initView()
        // The when covers only SEARCH, SETTINGS and NORMAL, so those are the only row types styled
        // here.
        when (mSwimlaneRowType) {
            SwimlaneRowType.SEARCH, SwimlaneRowType.SETTINGS -> {
                setPaddingToRowRecyclerView(0)
            }

            SwimlaneRowType.NORMAL -> addBackgroundColor()
        }
        // A swimlane without a type cannot choose a layout, so the row is hidden entirely.
        if (swimlane?.type == null) {
            visibility = GONE
        }
    }

    override fun initListeners() {}

    /**
     * Grid swimlanes get a vertical grid built from swimlane.shows and return early; all other
     * rows get a horizontal staggered grid, a title and banner setup, and an adapter built from
     * contentTypeList.
     */
    override fun initView() {
        // The grid path skips all title, audience-color and banner handling below.
        if (swimlane?.type?.isGrid == true) {
            mRowRecyclerView?.setRowIndex(mIndex)
            val layoutManager = mRowRecyclerView?.let {
                YTVVerticalGridLayoutManager(
                    context, swimlane?.type?.rowNumber ?: 0, GridLayoutManager.VERTICAL, it, false
                )
            }
            // Routing grid moves to this view lets moveInGrid forward the next focus target to the
            // host.
            layoutManager?.onMoveInGridCallback = this
            mRowRecyclerView?.layoutManager = layoutManager
            mRowRecyclerView?.isNestedScrollingEnabled = false
            mRowRecyclerView?.descendantFocusability =
                ViewGroup.FOCUS_AFTER_DESCENDANTS
            // Marks the grid list as drawing nothing itself, so it only shows its children.
            mRowRecyclerView?.setWillNotDraw(true)
            adapter = swimlane?.shows?.toMutableList()?.let { list ->
                InternalSwimlaneAdapter(
                    list, this, swimlane?.type?.rowNumber ?: 0, this,
                    rowIndex, isSticky = swimlane?.shouldBeSticky()
                )
            }
            // Switches the adapter to vertical mode to match the vertical grid layout manager.
            adapter?.setVertical(true)
            mRowRecyclerView?.adapter = adapter
            return
        }
        // Sticky rows add end spacing as wide as the screen, so the last tiles can still scroll to
        // the sticky position.
        if (swimlane?.shouldBeSticky() == true) {
            mRowRecyclerView?.addItemDecoration(EndSpacingItemDecoration(YTVApp.screenWidth))
        }
        mRowRecyclerView?.setRowIndex(mIndex)
        // Its stickiness matches the end decoration added above, so both agree on whether this row
        // is sticky.
        layoutManager =
            mRowRecyclerView?.let {
                YTVStaggeredGridLayoutManager(
                    mSpan, StaggeredGridLayoutManager.HORIZONTAL,
                    it, isSticky = swimlane?.shouldBeSticky() == true
                )
            }
        mRowRecyclerView?.layoutManager = layoutManager
        // Fixed size lets the list skip re-measuring itself when adapter contents change.
        mRowRecyclerView?.setHasFixedSize(true)
        mRowRecyclerView?.isNestedScrollingEnabled = false
        mRowRecyclerView?.descendantFocusability =
            ViewGroup.FOCUS_AFTER_DESCENDANTS
        // Falls back to the swimlane's shows only when the constructor did not already provide a
        // list.
        if (contentTypeList == null) {
            contentTypeList = swimlane?.shows
        }
        val _ytvSpecialSwimlaneType = swimlane?.type?.ytvSpecialSwimlaneType

        // True only when the swimlane has a type and its special-swimlane type asks to hide the
        // section title; a null special type counts as false.
        val shouldHideSectionTitle =
            swimlane?.type?.let { _ytvSpecialSwimlaneType?.shouldHideSectionTitle() } == true

        // Title rules in priority order: a special type that hides titles wins, then a non-empty
        // type title shown on top, then the category name when the first show has content, then
        // hiding for headerType NONE.
        if (shouldHideSectionTitle) {
            changeTitleVisibility(false)
        } else if (swimlane?.type?.title?.isNotEmpty() == true && swimlane?.type?.headerType == TitleType.ON_TOP) {
            // The continue-watching row also shows the active profile's display name
            mTitle?.text =
                when (swimlane?.type?.title) {
                    "המשך הצפייה" -> {
                        "${swimlane?.type?.title} ${StringProvider.getInstance().getString("kWishlistSwimlaneBelongsToTitle")} ${YTVProfileManager.getInstance().activeUserProfile?.userProfileSettings?.displayName}"
                    }
                    else -> {
                        // Any other title is shown exactly as the type defines it.
                        swimlane?.type?.title
                    }
                }
        } else if (swimlane?.shows?.isNotEmpty() == true && swimlane?.shows?.firstOrNull()?.content != null
            && swimlane?.type?.headerType == TitleType.ON_TOP) {
            // Present the category title above the swimlane
            mTitle?.text = swimlane?.getCategoryName()
        } else if (swimlane?.type?.headerType == TitleType.NONE) {
            // With headerType NONE and none of the earlier conditions met, the title is hidden.
            changeTitleVisibility(false)
        }
        // Kids rows get black title text and tweens rows get white; adults keep the layout's
        // default color.
        if (YTVContentManager.getInstance().audienceState == AudienceState.kids) {
            mTitle?.setTextColor(Color.BLACK)
        } else if (YTVContentManager.getInstance().audienceState == AudienceState.tweens) {
            mTitle?.setTextColor(Color.WHITE)
        }
        // Runs after the text is set, because shouldHideTitle hides kids and tweens rows whose
        // title ended up empty.
        if (shouldHideTitle(rowIndex)) {
            changeTitleVisibility(false)
        }

        // Only CATEGORY_BANNER triggers extra setup here; every other banner type, or none,
        // continues without it.
        swimlane?.category?.let { category ->
            val isInnerPageHeader = swimlane?.type?.isInnerPageHeader == true

            when (category.getBannerType()) {
                BannersType.CATEGORY_BANNER -> {
                    // Inner-page header rows keep the plain layout even for a category-banner
                    // category.
                    if ( ! isInnerPageHeader) {
                        initCategoryBanner(category)
                    }
                }
                null -> Unit
                else -> Unit
            }
        }

        // Streaming-shop rows drop all list padding after the title is set and before the adapter
        // is attached.
        changePaddingForExternalAssetHeader()

        // The positional arguments after rowNumber are the SVOD flag, with null treated as false,
        // the circular flag, and stickiness.
        adapter = contentTypeList?.let { list ->
            InternalSwimlaneAdapter(
                contentList = list.toMutableList(),
                callback = this,
                spanCount = mSpan,
                sortCall = this,
                rowNumber = rowIndex,
                mIsSvod ?: false, swimlane?.shouldBeCircular() == true,
                swimlane?.shouldBeSticky()
            )
        }
        mRowRecyclerView?.adapter = adapter
    }

    // ----- Category Banner
    private fun setCategoryBannerTitleText(text: String = "") {
        // A default text parameter lets the see-more states pass a category name and the content
        // state pass a title.
        val DEFAULT_TITLE_SP_SIZE = TitleTypes.TextSizeType.Regular.textSizeSp
        tvBannerTitle?.text = text
        // The text is set first so the resize works on the new string.
        tvBannerTitle?.autoResizeText(36F, DEFAULT_TITLE_SP_SIZE, 1f)
    }

    /**
     * Turns the row into a large category banner: hides the row title, shows the banner container,
     * shows the category's see-more details, loads the logo and gradient, adds the trailer player,
     * then sizes and re-anchors the views.
     */
    private fun initCategoryBanner(category: YTVCategoryResponse) {
        mTitle?.visibility = View.GONE
        categoryBannerContainer?.visibility = View.VISIBLE

        // addPlayer runs only after this call, so playerCell is still null here and no trailer is
        // started on this first StartSeeMore display.
        changeCategoryBannerState(CategoryBannerState.StartSeeMore(category))

        // The logo loads only when the category media has a logo URL; the gradient loader is given
        // whatever getImageUrl returns, including null.
        MediaManager.getImageUrl(MediaManager.ImageType.LOGO, swimlane?.category?.media)?.let {
            ivLogo?.loadImage(it)
        }
        ivBannerGradient?.loadImage(
            MediaManager.getImageUrl(MediaManager.ImageType.GRADIENT, swimlane?.category?.media)
        )

        addPlayer()
        setCategoryBannerDimensions()
        // Puts the guideline at 96% of the row's height, for example about 480px down a 500px row,
        // to mark the banner's lower edge.
        relocateBottomBannerGuideLine(0.96f)
        changeRowRVConstraintsForCategoryBanner()
    }

    /**
     * Reassigning the layout params applies the new percentage; if the params are not
     * ConstraintLayout params, nothing changes.
     */
    private fun relocateBottomBannerGuideLine(guidePercent: Float) {
        val params = bottomBannerGuideLine?.layoutParams as? ConstraintLayout.LayoutParams
        params?.guidePercent = guidePercent
        bottomBannerGuideLine?.layoutParams = params
    }

    /**
     * Removes the list's top anchor and pins its left, right and bottom to the parent and the
     * banner guideline, so the tiles sit at the bottom of the banner instead of under the title.
     */
    private fun changeRowRVConstraintsForCategoryBanner() {
        val constraintSet = ConstraintSet()
        // Cloning copies the constraints of every child, so applying the set later only changes
        // the constraints edited here.
        constraintSet.clone(this@HorizontalRecyclerRowView)
        mRowRecyclerView?.let { tile ->
            constraintSet.clear(R.id.rowItemRecyclerViewId, ConstraintSet.TOP)

            constraintSet.connect(tile.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0)
            constraintSet.connect(tile.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0)
            constraintSet.connect(tile.id, ConstraintSet.BOTTOM, R.id.bottom_banner_guide_line, ConstraintSet.TOP, 0)

        }
        constraintSet.applyTo(this@HorizontalRecyclerRowView)
    }

    /**
     * Inflates the player without a parent, wraps it in a PlayerCell that reports back to this
     * view, inserts it into the layout and constrains it beside the list under the title.
     */
    private fun addPlayer() {
        val playerView = View.inflate(context, R.layout.view_player_cell, null )
        player = playerView as? YesPlayerView

        player?.let {
            // Registering this view as status listener is what drives the Playing and StopPlaying
            // banner states.
            playerCell = PlayerCell(it, categoryBannerContainer).apply {
                playerStatusListener = this@HorizontalRecyclerRowView
            }
        }
        // Fixed-width resize mode keeps the width set in setCategoryBannerDimensions and derives
        // the height from the video's aspect ratio.
        player?.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH)
        player?.setClipToOutline(true)

        // Insert the player right above the banner image
        val index = children.indexOfFirst { it.id == ivBannerImageContent?.id }

        // Z-order follows child order, so index + 1 puts the player above the banner image. If the
        // image is not found, indexOfFirst returns -1 and the player goes in at position 0.
        addView(playerView, index + 1)
        // The player lines up with the list's right edge for left-to-right profile languages and
        // with its left edge otherwise.
        val align = if (ProfileLanguageManager.getInstance().currentProfileLanguage.isLayoutDirectionLtr) {
            ConstraintSet.RIGHT
        } else {
            ConstraintSet.LEFT
        }

        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        constraintSet.connect(playerView.id, align, R.id.rowItemRecyclerViewId, align, 0)
        // The top is anchored under the row title even though initCategoryBanner has already set
        // that title to GONE.
        constraintSet.connect(playerView.id, ConstraintSet.TOP, R.id.rowItemTitleTextViewId, ConstraintSet.BOTTOM, 0)
        constraintSet.applyTo(this)
    }

    /**
     * Gives the content image and player the same content width and big-banner height so the
     * trailer covers the image exactly; background and gradient span the full width at the same
     * height.
     */
    private fun setCategoryBannerDimensions() {
        // The banner height comes from the SDK's resources, while the player margins come from
        // this app's resources.
        val bannerDimen = com.zenbezo.yestvsdk.R.dimen.category_banner_height_big
        ivBannerImageContent?.changeDimensions(
            context.resources.getDimension(com.zenbezo.yestvsdk.R.dimen.category_banner_content_image).toInt(),
            context.resources.getDimension(bannerDimen).toInt(),
        )

        player?.changeDimensions(
            context.resources.getDimension(com.zenbezo.yestvsdk.R.dimen.category_banner_content_image).toInt(),
            context.resources.getDimension(bannerDimen).toInt(),
        )
        (player?.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(
            0,
            context.resources.getDimension(R.dimen.category_banner_player_margin_top).toInt(),
            0,
            context.resources.getDimension(R.dimen.category_banner_player_margin_bottom).toInt(),
        )

        // getDimension returns pixels as a float; toInt truncates, for example 412.8 becomes 412.
        ivBannerBackground?.changeDimensions(ViewGroup.LayoutParams.MATCH_PARENT, context.resources.getDimension(bannerDimen).toInt())
        ivBannerGradient?.changeDimensions(ViewGroup.LayoutParams.MATCH_PARENT, context.resources.getDimension(bannerDimen).toInt())
    }
    // ----- Category Banner

    private fun changePaddingForExternalAssetHeader() {
        swimlane?.shows?.let { list ->
            if (list.isStreamingShop()) {
                setPaddingToRowRecyclerView(
                    0,0,0,0
                )
            }
        }
    }

    /**
     * Applies the same padding on all four sides; null leaves the current padding as it is.
     */
    fun setPaddingToRowRecyclerView(padding: Int?) {
        if (padding != null) {
            mRowRecyclerView?.setPadding(padding, padding, padding, padding)
        }
    }

    private fun setPaddingToRowRecyclerView(start: Int, top: Int, end: Int, bottom: Int) {
        mRowRecyclerView?.setPadding(start, top, end, bottom)
    }

    /**
     * Casts without a check, so it requires the list's layout params to be
     * ConstraintLayout.LayoutParams; any other type throws ClassCastException.
     */
    private fun setRowRecyclerViewHeight(height: Int) {
        (mRowRecyclerView?.layoutParams as ConstraintLayout.LayoutParams).height = height
    }

    /**
     * Fades only the alpha, so the title keeps its visibility and space; the title setter brings
     * the alpha back to 1.
     */
    fun hideTitle() {
        mTitle?.animate()?.alpha(0.0f)?.start()
    }

    /**
     * Swaps the list for a spacer of the row's current height, so the rows around it keep their
     * place while this one is hidden.
     */
    fun hideRow() {
        var layoutParams = space?.layoutParams
        // Reads the view's measured height; before the first layout this is 0, and the spacer
        // would take no space.
        val height = height
        layoutParams?.height = height
        space?.layoutParams = layoutParams
        space?.visibility = VISIBLE
        mRowRecyclerView?.visibility = GONE
        changeTitleVisibility(false)
    }

    /**
     * Reverses hideRow, then applies the audience rule for empty titles using the given index
     * instead of rowIndex.
     */
    fun showRow(index: Int) {
        space?.visibility = GONE
        mRowRecyclerView?.visibility = VISIBLE
        changeTitleVisibility(true)
        if (shouldHideTitle(index)) {
            changeTitleVisibility(false)
        }
    }

    /**
     * Like setRowRecyclerViewHeight, this requires ConstraintLayout params; the new margin applies
     * on the next layout pass.
     */
    fun decreseBottomMargin(marginValue: Int) {
        (mRowRecyclerView?.layoutParams as ConstraintLayout.LayoutParams).bottomMargin = marginValue
    }

    /**
     * Only real SwimlaneType rows not led by BottomButtons can show a title. When hidden, search
     * and settings rows collapse it (GONE) and others keep its space (INVISIBLE).
     */
    fun changeTitleVisibility(isShow: Boolean) {
        if (swimlane?.type is SwimlaneType &&
            swimlane?.shows?.firstOrNull() !is BottomButtons) {
            mTitle?.visibility = if (isShow) {
                VISIBLE
            } else if (swimlane?.shows?.firstOrNull() is SearchContent ||
                swimlane?.shows?.firstOrNull() is SettingsContent) {
                GONE
            } else {
                INVISIBLE
            }
        } else {
            // Rows without a SwimlaneType, or whose first show is BottomButtons, always drop the
            // title whatever isShow says.
            mTitle?.visibility = GONE
        }
    }

    /**
     * Maps the focused tile to a banner state. Inside run, category is the focus parameter and
     * this.category is the focused show's own category, and each return leaves the whole function
     * when that data is missing.
     */
    private fun onCategoryBannerItemFocused(index: Int, category: ContentTypes?) {
        // Stops a running fade-in first so its completion callback cannot show the image or
        // gradient over the newly focused item.
        fadeInAnimation?.cancel()
        swimlane?.shows?.get(index)?.run {
            if (category is StartSeeMore) {
                changeCategoryBannerState(CategoryBannerState.StartSeeMore(this.category ?: return))
            } else if (category is EndSeeMoreCell) {
                changeCategoryBannerState(CategoryBannerState.EndSeeMore(this.category ?: return))
            } else {
                changeCategoryBannerState(CategoryBannerState.Content(this.content ?: return))
            }
        }
    }

    /**
     * Shows the focused content's large landscape image, title, synopsis, the category gradient
     * and logo, and starts its trailer when it has one.
     */
    private fun setCategoryBannerContentUI(content: YTVContent) {
        ivBannerImageContent?.visibility = VISIBLE
        ivBannerImageContent?.alpha = 1f
        ivBannerGradient?.visibility = VISIBLE
        // The category background is only made INVISIBLE, so it keeps its layout space while the
        // content image is shown.
        ivBannerBackground?.visibility = INVISIBLE
        ivBannerGradient?.loadImage(
            MediaManager.getImageUrl(MediaManager.ImageType.GRADIENT, swimlane?.category?.media)
        )
        setCategoryBannerTitleText(content.title)
        tvBannerSynopsis?.text = content.synopsis
        ivBannerImageContent?.loadImage(
            MediaManager.getImageUrl(MediaManager.ImageType.LANDSCAPE_LARGE, content.media)
        )
        MediaManager.getImageUrl(MediaManager.ImageType.LOGO, swimlane?.category?.media)?.let {
            ivLogo?.loadImage(it)
            ivLogo?.visibility = VISIBLE
        }

        // When trailerContentID is null no trailer starts, and the banner keeps the still image.
        content.trailerContentID?.let {
            playerCell?.startPlayer(it)
        }
    }

    /**
     * Shows the category's own background, name and synopsis and clears the content image and
     * gradient so an earlier item's images do not reappear on a later fade.
     */
    private fun setCategoryBannerStartSeeMoreUI(category: YTVCategoryResponse) {
        ivLogo?.visibility = GONE
        ivBannerImageContent?.visibility = GONE
        ivBannerGradient?.visibility = GONE
        ivBannerBackground?.visibility = VISIBLE
        ivBannerGradient?.setImageDrawable(null)
        ivBannerImageContent?.setImageDrawable(null)
        setCategoryBannerTitleText(category.name)
        tvBannerSynopsis?.text = category.synopsis
        ivBannerBackground?.loadImage(
            MediaManager.getImageUrl(MediaManager.ImageType.BACKGROUND, category.media)
        )
        // Starts the category trailer only when the category has one and the player already
        // exists.
        category.trailer?.trailerContentId?.let {
            playerCell?.startPlayer(it)
        }
    }

    /**
     * Shows the see-more background chosen by audience; kids get no configured URL, and the SeeAll
     * drawable is passed as the loader's error image.
     */
    private fun setCategoryBannerEndSeeMoreUI(category: YTVCategoryResponse) {
        val seeMoreImageUrl = when (YTVContentManager.getInstance().audienceState) {
            AudienceState.kids -> null
            AudienceState.tweens -> ConfigurationManager.getInstance().tweensSeeMoreImageUrl
            AudienceState.adults -> ConfigurationManager.getInstance().adultSeeMoreImageUrl
        }

        ivBannerImageContent?.visibility = GONE
        ivBannerGradient?.visibility = GONE
        ivBannerBackground?.visibility = VISIBLE
        ivBannerBackground?.loadImageWithHandelError(seeMoreImageUrl ?: "", PreviewViewType.SeeAll.imageDrawableId)
        setCategoryBannerTitleText(category.name)
        tvBannerSynopsis?.text = category.synopsis
    }

    /**
     * When the trailer starts, the still image fades out over 300 ms; only after the fade is it
     * set to GONE and the gradient reloaded and shown over the video.
     */
    private fun setCategoryBannerPLayingTrailerUI() {
        ivBannerImageContent?.fadeOut(300, callback = {
            ivBannerImageContent?.visibility = GONE
            ivBannerGradient?.loadImage(
                MediaManager.getImageUrl(MediaManager.ImageType.GRADIENT, swimlane?.category?.media)
            )
            ivBannerGradient?.visibility = VISIBLE
        })
    }

    /**
     * Kept so that focusing another banner item can cancel a fade-in that is still running.
     */
    private var fadeInAnimation: ObjectAnimator? = null
    /**
     * Fades the still image back in over 300 ms when the trailer stops; the callback shows the
     * gradient and image only if they still hold a drawable, so views cleared by the
     * start-see-more state stay hidden.
     */
    private fun setCategoryBannerStopPLayingTrailerUI() {
        fadeInAnimation = ivBannerImageContent?.fadeIn(300, callback = {
            if (ivBannerGradient?.drawable != null) ivBannerGradient?.visibility = VISIBLE
            if (ivBannerImageContent?.drawable != null) ivBannerImageContent?.visibility = VISIBLE
        })
    }

    /**
     * Records the new state before updating the UI; this is the only writer of
     * categoryBannerState.
     */
    private fun changeCategoryBannerState(state: CategoryBannerState) {
        categoryBannerState = state
        when (state) {
            CategoryBannerState.Playing -> setCategoryBannerPLayingTrailerUI()
            CategoryBannerState.StopPlaying -> setCategoryBannerStopPLayingTrailerUI()
            is CategoryBannerState.Content -> setCategoryBannerContentUI(state.data)
            is CategoryBannerState.StartSeeMore -> setCategoryBannerStartSeeMoreUI(state.data)
            is CategoryBannerState.EndSeeMore -> setCategoryBannerEndSeeMoreUI(state.data)
            CategoryBannerState.Undefined -> Unit
        }
    }
    // ---------------

    private fun shouldHideTitle(index: Int): Boolean {
        return when (YTVContentManager.getInstance().audienceState) {
            AudienceState.kids -> {
                index > 1 && mTitle?.text.isNullOrEmpty()
            }

            AudienceState.tweens -> {
                mTitle?.text.isNullOrEmpty()
            }

            AudienceState.adults -> return false
        }
    }

    val rowRecyclerView: RowRecyclerView?
        get() = mRowRecyclerView

    /**
     * The type of the first shown item, or null when the list is null.
     */
    fun getFirstItemContentType(): Int? {
        return contentTypeList?.first()?.getType()
    }

    override fun onViewGotFocused() {

    }

    /**
     * Only applies alpha when the refresh feature is on; otherwise focus leaves the row's alpha
     * unchanged.
     */
    fun onGetFocused() {
        SwimlaneWrapperFragment.doIfRefreshEnable { alpha = FOCUSED_ALPHA }
    }

    fun onLoseFocus() {
        SwimlaneWrapperFragment.doIfRefreshEnable { alpha = unFocusedAlpha }
    }

    /**
     * Applies the NORMAL-row background: profile-placeholder categories get the overlay image, and
     * each banner type then picks its own gradient, image, height or overlay.
     */
    private fun addBackgroundColor() {
        if (swimlane?.category?.externalFlags?.contains("placeholder_profiles") == true) {
            setSwimlaneOverlayImage()
        }
        val bannerType = if (swimlane?.category != null) {
            swimlane?.category!!.getBannerType()
        } else null
        when (bannerType) {
            BannersType.SEGMENT_BANNER -> {
                // Hebrew profiles get the plain gradient and English or Russian the ltr version;
                // other languages get no gradient.
                when (ProfileLanguageManager.getInstance().currentProfileLanguage) {
                    ProfileLanguageTypes.HEBREW -> setRecyclerViewBackgroundImageColor(
                        R.drawable.full_width_swimlane_gradient
                    )

                    ProfileLanguageTypes.ENGLISH, ProfileLanguageTypes.RUSSIAN -> setRecyclerViewBackgroundImageColor(
                        R.drawable.full_width_swimlane_gradient_ltr
                    )
                }
                // Keeps the left, right and bottom padding and sets only the top padding to 0, so
                // the tiles sit at the top of the gradient.
                mRowRecyclerView?.setPadding(
                    mRowRecyclerView?.paddingLeft ?: 0, 0,
                    mRowRecyclerView?.paddingRight ?: 0, mRowRecyclerView?.paddingBottom ?: 0
                )
            }

            BannersType.PROMOTION_BANNER -> {
                // Uses the first show's banner image as the row background, forces right-to-left
                // layout, and fixes the list height to the promotion-banner dimension; nothing
                // happens when the first show has no content.
                swimlane?.shows?.firstOrNull()?.content?.let { content ->
                    setRecyclerViewBackgroundImageColor(MediaManager.getImageUrl(MediaManager.ImageType.BANNER, content.media) ?: "")
                    setLayoutDirection(View.LAYOUT_DIRECTION_RTL)
                    YTVApp.appContext?.resources?.let { setRowRecyclerViewHeight(it.getDimension(com.zenbezo.yestvsdk.R.dimen.promotion_banner_height).toInt()) }
                }
            }

            // For CATEGORY_BANNER the URL background ends up in ivBannerBackground, not behind the
            // list.
            BannersType.CATEGORY_BANNER,
            BannersType.SEE_ALL_BANNER -> setSwimlaneOverlayImage()

            BannersType.KIDS_CONTENT_BANNER -> Unit
            BannersType.KIDS_CATEGORY_BANNER -> Unit
            null -> Unit
        }
    }

    /**
     * Runs only for typed swimlanes with shows that ask for a background or side image. Sources
     * are tried in order: category background URL, the tweens pattern for kids TVOD rows, then the
     * type's hex color.
     */
    private fun setSwimlaneOverlayImage() {
        if (swimlane?.type == null ||
            swimlane?.type?.hasBackgroundImage != true &&
            swimlane?.type?.hasSideImage != true) return

        swimlane?.let {
            if (it.shows.isNullOrEmpty()) return

            val bgUrl = MediaManager.getImageUrl(MediaManager.ImageType.BACKGROUND, swimlane?.category?.media)
            when {
                bgUrl != null -> setRecyclerViewBackgroundImageColor(bgUrl)
                (swimlane?.type?.ytvSpecialSwimlaneType?.specialSwimlaneEnumType == YTVSpecialSwimlaneType.TVOD &&
                    YTVContentManager.getInstance().isKids) -> setRecyclerViewBackgroundImageColor(R.drawable.category_pattern_tweens)
                swimlane?.type?.hexColor != null -> {
                    // The color must split on '-' into more than three parts, and the first three
                    // become red, green and blue; for example "10-20-30-255" gives rgb(10, 20,
                    // 30). Parts that are not numbers make toInt throw.
                    val color = swimlane?.type?.hexColor?.split('-')
                    color?.let {
                        if (color.size > 3) {
                            setRecyclerViewBackgroundColor(
                                Color.rgb(
                                    color[0].toInt(), color[1].toInt(),
                                    color[2].toInt()
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    override fun startCountDownItemForFocus(arguments: IntArray, item: YTVContent) {
        mRowAdapterCallbackListener?.startCountDownItemForFocus(arguments, item)
    }

    override fun startCountDownCategoryForFocus(
        arguments: IntArray,
        category: YTVCategoryResponse
    ) {
        mRowAdapterCallbackListener?.startCountDownCategoryForFocus(arguments, category)
    }

    /**
     * Smooth scroll back to the first adapter position.
     */
    override fun scrollToFirstItem() {
        mRowRecyclerView?.smoothScrollToPosition(0)
    }

    override fun smoothScrollToRow(ytvContent: YTVContent?) { }

    override fun moveOutOfGrid(index: Int) { }

    /**
     * Forwards the grid layout manager's next focus target so the host can move focus out of the
     * grid.
     */
    override fun moveInGrid(index: Int, nextFocus : View) {
        mRowAdapterCallbackListener?.moveInGrid(index, nextFocus)
    }

    override fun goToViewSwitcher() {
        mRowAdapterCallbackListener?.goToViewSwitcher()
    }

    override fun itemPageExpandEpisodeFocused(ytvContent: YTVContent?) {
        mRowAdapterCallbackListener?.itemPageExpandEpisodeFocused(ytvContent)
    }

    override fun onCollectionClicked() {
        mRowAdapterCallbackListener?.onCollectionClicked()
    }

    override fun updateTopBarTitleFromInternalAdapter(topBarTitle: String) {
        mRowAdapterCallbackListener?.updateTopBarTitleFromInternalAdapter(topBarTitle)
    }

    /**
     * Stops the category trailer on any click, then forwards the click. For a kids show it sends
     * the last played episode instead of the show, and the action may first change to a purchase
     * action.
     */
    override fun onItemClick(index : Int, action : GoToAction, content : ContentTypes, view : View?) {
        val bannerType = if (swimlane?.category != null) {
            swimlane?.category!!.getBannerType()
        } else null
        if (bannerType == BannersType.CATEGORY_BANNER) {
            playerCell?.stopTrailer()
        }
        // A non-null result means the click was redirected to an episode; the return prevents the
        // original content from also being forwarded.
        getContentTypeForKidsShow(content, action)?.let { contentType ->
            getClickAction(contentType, action) {
                mRowAdapterCallbackListener?.onItemClick(index, it, contentType, view)
            }
            return
        }

        getClickAction(content, action) {
            mRowAdapterCallbackListener?.onItemClick(index, it, content, view)
        }
    }

    /**
     * Redirects only when all four hold: the content is a show, a last-played episode id exists,
     * the action is GoToPlayer, and the profile is kids. Returns null when the show or episode is
     * not found in the cached shows.
     */
    private fun getContentTypeForKidsShow(
        content: ContentTypes,
        action: GoToAction
    ): ContentTypes? {
        if (content.content?.contentType != YTVContentType.show ||
            YTVContentManager.getInstance().lastPlayedEpisodeId == null ||
            action != GoToAction.GoToPlayer ||
            YTVContentManager.getInstance().isKids.not()
        ) {
            return null
        }

        return YTVContentManager.getInstance().shows?.get(content.content?.showId ?: "")
            ?.allEpisodes
            ?.find { it.id == YTVContentManager.getInstance().lastPlayedEpisodeId }
            ?.let { SeriesSingleContent(it) }
    }

    /**
     * Only player actions on content other than channels and categories look up the full content;
     * a TVOD purchase needed gives GoToPurchaseTVOD, an unentitled SVOD gives GoToPurchaseSVOD,
     * and otherwise the original action is kept. The callback may run later, after the lookup
     * finishes.
     */
    private fun getClickAction(content : ContentTypes, action : GoToAction, function: (GoToAction) -> Unit) {
        if (action == GoToAction.GoToPlayer &&
            content.content?.contentType != YTVContentType.channel &&
            content.content?.contentType != YTVContentType.category) {
            content.content?.getFullContent(
                observer = { full ->
                    function(
                        when {
                            full.isPurchaseTVOD() -> GoToAction.GoToPurchaseTVOD
                            full.isPurchaseSVOD() && ! full.isEntitled -> {
                                GoToAction.GoToPurchaseSVOD
                            }
                            else -> action
                        }
                    )
                },
                failObserver = { function(action) }
            ) ?: function(action)
        } else {
            function(action)
        }
    }

    /**
     * Chooses masking data by banner type: promotion and segment banners compute it from the list,
     * a category banner stops its trailer and keeps the adapter's data, and every other type
     * passes the adapter's data through. The quick-action bias is added before forwarding.
     */
    override fun onItemLongClick(
        index: Int,
        action: GoToAction,
        content: ContentTypes,
        view: View?,
        data: MaskingData?
    ) {
        val bannerType = if (swimlane?.category != null) {
            swimlane?.category!!.getBannerType()
        } else null

        val maskingData = when (bannerType) {
            BannersType.PROMOTION_BANNER -> {
                mRowRecyclerView?.getMaskingData()
            }

            BannersType.CATEGORY_BANNER -> {
                playerCell?.stopTrailer()
                data
            }

            BannersType.SEGMENT_BANNER -> {
                mRowRecyclerView?.getMaskingData()
            }

            else -> {
                data
            }
        }

        mRowAdapterCallbackListener?.onItemLongClick(index, action, content, view, getMagicButtonBias(), maskingData)
    }

    override fun startCountDownChannelForFocus(arguments: IntArray, item: YTVChannel) {
        mRowAdapterCallbackListener?.startCountDownChannelItemForFocus(arguments, item)
    }

    /**
     * Converts the adapter index into the actual item position, falling back to 0 without an
     * adapter, so the banner and the host both get the converted position.
     */
    override fun onItemFocus(index: Int, v : View, content : ContentTypes?) {
        val position = adapter?.getActualPosition(index) ?: 0
        val bannerType = if (swimlane?.category != null) {
            swimlane?.category!!.getBannerType()
        } else null
        if (bannerType == BannersType.CATEGORY_BANNER) {
            onCategoryBannerItemFocused(position, content)
        }
        mRowAdapterCallbackListener?.onItemFocusInRow(position, v, content, swimlane)
    }

    /**
     * Leaving a tile in a category-banner row always stops the trailer, which then leads to
     * onStopPlaying.
     */
    override fun onItemLostFocus() {
        val bannerType = if (swimlane?.category != null) {
            swimlane?.category!!.getBannerType()
        } else null
        if (bannerType == BannersType.CATEGORY_BANNER) {
            playerCell?.stopTrailer()
        }
    }

    override fun onSortChanged(sortingType: SortingType?) {
    }

    override fun panelItemClicked(position: Int, item: ContentTypes?) { }

    override fun onPurchaseClicked(ytvContent: YTVContent?, callback: (purchased: Boolean) -> Unit) {
        mRowAdapterCallbackListener?.onPurchaseClicked(ytvContent, callback)
    }

    override fun onItemPageButtonLongClick() {
        mRowAdapterCallbackListener?.onItemPageButtonLongClick()
    }

    override fun onKidsSVODPurchaseClicked(ytvContent: YTVContent?) { }

    override fun onPurchaseError(error: Throwable?) { }

    override fun onItemLongClicked() {  }

    /**
     * The bias depends only on this row's swimlane, not on which tile was long-clicked.
     */
    private fun getMagicButtonBias(): Float? {
        return QuickActionBiasCalculator.calculateSwimlaneCellBias(swimlane)
    }

    /**
     * Called through PlayerStatusListener when the trailer starts, which fades the still banner
     * image out.
     */
    override fun onStartPlaying() {
        changeCategoryBannerState(CategoryBannerState.Playing)
    }

    /**
     * Only a player still in the PLAYING state switches the banner back to its still image, so a
     * stop report from any other state leaves the banner unchanged.
     */
    override fun onStopPlaying() {
        if (player?.playerStateType == PlayerStateType.PLAYING) {
            changeCategoryBannerState(CategoryBannerState.StopPlaying)
        }
    }

    /**
     * Going to the background is handled the same as a stop report.
     */
    override fun onGoToBackground() {
        onStopPlaying()
    }
}
