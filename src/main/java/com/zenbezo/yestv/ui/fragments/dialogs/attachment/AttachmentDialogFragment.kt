/*
 * Renders the terms of a promotional purchase in a full-screen dialog. initViews reads
 * PromotionalPurchaseData from the arguments, sets the promotion icon and background, and looks up
 * the attachment texts by the shop's streaming service code. If there is no data, no code or no
 * texts, the text views stay unfilled. initListeners labels the back button, makes it dismiss the
 * dialog and gives it focus. getPaymentsText builds the payments block from the purchase's
 * simulated terms.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.attachment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.zenbezo.yestv.R
import com.zenbezo.yestv.databinding.DialogFragmentAttachmentBinding
import com.zenbezo.yestv.managers.AttachmentsStringManager
import com.zenbezo.yestv.models.PromotionalPurchaseData
import com.zenbezo.yestv.ui.fragments.dialogs.FullScreenDialogFragment
import com.zenbezo.yestv.utils.extensions.loadImage
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.AttachmentTexts

/**
 * Shows the terms attachment of a partner promotional package: the texts of the shop's streaming
 * service and, under the payments title, one line per simulated payment period. Back closes it.
 * Arguments: "PROMOTION_PURCHASE_DATA" holds the PromotionalPurchaseData.
 */
class AttachmentDialogFragment : FullScreenDialogFragment() {

    private var mBinding: DialogFragmentAttachmentBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same dialog style as the adult number pad is used here.
        setStyle(STYLE_NO_TITLE, R.style.NumericKeyboardAdults)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated without a parent and is not attached.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_fragment_attachment, null, false)
        mBinding?.lifecycleOwner = this
        return mBinding?.root
    }

    override fun initViews(view: View) {
        // If the argument is missing or of another type, nothing is shown beyond the layout
        // defaults.
        val data = arguments?.getSerializable(ARG_PROMOTION_PURCHASE_DATA) as? PromotionalPurchaseData ?: return
        mBinding?.promotionalIcons?.setImageResource(data.promotionShopBuilder.getPromotionIconID())
        mBinding?.backgroundImage?.loadImage(data.categoryBgImage)
        // Each ?.let step skips showTexts, one when the streaming service code is null and the
        // other when no texts are returned for it.
        data.shop.streamingServiceCode?.let { AttachmentsStringManager.instance.getAttachmentTexts(it) }?.let {
            showTexts(it, data)
        }
    }

    override fun initListeners() {
        mBinding?.backButton?.text = StringProvider.getInstance().getString("kBackButton")
        mBinding?.backButton?.setOnClickListener { dismiss() }
        // The back button takes focus so the remote lands on the only action.
        mBinding?.backButton?.requestFocus()
    }

    private fun showTexts(texts: AttachmentTexts, data: PromotionalPurchaseData) {
        mBinding?.apply {
            title.text = texts.title
            subtitle.text = texts.subtitle
            intendedForTitle.text = texts.intendedForTitle
            intendedForDescription.text = texts.intendedForDescription
            promotionContentTitle.text = texts.promotionContentTitle
            promotionContentDescription.text = texts.promotionContentDescription
            priceTitle.text = texts.priceTitle
            priceDescription.text = texts.priceDescription
            cancelTitle.text = texts.cancelTitle
            // Each cancel clause goes on its own line, and an empty list gives an empty text.
            cancelDescription.text = texts.cancelDescription.joinToString("\n")
            generalTitle.text = texts.generalTitle
            generalDescription.text = texts.generalDescription.joinToString("\n")
            subscriptionDetailsTitle.text = texts.subscriptionDetailsTitle
            subscriptionDetailsDescription.text = texts.subscriptionDetailsDescription
            // The payments text combines the texts' line formats with the terms from the purchase
            // data.
            payments.text = getPaymentsText(texts, data)
            paymentsNotes.text = texts.paymentsNotes
        }
    }

    /**
     * One line per simulated period (start, end, price), the last one in its own form and after its
     * own separator.
     */
    private fun getPaymentsText(texts: AttachmentTexts, data: PromotionalPurchaseData): String {
        val builder = StringBuilder()
        // With three terms the result is line(0), separator, line(1), last separator, then last
        // line(2). With one term it is only the last-line form with no separator, and with no
        // terms it is "".
        data.simulationTerms.forEachIndexed { index, term ->
            val isLast = index == data.simulationTerms.lastIndex
            if (index > 0) {
                builder.append(if (isLast) texts.subscriptionPaymentsLastLinetSeparator else texts.subscriptionPaymentsSeparator)
            }
            val line = if (isLast) texts.subscriptionPaymentsLastLine else texts.subscriptionPaymentsLine
            // The format gets startPeriod, endPeriod and price as its three arguments in the
            // default locale. A pattern that expects more arguments or mismatched types throws at
            // this call.
            builder.append(String.format(line, term.startPeriod, term.endPeriod, term.price))
        }
        return builder.toString()
    }

    companion object {
        const val ARG_PROMOTION_PURCHASE_DATA = "PROMOTION_PURCHASE_DATA"
    }
}
