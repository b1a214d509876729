/*
 * Runs a promotional purchase screen that shows a before-purchase view and, once bought, an
 * after-purchase view, all driven by LiveData from PromotionalPurchaseViewModel. onViewCreated
 * requests focus on the button row, registers every observer and then installs the list adapters.
 * LiveData only delivers once the view lifecycle is started, after onViewCreated returns, so the
 * adapters exist by the first delivery. Button presses come back through onItemClick, which logs
 * analytics and calls the view model. The view model answers through LiveData events that open
 * dialogs, swap the two containers, launch another app or navigate back.
 */
package com.zenbezo.yestv.ui.fragments.promotional_purchase

import android.os.Bundle
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenbezo.architecture.mvvm.view.LLBaseFragment
import com.zenbezo.yestv.R
import com.zenbezo.yestv.adapters.PromotionalPurchaseButtonsAdapter
import com.zenbezo.yestv.adapters.PromotionalTermsAdapter
import com.zenbezo.yestv.databinding.FragmentPromotionalPurchaseBinding
import com.zenbezo.yestv.enums.ErrorType
import com.zenbezo.yestv.enums.NotificationType
import com.zenbezo.yestv.enums.PromotionalPurchaseButtonType
import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.models.ModelPromotionalPurchaseButtonsAble
import com.zenbezo.yestv.models.PromotionalPurchaseButton
import com.zenbezo.yestv.models.PromotionalPurchaseData
import com.zenbezo.yestv.ui.fragments.dialogs.CodeDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.PromotionCodeDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.attachment.AttachmentDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.number_pad_dialog.NumberPadDialogFragment
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.extensions.changeLoaderState
import com.zenbezo.yestv.utils.extensions.isClickable
import com.zenbezo.yestv.utils.extensions.loadImage
import com.zenbezo.yestv.utils.extensions.openExternalApplication
import com.zenbezo.yestv.utils.extensions.priceFormat
import com.zenbezo.yestv.utils.extensions.removeLastSwimlaneInnerPageFromStack
import com.zenbezo.yestv.views.YTVNotificationToast
import com.zenbezo.yestvsdk.managers.StringProvider

/**
 * Serves as the callback for both button adapters, so clicks from the before-purchase and
 * after-purchase rows all arrive at the same onItemClick.
 */
