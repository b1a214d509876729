/*
 * Fills the channel page header with the channel's name, colour logo and synopsis, plus a "watch
 * live" button. Pressing the button sends a GoToPlayer item click for the channel through the
 * adapter callback. Each call to onBind reattaches the button's click, long-click and focus
 * listeners, so they always act on the most recently bound channel. Logo loading and button
 * styling run only when YTVApp provides an application context. updateSynopsis can later replace
 * the description without a full rebind.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.zenbezo.yestv.GlideApp
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.models.ChannelSmallContent
import com.zenbezo.yestv.utils.LogoCacheSignature
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.YTVChannel

class ChannelPageHeaderViewHolder(
    itemView: View, val internalSwimlaneAdapter: InternalSwimlaneAdapter?
) : RecyclerView.ViewHolder(itemView) {

    private var channelTitleView: YTVTextView? =
        itemView.findViewById(R.id.channelNameViewId)

    private var channelDescriptionView: YTVTextView? =
        itemView.findViewById(R.id.channelDescriptionViewId)

    private var channelLogoView: ImageView? =
        itemView.findViewById(R.id.channelLogoImageView)

    private var buttonFrame: ConstraintLayout? =
        itemView.findViewById(R.id.actionButtonImageConstraintLayoutViewId)

    private var buttonTextView: YTVTextView? =
        itemView.findViewById(R.id.actionButtonImageTextViewId)

    private var buttonImageView: ImageView? =
        itemView.findViewById(R.id.actionButtonImageViewId)

    /**
     * A null channel leaves the title and logo untouched, but the button listeners are still
     * attached and do nothing when clicked.
     */
    fun onBind(channel: YTVChannel?) {

        channel?.let {
            channelTitleView?.let { titleView ->
                titleView.text = channel.name
            }

            // The logo request uses LogoCacheSignature as part of Glide's cache key and caches on
            // disk (DiskCacheStrategy.ALL). It is sized to the view's current width and height and
            // shown without a fade animation.
            channelLogoView?.let { imageView ->

                YTVApp.getAppContext()?.let { context ->
                    GlideApp.with(context).load(channel.channelColorImage)
                        .signature(LogoCacheSignature())
                        .apply(
                            RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .override(imageView.width, imageView.height)
                                .fitCenter()
                                .dontAnimate()
                        )
                        .into(imageView)
                }
            }
        }


        // The description is set only for a non-empty synopsis, so a null or "" synopsis keeps
        // whatever text is already there.
        channel?.synopsis?.let {

            if (!TextUtils.isEmpty(it)) {
                channelDescriptionView?.let { descriptionView ->
                    descriptionView.text = it
                }
            }
        }

        buttonFrame?.let { constrainLayout ->

            constrainLayout.setOnClickListener {

                // The click wraps the channel in a ChannelSmallContent and reports position 0 with
                // the button frame as the view, because this header is not an indexed list item.
                channel?.let {
                    val content = ChannelSmallContent(channel)
                    internalSwimlaneAdapter?.callback?.onItemClick(
                        0,
                        GoToAction.GoToPlayer,
                        content,
                        buttonFrame
                    )
                }
            }

            constrainLayout.setOnLongClickListener {
                // The long press is handed to the adapter with this holder, and it returns false
                // when there is no adapter.
                internalSwimlaneAdapter?.onLongClick(this@ChannelPageHeaderViewHolder) ?: false
            }
        }

        // Each bind loads the play_focus drawable, sets the localized label and installs the focus
        // styling.
        YTVApp.getAppContext()?.let { context ->
            buttonFrame?.let { constrainLayout ->

                buttonImageView?.let { imageView ->
                    GlideApp.with(context)
                        .load(context.getDrawable(R.drawable.play_focus))
                        .into(imageView)
                }

                buttonTextView?.let { textView ->
                    textView.text =
                        StringProvider.getInstance().getString("kItemPageHeaderWatchLiveChannelButton")
                }

                // On focus, the label and the play icon tint turn black, and when focus leaves
                // they turn back to white.
                constrainLayout.setOnFocusChangeListener { view, focused ->

                    if (focused) {
                        buttonTextView?.setTextColor(context.getColor(R.color.black))
                        buttonImageView?.setColorFilter(context.getColor(R.color.black))
                    } else {
                        buttonTextView?.setTextColor(context.getColor(R.color.white))
                        buttonImageView?.setColorFilter(context.getColor(R.color.white))
                    }
                }
            }
        }
    }

    /**
     * Unlike onBind, this sets the text even for null or empty input, which clears the
     * description.
     */
    fun updateSynopsis(synopsis: String?){
        channelDescriptionView?.let {
            it.text = synopsis
        }
    }
}
