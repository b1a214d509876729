/*
 * Sits between the inner-page view models and InnerPageModelHelper. It wraps offer requests in
 * FetchPurchaseDataType values and starts purchases in the view model's coroutine scope. It then
 * routes whatever result reaches onPurchaseProcessDone to LiveData, favourites or a page rebuild.
 * Page building runs from buildInnerPageByCategory or buildInnerPageByChannelSvodCategory through
 * buildInnerPage, which either opens an external asset or asks the model helper for UI data, and
 * buildCategoryUI turns a ViewType or error into swimlanesUIStateFlow states. The helper tells the
 * three concrete view model types apart with safe casts and quietly skips steps the current one
 * lacks. Favourite changes end in onFavoriteCategoryCompleted, which posts the matching view
 * callback to the main handler.
 */
package com.zenbezo.yestv.helpers.inner_page_helpers

import android.os.Bundle
import androidx.core.view.children
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.databinding.FragmentInnnerPageSwimlaneBinding
import com.zenbezo.yestv.databinding.FragmentItemPageKidsBinding
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.enums.ErrorType
import com.zenbezo.yestv.enums.PromotionalShopTypes
import com.zenbezo.yestv.enums.shopNameToShopType
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.experience_manager.managers.EMTabsLayoutManager
import com.zenbezo.yestv.helpers.BasicUIState
import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.FetchPurchaseDataType
import com.zenbezo.yestv.models.HorizontalView
import com.zenbezo.yestv.models.PersonalActionData
import com.zenbezo.yestv.models.PurchaseDetailsData
import com.zenbezo.yestv.models.SwimlaneInnerPageType
import com.zenbezo.yestv.models.VerticalView
import com.zenbezo.yestv.models.ViewType
import com.zenbezo.yestv.ui.fragments.item_page.ItemPageViewModel
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page.SwimlaneInnerPageFragment
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page.SwimlaneInnerPageFragmentViewModel
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page_kids.SwimlaneInnerPageFragmentKids
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page_kids.SwimlaneInnerPageFragmentKidsViewModel
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.utils.extensions.changeLoaderState
import com.zenbezo.yestv.utils.extensions.getExternalAssetLink
import com.zenbezo.yestv.utils.extensions.isClickable
import com.zenbezo.yestv.utils.extensions.isExternalAssetShop
import com.zenbezo.yestv.utils.extensions.isSVODShop
import com.zenbezo.yestv.utils.extensions.resetTempViews
import com.zenbezo.yestv.utils.extensions.sendEntitledOffersRequest
import com.zenbezo.yestv.views.HorizontalRecyclerRowView
import com.zenbezo.yestv.views.NestedScrollTV
import com.zenbezo.yestv.views.RowBaseView
import com.zenbezo.yestv.views.YTVFocusableLinearLayoutForRows
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.PurchaseManager
import com.zenbezo.yestvsdk.managers.UserProfileManager
import com.zenbezo.yestvsdk.network.response.models.GetCustomerChannelsResponseCompletion
import com.zenbezo.yestvsdk.network.response.models.Shop
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVPurchaseItem
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * All three constructor values are nullable, and every use goes through a safe call or safe cast,
 * so a missing one turns its step into a no-op rather than an error; modelHelper is a var, so it
 * can be attached after construction.
 */
