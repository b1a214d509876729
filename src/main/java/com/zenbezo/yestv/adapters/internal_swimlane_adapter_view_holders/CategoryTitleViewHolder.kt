/*
 * Builds the header row of a swimlane inner page from a CategoryTitle. Its page type decides the
 * font, colour, size and margins, whether the sort control and subtitle show, and whether an actor
 * image loads. The sort control is set up only once per holder instance, and its sort changes and
 * long clicks go to sortCall. Each bind first clears any Glide load on the actor image, then takes
 * exactly one branch of the type switch.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.GlideApp
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.CategoryTitle
import com.zenbezo.yestv.models.SwimlaneInnerPageType
import com.zenbezo.yestv.utils.ImageCacheSignature
import com.zenbezo.yestv.utils.extensions.getSortTypeList
import com.zenbezo.yestv.views.SortByView
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.enums.SortingType

class CategoryTitleViewHolder(itemView: View, val sortCall: InternalSwimlaneAdapter.SortItemsAdapterCallback?) : RecyclerView.ViewHolder(itemView) {
    private var itemTitle: YTVTextView? = null
    private var itemSubTitle: YTVTextView? = null
    private var sortByView: SortByView? = null
    private var root: ConstraintLayout? = null
    /**
     * Becomes true on the first CATEGORY or ALL_CHANNELS bind. After that, the sort adapter setup,
     * the listener registration and the first focus request are all skipped for this holder.
     */
    private var isSortInit = false
    private var actorImage: ImageView? = null

    init {
        itemTitle = itemView.findViewById(R.id.itemTextViewId)
        itemSubTitle = itemView.findViewById(R.id.itemSubTextViewId)
        sortByView = itemView.findViewById(R.id.sort_by_view)
        root = itemView.findViewById(R.id.categoryTitleItemRootId)
        actorImage = itemView.findViewById(R.id.actor_image_holder)
    }

    fun onBind(item: CategoryTitle) {
        // Cancels or clears any earlier Glide request on this view. Without it, a reused holder
        // could show the previous row's actor image.
        actorImage?.let { GlideApp.with(it).clear(it) }
        when (item.type) {
            SwimlaneInnerPageType.CATEGORY, SwimlaneInnerPageType.ALL_CHANNELS -> {
                if (YTVContentManager.getInstance().isKids) setKidsTitleUi()
                else itemTitle?.typeface = ProfileLanguageManager.getInstance().fontManager.light
                itemTitle?.text = item.title
                // && binds tighter than ||, so ALL_CHANNELS always shows the sort control, but
                // CATEGORY shows it only outside kids mode. For example, a kids CATEGORY header
                // hides it.
                if (item.type == SwimlaneInnerPageType.ALL_CHANNELS || item.type == SwimlaneInnerPageType.CATEGORY && !YTVContentManager.getInstance().isKids) {
                    sortByView?.visibility = View.VISIBLE
                    // The focus request runs before isSortInit is set below, so only the first
                    // bind pulls focus to the sort control.
                    if (!isSortInit)
                        sortByView?.requestFocus()
                } else {
                    sortByView?.visibility = View.GONE
                }
                if (!isSortInit) {
                    isSortInit = true
                    // The sort options come from the page type on the first bind only. A later
                    // bind with another type keeps the first list.
                    sortByView?.initButtonsAdapter(item.type.getSortTypeList())
                    sortByView?.setOnSortChangedListener(object : SortByView.OnSortChanged {
                        override fun onSortChanged(type: SortingType?) {
                            sortCall?.onSortChanged(type)
                        }

                        override fun onItemLongClicked() {
                            sortCall?.onItemLongClicked()
                        }
                    })
                }
            }

            SwimlaneInnerPageType.KIDS_CATEGORY -> {
                itemTitle?.typeface = ProfileLanguageManager.getInstance().fontManager.light
                itemTitle?.text = item.title
                // In this branch the type is KIDS_CATEGORY, so the else path runs and the sort
                // control is hidden.
                if (item.type == SwimlaneInnerPageType.ALL_CHANNELS) {
                    sortByView?.visibility = View.VISIBLE
                } else {
                    sortByView?.visibility = View.GONE
                }
            }

            SwimlaneInnerPageType.ACTOR, SwimlaneInnerPageType.ACTOR_MIX, SwimlaneInnerPageType.CATEGORY_MIX -> {
                if (YTVContentManager.getInstance().isKids) setKidsTitleUi()
                else itemTitle?.typeface = ProfileLanguageManager.getInstance().fontManager.light
                itemTitle?.text = item.title
                // The type here is ACTOR, ACTOR_MIX or CATEGORY_MIX, so the sort control ends up
                // hidden.
                if (item.type == SwimlaneInnerPageType.ALL_CHANNELS) {
                    sortByView?.visibility = View.VISIBLE
                } else {
                    sortByView?.visibility = View.GONE
                }

                // The actor image loads only for ACTOR and ACTOR_MIX, and only when the URL and
                // the view are non-null. The load uses the app context with an
                // ImageCacheSignature, which becomes part of Glide's cache key.
                if (item.type != SwimlaneInnerPageType.CATEGORY_MIX) {
                    val actorImageUrl = item.actorImageUrl
                    if (actorImageUrl != null && actorImage != null) {
                        actorImage?.visibility = View.VISIBLE
                        YTVApp.getAppContext()?.let { context ->
                            actorImage?.let { imageView ->
                                GlideApp.with(context)
                                    .load(actorImageUrl)
                                    .signature(ImageCacheSignature())
                                    .into(imageView)
                            }
                        }
                    }
                }
            }

            SwimlaneInnerPageType.CONTINUE_WATCHING, SwimlaneInnerPageType.RECENTLY_WATCHED -> {
                (itemTitle?.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(0, if (item.isFirstTitle) 0 else 35, 0, 11)
                itemTitle?.layoutParams = (itemTitle?.layoutParams as? ViewGroup.MarginLayoutParams)
                // Kids and tweens profiles use black_kids; every other profile uses white.
                val color = if (YTVContentManager.getInstance().isKids || YTVContentManager.getInstance().isTweens) R.color.black_kids else R.color.white
                YTVApp.getAppContext()?.getColor(color)?.let { itemTitle?.setTextColor(it) }
                itemTitle?.typeface = ProfileLanguageManager.getInstance().fontManager.bold
                // setTextSize(float) reads the value as sp, so this is 15sp.
                itemTitle?.textSize = 15f
                itemTitle?.text = item.title
                // This branch only handles CONTINUE_WATCHING and RECENTLY_WATCHED, so the sort
                // control is hidden.
                if (item.type == SwimlaneInnerPageType.ALL_CHANNELS || item.type == SwimlaneInnerPageType.CATEGORY) {
                    sortByView?.visibility = View.VISIBLE
                } else {
                    sortByView?.visibility = View.GONE
                }
            }

            else -> {
                itemTitle?.typeface = ProfileLanguageManager.getInstance().fontManager.display
                if (item.type == SwimlaneInnerPageType.ALL_CHANNELS) {
                    sortByView?.visibility = View.VISIBLE
                } else {
                    sortByView?.visibility = View.GONE
                }
                // The title is split on " - ". For "Movies - Action", the title is "Movies" and
                // the subtitle is "Action". "Movies - " gives an empty second part, so the
                // subtitle is hidden. For "A - B - C", "C" is dropped.
                val list = item.title.split(" - ")
                itemTitle?.text = list.first()
                if (list.size > 1) {
                    if (list[1].isNotEmpty()) {
                        itemSubTitle?.visibility = View.VISIBLE
                        itemSubTitle?.text = list[1]
                    } else {
                        itemSubTitle?.visibility = View.GONE
                    }
                } else {
                    itemSubTitle?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Only acts in kids mode. It sets the black font, black text, and a size read from a dimension
     * resource.
     */
    private fun setKidsTitleUi() {
        if (YTVContentManager.getInstance().isKids) {
            itemTitle?.typeface = ProfileLanguageManager.getInstance().fontManager.black
            // getDimension returns pixels, so COMPLEX_UNIT_PX applies the size as given without
            // scaling it a second time.
            itemTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.resources.getDimension(R.dimen.kids_category_title))
            itemTitle?.setTextColor(itemView.context.getColor(R.color.black))
        }
    }
}
