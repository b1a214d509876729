/*
 * Binds a circular hero image and, on focus, scales it up and shows a border. It forwards focus,
 * click and long click to the optional InternalSwimlaneAdapter. onBind loads the image and
 * reattaches the listeners on every bind, replacing the ones set by the previous bind.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.R
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.utils.extensions.loadImage
import com.zenbezo.yestv.views.CircularImageView
import com.zenbezo.yestvsdk.network.response.models.YTVContent

class HeroCircleViewHolder(itemView: View, val internalSwimlaneAdapter: InternalSwimlaneAdapter? = null) :
    RecyclerView.ViewHolder(itemView) {
    private var contentImage: CircularImageView = itemView.findViewById(R.id.contentCircularImageView)
    private var contentCircularImageBorder: ImageView = itemView.findViewById(R.id.contentCircularImageBorder)
    private var clImageContainer: ConstraintLayout = itemView.findViewById(R.id.clImageContainer)

    fun onBind(content: YTVContent) {
        buildUIBy(content)
        initListeners()
    }


    private fun buildUIBy(content: YTVContent) {
        contentImage.loadImage(
            MediaManager.getImageUrl(MediaManager.ImageType.CIRCLE, content.media),
            placeholderRes = R.drawable.image_place_holder_landscape
        )
        // Tags the container with its absolute adapter position at bind time, so the tag is only
        // refreshed by a rebind.
        clImageContainer.setTag(R.integer.item_position_tag, absoluteAdapterPosition)
    }

    private fun initListeners() {
        clImageContainer.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                onGetFocus(view)
                internalSwimlaneAdapter?.apply {
                // getOrNull passes null when the binding position is outside the list, such as -1
                // for a holder no longer bound.
                callback?.onItemFocus(bindingAdapterPosition, view, contentList.getOrNull(bindingAdapterPosition))
                }
            } else {
                onLoseFocus(view)
            }

        }

        // Without an adapter, no click or long-click handler is set.
        internalSwimlaneAdapter?.let { internalAdapter ->
            clImageContainer.setOnClickListener { internalAdapter.onClick(view = it, this) }
            clImageContainer.setOnLongClickListener { internalAdapter.onLongClick(this) }
        }
    }


    private fun onGetFocus(view: View) {
        // Scales the container to 115% over 200 ms and raises its elevation so it draws over its
        // neighbours.
        view.animate().scaleY(1.15f).scaleX(1.15f).setDuration(200)
        view.elevation = 20f
        contentCircularImageBorder.visibility = View.VISIBLE
    }

    private fun onLoseFocus(view: View) {
        // Reverses the focus effect: normal scale, no elevation and a hidden border, which still
        // keeps its layout space.
        view.animate().scaleY(1f).scaleX(1f).setDuration(200)
        view.elevation = 0f
        contentCircularImageBorder.visibility = View.INVISIBLE
    }

}
