/*
 * Binds one promotional trailer tile in a swimlane. It fills the still image, synopsis, logos and
 * a QR code for the shop link. When a promotion type, streaming-service data and a first offer id
 * all resolve, it also shows a purchase panel whose button reports a promotional-purchase click to
 * the adapter callback. A PlayerCell wraps the player view and reports back to this holder, which
 * cross-fades the still image and the player as playback starts and stops. Focus, wired to the
 * adapter in onBind, starts the trailer on gain and stops it on loss.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.graphics.Bitmap
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.zxing.EncodeHintType
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.helpers.PlayerCell
import com.zenbezo.yestv.helpers.PlayerStatusListener
import com.zenbezo.yestv.interfces.OnViewHolderFocusChangeListener
import com.zenbezo.yestv.managers.FontType
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.models.CustomTypefaceSpan
import com.zenbezo.yestv.models.PromotionShopBuilder
import com.zenbezo.yestv.models.PromotionalTrailerContent
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.utils.extensions.fadeIn
import com.zenbezo.yestv.utils.extensions.fadeOut
import com.zenbezo.yestv.utils.extensions.getLogoBottom
import com.zenbezo.yestv.utils.extensions.getLogoImage
import com.zenbezo.yestv.utils.extensions.getPromotionalShopType
import com.zenbezo.yestv.utils.extensions.getRegularImage
import com.zenbezo.yestv.utils.extensions.getType
import com.zenbezo.yestv.utils.extensions.loadImage
import com.zenbezo.yestv.views.AttachableLayout
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestv.views.YesPlayerView
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.GetStreamingForCustomerResponse
import com.zenbezo.yestvsdk.network.response.models.Shop
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse

import net.glxn.qrgen.android.QRCode

/**
 * callback may be null, in which case the purchase button's click does nothing.
 */
class PromotionalWorldTrailerViewHolder(itemView: View, val callback: InternalSwimlaneAdapter.RowItemsAdapterCallback?) : RecyclerView.ViewHolder(itemView), PlayerStatusListener, OnViewHolderFocusChangeListener {

    /**
     * Assigned once in init; if the player view is absent, no PlayerCell is created and focus
     * never starts playback.
     */
    private var player: YesPlayerView?
    private var cellContainer: AttachableLayout?
    private var trailerContentId: String? = null

    /**
     * Carries both position tags and must exist for the adapter focus registration in onBind to
     * happen.
     */
    private var scaleConstraintLayoutId: ConstraintLayout? = null

    private var ivBottomImage: ImageView? = null
    private var ivLogo: ImageView? = null
    private var ivTrailer: ImageView? = null
    private var ivQrCode: ImageView? = null
    private var tvPromotionalText: YTVTextView? = null
    private var tvQrText: YTVTextView? = null
    private var tvPurchaseTitle: YTVTextView? = null
    private var tvWhitePurchaseDescription: YTVTextView? = null
    private var tvContinueToPurchaseButton: YTVTextView? = null
    private var ivPromotionIcon: ImageView? = null

    /**
     * Exists only when the player view was found; this holder is set as its status listener right
     * after creation.
     */
    private var playerCell: PlayerCell? = null

    init {
        player = itemView.findViewById(R.id.cell_player)
        cellContainer = itemView.findViewById(R.id.cell_container)
        scaleConstraintLayoutId = itemView.findViewById(R.id.scaleConstraintLayoutId)

        ivBottomImage = itemView.findViewById(R.id.ivBottomImage)
        ivLogo = itemView.findViewById(R.id.ivLogo)
        ivTrailer = itemView.findViewById(R.id.ivTrailer)
        ivQrCode = itemView.findViewById(R.id.ivQrCode)
        tvPromotionalText = itemView.findViewById(R.id.tvPromotionalText)
        tvQrText = itemView.findViewById(R.id.tvQrText)
        tvPurchaseTitle = itemView.findViewById(R.id.tvPurchaseTitle)
        tvWhitePurchaseDescription = itemView.findViewById(R.id.tvWhitePurchaseDescription)
        tvContinueToPurchaseButton = itemView.findViewById(R.id.tvContinueToPurchaseButton)
        ivPromotionIcon = itemView.findViewById(R.id.ivPromotionIcon)

        // PlayerCell receives cellContainer even if that lookup returned null.
        player?.also {
            playerCell = PlayerCell(it, cellContainer)
        }
        playerCell?.playerStatusListener = this

    }

