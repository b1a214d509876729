/*
 * Drives a radio screen: it fills a horizontal list of stations and plays the chosen one, through
 * the video player for a YTVChannel or the audio player for a YTVRadioChannel. While the screen is
 * visible it polls the current track every five seconds. It also builds a blurred background from
 * the station poster. mCurrentStation is the shared state that the timer task, playback, restart
 * and long clicks all read; onViewResumed sets it from the fragment and onItemClick replaces it.
 * The poster goes through Glide with this class as listener: onResourceReady pastes it onto a
 * black backing bitmap, and loadFinalImage blurs the result into blurImage.
 */
package com.zenbezo.yestv.ui.fragments.radio

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.zenbezo.architecture.mvvm.viewModel.LLBaseViewModel
import com.zenbezo.architecture.navigation.activity.OABaseActivity
import com.zenbezo.yestv.GlideApp
import com.zenbezo.yestv.R
import com.zenbezo.yestv.TopLevelFragment
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.enums.PlayType
import com.zenbezo.yestv.helpers.BasicUIState
import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.RadioStationPanelContent
import com.zenbezo.yestv.ui.activities.main.MainActivity
import com.zenbezo.yestv.ui.fragments.quick_actions.MaskingData
import com.zenbezo.yestv.utils.ImageCacheSignature
import com.zenbezo.yestv.utils.LogoCacheSignature
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.views.layout_managers.YTVRadioPanelLayoutManager
import com.zenbezo.yestvsdk.managers.ProfileLanguageSdkManager
import com.zenbezo.yestvsdk.network.Radioable
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVCurrentRadioTrack
import com.zenbezo.yestvsdk.network.response.models.YTVRadioChannel
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.Timer
import java.util.TimerTask

/**
 * The list adapter calls back into this class for focus, click and long-click events, and Glide
 * calls onLoadFailed and onResourceReady for the poster request started in loadBlurImage.
 */
@SuppressLint("CheckResult")
class RadioFragmentViewModel : LLBaseViewModel<RadioFragmentModel, RadioFragment>() , InternalSwimlaneAdapter.RowItemsAdapterCallback, RequestListener<Bitmap> {

    /**
     * Created in initRadioStationsAdapter; onItemClick calls notifyDataSetChanged on it so rows
     * can rebind after the selection changes.
     */
    var adapter: InternalSwimlaneAdapter? = null

    /**
     * Null while paused and created lazily on resume or restart; the false argument makes it a
     * non-daemon thread.
     */
    var timer : Timer? = null

    /**
     * Read from the polling task on the timer thread as well as on the main thread.
     */
    private var mCurrentStation: Radioable? = null
    /**
     * List position of the chosen station, used to give focus back to that row after a click
     * rebinds the list.
     */
    var mSelectedIndex = 0

    /**
     * setNowPlayingText writes this with value =, so it must be called on the main thread.
     */
    val mCurrentSongText = MutableLiveData<String>()
    /**
     * onItemClick looks up the clicked station by position in this state's data list.
     */
    val uiStateFlow =
        MutableStateFlow<BasicUIState<ArrayList<ContentTypes>>>(BasicUIState.Loading())

    override fun onViewResumed(isVisible : Boolean) {
        super.onViewResumed(isVisible)
        // The deep-link flag is consumed once: the first resume after it is set clears it and
        // skips the station read, the polling and playback.
        if (DataManager.getInstance().isIs12ButtonDeepLink) {
            DataManager.getInstance().isIs12ButtonDeepLink = false
            return
        }
        if (isVisible) {
            mCurrentStation = viewComponent.getRadioChannel()
            mSelectedIndex = viewComponent.getRadioChannelIndex()
            // An existing timer is reused, and each call schedules one more task on it;
            // onViewPaused cancels them all by cancelling the timer.
            if (timer == null)
                timer = Timer("NowPlayingTimer", false)

            // Polls the now-playing track of the current station every 5 seconds
            timer?.scheduleAtFixedRate(object : TimerTask() {
                // Runs on the timer thread; the initial delay of 0 makes the first poll immediate
                // and then it repeats every 5000 ms.
                override fun run() {
                    if (viewComponent != null) {
                        mCurrentStation?.radioTrack?.let {
                            model.getCurrentRadioTrack(it)
                        }
                    }
                }
            }, 0, 5000)

        }

        (viewComponent?.activity as? OABaseActivity<*>)?.topCurrentFragment.let {
            if ((it as? TopLevelFragment)?.currentFragment is RadioFragment) {
                // Copied to a local so the is-checks can smart-cast, which a mutable property does
                // not allow.
                var station = mCurrentStation
                if (station is YTVChannel) {
                    viewComponent?.viewDataBinding?.playerView?.setVideoContentId(station.id, PlayType.LINEAR)
                } else if (station is YTVRadioChannel) {
                    viewComponent?.viewDataBinding?.radioPlayerView?.setRadioUrl(station.getAudioOnlyStream())
                }
            }
        }
    }

