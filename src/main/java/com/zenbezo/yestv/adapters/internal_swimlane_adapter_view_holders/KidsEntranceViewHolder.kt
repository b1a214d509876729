/*
 * Builds a fixed cell with two tiles, one for kids and one for tweens, and fills all of its
 * content once at creation, because there is no bind method. For each tile it sets the label and
 * title text from StringProvider and loads an image URL held by YTVContentManager through Glide.
 * It also wires the tile's button. Focusing a button marks its title selected and removes the dim
 * filter from its image. A click reports position 0 with a tile-specific GoToAction through the
 * optional callback. A long press on either button reports GoToSettings.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.zenbezo.yestv.GlideApp
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.EmptyCellSeriesSingle
import com.zenbezo.yestv.models.KidsEntranceContent
import com.zenbezo.yestv.utils.ImageCacheSignature
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.managers.StringProvider

/**
 * The callback may be null, and then clicks and long presses do nothing beyond the focus visuals.
 */
class KidsEntranceViewHolder(itemView: View, callback: InternalSwimlaneAdapter.RowItemsAdapterCallback?) :
    RecyclerView.ViewHolder(itemView) {

    private var kidsTextButton: YTVTextView? = null
    private var kidsImage: ImageView? = null
    private var kidsTitle: YTVTextView? = null
    private var tweenTextButton: YTVTextView? = null
    private var tweenImage: ImageView? = null
    private var tweenTitle: YTVTextView? = null

    init {
        kidsTextButton = itemView.findViewById(R.id.kids_small_btn)
        kidsTextButton?.text = StringProvider.getInstance().getString("kKidsChooseAgePageKidsAgesButton")
        kidsImage = itemView.findViewById(R.id.sami_img)
        kidsTitle = itemView.findViewById(R.id.kids_title_small)
        kidsTitle?.text = StringProvider.getInstance().getString("kKidsChooseAgePageKids")
        // Starts the kids image dimmed, so a tile is shown at full brightness only while its
        // button holds focus.
        setFocusedImage(kidsImage, false)
        kidsImage?.let { image ->
            YTVApp.getAppContext()?.let {
                // The load is skipped when the app context is null. The ImageCacheSignature
                // becomes part of Glide's cache key, so a cached copy is reused only while that
                // signature matches.
                GlideApp.with(it).load(YTVContentManager.getInstance().kidsEntrenceImageUrl).signature(
                    ImageCacheSignature()).apply(RequestOptions().diskCacheStrategy(
                    DiskCacheStrategy.ALL).centerInside()).into(image)
            }
        }
        // Focus events drive both the title's selected state and the image tint, keeping the title
        // and image in step with the button.
        kidsTextButton?.setOnFocusChangeListener { _, hasFocus ->
            kidsTitle?.isSelected = hasFocus
            setFocusedImage(kidsImage, hasFocus)
        }
        // Both tiles send position 0 and a KidsEntranceContent with an empty string, so the
        // receiver can tell the two tiles apart only by the GoToAction.
        kidsTextButton?.setOnClickListener { view ->
            callback?.onItemClick(0, GoToAction.GoToKidsActivity, KidsEntranceContent(""), view)
        }
        // Returning true marks the long press as handled, so the click listener does not also
        // fire.
        kidsTextButton?.setOnLongClickListener {
            callback?.onItemLongClick(0, GoToAction.GoToSettings, EmptyCellSeriesSingle, null, null)
            true
        }
        tweenTextButton = itemView.findViewById(R.id.kids_tweens_btn)
        tweenTextButton?.text = StringProvider.getInstance().getString("kKidsChooseAgePageTweensAgesButton")
        tweenImage = itemView.findViewById(R.id.noa_img)
        tweenTitle = itemView.findViewById(R.id.kids_title_tweens)
        tweenTitle?.text = StringProvider.getInstance().getString("kKidsChooseAgePageTweens")
        tweenImage?.let { image ->
            YTVApp.getAppContext()?.let {
                GlideApp.with(it).load(YTVContentManager.getInstance().tweensEntrenceImageUrl).signature(
                    ImageCacheSignature()).apply(RequestOptions().diskCacheStrategy(
                    DiskCacheStrategy.ALL).centerInside()).into(image)
            }
        }
        // The tween image is dimmed after its load starts, unlike the kids image. The color filter
        // belongs to the ImageView, not to the loaded drawable, so the order gives the same
        // result.
        setFocusedImage(tweenImage, false)
        tweenTextButton?.setOnFocusChangeListener { _, hasFocus ->
            tweenTitle?.isSelected = hasFocus
            setFocusedImage(tweenImage, hasFocus)
        }
        tweenTextButton?.setOnClickListener { view ->
            callback?.onItemClick(0, GoToAction.GoToTweensActivity, KidsEntranceContent(""), view)
        }
        tweenTextButton?.setOnLongClickListener {
            callback?.onItemLongClick(0, GoToAction.GoToSettings, EmptyCellSeriesSingle, null, null)
            true
        }
    }

    // Dims the image unless its button is focused.
    private fun setFocusedImage(imageView: ImageView?, isFocused: Boolean) {
        // If there is no app context, the method returns without touching the filter, and the
        // image keeps whatever tint it had before.
        val resources = YTVApp.getAppContext()?.resources ?: return
        // SRC_ATOP paints the color only over the image's opaque pixels. A transparent color
        // leaves the image unchanged, while the black_30 color darkens it.
        if (isFocused) {
            imageView?.setColorFilter(
                ResourcesCompat.getColor(
                    resources, R.color.transparent, null
                ), PorterDuff.Mode.SRC_ATOP
            )
        } else {
            imageView?.setColorFilter(
                ResourcesCompat.getColor(
                    resources, R.color.black_30, null
                ), PorterDuff.Mode.SRC_ATOP
            )
        }
    }


}
