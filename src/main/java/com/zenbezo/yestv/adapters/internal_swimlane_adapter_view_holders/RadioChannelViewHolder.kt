/*
 * Shows one radio station in a swimlane. On bind, it loads the station's colored logo into the
 * image view through Glide, using a logo cache signature and full disk caching. It shows the
 * favorite marker when the content manager's favorite channel ids contain the station's id. Long
 * presses are passed on to the owning adapter.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.zenbezo.yestv.GlideApp
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.utils.LogoCacheSignature
import com.zenbezo.yestvsdk.network.Radioable

class RadioChannelViewHolder(itemView: View, val internalSwimlaneAdapter: InternalSwimlaneAdapter?) : RecyclerView.ViewHolder(itemView) {
    private var image: ImageView? = null
    private var imageFavorite: ImageView? = null

    init {
        image = itemView.findViewById(R.id.itemImageView)
        imageFavorite = itemView.findViewById(R.id.itemFavoriteImageView)
        itemView.setOnLongClickListener {
            // The long click is consumed only when the adapter's onLongClick returns true. With no
            // adapter, false leaves the event unconsumed.
            internalSwimlaneAdapter?.onLongClick(this) ?: false
        }
    }

    fun onBind(station: Radioable) {
        image?.apply {
            // When the app context is null, the logo load is skipped and the image view is left as
            // it is.
            YTVApp.getAppContext()?.let { context ->
                GlideApp.with(context)
                    .load(station.coloredImageUrl)
                    .signature(LogoCacheSignature())
                    .apply(
                        RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .fitCenter()
                            .dontAnimate()
                    )
                    .into(this)
            }
        }
        imageFavorite?.apply {
            // INVISIBLE keeps the marker's layout space. A null favorites list counts as not
            // favorite, because the result is compared with true.
            visibility =
                if (YTVContentManager.getInstance().getFavoriteChannels()?.contains(station.id) == true) View.VISIBLE else View.INVISIBLE
        }
    }
}