    /**
     * Releases both players whatever the station type, then resumes polling and playback for
     * mCurrentStation without reading it from the fragment again or checking visibility.
     */
    fun restart() {
        viewComponent?.viewDataBinding?.playerView?.releasePlayer(false)
        viewComponent?.viewDataBinding?.radioPlayerView?.releasePlayer()
        if (timer == null)
            timer = Timer("NowPlayingTimer", false)

        timer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                if (viewComponent != null) {
                    mCurrentStation?.radioTrack?.let {
                        model.getCurrentRadioTrack(it)
                    }
                }
            }
        }, 0, 5000)

        var station = mCurrentStation
        if (station is YTVChannel) {
            viewComponent?.viewDataBinding?.playerView?.setVideoContentId(station.id, PlayType.LINEAR)
        } else if (station is YTVRadioChannel) {
            viewComponent?.viewDataBinding?.radioPlayerView?.setRadioUrl(station.getAudioOnlyStream())
        }
    }

    override fun onViewPaused() {
        super.onViewPaused()
        // A cancelled Timer cannot schedule new tasks, so it is nulled here and the next resume or
        // restart creates a fresh one.
        timer?.cancel()
        timer = null
    }

    override fun goToViewSwitcher() {
    }

    @SuppressLint("NotifyDataSetChanged")
    fun initRadioStationsAdapter(data: java.util.ArrayList<ContentTypes>) {
        // The adapter calls back into this view model; the layout manager is set only when the
        // fragment still has a context.
        adapter = InternalSwimlaneAdapter(data, this, 1)
        viewComponent?.viewDataBinding?.radioStationRv?.adapter = adapter
        viewComponent?.viewDataBinding?.radioStationRv?.let { radioStationRv ->
            radioStationRv.layoutManager =
                viewComponent.context?.let {
                    YTVRadioPanelLayoutManager(
                        it,
                        RecyclerView.HORIZONTAL,
                        false,
                        radioStationRv
                    )
                }
        }
        // Posted to the main handler so it runs after the adapter and layout manager are
        // installed. The delayed focus gives the scrolled-to row time to be laid out, because
        // findViewByPosition returns null for a position that has no view, and then no focus is
        // requested.
        YTVApp.getMainHandler()?.post(Runnable {
            viewComponent?.viewDataBinding?.radioStationRv?.visibility = View.VISIBLE
            viewComponent?.getRadioChannel()?.let { loadBlurImage(it) }
            val index = viewComponent.getRadioChannelIndex()
            viewComponent?.viewDataBinding?.radioStationRv?.scrollToPosition(index)
            YTVApp.getMainHandler()?.postDelayed(Runnable {
                viewComponent?.viewDataBinding?.radioStationRv?.layoutManager?.findViewByPosition(index)?.requestFocus()
            }, 200)

        })

    }

    override fun smoothScrollToRow(content: YTVContent?) {

    }


    override fun onItemFocus(position: Int, view: View, content: ContentTypes?) {
        // Keeps the focused station scrolled into view as focus moves along the list.
        viewComponent?.viewDataBinding?.radioStationRv?.smoothScrollToPosition(position)
    }

    override fun onItemLostFocus() {

    }

    override fun onItemClick(position: Int, action: GoToAction, content: ContentTypes, view: View?) {
        // The list stays invisible while notifyDataSetChanged rebinds the rows; the posted
        // runnable shows it again and refocuses the selected row.
        viewComponent?.viewDataBinding?.radioStationRv?.visibility = View.INVISIBLE
        // get(position) throws IndexOutOfBoundsException if position is outside the data list;
        // station is null only when the state holds no data.
        val station = uiStateFlow.value.data?.map { it.radioStationContent }?.get(position)
        station?.let {
            loadBlurImage(it)
        }
        mSelectedIndex = position
        // Falls back to logical number 0 when no station was found.
        model.setRadioPlaying(station?.radioableLogicalNumber ?: 0)

        adapter?.notifyDataSetChanged()
        YTVApp.getMainHandler()?.post(Runnable {
            viewComponent?.viewDataBinding?.radioStationRv?.visibility = View.VISIBLE
            viewComponent?.viewDataBinding?.radioStationRv?.layoutManager?.findViewByPosition(mSelectedIndex)?.requestFocus()
        })

        // Assigned before playback starts, so the polling task switches to the new station on its
        // next tick.
        mCurrentStation = station

        if (station is YTVRadioChannel) {
            viewComponent?.viewDataBinding?.radioPlayerView?.setRadioUrl(station.getAudioOnlyStream(), true)
        } else if (station is YTVChannel) {
            viewComponent?.viewDataBinding?.playerView?.setVideoContentId(station.id, PlayType.LINEAR)
        }

        logRadioChannelSelected(station)
    }

    override fun onCollectionClicked() {

    }

    override fun updateTopBarTitleFromInternalAdapter(title: String) {


    }

    override fun onKidsSVODPurchaseClicked(content: YTVContent?) {

    }
    override fun onPurchaseClicked(content: YTVContent?, observer: (Boolean) -> Unit) {

    }
    override fun onPurchaseError(e: Throwable?) {

    }

    override fun startCountDownItemForFocus(arguments: IntArray, item: YTVContent) {

    }

    override fun startCountDownChannelForFocus(arguments: IntArray, item: YTVChannel) {


    }
    override fun startCountDownCategoryForFocus(arguments: IntArray, category: YTVCategoryResponse) {

    }

    fun onLongClick() {

        // The open or closed state of the station list is passed on, so the details flow knows
        // whether the panel was showing.
        val isLeftPanelVisible = viewComponent?.viewDataBinding?.radioStationRv?.visibility==View.VISIBLE
        mCurrentStation?.let {station ->
            (viewComponent?.activity as? MainActivity)?.onLongClick(0, GoToAction.GoToRadioDetails, RadioStationPanelContent(station), null, isRadioPanelOpen = isLeftPanelVisible)
        }
    }

    override fun panelItemClicked(position: Int, content: ContentTypes?) {

    }

    override fun scrollToFirstItem() {

    }

    override fun itemPageExpandEpisodeFocused(content: YTVContent?) {

    }

    override fun onItemPageButtonLongClick() {

    }

    override fun onItemLongClick(
        position: Int,
        action: GoToAction,
        content: ContentTypes,
        view: View?,
        data: MaskingData?
    ) {
        // Focus is disabled on the fragment before handing the long click to MainActivity.
        viewComponent?.disableFocus()
        val isLeftPanelVisible = viewComponent?.viewDataBinding?.radioStationRv?.visibility==View.VISIBLE
        (viewComponent?.activity as? MainActivity)?.onLongClick(position, action, content, null, isRadioPanelOpen = isLeftPanelVisible)
    }

    suspend fun getRadioChannels() {
        model.getRadioChannels()
    }

    private fun logRadioChannelSelected(station: Radioable?) {
        // Logs nothing for a null station; otherwise it logs a "radio" event with the station
        // name, id, a fixed category and the profile's current language name.
        station?.let { radioChannel ->
            val eventBundle = Bundle().apply {
                putString("item_name", radioChannel.radioableName)
                putString("item_id", radioChannel.id)
                putString("item_category", "Radio Panel")
                putString("language", ProfileLanguageSdkManager.getInstance().currentProfileLanguageType.name)
            }
            AnalyticsManager.instance.logEvent("radio", eventBundle)
        }
    }

    private fun loadBlurImage(station: Radioable) {
        // Requests the track for the new station right away instead of waiting for the next timer
        // tick.
        station.let { model.getCurrentRadioTrack(it.radioTrack) }


        // blurImage stays invisible while the raw poster loads into it; loadFinalImage shows it
        // again once the blurred composite replaces the poster.
        viewComponent?.viewDataBinding?.blurImage?.let { view ->
            view.visibility = View.INVISIBLE
            YTVApp.getAppContext()?.let {
                GlideApp.with(it)
                        .asBitmap()
                        .load(station.posterImageUrl)
                        .signature(LogoCacheSignature())
                        .listener(this)
                        .into(view)
            }
        }

        // Loads the black-and-white logo into radioIcon without a listener or blur.
        YTVApp.getAppContext()?.let {viewContext ->
            viewComponent?.viewDataBinding?.radioIcon?.let {
                GlideApp
                    .with(viewContext)
                    .load(station.blackWhiteImageUrl)
                    .signature(LogoCacheSignature()).into(it)
            }
        }

        viewComponent?.viewDataBinding?.radioName?.text = station.radioableName
    }


    private fun mergeToPin(back: Bitmap, front: Bitmap): Bitmap? {
        // Returns null when back has no config; the result has back's size.
        val result = back.config?.let { Bitmap.createBitmap(back.width, back.height, it) }
        val canvas = result?.let { Canvas(it) }

        // The same offset, taken from the width difference, is used on both axes: a 540x460 back
        // and a 300-wide front give an offset of (540-300)/2 = 120, so front is drawn at (120,
        // 120).
        var bottom = (back.width - front.width) / 2

        canvas?.drawBitmap(back, 0f, 0f, null)
        canvas?.drawBitmap(front, bottom.toFloat(), bottom.toFloat(), null)

        return result
    }

    private fun loadFinalImage(bitmap: Bitmap?) {
        viewComponent?.viewDataBinding?.blurImage?.visibility = View.VISIBLE
        YTVApp.getAppContext()?.let {
            viewComponent?.viewDataBinding?.blurImage?.let { blurImageView ->
                GlideApp.with(it)
                    .load(bitmap).signature(ImageCacheSignature())
                    .apply(
                        RequestOptions.bitmapTransform(
                            BlurTransformation(50, 5)
                        )
                    )
                    .into(blurImageView)
            }
        }

    }


    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
        // Returning false lets Glide handle the failure on the target as usual, and blurImage
        // stays invisible.
        return false
    }

    override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        // The backing is 540x460 unless the drawable turns out to be a bitmap or has its own
        // intrinsic size.
        val convertImage = convertDrawableResToBitmap(R.drawable.black_screen, 540, 460)
        if (resource != null) {
            // Copies the poster into a mutable bitmap, using ARGB_8888 when the resource reports
            // no config.
            val bitmapToMerge = resource.copy(resource.config ?: Bitmap.Config.ARGB_8888, true)
            if (bitmapToMerge != null) {
                val finalBitmap = mergeToPin(convertImage, bitmapToMerge)
                // Posted to the main handler because loadFinalImage changes view visibility and
                // starts a Glide load into a view.
                YTVApp.getMainHandler()?.post {
                    loadFinalImage(finalBitmap)
                }
            }
        }
        // Returning false also lets Glide put the raw poster into blurImage, which the blurred
        // composite then replaces.
        return false
    }

    private fun convertDrawableResToBitmap(@DrawableRes resourceId: Int, width: Int?, height: Int?): Bitmap {
        // A BitmapDrawable returns its own bitmap, a GradientDrawable is drawn into a new bitmap,
        // and any other resource is decoded and copied as mutable ARGB_8888.
        val drawable = YTVApp.getAppContext()?.resources?.getDrawable(resourceId)

        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }
        if (drawable is GradientDrawable) {
            // mutate() keeps the stroke change below from affecting other users of the same
            // drawable resource.
            val drawable = drawable.mutate() as GradientDrawable
            var width = width
            var height = height
            if (drawable.intrinsicWidth > 0) {
                width = drawable.intrinsicWidth
            }
            if (drawable.intrinsicHeight > 0) {
                height = drawable.intrinsicHeight
            }
            // With intrinsic sizes of -1 the given 540x460 is used; the !! throws if no intrinsic
            // size exists and null was passed.
            val bitmap = Bitmap.createBitmap(width!!, height!!, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, width, height)
            drawable.setStroke(1, Color.BLACK)
            drawable.isFilterBitmap = true
            drawable.draw(canvas)
            return bitmap
        }

        return BitmapFactory.decodeResource(YTVApp.getAppContext()?.resources, resourceId).copy(
            Bitmap.Config.ARGB_8888, true)
    }

    fun setNowPlayingText(song: YTVCurrentRadioTrack?) {
        // A null track leaves the text as it was. For title "Song" and artist "Band" the text is
        // "Song, Band"; with only a valid artist it is "Band". If neither is valid, an empty
        // string replaces the previous text.
        song?.let { track ->
            var text = ""
            if (isTextValid(track.title)) {
                text = track.title
                if (isTextValid(track.artist))
                    text = "$text, ${track.artist}"
            } else if (isTextValid(track.artist))
                text = track.artist

            mCurrentSongText.value = text
        }
    }

    private fun isTextValid(text: String?): Boolean {
        // A value is rejected when it is null, blank, "-" or ".".
        return text != null && !text.isBlank() && text != "-" && text != "."
    }
}
