/*
 * Binds an external-channel item in the internal swimlane by loading the item's panel-type image
 * into its one ImageView.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.R
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.models.ExternalChannelAppPanelContent
import com.zenbezo.yestv.utils.extensions.loadImage

class PlayerPanelExternalChannelContentViewHolder(itemView: View, internalSwimlaneAdapter: InternalSwimlaneAdapter?) : RecyclerView.ViewHolder(itemView) {

    val internalSwimlaneAdapter: InternalSwimlaneAdapter?
    private val image: ImageView = itemView.findViewById(R.id.itemImageView)

    init {
        this.internalSwimlaneAdapter = internalSwimlaneAdapter
    }

    /**
     * Builds the PANEL image URL from the content's media and hands it to loadImage along with the
     * landscape placeholder drawable.
     */
    fun onBind(externalChannelAppPanelContent: ExternalChannelAppPanelContent) {
        image.loadImage(MediaManager.getImageUrl(MediaManager.ImageType.PANEL,
            externalChannelAppPanelContent.content.media), R.drawable.image_place_holder_landscape)
    }
}
