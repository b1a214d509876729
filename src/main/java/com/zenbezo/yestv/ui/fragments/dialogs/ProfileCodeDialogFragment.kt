/*
 * Collects a four-digit parental code from an on-screen digit pad and has it checked by the
 * household PIN service before a profile is deleted or moved to adults. Each key press updates the
 * entered text and the masked code view. When four digits are present, the code goes to
 * HouseholdManager. The result returns through onValidationParentalPin, which either reports
 * success to the caller or shows an error and arms a reset for the next key press. onDismiss uses
 * the isFromCodeSuccess flag to decide which of the two callback methods is called.
 */
package com.zenbezo.yestv.ui.fragments.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.DigitsAdapter
import com.zenbezo.yestv.databinding.DialogFragmentProfileCodeBinding
import com.zenbezo.yestv.ui.activities.tweens.TweensActivity
import com.zenbezo.yestv.utils.DigitPad
import com.zenbezo.yestv.utils.getDigits
import com.zenbezo.yestv.utils.extensions.getFormattedString
import com.zenbezo.yestv.views.layout_managers.YTVMainSettingsLayoutManager
import com.zenbezo.yestvsdk.enums.HouseholdError
import com.zenbezo.yestvsdk.managers.HouseholdManager
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.base.ResponseType
import com.zenbezo.yestvsdk.network.response.models.YTVParentalPinStatus

