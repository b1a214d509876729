/*
 * Drives the purchase, external-shop, favourites and swimlane loading UI of an inner page or item
 * page, for a fragment and its view model. setObservers connects LiveData from the view model's
 * innerPageViewModelHelper to dialogs, toasts, external app launches and page rebuilds.
 * collectUIStateFlow feeds the swimlane UI state flow into updateUIByState, which handles the
 * loader and builds the rows. Purchase entry points store the category, shop, product or full
 * content in the underscored fields and then ask the view model helper for offers.
 * rebuildInnerPageAfterPurchase later reads those same fields to decide what to reload.
 */
package com.zenbezo.yestv.helpers.inner_page_helpers

import android.view.View
import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.zenbezo.yestv.TopLevelFragment
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.databinding.FragmentInnnerPageSwimlaneBinding
import com.zenbezo.yestv.databinding.FragmentItemPageKidsBinding
import com.zenbezo.yestv.enums.ErrorType
import com.zenbezo.yestv.enums.NotificationType
import com.zenbezo.yestv.enums.PromotionalShopTypes
import com.zenbezo.yestv.enums.shopNameToShopType
import com.zenbezo.yestv.helpers.BasicUIState
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.HorizontalView
import com.zenbezo.yestv.models.PromotionalPackageContentTerra
import com.zenbezo.yestv.models.PromotionalTrailerContent
import com.zenbezo.yestv.models.PurchaseProduct
import com.zenbezo.yestv.models.SwimlaneInnerPageType
import com.zenbezo.yestv.models.VerticalView
import com.zenbezo.yestv.models.ViewType
import com.zenbezo.yestv.ui.activities.kids.KidsActivity
import com.zenbezo.yestv.ui.activities.main.MainActivity
import com.zenbezo.yestv.ui.activities.tweens.TweensActivity
import com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.terra.TerraWebView
import com.zenbezo.yestv.ui.fragments.item_page.ItemPageViewModel
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page.SwimlaneInnerPageFragment
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page.SwimlaneInnerPageFragmentViewModel
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page_kids.SwimlaneInnerPageFragmentKids
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page_kids.SwimlaneInnerPageFragmentKidsViewModel
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.utils.extensions.changeLoaderState
import com.zenbezo.yestv.utils.extensions.getFullContent
import com.zenbezo.yestv.utils.extensions.isProviderCategoryIdTerra
import com.zenbezo.yestv.utils.extensions.isSVODShop
import com.zenbezo.yestv.utils.extensions.isTerra
import com.zenbezo.yestv.utils.extensions.isUserValidToPurchase
import com.zenbezo.yestv.utils.extensions.loadImage
import com.zenbezo.yestv.utils.extensions.openExternalApplication
import com.zenbezo.yestv.utils.extensions.removeLastSwimlaneInnerPageFromStack
import com.zenbezo.yestv.views.HorizontalRecyclerRowView
import com.zenbezo.yestv.views.YTVNotificationToast
import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.Shop
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The view model and fragment are cast at each use with as?, so most calls meant for a kind of
 * page the caller doesn't hold are skipped. activity may be null, and every use of it goes through
 * a null check.
 */
