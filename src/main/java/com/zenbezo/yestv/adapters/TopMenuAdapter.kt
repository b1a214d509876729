/*
 * Builds a top menu bar from a list of (key, flag) pairs, with two row types: a plain row that
 * shows a fixed icon, the profile avatar or a text label, and a flagged row that shows a search
 * icon and stretches to fill the remaining width. Each plain row records its laid-out pixel width
 * in widthSizes through a posted runnable. The flagged row later posts its own resize, which sums
 * those recorded widths, so it only counts plain rows whose width posts were queued before its
 * own. Focus changes swap icons, colours and fonts and report to the callback; clicks are routed
 * by the tag stored on the row's image.
 */
package com.zenbezo.yestv.adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.zenbezo.yestv.GlideApp
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.utils.ImageCacheSignature
import com.zenbezo.yestv.utils.extensions.getProfilePicture
import com.zenbezo.yestv.utils.extensions.setDescriptionForAutomation
import com.zenbezo.yestv.views.YTVTextView
import kotlin.Pair

/**
 * One adapter instance serves as the long-click listener for every row. tops is replaced wholesale
 * by setData, never edited in place.
 */
class TopMenuAdapter(private var tops: List<Pair<String, Boolean>>, private val callback: TopAdapterCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnLongClickListener {

    /**
     * Maps adapter position to measured row width in pixels. TopViewHolder.onBind writes to it;
     * getAllItemsWidth sums it; a focused plain row re-applies its own entry.
     */
    val widthSizes: HashMap<Int, Int> = HashMap()

    /**
     * Widths are cleared because positions may now hold different items. Stale entries would
     * distort the gap width.
     */
    fun setData(items: List<Pair<String, Boolean>>) {
        tops = items
        widthSizes.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // viewType 1 only comes from getItemViewType for pairs whose second value is true.
        return if (viewType == 1) {
            TopWithGapViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.top_bar_item_with_gap, parent, false))
        } else {
            TopViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.top_bar_item, parent, false))
        }
    }

    override fun getItemCount(): Int = tops.size

    /**
     * For example, ("search", true) gives type 1 and the gap layout; ("Movies", false) gives type
     * 0.
     */
    override fun getItemViewType(position: Int): Int = if (tops[position].second) 1 else 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TopViewHolder) {
            holder.onBind(tops[position], position)
        } else if (holder is TopWithGapViewHolder) {
            holder.onBind(tops[position])
        }
        // Set on every bind, for both holder types, so recycled views keep forwarding long presses
        // to the callback.
        holder.itemView.setOnLongClickListener(this)
    }

    /**
     * Returns the width left for the gap row: screen width minus all recorded row widths, minus
     * the clock dimension, minus a fixed 300 or 450. Example: screen 1920, rows 900, clock 100,
     * adults mode with no "tweensProfile" key gives 1920-900-100-300 = 620. Any other case gives
     * 470.
     */
    private fun getAllItemsWidth(): Int {
        var allItemsWidth = 0
        widthSizes.entries.forEach { (_, value) -> allItemsWidth += value }

        // Falls back to 0 when the app context is unavailable, so the clock is then not
        // subtracted.
        val clock = YTVApp.appContext?.resources?.getDimension(R.dimen.clockSize)?.toInt() ?: 0

        if (YTVContentManager.instance.isAdults) {
            if (!tops.map { it.first }.contains("tweensProfile")) {
                return YTVApp.screenWidth - allItemsWidth - clock - 300
            }
        }

        return YTVApp.screenWidth - allItemsWidth - clock - 450
    }

    /**
     * Returning true consumes the long press, so the view's click listener does not also fire for
     * it.
     */
    override fun onLongClick(v: View?): Boolean {
        callback.onItemLongClicked(v)
        return true
    }

    /**
     * Holder for flagged items. It shows only the search icon and has its width set from
     * getAllItemsWidth after binding.
     */
    inner class TopWithGapViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var image: ImageView? = null

        init {
            image = itemView.findViewById(R.id.topBarItemWithGapImageViewId)
            // When focused, it reports itself with animate = true and shows the focused search
            // icon. The icon variant follows the adults mode in both focus states.
            itemView.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    callback.itemFocused(adapterPosition, v, image!!, true)
                    val searchIconPath = if (YTVContentManager.instance.isAdults) R.drawable.top_menu_white_search_focus else R.drawable.search_focus
                    image?.setImageResource(searchIconPath)
                } else {
                    val searchIconPath = if (YTVContentManager.instance.isAdults) R.drawable.top_menu_white_search else R.drawable.search
                    image?.setImageResource(searchIconPath)
                }
            }

            // An empty listener still makes the row clickable, but clicking does nothing here.
            itemView.setOnClickListener { }
        }

        fun onBind(item: Pair<String, Boolean>) {
            image?.visibility = View.VISIBLE
            itemView.setDescriptionForAutomation("settings")
            val searchIconPath = if (YTVContentManager.instance.isAdults) R.drawable.top_menu_white_search else R.drawable.search
            image?.setImageResource(searchIconPath)
            // Both the image and the row carry the raw key as their tag.
            image?.tag = item.first
            itemView.tag = item.first
            itemView.requestLayout()

            // Posted so it runs after the width posts that plain rows queued earlier on the main
            // handler. This lets their recorded widths be included in the sum.
            YTVApp.mainHandler?.post {
                itemView.layoutParams = itemView.layoutParams.apply { width = getAllItemsWidth() }
            }
        }
    }

    /**
     * Holder for unflagged items. Known keys show a fixed image or the profile avatar; any other
     * key is shown as a text label.
     */
    inner class TopViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var text: YTVTextView? = null
        private var image: ImageView? = null
        private var actorImageRing: ImageView? = null
        private var actorImage: ImageView? = null

        init {
            text = itemView.findViewById(R.id.topBarItemTextViewId)
            image = itemView.findViewById(R.id.topBarItemImageViewId)
            actorImageRing = itemView.findViewById(R.id.actor_image_ring)
            actorImage = itemView.findViewById(R.id.actor_image_holder)

            // On focus the row first restores its recorded width, if one exists for its position,
            // and then styles itself. Text rows are handled differently from image rows.
            itemView.setOnFocusChangeListener { view, hasfocus ->
                if (hasfocus) {
                    (itemView.layoutParams as RecyclerView.LayoutParams).apply {
                        widthSizes[this@TopViewHolder.adapterPosition]?.let {
                            width = it
                            itemView.layoutParams = this
                        }
                    }

                    // Text rows report the text view as the target, using the interface defaults
                    // animate = false and keepWidth = true. They then switch to the focused colour
                    // and the bold font.
                    if (text != null && text?.visibility == View.VISIBLE) {
                        callback.itemFocused(this@TopViewHolder.adapterPosition, view, text!!)
                        val color = YTVApp.appContext?.getColor(if (YTVContentManager.instance.isAdults) R.color.white else R.color.image_button_text)
                        color?.let { text?.setTextColor(it) }
                        text?.typeface = ProfileLanguageManager.getInstance()?.fontManager?.bold
                    } else {
                        val tag = image?.tag
                        // keepWidth is false only for the three profile tags. For example,
                        // "settings" passes true and "profile" passes false.
                        callback.itemFocused(this@TopViewHolder.adapterPosition, view, image!!, false, tag != "tweensProfile" && tag != "adultsProfile" && tag != "profile")

                        when (tag) {
                            "yes_logo" -> image?.setImageResource(R.drawable.logo_focused)
                            "tweens_logo" -> image?.setImageResource(R.drawable.ic_tweens_header_logo_focused)
                            "settings" -> {
                                val settingsIcon = if (YTVContentManager.instance.isAdults) R.drawable.top_menu_white_settings_focus else R.drawable.settings_focus
                                image?.setImageResource(settingsIcon)
                            }
                            "tweensProfile" -> image?.setImageResource(R.drawable.tween_top_bar_focus)
                            "adultsProfile" -> image?.setImageResource(R.drawable.yes_top_bar_focus)
                            "profile" -> actorImageRing?.visibility = View.VISIBLE
                            "kids" -> { }
                        }
                    }
                    // Only the avatar row scales: up to 1.15 over 200 ms on focus, and back to 1.0
                    // when focus is lost.
                    if (image?.tag == "profile") {
                        view.animate().scaleY(1.15f).scaleX(1.15f).setDuration(200)
                    }

                    Log.d("XXX", "width after focus is ${itemView.width}")
                } else {
                    // Losing focus mirrors the focused branch, restoring the unfocused colour,
                    // regular font and plain icons. It does not report to the callback.
                    if (text != null && text?.visibility == View.VISIBLE) {
                        val color = YTVApp.appContext?.getColor(if (YTVContentManager.instance.isAdults) R.color.lb_tv_white else R.color.black_65)
                        color?.let { text?.setTextColor(it) }
                        text?.typeface = ProfileLanguageManager.getInstance()?.fontManager?.regular
                    } else {
                        val tag = image?.tag
                        when (tag) {
                            "yes_logo" -> image?.setImageResource(R.drawable.logo)
                            "tweens_logo" -> image?.setImageResource(R.drawable.ic_tweens_header_logo)
                            "settings" -> {
                                val settingsIcon = if (YTVContentManager.instance.isAdults) R.drawable.top_menu_settings else R.drawable.settings
                                image?.setImageResource(settingsIcon)
                            }
                            "tweensProfile" -> image?.setImageResource(R.drawable.tween_top_bar_non)
                            "adultsProfile" -> image?.setImageResource(R.drawable.yes_top_bar_non)
                            "profile" -> actorImageRing?.visibility = View.GONE
                            "kids" -> { }
                        }
                    }
                    if (image?.tag == "profile") {
                        view.animate().scaleY(1.0f).scaleX(1.0f).setDuration(200)
                    }
                }
            }

            // Routing depends only on the image tag. "profile" opens the profile, either profile
            // logo exits, and "settings" reacts only in tweens mode. All other rows, including
            // text rows, ignore clicks.
            itemView.setOnClickListener {
                val tag = image?.tag
                if (tag == "profile") {
                    callback.onProfileClicked()
                } else if (tag == "adultsProfile" || tag == "tweensProfile") {
                    this@TopMenuAdapter.callback.clickOnExit()
                } else if (tag == "settings" && YTVContentManager.instance.isTweens) {
                    this@TopMenuAdapter.callback.onTweensSettingsClicked(image!!)
                }
            }
        }

        /**
         * Translates keys into the image tags used by the focus and click handlers. For example,
         * "yes+" becomes "yes_logo" and "Tweens" becomes "tweens_logo"; other known keys keep
         * their own name. The row tag always stays the raw key.
         */
        fun onBind(item: Pair<String, Boolean>, position: Int) {
            when (item.first) {
                "tweensProfile" -> {
                    text?.visibility = View.GONE
                    image?.visibility = View.VISIBLE
                    actorImageRing?.visibility = View.GONE
                    actorImage?.visibility = View.GONE
                    image?.setImageResource(R.drawable.tween_top_bar_non)
                    image?.tag = "tweensProfile"
                    itemView.tag = item.first
                }
                "kids" -> {
                    text?.visibility = View.GONE
                    image?.visibility = View.VISIBLE
                    actorImageRing?.visibility = View.GONE
                    actorImage?.visibility = View.GONE
                    image?.setImageResource(R.drawable.logo_tweens_focus)
                    image?.tag = "kids"
                    itemView.tag = item.first
                }
                "adultsProfile" -> {
                    text?.visibility = View.GONE
                    image?.visibility = View.VISIBLE
                    actorImageRing?.visibility = View.GONE
                    actorImage?.visibility = View.GONE
                    image?.setImageResource(R.drawable.yes_top_bar_non)
                    image?.tag = "adultsProfile"
                    itemView.tag = item.first
                }
                "yes+" -> {
                    text?.visibility = View.GONE
                    image?.visibility = View.VISIBLE
                    actorImageRing?.visibility = View.GONE
                    actorImage?.visibility = View.GONE
                    image?.setImageResource(R.drawable.logo)
                    image?.tag = "yes_logo"
                    itemView.tag = item.first
                }
                "Tweens" -> {
                    text?.visibility = View.GONE
                    image?.visibility = View.VISIBLE
                    actorImageRing?.visibility = View.GONE
                    actorImage?.visibility = View.GONE
                    image?.setImageResource(R.drawable.ic_tweens_header_logo)
                    image?.tag = "tweens_logo"
                    itemView.tag = item.first
                }
                "settings" -> {
                    text?.visibility = View.GONE
                    image?.visibility = View.VISIBLE
                    actorImageRing?.visibility = View.GONE
                    actorImage?.visibility = View.GONE
                    val settingsIcon = if (YTVContentManager.instance.isAdults) R.drawable.top_menu_settings else R.drawable.settings
                    image?.setImageResource(settingsIcon)
                    image?.tag = "settings"
                    itemView.tag = item.first
                }
                "profile" -> {
                    text?.visibility = View.GONE
                    image?.visibility = View.GONE
                    actorImage?.visibility = View.VISIBLE
                    image?.tag = "profile"
                    itemView.tag = item.first
                    // Fetches the current profile's picture and loads it into the avatar view. The
                    // image view stays hidden for this row.
                    val profileImage = YTVProfileManager.getInstance().getProfileImageById()
                    loadAvatarImage( getProfilePicture(profileImage) )
                }
                else -> {
                    val color = YTVApp.appContext?.getColor(if (YTVContentManager.instance.isAdults) R.color.lb_tv_white else R.color.black_65)
                    color?.let { text?.setTextColor(it) }
                    actorImageRing?.visibility = View.GONE
                    actorImage?.visibility = View.GONE
                    text?.visibility = View.VISIBLE
                    image?.visibility = View.GONE

                    text?.text = item.first
                    itemView.tag = item.first
                }
            }

            // Posted so the width is read after the row has been laid out with its new content. It
            // is stored under the position given at bind time.
            YTVApp.mainHandler?.post {
                widthSizes[position] = itemView.width
            }
        }

        /**
         * Does nothing if either the app context or the avatar view is missing. The same drawable
         * serves as the placeholder and the error image.
         */
        fun loadAvatarImage(url: String?) {
            YTVApp.appContext?.let { context ->
                actorImage?.let { image ->
                    GlideApp.with(context)
                        .load(url)
                        .signature(ImageCacheSignature())
                        .placeholder(R.drawable.selector_actor)
                        .apply(RequestOptions().error(R.drawable.selector_actor))
                        .into(image)
                }
            }
        }
    }

    /**
     * Text rows use the default arguments of itemFocused. Image rows pass keepWidth explicitly,
     * and the gap row passes animate = true.
     */
    interface TopAdapterCallback {
        fun onTweensSettingsClicked(view: View)
        fun itemFocused(position: Int, view: View, target: View, animate: Boolean = false, keepWidth: Boolean = true)
        fun onProfileClicked()
        fun clickOnExit()
        fun onItemLongClicked(view: View?)
    }
}