    fun onBind(response: YTVCategoryResponse?, shop: Shop?, streamingForCustomerResponse: GetStreamingForCustomerResponse? = null) {
        // Two tags are kept: the keyed tag holds the bare position, the plain tag holds the
        // content type, a space and the position, e.g. type followed by " 3" at position 3.
        scaleConstraintLayoutId?.setTag(R.integer.item_position_tag, bindingAdapterPosition)
        scaleConstraintLayoutId?.tag = "${PromotionalTrailerContent(response, shop, streamingForCustomerResponse).getType()} $bindingAdapterPosition"
        // firstOrNull gives null for a missing or empty id list.
        trailerContentId = response?.trailerCategoryIds?.firstOrNull()

        ivTrailer?.loadImage(response?.media?.getRegularImage()?.url)
        tvPromotionalText?.text = response?.synopsis
        ivBottomImage?.loadImage(response?.branding?.media?.getLogoBottom()?.url)
        ivLogo?.loadImage(response?.branding?.media?.getLogoImage()?.url)
        tvQrText?.text = StringProvider.getInstance().getString("kWorldsInnerPageContactUsForPurchase")

        // Stays null without an app context or with a missing or empty tv link; then ivQrCode is
        // not updated and keeps its current image.
        var qrCodeImg: Bitmap? = null

        YTVApp.appContext?.let { mContext ->
            val color = ContextCompat.getColor(mContext, R.color.white)

            YTVApp.appContext?.let {
                shop?.tvLink?.let { link ->
                    if (link.isNotEmpty()) {
                        // White modules on a transparent background with a zero margin hint, so
                        // the code fills the bitmap edge to edge.
                        qrCodeImg = QRCode
                                .from(link)
                                .withColor(color, ContextCompat.getColor(it, R.color.transparent))
                                .withHint(EncodeHintType.MARGIN, 0)
                                .bitmap()
                    }
                }
            }
        }
        qrCodeImg?.let {
            ivQrCode?.setImageBitmap(it)
        }

        // Stream data is looked up by the shop's service code, with an empty code when it is
        // absent; the offer id is taken from the first offer only.
        val promotionalType = getPromotionalShopType(shop?.type)
        val streamingServicesData = streamingForCustomerResponse
                ?.getStreamingServicesData(shop?.streamingServiceCode.orEmpty())
        val offerId = streamingServicesData
                ?.streamingServiceOffers
                ?.getOrNull(0)
                ?.offerId

        // All three values must be non-null; otherwise the purchase panel's texts, icon and click
        // listener are not touched on this bind.
        val builder = if (promotionalType != null && streamingServicesData != null && offerId != null) {
            PromotionShopBuilder(promotionalType, streamingServicesData, offerId)
        } else {
            null
        }

        builder?.also {

            tvContinueToPurchaseButton?.text = StringProvider.getInstance().getString(it.getContinueToPurchaseButtonKey())
            ivPromotionIcon?.also { logo ->
                logo.context?.also { context ->
                    ivPromotionIcon?.setImageDrawable(context.getDrawable(it.getPromotionIconID()))
                }
            }

            // The localized title gets a direction mark from the current profile language, for
            // mixed-direction text.
            tvPurchaseTitle?.text = ProfileLanguageManager.instance.currentProfileLanguage
                    .addDirectionMarkTo(StringProvider.getInstance().getString(it.getTitleKey()))

            // Colour and bold spans cover the whole blue text, but they are added only when an app
            // context exists; otherwise the text is appended plain.
            val purchaseDescription = SpannableString(it.getBlueDescriptionText())
            YTVApp.appContext?.also { context ->
                purchaseDescription.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.blue_medium_sky_blue)), 0, purchaseDescription.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                purchaseDescription.setSpan(CustomTypefaceSpan(FontType.Bold), 0, purchaseDescription.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            // The white text is set first and the blue text is appended, so both read as one run
            // in the same view.
            tvWhitePurchaseDescription?.text = StringProvider.getInstance().getString(it.getWhiteDescriptionKey())
            tvWhitePurchaseDescription?.append(purchaseDescription)

            // The button takes focus on each bind that has a builder.
            tvContinueToPurchaseButton?.requestFocus()
            tvContinueToPurchaseButton?.setOnClickListener {
                // bindingAdapterPosition is read at click time, and the content object is rebuilt
                // from the values captured at bind.
                callback?.onItemClick(bindingAdapterPosition, GoToAction.GoToPromotionalPurchase, PromotionalTrailerContent(response, shop, streamingForCustomerResponse), itemView)
            }

        }

        // Registration needs both the scale layout and an InternalSwimlaneAdapter as the binding
        // adapter.
        scaleConstraintLayoutId?.let {
            (bindingAdapter as? InternalSwimlaneAdapter)?.setFocusListener(this, bindingAdapterPosition)
        }

        scaleConstraintLayoutId?.setOnLongClickListener {
            (bindingAdapter as? InternalSwimlaneAdapter)?.onLongClick(this)
            // Returning true consumes the long press, so no normal click follows.
            true
        }
    }

    /**
     * 300 ms cross-fade from the still image to the live player.
     */
    override fun onStartPlaying() {
        ivTrailer?.fadeOut(300L)
        player?.fadeIn(300L)
    }

    override fun onStopPlaying() {
        hidePlayer()
    }

    override fun onGoToBackground() {
        hidePlayer()
    }

    /**
     * The reverse 300 ms cross-fade, used both when playback stops and when the app goes to
     * background.
     */
    private fun hidePlayer() {
        ivTrailer?.fadeIn(300L)
        player?.fadeOut(300L)
    }

    /**
     * The getter builds a new lambda on each read; it reads trailerContentId when invoked, so it
     * sees the latest bind.
     */
    override val onViewHolderFocusChange: (View, Boolean) -> Unit
        get() = { _, hasFocus ->
            if (hasFocus) {
                trailerContentId?.also {
                    // Only the stored trailer id is started; a null id is skipped silently.
                    playerCell?.startPlayer(it, 2.0)
                }
            } else {
                // Losing focus stops the trailer, which leads to onStopPlaying restoring the still
                // image if the cell reports it.
                playerCell?.stopTrailer()
            }
        }
}
