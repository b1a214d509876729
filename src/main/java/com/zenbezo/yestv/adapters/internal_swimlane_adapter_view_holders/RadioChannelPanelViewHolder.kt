/*
 * Shows one radio station tile in a swimlane. onBind sets the name and loads the coloured logo for
 * a station that is now playing, else the black-and-white one. The focus listener is set once in
 * init and does nothing while DataManager reports quick actions. Otherwise it scales the tile,
 * reports focus gain to the adapter callback, shows the name only while focused, reloads the logo
 * and shifts it vertically. Click and long click are passed to the adapter.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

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
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.models.RadioStationPanelContent
import com.zenbezo.yestv.utils.LogoCacheSignature
import com.zenbezo.yestv.utils.extensions.toggleScale
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.network.Radioable

class RadioChannelPanelViewHolder(itemView: View, val internalSwimlaneAdapter: InternalSwimlaneAdapter?) : RecyclerView.ViewHolder(itemView) {

    private var image: ImageView? = null
    private var name: YTVTextView? = null
    private var scaleConstraint: ConstraintLayout? = null
    init {
        image = itemView.findViewById(R.id.radio_image)
        name = itemView.findViewById(R.id.radio_name)
        scaleConstraint = itemView.findViewById(R.id.scaleConstraintLayoutId)

        itemView.setOnFocusChangeListener { v: View, hasFocus: Boolean ->
            if (!DataManager.getInstance().isQuickActions) {
                // Scale values are passed through to toggleScale as given.
                toggleScale(scaleConstraint, v, hasFocus, 1.7f, 1.25f)
                val internalSwimlaneAdapter = internalSwimlaneAdapter
                var imageUrl = ""
                // Without a valid position, imageUrl stays empty and the content list is not read.
                if (this.adapterPosition > -1) {
                    val contentList = internalSwimlaneAdapter?.contentList
                    // The item is read from the adapter's list by this holder's current position.
                    val item = if (internalSwimlaneAdapter != null && contentList != null) contentList[adapterPosition] else null

                    // Items of any other type, or a panel without station content, give an empty
                    // URL.
                    imageUrl = if (item is RadioStationPanelContent) {
                        item.radioStationContent?.let { radioStationContent ->
                            if (!hasFocus && !radioStationContent.isRadioableNowPlaying) {
                                radioStationContent.blackWhiteImageUrl
                            } else {
                                radioStationContent.coloredImageUrl
                            }
                        }
                    } else {
                        ""
                    }.orEmpty()
                }
                // Only focus gain is reported; focus loss sends nothing to the callback.
                if (hasFocus) internalSwimlaneAdapter?.callback?.onItemFocus(adapterPosition, itemView)

                name?.visibility = if (hasFocus) View.VISIBLE else View.GONE

                image?.let {
                    YTVApp.appContext?.also { context ->
                        GlideApp
                                .with(context)
                                .load(imageUrl)
                                .signature(LogoCacheSignature())
                                .into(it)
                    }
                    // Margins in LayoutParams are pixels: 10 px when focused, 40 px otherwise,
                    // moving the logo up to make room for the visible name.
                    val marginTop = if (hasFocus) 10 else 40
                    val params = it.layoutParams as? ConstraintLayout.LayoutParams
                    params?.topMargin = marginTop
                    // Reassigning layoutParams makes the view apply the new margin.
                    it.layoutParams = params
                }

            }
        }
        itemView.setOnClickListener { v: View ->
            internalSwimlaneAdapter?.onClick(v, this)
        }
        itemView.setOnLongClickListener {
            // With no adapter, false is returned and the long press is not consumed.
            internalSwimlaneAdapter?.onLongClick(this) ?: false
        }
    }

    /**
     * Unlike the focus path, only the playing state chooses the logo here, since the tile is
     * assumed unfocused at bind.
     */
    fun onBind(station: Radioable) {
        name?.text = station.radioableName
        val imageUrl: String?
        if (station.isRadioableNowPlaying) {
            imageUrl = station.coloredImageUrl
        } else {
            imageUrl = station.blackWhiteImageUrl
        }

        // This load caches all variants on disk, fits the image centrally and skips animation; the
        // focus-path reloads use none of these options.
        image?.let {
            YTVApp.appContext?.also { context ->
                GlideApp
                        .with(context)
                        .load(imageUrl)
                        .signature(LogoCacheSignature())
                        .apply(RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .fitCenter()
                                .dontAnimate()
                        )
                        .into(it)
            }
        }
    }
}
