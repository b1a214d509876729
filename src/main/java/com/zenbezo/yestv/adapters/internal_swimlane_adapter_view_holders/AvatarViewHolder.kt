/*
 * Binds one avatar entry into a row item by showing its friendly name and image, and wires clicks
 * and focus to the adapter callback. The image comes from the first media entry's URL and is
 * loaded asynchronously, with a default drawable used when there is no URL. When the scaling
 * container gets focus it enlarges, rises above its neighbours, shows the ring and reports focus
 * to the callback, and losing focus undoes each of these steps. The views are looked up once per
 * holder, and each may be absent from the layout, so every use is null-checked.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.request.RequestOptions
import com.zenbezo.yestv.GlideApp
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.models.AvatarContent
import com.zenbezo.yestv.utils.ImageCacheSignature
import com.zenbezo.yestv.utils.extensions.getGoToAction
import com.zenbezo.yestv.views.YTVTextView

class AvatarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val avatarName: YTVTextView? = itemView.findViewById(R.id.avatar_name)
    private val image: ImageView? = itemView.findViewById(R.id.image)
    private val imageRing: ImageView? = itemView.findViewById(R.id.image_ring)
    /**
     * findViewById returns null when the layout has no such id, and then the focus animation below
     * is never attached.
     */
    private val scaleConstraintLayoutId: ConstraintLayout? =
        itemView.findViewById(R.id.scaleConstraintLayoutId)

    fun onBind(
        item: AvatarContent,
        callback: InternalSwimlaneAdapter.RowItemsAdapterCallback?
    ) {

        avatarName?.text = item.avatar.friendlyName

        val imagesList = item.avatar.media
        // Only the first media entry is used, so a null or empty media list leaves the URL null
        // and falls through to the default drawable.
        val imageLogPost = imagesList?.firstOrNull()
        val avatarImageUrl = imageLogPost?.url

        // The listeners are set again on every bind, so they capture the current item, while
        // adapterPosition is read only when the click happens.
        itemView.setOnClickListener { v ->
            callback?.onItemClick(
                adapterPosition,
                getGoToAction(item),
                item,
                v,
            )
        }

        if (scaleConstraintLayoutId != null) {
            scaleConstraintLayoutId.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    // Scales to 1.15x over 200 ms, and the raised elevation draws the enlarged
                    // tile over its neighbours in the row.
                    v.animate().scaleY(1.15f).scaleX(1.15f).setDuration(200)
                    v.elevation = 20F
                    imageRing?.visibility = View.VISIBLE
                    callback?.onItemFocus(
                        adapterPosition,
                        v
                    )
                    image?.isSelected = true
                } else {
                    // Reverses the focus state exactly, so a recycled holder goes back to normal
                    // size, flat elevation and a hidden ring.
                    v.animate().scaleY(1f).scaleX(1f).setDuration(200)
                    v.elevation = 0F
                    imageRing?.visibility = View.GONE
                    image?.isSelected = false
                }
            }
        }

        // Null and empty URLs are treated alike and both show the default actor drawable without a
        // network request.
        if (!avatarImageUrl.isNullOrEmpty()) {
            loadImage(avatarImageUrl)
        } else {
            image?.setImageResource(R.drawable.selector_actor)
        }

    }

    private fun loadImage(url: String) {
        val context = YTVApp.appContext
        // Without an application context no request is made, and the image view keeps whatever it
        // showed before.
        if (context != null) {

            image?.let {
                // The same drawable serves as placeholder while loading and as the error image, so
                // a failed load looks the same as having no URL.
                GlideApp
                    .with(context)
                    .load(url)
                    .signature(ImageCacheSignature())
                    .placeholder(R.drawable.selector_actor)
                    .apply(
                        RequestOptions()
                            .error(R.drawable.selector_actor)
                    )
                    .into(it)
            }
        }
    }

}
