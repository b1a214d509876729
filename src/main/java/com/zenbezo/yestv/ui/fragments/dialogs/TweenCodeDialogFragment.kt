/*
 * Shows a full-screen dialog that collects a four-digit passcode from an on-screen digit row and
 * sends it out on the event bus to be checked. Digit presses from DigitsAdapter build the code in
 * mPassCodeText, while codeView shows one asterisk per accepted digit. Approving posts CHECK_CODE,
 * and the verdict comes back as IS_CODE_SUCCEED or WRONG_CODE through onEvent. Success dismisses
 * the dialog; failure shows an error and raises mIsCodeIncorrect, so the next key press starts a
 * fresh entry.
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
import com.zenbezo.yestv.adapters.DigitLayoutStyle
import com.zenbezo.yestv.adapters.DigitsAdapter
import com.zenbezo.yestv.databinding.DialogFragmentCodeTweenBinding
import com.zenbezo.yestv.eventbus.EventObserver
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.utils.DigitPad
import com.zenbezo.yestv.utils.getDigits
import com.zenbezo.yestv.views.layout_managers.YTVMainSettingsLayoutManager
import com.zenbezo.yestvsdk.managers.StringProvider

class TweenCodeDialogFragment(var callBack: TweenCodeDialogCallback) :
    FullScreenDialogFragment(),
    View.OnFocusChangeListener,
    View.OnClickListener,
    DigitsAdapter.DigitsAdapterCallback,
    YTVMainSettingsLayoutManager.YTVMainSettingsLayoutManagerCallBack,
    EventObserver {

    /**
     * Counts failed IS_CODE_SUCCEED results for this instance; only the first failure gets the
     * first message.
     */
    private var wrongAttemptsCounter = 0
    /**
     * Holds the real digits; codeView holds only the masked text, so the two are edited side by
     * side.
     */
    var mPassCodeText: MutableLiveData<String> = MutableLiveData()
    /**
     * Set true after a failed check; the next onItemClicked sees it and wipes both the stored code
     * and the shown asterisks before handling that key.
     */
    var mIsCodeIncorrect: MutableLiveData<Boolean> = MutableLiveData()

    interface TweenCodeDialogCallback {
        fun codeDialogDismissedAfterSucceed()

        fun codeDialogDismissed()
    }

    companion object {
        val TAG: String = TweenCodeDialogFragment::class.java.simpleName
    }

    init {
        mPassCodeText.value = ""
        mIsCodeIncorrect.value = false
    }

    private var mBinding: DialogFragmentCodeTweenBinding? = null

    override fun initViewContent() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.NumericKeyboardKids)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_fragment_code_tween,
            null,
            false
        )
        mBinding?.lifecycleOwner = this
        // Hands this fragment to the layout binding; with lifecycleOwner set just above, LiveData
        // fields used by the layout update the views.
        mBinding?.tweenCodeDialogFragment = this
        return mBinding?.root
    }

    override fun initViews(view: View) {
        val list = getDigits()
        val digitsAdapter = DigitsAdapter(list, DigitLayoutStyle.BASIC, false, this)
        val digitsRVLayoutManager =
            context?.let { mBinding?.digitsRv?.let { recyclerView -> YTVMainSettingsLayoutManager(it, recyclerView, LinearLayoutManager.HORIZONTAL, this) } }
        mBinding?.digitsRv?.layoutManager = digitsRVLayoutManager
        mBinding?.digitsRv?.adapter = digitsAdapter
        // Posted so the focus request runs after the RecyclerView has laid out its children;
        // before layout, findViewByPosition(0) returns null and no key would get focus.
        YTVApp.mainHandler?.post { mBinding?.digitsRv?.layoutManager?.findViewByPosition(0)?.requestFocus() }
    }

    override fun initListeners() {
        EventsBus.getInstance().registerEvent(EventType.IS_CODE_SUCCEED, this)
        EventsBus.getInstance().registerEvent(EventType.WRONG_CODE, this)
    }

    override fun onPause() {
        super.onPause()
        // While paused, neither event is received, so a verdict arriving then is not applied.
        EventsBus.getInstance().unregisterEvent(EventType.IS_CODE_SUCCEED, this)
        EventsBus.getInstance().unregisterEvent(EventType.WRONG_CODE, this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
        }
    }

    override fun goToBar() {}

    override fun onItemFocused() {}

    override fun goToExitButton() {
        mBinding?.backButton?.requestFocus()
    }

    override fun onItemClicked(digit: DigitPad) {
        // The flag is cleared with postValue, so it changes later, while the text is cleared at
        // once.
        if (mIsCodeIncorrect.value == true) {
            mIsCodeIncorrect.postValue(false)
            mPassCodeText.value = ""
            mBinding?.codeView?.setText("")
        }

        val currCode = mPassCodeText.value ?: ""
        if (digit == DigitPad.DeleteButton) {
            if (currCode.isNotEmpty()) {
                // Removes the last masked character to match the stored code, e.g. "***" becomes
                // "**" as "123" becomes "12".
                val showPwd = mBinding?.codeView?.text?.subSequence(0, mBinding?.codeView?.text!!.length - 1)
                mBinding?.codeView?.setText(showPwd?.toString())
                mPassCodeText.value = currCode.substring(0, currCode.length - 1)
            }
        } else if (digit is DigitPad.Digit) {
            // A fifth digit is not stored; the code stays at four digits.
            if (currCode.length < 4) {
                mPassCodeText.value = currCode + digit.digit
            }
            if (mPassCodeText.value != null) {
                mPassCodeText.value?.let { setCodeText(it.length) }
            }
        }

        // With four digits entered, focus moves to approve so the next select press submits.
        if (mPassCodeText.value?.length == 4) {
            mBinding?.approveButton?.requestFocus()
        }
    }

    private fun setCodeText(num: Int) {
        mBinding?.codeView?.append("*")
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            v?.id
        } else {
            v?.id
        }
    }

    private fun setUIAfterValidation(isCodeCorrect: Boolean) {
        if (isCodeCorrect) {
            // dismiss() also leads to onDismiss, which calls codeDialogDismissed, so a success
            // reports through both callbacks.
            dismiss()
            callBack.codeDialogDismissedAfterSucceed()
        } else {
            this.callBack.codeDialogDismissed()
            setError()
            mIsCodeIncorrect.postValue(true)
        }
    }

    private fun setError() {
        // First wrong answer picks the first message; the second, third and later ones all pick
        // the second message.
        wrongAttemptsCounter += 1
        if (wrongAttemptsCounter == 1) {
            setErrorMessage(
                StringProvider.getInstance()
                    .getString("kChangePasscodeEnterCurrentPasscodeWrongAnswer")
            )
        } else {
            setErrorMessage(
                StringProvider.getInstance()
                    .getString("kChangePasscodeEnterCurrentPasscodeSecondWrongAnswer")
            )
        }
    }

    /**
     * The payload is cast directly: IS_CODE_SUCCEED must carry a Boolean and WRONG_CODE a String,
     * or the cast throws.
     */
    override fun onEvent(eventType: EventType, obj: Any?) {
        when (eventType) {
            EventType.IS_CODE_SUCCEED -> setUIAfterValidation(obj as Boolean)
            EventType.WRONG_CODE -> setErrorMessage(obj as String)
            else -> {}
        }
    }

    private fun setErrorMessage(message: String) {
        mBinding?.errorText?.visibility = View.VISIBLE
        mBinding?.errorText?.text = message
    }

    fun onBackClicked(view: View) {
        dismiss()
    }

    fun onApprovedClicked(view: View) {
        // Nothing is sent unless exactly four digits are entered and some listener is registered
        // for CHECK_CODE; the reply arrives later through onEvent.
        if (mPassCodeText.value?.length == 4) {
            if (EventsBus.getInstance().hasListeners(EventType.CHECK_CODE)) {
                EventsBus.getInstance().notifyEvent(
                    EventType.CHECK_CODE,
                    mPassCodeText.value as String
                )
            }
        }
    }

    /**
     * Runs for every way the dialog closes, including the back button and a successful check.
     */
    override fun onDismiss(dialog: DialogInterface) {
        callBack.codeDialogDismissed()
        super.onDismiss(dialog)
    }
}
