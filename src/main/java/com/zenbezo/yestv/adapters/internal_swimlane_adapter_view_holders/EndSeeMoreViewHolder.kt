/*
 * Binds and styles the trailing "see more" cell of a swimlane row. The constructor looks up its
 * child views once. It then picks the image background, selector drawable, corner radius, icon and
 * unfocused text color from the audience state at that moment. Clicks and long clicks go to the
 * owning adapter together with this holder. onBind sets the title and sizes the cell from the
 * bound category. The holder also gives quick actions a masking rectangle, and gives a focus
 * callback that swaps the title color and arrow icon.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.interfces.OnViewHolderFocusChangeListener
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.EndSeeMoreCell
import com.zenbezo.yestv.ui.fragments.quick_actions.MaskingData
import com.zenbezo.yestv.ui.fragments.quick_actions.QuickActionMaskable
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperFragment
import com.zenbezo.yestv.utils.extensions.getMaskingData
import com.zenbezo.yestv.utils.extensions.getSwimlaneContentRowCount
import com.zenbezo.yestv.utils.extensions.setAllParentsClip
import com.zenbezo.yestv.utils.extensions.setCellDimensions
import com.zenbezo.yestv.views.CircularImageView
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.experience_manager.network.CellSpecialCases
import com.zenbezo.yestvsdk.experience_manager.network.SwimlaneConfigNameEnum
import com.zenbezo.yestvsdk.managers.StringProvider

class EndSeeMoreViewHolder(itemView: View, val internalSwimlaneAdapter: InternalSwimlaneAdapter) :
    RecyclerView.ViewHolder(itemView),
    QuickActionMaskable,
    OnViewHolderFocusChangeListener {

    private var headerTitle: YTVTextView? = null
    /**
     * Holds a color value returned by getColor, not a resource id. It stays null for kids, for any
     * state other than adults or tweens, and whenever the app context is null.
     */
    var noFocusResource: Int? = null
    private var image: CircularImageView? = null
    private var icon: ImageView? = null

    private var cellContainer: ConstraintLayout? = null
    private var scaleCardView: CardView? = null
    private var viewsContainer: ConstraintLayout? = null
    private var root: ConstraintLayout? = null
    private var ivSelector: ImageView? = null

    init {
        image = itemView.findViewById(R.id.itemImageView)
        headerTitle = itemView.findViewById(R.id.itemTextViewId)
        icon = itemView.findViewById(R.id.iv_icon)
        cellContainer = itemView.findViewById(R.id.cl_cell_container)
        scaleCardView = itemView.findViewById(R.id.scale_card_view)
        viewsContainer = itemView.findViewById(R.id.cell_views_container)
        root = itemView.findViewById(R.id.cl_root)
        ivSelector = itemView.findViewById(R.id.iv_selector)

        // Rotates the arrow icon by the rotation value of the current profile language.
        icon?.rotation =
            ProfileLanguageManager.getInstance().currentProfileLanguage.rotationTransformation

        // The audience state is read only here, so a recycled holder keeps this styling even if
        // the state changes later.
        when (YTVContentManager.getInstance().audienceState) {
            AudienceState.adults -> {
                YTVApp.appContext?.let { appContext ->
                    image?.setBackgroundColor(
                        appContext.resources.getColor(
                            R.color.default_background,
                            null
                        )
                    )
                    noFocusResource =
                        appContext.resources.getColor(R.color.white_50, null)
                }
                root?.setBackgroundResource(R.drawable.item_selector)
            }

            AudienceState.kids -> {
                YTVApp.appContext?.let { appContext ->
                    image?.setBackgroundColor(appContext.resources.getColor(R.color.kids_see_more_bg, null))
                    // The kids title is hidden here, and onBind also skips setting its text.
                    headerTitle?.visibility = View.GONE
                }
                ivSelector?.setBackgroundResource(R.drawable.tween_kids_item_selector)
                // The kids plus icon is never replaced on focus, because the focus callback does
                // nothing in kids mode.
                icon?.setImageResource(R.drawable.ic_plus)
                scaleCardView?.setAllParentsClip(false)
                scaleCardView?.radius = 20F
            }

            AudienceState.tweens -> {
                YTVApp.appContext?.let { appContext ->
                    image?.setBackgroundColor(
                        appContext.resources.getColor(
                            R.color.tweens_see_more_bg,
                            null
                        )
                    )
                    noFocusResource =
                        appContext.resources.getColor(R.color.tweens_see_more_no_focus_bg, null)
                }
                root?.setBackgroundResource(R.drawable.tween_kids_item_selector)
                scaleCardView?.setAllParentsClip(false)
                scaleCardView?.radius = 20F
            }

            else -> {}
        }

        // Both listeners pass this holder so the adapter can tell which cell was clicked or
        // long-clicked.
        itemView.setOnClickListener { view -> internalSwimlaneAdapter.onClick(view, this) }
        itemView.setOnLongClickListener { internalSwimlaneAdapter.onLongClick(this) }
    }

    fun onBind(cell: EndSeeMoreCell?) {
        // The text is set only outside kids mode. A null cell or null title falls back to the
        // localized "see more" string.
        headerTitle?.let { tv ->
            if (!YTVContentManager.getInstance().isKids)
                tv.text =
                    if (cell?.title != null) "${cell.title}"
                    else StringProvider.getInstance().getString("kSeeMoreCellButtonWithoutArrow")
        }

        // The swimlane config falls back to SWIMLANE_16_9 when the category or its display info is
        // missing. For example, a mixed category gets SMALL, and a non-mixed category with 2
        // content rows also gets SMALL. One row, zero rows, or no category at all gives no special
        // case.
        cellContainer?.let { cont ->
            cont.setCellDimensions(
                cell?.category?.mContentDisplayInfo?.swimlaneConfigName
                    ?: SwimlaneConfigNameEnum.SWIMLANE_16_9,
                if (cell != null && cell.category != null && cell.category!!.isMixed) {
                    CellSpecialCases.SMALL
                } else {
                    val rows = if (cell?.category != null) {
                        cell.category!!.getSwimlaneContentRowCount()
                    } else {
                        0
                    }
                    if (rows > 1) {
                        CellSpecialCases.SMALL
                    } else {
                        null
                    }
                },
                cell?.category
            )
        }

        // Keeps the views container one elevation unit above the card so it draws over it. It is 0
        // when the card view is absent.
        viewsContainer?.let { cont ->
            cont.elevation = scaleCardView?.let { it.elevation + 1 } ?: 0F
        }
    }

    /**
     * When there is no card view, an empty MaskingData is used.
     */
    override fun getQuickActionMaskData(): MaskingData {
        return if (SwimlaneWrapperFragment.isRefreshFeatureEnabled()) {
            scaleCardView?.getMaskingData() ?: MaskingData()
        } else {
            (scaleCardView?.getMaskingData()
                ?: MaskingData())
                .also { it.subtractPadding(cellContainer) }
        }
    }

    /**
     * The getter builds a new lambda on each access. Focus changes are ignored entirely during
     * quick actions or in kids mode.
     */
    override val onViewHolderFocusChange: (View, Boolean) -> Unit
        get() = { _, isFocus ->
            if (!DataManager.getInstance().isQuickActions && !YTVContentManager.getInstance().isKids) {
                if (isFocus) {
                    YTVApp.appContext?.let { appContext ->
                        val fontColorFocused = appContext.getColor(R.color.white)
                        headerTitle?.setTextColor(fontColorFocused)
                        icon?.setImageResource(R.drawable.arrow_next_foused)
                    }
                } else {
                    // If no unfocused color was resolved, the title keeps its current color, which
                    // may still be the focused white.
                    noFocusResource?.let {
                        headerTitle?.setTextColor(it)
                    }

                    icon?.setImageResource(R.drawable.arrow_next_non)
                }
            }
        }
}
