/*
 * Shows one kids channel tile in a swimlane: its background colour marks the selected channel, and
 * Glide loads the channel's colour logo into it. The focus listener is set once in init and
 * reports focus to the adapter. onBind only refreshes the colour and the image. Focus handling and
 * scaling do nothing while quick actions are active.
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
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.models.ChannelKidsContent
import com.zenbezo.yestv.models.PlayerKidsChannelPanelContent
import com.zenbezo.yestv.utils.LogoCacheSignature
import com.zenbezo.yestv.utils.extensions.toggleScale

class KidsChannelViewHolder(itemView: View, val internalSwimlaneAdapter: InternalSwimlaneAdapter?) :
    RecyclerView.ViewHolder(itemView) {

    private var scaleConstraint: ConstraintLayout? = null
    private var colorIconImageView: ImageView? = null
    private var cardView: CardView? = null

    init {
        scaleConstraint = itemView.findViewById(R.id.scaleConstraintLayoutId)
        colorIconImageView = itemView.findViewById(R.id.itemColorIconImageView)
        cardView = itemView.findViewById(R.id.channelKidsSingleCardView)

        itemView.setOnFocusChangeListener { v, hasFocus ->
            if (!DataManager.getInstance().isQuickActions) {
                // adapterPosition is -1 while the holder is not attached to a position.
                // ChannelKidsContent items scale to 1.5, and other items pass null to toggleScale.
                if (adapterPosition > -1) {
                    (if (internalSwimlaneAdapter?.contentList?.get(adapterPosition) is ChannelKidsContent) 1.5f else null).let { toggleScale(scaleConstraint, v, hasFocus, it, it) }
                }
                if (hasFocus) {
                    // The adapter receives the focused position and view, for example to react to
                    // channel focus.
                    internalSwimlaneAdapter?.onKidsChannelFocus(adapterPosition, itemView)
                }
            }

            // This listener is installed from inside the focus callback, so it exists only after
            // the view's focus has changed once, and it is replaced on every later change.
            itemView.setOnClickListener { view ->
                internalSwimlaneAdapter?.onClick(view, this)
            }
        }
    }

    fun onBind(item: PlayerKidsChannelPanelContent) {
        val context = cardView?.context

        // The selected channel uses the scrubber colour. With no context the colour stays null,
        // and the card keeps its current background.
        val color = if (item.isSelected) (context?.getColor(R.color.scrubber_inside_color))
        else (context?.getColor(R.color.kids_channel_panel_color))
        if (color != null) {
            cardView?.setCardBackgroundColor(color)
        }

        colorIconImageView?.let {
            // The transition name is unique per channel id, so shared-element transitions can
            // match this logo.
            it.transitionName = "image_${item.channelContent.id}"
            val appContext = YTVApp.appContext
            if (appContext != null) {
                // The request is skipped when there is no app context. LogoCacheSignature becomes
                // part of the cache key, and the override size is the view's current width and
                // height.
                GlideApp.with(appContext)
                    .load(item.channelContent.channelColorImage)
                    .signature(LogoCacheSignature())
                    .apply(
                        RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .override(it.getWidth(), it.getHeight())
                            .fitCenter()
                            .dontAnimate()
                    )
                    .into(it)
            }
        }
    }
}