class PromotionalPurchaseFragment : LLBaseFragment<PromotionalPurchaseViewModel, FragmentPromotionalPurchaseBinding>(),
    PromotionalPurchaseButtonsAdapter.PromotionalPurchaseButtonsCallback {
    // region Members
    private var errorDialogFragment: ErrorDialogFragment? = null

    // endregion

    // region Inherited Methods
    override fun getLayoutID(): Int = R.layout.fragment_promotional_purchase

    /**
     * Nothing is bound here. Every view update comes from the observers registered in
     * initObservers.
     */
    override fun bindViewModel(
        viewDataBinding: FragmentPromotionalPurchaseBinding?,
        viewModel: PromotionalPurchaseViewModel?
    ) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.isClickable(true)
        initViews()
        initObservers()
        initAdapters()
    }
    // endregion

    // region Private Methods
    private fun initObservers() {
        // A null value is skipped, so the previous background image stays until a non-null value
        // arrives.
        viewModel?.promotionalPurchaseData?.observe(viewLifecycleOwner) {
            it?.let {
                viewDataBinding?.backgroundImage?.loadImage(it.categoryBgImage)
            }
        }
        // Only true starts the reveal; false or null leave the loader and content untouched. The
        // listener removes itself on the first layout pass, so the 200 ms delay and the 2000 ms
        // fade run once per true event rather than on every later layout.
        viewModel?.shouldStopLoaderOnViewCreated?.observe(viewLifecycleOwner) {
            if (it == true) {
                // Once laid out, hide the loader and fade the content in
                viewDataBinding?.rootMainContainerId?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        viewDataBinding?.rootMainContainerId?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                        viewDataBinding?.rootMainContainerId?.postDelayed({
                            changeLoaderState(false)
                            // Animates from whatever alpha the container currently has up to fully
                            // opaque over 2000 ms.
                            viewDataBinding?.mainContainerId?.animate()?.alpha(1f)?.setDuration(2000)
                        }, 200)
                    }
                })
            }
        }
        viewModel?.promotionShopBuilder?.observe(viewLifecycleOwner) {
            it?.let {
                // The title's top margin is replaced with the promtional_purchase_title_margin_top
                // dimension only when the builder reports no benefit. Otherwise the layout's own
                // margin stays. Reassigning layoutParams is what makes the view apply the changed
                // margin.
                if (!it.isHaveBenefit()) {
                    val title = viewDataBinding.title
                    val params = title.layoutParams as? ConstraintLayout.LayoutParams
                    params?.topMargin =
                        resources.getDimension(R.dimen.promtional_purchase_title_margin_top).toInt()
                    viewDataBinding?.title?.layoutParams = params
                }
                viewDataBinding?.title?.text =
                    ProfileLanguageManager.getInstance().getCurrentProfileLanguage()
                        .addDirectionMarkTo(it.getPromotionalTitle())
                // The subtitle and bottom text come from the builder as keys and are resolved
                // through StringProvider, while the after-purchase texts arrive from the builder
                // as ready strings.
                viewDataBinding?.subTitle?.text =
                    StringProvider.getInstance().getString(it.getSubTitleKey())
                viewDataBinding?.bottomText?.text =
                    StringProvider.getInstance().getString(it.getPurchaseBottomTextKey())
                viewDataBinding?.titleAfterPurchase?.text = it.getPromotionalAfterPurchaseTitle()
                viewDataBinding?.subTitleAfterPurchase?.text = it.getSubTitleAfterPurchase(null)
                viewDataBinding?.bottomTextAfterPurchase?.text = it.getAfterPurchaseBottomText()
                viewDataBinding.promotionalIcons.setImageDrawable(
                    viewDataBinding.promotionalIcons.context.getDrawable(
                        it.getPromotionIconID()
                    )
                )
            }
        }
        // The lists go to the adapters installed by initAdapters. If a RecyclerView's adapter is
        // not the expected type, the safe cast yields null and the list is silently dropped.
        viewModel?.termList?.observe(viewLifecycleOwner) {
            (viewDataBinding.termsList.adapter as? PromotionalTermsAdapter)?.submitList(it)
        }
        viewModel?.afterPurchaseTermList?.observe(viewLifecycleOwner) {
            (viewDataBinding.termsListAfterPurchase.adapter as? PromotionalTermsAdapter)?.submitList(
                it
            )
        }
        viewModel?.afterPurchaseButtonList?.observe(viewLifecycleOwner) {
            (viewDataBinding?.buttonListAfterPurchase?.adapter as? PromotionalPurchaseButtonsAdapter)?.submitList(
                it
            )
        }
        viewModel?.buttonList?.observe(viewLifecycleOwner) {
            (viewDataBinding?.buttonList?.adapter as? PromotionalPurchaseButtonsAdapter)?.submitList(
                it
            )
        }
        // The dialog receives the model under PROMOTION_PURCHASE_DATA. When the user confirms a
        // number, it passes that number, together with the model's phoneNumberNotificationType, to
        // onUserUpdateNumber. It is shown on the activity's fragment manager, not this fragment's
        // child manager.
        viewModel?.openNumberPadDialogFragment?.observe(viewLifecycleOwner) { promotionalPurchaseData ->
            promotionalPurchaseData?.let { model ->
                activity?.supportFragmentManager?.let { fragmentManager ->
                    NumberPadDialogFragment {
                        onUserUpdateNumber(it, model.phoneNumberNotificationType)
                    }.apply {
                        arguments = bundleOf("PROMOTION_PURCHASE_DATA" to model)
                    }.show(fragmentManager, null)
                }
            }
        }
        viewModel?.openAttachmentDialogFragment?.observe(viewLifecycleOwner) { promotionalPurchaseData ->
            promotionalPurchaseData?.let { model ->
                activity?.supportFragmentManager?.let { fragmentManager ->
                    AttachmentDialogFragment().apply {
                        arguments = bundleOf("PROMOTION_PURCHASE_DATA" to model)
                    }.show(fragmentManager, null)
                }
            }
        }
        // The event carries a pair: the error type first and an optional message code second.
        viewModel?.showDialogError?.observe(viewLifecycleOwner) {
            it?.let {
                showErrorDialog(it.first, it.second)
            }
        }
        // The code dialog's subtitle embeds the monthly price, formatted through
        // toString().priceFormat(). The shop's bgUrl is passed on as the dialog's gradientUrl.
        viewModel?.codeRequired?.observe(viewLifecycleOwner) {
            it?.run {
                openCodeDialog(
                    this.promotionShopBuilder.getCodeDialogTitle(),
                    this.promotionShopBuilder.getCodeDialogSubTitle(
                        this.monthlyPrice.toString().priceFormat()
                    ),
                    this.promotionShopBuilder.getPromotionIconID(),
                    this.shop.bgUrl
                )
            }
        }
        // False does nothing, so once swapped the after-purchase container stays visible. Focus
        // moves to the after-purchase buttons so the D-pad lands on the new row.
        viewModel?.isPurchaseDone?.observe(viewLifecycleOwner) {
            if (it) {
                viewDataBinding?.beforePurchaseContainer?.visibility = View.GONE
                viewDataBinding?.afterPurchaseMainContainer?.visibility = View.VISIBLE
                viewDataBinding.buttonListAfterPurchase.requestFocus()
            }
        }
        viewModel?.openExternalApp?.observe(viewLifecycleOwner) {
            it?.let {
                // A null aosPackageName becomes an empty string before the launch call.
                requireActivity().openExternalApplication(packageName = it.aosPackageName.orEmpty())
            }
        }
        viewModel?.showLoader?.observe(viewLifecycleOwner) {
            it?.let {
                changeLoaderState(it)
            }
        }
        // Any non-null value presses back. True additionally removes the last swimlane inner page
        // from the stack first.
        viewModel?.navigateBack?.observe(viewLifecycleOwner) {
            it?.let {
                if (it) {
                    removeLastSwimlaneInnerPageFromStack()
                }
                activity?.onBackPressed()
            }
        }
    }

    private fun initViews() {
        // Runs before initAdapters, so focus goes to the RecyclerView itself before it holds any
        // buttons.
        viewDataBinding?.buttonList?.requestFocus()
    }

    /**
     * Both term lists are vertical and both button rows are horizontal. Each button row shares
     * this fragment as its click callback.
     */
    private fun initAdapters() {
        viewDataBinding?.run {
            termsList.run {
                layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                adapter = PromotionalTermsAdapter()
            }

            termsListAfterPurchase.run {
                layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                adapter = PromotionalTermsAdapter()
            }

            buttonList.run {
                // Keeps focus on the current button when there is nothing further in that direction
                layoutManager = object :
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
                    // FocusFinder searches only inside this RecyclerView, so "nothing further"
                    // means nothing inside the row. Pressing up or down, which has no target
                    // within a horizontal row, also returns the focused button, so the D-pad never
                    // moves focus out of the row. For example, right on the last button returns
                    // that same button.
                    override fun onInterceptFocusSearch(
                        focused: View,
                        direction: Int
                    ): View? {
                        val result =
                            FocusFinder.getInstance()
                                .findNextFocus(this@run, focused, direction)
                        return if (result == null)
                            focused
                        else
                            super.onInterceptFocusSearch(focused, direction)
                    }
                }
                adapter = PromotionalPurchaseButtonsAdapter(this@PromotionalPurchaseFragment)
            }

            // Uses the same focus-trapping layout manager as buttonList, so focus cannot leave the
            // after-purchase row by D-pad either.
            buttonListAfterPurchase.run {
                layoutManager =
                    object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
                        override fun onInterceptFocusSearch(
                            focused: View,
                            direction: Int
                        ): View? {
                            val result =
                                FocusFinder.getInstance()
                                    .findNextFocus(this@run, focused, direction)
                            return if (result == null)
                                focused
                            else
                                super.onInterceptFocusSearch(focused, direction)
                        }
                    }
                adapter = PromotionalPurchaseButtonsAdapter(this@PromotionalPurchaseFragment)
            }
        }
    }

    /**
     * Only one error dialog is shown at a time. A call while one is up is ignored entirely,
     * including its error type and message code. The dialog is shown on childFragmentManager.
     */
    private fun showErrorDialog(errorType: ErrorType, messageCode: String? = null) {
        if (errorDialogFragment == null) {
            errorDialogFragment = ErrorDialogFragment(
                mErrorType = errorType,
                messageCode = messageCode
            ).apply {
                mDismissListener = object : ErrorDialogFragment.OnDismissListener {
                    override fun onDialogDismissed(message: String?) {
                        // Clearing the field on dismiss is what lets the next error open a new
                        // dialog.
                        errorDialogFragment = null
                    }
                }
            }
            errorDialogFragment?.show(childFragmentManager, ErrorDialogFragment.TAG)
        }
    }

    /**
     * Shows a toast built from the notification type first, then hands the number to the view
     * model, then logs a fixed analytics label.
     */
    private fun onUserUpdateNumber(mobileNumber: String, phoneNumberNotificationType: NotificationType?) {
        YTVNotificationToast(requireContext(), phoneNumberNotificationType).show()
        viewModel?.onUserUpdateNumber(mobileNumber)
        AnalyticsManager.getInstance().logDisneyPageButtonClicked("עריכת מספר - בוצע")
    }

    private fun openCodeDialog(
        title: String,
        subTitle: String,
        promotionalIcons: Int,
        gradientUrl: String?
    ) {
        // Only a dismissal after success reaches the view model, through onUserCodeSucceed. A
        // plain dismissal does nothing here.
        val fragment = PromotionCodeDialogFragment(
            title,
            subTitle,
            promotionalIcons,
            gradientUrl,
            object : PromotionCodeDialogFragment.CodeDialogCallback {
                override fun codeDialogDismissed() {
                }

                override fun codeDialogDismissedAfterSucceed() {
                    viewModel?.onUserCodeSucceed()
                }
            })
        activity?.supportFragmentManager?.let {
            fragment.show(it, CodeDialogFragment.TAG)
        }
    }

    /**
     * Back is consumed only on key release: on ACTION_UP it notifies the view model and returns
     * true. ACTION_DOWN, other keys and a null event return false, leaving them to the caller.
     */
    fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event?.keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
            viewModel?.onUserPressedBack()
            return true
        }
        return false
    }
    // endregion

    // region Button Callbacks
    override fun onItemClick(model: ModelPromotionalPurchaseButtonsAble) {
        // Analytics is logged before the type check, so every click is logged, including types
        // that fall into the else branch.
        createNewButtonClickedAnalyticModel(model)
        (model as? PromotionalPurchaseButton)?.type?.let {
            when (it) {
                PromotionalPurchaseButtonType.BACK,
                PromotionalPurchaseButtonType.BACK_AFTER_PURCHASE -> {
                    viewModel?.onUserPressedBack()
                }
                PromotionalPurchaseButtonType.PAY -> {
                    viewModel?.onPayButtonClicked()
                }
                PromotionalPurchaseButtonType.EDIT_NUMBER,
                PromotionalPurchaseButtonType.EDIT_NUMBER_HBO -> {
                    viewModel?.onEditNumberButtonClicked()
                }
                PromotionalPurchaseButtonType.ATTACHMENT,
                PromotionalPurchaseButtonType.ATTACHMENTS -> {
                    viewModel?.onAttachmentButtonClicked()
                }
                // Both external-app button types share one view model handler.
                PromotionalPurchaseButtonType.GOTO_DISNEY,
                PromotionalPurchaseButtonType.GOTO_HBO -> {
                    viewModel?.onGoToDisneyClicked()
                }
                else -> { }
            }
        }
    }

    private fun createNewButtonClickedAnalyticModel(model: ModelPromotionalPurchaseButtonsAble) {
        // The label is the button's localized text, except for PAY. PAY gets one of two fixed
        // labels, chosen by SettingsManager's isPurchaseWithCode.
        var analyticsBtnName = StringProvider.getInstance().getString(model.buttonTextId)
        if(model.type == PromotionalPurchaseButtonType.PAY){
            analyticsBtnName = if(SettingsManager.getInstance().isPurchaseWithCode){
                "תשלום והצטרפות - עם קוד"
            } else{
                "תשלום והצטרפות - בלי קוד"
            }
        }
        AnalyticsManager.getInstance().logDisneyPageButtonClicked(buttonName = analyticsBtnName)
    }
    // endregion

    // region Companion
    companion object{
        /**
         * Argument keys for the bundle built by createPromotionalPurchaseArguments.
         */
        const val PROMOTIONAL_PURCHASE_CONTENT = "PROMOTIONAL_PURCHASE_CONTENT"
        const val STOP_LOADER_ON_VIEW_CREATED = "STOP_LOADER_ON_VIEW_CREATED"
        fun newInstance(bundle: Bundle) = PromotionalPurchaseFragment().apply {
            arguments = bundle
        }

        /**
         * loaderIsOn is stored under STOP_LOADER_ON_VIEW_CREATED. Because it is a Boolean?, a null
         * value is stored as null. The returned bundle is meant for newInstance.
         */
        fun createPromotionalPurchaseArguments(
            promotionalPurchaseData: PromotionalPurchaseData,
            loaderIsOn: Boolean?
        ): Bundle {
            val bundle = Bundle()
            bundle.putSerializable(PROMOTIONAL_PURCHASE_CONTENT, promotionalPurchaseData)
            bundle.putSerializable(STOP_LOADER_ON_VIEW_CREATED, loaderIsOn)
            return bundle
        }
    }
    // endregion
}
