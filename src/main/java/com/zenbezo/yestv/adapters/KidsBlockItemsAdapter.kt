/*
 * Shows the saved kids block items as focusable cards and reports taps and long presses to a
 * callback. Each bound row stores its position under a resource-id tag, and onClick reads it to
 * look up the item in the current list. update reloads the list for the adapter's audience state
 * from shared preferences and redraws every row. While a card has focus it is enlarged, raised and
 * recoloured, and its delete icon is shown. Losing focus reverts all of these.
 */
package com.zenbezo.yestv.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.GlideApp
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.models.KidsBlockItem
import com.zenbezo.yestv.utils.ImageCacheSignature
import com.zenbezo.yestv.utils.YTVAppSharedPrefsManager
import com.zenbezo.yestv.utils.extensions.setAllParentsClip
import com.zenbezo.yestv.views.YTVTextView

class KidsBlockItemsAdapter(var list: List<KidsBlockItem>,
                            private val callBack: KidsBlockAdapterCallback,
                            private val audienceState: AudienceState
) : RecyclerView.Adapter<KidsBlockItemsAdapter.ContentViewHolder>(), View.OnClickListener {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentViewHolder {
        return ContentViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.settings_kids_block_item_layout, parent, false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * onBind installs an empty click listener on itemView. The adapter's listener must be set
     * after it, as here, to be the one that fires.
     */
    override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
        // The tag is stored under a resource-id key, so it is separate from the view's plain tag.
        holder.itemView.setTag(R.integer.settings_kids_block_item_tag, position)
        holder.onBind(list[position])
        holder.itemView.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // The Int stored by onBindViewHolder is used directly as the index into list.
        val position = view?.getTag(R.integer.settings_kids_block_item_tag) as Int
        val item = list[position]
        callBack.onBlockItemClicked(item)
    }

    fun update() {
        // A null result keeps the current list, but notifyDataSetChanged still rebinds every row.
        val list = YTVAppSharedPrefsManager.getInstance().getKidsBlockItems(audienceState)
        if (list != null)
            this.list = list
        notifyDataSetChanged()
    }


    inner  class  ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var contentFrame: View? = null
        private var contentImage: ImageView? = null
        private var contentNameTV: YTVTextView? = null
        private var contentEpisodesSumTV: YTVTextView? = null
        private var deleteIcon: ImageView? = null
        private var scaleConstraint : ConstraintLayout? = null

        init {
            contentFrame = itemView.findViewById<View>(R.id.content_frame) as View?
            contentImage = itemView.findViewById<ImageView>(R.id.content_image_in_card_view) as ImageView?
            contentNameTV = itemView.findViewById<YTVTextView>(R.id.content_name)
            contentEpisodesSumTV = itemView.findViewById(R.id.content_episodes_number)
            deleteIcon = itemView.findViewById(R.id.delete_icon)
            scaleConstraint = itemView.findViewById(R.id.scaleConstraintLayoutId)
        }

        fun onBind(item: KidsBlockItem) {
            contentNameTV?.text = item.name
            val context = YTVApp.getAppContext()
            // No image request is made unless there is an app context, an image view and a URL.
            if (context != null && contentImage != null) {
                item.imageUrl?.let {
                    GlideApp.with(context)
                        .load(it)
                        .signature(ImageCacheSignature())
                        .into(contentImage!!)

                }
            }

            // This is set on each bind and replaces the listener left from the item this holder
            // showed before.
            itemView.setOnFocusChangeListener { view, isWithFocus ->
                toggleScale(scaleConstraint, view, isWithFocus)
                if (isWithFocus) {
                    contentNameTV?.setTextColor(ContextCompat.getColor(itemView.context, R.color.black_kids))
                    contentEpisodesSumTV?.setTextColor(ContextCompat.getColor(itemView.context, R.color.black_kids))
                    deleteIcon?.visibility = View.VISIBLE
                    itemView.setBackgroundResource(R.color.white)
                } else {
                    contentNameTV?.setTextColor(ContextCompat.getColor(itemView.context, R.color.black_60))
                    contentEpisodesSumTV?.setTextColor(ContextCompat.getColor(itemView.context, R.color.black_60))
                    deleteIcon?.visibility = View.INVISIBLE
                    itemView.setBackgroundResource(R.color.white_40)
                }
            }

            itemView.setOnClickListener {
            }

            // Returning true consumes the long press.
            itemView.setOnLongClickListener {
                callBack.onLongItemClicked()
                true
            }
        }

    }

    interface KidsBlockAdapterCallback {
        fun onBlockItemClicked(kidsBlockItem: KidsBlockItem)
        fun onLongItemClicked()
    }

    /**
     * With no transformFactor, a focused card grows to 1.0525 times its width and 1.24 times its
     * height. A given factor is used for both axes, and an unfocused card returns both scales to
     * 1.
     */
    private fun toggleScale(layout: ConstraintLayout?, view: View?, isSelected: Boolean, transformFactor: Float? = null) {
        val scale = (if (isSelected) transformFactor ?: 1.0525f else 1f).toFloat()
        val scaleY = (if (isSelected) transformFactor ?: 1.24f else 1f).toFloat()
        if (layout != null) {
            // Turning off clipping on every parent lets the enlarged card draw past its row's
            // bounds.
            layout.setAllParentsClip(false)
        }

        layout?.isSelected = isSelected
        // A ViewPropertyAnimator starts on the next frame, so the duration set below still applies
        // to this scale change.
        val animator = layout?.animate()?.apply {
            scaleY(scaleY)
            scaleX(scale)
        }

        animator?.setDuration(200)
        // An elevation of 40 draws the focused card above its neighbours, and 0 puts it back
        // level.
        view?.elevation = (if (isSelected) 40 else 0).toFloat()
    }


}
