/*
 * Runs the opening of a kids inner page and then fills it with content. setAnim waits 250 ms,
 * stores the page type and the category, content and channel, pins the item container to starting
 * bounds taken from the margins, and starts Glide background loads with this object as listener.
 * Whether a load succeeds or fails, updateAfterEnter animates the container to full size with a
 * bounds transition. When that transition ends, loadData picks a builder by page type, and the
 * results are posted as a ViewType to the observers set up through observeShowLiveData. The other
 * helpers turn swimlanes into horizontal row views and add a start-over button to the
 * title-and-buttons header.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_inner_page_kids

import android.graphics.drawable.Drawable
import android.os.Handler
import android.transition.ChangeBounds
import android.transition.Transition
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.zenbezo.architecture.mvvm.viewModel.LLBaseViewModel
import com.zenbezo.yestv.GlideApp
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.databinding.FragmentItemPageKidsBinding
import com.zenbezo.yestv.enums.FocusMovment
import com.zenbezo.yestv.helpers.SwimlaneRowData
import com.zenbezo.yestv.helpers.SwimlaneRowType
import com.zenbezo.yestv.helpers.inner_page_helpers.InnerPageHeaderType
import com.zenbezo.yestv.helpers.inner_page_helpers.InnerPageViewModelHelper
import com.zenbezo.yestv.helpers.inner_page_helpers.SVODableViewModel
import com.zenbezo.yestv.managers.FocusManager
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.models.BillboardThreeContent
import com.zenbezo.yestv.models.ButtonView
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.HorizontalView
import com.zenbezo.yestv.models.KidsActionButtonViewItem
import com.zenbezo.yestv.models.KidsItemPageTitleAndButtonsContent
import com.zenbezo.yestv.models.StartOverContent
import com.zenbezo.yestv.models.Swimlane
import com.zenbezo.yestv.models.SwimlaneInnerPageType
import com.zenbezo.yestv.models.VerticalView
import com.zenbezo.yestv.models.ViewType
import com.zenbezo.yestv.utils.ImageCacheSignature
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.utils.extensions.getFullContent
import com.zenbezo.yestv.utils.extensions.isPurchaseSVOD
import com.zenbezo.yestv.utils.extensions.scaleInBackground
import com.zenbezo.yestv.views.HorizontalRecyclerRowView
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVSubCategoryResponse
import jp.wasabeef.glide.transformations.BlurTransformation

class SwimlaneInnerPageFragmentKidsViewModel : LLBaseViewModel<SwimlaneInnerPageFragmentKidsModel, SwimlaneInnerPageFragmentKids>(), RequestListener<Drawable>, Transition.TransitionListener,
    SVODableViewModel {

    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * view model. setAnim clears it before each post, so only the latest delayed start runs.
     */
    private val animHandler = Handler()
    /**
     * Private; results are written with postValue from the page-data callbacks and read only
     * through observeShowLiveData.
     */
    private var viewsLiveData = MutableLiveData<ViewType>()
    /**
     * Posted just before the matching ViewType: true for series and playlist row layouts, false
     * for the single-swimlane movie layout.
     */
    var isMix = MutableLiveData<Boolean>()
    lateinit override var innerPageViewModelHelper: InnerPageViewModelHelper
    /**
     * Posted from setAnim and read through .value in loadData. That read happens only after a
     * transition which setAnim's own image loads start.
     */
    val swimlaneKidsInnerPageTypeLiveData = MutableLiveData<SwimlaneInnerPageType>()
    /**
     * Set together with swimlaneKidsContent and swimlaneKidsChannel inside setAnim's delayed
     * block. Read by loadData and getCategoryDefaultBackgroundImage.
     */
    var swimlaneKidsCategory:YTVCategoryResponse? = null
    /**
     * Caches used by buildSwimlanesViews. makeRow appends to both lists together, so they grow in
     * step, and a swimlane already in tempsSwimlane (by equals) gets no second row.
     */
    var tempViews:MutableList<View>? = null
    var tempsSwimlane:MutableList<Swimlane>? = null
    var swimlaneKidsContent:YTVContent? = null
    var swimlaneKidsChannel:YTVChannel? = null


    fun observeShowLiveData(
        lifecycle: LifecycleOwner,
        observer: (ViewType) -> Unit
    ){
        // Because && binds tighter than ||, a value reaches the observer when the owner is exactly
        // STARTED and focus moves backward, or whenever focus moves forward. Any other value is
        // dropped, and this code does not retry it.
        viewsLiveData.observe(lifecycle){
            viewType ->
            when(lifecycle.lifecycle.currentState == Lifecycle.State.STARTED && FocusManager.getInstance().focusMovment == FocusMovment.MOVE_BACKWARD || FocusManager.getInstance().focusMovment == FocusMovment.MOVE_FORWARD){
                true -> observer(viewType)
                false -> {}
            }
        }
    }

    /**
     * Returns null when no category is stored. Otherwise it prefers the branding media's
     * background and falls back to the category's own media.
     */
    fun getCategoryDefaultBackgroundImage(): String? = when (val category = swimlaneKidsCategory) {
        null -> null
        else ->
            MediaManager.getImageUrl(MediaManager.ImageType.BACKGROUND, category.branding?.media) ?:
            MediaManager.getImageUrl(MediaManager.ImageType.BACKGROUND, category.media)
    }

    /**
     * Creates both caches on first use and returns the whole cache, not just the new rows.
     * Example: [A,B] returns [rowA,rowB]; a later call with [A,B,C] adds only rowC and returns
     * three rows. The index passed on is the position in the current list.
     */
    fun buildSwimlanesViews(swimlaneList: List<Swimlane>): List<View> {
        if(tempViews == null && tempsSwimlane == null){
            tempViews = ArrayList()
            tempsSwimlane = ArrayList()
        }

        swimlaneList.forEachIndexed { index, swimlane ->
            when(tempsSwimlane!!.contains(swimlane) ){
                false -> {
                    makeRow(swimlane, index)
                }
                true -> {}
            }
        }
        return tempViews ?: ArrayList()
    }

    /**
     * Uses the fragment's context when the view is attached and the application context otherwise,
     * then registers the row in both caches.
     */
    private fun makeRow(swimlane: Swimlane, index: Int): HorizontalRecyclerRowView {
        val hRow =
            HorizontalRecyclerRowView(
                viewComponent?.context ?: YTVApp.appContext,
                index,
                SwimlaneRowData(index, swimlane, SwimlaneRowType.NORMAL)
            )
        hRow.setTitleTextColor(R.color.black)
        tempsSwimlane?.add(swimlane)
        tempViews?.add(hRow)
        return hRow!!
    }


    /**
     * Null content does nothing. Content with a provider category id goes to the helper. Without
     * one, series data is fetched, turned into rows, and posted as a horizontal layout.
     */
    fun updateFullShowByContent(content: YTVContent?){
        content?.also {
            when(val providerCategoryId = it.providerCategoryId){
                null -> {
                    getFullSeriesContent(it) { swimlaneLists ->
                        isMix.postValue(true)
                        viewsLiveData.postValue(HorizontalView(swimlaneLists,false))
                    }
                }
                else -> innerPageViewModelHelper.buildProviderCategoryInnerPage(providerCategoryId,it)
            }
        }
    }

    /**
     * Same dispatch as updateFullShowByContent. Here the movie page yields one swimlane, which is
     * posted as a vertical layout with the single index 0.
     */
    fun updateFullMovieByContent(content: YTVContent?){
        content?.also {
            when(val providerCategoryId = it.providerCategoryId){
                null -> {
                    getFullMovieContent(it){
                            swimlane ->
                        isMix.postValue(false)
                        viewsLiveData.postValue(VerticalView(swimlane, false, listOf(0)))
                    }
                }
                else -> innerPageViewModelHelper.buildProviderCategoryInnerPage(providerCategoryId,it)
            }
        }
    }

    /**
     * Playlist rows are built with the reduced bottom spacing; a null response does nothing.
     */
    private fun updateFullPlaylistByContent(response: YTVCategoryResponse?){
        response?.also {
                getFullPlaylistByContent(it) { swimlaneLists ->
                    isMix.postValue(true)
                    viewsLiveData.postValue(HorizontalView(swimlaneLists,false))
                }
        }
    }

    /**
     * Three steps in order: fetch the full content, then the entitled offers (flag true only for a
     * purchase-SVOD item that isn't entitled), and only in that callback ask the model for the
     * movie page data.
     */
    private fun getFullMovieContent(content: YTVContent, item: (Swimlane) -> Unit){
        content.getFullContent({ fullContent ->
            innerPageViewModelHelper.getEntitledOffers(fullContent.isPurchaseSVOD() && !fullContent.isEntitled){
                getModel()?.getMoviePageData(fullContent,item)
            }
        })
    }

    /**
     * Rows for series pages use the default spacing.
     */
    private fun getFullSeriesContent(content: YTVContent, item: (List<View>) -> Unit){
            getModel()?.getSeriesPageData(content){
                swimlaneList -> item(buildViewBySwimlane(swimlaneList))
            }
    }

    /**
     * Delegates to the model's watched-character billboard.
     */
    fun getUpdatedBillboard() = getModel().getUpdateWatchedCharacterBillboard()

    /**
     * Delegates to the model, passing the given subcategory response through unchanged.
     */
    fun getUpdatedBillboardAfterBlock(response: YTVSubCategoryResponse?) = getModel().getNextContentCharacterBillboard(response)

    private fun getFullPlaylistByContent(response:YTVCategoryResponse, item: (List<View>) -> Unit){
            getModel()?.getPlaylistPageData(response){
                swimlaneList -> item(buildViewBySwimlane(swimlaneList,true))
            }
    }

    /**
     * Collection rows use the reduced playlist spacing.
     */
    private fun getFullCollectionByContent(response:YTVCategoryResponse, item: (List<View>) -> Unit){
        getModel()?.getCollectionPageData(response){
            swimlaneList -> item(buildViewBySwimlane(swimlaneList,true))
        }
    }

    /**
     * Channel rows use the default spacing.
     */
    private fun getFullChannelByContent(channel:YTVChannel,response:YTVCategoryResponse, item: (List<View>) -> Unit){
        getModel()?.getChannelPageData(channel,response){
                swimlaneList -> item(buildViewBySwimlane(swimlaneList))
        }
    }

    /**
     * Passes the single swimlane from the model straight to the callback without building views.
     */
    private fun getTweenFullChannelByContent(channel:YTVChannel,response:YTVCategoryResponse, item: (Swimlane) -> Unit){
            getModel()?.getTweenChannelPageData(channel,response){
                swimlane -> item(swimlane)
            }
    }

    /**
     * When the list is non-null it must hold at least two entries, and the header is expected at
     * index 1. A null list, a different header type or an existing start-over button leaves the
     * list unchanged.
     */
    fun addStartOverButton(
        billboard: BillboardThreeContent,
        list: MutableList<ContentTypes>?
    ) {
        if(list?.get(1) is KidsItemPageTitleAndButtonsContent){
            val buttons = list[1] as KidsItemPageTitleAndButtonsContent
            if(!isStartOverButtonExist(buttons.buttons)) {
                addStartOverButton(billboard, buttons)
            }
        }

    }

    /**
     * Copies the buttons, puts start-over first, and replaces the list. It also points
     * continueWatching at a StartOverContent for the billboard's content.
     */
    private fun addStartOverButton(
        content: BillboardThreeContent,
        buttons: KidsItemPageTitleAndButtonsContent
    ) {
        val tempList = buttons.buttons.toMutableList()
        tempList.add(0, getStartOverButton())
        buttons.buttons = tempList
        buttons.continueWatching = StartOverContent(content.content)

    }

    /**
     * Casts each button to KidsActionButtonViewItem, so every entry must be of that type. A null
     * list gives false.
     */
    private fun isStartOverButtonExist(list: List<ButtonView>?): Boolean {
        list?.forEach { buttonView ->
            if((buttonView as KidsActionButtonViewItem).action == GoToAction.KidsStartOverCharacterPage)
                return true
        }
        return false
    }

    /**
     * The label falls back to an empty string when the string provider has no value for the key.
     */
    private fun getStartOverButton() = KidsActionButtonViewItem(
        R.drawable.kids_selector_start_over,
        StringProvider.getInstance().getString("kKidsItemPageHeaderStartOverButton") ?: "",
        GoToAction.KidsStartOverCharacterPage,
    )

    /**
     * Builds new rows on each call without the caches used by buildSwimlanesViews. Playlist rows
     * get their bottom margin reduced by 20.
     */
    fun buildViewBySwimlane(swimlaneList: List<Swimlane>, isPlaylist:Boolean = false): List<View> {
        val views = ArrayList<View>()
        swimlaneList.forEachIndexed { index, swimlane ->
            val rView =
                HorizontalRecyclerRowView(
                    viewComponent?.context ?: YTVApp.appContext,
                    index,
                    SwimlaneRowData(index, swimlane, SwimlaneRowType.NORMAL)
                )
            if(isPlaylist){
                rView.decreseBottomMargin(20)
            }
            views.add(rView)
        }
        return views
    }

    fun setAnim(
        margins: IntArray?,
        swimlaneInnerPageType:SwimlaneInnerPageType,
        response: YTVCategoryResponse? = null,
        content: YTVContent? = null,
        channel: YTVChannel? = null
    ) {
        // Cancels any pending start so that quick repeated calls run only the last one, 250 ms
        // after it.
        animHandler.removeCallbacksAndMessages(null)
        animHandler.postDelayed({
            swimlaneKidsInnerPageTypeLiveData.postValue(swimlaneInnerPageType)
            swimlaneKidsCategory = response
            swimlaneKidsContent = content
            swimlaneKidsChannel = channel
            val width = YTVApp.screenWidth
            val height = YTVApp.screenHeight
            // Margin slots as used here: [0] end, [1] top, [2] added to top for bottom, [3]
            // subtracted from width for start. Example on 1920x1080 with [100,200,300,400]: start
            // 1520, top 200, end 100, bottom 580. A null array gives start = width and bottom =
            // height. A non-null array needs four entries.
            val toLeft = width - (margins?.get(3) ?: 0)
            val bottom = height - ((margins?.get(1) ?: 0) + (margins?.get(2) ?: 0))
            val right = margins?.get(0) ?: 0
            val top = margins?.get(1) ?: 0

            // Pin the item container to the starting bounds; it grows to full size once the background is loaded
            (
                    viewComponent?.viewDataBinding as? FragmentItemPageKidsBinding
                    )?.also {
                        val kidsRootMainContainerId = it.kidsRootMainContainerId
                        val kidsItemConstraintLayoutId = it.kidsItemConstraintLayoutId
                        kidsRootMainContainerId?.also {
                            kidsRootMainContainerId->
                            kidsItemConstraintLayoutId?.also {
                                kidsItemConstraintLayoutId->
                                val set = ConstraintSet()
                                set.clone(kidsRootMainContainerId)
                                set.connect(kidsItemConstraintLayoutId.id, ConstraintSet.START, kidsRootMainContainerId.id, ConstraintSet.START, toLeft)
                                set.connect(kidsItemConstraintLayoutId.id, ConstraintSet.TOP, kidsRootMainContainerId.id, ConstraintSet.TOP, top)
                                set.connect(kidsItemConstraintLayoutId.id, ConstraintSet.END, kidsRootMainContainerId.id, ConstraintSet.END, right)
                                set.connect(kidsItemConstraintLayoutId.id, ConstraintSet.BOTTOM, kidsRootMainContainerId.id, ConstraintSet.BOTTOM, bottom)
                                set.applyTo(kidsRootMainContainerId)
                            }
                        }

            }


            // KIDS_CHARACTER and all unlisted types get a blur of radius 25 with sampling 5.
            // COLLECTION_MIX, COLLECTION and KIDS_CATEGORY load unblurred. All of them cache on
            // disk.
            val options:RequestOptions = when(swimlaneInnerPageType){
                SwimlaneInnerPageType.KIDS_CHARACTER ->  RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL).transform(BlurTransformation(25, 5))
                SwimlaneInnerPageType.COLLECTION_MIX -> RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)
                SwimlaneInnerPageType.COLLECTION -> RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)
                SwimlaneInnerPageType.KIDS_CATEGORY ->  RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)

                else ->              RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL).transform(BlurTransformation(25, 5))
            }
             // The category background loads only when a response was given. This object is the
             // listener, so finishing the load leads on to updateAfterEnter.
             response?.also { categoryResponse ->
                 YTVApp.appContext?.also {
                     (viewComponent?.viewDataBinding as? FragmentItemPageKidsBinding)?.apply {
                         GlideApp.with(it)
                             .load(MediaManager.getImageUrl(MediaManager.ImageType.LANDSCAPE_LARGE, categoryResponse.media))
                             .signature(ImageCacheSignature())
                             .listener(this@SwimlaneInnerPageFragmentKidsViewModel)
                             .apply(options)
                             .into(bgImageRootKidsId)
                     }

                 }
             }
            // When both a response and content are given, two requests target the same image view.
            // Each completion calls updateAfterEnter.
            setBlurBackgroundImage(content)

        }, 250L)
    }

    /**
     * Always blurred, whatever the page type. If the content, app context, binding or image view
     * is missing, no request starts, so no listener call comes from here.
     */
    private fun setBlurBackgroundImage(content:YTVContent?) {
        content?.also {
            YTVApp.appContext?.also { appContext ->
                (viewComponent?.viewDataBinding as? FragmentItemPageKidsBinding)?.apply {
                    bgImageRootKidsId?.also {
                        GlideApp.with(appContext)
                            .load(
                                MediaManager.getImageUrl(
                                    MediaManager.ImageType.LANDSCAPE_LARGE,
                                    content.media
                                )
                            )
                            .signature(ImageCacheSignature())
                            .listener(this@SwimlaneInnerPageFragmentKidsViewModel)
                            .apply(RequestOptions.bitmapTransform(BlurTransformation(25, 5)))
                            .apply(
                                RequestOptions().diskCacheStrategy(
                                    DiskCacheStrategy.ALL
                                )
                            )
                            .into(it)
                    }
                }
            }
        }
    }

    /**
     * Posted to the main handler so the constraint change and transition run on the main thread.
     * Zero margins stretch the container over the root, and the transition grows it from the
     * bounds pinned in setAnim.
     */
    private fun updateAfterEnter(){
        YTVApp.mainHandler?.post {
            (viewComponent?.viewDataBinding as? FragmentItemPageKidsBinding)?.also {
                    val kidsRootMainContainerId = it.kidsRootMainContainerId
                    val kidsItemConstraintLayoutId = it.kidsItemConstraintLayoutId
                    kidsRootMainContainerId?.also {
                        kidsRootMainContainerId->
                        kidsItemConstraintLayoutId?.also {
                            kidsItemConstraintLayoutId->
                            val set = ConstraintSet()
                            set.clone(kidsRootMainContainerId)
                            set.connect(kidsItemConstraintLayoutId.id, ConstraintSet.START, kidsRootMainContainerId.id, ConstraintSet.START, 0)
                            set.connect(kidsItemConstraintLayoutId.id, ConstraintSet.TOP, kidsRootMainContainerId.id, ConstraintSet.TOP, 0)
                            set.connect(kidsItemConstraintLayoutId.id, ConstraintSet.END, kidsRootMainContainerId.id, ConstraintSet.END, 0)
                            set.connect(kidsItemConstraintLayoutId.id, ConstraintSet.BOTTOM, kidsRootMainContainerId.id, ConstraintSet.BOTTOM, 0)
                            val transition = TransitionSet()
                            transition.addTransition(ChangeBounds())
                            kidsItemConstraintLayoutId.apply {
                                // The fade to full opacity (100 ms) runs alongside the 350 ms
                                // bounds change.
                                kidsItemConstraintLayoutId.animate()
                                    .alpha(1.0f)
                                    .setDuration(100)
                            }
                            transition.setDuration(350)
                            // Registering this object makes onTransitionEnd fire, which starts
                            // data loading.
                            transition.addListener(this)
                            // Must come before applyTo so the transition records the layout change
                            // it animates.
                            TransitionManager.beginDelayedTransition(kidsRootMainContainerId, transition)
                            set.applyTo(kidsRootMainContainerId)
                        }
                    }

            }
        }
    }

    /**
     * Chooses the loader from the posted page type. Collections and kids categories pass the
     * category object. Characters pass the category id with the CHARACTER header. Both channel
     * types pass the category with the CHANNEL header. Other types load nothing.
     */
    private fun loadData() {
        when(swimlaneKidsInnerPageTypeLiveData.value){
            SwimlaneInnerPageType.COLLECTION, SwimlaneInnerPageType.KIDS_CATEGORY -> {
                innerPageViewModelHelper.buildInnerPageByCategory(null,false,swimlaneKidsCategory)
            }

            SwimlaneInnerPageType.KIDS_SERIES -> {
                updateFullShowByContent(swimlaneKidsContent)
            }
            SwimlaneInnerPageType.KIDS_MOVIE -> {
                updateFullMovieByContent(swimlaneKidsContent)
            }
            SwimlaneInnerPageType.KIDS_CHARACTER -> {
                innerPageViewModelHelper.buildInnerPageByCategory(swimlaneKidsCategory?.id,false,null,
                    InnerPageHeaderType.CHARACTER
                )
            }
            SwimlaneInnerPageType.KIDS_PLAYLIST ->{
                updateFullPlaylistByContent(swimlaneKidsCategory)
            }
            SwimlaneInnerPageType.KIDS_CHANNEL_ITEM_PAGE, SwimlaneInnerPageType.TWEEN_CHANNEL_ITEM_PAGE ->{
                innerPageViewModelHelper.buildInnerPageByCategory(null,false,swimlaneKidsCategory,
                    InnerPageHeaderType.CHANNEL
                )
            }
            else -> {}
        }
    }

    /**
     * Returning false leaves failure handling to Glide. The entrance animation still runs, so the
     * page opens without a background.
     */
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        updateAfterEnter()
        return false
    }

    /**
     * Returning false lets Glide place the drawable into the target itself.
     */
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        updateAfterEnter()
        return false
    }

    /**
     * Scales in the activity background and then loads the page data, once for every transition
     * that ends.
     */
    override fun onTransitionEnd(transition: Transition?) {
        viewComponent?.activity?.scaleInBackground()
        loadData()
    }

    /**
     * Cancel, pause, resume and start need no action; only the end of the transition starts
     * loading.
     */
    override fun onTransitionCancel(transition: Transition?) {}

    override fun onTransitionPause(transition: Transition?) {}

    override fun onTransitionResume(transition: Transition?) {}

    override fun onTransitionStart(transition: Transition?) {}
}