class InnerPageViewModelHelper(var modelHelper: InnerPageModelHelper? = null,
                               val viewModel: ViewModel?,
                               val view: InnerPageViewHelper?) {

    /**
     * A null offerKey is sent as an empty string rather than skipping the purchase.
     */
    fun getOffer(offerKey: String?) {
        val fetchData = FetchPurchaseDataType.Svod(offer = offerKey ?: "")
        gotoPurchase(fetchData)
    }

    fun getTerraOffers(offers: List<YTVPurchaseItem>) {
        // Null keys become empty strings so the list keeps one entry per offer, e.g. three offers
        // with one missing key still yield three keys.
        val terraInAppOfferKeys = offers.map { it.inAppOfferKey ?: "" }
        val fetchData = FetchPurchaseDataType.Terra(terraInAppOfferKeys)
        gotoPurchase(fetchData)
    }

    fun goToChannelOffersPurchase(mProduct: String) {
        gotoPurchase(FetchPurchaseDataType.ChannelSvod(mProduct))
    }

    /**
     * If viewModel is null no coroutine starts and the purchase never begins.
     */
    private fun gotoPurchase(data: FetchPurchaseDataType) {

        viewModel?.viewModelScope?.launch {
            modelHelper?.startPurchaseProcess(data)
        }
    }

    /**
     * If modelHelper is null, callback is never invoked.
     */
    fun getEntitledOffers(refresh: Boolean, callback: () -> Unit) {
        modelHelper?.getEntitledOffers(refresh, callback)
    }

    /**
     * The elvis branch reports failure when categoryId is null, and also when modelHelper is null,
     * because the safe call then makes the let yield null. Actions other than the four favourite
     * ones do nothing and report nothing.
     */
    fun favoriteCategory(categoryId: String?, action: GoToAction) {
        categoryId?.let {
            when (action) {
                GoToAction.FavoriteCategoryAdd -> {
                    modelHelper?.addCategoryFavorite(it, action)
                }

                GoToAction.FavoriteCategoryRemove -> {
                    modelHelper?.removeCategoryFavorite(it, action)
                }

                GoToAction.FavoriteCategoryAddAfterPurchase -> {
                    modelHelper?.addCategoryFavorite(it, action)
                }

                GoToAction.FavoriteCategoryAddAfterPurchaseExternalSvod -> {
                    modelHelper?.addCategoryFavorite(it, action)
                }

                else -> {}
            }
        } ?: onFavoriteCategoryCompleted(false, categoryId, action)
    }

    fun onFavoriteCategoryCompleted(
        success: Boolean,
        categoryId: String?,
        action: GoToAction
    ) {
        // Only success marks the wish list for refresh and fires the SVOD favourites callback;
        // UPDATE_AFTER_PLAY is sent, with the category id as payload, only if something listens
        // for it.
        if (success) {
            DataManager.getInstance().isUpdateWishListInnerPage = true
            if (EventsBus.getInstance().hasListeners(EventType.UPDATE_AFTER_PLAY)) {
                EventsBus.getInstance().notifyEvent(EventType.UPDATE_AFTER_PLAY, categoryId)
            }
            YTVContentManager.getInstance().onSVODFavouritesCallback?.onSVODFavouriteUpdateSuccessfully(action)
        }
       // The view callback runs on failure too, posted to the main handler; if getMainHandler
       // returns null, no view callback happens. Add and Remove share one callback that gets
       // success and action, while the after-purchase variants get none.
       val handler =  YTVApp.getMainHandler()
        handler?.post {
            when (action) {
                GoToAction.FavoriteCategoryAdd, GoToAction.FavoriteCategoryRemove -> {
                    view?.onFavoriteCategory(success, action)
                }
                GoToAction.FavoriteCategoryAddAfterPurchase -> {
                    view?.onAddFavoriteCategoryAfterPurchase()
                }
                GoToAction.FavoriteCategoryAddAfterPurchaseExternalSvod -> {
                    view?.onFavoriteCategoryExternalSvod()
                }


                else -> {}
            }
        }

    }

    /**
     * Tabs are invalidated and the purchase manager flagged before the favourite call, so tab
     * state is marked stale even if adding the favourite fails.
     */
    fun purchaseSucceeded(categoryId: String?, isExternalSvod: Boolean = false) {

        EMTabsLayoutManager.getInstance().invalidateTabs()
        PurchaseManager.instance.shouldRefreshTabAfterPurchase = true
        addCategoryToFavorites(categoryId, isExternalSvod)
    }

    /**
     * Routes through the innerPageViewModelHelper of whichever of the three view model types
     * viewModel is. The kids view model always gets FavoriteCategoryAddAfterPurchase, even when
     * isExternalSvod is true.
     */
    fun addCategoryToFavorites(categoryId: String?, isExternalSvod: Boolean = false) {

        (viewModel as? SwimlaneInnerPageFragmentViewModel)?.innerPageViewModelHelper?.favoriteCategory(
            categoryId, if (isExternalSvod) GoToAction.FavoriteCategoryAddAfterPurchaseExternalSvod
            else GoToAction.FavoriteCategoryAddAfterPurchase,
        )
        (viewModel as? ItemPageViewModel)?.innerPageViewModelHelper?.favoriteCategory(
            categoryId, if (isExternalSvod) GoToAction.FavoriteCategoryAddAfterPurchaseExternalSvod
            else GoToAction.FavoriteCategoryAddAfterPurchase,
        )
        (viewModel as? SwimlaneInnerPageFragmentKidsViewModel)?.innerPageViewModelHelper?.favoriteCategory(
            categoryId, GoToAction.FavoriteCategoryAddAfterPurchase
        )
    }

    /**
     * The provider id is passed as categoryId, not as providerCategoryId, so it becomes the page's
     * category id.
     */
    fun buildProviderCategoryInnerPage(providerCategoryId: String, content: YTVContent?) {
       buildInnerPageByCategory(categoryId =  providerCategoryId, ytvContent = content)
    }

    /**
     * Sets the LiveData value directly, so this must run on the main thread. Kids pages choose the
     * movie or show update by content type; other pages clear tempViews and tempsSwimlane first so
     * the item page is rebuilt from content.
     */
    fun updateItemPageAfterPurchase(content: YTVContent) {
        showPurchaseNotificationLiveData.value = true
        if (YTVContentManager.getInstance().isKids) {
            if (content.contentType == YTVContentType.standalone)
                (viewModel as? SwimlaneInnerPageFragmentKidsViewModel)?.updateFullMovieByContent(content)
            else (viewModel as? SwimlaneInnerPageFragmentKidsViewModel)?.updateFullShowByContent(content)
        } else {
            (viewModel as? SwimlaneInnerPageFragmentViewModel)?.tempViews = null
            (viewModel as? SwimlaneInnerPageFragmentViewModel)?.tempsSwimlane = null
            (viewModel as? SwimlaneInnerPageFragmentViewModel)?.updateFullItemPageByContent(content, SwimlaneInnerPageType.ITEM_PAGE)
        }
    }

    /**
     * Posted from onPurchaseProcessDone for PurchaseDetailsData.PurchaseData results; observers
     * only see the read-only purchaseData.
     */
    private val _purchaseData = MutableLiveData<PurchaseDetailsData.PurchaseData>()
    val purchaseData: LiveData<PurchaseDetailsData.PurchaseData> = _purchaseData

    /**
     * Posted by buildInnerPage when an entitled external-asset page should open instead of
     * building swimlanes.
     */
    val openExternalAssetLiveData = MutableLiveData<ExternalAssetOpeningData>()


    /**
     * Set true after a purchase, by updateItemPageAfterPurchase and by notifyViewState when
     * afterPurchase is set.
     */
    val showPurchaseNotificationLiveData = MutableLiveData(false)

    /**
     * Starts as None; buildInnerPageByCategory sets Loading, and
     * buildInnerPageByChannelSvodCategory and notifyViewState set Error or Loaded.
     */
    val swimlanesUIStateFlow = MutableStateFlow<BasicUIState<ViewType>>(BasicUIState.None())
    val onChannelPurchaseDone = MutableLiveData(false)

    /**
     * Carries the error type and optional message code from a PurchaseDetailsData.Error.
     */
    val onPurchaseProcessError = MutableLiveData<Pair<ErrorType, String?>>()

    fun refreshPersonalSwimlanes(data: PersonalActionData?) {

        // The audience state is read once and used both to find the rows container and to pick the
        // category, so both steps agree. The container is the first child of
        // horizontalNestedScrollId; any state other than kids, tweens or adults yields null and
        // nothing is refreshed.
        val audienceState = YTVContentManager.getInstance().audienceState
        val rows = when(audienceState){
            AudienceState.kids -> (viewModel as? SwimlaneInnerPageFragmentKidsViewModel)?.let {
                ((it.viewComponent as? SwimlaneInnerPageFragmentKids)?.viewDataBinding as? FragmentItemPageKidsBinding)?.horizontalNestedScrollId?.getChildAt(0) as? YTVFocusableLinearLayoutForRows
            }


            AudienceState.tweens, AudienceState.adults -> (viewModel as? SwimlaneInnerPageFragmentViewModel)?.let {
                ((it.viewComponent as? SwimlaneInnerPageFragment)?.viewDataBinding as? FragmentInnnerPageSwimlaneBinding)?.horizontalNestedScrollId?.getChildAt(0) as? YTVFocusableLinearLayoutForRows
            }
            else -> null
        }
        rows?.let {row->
            when(audienceState){
                AudienceState.kids -> (viewModel as? SwimlaneInnerPageFragmentKidsViewModel)?.let {
                    refreshPersonalSwimlanes(row, it.swimlaneKidsCategory, data)
                }
                AudienceState.tweens, AudienceState.adults -> (viewModel as? SwimlaneInnerPageFragmentViewModel)?.let {
                    refreshPersonalSwimlanes(row,it.getCategory(),data)
                }
                else->{}
            }
        }

    }

    /**
     * Runs the refresh in viewModelScope; a null category response skips it.
     */
    private fun refreshPersonalSwimlanes(rows:YTVFocusableLinearLayoutForRows, response: YTVCategoryResponse?, data: PersonalActionData?){
        viewModel?.viewModelScope?.launch {
            response?.let { RefreshPersonalSwimlanesAction(rows, this@InnerPageViewModelHelper, it).refresh() }
        }
    }

     /**
      * Only HorizontalRecyclerRowView children count, so indices refer to that filtered list.
      * Example: show counts [3, 0, 0, 2] with position 2 check index 1 (empty), scan from index 2
      * and pick index 3; counts [3, 0, 0, 0] with position 3 fall to the backward scan and pick
      * index 0. Position 0 makes getOrNull(-1) null, so the forward scan starts at 0. If every row
      * is empty, focusedChild is null and is still stored.
      */
     internal fun moveFocusToNextSwimlane(rows: YTVFocusableLinearLayoutForRows, position: Int) {
        val childViews = rows.children.mapNotNull { it as? HorizontalRecyclerRowView }.toMutableList()

         // First non-empty row from the previous position onward, otherwise the last non-empty row
         val nextRow =  childViews.getOrNull(position-1)
         val nextRowItems = nextRow?.swimlane?.shows
         val focusedChild =  when{
             !nextRowItems.isNullOrEmpty() ->  nextRow
             else -> {
                  var nextNonEmptyRow: RowBaseView? = null
                  for (i in position until childViews.size) {
                       val row = childViews.getOrNull(i)
                      val rowItems = row?.swimlane?.shows
                      if (!rowItems.isNullOrEmpty()) {
                          nextNonEmptyRow = row
                          break
                      }
                  }

                   nextNonEmptyRow ?: run {
                      var previousNonEmptyRow: RowBaseView? = null
                       for(i in (childViews.size - 1) downTo 0) {
                           val row = childViews.getOrNull(i)
                           val rowItems = row?.swimlane?.shows
                           if (!rowItems.isNullOrEmpty()) {
                               previousNonEmptyRow = row
                               break
                           }
                       }
                       previousNonEmptyRow
                   }
               }
         }

         (view?.fragment as? SwimlaneInnerPageFragment)?.screenFocusHelper?.previousFocus = focusedChild
         (viewModel as? SwimlaneInnerPageFragmentViewModel)?.nextFocusedAfterItemRemoved?.value = focusedChild
         // The scroll parent learns the row index only when it is a NestedScrollTV.
         focusedChild?.let { child ->
             val row = child.rowIndex
             rows.parent?.let{
                 (it as? NestedScrollTV)?.focusedRow = row
             }
         }
    }

    /**
     * Sets Loading and resets isMix at once, then hands the work to the buildInnerPageByCategory
     * overload with renamed parameters; providerCategoryId travels as channelSvodCategoryId.
     */
    fun buildInnerPageByCategory(categoryId: String? = null, afterPurchase: Boolean = false,
                                 categoryResponse: YTVCategoryResponse? = null,
                                 innerPageHeaderType: InnerPageHeaderType? =null,
                                 ytvContent: YTVContent? = null,
                                 shop: Shop? = null,
                                 providerCategoryId: String? = null) {

        // An explicit categoryId wins over the response's id.
        val categoryIdData = categoryId ?: categoryResponse?.id
        swimlanesUIStateFlow.value = BasicUIState.Loading()
        if (afterPurchase) {
            // Only after a purchase are the temporary views dropped before rebuilding.
            viewModel?.resetTempViews()
        }
        updateIsMix(false)
        // With a null viewModel nothing is launched and the state stays Loading.
        viewModel?.viewModelScope?.launch {
            buildInnerPageByCategory(channelSvodCategoryId = providerCategoryId, afterPurchase = afterPurchase, innerPageType = innerPageHeaderType, categoryInfo = categoryResponse, shopInfo = shop, categoryId = categoryIdData, contentResponse = ytvContent)
        }
    }

    internal fun buildInnerPageByChannelSvodCategory(categoryId: String, afterPurchase: Boolean, innerPageHeaderType: InnerPageHeaderType? = null) {
        viewModel?.viewModelScope?.launch {

            // Both fetches start before either is awaited; awaitAll returns a list of mixed types,
            // so results are read back by index and cast, and a failed cast counts as null.
            val deferredCalls = listOf(
                async { fetchChannelSvodCategory(categoryId) },
                async { fetchCustomerChannels() }
            ).awaitAll()

            val categoryResponse: YTVCategoryResponse? = deferredCalls.getOrNull(0) as? YTVCategoryResponse
            val channelsResponse: GetCustomerChannelsResponseCompletion? = deferredCalls.getOrNull(1) as? GetCustomerChannelsResponseCompletion

            // Without category data the page cannot be built, so the state becomes Error.
            if(categoryResponse == null){
                swimlanesUIStateFlow.value = BasicUIState.Error()
                return@launch
            }

            // A missing or failed channel lookup counts as entitled. On success the flag comes
            // from isMProductEntitled only when mProduct is set; otherwise it is left as it was.
            when(channelsResponse){
                null,is GetCustomerChannelsResponseCompletion.Error->{
                    categoryResponse.setIsEntitledChannel(true)
                }
                is GetCustomerChannelsResponseCompletion.Success->{
                    categoryResponse.takeIf { categoryResponse.mProduct != null }?.setIsEntitledChannel(channelsResponse.getCustomerChannelsResponse.isMProductEntitled(categoryResponse.mProduct))
                }
            }

            buildInnerPage(categoryResponse, afterPurchase, innerPageHeaderType)

        }

    }

    internal suspend fun buildInnerPage(categoryResponse:YTVCategoryResponse, afterPurchase: Boolean, innerPageHeaderType: InnerPageHeaderType? = null, shop: Shop? = null, content: YTVContent? = null) {

        // && binds tighter than ||, so this reads: SVOD shop, or a shop given, or external-asset
        // content. The entitled-offers callback is cleared before the request is sent.
        if (categoryResponse.isSVODShop() || shop != null || content != null && content.isExternalAssetShop()) {
            UserProfileManager.getInstance().setGetEntitledOffersCallback(null)
            UserProfileManager.getInstance().sendEntitledOffersRequest()
        }


        // External assets are logged; when entitled, the asset opens through
        // openExternalAssetLiveData and the method returns without building swimlanes, while a
        // non-entitled one falls through to the normal build.
        if ((content != null && content.isExternalAssetShop()) || shop != null) {

            logExternalAssetScreen(shop, content, categoryResponse.isEntitled())
            if (categoryResponse.isEntitled()) {
                val providerCategoryId = shop.getExternalAssetLink(content)
                openExternalAssetLiveData.postValue(ExternalAssetOpeningData(categoryResponse, providerCategoryId))
                return
            }
        }
        // getExternalAssetLink is called on a possibly null shop and its result becomes the
        // providerCategoryId for the UI data request.
        getCategoryAndBuildUI(categoryResponse, afterPurchase, innerPageHeaderType, shop.getExternalAssetLink(content) )
    }

    /**
     * Looks up the configured shop by the external asset link and logs an entitlement event only
     * for one promotional shop type; any other or missing shop logs nothing.
     */
    private fun logExternalAssetScreen(shop: Shop?, content: YTVContent?, isEntitled: Boolean) {
        val shopProvidedReceived = ConfigurationManager.getInstance().shops[shop.getExternalAssetLink(content)]
        val shopType = shopProvidedReceived?.type?.let { it.shopNameToShopType() }
        if (shopType == PromotionalShopTypes.Disney) {
            val bundle = Bundle()
            bundle.putString("value", if (isEntitled) "entitled" else "not entitled")
            AnalyticsManager.getInstance().logEvent("disney_entitlement", bundle)
        }
    }

    fun getCategoryAndBuildUI(category: YTVCategoryResponse, afterPurchase: Boolean,
                              innerPageHeaderType: InnerPageHeaderType? = null ,
                              providerCategoryId: String? = null) {
        viewModel?.viewModelScope?.launch {
            // The result comes back through GetCategoryAndBuildUICallback, which carries this
            // helper and afterPurchase.
            modelHelper?.getUICategoryData(category, providerCategoryId, innerPageHeaderType, GetCategoryAndBuildUICallback(this@InnerPageViewModelHelper, afterPurchase))
        }
    }

     /**
      * Only SwimlaneInnerPageFragmentViewModel has an errorDialogType here. For other view models,
      * or a null errorDialogType, the safe-call chain yields null, so the elvis branch runs
      * notifyViewState even when an error was given.
      */
     internal fun buildCategoryUI(viewType: ViewType?, afterPurchase: Boolean, errorType: ErrorType?) {

        errorType?.let {
            (viewModel as? SwimlaneInnerPageFragmentViewModel)?.errorDialogType?.postValue(it)
        } ?: run {
            notifyViewState(viewType, afterPurchase)
        }

    }
    private fun notifyViewState(viewType: ViewType?, afterPurchase: Boolean){
        viewType?.let {
            when (it) {
                is VerticalView -> {
                    updateIsMix(false)
                    // A vertical page loads only with more shows than header positions, e.g. 5
                    // shows with 2 headers loads, while 2 shows with 2 headers gives Error; a null
                    // headersPosition counts as zero.
                    if (it.swimlane.shows?.isNotEmpty() == true && (it.swimlane.shows.size > (it.headersPosition?.size ?: 0))) {
                        swimlanesUIStateFlow.value = BasicUIState.Loaded(it)
                    } else {
                        swimlanesUIStateFlow.value = BasicUIState.Error()
                    }
                }
                is HorizontalView -> {
                    // Horizontal layouts mark the page as mixed; an empty swimlane list gives
                    // Error.
                    updateIsMix(true)
                    if (it.swimlaneViewsList.isEmpty())
                        swimlanesUIStateFlow.value = BasicUIState.Error()
                    else swimlanesUIStateFlow.value = BasicUIState.Loaded(it)
                }
            }

            // The purchase notification is raised even when the state just set is Error, but not
            // when viewType is null; it uses value, so this path needs the main thread.
            if (afterPurchase) {
                showPurchaseNotificationLiveData.value = true
            }
        } ?: run { swimlanesUIStateFlow.value = BasicUIState.Error() }
    }

    /**
     * Uses postValue, so it may be called off the main thread; other view model types, such as
     * ItemPageViewModel, are skipped.
     */
    private fun updateIsMix(isMix: Boolean){
        when(viewModel){
            is SwimlaneInnerPageFragmentViewModel->{
                viewModel.isMix.postValue(isMix)
            }
            is SwimlaneInnerPageFragmentKidsViewModel->{
                viewModel.isMix.postValue(isMix)
            }
        }
    }

    fun onPurchaseProcessDone(data: PurchaseDetailsData) {
        // Each result goes to one output: errors to onPurchaseProcessError, Completed to
        // purchaseSucceeded (Terra purchases count as external SVOD), Refresh to a page rebuild,
        // and PurchaseData to purchaseData.
        if (data is PurchaseDetailsData.Error) onPurchaseProcessError.postValue(
            Pair(data.error, data.messageCode))
        else if (data is PurchaseDetailsData.Completed) {
            purchaseSucceeded(view?.getCategoryId(), data.fetchPurchaseDataType is FetchPurchaseDataType.Terra)
        }
        else if (data == PurchaseDetailsData.Refresh) {
            view?.rebuildInnerPageAfterPurchase(this)
        }
        else if (data is PurchaseDetailsData.PurchaseData) {
            _purchaseData.postValue(data)
        }

        // Whatever the result, the loader is hidden and the activity is made clickable again.
        view?.let {helper->
            helper.fragment?.changeLoaderState(false)
            helper.activity?.isClickable(true)
        }
    }
}
