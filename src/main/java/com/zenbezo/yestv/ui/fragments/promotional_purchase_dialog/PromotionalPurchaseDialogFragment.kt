/*
 * Shows a full-screen promotional purchase dialog that renders offer text, terms and button rows
 * from PromotionalPurchaseDialogViewModel and sends user actions back to it. onCreateView creates
 * the view model and binding. onViewCreated then sets up the views, registers the LiveData
 * observers and installs the adapters, in that order. Button clicks reach onItemClick, which maps
 * the button type to a view-model call, and the back key reaches the same back handler through
 * dispatchDialogKeyEvent. The view model answers through LiveData, which can open sub-dialogs
 * (number pad, attachments, code, error), switch to the after-purchase layout, launch an external
 * app or navigate back.
 */
package com.zenbezo.yestv.ui.fragments.promotional_purchase_dialog

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import android.widget.CompoundButton
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenbezo.yestv.R
import com.zenbezo.yestv.adapters.PromotionalPurchaseButtonsAdapter
import com.zenbezo.yestv.adapters.PromotionalTermsAdapter
import com.zenbezo.yestv.databinding.DialogPromotionalPurchaseBinding
import com.zenbezo.yestv.enums.ErrorType
import com.zenbezo.yestv.enums.NotificationType
import com.zenbezo.yestv.enums.PromotionalPurchaseButtonType
import com.zenbezo.yestv.helpers.BasicUIState
import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.models.ModelPromotionalPurchaseButtonsAble
import com.zenbezo.yestv.models.PromotionalPurchaseButton
import com.zenbezo.yestv.models.PromotionalPurchaseData
import com.zenbezo.yestv.ui.activities.main.MainActivity
import com.zenbezo.yestv.ui.fragments.dialogs.CodeDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.FullScreenDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.PromotionCodeDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.attachment.AttachmentDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.number_pad_dialog.NumberPadDialogFragment
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.extensions.changeLoaderState
import com.zenbezo.yestv.utils.extensions.dismissAllDialogsExceptScreenSaver
import com.zenbezo.yestv.utils.extensions.isClickable
import com.zenbezo.yestv.utils.extensions.loadImage
import com.zenbezo.yestv.utils.extensions.openExternalApplication
import com.zenbezo.yestv.utils.extensions.priceFormat
import com.zenbezo.yestv.utils.extensions.removeLastSwimlaneInnerPageFromStack
import com.zenbezo.yestv.views.YTVNotificationToast
import com.zenbezo.yestvsdk.managers.StringProvider

/**
 * Serves as the click callback for both button adapters, so buttons before and after purchase are
 * handled by the same onItemClick.
 */
class PromotionalPurchaseDialogFragment : FullScreenDialogFragment() , PromotionalPurchaseButtonsAdapter.PromotionalPurchaseButtonsCallback{

    companion object {
        /**
         * Keys under which createPromotionalPurchaseArguments stores its three values in the
         * argument bundle.
         */
        const val STOP_LOADER_ON_VIEW_CREATED = "STOP_LOADER_ON_VIEW_CREATED"
        const val PROMOTIONAL_PURCHASE_IMAGE_URL =
            "PROMOTIONAL_PURCHASE_IMAGE_URL"
        const val PROMOTIONAL_PURCHASE_CONTENT =
            "PROMOTIONAL_PURCHASE_CONTENT"

        /**
         * Stores the purchase data and the nullable loader flag as serializables and the image URL
         * as a nullable string. A null flag or URL is stored as null rather than left out.
         */
        fun createPromotionalPurchaseArguments(promotionalPurchaseData: PromotionalPurchaseData, stopLoaderOnViewCreated : Boolean?, imageUrl : String?): Bundle {
            val bundle = Bundle()
            bundle.putSerializable(PROMOTIONAL_PURCHASE_CONTENT, promotionalPurchaseData)
            bundle.putSerializable(STOP_LOADER_ON_VIEW_CREATED, stopLoaderOnViewCreated)
            bundle.putString(PROMOTIONAL_PURCHASE_IMAGE_URL, imageUrl)
            return bundle
        }

        /**
         * Meant to receive a bundle from createPromotionalPurchaseArguments. Setting it as
         * fragment arguments keeps it across fragment recreation.
         */
        fun newInstance(bundle: Bundle): PromotionalPurchaseDialogFragment {
            val fragment = PromotionalPurchaseDialogFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Obtained with ViewModelProvider(this), so it is scoped to this dialog fragment and not to
     * the host activity.
     */
    private lateinit var viewModel: PromotionalPurchaseDialogViewModel
    lateinit var viewDataBinding: DialogPromotionalPurchaseBinding
    /**
     * Non-null while an error dialog from showErrorDialog is open. It is used to keep a second
     * error dialog from stacking on top.
     */
    private var errorDialogFragment: ErrorDialogFragment? = null
    /**
     * Pulsing animation for the account status text. It is created on the first Loading state and
     * cancelled on Error or Loaded.
     */
    private var checkBoxStatusAnimation : Animator? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewModel = ViewModelProvider(this).get(PromotionalPurchaseDialogViewModel::class.java)
        // Inflated with no parent and not attached, so the binding root is returned as the
        // dialog's whole content.
        viewDataBinding = DialogPromotionalPurchaseBinding.inflate(inflater, null, false)
        return viewDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            it.isClickable(true)
        }
        // initViews asks buttonList for focus before it has an adapter. The buttonList observer
        // asks again after the list is submitted.
        initViews()
        initObservers()
        initAdapters()
    }

