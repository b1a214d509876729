package com.zenbezo.yestv.utils.extensions

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.ViewFocusHelper
import com.zenbezo.yestv.managers.WifiManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.CatchUpSeriesSingleContent
import com.zenbezo.yestv.models.Swimlane
import com.zenbezo.yestv.models.SwimlaneSixteenOnNineNoPreview
import com.zenbezo.yestv.models.SwimlaneTwoOnThreeNoPreview
import com.zenbezo.yestv.models.SwimlaneType
import com.zenbezo.yestv.services.PreLoadImagesService
import com.zenbezo.yestv.ui.activities.kids.KidsActivity
import com.zenbezo.yestv.ui.activities.main.MainActivity
import com.zenbezo.yestv.ui.activities.tweens.TweensActivity
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page.SwimlaneInnerPageFragmentViewModel
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page_kids.SwimlaneInnerPageFragmentKidsViewModel
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestvsdk.enums.SortingType
import com.zenbezo.yestvsdk.enums.TitleType
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.network.response.models.YTVBookingContent
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem
import java.util.ArrayList
import kotlinx.coroutines.launch

fun ViewModel.resetDevice(){
    YTVApp.appContext?.let {
        WifiManager.getInstance()
            .changeMeshState(it,false)
    }
    AuthenticationManager.getInstance().deleteAuthenticationTokens()
    YTVContentManager.getInstance().clearAllData()
    // Settings are cleared asynchronously, so they may still exist after this returns. The
    // coroutine is cancelled if the ViewModel is cleared first.
    viewModelScope.launch {
        SettingsManager.getInstance().clearAllData()
    }
}

fun ViewModel.resetTempViews(){
    if(this is SwimlaneInnerPageFragmentViewModel){
        this.tempViews = null
        tempsSwimlane = null
    }
    if(this is SwimlaneInnerPageFragmentKidsViewModel){
        this.tempViews = null
        tempsSwimlane = null
    }
}

fun List<YTVContent>.convertContentsToSwimlane(title:String, lines:Int = 2): Swimlane {
    val contentsList = ArrayList(map {
        when(it.getContentTypeForSwimlanes()) {
            // Episode-like types use 16:9 cells, and everything else uses 2:3.
            YTVContentType.episode,YTVContentType.season,YTVContentType.show,YTVContentType.hybrid ->  SwimlaneSixteenOnNineNoPreview(it)
            else ->  SwimlaneTwoOnThreeNoPreview(it)
        }
    })
    return Swimlane(SwimlaneType(title, lines, TitleType.ON_TOP), contentsList.sortRowOfTwo()).checkIfOneLine()
}

fun ArrayList<YTVContent>.convertContentsToCUSwimlane(title:String): Swimlane {
    val contentsList = ArrayList(map { CatchUpSeriesSingleContent(YTVScheduledItem(it)) })
    return Swimlane(SwimlaneType(title, 2, TitleType.ON_TOP), contentsList.sortRowOfTwo()).checkIfOneLine()
}

fun YTVBookingContent.isInBookingNow(): Boolean {
    // Both bounds are strict, and the clock is read twice. With startDate 1000 and duration 500,
    // only times between 1001 and 1499 count.
    return startDate < System.currentTimeMillis() && startDate + duration > System.currentTimeMillis()
}

/**
 * This returns a new list in which every matching item is replaced, not just the first.
 */
inline fun <T> List<T>.replace(replacementItem:T, detectItem:(T) -> Boolean) = map { if (detectItem(it)) replacementItem else it }


/**
 * Load an Image in the background.
 * @param url the url we would like to set in the image
 * @param shouldIgnoreSize if we should ignore the size of the images.
 */
fun loadImageInBackground(url: String?, shouldIgnoreSize:Boolean = false) {

    // Background service starts are restricted on Android 8 and later, so preloading happens only
    // in the foreground.
    if(!YTVApp.isAppInForeground())
        return

    url?.let {
        if(DataManager.getInstance().shouldLoadUrl(url)){
            val intent = Intent(YTVApp.appContext, PreLoadImagesService::class.java)
            intent.putExtra("preloadimagesservice_url_extra", url)
            intent.putExtra("preloadimagesservice_url_ignore_size", shouldIgnoreSize)
            YTVApp.appContext?.startService(intent)
        }
    }
}

