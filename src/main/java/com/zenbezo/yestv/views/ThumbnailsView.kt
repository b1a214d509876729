/*
 * Shows a strip of five thumbnail frames centred on the current playback position, spaced by a
 * fixed interval read from ConfigurationManager. setFrames merges timestamp-to-file entries into a
 * sorted map. setContentProgress and moveProgress clamp the position, round it down to an interval
 * multiple and post a refresh on the view's queue. Each ThumbnailItem works out its own timestamp
 * from its index around the centre, then either loads the matching file with Glide or shows a time
 * label. reset clears the stored frames, so nothing but time labels appears until setFrames
 * supplies more.
 */
package com.zenbezo.yestv.views

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.databinding.ItemThumbnailBinding
import com.zenbezo.yestv.databinding.ViewThumbnailsBinding
import com.zenbezo.yestv.utils.TimeUtils
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import java.io.File
import java.util.concurrent.ConcurrentSkipListMap

class ThumbnailsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Kept sorted by timestamp so lastKey gives the latest frame for isUpToDate; the concurrent
     * map lets it be filled and read from different threads.
     */
    private val allFrames = ConcurrentSkipListMap<Long, File>()
    private val intervalMillis = ConfigurationManager.getInstance().thumbnailsIntervalMillis
    private var contentDuration: Long = 0L
    var currentProgressRounded: Long = 0L
        private set

    private var binding: ViewThumbnailsBinding =
        ViewThumbnailsBinding.inflate(LayoutInflater.from(context), this, true)

    private var thumbnailItems = mutableListOf(
        ThumbnailItem(0),
        ThumbnailItem(1),
        ThumbnailItem(2), // Center item
        ThumbnailItem(3),
        ThumbnailItem(4)
    )

    var thumbnailsCallback: ThumbnailsCallback? = null

    fun reset() {
        allFrames.clear()
        removeImages()
    }

    fun setFrames(frames: Map<Long, File>, isVisible: Boolean) {
        allFrames.putAll(frames)
        if (isVisible) {
            updateVisibleFrames()
        }
    }

    /**
     * An empty map is never up to date, and a non-dynamic manifest is accepted once any frame
     * exists. For a dynamic one, the gap from the last frame to the duration, rounded down, must
     * not exceed one interval. With interval 10000 and duration 35000, a last key of 20000 gives a
     * gap of 15000, which rounds to 10000 and returns true; a last key of 10000 gives 25000, which
     * rounds to 20000 and returns false.
     */
    fun isUpToDate(contentDuration: Long, isManifestDynamic: Boolean): Boolean {
        return if (allFrames.isEmpty()) {
            false
        } else if (!isManifestDynamic) {
            true
        } else {
            val isUpToDate =
                roundLongValue(contentDuration - allFrames.lastKey(), intervalMillis) <= intervalMillis
            Log.i(
                TAG,
                "isUpToDate: $isUpToDate. contentDuration: $contentDuration, allFrames.lastKey() ${allFrames.lastKey()}"
            )
            isUpToDate
        }
    }

    /**
     * Integer division truncates, so positive values round down, e.g. 27500 by 10000 gives 20000.
     */
    private fun roundLongValue(value: Long, roundBy: Long) = (value / roundBy) * roundBy

    /**
     * Clamps before rounding so the centre stays within 0..totalDuration, e.g. 47300 with interval
     * 10000 becomes 40000.
     */
    fun setContentProgress(currentProgress: Long, totalDuration: Long) {
        contentDuration = totalDuration
        currentProgressRounded = currentProgress.coerceIn(0L, contentDuration)
        currentProgressRounded = roundLongValue(currentProgressRounded, intervalMillis)
        updateVisibleFrames()
    }

    /**
     * The callback sees the unclamped step, and the value is clamped and rounded afterwards. From
     * 40000 with duration 45000 and interval 10000, the step to 50000 fires the callback, clamps
     * to 45000 and returns 40000.
     */
    fun moveProgress(forward: Boolean): Long {
        val modifier = if (forward) 1 else -1
        val newProgress = currentProgressRounded + intervalMillis * modifier
        if (newProgress > contentDuration) {
            thumbnailsCallback?.onMovingProgressExceededDuration()
        }
        currentProgressRounded = newProgress.coerceIn(0L, contentDuration)
        currentProgressRounded = roundLongValue(currentProgressRounded, intervalMillis)
        updateVisibleFrames()
        return currentProgressRounded;
    }

    private fun updateVisibleFrames() {
        post {
            for (item in thumbnailItems) {
                item.updateFrame();
            }
        }
    }

    fun removeImages() {
        post {
            for (item in thumbnailItems) {
                item.removeFrame();
            }
        }
    }

    inner class ThumbnailItem(val index: Int) {

        private var currentFile: File? = null
        private var retryCount = 0

        private val thumbnailBinding: ItemThumbnailBinding
            get() = when (index) {
                1 -> binding.image1
                2 -> binding.image2
                3 -> binding.image3
                4 -> binding.image4
                else -> binding.image0
            };

        /**
         * Index 2 is the centre, so a centre of 40000 with interval 10000 gives items 20000 to
         * 60000.
         */
        private val thumbnailProgress: Long
            get() = when (index) {
                0 -> currentProgressRounded - intervalMillis * 2
                1 -> currentProgressRounded - intervalMillis
                2 -> currentProgressRounded
                3 -> currentProgressRounded + intervalMillis
                4 -> currentProgressRounded + intervalMillis * 2
                else -> currentProgressRounded
            }


        /**
         * Items outside 0..contentDuration are hidden. Others need an exact key, so frames stored
         * at timestamps that aren't interval multiples never match.
         */
        fun updateFrame() {
            if (thumbnailProgress >= 0 && thumbnailProgress <= contentDuration) {
                thumbnailBinding.layout_2.visibility = VISIBLE
                currentFile = try {
                    allFrames[thumbnailProgress]
                } catch (e: Exception) {
                    null
                }
                retryCount = 0
                updateFrameInternal()
            } else {
                thumbnailBinding.layout_2.visibility = INVISIBLE
            }
        }

        fun removeFrame() {
        }

        /**
         * With a file, Glide loads it and hides the label; without one, the image is cleared and
         * the item's timestamp is shown instead.
         */
        private fun updateFrameInternal() {
            if (currentFile != null) {
                Glide.with(thumbnailBinding.frameImage.context)
                    .load(currentFile)
                    .into(thumbnailBinding.frameImage);

                thumbnailBinding.progress.visibility = INVISIBLE;
            } else {
                thumbnailBinding.frameImage.setImageDrawable(null)
                thumbnailBinding.progress.visibility = VISIBLE;
                thumbnailBinding.progress.text =
                    TimeUtils.getDurationProgressString(thumbnailProgress.toInt(), 0)
            }

        }

        private fun scheduleRetry() {
            YTVApp.getMainHandler()?.postDelayed({
                updateFrameInternal()
                retryCount++
            }, 1000)
        }

    }

    companion object {
        const val TAG = "ThumbnailsView"
    }

    interface ThumbnailsCallback {
        fun onMovingProgressExceededDuration()
    }
}
