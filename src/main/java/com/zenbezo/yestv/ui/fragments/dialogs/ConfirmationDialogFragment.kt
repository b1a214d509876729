/*
 * Shows a full-screen confirmation dialog with a title, a subtitle and two buttons over a blurred
 * copy of a supplied bitmap. onCreateView inflates the layout into mBinding and starts the blur
 * load. initViews fills in the texts and wires each button to run its optional callback and then
 * dismiss.
 */
package com.zenbezo.yestv.ui.fragments.dialogs

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.request.RequestOptions
import com.zenbezo.yestv.GlideApp
import com.zenbezo.yestv.R
import com.zenbezo.yestv.databinding.DialogFragmentConfirmationBinding
import jp.wasabeef.glide.transformations.BlurTransformation

/**
 * Texts and callbacks are held only in constructor fields, not in the arguments Bundle, so they
 * exist only in this instance.
 */
class ConfirmationDialogFragment(
    private val bitmapToBlur: Bitmap? = null,
    private val titleText: String,
    private val subtitleText: String,
    private val firstButtonText: String,
    private val onFirstButtonClicked: (() -> Unit)? = null,
    private val secondButtonText: String,
    private val onSecondButtonClicked: (() -> Unit)? = null
) : FullScreenDialogFragment() {
    companion object {
        val TAG: String = ConfirmationDialogFragment::class.java.simpleName
    }

    override fun initListeners() {
    }

    override fun initViewContent() {
    }

    private lateinit var mBinding: DialogFragmentConfirmationBinding

    /**
     * Reads the lateinit mBinding, so it must run after onCreateView has assigned it, otherwise an
     * UninitializedPropertyAccessException is thrown.
     */
    override fun initViews(view: View) {
        mBinding.title.text = titleText
        mBinding.subtitle.text = subtitleText
        mBinding.firstButton.setText(firstButtonText)
        mBinding.secondButton.setText(secondButtonText)

        // The callback runs before dismiss. A null callback just closes the dialog.
        mBinding.firstButton.setOnClickListener {
            onFirstButtonClicked?.invoke()
            dismiss()
        }

        mBinding.secondButton.setOnClickListener {
            onSecondButtonClicked?.invoke()
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent and not attached, so the root returned below is the whole dialog
        // view.
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_fragment_confirmation,
            null,
            false
        )

        // Show the given bitmap blurred as the dialog background
        mBinding.backgroundImage.apply {
            // BlurTransformation(25, 5) blurs with radius 25 after downsampling by 5. A null
            // bitmapToBlur is handed to Glide unchanged.
            GlideApp.with(this.context).load(this@ConfirmationDialogFragment.bitmapToBlur)
                .apply(RequestOptions.bitmapTransform(BlurTransformation(25, 5))).into(this)
        }

        return mBinding.root
    }

}