class InnerPageViewHelper(
    val activity: FragmentActivity?,
    val fragment: Fragment,
    val viewModel: ViewModel?,
    val viewDataBinding: ViewDataBinding
) {
    /**
     * Set by both goToPurchaseSVODBy overloads and by goToPurchase. It is checked first by
     * rebuildInnerPageAfterPurchase and getCategoryId, and purchaseBackgroundImage compares its id
     * with the requested category.
     */
    var _category: YTVCategoryResponse? = null
    /**
     * Stored together with _category. onFavoriteCategoryExternalSvod opens Terra only when this
     * shop is a Terra shop.
     */
    var _shop: Shop? = null
    /**
     * The last product passed to showPromotionalPackagePurchaseDialog.
     */
    internal var _product: PurchaseProduct? = null
    /**
     * The full content fetched by goToPurchaseSVODBy(fullContent). rebuildInnerPageAfterPurchase
     * uses it only when _category is null.
     */
    internal var _fullContent: YTVContent? = null
    /**
     * Written only on the single-offer branch of goToPurchaseSVODBy(category).
     */
    internal var _shouldNotifyEvent = false
    /**
     * While true, both purchase dialog entry points return without showing anything.
     */
    internal var isPurchaseDialogOpen = false
    /**
     * The pending delayed loader. updateUIByState cancels it on every new state, so a Loaded or
     * Error state that arrives early stops the loader from ever appearing.
     */
    private var showLoaderJob: Job? = null

    /**
     * Each call adds new observers to lifecycle. The external asset and channel purchase observers
     * exist only for SwimlaneInnerPageFragmentViewModel. The purchase toast and error observers
     * exist for both swimlane view model kinds.
     */
    fun setObservers(lifecycle: LifecycleOwner) {
        val innerPageViewModel = viewModel as? SwimlaneInnerPageFragmentViewModel

        // Opens the asset, pops the top-level fragment and hides the activity loader 3000 ms
        // later, in that order.
        innerPageViewModel?.innerPageViewModelHelper?.openExternalAssetLiveData?.observe(lifecycle) { externalAssetOpeningData ->
            if (externalAssetOpeningData.providerCategoryId.isProviderCategoryIdTerra()) {
                openTerra()

            } else {
                openExternalApplication(externalAssetOpeningData)
            }

            // Takes the first fragment of the activity's manager. If it isn't a TopLevelFragment,
            // or the list is empty, nothing is popped.
            val currentFragment =
                activity?.supportFragmentManager?.fragments?.firstOrNull() as? TopLevelFragment
            currentFragment?.popBack()

            // Posted on the root view, so the loader is hidden on the main thread after the
            // external app or the Terra dialog has had time to start.
            viewDataBinding.root.postDelayed({
                activity?.changeLoaderState(false)
            }, 3000)

        }

        // The rebuild uses the helper of the same view model that reported the purchase.
        innerPageViewModel?.let { swimlaneInnerPageFragmentViewModel ->
            swimlaneInnerPageFragmentViewModel.innerPageViewModelHelper?.onChannelPurchaseDone?.observe(lifecycle) {
                rebuildInnerPageAfterPurchase(swimlaneInnerPageFragmentViewModel.innerPageViewModelHelper)
            }
        }

        // Falls back to the kids view model when the first cast fails. It is null for any other
        // view model, and then the two observers below are never added.
        val swimlaneFragmentViewModels =
            viewModel as? SwimlaneInnerPageFragmentViewModel
                ?: viewModel as? SwimlaneInnerPageFragmentKidsViewModel

        swimlaneFragmentViewModels?.innerPageViewModelHelper?.showPurchaseNotificationLiveData?.observe(
            lifecycle
        ) {
            // A false value is ignored, so only a successful purchase shows the toast.
            if (it) {
                showPurchaseSVODSuccessNotification()
            }
        }
        swimlaneFragmentViewModels?.innerPageViewModelHelper?.onPurchaseProcessError?.observe(lifecycle) {
            // A null value is ignored. first is the error type and second the optional message,
            // and dismissing the dialog pops to the base fragment.
            if (it != null) {
                showErrorDialog(it.first, it.second) {
                    closeCurrentFragment()
                }
            }
        }
    }

    /**
     * Returns when the fragment isn't resumed, because showing a dialog after state is saved can
     * throw. The loader turned on here stays visible until another call hides it.
     */
    private fun openTerra() {
        if (!fragment.isResumed) return

        activity?.supportFragmentManager?.let { fragmentManager ->
            fragment.changeLoaderState(true)
            TerraWebView().show(fragmentManager, TerraWebView::class.java.simpleName)
        }
    }

    /**
     * Looks up the shop by provider category id in the configuration. With a package name and an
     * activity, that app is launched. Otherwise, or when any exception is thrown, the asset's
     * inner page is built instead. For example, a shop with no aosPackageName ends in
     * buildExternalAssetInnerPage.
     */
    private fun openExternalApplication(externalAssetOpeningData: ExternalAssetOpeningData) {
        var didOpenExternalApplication = false
        try {
            if (ConfigurationManager.getInstance().shops[externalAssetOpeningData.providerCategoryId]?.aosPackageName != null) {
                val aosPackageName =
                    ConfigurationManager.getInstance().shops[externalAssetOpeningData.providerCategoryId]?.aosPackageName
                if (aosPackageName != null && activity != null) {
                    activity.openExternalApplication(aosPackageName)
                    didOpenExternalApplication = true
                }
            }
            if (!didOpenExternalApplication) {
                buildExternalAssetInnerPage(externalAssetOpeningData)
            }

        } catch (exception: Exception) {
            buildExternalAssetInnerPage(externalAssetOpeningData)

        }
    }

    /**
     * Only the tweens and adults view model builds the page, from the category and provider id
     * carried in the opening data.
     */
    private fun buildExternalAssetInnerPage(externalAssetOpeningData: ExternalAssetOpeningData) {
        val innerPageViewModel = viewModel as? SwimlaneInnerPageFragmentViewModel
        innerPageViewModel?.innerPageViewModelHelper?.getCategoryAndBuildUI(
            externalAssetOpeningData.category,
            false,
            null,
            externalAssetOpeningData.providerCategoryId
        )
    }

    /**
     * Calls popToBase on the first fragment when it is a TopLevelFragment. first() needs the
     * fragment list to be non-empty.
     */
    private fun closeCurrentFragment() {
        val currentFragment =
            activity?.supportFragmentManager?.fragments?.first() as? TopLevelFragment
        currentFragment?.popToBase()
    }

    /**
     * The first validity check runs with false. When it passes and no dialog is open,
     * showDialogToEnterPassword takes over, using a background chosen by purchaseBackgroundImage.
     * An invalid user gets no dialog from this method.
     */
    fun showPromotionalPackagePurchaseDialog(
        product: PurchaseProduct,
        fullContent: YTVContent? = null,
        categoryId: String? = null
    ) {
        _product = product

        isUserValidToPurchase(false, object : IIsUserValidToPurchase {
            override fun isUserValid(isUserValid: Boolean) {
                if (isUserValid) {
                    // Checked inside the callback, so it reflects the state at the time the answer
                    // arrives.
                    if (isPurchaseDialogOpen) {
                        return
                    }
                    showDialogToEnterPassword(
                        this@InnerPageViewHelper,
                        product,
                        fullContent,
                        categoryId
                    )
                }
            }
        })


    }

    /**
     * The open-dialog guard runs before validation. The callback ignores isUserValid and always
     * goes on to openPurchaseCodeRecorder, which makes its own rights check before showing the PIN
     * dialog.
     */
    fun showPurchaseCodeDialog(
        observer: (subscribe: Boolean) -> Unit,
        fullContent: YTVContent? = null,
        categoryId: String? = null
    ) {
        if (isPurchaseDialogOpen) {
            return
        }
        isUserValidToPurchase(false, object : IIsUserValidToPurchase {
            override fun isUserValid(isUserValid: Boolean) {
                openPurchaseCodeRecorder(
                    this@InnerPageViewHelper,
                    fullContent,
                    categoryId,
                    observer
                )
            }
        })
    }

    /**
     * Shown on the fragment's child manager, so the dialog belongs to this fragment.
     * dismissCallback runs through ErrorDismissListener.
     */
    private fun showErrorDialog(
        errorType: ErrorType,
        playerErrorMessage: String? = null,
        dismissCallback: () -> Unit
    ) {
        val errorDialogFragment =
            ErrorDialogFragment(errorType, false, playerErrorMessage)
        errorDialogFragment.mDismissListener = ErrorDismissListener(dismissCallback)


        errorDialogFragment.show(fragment.childFragmentManager, ErrorDialogFragment.TAG)
    }

    /**
     * Hides the loader and drops the last swimlane inner page from the stack. It opens Terra only
     * for a Terra shop, and openTerra still requires the fragment to be resumed.
     */
    fun onFavoriteCategoryExternalSvod() {
        fragment.changeLoaderState(false)
        fragment.removeLastSwimlaneInnerPageFromStack()

        if (_shop != null && _shop?.isTerra() == true) {
            openTerra()
        }

    }

    /**
     * Rebuilds with the helper of whichever view model kind is held. The !! means that helper must
     * be non-null. Any other view model only gets the loader hidden.
     */
    fun onAddFavoriteCategoryAfterPurchase() {
        val tweensAndAdultsFragment = viewModel as? SwimlaneInnerPageFragmentViewModel
        val kidsFragment = viewModel as? SwimlaneInnerPageFragmentKidsViewModel
        val itemPageViewModel = viewModel as? ItemPageViewModel

        when (viewModel) {
            is SwimlaneInnerPageFragmentViewModel -> {

                rebuildInnerPageAfterPurchase(tweensAndAdultsFragment?.innerPageViewModelHelper!!)
            }
            is SwimlaneInnerPageFragmentKidsViewModel -> {
                rebuildInnerPageAfterPurchase(kidsFragment?.innerPageViewModelHelper!!)
            }
            is ItemPageViewModel -> {
                rebuildInnerPageAfterPurchase(itemPageViewModel?.innerPageViewModelHelper!!)
            }
            else -> {
            }
        }

        fragment.changeLoaderState(false)


    }

    /**
     * Clears the rows first, then rebuilds. A stored category wins and is rebuilt by id. Otherwise
     * the stored full content updates the item page, and the shared updateInnerPageLiveData flag
     * is raised. With neither stored, only the views are cleared. An ItemPageViewModel also
     * rebuilds itself at the end.
     */
    fun rebuildInnerPageAfterPurchase(
        viewModelHelper: InnerPageViewModelHelper
    ) {
        clearViews()

        if (_category != null) {
            viewModelHelper.buildInnerPageByCategory(
                _category!!.id,
                true
            )
        } else {
            if (_fullContent != null) {
                // With no showId, the content itself updates the item page.
                if (_fullContent?.showId == null) {
                    viewModelHelper.updateItemPageAfterPurchase(
                        _fullContent!!
                    )
                } else {
                    // let runs even when the cast gives null. So for any fragment other than
                    // SwimlaneInnerPageFragment, innerPageType is null and the direct update path
                    // below is taken.
                    val innerPageType = (fragment as? SwimlaneInnerPageFragment)?.viewModel.let {
                        (it as? SwimlaneInnerPageFragmentViewModel)?.swimlaneInnerPageTypeLiveData?.value

                    }
                    if (innerPageType != SwimlaneInnerPageType.ITEM_PAGE) {
                        viewModelHelper.updateItemPageAfterPurchase(
                            _fullContent!!
                        )
                    } else {

                        // On an item page, a show is first expanded to its full show. When the
                        // result or its showContent is null, nothing is updated.
                        YTVContentManager.getInstance()
                            .getFullShow(_fullContent!!) { fullShowContent ->
                                fullShowContent?.showContent?.let { viewModelHelper.updateItemPageAfterPurchase(it) }
                            }

                    }
                }

                // Observers added by observeUpdateInnerPageLiveData react to this true value by
                // rebuilding and then resetting the flag to false.
                YTVContentManager
                    .getInstance()
                    .updateInnerPageLiveData
                    .value = true
            }
        }

        // The smart cast works because viewModel is a val.
        if (viewModel is ItemPageViewModel) {
            viewModel.rebuildInnerPageAfterPurchase()
        }
    }

    /**
     * Removes the rows, drops the adapter and nulls the focusable row layout, so a rebuild starts
     * from an empty page. Only the casts that match the fragment's actual type do anything.
     */
    private fun clearViews() {
        //Clear swimlane recycler views
        (fragment as? SwimlaneInnerPageFragment)?.viewDataBinding?.horizontalNestedScrollId?.removeAllViews()
        (fragment as? SwimlaneInnerPageFragment)?.setAdapter(
            null
        )
        (fragment as? SwimlaneInnerPageFragment)?.focusableLinearLayoutForRows?.removeAllViews()
        (fragment as? SwimlaneInnerPageFragment)?.focusableLinearLayoutForRows = null

        (fragment as? SwimlaneInnerPageFragmentKids)?.viewDataBinding?.horizontalNestedScrollId?.removeAllViews()
        (fragment as? SwimlaneInnerPageFragmentKids)?.focusableLinearLayoutForRows?.removeAllViews()
        (fragment as? SwimlaneInnerPageFragmentKids)?.focusableLinearLayoutForRows = null
        (fragment as? SwimlaneInnerPageFragmentKids)?.setAdapter(
            null
        )
    }

    /**
     * Records the category and shop first, since later purchase callbacks and rebuilds read them.
     * A Terra shop with more than one purchase asks for Terra offers. Otherwise the first
     * purchase's inAppOfferKey is used. For example, two purchases in a Terra shop lead to
     * getTerraOffers. One purchase leads to its key. No purchases give a null key and the offer
     * error dialog.
     */
    private fun goToPurchaseSVODBy(
        category: YTVCategoryResponse?,
        shouldNotifyEvent: Boolean = false,
        shop: Shop? = null
    ) {
        _category = category
        _shop = shop

        // _shouldNotifyEvent keeps its previous value on this branch, and only the tweens and
        // adults view model requests Terra offers.
        if (_category != null && _category?.purchases != null && _category!!.purchases.size > 1 &&
            _shop?.type?.shopNameToShopType() == PromotionalShopTypes.Terra
        ) {
            fragment.changeLoaderState(true)
            (viewModel as? SwimlaneInnerPageFragmentViewModel)?.innerPageViewModelHelper?.getTerraOffers(
                _category!!.purchases
            )
        } else {
            _shouldNotifyEvent = shouldNotifyEvent
            val offerKey = category?.purchases?.firstOrNull()?.inAppOfferKey
            goToPurchaseSVOD(offerKey)
        }
    }

    /**
     * Fetches the full content through a callback, stores it, then continues with that content's
     * category and the original item's shop. A null fullContent does nothing. A content whose
     * category is null reaches the null-key error dialog.
     */
    fun goToPurchaseSVODBy(
        fullContent: YTVContent?,
        shouldNotifyEvent: Boolean = false
    ) {
        fullContent?.getFullContent(object : IOnGetFullContentListener {
            override fun onGetFullContent(content: YTVContent) {
                _fullContent = content
                goToPurchaseSVODBy(content.category, shouldNotifyEvent, shop = fullContent.shop)
            }
        })
    }

    /**
     * A null key only shows the error dialog. Otherwise the loader is turned on, and getOffer runs
     * on whichever view model kind matches. Nothing here hides the loader again.
     */
    internal fun goToPurchaseSVOD(inAppOfferKey: String?) {
        if (inAppOfferKey == null) {
            showGetOfferErrorDialog()
        } else {
            fragment.changeLoaderState(true)
            (viewModel as? SwimlaneInnerPageFragmentViewModel)?.innerPageViewModelHelper?.getOffer(
                inAppOfferKey
            )
            (viewModel as? SwimlaneInnerPageFragmentKidsViewModel)?.innerPageViewModelHelper?.getOffer(
                inAppOfferKey
            )
            (viewModel as? ItemPageViewModel)?.innerPageViewModelHelper?.getOffer(inAppOfferKey)
        }
    }

    /**
     * A failed favourite change is silent.
     */
    fun onFavoriteCategory(
        success: Boolean,
        action: GoToAction
    ) {
        if (success) {
            showNotification(action)
        }
    }

    /**
     * Shown on the fragment's child manager, unlike showError, which uses the activity's manager.
     */
    fun showGetOfferErrorDialog() {
        ErrorDialogFragment(ErrorType.ERROR_GET_OFFER).also {
            it.show(
                fragment.childFragmentManager,
                ErrorDialogFragment.TAG
            )
        }
    }

    /**
     * Uses the application context and a localized subtitle, so the toast does not depend on this
     * fragment.
     */
    private fun showPurchaseSVODSuccessNotification() {
        YTVNotificationToast(
            YTVApp.getAppContext(),
            NotificationType.PURCHASE_SVOD_ITEM,
            StringProvider.getInstance().getString("kSVODPurchaseSuccessfullyNotificationSubtitle")
        ).show()
    }

    /**
     * When the error is a YTVNetworkException whose extraObject is an Int, that number becomes the
     * dialog message; for example, 17 becomes "17". With no activity, nothing is shown.
     */
    fun showPurchaseErrorDialog(e: Throwable?) {
        activity?.let { activity ->
            val errorDialogFragment = ErrorDialogFragment(ErrorType.ERROR_PURCHASE)
            ((e as? YTVNetworkException)?.extraObject as? Int)?.let { errorCode ->
                errorDialogFragment.mPlayerErrorMessage = errorCode.toString()
            }
            errorDialogFragment.show(activity.supportFragmentManager, ErrorDialogFragment.TAG)
        }
    }

    /**
     * The category id takes priority. Otherwise the full content's parentCategoryId is returned,
     * or null when neither is stored.
     */
    fun getCategoryId(): String? {
        _category?.let { return it.id }
        return _fullContent?.parentCategoryId
    }

    private fun purchaseSVODFailed(errorType: ErrorType) {
        ErrorDialogFragment(ErrorType.ERROR_PURCHASE_SVOD).also {
            it.show(
                fragment.childFragmentManager,
                ErrorDialogFragment.TAG
            )
        }
    }

    /**
     * Forwards to the matching one of the three activity view models. Actions other than adding or
     * removing a favourite are ignored.
     */
    private fun showNotification(goToAction: GoToAction) {
        when (goToAction) {
            GoToAction.FavoriteCategoryAdd -> {
                (activity as? MainActivity)?.viewModel?.categoryAddedToFavorites()
                (activity as? KidsActivity)?.viewModel?.categoryAddedToFavorites()
                (activity as? TweensActivity)?.viewModel?.categoryAddedToFavorites()
            }

            GoToAction.FavoriteCategoryRemove -> {
                (activity as? MainActivity)?.viewModel?.categoryRemovedFromFavorites()
                (activity as? KidsActivity)?.viewModel?.categoryRemovedFromFavorites()
                (activity as? TweensActivity)?.viewModel?.categoryRemovedFromFavorites()
            }

            else -> {
            }
        }
    }

    /**
     * A category carrying mProduct, opened by ClickOnSVODDetailsAndPurchase, goes to the channel
     * offers. That path stores the category but not the shop. Otherwise the category path is used
     * when there is a category, else the content path. With neither, nothing happens.
     */
    fun goToPurchase(content: ContentTypes, action: GoToAction) {
        val mProduct = content.category?.mProduct
        if (mProduct != null && action == GoToAction.ClickOnSVODDetailsAndPurchase) {
            _category = content.category
            goToChannelOffersPurchase(mProduct)
            return
        }
        val shouldNotifyEvent = action == GoToAction.ClickOnSVODDetailsAndPurchase
        content.category?.let {
            goToPurchaseSVODBy(it, shouldNotifyEvent, content.shop)
        } ?: goToPurchaseSVODBy(content.content, shouldNotifyEvent)
    }

    /**
     * Turns the loader on. Only the tweens and adults view model handles channel offers.
     */
    private fun goToChannelOffersPurchase(mProduct: String) {
        fragment.changeLoaderState(true)
        (viewModel as? SwimlaneInnerPageFragmentViewModel)?.innerPageViewModelHelper?.goToChannelOffersPurchase(
            mProduct
        )
    }

    /**
     * collect suspends the caller for as long as it collects, so code after this call runs only
     * when the flow completes or the coroutine is cancelled. Any other view model kind makes it
     * return at once.
     */
    suspend fun collectUIStateFlow() {
        if (viewModel is SwimlaneInnerPageFragmentViewModel) {
            viewModel.innerPageViewModelHelper.swimlanesUIStateFlow.collect { state ->
                updateUIByState(state)
            }

        } else if (viewModel is SwimlaneInnerPageFragmentKidsViewModel) {
            viewModel.innerPageViewModelHelper.swimlanesUIStateFlow.collect { state ->
                updateUIByState(state, isKids = true)
            }

        }
    }

    /**
     * Rebuilds the given category whenever the shared flag turns true, then resets it to false.
     * The observer fires again with false, and the if check ignores that value.
     */
    fun observeUpdateInnerPageLiveData(lifecycle: LifecycleOwner, categoryId: String) {
        YTVContentManager.getInstance().updateInnerPageLiveData.observe(lifecycle) {
            if (it) {
                (viewModel as? SwimlaneInnerPageFragmentViewModel)?.let { swimlaneInnerPageFragmentViewModel ->
                    swimlaneInnerPageFragmentViewModel.requestFocus = false
                    clearViews()
                    swimlaneInnerPageFragmentViewModel.innerPageViewModelHelper.buildInnerPageByCategory(
                        categoryId, true
                    )
                    YTVContentManager.getInstance().updateInnerPageLiveData.value = false
                }
                (viewModel as? SwimlaneInnerPageFragmentKidsViewModel)?.let { swimlaneInnerPageFragmentKidsViewModel ->
                    clearViews()
                    swimlaneInnerPageFragmentKidsViewModel.innerPageViewModelHelper.buildInnerPageByCategory(
                        categoryId, true
                    )
                    YTVContentManager.getInstance().updateInnerPageLiveData.value = false
                }
            }

        }
    }

    /**
     * Cancels any pending loader before handling each state. Loading schedules the loader. Loaded
     * builds the rows, sets the shop background and shows the content. Error shows the content and
     * the error dialog. Any other state only cancels the loader.
     */
    private fun updateUIByState(state: BasicUIState<ViewType>, isKids: Boolean = false) {
        showLoaderJob?.cancel()
        showLoaderJob = null
        when (state) {
            is BasicUIState.Loading -> {
                showLoaderAfterDelay()
            }

            is BasicUIState.Loaded -> {
                if (isKids) {
                    (fragment as? SwimlaneInnerPageFragmentKids)?.let {
                        state.data?.let { data: ViewType ->
                            it.buildViews(data)
                            updateUIForShop(data)
                        }
                    }
                } else {
                    (fragment as? SwimlaneInnerPageFragment)?.let {
                        state.data?.let { data: ViewType ->
                            it.buildViews(data)
                            // Only the tweens and adults fragment is passed in, so only that page
                            // can hide its top menu or change its padding.
                            updateUIForShop(data, it)
                        }
                    }
                }
                changeUIState()
            }

            is BasicUIState.Error -> {
                changeUIState()
                showError()
            }

            else -> {

            }
        }
    }

    /**
     * Runs in the fragment's lifecycleScope, so it is cancelled with the fragment. The setting is
     * in seconds, so a value of 2 waits 2000 ms before showing the progress bar.
     */
    private fun showLoaderAfterDelay() {
        showLoaderJob = fragment.lifecycleScope.launch {
            delay(ConfigurationManager.getInstance().showPlayerLoaderAfterSeconds * 1000L)
            changeUIState(true)
            showLoaderJob = null
        }
    }

    /**
     * For a horizontal view, it reads the first row's first show and category. Promotional content
     * gives the branding's bottom background, and an SVOD shop category gives its background. For
     * a vertical view, only an SVOD shop category gives an image. The image goes into the tweens
     * and adults background switcher, so a kids page never loads one.
     */
    private fun updateUIForShop(
        state: ViewType,
        fragment: SwimlaneInnerPageFragment? = null
    ) {
        val imageUrl: String? = if (state is HorizontalView) {
            val content =
                (state.swimlaneViewsList.firstOrNull() as? HorizontalRecyclerRowView)?.swimlane?.shows?.firstOrNull()
            // Falls back to the first show's category when the row itself has none.
            val category = (state.swimlaneViewsList.firstOrNull() as? HorizontalRecyclerRowView)?.swimlane?.category ?: content?.category
            if (content is PromotionalTrailerContent || content is PromotionalPackageContentTerra) {
                MediaManager.getImageUrl(
                    MediaManager.ImageType.BACKGROUND_BOTTOM,
                    category?.branding?.media
                )
            } else if (category?.isSVODShop() == true) {
                MediaManager.getImageUrl(
                    MediaManager.ImageType.BACKGROUND,
                    category.media
                )
            } else {
                null
            }.also {
                // Runs for every horizontal view, even when no image URL was found.
                fragment?.updateTopMenuViability(false)
            }
        } else if (state is VerticalView) {
            val category = state.swimlane.category
            if (category?.isSVODShop() == true) {
                MediaManager.getImageUrl(MediaManager.ImageType.BACKGROUND, category.media)
                    .also {
                        fragment?.updateTopMenuViability(false)

                        (fragment?.viewDataBinding as FragmentInnnerPageSwimlaneBinding?)?.verticalRecyclerViewId?.setPadding(
                            140, 0, 100, 100
                        )
                    }
            } else {
                null
            }
        } else {
            null
        }
        // Uses this.fragment, not the parameter, so the kids path, which passes no fragment, still
        // loads into the property's fragment when its type matches.
        imageUrl?.let { url ->
            ((this.fragment as? SwimlaneInnerPageFragment)?.viewDataBinding?.bgImageRootId?.currentView as? ImageView)?.loadImage(
                url
            )
        }
    }

    /**
     * Shown on the activity's manager. With no activity, nothing is shown.
     */
    private fun showError(){
        activity?.let { activity ->
            ErrorDialogFragment(ErrorType.ERROR_001).also {
                it.show(activity.supportFragmentManager, ErrorDialogFragment.TAG)
            }
        }
    }

    /**
     * A true showLoader shows the progress bar and hides the content. False does the reverse. Any
     * other fragment type is left unchanged.
     */
    private fun changeUIState(showLoader: Boolean = false) {
        if (fragment is SwimlaneInnerPageFragment) {
            changeUIStateTweensAndAdults(fragment, showLoader)
        } else if (fragment is SwimlaneInnerPageFragmentKids) {
            changeUIStateKids(fragment, showLoader)
        }
    }

    private fun changeUIStateTweensAndAdults(
        fragment: SwimlaneInnerPageFragment,
        showLoader: Boolean = false
    ) {
        // This is a plain cast, so a different binding type throws a ClassCastException.
        val viewDataBinding = fragment.viewDataBinding as FragmentInnnerPageSwimlaneBinding
        if (showLoader) {
            viewDataBinding.androidProgressBarId.visibility = View.VISIBLE
            viewDataBinding.clViewsContainer.visibility = View.GONE
        } else {
            viewDataBinding.androidProgressBarId.visibility = View.GONE
            viewDataBinding.clViewsContainer.visibility = View.VISIBLE

        }

    }

    private fun changeUIStateKids(fragment: SwimlaneInnerPageFragmentKids, showLoader: Boolean = false) {
        // This is a plain cast, so the kids fragment must hold a FragmentItemPageKidsBinding.
        val viewDataBinding = fragment.viewDataBinding as FragmentItemPageKidsBinding
        if (showLoader) {
            viewDataBinding.androidProgressBarId.visibility = View.VISIBLE
            viewDataBinding.kidsItemConstraintLayoutId.visibility = View.GONE
        } else {
            viewDataBinding.androidProgressBarId.visibility = View.GONE
            viewDataBinding.kidsItemConstraintLayoutId.visibility = View.VISIBLE
        }
    }
}

