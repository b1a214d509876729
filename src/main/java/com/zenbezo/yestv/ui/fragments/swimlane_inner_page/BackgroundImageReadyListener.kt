/*
 * Glide listener for the inner page's background image: once the image is ready, it asks the view
 * model to load the page data and flips the background view animator to its next child. A failed
 * load changes nothing.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_inner_page

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class BackgroundImageReadyListener(private val viewModel: SwimlaneInnerPageFragmentViewModel) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        return false
    }

    override fun onResourceReady(drawable: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        viewModel.loadData()
        (viewModel.viewComponent as SwimlaneInnerPageFragment?)?.viewDataBinding?.bgImageRootId?.let { viewAnimator ->
            viewAnimator.showNext()
        }
        // Returning false here and in onLoadFailed lets Glide still handle the target itself.
        return false
    }
}