fun toggleScaleCard(scaleCard: CardView,cell:View, hasFocus: Boolean){
    // An unmeasured card has height 0. Returning here avoids dividing by zero when computing the
    // scale.
    if(scaleCard.height == 0)
        return
    val imageBorder = cell.findViewById<ImageView>(R.id.contentCircularImageBorder)
    val progressCard = cell.findViewById<CardView>(R.id.progress_card_container)
    val scaleNumber =  if(scaleCard.height > scaleCard.width){ 30f }else{ 20f }
    // The card grows by a fixed 30 px if portrait, else 20 px. For example, height 300 and width
    // 200 give (300 + 30) / 300 = 1.1.
    val scale = (scaleCard.height + scaleNumber)/scaleCard.height
    scaleCard.setAllParentsClip(false)
    scaleCard.isSelected = hasFocus
    val scaleAnimators = ArrayList<Animator>()
    if (hasFocus) {
        scaleAnimators.add(ObjectAnimator.ofFloat(scaleCard, "scaleX", scale))
        scaleAnimators.add(ObjectAnimator.ofFloat(scaleCard, "scaleY", scale))
        if(imageBorder!=null)
            scaleAnimators.add(ObjectAnimator.ofFloat(imageBorder, "alpha", 1f))
        if(YTVContentManager.getInstance().isTweens && progressCard != null){
            progressCard.radius = 0f
        }
    } else {
        scaleAnimators.add(ObjectAnimator.ofFloat(scaleCard, "scaleX", 1f))
        scaleAnimators.add(ObjectAnimator.ofFloat(scaleCard, "scaleY", 1f))
        if(imageBorder!=null)
            scaleAnimators.add(ObjectAnimator.ofFloat(imageBorder, "alpha", 0f))
        if(YTVContentManager.getInstance().isTweens && progressCard != null){
            progressCard.radius = 20f
        }
    }
    AnimatorSet().apply {
        duration = 200
        playTogether(scaleAnimators)
        start()
    }
    scaleCardElevation(scaleCard, cell, hasFocus, progressCard)

}

private fun scaleCardElevation(scaleCard: CardView,cell:View, hasFocus: Boolean,progressCard:CardView?) {
    val containerElements = cell.findViewById<ConstraintLayout>(R.id.cell_views_container)
    if(hasFocus){
        cell.elevation = 8f
        val previousElevation = scaleCard.elevation
        // The elevation before focus is kept in a tag before the card is raised.
        scaleCard.setTag(R.integer.view_elevation, previousElevation)
        YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.kids_pause_subtitle)?.toFloat()?.let {
            // If appContext is null, the card keeps its current elevation.
            scaleCard.elevation = previousElevation + it
        }
    }
    else
        resetCellElevation(cell,scaleCard)
    progressCard?.elevation = scaleCard.elevation
    // One above the card, so the cell's inner views draw over the raised card.
    containerElements?.elevation = scaleCard.elevation + 1f
}

fun toggleScale(contentCellContainer:ConstraintLayout?,cell: View?, hasFocus: Boolean, scaleXNormal:Float?=null, scaleYNormal:Float?=null){
    // Focus uses the given scale or 1.07, and unfocus always returns to 1. The arguments are
    // ignored when unfocused.
    val scaleX = if(hasFocus) scaleXNormal ?: 1.07f else 1f
    val scaleY = if(hasFocus) scaleYNormal ?: 1.07f else 1f

    contentCellContainer?.setAllParentsClip(false)
    contentCellContainer?.isSelected = hasFocus
    contentCellContainer?.animate()?.scaleY(scaleY)?.scaleX(scaleX)?.setDuration(200)
    // The raised elevation draws the focused cell above its neighbours.
    cell?.elevation = if(hasFocus) 8f else 0f
    val v = ViewFocusHelper()
    if(cell is ViewGroup) {
        v.setViewFocus(cell, hasFocus)
    }
}

