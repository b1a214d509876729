/*
 * Shows a QR code beside a digit keypad, and turns keypad clicks and numeric remote key presses
 * into OnDigitTyped actions for the view model. bindViewModel hands the view model to the layout
 * binding. The QR bitmap is drawn after layout, and the back button goes through the activity.
 */
package com.zenbezo.yestv.ui.fragments.joining_with_barcode

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.google.zxing.EncodeHintType
import com.zenbezo.architecture.mvvm.view.LLBaseFragment
import com.zenbezo.yestv.R
import com.zenbezo.yestv.adapters.DigitsAdapter
import com.zenbezo.yestv.databinding.FragmentJoiningWithBarcodeTempBinding
import com.zenbezo.yestv.utils.DigitPad
import com.zenbezo.yestv.utils.extensions.getNumericInput
import com.zenbezo.yestv.utils.extensions.isNumericInput
import net.glxn.qrgen.android.QRCode

class JoiningWithBarcodeFragment: LLBaseFragment<JoiningWithBarcodeFragmentViewModel, FragmentJoiningWithBarcodeTempBinding>(),
    DigitsAdapter.DigitsAdapterCallback {

    override fun getLayoutID(): Int {
        return R.layout.fragment_joining_with_barcode_temp
    }

    override fun bindViewModel(
        viewDataBinding: FragmentJoiningWithBarcodeTempBinding,
        viewModel: JoiningWithBarcodeFragmentViewModel?
    ) {
        viewDataBinding.joiningWithBarcodeFragmentViewModel = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadQrImage()
        viewDataBinding.backButton.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    // Posted so the QR bitmap is generated once the image view has its measured size
    private fun loadQrImage() {
        // The image view is looked up again inside the runnable, so nothing is drawn if the
        // binding or view is null when it runs.
        viewDataBinding?.barcodeImg?.post {
            // The bitmap takes the view's width and height, has zero margin, and draws white
            // modules on a transparent background.
            viewDataBinding?.barcodeImg?.let { imageView ->
                val myBitmap = QRCode.from("https://tv-service.example/").withHint(EncodeHintType.MARGIN, 0)
                    .withSize(imageView.width, imageView.height).withColor(
                        ContextCompat.getColor(imageView.context, R.color.white),
                        ContextCompat.getColor(
                            imageView.context, R.color.transparent
                        )
                    ).bitmap()

                imageView.setImageBitmap(myBitmap)
            }
        }
    }

    override fun onItemClicked(digit: DigitPad) {
        // Digits and delete both go to the view model, which owns the number.
        viewModel?.onAction(JoiningWithBarcodeAction.OnDigitTyped(digit))
    }

    private fun setPhoneNumber(phoneNumber: String){

    }

    /**
     * Key events from the host are passed in here. Any numeric key returns true, so both down and
     * up are consumed, but only the up adds a digit, so one press types one digit.
     */
    fun dispatchKeyEvent( event: KeyEvent): Boolean{
        if (event.isNumericInput()) {
            if (event.action == KeyEvent.ACTION_UP){
                onItemClicked(DigitPad.Digit(event.getNumericInput()))
            }
            return true
        } else return false
    }
}