    private fun initObservers() {
        viewModel.imageUrl?.observe(viewLifecycleOwner) {
            viewDataBinding.backgroundImage?.loadImage(it)
        }

        viewModel.shouldStopLoaderOnViewCreated?.observe(viewLifecycleOwner) {
            if (it == true)
                // Runs only when the flag is true. The listener removes itself on the first global
                // layout so it fires once. After a further 200 ms it hides the loader and fades
                // mainContainerId to full opacity over 2000 ms.
                viewDataBinding.rootMainContainerId.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        viewDataBinding.rootMainContainerId.viewTreeObserver.removeOnGlobalLayoutListener(
                            this
                        )
                        viewDataBinding.rootMainContainerId.postDelayed(
                            {
                                this@PromotionalPurchaseDialogFragment.changeLoaderState(
                                    false
                                )
                                viewDataBinding.mainContainerId.animate().alpha(1f).duration = 2000
                            },
                            200
                        )

                    }
                })
        }
        // The pair carries the builder in first and the value passed to getSubTitleAfterPurchase
        // in second. A null pair or null builder leaves the texts unchanged.
        viewModel.promotionShopBuilder?.observe(viewLifecycleOwner) { builder->
            builder?.let {
                builder.first?.apply {
                    viewDataBinding.title.text = ProfileLanguageManager.getInstance().getCurrentProfileLanguage().addDirectionMarkTo(getOfferName())
                    // Appends a line found by a key containing offerId. For example, description
                    // "A" with match "B" gives "A\nB". With no match, the plain description is
                    // used.
                    val description = StringProvider.getInstance().getStringWhereKeyContainsKeyword(offerId)?.let {
                            getOfferDescription() + "\n" + it
                        } ?: getOfferDescription()
                    viewDataBinding.subTitle.text = description
                    viewDataBinding.titleAfterPurchase.text = getPromotionalAfterPurchaseTitle()
                    viewDataBinding.subTitleAfterPurchase.text = getSubTitleAfterPurchase(builder.second)
                }
            }
        }

        viewModel.termList?.observe(viewLifecycleOwner) {
            (viewDataBinding.termsList.adapter as? PromotionalTermsAdapter)?.submitList(it)
        }

        viewModel.afterPurchaseTermList?.observe(viewLifecycleOwner) {
            (viewDataBinding.termsListAfterPurchase.adapter as? PromotionalTermsAdapter)?.submitList(it)
        }

        viewModel.afterPurchaseButtonList?.observe(viewLifecycleOwner) {
            (viewDataBinding.buttonListAfterPurchase?.adapter as? PromotionalPurchaseButtonsAdapter)?.submitList(it)
        }

        // The list is submitted first. The focus request is posted so it runs after the current
        // message, once the row has had a chance to lay out.
        viewModel.buttonList?.observe(viewLifecycleOwner) {
            val view = viewDataBinding.buttonList
            (viewDataBinding.buttonList.adapter as? PromotionalPurchaseButtonsAdapter)?.submitList(it)
            view.post{
                view.requestFocus()
            }
        }

        // Passes the data to the number pad under "PROMOTION_PURCHASE_DATA". The entered text
        // comes back through onUserUpdateNumber, together with the notification type from the same
        // data.
        viewModel.openNumberPadDialogFragment?.observe(viewLifecycleOwner) {
            it?.let {
                activity?.let { activity ->
                    val fragmentManager = activity.supportFragmentManager
                    val numericKeyPadDialogFragment =
                        NumberPadDialogFragment {   enteredText ->
                            onUserUpdateNumber(enteredText, it.phoneNumberNotificationType)
                        }
                    numericKeyPadDialogFragment.arguments = bundleOf(
                        "PROMOTION_PURCHASE_DATA" to it
                    )
                    numericKeyPadDialogFragment.show(fragmentManager, null)
                }
            }
        }

        // Like the number pad, the attachment dialog gets the data under the same key and is shown
        // on the activity's fragment manager, not childFragmentManager.
        viewModel.openAttachmentDialogFragment?.observe(viewLifecycleOwner) {
            it?.let {
                activity?.let { activity ->
                    val fragmentManager = activity.supportFragmentManager
                    val attachmentDialogFragment =  AttachmentDialogFragment()
                    attachmentDialogFragment.arguments = bundleOf(
                        "PROMOTION_PURCHASE_DATA" to it
                    )
                    attachmentDialogFragment.show(fragmentManager, null)
                }
            }

        }

        // The pair is the ErrorType and an optional message code for showErrorDialog.
        viewModel.showDialogError?.observe(viewLifecycleOwner) {
            it?.let {
                showErrorDialog(it.first ,it.second )
            }
        }

        viewModel.codeRequired?.observe(viewLifecycleOwner) { data->
            data?.let {
                // The subtitle gets the monthly price converted with toString and then formatted
                // by priceFormat. The icon and background come from the same data.
                openCodeDialog(
                    data.promotionShopBuilder.getCodeDialogTitle(data.promotionShopBuilder.getOfferName()),
                    data.promotionShopBuilder.getCodeDialogSubTitle(data.monthlyPrice.toString().priceFormat()),
                    data.promotionShopBuilder.getPromotionIconID(),
                    data.shop.bgUrl)
            }
        }

        viewModel.isPurchaseDone?.observe(viewLifecycleOwner) {
            // Hides the before-purchase container and shows the after-purchase one. The
            // after-purchase button list is made non-focusable during the swap and made focusable
            // again just before it requests focus.
            if (it) {
                viewDataBinding.buttonListAfterPurchase?.isFocusable = false
                viewDataBinding.buttonListAfterPurchase?.isFocusableInTouchMode = false
                viewDataBinding.beforePurchaseContainer?.visibility = View.GONE
                viewDataBinding.afterPurchaseMainContainer?.visibility = View.VISIBLE
                viewDataBinding.buttonListAfterPurchase?.isFocusable = true
                viewDataBinding.buttonListAfterPurchase?.isFocusableInTouchMode = true
                viewDataBinding.buttonListAfterPurchase?.requestFocus()
            }
        }

        viewModel.accountCreationStatus?.observe(viewLifecycleOwner) {
            // None makes the status INVISIBLE, which keeps its layout space. Every other state
            // makes it VISIBLE.
            viewDataBinding.checkBoxStatus.visibility = if (it is BasicUIState.None) View.INVISIBLE else View.VISIBLE
            if (it is BasicUIState.Error) {
                // Stops the pulse and leaves the error text at full opacity. The animator field is
                // not cleared here.
                checkBoxStatusAnimation?.cancel()
                viewDataBinding.checkBoxStatus.apply {
                    text = StringProvider.getInstance().getString(it.message)
                    setTextColor(context.getColor(R.color.numeric_keypad_error_text_color))
                    animate().alpha(1f)
                }
            } else if (it is BasicUIState.Loaded) {
                // On success, the text fades to 0.7 alpha and focus moves to the after-purchase
                // buttons 250 ms later.
                checkBoxStatusAnimation?.cancel()
                viewDataBinding.checkBoxStatus.apply {
                    animate()?.alpha(0.7f)
                    text = StringProvider.getInstance().getString("kHboPromotionalCheckBoxStatusSuccess")
                    setTextColor(context.getColor(R.color.white))
                }
                viewDataBinding.buttonListAfterPurchase?.postDelayed({
                    viewDataBinding.buttonListAfterPurchase?.requestFocus()
                }, 250)
            }

            else if (it is BasicUIState.Loading) {
                viewDataBinding.checkBoxStatus.apply {
                    text = StringProvider.getInstance().getString("kHboPromotionalCheckBoxStatusChecking")
                    setTextColor(context.getColor(R.color.white))
                }
                // Built only while no animator is stored. Alpha goes from 1 to 0.2 over one second
                // and then reverses without end, so one full pulse takes two seconds.
                if (checkBoxStatusAnimation == null) {
                    checkBoxStatusAnimation = ObjectAnimator.ofFloat(viewDataBinding.checkBoxStatus, View.ALPHA, 1f, 0.2f).apply {
                        duration = 1000L // 1 second
                        repeatMode = ValueAnimator.REVERSE
                        repeatCount = ValueAnimator.INFINITE
                        interpolator = LinearInterpolator() // constant speed
                        start()
                    }
                }
            }
        }

        viewModel.openExternalApp?.observe(viewLifecycleOwner) {shop->
            shop?.let {
                // A null package name is passed as an empty string.
                requireActivity().openExternalApplication(shop.aosPackageName.orEmpty())
            }
        }

        viewModel.showLoader?.observe(viewLifecycleOwner) {
            // The progress overlay shows only when the value is true. False or null hides it with
            // GONE.
            viewDataBinding.progressContainer.visibility = if (it == true) View.VISIBLE else View.GONE
        }

        // Null is ignored. True shows the activity loader, removes the last swimlane inner page
        // and calls dismissAllDialogsExceptScreenSaver on the activity. False only dismisses this
        // dialog.
        viewModel.navigateBack?.observe(viewLifecycleOwner){
            it?.let {
                if(it) {
                    (activity as? MainActivity)?.let { mainActivity ->
                        mainActivity.changeLoaderState(true)
                    }
                    this.removeLastSwimlaneInnerPageFromStack()
                    activity?.let { activity ->
                        activity.dismissAllDialogsExceptScreenSaver()
                    }
                } else {
                    dismiss()
                }
            }
        }
    }

    private fun initViews() {
        viewDataBinding.checkBox.apply {
            val text = StringProvider.getInstance().getString("kHboPromotionalCheckBox")
            setText(text)
            // Only the change to checked does anything. The box is disabled first, so the view
            // model is told once and unchecking has no effect.
            checkChangedListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    viewDataBinding.checkBox?.isEnabled = false
                    viewModel.onCheckBoxChecked()
                }
            }
        }
        viewDataBinding.buttonList?.requestFocus()
        // The after-purchase terms list cannot take focus, so D-pad navigation skips it.
        viewDataBinding.termsListAfterPurchase?.setFocusable(false)
        viewDataBinding.termsListAfterPurchase?.setFocusableInTouchMode(false)
    }

    private fun initAdapters() {
        viewDataBinding.termsList?.apply {
            layoutManager =
                LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
            adapter = PromotionalTermsAdapter()
        }
        viewDataBinding.termsListAfterPurchase?.apply {
            layoutManager =
                LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
            adapter = PromotionalTermsAdapter()
        }
        viewDataBinding.buttonList?.apply {
            // Looks for the next focusable view inside buttonList only. If none exists in that
            // direction, the focused view is returned, so pressing past the last button keeps
            // focus in the row. Otherwise the default search is used.
            layoutManager = object : LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false) {
                override fun onInterceptFocusSearch(
                    focused: View,
                    direction: Int
                ): View? {
                    val nextFocusView = FocusFinder.getInstance()
                        .findNextFocus(viewDataBinding.buttonList, focused, direction)

                    return if (nextFocusView == null) {
                        focused
                    } else {
                        super.onInterceptFocusSearch(
                            focused,
                            direction
                        )
                    }
                }
            }
            adapter = PromotionalPurchaseButtonsAdapter(this@PromotionalPurchaseDialogFragment)
        }
        viewDataBinding.buttonListAfterPurchase?.apply {
            layoutManager =
                LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = PromotionalPurchaseButtonsAdapter(this@PromotionalPurchaseDialogFragment)
        }
    }

    /**
     * Does nothing while an error dialog is open. The dismiss listener clears the field, which
     * allows the next error to be shown. The dialog is shown on childFragmentManager.
     */
    private fun showErrorDialog(errorType: ErrorType, messageCode : String? = null) {
        if (errorDialogFragment == null) {
            errorDialogFragment = ErrorDialogFragment(mErrorType = errorType, messageCode = messageCode)
            errorDialogFragment?.apply {
                mDismissListener = object : ErrorDialogFragment.OnDismissListener {
                    override fun onDialogDismissed(errorType: String?) {
                        errorDialogFragment = null
                    }
                }
            }
            errorDialogFragment?.show(childFragmentManager, ErrorDialogFragment.TAG)
        }
    }

    /**
     * Shows the toast for the given type and then passes the number to the view model.
     */
    internal fun onUserUpdateNumber(mobileNumber: String, type: NotificationType) {
        YTVNotificationToast(requireContext(), type).show()
        viewModel.onUserUpdateNumber(mobileNumber)
    }

    /**
     * If there is no activity, the elvis return leaves without showing the dialog. Only dismissal
     * after success reaches the view model. A plain dismissal is ignored.
     */
    private fun openCodeDialog(title : String, subTitle: String, promotionalIcons : Int, backgroundImage : String?) {
        PromotionCodeDialogFragment(title, subTitle, promotionalIcons, backgroundImage, callBack = object : PromotionCodeDialogFragment.CodeDialogCallback{
            override fun codeDialogDismissed() {}
            override fun codeDialogDismissedAfterSucceed() {
                viewModel.onUserCodeSucceed()
            }
        }).show(activity?.supportFragmentManager ?: return, CodeDialogFragment.TAG)
    }

    override fun dispatchDialogKeyEvent(event: KeyEvent): Boolean {
        // While the progress overlay is visible, every back event, down or up, is consumed and
        // ignored.
        if (event.keyCode == KeyEvent.KEYCODE_BACK && viewDataBinding.progressContainer.visibility == View.VISIBLE)
            return true
        // Otherwise back is acted on only at ACTION_UP. ACTION_DOWN and all other keys return
        // false and are not consumed.
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            viewModel.onUserPressedBack()
            return true
        }
        return false
    }

    override fun onItemClick(model: ModelPromotionalPurchaseButtonsAble) {
        // Analytics are logged for every click, before the model type is checked. Only
        // PromotionalPurchaseButton models are dispatched, and types not listed are ignored.
        logButtonClickedAnalytic(model)
        if (model is PromotionalPurchaseButton)
            when(model.type) {
                PromotionalPurchaseButtonType.BACK, PromotionalPurchaseButtonType.BACK_AFTER_PURCHASE -> viewModel.onUserPressedBack()
                PromotionalPurchaseButtonType.PAY -> viewModel.onPayButtonClicked()
                PromotionalPurchaseButtonType.EDIT_NUMBER, PromotionalPurchaseButtonType.EDIT_NUMBER_HBO ->  viewModel.onEditNumberButtonClicked()
                PromotionalPurchaseButtonType.ATTACHMENT, PromotionalPurchaseButtonType.ATTACHMENTS ->  viewModel.onAttachmentButtonClicked()
                PromotionalPurchaseButtonType.GOTO_DISNEY, PromotionalPurchaseButtonType.GOTO_HBO -> viewModel.onGoToExternalAppClicked()
                else -> {}
            }
    }

    private fun logButtonClickedAnalytic(model: ModelPromotionalPurchaseButtonsAble) {
        // The button name comes from the model's string id. For PAY it is replaced by one of two
        // fixed labels, chosen by SettingsManager's isPurchaseWithCode, before it is logged
        // through AnalyticsManager.
        var buttonNameForAnalytics =
            StringProvider.getInstance().getString(model.buttonTextId)

        if (model.type == PromotionalPurchaseButtonType.PAY)
            buttonNameForAnalytics = if (SettingsManager.getInstance().isPurchaseWithCode)
                "תשלום והצטרפות - עם קוד"
            else
                "תשלום והצטרפות - בלי קוד"

        AnalyticsManager.getInstance().logDisneyPageButtonClicked(buttonNameForAnalytics)

    }

}
