/*
 * Binds one credit entry to a swimlane cell by filling the name and role texts, then looking up a
 * cast image for that name in the configuration. It loads the image into the image view, or falls
 * back to a drawable when there is no image. Each onBind call installs new click and focus
 * listeners that capture the current item and its computed URL, and both forward events to the
 * adapter callback with the holder's adapter position.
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
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.CreditsContent
import com.zenbezo.yestv.ui.fragments.quick_actions.MaskingData
import com.zenbezo.yestv.ui.fragments.quick_actions.QuickActionMaskable
import com.zenbezo.yestv.utils.ImageCacheSignature
import com.zenbezo.yestv.utils.extensions.getGoToAction
import com.zenbezo.yestv.utils.extensions.hebrewCreditRoll
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.response.models.YTVCredits
import com.zenbezo.yestvsdk.utils.UrlUtils

class CreditsViewHolder(itemView: View): RecyclerView.ViewHolder(itemView), QuickActionMaskable {

    private var actorName: YTVTextView? = null
    private var actorRoll: YTVTextView? = null
    private var actorImageRing: ImageView? = null
    private var actorImage: ImageView? = null
    private var scaleConstraintLayoutId: ConstraintLayout?= null

    init {
        actorName = itemView.findViewById(R.id.actor_name)
        actorRoll = itemView.findViewById(R.id.actor_roll)
        actorImageRing = itemView.findViewById(R.id.actor_image_ring)
        actorImage = itemView.findViewById(R.id.actor_image_holder)
        scaleConstraintLayoutId = itemView.findViewById(R.id.scaleConstraintLayoutId)
    }

    fun onBind(item: YTVCredits, callback: InternalSwimlaneAdapter.RowItemsAdapterCallback?) {

        // Set Actor Name
        actorName?.text = item.name

        // Set Actor Role
        actorRoll?.text = item.type.hebrewCreditRoll

        // The click lambda captures this var, so it sees the URL assigned further down even though
        // the listener is installed first. The var stays null when the name has no configured
        // image.
        var fixImageUrl: String? = null
        var contentType: ContentTypes = CreditsContent(item)

        // Set on click
        itemView.setOnClickListener {
            // Rebuilt on every click so the content passed on carries the resolved image URL, not
            // the URL-less value created above.
            contentType = CreditsContent(item, fixImageUrl);
            callback?.onItemClick(adapterPosition, contentType.getGoToAction() , contentType, it)
        }

        // Get new image URL
        item.name?.let {
            // The lookup is keyed by the credit's name; a missing configuration, map or entry
            // leaves the URL null.
            val nonFixImageUrl = ConfigurationManager.getInstance()?.actorsImages?.get(it)

            nonFixImageUrl?.let {
                // The raw path is normalised by UrlUtils, prefixed with the cast image base and
                // given a fixed query parameter.
                fixImageUrl = YTVUrlFactory.getPrefixCastImageUrl() + UrlUtils.getFixedUrl(it) + "?h=500"
            }
        }

        // Set on focus change
        scaleConstraintLayoutId?.setOnFocusChangeListener { v, hasFocus ->

            if(hasFocus) {
                // Focus gain enlarges the cell by 5% over 200 ms, raises its elevation and shows
                // the ring. Only this branch notifies the callback.
                v.animate().scaleY(1.05f).scaleX(1.05f).setDuration(200)
                v.elevation = 20f
                actorImageRing?.visibility = View.VISIBLE

                callback?.onItemFocus(adapterPosition, v)
                actorImage?.isSelected = true
            }
            else {
                v.animate().scaleY(1.0f).scaleX(1.0f).setDuration(200)
                v.elevation = 0f
                actorImageRing?.visibility = View.GONE

                actorImage?.isSelected = false
            }
        }

        // Set image
        if(fixImageUrl.isNullOrEmpty()) {
            // A null or empty URL shows the default actor drawable without starting a network
            // request.
            actorImage?.setImageResource(R.drawable.selector_actor)
        }
        else {
            loadImage(fixImageUrl!!)
        }

    }

    private fun loadImage(imageUrl: String) {

        // The request uses the application context, so it is not tied to this view's lifecycle. It
        // is skipped when the context or the image view is missing, and the default drawable
        // serves as both placeholder and error image.
        YTVApp.appContext?.let { appContext ->
            actorImage?.let {
                GlideApp.with(appContext)
                    .load(imageUrl)
                    .signature(ImageCacheSignature())
                    .placeholder(R.drawable.selector_actor)
                    .apply(RequestOptions().error(R.drawable.selector_actor))
                    .into(it)
            }
        }
    }

    /**
     * Returns a default MaskingData for every credit cell.
     */
    override fun getQuickActionMaskData(): MaskingData {
        return MaskingData()
    }
}
