/*
 * A Glide request listener that runs one callback whether the background image loads or fails, so
 * the caller can continue in either case.
 */
package com.zenbezo.yestv.ui.fragments.item_page

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class BackgroundImageLoadListener(private val onLoadImageCallback: () -> Unit) :
    RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        onLoadImageCallback.invoke()
        // Returning false lets Glide carry on with its default handling of the target, as
        // onResourceReady below also does.
        return false
    }

    override fun onResourceReady(
        resource: Drawable, model: Any,
        target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean
    ): Boolean {
        onLoadImageCallback.invoke()
        return false
    }
}
