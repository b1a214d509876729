/*
 * Shows a header tile in an internal swimlane with a title, a subtitle, an optional background
 * image and a "next" arrow. It forwards focus, click and long-click events from the tile to the
 * owning InternalSwimlaneAdapter. All listeners are set once in init, while onBind only updates
 * content, so a reused holder keeps its listeners and gets new text and images.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.R
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.utils.extensions.loadImage
import com.zenbezo.yestv.utils.extensions.toggleScale
import com.zenbezo.yestv.views.YTVTextView

class ChannelHeaderViewHolder(
    itemView: View,
    val internalSwimlaneAdapter: InternalSwimlaneAdapter?
) : RecyclerView.ViewHolder(itemView) {

    private var backgroundImage: ImageView? = itemView.findViewById(R.id.itemBackImageView)
    private var image: ImageView? = itemView.findViewById(R.id.itemImageView)
    private var headerTitle: YTVTextView? = itemView.findViewById(R.id.itemTitleTextViewId)
    private var headerSubTitle: YTVTextView? = itemView.findViewById(R.id.itemTextViewId)
    private var scaleConstraint: ConstraintLayout? =
        itemView.findViewById(R.id.scaleConstraintLayoutId)

    private var arrowNextImage: ImageView? = itemView.findViewById(R.id.itemArrowNextId)

    init {

        // On focus, the tile reports its current position and the matching item from the adapter's
        // contentList to the adapter callback.
        itemView.setOnFocusChangeListener { view, focused ->

            if (!DataManager.getInstance().isQuickActions)
                // Scaling is skipped whenever DataManager's isQuickActions flag is set, so the
                // tile keeps its size in that mode.
                toggleScale(scaleConstraint, view, focused)

            // bindingAdapterPosition can be NO_POSITION (-1) while the holder is detached or
            // rebinding, and getOrNull then passes null instead of throwing.
            if (focused) internalSwimlaneAdapter?.callback?.onItemFocus(
                bindingAdapterPosition,
                view,
                internalSwimlaneAdapter.contentList.getOrNull(bindingAdapterPosition)
            )
        }

        itemView.setOnClickListener { view ->
            internalSwimlaneAdapter?.onClick(view, this@ChannelHeaderViewHolder)
        }

        itemView.setOnLongClickListener {
            // When there is no adapter, this returns false, so the long press is not consumed.
            internalSwimlaneAdapter?.onLongClick(this@ChannelHeaderViewHolder) ?: false
        }
    }

    /**
     * A null argument leaves that view unchanged, so on a reused holder it still shows the value
     * from the previous bind.
     */
    fun onBind(title: String?, subTitle: String?, image: String? = null) {

        // The image URL is loaded into the background view, and the background is left unchanged
        // when no URL is given.
        image?.let { imageString ->
            backgroundImage?.let { imageView ->
                imageView.loadImage(imageString)
            }
        }

        title?.let {
            headerTitle?.text = it
        }

        subTitle?.let {
            headerSubTitle?.text = it
        }

        // The rotation is set on every bind, so the arrow follows the current profile language's
        // direction, such as a mirrored arrow for a right-to-left language.
        arrowNextImage?.rotation =
            ProfileLanguageManager.getInstance().currentProfileLanguage.rotationTransformation
    }
}