fun itemListScale(contentCellContainer:ConstraintLayout?,cell: View?, hasFocus: Boolean, scaleXNormal:Float?=null, scaleYNormal:Float?=null){
    val scaleX = if(hasFocus) scaleXNormal ?: 1.07f else 1f
    val scaleY = if(hasFocus) scaleYNormal ?: 1.07f else 1f

    contentCellContainer?.isSelected = hasFocus
    contentCellContainer?.animate()?.scaleY(scaleY)?.scaleX(scaleX)?.setDuration(200)
    cell?.elevation = if(hasFocus) 12f else 0f
}

fun setConstraintLayoutMargin(constraintLayout:ConstraintLayout?, left:Int = 0, top:Int = 0, right:Int = 0, bottom:Int = 0) {
    try {
        // A null layout, or params that are not MarginLayoutParams, makes the cast throw. The
        // catch turns that into a no-op.
        val params: ViewGroup.MarginLayoutParams = constraintLayout?.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(left, top, right, bottom)
        constraintLayout.layoutParams = params
    } catch (ex: Exception) {}
}

/**
 * Activities of other types are left unchanged.
 */
fun FragmentActivity.isClickable(isClickable: Boolean) {
    when(this){
        is MainActivity ->{
            this.isClickable = isClickable
        }
        is KidsActivity -> { this.isClickable = isClickable }
        is TweensActivity -> { this.isClickable = isClickable }
    }
}

fun List<YTVContent>.filterPromotionalContents():List<YTVContent>{
    val filteredList = ArrayList<YTVContent>()
    for (item in this) {
        if (!item.isPromotionalContent) {
            filteredList.add(item)
        }
    }
    return filteredList
}

/**
 * Method returns the list without catchup contents
 * @receiver List of [YTVContent] that we'd like to filter out their catchup contents
 * @return list of all contents received with removed catchup
 */
fun ArrayList<YTVContent>.removeAllCatchup(): ArrayList<YTVContent>
{
    val contentToShow = ArrayList<YTVContent>()
    for (content in this) {
        if(!content.isCatchup)
            contentToShow.add(content)
    }
    return contentToShow
}


fun FragmentActivity?.enableKeepScreenOn(isGothicPlaying: Boolean) {
    val isMCR = ConfigurationManager.getInstance().isMCRUser

    // For MCR users who disallow idle, the screen is always kept on. Otherwise it follows
    // playback.
    if (isMCR){
        if (!SettingsManager.getInstance().isAllowIdleStateInApp){
            changeSystemScreenSaverState(true)
        } else {
            changeSystemScreenSaverState(isGothicPlaying)
        }
    }
    else {
        changeSystemScreenSaverState(isGothicPlaying)
    }
}

fun FragmentActivity?.changeSystemScreenSaverState(isGothicPlaying: Boolean) {
    val preventAndroidSS = ConfigurationManager.getInstance().preventAndroidScreensaver
    // This setting keeps the screen on regardless of playback.
    if(preventAndroidSS){
        this?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }else{
        if(isGothicPlaying){
            this?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }else{
            this?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}

inline fun YTVContentManager.getFullContentExtension(content: YTVContent?,boolean: Boolean = false, crossinline observer: (YTVContent) -> Unit) {
    // The listener is set before the request goes out, so a callback fired during getFullContent
    // is not missed.
    setOnFullContentCallbackListener(object: YTVContentManager.OnFullContentCallback {
        override fun onGetCategoryContent(list: ArrayList<YTVContent>?, totalResults: Int, contentType: SortingType?) {

        }
        override fun onFullContentReceived(content: YTVContent?) {
            // The listener is cleared before the observer runs, so each call delivers at most one
            // result and a later response cannot reach this observer. If the received content is
            // null, the observer is never called.
            setOnFullContentCallbackListener(null)
            content?.let {
                observer(content)
            }
        }

        override fun onFullContentFailed(e: YTVNetworkException?) {
            setOnFullContentCallbackListener(null)
            // This `content` is the requested item, not a response. On failure the observer gets
            // an empty content only when a non-null item was requested.
            content?.let {
                observer(makeAnEmptyContent())
            }
        }

    })
    getFullContent(content,boolean)
}
