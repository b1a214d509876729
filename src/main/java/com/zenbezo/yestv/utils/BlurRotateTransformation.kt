/*
 * A Glide bitmap transformation that blurs through BlurTransformation and then rotates the result
 * 180 degrees. equals, hashCode and updateDiskCacheKey are all built from ID, radius and sampling,
 * so Glide keeps separate cache entries for each pair of parameters.
 */
package com.zenbezo.yestv.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import jp.wasabeef.glide.transformations.BlurTransformation
import java.security.MessageDigest

/**
 * Blurs like BlurTransformation(radius, sampling), then turns the result upside down, for the
 * blurred glow behind a logo.
 */
class BlurRotateTransformation(private val radius: Int, private val sampling: Int) :
    BlurTransformation(radius, sampling) {

    override fun transform(context: Context, pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // The parent does the blur with the same radius and sampling.
        val blurred = super.transform(context, pool, toTransform, outWidth, outHeight)
        val matrix = Matrix().apply { postRotate(180f) }
        // Copies the bitmap through the rotation matrix, with filtering on. A 180 degree turn
        // keeps the width and height unchanged.
        return Bitmap.createBitmap(blurred, 0, 0, blurred.width, blurred.height, matrix, true)
    }

    override fun toString() = "BlurRotateTransformation(radius=$radius, sampling=$sampling)"

    override fun equals(other: Any?) =
        other is BlurRotateTransformation && other.radius == radius && other.sampling == sampling

    /**
     * Example: radius 25 and sampling 3 add 25030 to the ID's hash.
     */
    override fun hashCode() = ID.hashCode() + radius * 1000 + sampling * 10

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The parameters are appended as text. For example, radius 25 and sampling 3 add "253"
        // after ID.
        messageDigest.update((ID + radius + sampling).toByteArray(CHARSET))
    }

    companion object {
        private const val ID = "com.zenbezo.yestv.utils.BlurRotateTransformation.1"
    }
}
