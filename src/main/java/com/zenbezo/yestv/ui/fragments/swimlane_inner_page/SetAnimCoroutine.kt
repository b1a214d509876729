/*
 * Prepares the inner swimlane page for the item that opened it, as a suspend extension on the view
 * model. It first swaps a show booking for content fetched through the model. It then publishes
 * the page type, category, content, actor and shop data on the view model, some through postValue
 * and some by direct assignment. When scaling, it turns the item's on-screen coordinates into
 * margins that pin the text container over that item. Finally it picks a background image by page
 * type and loads it through Glide into the switcher's current or next image view.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_inner_page

import androidx.constraintlayout.widget.ConstraintSet
import android.widget.ImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.zenbezo.yestv.GlideApp
import com.zenbezo.yestv.R
import com.zenbezo.yestv.TopLevelFragment
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.databinding.FragmentInnnerPageSwimlaneBinding
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.models.SwimlaneInnerPageType
import com.zenbezo.yestv.ui.activities.main.MainActivity
import com.zenbezo.yestv.utils.ImageCacheSignature
import com.zenbezo.yestv.utils.extensions.clearHeightForUrl
import com.zenbezo.yestv.utils.extensions.isExternalAssetShop
import com.zenbezo.yestv.utils.extensions.isSVODShop
import com.zenbezo.yestv.utils.extensions.isShowBooking
import com.zenbezo.yestvsdk.enums.BookingType
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem
import jp.wasabeef.glide.transformations.BlurTransformation

internal suspend fun SwimlaneInnerPageFragmentViewModel.setAnimCoroutine(
    content: YTVContent?,
    typePage: SwimlaneInnerPageType,
    category: YTVCategoryResponse?,
    playedContent: YTVScheduledItem?,
    actorName: String?,
    actorImageUrl: String?,
    channelId: String?,
    channelSvodCategoryId: String?,
    coordinate: IntArray?,
    scale: Boolean
) {
    // Null content stays null. A show booking, detected by either check, is replaced by the result
    // of the model's episode fetch, which suspends this call; getModel() must be non-null here or
    // the !! throws.
    val fetchedContent = content?.let { safeContent ->
        if (safeContent.isShowBooking() || safeContent.booking?.bookingType == BookingType.show) {
            getModel()!!.fetchEpisodesAndGetMatchBooking(safeContent)
        } else {
            safeContent
        }
    }

    // carry the collapsed items count over to the fetched content
    fetchedContent?.collapsedItemsCount = content?.collapsedItemsCount ?: 0

    // Type, category and coordinates go through postValue and reach observers later, while the
    // fields below are set at once, so code reading those fields sees the new values before the
    // posted ones are delivered.
    swimlaneInnerPageTypeLiveData.postValue(typePage)
    categoryLiveData.postValue(category)
    contentLiveData = fetchedContent
    scheduledItemLiveData = playedContent
    actorNameLiveData = Pair(actorName, actorImageUrl)
    shopId = channelId
    this@setAnimCoroutine.channelSvodCategoryId = channelSvodCategoryId
    this@setAnimCoroutine.argumentsLiveData.postValue(coordinate)

    // get fragment by type
    val fragment =
        (viewComponent.activity as? MainActivity)?.supportFragmentManager?.fragments?.getOrNull(
            0
        ) as? TopLevelFragment
    // True when the drill-down entry before the last one is a category or collection page, and
    // null when the first fragment is not a TopLevelFragment; indexing at size - 2 needs at least
    // two entries.
    val isParentCategoryOrCollection = fragment?.getDrillDownEntries()?.let {
        it[it.size - 2].fragmentType == TopLevelFragment.FragmentType.CATEGORY || it[it.size - 2].fragmentType == TopLevelFragment.FragmentType.COLLECTION // check if previous page was category or collection
    }

    if (scale) {
        // set container margins from the item coordinates
        val isLTR =
            ProfileLanguageManager.getInstance().currentProfileLanguage.isLayoutDirectionLtr
        val screenWidth = YTVApp.getScreenWidth()
        val screenHeight = YTVApp.getScreenHeight()
        // Indices 0 to 3 of coordinate are read, each missing entry counting as 0. Example on a
        // 1920x1080 screen with [100, 200, 300, 500]: start 1920 - 500 = 1420, end 100, top 200,
        // bottom 1080 - (200 + 300) = 580, or 1080 - 300 = 780 when the previous page was a
        // category or collection.
        marginStart = screenWidth - (coordinate?.getOrNull(3) ?: 0)
        marginBottom = if (isParentCategoryOrCollection == true) screenHeight - (coordinate?.getOrNull(2) ?: 0) else screenHeight - ((coordinate?.getOrNull(
            1
        ) ?: 0) + (coordinate?.getOrNull(2) ?: 0))
        marginEnd = coordinate?.getOrNull(0) ?: 0
        marginTop = coordinate?.getOrNull(1) ?: 0

        // The values above treat start as the right-hand side; for left-to-right layouts start and
        // end trade places, so the example becomes start 100 and end 1420.
        if (isLTR) {
            val marginStartWas = marginStart
            marginStart = marginEnd
            marginEnd = marginStartWas
        }

        val cl =
            (viewComponent?.viewDataBinding as FragmentInnnerPageSwimlaneBinding?)?.rootMainContainerId

        val clTextContainerId =
            (viewComponent?.viewDataBinding as FragmentInnnerPageSwimlaneBinding?)?.clViewsContainer

        // Skipped when either view is missing from the binding; otherwise all four edges of the
        // text container are tied to the root with these margins in a cloned set, replacing its
        // earlier constraints on those edges once applyTo runs.
        cl?.let {
            clTextContainerId?.let {
                val set = ConstraintSet()
                set.clone(cl)
                set.connect(
                    clTextContainerId.id,
                    ConstraintSet.START,
                    cl.id,
                    ConstraintSet.START,
                    marginStart ?: 0
                )
                set.connect(
                    clTextContainerId.id,
                    ConstraintSet.TOP,
                    cl.id,
                    ConstraintSet.TOP,
                    marginTop ?: 0
                )
                set.connect(
                    clTextContainerId.id,
                    ConstraintSet.END,
                    cl.id,
                    ConstraintSet.END,
                    marginEnd ?: 0
                )
                set.connect(
                    clTextContainerId.id,
                    ConstraintSet.BOTTOM,
                    cl.id,
                    ConstraintSet.BOTTOM,
                    marginBottom ?: 0
                )
                set.applyTo(cl)
            }
        }

    }

    // Unlike the safe casts above, this cast needs the binding to exist; both views of the
    // switcher are taken as ImageView, with the current one used for direct loads and the next one
    // for the non-scaled item page.
    var backgroundImageAnimator = (viewComponent.viewDataBinding as FragmentInnnerPageSwimlaneBinding).bgImageRootId

    val currentImageView =
        (backgroundImageAnimator.currentView as ImageView)
    val nextImageView =
        (backgroundImageAnimator.nextView as ImageView)

    when (typePage) {
        SwimlaneInnerPageType.ACTOR -> {
            // An actor page without a name loads nothing.
            actorName?.let { actor ->

                updateFocusPageName(typePage, actor)

                // Retrieve the application context.
                val context = YTVApp.getAppContext()
                context?.let {
                    currentName = actor
                    // Blur radius 25 for a real photo and 5 for the placeholder drawable, both
                    // with sampling 8; any load error also falls back to the placeholder.
                    val filter = if (actorImageUrl != null) 25 else 5
                    // The URL has its height parameter cleared and a fixed 1080 height appended,
                    // then cross-fades in over 10 ms with this view model as the request listener.
                    GlideApp.with(context)
                        .load(if (actorImageUrl != null) actorImageUrl.clearHeightForUrl() + "?h=1080" else context.getDrawable(
                            R.drawable.cast_item_rectangle
                        ))
                        .transition(DrawableTransitionOptions.withCrossFade(10))
                        .signature(ImageCacheSignature())
                        .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.cast_item_rectangle))
                        .apply(RequestOptions.bitmapTransform(BlurTransformation(filter, 8)).error(
                            R.drawable.cast_item_rectangle))
                        .listener(this)
                        .into(currentImageView);

                    // A separate overlay drawable is loaded into shadowImg and faded to full
                    // opacity over 200 ms.
                    GlideApp.with(context).load(
                        context.getDrawable(
                            R.drawable.reg
                        )
                    ).into((viewComponent.viewDataBinding as FragmentInnnerPageSwimlaneBinding).shadowImg);
                    (viewComponent.viewDataBinding as FragmentInnnerPageSwimlaneBinding).shadowImg.animate()
                        .alpha(1f).duration = 200
                }
            }
        }
        SwimlaneInnerPageType.COLLECTION, SwimlaneInnerPageType.COLLECTION_MIX, SwimlaneInnerPageType.CATEGORY, SwimlaneInnerPageType.CATEGORY_MIX -> {
            // Retrieve the application context.
            category?.let { pager ->
                YTVApp.getAppContext()?.let { context ->
                    var imageSrc = ""
                    // SVOD shop categories keep the empty source; others use the large landscape
                    // image, or an empty string when none is found, so the load below always gets
                    // a string.
                    if (!pager.isSVODShop()) {
                        imageSrc = MediaManager.getImageUrl(
                            MediaManager.ImageType.LANDSCAPE_LARGE,
                            pager.media
                        ) ?: ""
                    }

                    // The category id is passed here, while actor pages pass the name and item
                    // pages pass the content id.
                    updateFocusPageName(typePage, pager.id)
                    currentImageUrl = imageSrc
                    currentName = pager.name

                    GlideApp.with(context).load(imageSrc.clearHeightForUrl() + "?h=1080")
                        .signature(ImageCacheSignature())
                        .listener(this)
                        .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(currentImageView);
                } ?: run {
                    // Application context is null.
                    //set default bg
                    YTVApp.getAppContext()?.let {
                        // Reached only when the first context lookup returned null; it looks up
                        // the context again and, if one is found, loads the bare height query as a
                        // default background.
                        GlideApp.with(it).load("".clearHeightForUrl() + "?h=1080")
                            .signature(ImageCacheSignature())
                            .listener(this)
                            .apply(
                                RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                            )
                            .into(currentImageView);
                    }

                }
            } ?: run {
                // With no category, the same default background request is made.
                YTVApp.getAppContext()?.let {
                    GlideApp.with(it).load("".clearHeightForUrl() + "?h=1080")
                        .signature(ImageCacheSignature())
                        .listener(this)
                        .apply(
                            RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                        )
                        .into(currentImageView);
                }
            }
        }
        SwimlaneInnerPageType.ITEM_PAGE,
        SwimlaneInnerPageType.ALL_SEASON_EPISODES,
        SwimlaneInnerPageType.ITEM_PAGE_SCHEDULED_ITEM -> {
            if (scale) {
                fetchedContent?.let { safeContent ->
                    // Retrieve the application context.
                    YTVApp.getAppContext()?.let { context ->

                        var imageSrc: String? = null
                        // Content with a provider category id gets no image source, so
                        // currentImageUrl becomes null.
                        if (safeContent.providerCategoryId != null) {
                            imageSrc = null
                        } else {
                            imageSrc = MediaManager.getImageUrl(
                                MediaManager.ImageType.LANDSCAPE_LARGE,
                                safeContent.media
                            )
                        }

                        currentImageUrl = imageSrc
                        currentName = safeContent.title

                        updateFocusPageName(typePage, safeContent.id)
                        // External asset shop content loads an empty string instead of the URL;
                        // either way the result goes into the current view with this view model as
                        // listener.
                        GlideApp.with(context)
                            .load(if (!safeContent.isExternalAssetShop()) imageSrc.clearHeightForUrl() + "?h=1080" else "")
                            .signature(ImageCacheSignature())
                            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                            .listener(this)
                            .into(currentImageView);
                    }
                }
            } else {
                // Without scaling, the image goes to the switcher's next view, resized to the
                // current view's size and center-cropped, and reports to the separate listener
                // field; the provider category and external shop checks are not applied on this
                // path.
                fetchedContent?.let { safeContent ->
                    // Retrieve the application context.
                    YTVApp.getAppContext()?.let { context ->

                        // Load an image using Glide.
                        val imageSrc =
                            MediaManager.getImageUrl(
                                MediaManager.ImageType.LANDSCAPE_LARGE,
                                safeContent.media
                            )
                        currentImageUrl = imageSrc
                        currentName = safeContent.title

                        updateFocusPageName(typePage, safeContent.id)
                        GlideApp.with(context)
                            .load(imageSrc.clearHeightForUrl() + "?h=1080")
                            .signature(ImageCacheSignature())
                            .apply(
                                RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .override(currentImageView.width, currentImageView.height).centerCrop()
                            )
                            .listener(listener)
                            .into(nextImageView);
                    }
                }
            }

        }
        else -> {

        }
    }
}
