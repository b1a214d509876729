/*
 * A full-screen dialog that collects a four-digit passcode from an on-screen digit row or remote
 * number keys, sends it over the event bus for checking, and acts on the result. onItemClicked
 * builds the code in mPassCodeText, and at four digits it disables the digit adapter and posts
 * CHECK_CODE. The verdict returns through onEvent, which re-enables input and either applies the
 * setting and dismisses or shows an error. The flags isFromCodeSuccess and isFromChannelSwitch
 * must be set before dismiss() so that onDismiss can tell a plain cancel from the other exits.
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
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.DigitsAdapter
import com.zenbezo.yestv.databinding.DialogFragmentCodeBinding
import com.zenbezo.yestv.eventbus.EventObserver
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.utils.DigitPad
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.extensions.getFormattedString
import com.zenbezo.yestv.utils.extensions.getNumericInput
import com.zenbezo.yestv.utils.extensions.isNumericInput
import com.zenbezo.yestv.utils.getDigits
import com.zenbezo.yestv.views.layout_managers.YTVMainSettingsLayoutManager
import com.zenbezo.yestvsdk.managers.StringProvider

/**
 * action selects the title and subtitle string keys and decides which setting, if any, receives
 * value on success. actionParameters is read only for "kRemoveDeviceTitle": index 0 formats the
 * title and index 1 overrides the subtitle key.
 */
