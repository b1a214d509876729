/*
 * Binds and styles the leading "see more" cell of a swimlane row. `onBind` records the cell type
 * and a derived size class in two `lateinit` fields, then hands off to one setup routine per type.
 * The focus-change lambda reads those same fields later, so `onBind` must run before any focus
 * change. Construction does the binding-independent work: elevation, arrow rotation, the non-adult
 * styling and click forwarding to the owning adapter. Sizes come from dimension resources and are
 * resolved to pixels at bind time.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.experience_manager.managers.StartSeeMoreType
import com.zenbezo.yestv.interfces.OnViewHolderFocusChangeListener
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.ui.fragments.quick_actions.MaskingData
import com.zenbezo.yestv.ui.fragments.quick_actions.QuickActionMaskable
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperFragment
import com.zenbezo.yestv.utils.extensions.changeDimensions
import com.zenbezo.yestv.utils.extensions.getMaskingData
import com.zenbezo.yestv.utils.extensions.getPreviewLabel
import com.zenbezo.yestv.utils.extensions.getSeeAllImage
import com.zenbezo.yestv.utils.extensions.getSwimlaneContentRowCount
import com.zenbezo.yestv.utils.extensions.loadImage
import com.zenbezo.yestv.utils.extensions.setAllParentsClip
import com.zenbezo.yestv.utils.extensions.setBackgroundColorByAudienceState
import com.zenbezo.yestv.utils.extensions.setCellDimensions
import com.zenbezo.yestv.views.YTVSeparatorTextView
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.experience_manager.network.CellSpecialCases
import com.zenbezo.yestvsdk.experience_manager.network.SwimlaneConfigNameEnum
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse

class StartSeeMoreViewHolder(itemView: View, val internalSwimlaneAdapter: InternalSwimlaneAdapter) : RecyclerView.ViewHolder(itemView) , QuickActionMaskable, OnViewHolderFocusChangeListener {

    /**
     * Assigned only in `onBind`; if focus changes before the first bind, reading it throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var seeMoreType: StartSeeMoreType
    /**
     * Computed on every bind, whatever the cell type, but only the standard-swimlane layout and
     * its focus handling read it.
     */
    private lateinit var standardSeeMoreType: StandardSeeMoreType

    private val scaleCardView: CardView = itemView.findViewById(R.id.scale_card_view)
    private val viewsContainer: ConstraintLayout = itemView.findViewById(R.id.cell_views_container)
    private val clCellContainer: ConstraintLayout = itemView.findViewById(R.id.cl_cell_container)
    private val tvSeeMoreTitleA: YTVTextView = itemView.findViewById(R.id.tv_see_more_title_a)
    private val tvSeeMoreTitleB: YTVTextView = itemView.findViewById(R.id.tv_see_more_title_b)
    private val tvSeeMoreTitleC: YTVTextView = itemView.findViewById(R.id.tv_see_more_title_c)
    private val ivArrow: ImageView = itemView.findViewById(R.id.iv_arrow)
    private val ivLogo: ImageView = itemView.findViewById(R.id.iv_logo)
    private val ivArrowAll: ImageView = itemView.findViewById(R.id.iv_arrow_b)
    private val ivBackground: ImageView = itemView.findViewById(R.id.iv_background)
    /**
     * Nullable because the inflated layout may lack these views; both are used only through safe
     * calls.
     */
    private val root: ConstraintLayout? = itemView.findViewById(R.id.cl_root)
    private val ivSelector: ImageView? = itemView.findViewById(R.id.iv_selector)
    private val tags: YTVSeparatorTextView = itemView.findViewById(R.id.tags)
    private val seeAllTextContainer: LinearLayout = itemView.findViewById(R.id.see_all_text_container)

    /**
     * The getter builds a new lambda on each access. Channels cells switch text colour and arrow
     * drawable with focus, and standard cells toggle the "see all" text container. Every other
     * type ignores focus.
     */
    override val onViewHolderFocusChange: (view: View, hasFocus: Boolean) -> Unit
        get() = { _, hasFocus ->

            when (seeMoreType) {
                StartSeeMoreType.CHANNELS -> {

                    val seeAllTextColorId : Int
                    val arrowDrawableId : Int

                    if (hasFocus){
                        seeAllTextColorId = R.color.white
                        arrowDrawableId = R.drawable.ic_see_more_arrow_white
                    } else {
                        seeAllTextColorId = R.color.white_35
                        arrowDrawableId = R.drawable.ic_see_more_arrow
                    }

                    // If the app context is null, the colour lookup is skipped and the title keeps
                    // its previous colour, while the arrow below still changes.
                    YTVApp.appContext?.resources?.getColor(seeAllTextColorId, null)?.let {
                        tvSeeMoreTitleB.setTextColor(it)
                    }
                    ivArrow.setImageResource(arrowDrawableId)
                }
                StartSeeMoreType.STANDARD_SWIMLANE -> {

                    if (hasFocus) {
                        // The container appears only for a BIG cell that shows text instead of a
                        // logo. A SMALL cell, or one with a logo, stays unchanged on focus.
                        if (standardSeeMoreType == StandardSeeMoreType.BIG && ivLogo.visibility == View.GONE) {
                            seeAllTextContainer.visibility = View.VISIBLE
                        }
                    } else {
                        // Losing focus hides the container for any standard cell, BIG or SMALL.
                        seeAllTextContainer.visibility = View.GONE
                    }
                }
                else -> {}
            }
        }

    init {
        // One unit above the card's elevation, so the content container draws over the card rather
        // than beneath it.
        viewsContainer.elevation = scaleCardView.elevation + 1
        // The rotation comes from the current profile language and is set once here for both
        // arrows.
        ivArrow.rotation = ProfileLanguageManager.instance.currentProfileLanguage.rotationTransformation
        ivArrowAll.rotation = ProfileLanguageManager.instance.currentProfileLanguage.rotationTransformation

        // For any non-adult audience, parent clipping is turned off so the cell can draw outside
        // its bounds. The card also gets a 20 px corner radius and a selector background.
        if (!YTVContentManager.instance.isAdults()) {
            scaleCardView.setAllParentsClip(false)
            scaleCardView.radius = 20F
            root?.setBackgroundResource(R.drawable.tween_kids_item_selector)

        }

        itemView.setOnClickListener {
            // Passes this holder along with the clicked view, so the adapter can tell which cell
            // was clicked.
            internalSwimlaneAdapter?.onClick(it, this)
        }
    }

    fun onBind(category: YTVCategoryResponse, type: StartSeeMoreType){
        seeMoreType = type
        standardSeeMoreType = getStandardSeeMoreType(category)

        // Types with no branch here leave every view as the previous binding left it, which
        // matters because holders are recycled.
        when (type) {
            StartSeeMoreType.CHANNELS -> setStartSeeMoreChannels(category)
            StartSeeMoreType.CU_CHANNELS -> setStartSeeMoreCUChannels(category)
            StartSeeMoreType.STANDARD_SWIMLANE -> setStartSeeMoreStandardSwimlane(category)
            else -> {}
        }
    }

    private fun setStartSeeMoreStandardSwimlane(response: YTVCategoryResponse) {

        // A logo URL switches the cell to logo-only mode. Without one, the run block shows the
        // category name (A) and the "all" label (C).
        MediaManager.getImageUrl(MediaManager.ImageType.LOGO, response.media)?.let{
            ivLogo.loadImage(it)
            ivLogo.visibility = View.VISIBLE
            tvSeeMoreTitleA.visibility = View.GONE
            tvSeeMoreTitleB.visibility = View.GONE
            tvSeeMoreTitleC.visibility = View.GONE
        }?: run{
            tvSeeMoreTitleA.text = response.name
            tvSeeMoreTitleA.visibility = View.VISIBLE
            tvSeeMoreTitleC.text = StringProvider.getInstance()?.getString("kTitleCellAllButtonWithoutArrow")
            tvSeeMoreTitleC.visibility = View.VISIBLE
            ivLogo.visibility = View.GONE
        }

        // Title B and the arrow are hidden in both modes.
        tvSeeMoreTitleB.visibility = View.GONE
        ivArrow.visibility = View.GONE

        ivBackground.loadImage(response.media?.let { it.getSeeAllImage() }?.url)
        val previewLabel = response.getPreviewLabel(YTVSeparatorTextView.TagParentViewType.CELL,  false)

        // Posted so it runs after layout, when viewsContainer.width has a measured value; before
        // layout the width can still be 0. The tags are shown here when there is a label and hidden otherwise.
        tags.post {
            if (previewLabel.isNotEmpty()) {
                tags.visibility = View.VISIBLE
                tags.showTags(previewLabel, YTVSeparatorTextView.TagParentViewType.CELL, viewsContainer.width)
            } else {
                tags.visibility = View.GONE
            }
        }

        // These hold resource IDs, not pixel sizes; each branch of the `when` must assign all
        // four.
        val cardHeight: Int
        val cardWidth: Int
        val textSize: Int
        val logoVerticalMargins : Int

        when (standardSeeMoreType) {
            StandardSeeMoreType.BIG -> {

                cardWidth = com.zenbezo.yestvsdk.R.dimen.standard_swimlane_start_see_more_width_big
                cardHeight = com.zenbezo.yestvsdk.R.dimen.standard_swimlane_start_see_more_height_big
                textSize = R.dimen.category_cell_text_big
                logoVerticalMargins = R.dimen.start_see_all_logo_big_vertical_margins
            }
            StandardSeeMoreType.SMALL -> {
                logoVerticalMargins = R.dimen.start_see_all_logo_small_vertical_margins
                cardWidth = com.zenbezo.yestvsdk.R.dimen.standard_swimlane_start_see_more_width_small
                cardHeight = com.zenbezo.yestvsdk.R.dimen.standard_swimlane_start_see_more_height_small
                // This reads the preview label directly, since the block posted above has not
                // run yet.
                textSize = if (previewLabel.isNotEmpty()){
                    R.dimen.category_cell_text_extra_small
                }else{
                    R.dimen.category_cell_text_small
                }
            }
        }

        // `getDimension` returns pixels as a float, which is truncated here. A null app context
        // gives 0, which collapses the cell.
        val cardHeightInt = YTVApp.appContext?.resources?.getDimension(cardHeight)?.toInt() ?: 0
        val cardWidthInt = YTVApp.appContext?.resources?.getDimension(cardWidth)?.toInt() ?: 0

        // With the refresh feature on, the border width is added to both sides. For example, a
        // 200×300 px card with a 4 px border gives a 204×304 px container.
        val borderMargins = if (SwimlaneWrapperFragment.isRefreshFeatureEnabled())
            itemView.context.resources.getDimension(R.dimen.cell_border_width).toInt()
        else 0

        clCellContainer.changeDimensions(cardWidthInt + borderMargins, cardHeightInt + borderMargins)
        tvSeeMoreTitleA.setTextSize(TypedValue.COMPLEX_UNIT_PX , itemView.context.resources.getDimension(textSize))
        // Only the top and bottom margins are set; left and right are forced to 0. If the logo's
        // params are not margin params, nothing changes.
        changeLogoVerticalMargins(itemView.context.resources.getDimension(logoVerticalMargins).toInt())
    }

    private fun changeLogoVerticalMargins(margins :Int){
        val params = ivLogo.layoutParams as? ViewGroup.MarginLayoutParams
        params?.setMargins(0 , margins, 0 , margins)
    }

    /**
     * More than one content row always means BIG. Otherwise the config name decides: a one-row
     * 16:9 lane is SMALL, while the same lane with two rows is BIG. Circle and 2:3 configs are
     * BIG, and any other or missing config is SMALL.
     */
    private fun getStandardSeeMoreType(response: YTVCategoryResponse): StandardSeeMoreType{

        if (response.getSwimlaneContentRowCount() > 1) return StandardSeeMoreType.BIG

        return when (response.mContentDisplayInfo.swimlaneConfigName) {
            SwimlaneConfigNameEnum.SWIMLANE_16_9 -> StandardSeeMoreType.SMALL
            SwimlaneConfigNameEnum.SWIMLANE_2_3,
            SwimlaneConfigNameEnum.HERO_2_3 -> StandardSeeMoreType.BIG
            SwimlaneConfigNameEnum.HERO_CIRCLES,
            SwimlaneConfigNameEnum.SMALL_CIRCLES,
            SwimlaneConfigNameEnum.SWIMLANE_CIRCLES -> StandardSeeMoreType.BIG
            else -> StandardSeeMoreType.SMALL
        }
    }


    /**
     * Channel cells take their size from the swimlane config via `setCellDimensions`. Only title B
     * is used, filled with the display-info "see all" title.
     */
    private fun setStartSeeMoreChannels(response: YTVCategoryResponse) {

        setCellDimensions(response)

        // The three colour arguments select the card background according to the current audience
        // state.
        scaleCardView.setBackgroundColorByAudienceState(R.color.white, R.color.grey_black, R.color.grey_black)

        tvSeeMoreTitleB.text = response.mDisplayInfo?.seeAllTitle
        tvSeeMoreTitleA.visibility = View.GONE

        YTVApp.appContext?.resources?.getDimension(R.dimen.see_more_channels_text_size)?.let {
            tvSeeMoreTitleB.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
        }
    }

    private fun setStartSeeMoreCUChannels(
        response: YTVCategoryResponse
    ) {

        // Unlike the channels layout, both titles are filled: A takes the "see all" title, or the
        // category name when that is null, and B takes a fixed localized string.
        setCellDimensions(response)

        ivBackground.setBackgroundResource(R.drawable.cu_background)
        tvSeeMoreTitleA.text = response.mDisplayInfo?.seeAllTitle ?: response.name
        tvSeeMoreTitleB.text = StringProvider.getInstance()?.getString("kSeeMoreCellButtonWithoutArrow")

        YTVApp.appContext?.resources?.getDimension(R.dimen.see_more_cu_text_size)?.let {
            tvSeeMoreTitleB.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
        }

        // Repeats the rotation set in `init`, using the profile language current at bind time.
        ivArrow.rotation = ProfileLanguageManager.instance.currentProfileLanguage.rotationTransformation
    }

    /**
     * Kids audiences size the selector view; tweens and adults size the cell container. A missing
     * config name falls back to 16:9.
     */
    private fun setCellDimensions(response: YTVCategoryResponse, cases: CellSpecialCases? = null) {

        val isRadio = response.channels?.firstOrNull()?.isRadio()

        val viewToSetDimension: View? = when (YTVContentManager.instance.audienceState) {
            AudienceState.kids -> ivSelector
            AudienceState.tweens,
            AudienceState.adults -> clCellContainer
        }

        viewToSetDimension?.let {
            // An explicit `cases` value wins. Otherwise RADIO is used when the first channel is a
            // radio, and null when it is not or there are no channels. Both callers here omit
            // `cases`.
            it.setCellDimensions(response.mContentDisplayInfo.swimlaneConfigName ?: SwimlaneConfigNameEnum.SWIMLANE_16_9, if (cases == null) {if (isRadio == true) CellSpecialCases.RADIO else null} else cases)
        }
    }

    /**
     * The quick-action mask is taken from the scaling card, not from the whole item view.
     */
    override fun getQuickActionMaskData(): MaskingData = scaleCardView.getMaskingData()

    /**
     * Size class for standard-swimlane cells; it picks the dimension set and gates the focus-time
     * "see all" text.
     */
    private enum class StandardSeeMoreType{
        BIG,
        SMALL
    }

}
