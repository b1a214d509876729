/*
 * Edits a phone number for a promotional purchase on a three-column pad. initViews seeds the
 * number from the arguments, builds the pad, prepares the hidden error, shows the number and
 * focuses the first key. Digit keys append up to ten characters and delete removes the last one,
 * and every key press hides the error. The confirm button passes the number to onNumberEntered
 * only if isValidMobile accepts it.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.number_pad_dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.DigitLayoutStyle
import com.zenbezo.yestv.adapters.DigitsAdapter
import com.zenbezo.yestv.databinding.DialogFragmentNumberPadBinding
import com.zenbezo.yestv.models.PromotionalPurchaseData
import com.zenbezo.yestv.ui.fragments.dialogs.FullScreenDialogFragment
import com.zenbezo.yestv.utils.DigitPad
import com.zenbezo.yestv.utils.extensions.isValidMobile
import com.zenbezo.yestv.utils.getDigits
import com.zenbezo.yestvsdk.managers.StringProvider

/**
 * Number pad for editing the mobile number of a promotional purchase. It starts from the number in
 * "PROMOTION_PURCHASE_DATA"; confirming a valid mobile number (10 digits starting 05) hands it to
 * onNumberEntered and closes the pad, an invalid one shows the error.
 */
class NumberPadDialogFragment(private val onNumberEntered: (String) -> Unit) : FullScreenDialogFragment(),
    DigitsAdapter.DigitsAdapterCallback {

    private var mBinding: DialogFragmentNumberPadBinding? = null
    /**
     * This is the text shown and checked on confirm. The pad stops adding at ten characters, but a
     * longer seeded number is kept until enough deletes bring it below ten.
     */
    private var number = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.NumericKeyboardAdults)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_fragment_number_pad, null, false)
        mBinding?.lifecycleOwner = this
        return mBinding?.root
    }

    override fun initViews(view: View) {
        // If the data or its phone number is missing, editing starts from an empty number.
        number = (arguments?.getSerializable(ARG_PROMOTION_PURCHASE_DATA) as? PromotionalPurchaseData)?.phoneNumber ?: ""
        mBinding?.numbersPadRv?.apply {
            layoutManager = GridLayoutManager(context, 3)
            // Unlike the kids pad, this adapter uses the getDigits(true) key set with the
            // NUMBER_PAD layout style.
            adapter = DigitsAdapter(getDigits(true), DigitLayoutStyle.NUMBER_PAD, callBack = this@NumberPadDialogFragment)
        }
        // The error text is set once and then only toggled between visible and invisible.
        mBinding?.numbersPadErrorTv?.text = StringProvider.getInstance().getString("kPhoneNumberIsNotValid")
        mBinding?.numbersPadErrorTv?.visibility = View.INVISIBLE
        updateNumber()
        // The focus request is posted so the first key has been laid out before it is asked for
        // focus.
        YTVApp.mainHandler?.post {
            mBinding?.numbersPadRv?.layoutManager?.findViewByPosition(0)?.requestFocus()
        }
    }

    override fun initListeners() {
        mBinding?.numbersPadConfirmButton?.setOnClickListener {
            if (number.isValidMobile()) {
                // The callback runs before dismiss, with the number exactly as shown.
                onNumberEntered(number)
                dismiss()
            } else {
                mBinding?.numbersPadErrorTv?.visibility = View.VISIBLE
            }
        }
    }

    override fun onItemClicked(digitPad: DigitPad) {
        // Any key press, including delete, hides an earlier error.
        mBinding?.numbersPadErrorTv?.visibility = View.INVISIBLE
        // For example, with "0501" a digit 2 gives "05012" and delete gives "050". Other pad keys
        // only refresh the display.
        when (digitPad) {
            is DigitPad.Digit -> if (number.length < 10) number += digitPad.digit
            is DigitPad.DeleteButton -> number = number.dropLast(1)
            else -> {}
        }
        updateNumber()
    }

    private fun updateNumber() {
        mBinding?.numbersPadNumber?.text = number
    }

    companion object {
        const val ARG_PROMOTION_PURCHASE_DATA = "PROMOTION_PURCHASE_DATA"
    }
}
