package com.zenbezo.yestv.utils.extensions

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.zenbezo.yestv.GlideApp
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.utils.ImageCacheSignature
import jp.wasabeef.glide.transformations.BlurTransformation

fun ImageView.loadImageWithTransition(
    url: String?,
    @DrawableRes placeholder: Int?,
    crossFadeDuration: Int,
    skipMemoryCache: Boolean,
    requestOptions : RequestOptions,
    doOnResourceReady: (() -> Unit)?) {

    val factory = DrawableCrossFadeFactory.Builder(crossFadeDuration).setCrossFadeEnabled(true).build()

    GlideApp.with(context)
        .load(url)
        .transition(DrawableTransitionOptions.with(factory))
        .diskCacheStrategy(if(skipMemoryCache) DiskCacheStrategy.AUTOMATIC else DiskCacheStrategy.NONE)
        .skipMemoryCache(skipMemoryCache)
        .signature(ImageCacheSignature())
        .apply(requestOptions
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .override(this.width, this.height)
            .placeholder(placeholder ?: 0))
        .listener(object : RequestListener<Drawable> {
            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false lets Glide put the drawable into the view as usual; true would
                // leave that to the listener.
                doOnResourceReady?.invoke()
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false keeps Glide's normal failure handling.
                return false
            }
        })
.into(this)

}



fun ImageView.loadColorDrawable(
    colorDrawable : ColorDrawable,
    requestOptions : RequestOptions = RequestOptions(),
) {
    // The request uses the application context, so it is not tied to any screen's lifecycle.
    // Nothing loads if the context is not set yet.
    val context = YTVApp.appContext ?: return

    GlideApp.with(context)
        .load(colorDrawable)
        .apply(requestOptions)
        .into(this)
}

fun ImageView.loadImage(@DrawableRes drawableRes : Int,
                        @DrawableRes placeholder: Int? = null) {
    val context = YTVApp.appContext ?: return

    GlideApp.with(context)
        .load(drawableRes)
        .transition(DrawableTransitionOptions.withCrossFade(200))
        .signature(ImageCacheSignature())
        .apply(RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .override(this.width, this.height)
            .placeholder(placeholder ?: 0)
            .dontAnimate())
        .into(this)
}

fun ImageView.loadBlurImage(url: String?, radius: Int, sampling: Int) {
    // Unlike the loaders above, this uses the view's own context.
    GlideApp.with(context)
        .load(url)
        .signature(ImageCacheSignature())
        .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
        .apply(RequestOptions.bitmapTransform(BlurTransformation(radius, sampling)))
        .into(this)
}

fun View.getBitmapFromView(): Bitmap {
    // Throws if the view has not been laid out, since a bitmap needs a width and height above
    // zero. At 4 bytes per pixel, a 1080x1920 view takes about 8.3 MB.
    val returnedBitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(returnedBitmap)
    draw(canvas)
    return returnedBitmap
}

fun View.getViewMeasuredWidth(): Int {
    // UNSPECIFIED ignores the given size, so this returns the width the content wants, not the
    // width on screen. It also overwrites the view's current measured size.
    this.measure(View.MeasureSpec.makeMeasureSpec(this.width, View.MeasureSpec.UNSPECIFIED),
        View.MeasureSpec.makeMeasureSpec(this.height, View.MeasureSpec.UNSPECIFIED))
    return this.measuredWidth
}

fun View.fadeIn(duration: Long, callback : (()->Unit)? = null) : ObjectAnimator {
    // Always starts from alpha 0, so a view that is already visible drops to 0 before fading in.
    return ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f).apply {
        interpolator = LinearOutSlowInInterpolator()
        this.duration = duration
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) { callback?.invoke() }
        })
        start()
    }
}

fun View.fadeOut(duration: Long, callback : (()->Unit)? = null) {
    // Starts from the current alpha, so a view that is partly faded does not jump.
    ObjectAnimator.ofFloat(this, View.ALPHA, this.alpha, 0f).apply {
        interpolator = FastOutLinearInInterpolator()
        this.duration = duration
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) { callback?.invoke() }
        })
        start()
    }
}

fun View.fadeInFromTop(duration: Long, fromY: Float, toY: Float, callback : (()->Unit)? = null) : android.animation.AnimatorSet {
    val fade = ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f)
    val translate = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, fromY, toY)

    return android.animation.AnimatorSet().apply {
        playTogether(translate, fade)
        // The set's duration is applied to both child animators.
        this.duration = duration
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) { callback?.invoke() }
        })
        start()
    }
}

fun View.fadeOutToTop(duration: Long, fromY: Float, toY: Float, callback : (()->Unit)? = null) : android.animation.AnimatorSet {
    val fade = ObjectAnimator.ofFloat(this, View.ALPHA, this.alpha, 0f)
    val translate = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, fromY, toY)
    val translateBack = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, toY, fromY)
    val animTogether = android.animation.AnimatorSet()
    // Moves the view back to its start position once it has faded out
    val animBack = android.animation.AnimatorSet().apply { play(translateBack) }

    return animTogether.apply {
        playTogether(translate, fade)
        this.duration = duration
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
            // Android also calls this after a cancel, so the callback runs then too. It runs
            // before the move back starts, so the view is still at toY.
            override fun onAnimationEnd(animation: Animator) {
                callback?.invoke()
                animBack.start()
            }
        })
        start()
    }
}

/**
 * Content is checked before the schedule item. A channel only counts while its show is on air.
 * Null means the action is not intercepted.
 */
private fun interceptExternalApp(types: ContentTypes): GoToAction? {
    types.content?.id?.let { id ->
        if (getExternalAppContent(id) != null) {
            return GoToAction.ActionExternalChannelApp
        }
    }
    types.scheduleItem?.let { scheduleItem ->
        scheduleItem.channelID?.let { channelID ->
            if (getExternalAppChannel(channelID) != null && scheduleItem.isCurrentShow()) {
                return GoToAction.ActionExternalChannelApp
            }
        }
    }
    return null
}
