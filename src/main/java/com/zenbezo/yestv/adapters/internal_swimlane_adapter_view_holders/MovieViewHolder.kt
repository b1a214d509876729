/*
 * Binds one movie item in a RecyclerView grid. onBind picks the poster's pixel size from the grid
 * item type, loads the poster through Glide with two fallbacks, and fills in the favorite mark,
 * watch progress, title and label. onBindUpdate refreshes only the progress, favorite mark and
 * label, so it relies on onBind having already set the image and title. Both methods read playback
 * position and favorites from the shared YTVContentManager singleton and prefer its full record
 * over the item passed in.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.zenbezo.yestv.GlideApp
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.utils.ImageCacheSignature
import com.zenbezo.yestv.utils.extensions.GridItemType
import com.zenbezo.yestv.utils.extensions.clearHeightForUrl
import com.zenbezo.yestv.utils.extensions.setDescriptionForAutomation
import com.zenbezo.yestv.views.YTVSeparatorTextView
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.network.response.models.YTVContent

class MovieViewHolder(itemView : View, itemType: GridItemType) : RecyclerView.ViewHolder(itemView)
{
    /**
     * Set once in init from the constructor argument; only the three MOVIE_* values choose a
     * poster size.
     */
    private var gridItemType: GridItemType? = null
    private var image: ImageView? = itemView.findViewById(R.id.itemImageView)
    private var label : YTVSeparatorTextView? = itemView.findViewById(R.id.itemLabel)
    private var movieTitle: YTVTextView? = itemView.findViewById(R.id.itemTextViewId)
    private var progressBar: ProgressBar? = itemView.findViewById(R.id.itemProgressBarId)
    private var imageFavorite: ImageView? = itemView.findViewById(R.id.itemFavoriteImageView)


    init {
        this.gridItemType = itemType
    }


    fun onBind(movie: YTVContent)
    {

        var height = 0
        var width = 0

        // Falls back to the passed item when the manager, its map or the entry for this id is
        // missing.
        val fullContent: YTVContent = YTVContentManager.instance?.fullContent?.get(movie.id) ?: movie

        // Any other type leaves width and height at 0, and those zeros go unchanged into the "?h="
        // query and override.
        when(gridItemType)
        {
            GridItemType.MOVIE_LARGE -> {
                height = YTVApp.appContext!!.resources.getDimensionPixelSize(R.dimen.movie_large_height)
                width = YTVApp.appContext!!.resources.getDimensionPixelSize(R.dimen.series_single_width)
            }

            GridItemType.MOVIE_MEDIUM -> {
                height = YTVApp.appContext!!.resources.getDimensionPixelSize(R.dimen.movie_medium_height)
                width = YTVApp.appContext!!.resources.getDimensionPixelSize(R.dimen.series_single_width)
            }

            GridItemType.MOVIE_SMALL -> {
                height = YTVApp.appContext!!.resources.getDimensionPixelSize(R.dimen.movie_small_height)
                width = YTVApp.appContext!!.resources.getDimensionPixelSize(R.dimen.movie_small_width)
            }
            else -> {}
        }



        image?.let {image ->

            image.transitionName = "image_" + movie.id

            YTVApp.appContext?.let { appContext ->

                val imageUrl = MediaManager.getImageUrl(MediaManager.ImageType.PORTRAIT_CONTENT, movie.media)

                // Tries the URL with its height part removed and "?h=<height>" appended. If that
                // fails, it loads the raw URL, and if that also fails, it shows the portrait
                // placeholder.
                val multiGlideRequest = GlideApp.with(appContext)
                        .load(imageUrl.clearHeightForUrl() + "?h=" + height)
                        .signature(ImageCacheSignature())
                        .error(
                                GlideApp.with(appContext)
                                        .load(imageUrl)
                                        .signature(ImageCacheSignature())
                                        .error(R.drawable.image_place_holder_portrait)
                        )

                multiGlideRequest
                        .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).override(width, height).fitCenter().dontAnimate())
                        .placeholder(R.drawable.image_place_holder_portrait)
                        .into(image)
            }

            imageFavorite?.let {
                // Shown only when the favorites map holds this id, and hidden when the map is
                // null; instance!! throws if the manager is null.
                it.visibility = if (YTVContentManager.instance!!.favorites?.containsKey(movie.id) == true) View.VISIBLE else View.GONE
            }

            // Percent watched, using lastPlayPosition from the full record and duration from the
            // passed item. For example, 30 and 60000 give 30*1000/60000*100 = 50. A zero duration
            // gives Infinity or NaN, which toInt turns into Int.MAX_VALUE or 0.
            val position = (fullContent.lastPlayPosition * 1000f / movie.duration.toFloat() * 100).toInt()

            // Unstarted and finished items (0 or 100 and above) hide the bar, and INVISIBLE keeps
            // its layout space.
            if (position in 1..99)
            {
                progressBar?.let {
                    it.progress = position
                }
                progressBar?.visibility = View.VISIBLE
            }
            else
            {
                progressBar?.visibility = View.INVISIBLE
            }

            // The title is prefixed with a direction mark for the current profile language.
            movieTitle?.let { it.text = ProfileLanguageManager.instance.currentProfileLanguage.addDirectionMarkTo(movie.title) }

            // For Automation
            itemView?.apply {

                setDescriptionForAutomation(movie.title)
            }

            label?.initLabelForItem(fullContent)
        }
    }

    /**
     * Uses the same progress, favorite and label logic as onBind and leaves the image and title
     * untouched.
     */
    fun onBindUpdate(movie: YTVContent) {

        val fullContent: YTVContent = YTVContentManager.instance?.fullContent?.get(movie.id) ?: movie

        val position = (fullContent.lastPlayPosition * 1000f / movie.duration.toFloat() * 100).toInt()

        if (position in 1..99)
        {
            progressBar?.let {
                it.progress = position
            }
            progressBar?.visibility = View.VISIBLE
        }
        else
        {
            progressBar?.visibility = View.INVISIBLE
        }

        imageFavorite?.let {
            it.visibility = if (YTVContentManager.instance!!.favorites?.containsKey(movie.id) == true) View.VISIBLE else View.GONE
        }

        label?.initLabelForItem(fullContent)
    }
}
