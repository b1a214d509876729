/*
 * Shows an EPG show item as an inflated layout with a main image and a logo image, each filled by
 * loading a URL through Glide. Both loaders use the application context, and nothing loads when
 * that context or the binding is null.
 */
package com.zenbezo.yestv.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.zenbezo.yestv.GlideApp
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.databinding.EpgShowItemViewBinding
import com.zenbezo.yestv.utils.ImageCacheSignature

class YTVEPGShowItemView : ConstraintLayout {

    private var mBinding: EpgShowItemViewBinding? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    fun init() {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        mBinding = EpgShowItemViewBinding.inflate(inflater, this, true)
    }

    /**
     * Uses the application context rather than the view's, so the request follows the application
     * lifecycle instead of an activity's. ImageCacheSignature becomes part of the cache key
     * alongside the URL.
     */
    fun setEpgShowItemImageView(url: String) {
        YTVApp.getAppContext()?.let { context ->
            mBinding?.epgShowItemImageViewId?.let {
                GlideApp.with(context)
                    .load(url)
                    .signature(ImageCacheSignature())
                    .into(it)
            }
        }
    }

    /**
     * Uses the same loading path as the main image, but targets the logo view.
     */
    fun setEpgShowItemLogoImageView(url: String) {
        YTVApp.getAppContext()?.let { context ->
            mBinding?.epgShowItemLogoImageViewId?.let {
                GlideApp.with(context)
                    .load(url)
                    .signature(ImageCacheSignature())
                    .into(it)
            }
        }
    }
}