class CodeDialogFragment(
    var action: String,
    var value: Int?,
    var callBack: CodeDialogCallback,
    var switchChannelCallBack: SwitchChannelCallback? = null,
    val actionParameters: List<String>? = null
) : FullScreenDialogFragment(), View.OnFocusChangeListener, View.OnClickListener,
    DigitsAdapter.DigitsAdapterCallback,
    YTVMainSettingsLayoutManager.YTVMainSettingsLayoutManagerCallBack, EventObserver {

    private var mBinding: DialogFragmentCodeBinding? = null
    /**
     * Counts failed validations for this dialog instance and is never reset, so the first failure
     * and every later failure show different messages.
     */
    private var wrongAttemptsCounter = 0
    /**
     * Holds the digits typed so far; onItemClicked keeps it at four characters or fewer.
     */
    private var mPassCodeText = MutableLiveData<String>()
    /**
     * Becomes true after a rejected code, so the next key press wipes the old code before it is
     * applied.
     */
    var mIsCodeIncorrect = MutableLiveData<Boolean>()
    /**
     * onDismiss reads these two flags to skip codeDialogDismissed when the dialog closes after a
     * success or a channel switch.
     */
    var isFromCodeSuccess = false
    var isFromChannelSwitch = false

    companion object {
        val TAG: String = CodeDialogFragment::class.java.simpleName
    }

    interface CodeDialogCallback {
        fun codeDialogDismissed()
        fun codeDialogDismissedAfterSucceed()
    }

    interface SwitchChannelCallback {
        fun onSwitchChannel(keyCode: Int)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment reads its style when the dialog is created, so setStyle has to run here,
        // before onCreateDialog.
        setStyle(STYLE_NO_TITLE, R.style.NumericKeyboardAdults)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_fragment_code, null, false)
        // The lifecycle owner lets LiveData-bound expressions in the layout refresh, and
        // codeDialog exposes this fragment to the layout.
        mBinding?.lifecycleOwner = this
        mBinding?.codeDialog = this
        return mBinding?.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Only plain closes, such as DPAD up or down or a system dismiss, report
        // codeDialogDismissed.
        if (!isFromCodeSuccess && !isFromChannelSwitch) {
            callBack.codeDialogDismissed()
        }
        super.onDismiss(dialog)
    }

    /**
     * Runs at construction, so both LiveData fields already hold values before the view binding
     * first reads them.
     */
    init {
        mPassCodeText.value = ""
        mIsCodeIncorrect.value = false
    }

    override fun initViews(view: View) {
        val digits = getDigits()

        val adapter =
            DigitsAdapter(digits, callBack = this)

        // Stays null when the fragment has no context or the binding has no RecyclerView. In that
        // case the list gets no layout manager.
        val manager: RecyclerView.LayoutManager? = context?.let {
            mBinding?.digitsRv?.let { recyclerView ->
                YTVMainSettingsLayoutManager(
                    it,
                    recyclerView,
                    LinearLayoutManager.HORIZONTAL,
                    this@CodeDialogFragment
                )
            }
        }
        mBinding?.digitsRv?.layoutManager = manager
        mBinding?.digitsRv?.adapter = adapter

        // Focus is requested in a posted runnable because findViewByPosition returns null until
        // the RecyclerView has laid out its first child.
        YTVApp.mainHandler?.post {
            mBinding?.digitsRv?.layoutManager?.findViewByPosition(0)?.requestFocus()
        }

        // Actions not in the list below keep their own name as the title key, and the subtitle
        // visibility stays as the layout sets it.
        var titleString = action

        if (action == "kChannelsBlockTitle" || action == "kParentalControlTitle" || action == "kConfirmPurchaseWithPassword" || action == "kContentTypeBlockTitle" || action == "kParentalControlSensitiveContentTitle" || action == "kRemovePackageTitle" || action == "kRemoveDeviceTitle") {
            titleString = when (action) {
                "kChannelsBlockTitle" -> {
                    "kBlockChannelsWithPasscodeTitle"
                }

                "kParentalControlTitle" -> {
                    "kParentalControlTitle"
                }

                "kConfirmPurchaseWithPassword" -> {
                    "kConfirmPurchaseWithPasswordTitle"
                }

                "kContentTypeBlockTitle" -> {
                    "kTweensSettingsEnterPasscodeTitle"
                }

                "kParentalControlSensitiveContentTitle" -> {
                    "kParentalControlTitle"
                }

                "kRemovePackageTitle" -> {
                    "kRemovePackageTitle"
                }

                "kRemoveDeviceTitle" -> {
                    "kRemoveDeviceTitle"
                }

                else -> {
                    ""
                }
            }
            mBinding?.codeSubtitle?.visibility = View.VISIBLE
        }
        // For "kRemoveDeviceTitle" the second action parameter is used as the subtitle key. For
        // example, ["Phone"] has size 1 and falls back to "kRemoveDeviceSubtitle".
        val subtittleString = when (action) {
            "kChannelsBlockTitle" -> {
                "kBlockChannelsWithPasscodeSubtitleProfiles"
            }

            "kParentalControlTitle" -> {
                "kParentalControlSubtitle"
            }

            "kConfirmPurchaseWithPassword" -> {
                "kPurchaseWithCodePasscodeSubtitle"
            }

            "kContentTypeBlockTitle" -> {
                "kPasscodeSubtitleBlockPerProfile"
            }

            "kParentalControlSensitiveContentTitle" -> {
                "kParentalControlSubtitle"
            }

            "kRemovePackageTitle" -> {
                "kRemovePackageDescription"
            }

            "kRemoveDeviceTitle" -> {

                actionParameters?.let {
                    if (it.size > 1) {
                        actionParameters[1]
                    } else {
                        "kRemoveDeviceSubtitle"
                    }
                } ?: "kRemoveDeviceSubtitle"

            }

            else -> {
                "kBlockChannelsWithPasscodeSubtitleProfiles"
            }
        }


        val extraTitleDetail: List<String>? = actionParameters

        // A remove-device dialog with at least one parameter formats action with the first
        // parameter. Every other case looks up titleString through StringProvider.
        if (action == "kRemoveDeviceTitle" && !extraTitleDetail.isNullOrEmpty()) {
            mBinding?.codeTitle?.text = action.getFormattedString(
                extraTitleDetail[0]
            )
        } else {
            mBinding?.codeTitle?.text = StringProvider.getInstance()
                .getString(titleString)
        }


        mBinding?.codeSubtitle?.text = StringProvider.getInstance()
            .getString(subtittleString)


    }

    override fun initListeners() {
        // These registrations are removed in onPause, so results that arrive while the fragment is
        // paused are not received here.
        EventsBus.getInstance().registerEvent(EventType.IS_CODE_SUCCEED, this)
        EventsBus.getInstance().registerEvent(EventType.WRONG_CODE, this)
    }

    override fun initViewContent() {
        // This text is shown until setErrorText or a WRONG_CODE event replaces it.
        mBinding?.errorText?.text = StringProvider.getInstance()
            .getString("kKidsSettingsWrongCodeToExitTweens")
    }

    override fun onPause() {
        super.onPause()
        EventsBus.getInstance().unregisterEvent(EventType.IS_CODE_SUCCEED, this)
        EventsBus.getInstance().unregisterEvent(EventType.WRONG_CODE, this)
    }

    override fun onClick(v: View?) {

        when (v?.id) {
        }
    }

    override fun onItemClicked(digit: DigitPad) {


        // After a rejection, any press, including delete, first clears the stored code and the
        // code view. The press then acts on an empty code.
        if (mIsCodeIncorrect.value == true) {
            mIsCodeIncorrect.postValue(false)
            mPassCodeText.value = ""
            mBinding?.codeView?.clearView()
        }


        var currentValue = mPassCodeText.value ?: ""
        when (digit) {
            is DigitPad.Digit -> {
                // Presses after the fourth digit are ignored, so "1234" followed by 5 stays
                // "1234".
                if (currentValue.length < 4) {
                    currentValue += digit.digit
                    mPassCodeText.value = currentValue
                }
            }
            is DigitPad.DeleteButton -> {
                // Delete on an empty code does nothing.
                if (currentValue.isNotEmpty()) {
                    currentValue = currentValue.substring(0, currentValue.length - 1)
                    mPassCodeText.value = currentValue
                }
            }
            else -> {

            }
        }

        mPassCodeText.value?.let {
            // The code view receives only the length, so "12" gives 2 and the digits themselves
            // are never passed to it.
            mBinding?.codeView?.setText(it.length)
        }

        mPassCodeText.value?.let {
            // The check is sent only when the code has exactly four digits and CHECK_CODE has a
            // listener. Without a listener the code sits at four digits and the adapter stays
            // clickable.
            if (it.length == 4) {
                if (EventsBus.getInstance().hasListeners(EventType.CHECK_CODE)) {

                    (mBinding?.digitsRv?.adapter as? DigitsAdapter)?.clickable = false
                    EventsBus.getInstance().notifyEvent(EventType.CHECK_CODE, it)

                }
            }
        }

    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (v?.id) {
        }
    }

    /**
     * On success the flag is set before dismiss() so that onDismiss does not also report a plain
     * cancel. codeDialogDismissedAfterSucceed runs after dismiss() starts.
     */
    private fun setUIAfterValidation(success: Boolean) {
        if (success) {
            isFromCodeSuccess = true
            value?.let {
                // Only these two actions write value to settings, and only when value is non-null.
                // Other actions just dismiss.
                when (action) {
                    "kContentTypeBlockTitle" -> {
                        SettingsManager.getInstance().setParentalAgeMinimum(it)
                    }
                    "kAppStateOnResumeTitle" -> {
                        SettingsManager.getInstance().setDefaultAudienceType(it)
                    }
                }
            }
            dismiss()
            callBack.codeDialogDismissedAfterSucceed()
        } else {
            setErrorText()
            // The error state is posted rather than set, so it reaches observers asynchronously.
            // The next press then clears the rejected code.
            mIsCodeIncorrect.postValue(true)

        }
    }

    private fun setErrorText() {
        wrongAttemptsCounter++

        when (wrongAttemptsCounter) {
            // The first failure shows one message, and failures 2, 3 and so on all show the
            // second-answer message.
            1 -> {
                mBinding?.errorText?.text = StringProvider.getInstance()
                    .getString("kChangePasscodeEnterCurrentPasscodeWrongAnswer")
            }
            else -> {
                mBinding?.errorText?.text = StringProvider.getInstance()
                    .getString("kChangePasscodeEnterCurrentPasscodeSecondWrongAnswer")
            }
        }
    }

    override fun onEvent(eventType: EventType, data: Any?) {
        (mBinding?.digitsRv?.adapter as? DigitsAdapter)?.clickable = true
        when (eventType) {
            EventType.IS_CODE_SUCCEED -> {
                // IS_CODE_SUCCEED must carry a Boolean and WRONG_CODE a String. A null or
                // differently typed payload makes the cast throw.
                setUIAfterValidation(data as Boolean)
            }
            EventType.WRONG_CODE -> {
                // A WRONG_CODE message only replaces the error text and does not mark the code
                // incorrect, so the entered digits remain.
                mBinding?.errorText?.text = data as String
            }
            else -> {
            }
        }
    }

    override fun dispatchDialogKeyEvent(event: KeyEvent): Boolean {
        // Numeric keys are consumed on both key-down and key-up, but only key-up adds a digit, so
        // one press adds one digit.
        if (event.isNumericInput()) {
            fillNumericInput(event)
            return true
        }

        if (event.action == KeyEvent.ACTION_UP) {
            when {
                // The switch callback runs first and the flag is set before dismiss(), so
                // onDismiss skips codeDialogDismissed. If no switch callback was given, the dialog
                // still closes.
                event.keyCode == KeyEvent.KEYCODE_CHANNEL_UP || event.keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN -> {
                    switchChannelCallBack?.onSwitchChannel(event.keyCode)
                    isFromChannelSwitch = true
                    dismiss()
                }
                // DPAD up and down close the dialog as a plain cancel, so codeDialogDismissed is
                // reported.
                event.keyCode == KeyEvent.KEYCODE_DPAD_UP || event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN -> {
                    dismiss()
                }

            }
        }


        // Non-numeric keys also go to the superclass, including channel and DPAD keys that already
        // dismissed the dialog.
        return super.dispatchDialogKeyEvent(event)
    }

    /**
     * Feeds a numeric key press into the code as a digit once the key is released.
     */
    private fun fillNumericInput(event: KeyEvent) {
        // getNumericInput converts the key into the digit that is appended through the same path
        // as a tapped digit.
        if (event.action == KeyEvent.ACTION_UP) {
            onItemClicked(DigitPad.Digit(event.getNumericInput()))
        }
    }

    /**
     * This callback and the two below come from the layout manager's callback interface and are
     * left empty, so focus changes and edge navigation in the digit row trigger nothing here.
     */
    override fun onItemFocused() {

    }

    override fun goToBar() {
    }

    override fun goToExitButton() {


    }
}
