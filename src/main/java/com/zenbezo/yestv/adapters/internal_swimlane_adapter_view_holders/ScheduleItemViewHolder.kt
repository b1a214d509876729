/*
 * Binds one schedule cell: the content title with a direction mark, the formatted start time, and
 * a portrait image loaded through Glide at the series-single height.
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
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.utils.ImageCacheSignature
import com.zenbezo.yestv.utils.TimeUtils
import com.zenbezo.yestv.utils.extensions.clearHeightForUrl
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem

class ScheduleItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Views are nullable and guarded at each use.
     */
    private var image: ImageView? = itemView.findViewById(R.id.itemImageView)
    private var itemTitle: YTVTextView? = itemView.findViewById(R.id.itemTextViewId)
    private var itemTime: YTVTextView? = itemView.findViewById(R.id.itemSubTextViewId)

    fun onBind(item: YTVScheduledItem) {
        // If the image view is missing, nothing is bound, including the title and time.
        image?.let { image ->
            val context = YTVApp.getAppContext()

            val width = context?.resources?.getDimensionPixelSize(R.dimen.series_single_width)
            val height = context?.resources?.getDimensionPixelSize(R.dimen.series_single_height)

            val content = item.content


            // The transition name is unique per content id, so each cell's image can be matched as
            // a shared element.
            image.transitionName = "image_${content.id}"

            itemTitle?.text = ProfileLanguageManager.instance.currentProfileLanguage.addDirectionMarkTo(content.title)
            itemTime?.text = TimeUtils.getSearchCellStartDate(item.startDate)

            // The image loads only when the application context is available.
            context?.let { ctx ->
                val url: String? = MediaManager.getImageUrl(MediaManager.ImageType.PORTRAIT_CONTENT, item.content.media)

                // Glide first loads the URL with its height stripped by clearHeightForUrl and
                // "?h=height" appended, so a height of 300 gives "…?h=300". On error it falls back
                // to the raw URL with the same query. Results are disk-cached, fit-centered and
                // shown without animation.
                GlideApp.with(ctx)
                        .load(url.clearHeightForUrl() + "?h=$height")
                        .signature(ImageCacheSignature())
                        .error(GlideApp.with(ctx).load("$url?h=$height")
                        .signature(ImageCacheSignature()))
                        .apply(RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .fitCenter()
                                .dontAnimate()
                        )
                        .into(image)
            }
        }
    }
}