class ProfileCodeDialogFragment(
    var isDeleteProfile:Boolean = false,
    var profileName: String? = null,
    var callBack: ProfileCodeDialogCallback) : FullScreenDialogFragment(),  DigitsAdapter.DigitsAdapterCallback,
    YTVMainSettingsLayoutManager.YTVMainSettingsLayoutManagerCallBack, HouseholdManager.HouseholdPinCallback {

    companion object {
        val TAG: String = ProfileCodeDialogFragment::class.java.simpleName
    }
    /**
     * Set to true on a successful validation, so that a dismissal afterwards does not also report
     * a plain codeDialogDismissed.
     */
    var isFromCodeSuccess: Boolean = false
    private var mBinding: DialogFragmentProfileCodeBinding? = null
    /**
     * Counts rejected codes for the life of the dialog. The first rejection shows one message, and
     * every later rejection shows the second message.
     */
    private var wrongAttemptsCounter: Int = 0
    /**
     * Holds the digits entered so far, from zero to four characters.
     */
    private val passCodeText = MutableLiveData<String>()
    /**
     * True after a full code was rejected. The next key press clears the entry before that key is
     * applied.
     */
    var isCodeIncorrect = MutableLiveData<Boolean>()
    /**
     * Starting values, so the reads below begin from an empty entry and a false flag instead of
     * null.
     */
    init {
        passCodeText.value = ""
        isCodeIncorrect.value = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.NumericKeyboardAdults)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_fragment_profile_code, null, false)
        mBinding?.setLifecycleOwner(this)
        mBinding?.profileCodeDialog = this
        return mBinding?.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        if (!isFromCodeSuccess) {
            callBack.codeDialogDismissed()
        }
        super.onDismiss(dialog)
    }

    override fun initViews(view: View) {
        val digitArray = getDigits()
        val adapter = DigitsAdapter(digitArray, callBack = this)

        // The custom layout manager is built only when both a context and the RecyclerView exist.
        // Otherwise the RecyclerView gets a null layout manager.
        val yTVMainSettingsLayoutManager = context?.let { mBinding?.digitsRv?.let { recyclerView ->
            YTVMainSettingsLayoutManager(it, recyclerView, LinearLayoutManager.HORIZONTAL, this)
        } }
        mBinding?.digitsRv?.layoutManager = yTVMainSettingsLayoutManager

        mBinding?.digitsRv?.adapter = adapter

        // Posted to the main handler so it runs after the RecyclerView lays out its children.
        // findViewByPosition(0) returns null before layout.
        YTVApp.mainHandler?.post({
            mBinding?.digitsRv?.layoutManager?.findViewByPosition(0)?.requestFocus()
        })

        val deleteProfileFormattedString = "kProfilesDeleteProfilePopupTitleWithName".getFormattedString(profileName ?: "")


        mBinding?.codeTitle?.text = if(isDeleteProfile) {
            deleteProfileFormattedString
        }
        else{StringProvider.getInstance().getString("kProfilesTweensMoveToAdultsPopupTitle")}

        mBinding?.codeSubtitle?.text = StringProvider.getInstance().getString(if(isDeleteProfile)  "kProfilesDeleteProfilePopupSubtitle" else "kProfilesTweensMoveToAdultsPopupSubtitle")
        mBinding?.codeDescription?.text = StringProvider.getInstance().getString(if(isDeleteProfile) "" else  "kProfilesTweensMoveToAdultsPopupBottomExplanation")

    }

    override fun onItemClicked(digit: DigitPad) {

        // Example: after a rejected 1234, pressing 5 first wipes the entry and the code view, so
        // the entry becomes "5" rather than staying at the rejected code.
        if (isCodeIncorrect.value == true) {
            isCodeIncorrect.postValue(false)
            passCodeText.value = ""
            mBinding?.codeView?.clearView()
        }
        var currentValue = passCodeText.value ?: ""

        when (digit) {
            DigitPad.DeleteButton -> {
                if (currentValue.isNotEmpty()) {
                    currentValue = currentValue.substring(0, currentValue.count() - 1)
                    passCodeText.value = currentValue
                }
            }
            is DigitPad.Digit -> {
                // Digits after the fourth are ignored, so the entry never goes past four
                // characters.
                if (currentValue.count() < 4) {
                    currentValue += digit.digit
                    passCodeText.value = currentValue
                }
            }
            else -> {}
        }
        // The code view receives only the number of digits entered, not the digits themselves.
        passCodeText.value?.count()?.let { mBinding?.codeView?.setText(it) }

        // A full 4-digit code is sent for parental pin validation
        if (passCodeText.value?.count() == 4) {
            // The result comes back through onValidationParentalPin on this fragment, which is
            // registered as the listener.
            HouseholdManager.getInstance().validationParentalPin(passCodeText.value)
            HouseholdManager.getInstance().setHouseholdPinCallbackListener(this)
        }
    }

    /**
     * On success, the flag is set before dismiss() so that onDismiss skips codeDialogDismissed.
     * The dialog closes itself only inside TweensActivity, but codeDialogDismissedAfterSucceed is
     * called in every success case. On failure, the error text and the reset flag are set.
     */
    private fun setUIAfterValidation(isValid: Boolean) {
        if (isValid) {
            isFromCodeSuccess = true
            if(activity is TweensActivity)
            {
                this.dismiss()
            }
            callBack.codeDialogDismissedAfterSucceed()
        } else {
            setErrorText()
            isCodeIncorrect.postValue(true)
        }
    }

    private fun setErrorText() {
        wrongAttemptsCounter++
        if (wrongAttemptsCounter == 1)
            mBinding?.errorText?.text = StringProvider.getInstance().getString("kChangePasscodeEnterCurrentPasscodeWrongAnswer")
        else
            mBinding?.errorText?.text = StringProvider.getInstance().getString("kChangePasscodeEnterCurrentPasscodeSecondWrongAnswer")
    }

    /**
     * Of the HouseholdPinCallback methods, only onValidationParentalPin is acted on. The others
     * have empty bodies.
     */
    override fun onGetParentalPinStatus(isOn: Boolean, data: YTVParentalPinStatus?, error: HouseholdError?) {}

    override fun onUpdateParentalPin(b: Boolean, error: HouseholdError?, type: ResponseType?) {}
    override fun onValidationParentalPin(b: Boolean, error: HouseholdError?) {
        setUIAfterValidation(b)
    }

    override fun onVerifyThePinFormat(b: Boolean, error: HouseholdError?) {}
    override fun onVerifyAdultPin(b: Boolean, error: HouseholdError?) {}
    override fun initViewContent() {}
    override fun initListeners() {}
    override fun onItemFocused() {}
    override fun goToBar() {}
    override fun goToExitButton() {}

    /**
     * codeDialogDismissed is called for a dismissal without a validated code.
     * codeDialogDismissedAfterSucceed is called once the code is accepted.
     */
    interface ProfileCodeDialogCallback {
        fun codeDialogDismissed()
        fun codeDialogDismissedAfterSucceed()
    }
}
