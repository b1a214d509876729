/*
 * A full-screen dialog that collects a four-digit promotion code from an on-screen digit row or
 * from the remote's number keys. Every press goes through onItemClicked, which edits mPassCodeText
 * and the code view. When the fourth digit arrives, it disables the digit adapter and posts the
 * code on the event bus as CHECK_CODE. The answer comes back through onEvent: IS_CODE_SUCCEED
 * either closes the dialog or marks the code wrong, and WRONG_CODE shows the text it carries. Bus
 * listeners are added in initListeners and removed in onPause.
 */
package com.zenbezo.yestv.ui.fragments.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.DigitsAdapter
import com.zenbezo.yestv.databinding.DialogFragmentPromotionCodeBinding
import com.zenbezo.yestv.eventbus.EventObserver
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.utils.DigitPad
import com.zenbezo.yestv.utils.extensions.getNumericInput
import com.zenbezo.yestv.utils.extensions.isNumericInput
import com.zenbezo.yestv.utils.extensions.loadImage
import com.zenbezo.yestv.utils.getDigits
import com.zenbezo.yestv.views.layout_managers.YTVMainSettingsLayoutManager

class PromotionCodeDialogFragment (val title: String, val subTitle: String, val promotionalIcons: Int, val backgroundImage: String?,var callBack: CodeDialogCallback) : FullScreenDialogFragment(), View.OnFocusChangeListener, View.OnClickListener,
    DigitsAdapter.DigitsAdapterCallback,
    YTVMainSettingsLayoutManager.YTVMainSettingsLayoutManagerCallBack, EventObserver {

    private var mBinding: DialogFragmentPromotionCodeBinding? = null
    /**
     * Counts rejected codes for the life of the dialog and is never reset, so the first rejection
     * and every later one show different messages.
     */
    private var wrongAttemptsCounter: Int = 0
    /**
     * Holds the digits entered so far, from empty up to four characters; init starts it at an
     * empty string so length checks never see null.
     */
    private var mPassCodeText: MutableLiveData<String> = MutableLiveData()
    /**
     * Set after a rejected code so that the next key press first wipes the old code.
     */
    var mIsCodeIncorrect: MutableLiveData<Boolean> = MutableLiveData()


    init {
        mPassCodeText.value = ""
        mIsCodeIncorrect.value = false
    }

    companion object {
        val TAG: String = CodeDialogFragment::class.java.simpleName

    }


    override fun onCreate (savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.NumericKeyboardAdults)
    }


    override
    fun onCreateView (inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_fragment_promotion_code, null, false)
        // Lets LiveData values bound in the layout update while this fragment is active.
        mBinding?.setLifecycleOwner(this)
        mBinding?.codeDialog = this
        return mBinding?.root
    }



    override fun  onDismiss(dialog: DialogInterface)
    {
        callBack.codeDialogDismissed()
        super.onDismiss(dialog)
    }

    override
    fun initViews (view: View) {
        var digitsList = getDigits()
        var digitsAdapter = DigitsAdapter(digitsList, callBack = this)

        var linearLayoutManger: YTVMainSettingsLayoutManager? = context?.let {
            mBinding?.digitsRv?.let { recyclerView ->
                YTVMainSettingsLayoutManager(
                    it,
                    recyclerView,
                    LinearLayoutManager.HORIZONTAL,
                    this
                )
            }
        }
        mBinding?.digitsRv?.setLayoutManager(linearLayoutManger)
        mBinding?.digitsRv?.setAdapter(digitsAdapter)
        // Focus the first digit once the list has been laid out
        YTVApp.mainHandler?.post {
            mBinding?.digitsRv?.getLayoutManager()?.findViewByPosition(0)?.requestFocus()
        }


        mBinding?.codeTitle?.setText(title)
        mBinding?.codeSubtitle?.setText(subTitle)
        mBinding?.codeInstruction?.setText(com.zenbezo.yestvsdk.managers.StringProvider.getInstance().getString("kPurchasesEnterCodeAndStartWatching"))
        mBinding?.promotionalIcons?.setImageResource(promotionalIcons)
        mBinding?.backgroundImage?.loadImage(backgroundImage)

    }


    override
    fun initListeners () {

        EventsBus.getInstance().registerEvent(EventType.IS_CODE_SUCCEED, this)
        EventsBus.getInstance().registerEvent(EventType.WRONG_CODE, this)
    }

    override fun initViewContent() {
        mBinding?.errorText?.setText(com.zenbezo.yestvsdk.managers.StringProvider.getInstance().getString("kKidsSettingsWrongCodeToExitTweens"))
    }

    override fun onPause () {
        super.onPause()
        EventsBus.getInstance().unregisterEvent(EventType.IS_CODE_SUCCEED, this)
        EventsBus.getInstance().unregisterEvent(EventType.WRONG_CODE, this)
    }

    override fun onClick (view: View?) {

        when (view?.getId()) {
            else -> {
            }
        }
    }

    override fun onItemClicked (digit: DigitPad) {
        // After a rejection, pressing 5 first clears the old code and the code view, so the code
        // becomes "5".
        if (mIsCodeIncorrect.value == true) {
            mIsCodeIncorrect.postValue(false)
            mPassCodeText.value = ""
            mBinding?.codeView?.clearView()
        }
        var codeText: String = mPassCodeText?.value?:""
        when (digit) {
            is DigitPad.Digit  -> {
                // Extra digits past four are dropped: with "1234", pressing 7 leaves the code
                // unchanged.
                if (codeText.length < 4)
                    mPassCodeText.value = codeText + digit.digit
            }
            is DigitPad.DeleteButton  -> {
                // Delete on an empty code does nothing, so substring never gets a negative end.
                if (codeText.isNotEmpty()) {
                    mPassCodeText.value = codeText.substring(0, codeText.length - 1)
                }
            }
            else -> {}
        }

        // Only the count of entered digits goes to the code view, e.g. 3 for "123", not the digits
        // themselves.
        mPassCodeText?.value?.length?.let { mBinding?.codeView?.setText(it) }
        if (mPassCodeText?.value?.length == 4) {
            // The code is sent only if something listens for CHECK_CODE. Otherwise the four digits
            // stay, the adapter stays clickable, and more digits are ignored until one is deleted.
            if (EventsBus.getInstance().hasListeners(EventType.CHECK_CODE)) {
                (mBinding?.digitsRv?.getAdapter() as? DigitsAdapter)?.clickable = false
                EventsBus.getInstance().notifyEvent(EventType.CHECK_CODE, mPassCodeText.value as String)
            }
        }
    }


    override fun onFocusChange (view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            view?.getId()
        } else {
            view?.getId()
        }

    }

    override fun goToExitButton () {
    }

    override fun goToBar () {
    }

    override fun onItemFocused () {
    }

    private fun setUIAfterValidation(valueFromServer: Boolean) {
        if (valueFromServer) {
            // Dismissing runs onDismiss, which reports the dismissal, before the success callback
            // is called.
            dismiss()
            callBack.codeDialogDismissedAfterSucceed()

        } else {
            setErrorText()
            // Uses postValue, so the flag becomes true on a later main-thread pass, not at once.
            mIsCodeIncorrect.postValue(true)
        }
    }


    private fun setErrorText() {
        wrongAttemptsCounter++
        if (wrongAttemptsCounter == 1)
            mBinding?.errorText?.setText(com.zenbezo.yestvsdk.managers.StringProvider.getInstance().getString("kChangePasscodeEnterCurrentPasscodeWrongAnswer"))
        else
            mBinding?.errorText?.setText(com.zenbezo.yestvsdk.managers.StringProvider.getInstance().getString("kChangePasscodeEnterCurrentPasscodeSecondWrongAnswer"))


    }

    interface CodeDialogCallback {
        fun codeDialogDismissed ( )
        fun codeDialogDismissedAfterSucceed ( )

    }


    override fun onEvent (eventType: EventType, `object`: Any?) {
        (mBinding?.digitsRv?.getAdapter() as? DigitsAdapter)?.clickable = true
        when (eventType) {
            // The payload must be a Boolean. Any other type makes this cast throw.
            EventType.IS_CODE_SUCCEED -> setUIAfterValidation(`object` as Boolean)
            EventType.WRONG_CODE -> {
                // Only the error text changes here. mIsCodeIncorrect stays false, so the entered
                // digits are kept.
                var errorText = `object` as String
                mBinding?.errorText?.setText(errorText)
            }
            else -> {
            }
        }
    }


    override fun dispatchDialogKeyEvent(event: KeyEvent): Boolean {
        // Number keys are consumed on both key down and key up, so default handling never sees
        // them.
        if (event.isNumericInput()) {
            fillNumericInput(event)
            return true
        }

        return super.dispatchDialogKeyEvent(event)
    }

    private fun fillNumericInput(keyEvent: KeyEvent) {
        // Only key up adds a digit, so one press of a key adds exactly one digit.
        if (keyEvent.action == KeyEvent.ACTION_UP) {
            onItemClicked(DigitPad.Digit(keyEvent.getNumericInput()))
        }
    }
}