/**
 * Background of the purchase dialogs: the helper's category when it is the one asked for, else
 * the content's own background. Null lets the dialog handlers fall back to the category branding.
 */
private fun purchaseBackgroundImage(helper: InnerPageViewHelper, fullContent: YTVContent?, categoryId: String?): String? =
    helper._category?.takeIf { categoryId != null && it.id == categoryId }
        ?.let { MediaManager.getImageUrl(MediaManager.ImageType.BACKGROUND, it.media) }
        ?: MediaManager.getImageUrl(MediaManager.ImageType.BACKGROUND, fullContent?.media)

/** Checks the purchase rights again with fresh household info, then shows the package PIN dialog or the can't-purchase error. */
private fun showDialogToEnterPassword(helper: InnerPageViewHelper, product: PurchaseProduct, fullContent: YTVContent?, categoryId: String?) =
    isUserValidToPurchase(observer = PromotionalPackagePurchaseHandler(fullContent, helper, purchaseBackgroundImage(helper, fullContent, categoryId), product))

/** Checks the purchase rights again with fresh household info, then shows the PIN dialog (answer goes to observer) or the can't-purchase error. */
private fun openPurchaseCodeRecorder(helper: InnerPageViewHelper, fullContent: YTVContent?, categoryId: String?, observer: (Boolean) -> Unit) =
    isUserValidToPurchase(observer = PurchaseCodeHandler(fullContent, helper, purchaseBackgroundImage(helper, fullContent, categoryId), observer))
