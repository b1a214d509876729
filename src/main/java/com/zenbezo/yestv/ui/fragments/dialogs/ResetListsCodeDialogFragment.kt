/*
 * Shows a full-screen passcode dialog where the user types a four-digit code on an on-screen digit
 * pad before an action such as a list reset, a purchase, a factory reset or a device disconnect
 * goes ahead. Presses from DigitsAdapter build up mPassCodeText, and the code view shows only how
 * many digits are entered. Confirming with four digits sends the code over EventsBus as
 * CHECK_CODE. The answer comes back as IS_CODE_SUCCEED: a true result dismisses the dialog and
 * reports the action to the callback, and a false one clears the entry and flags it as wrong. The
 * bus listener is registered in initListeners and removed in onDestroyView.
 */
package com.zenbezo.yestv.ui.fragments.dialogs

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.DigitLayoutStyle
import com.zenbezo.yestv.adapters.DigitsAdapter
import com.zenbezo.yestv.databinding.DialogFragmentResetListCodeBinding
import com.zenbezo.yestv.eventbus.EventObserver
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.utils.DigitPad
import com.zenbezo.yestv.utils.getDigits
import com.zenbezo.yestv.views.layout_managers.YTVMainSettingsLayoutManager
import com.zenbezo.yestvsdk.managers.StringProvider

/**
 * action picks the title and subtitle string keys, and it is handed back unchanged to callBack
 * once the code is accepted.
 */
class ResetListsCodeDialogFragment(var action: String,
                                   var callBack: ResetListsCodeDialogCallback)
    : FullScreenDialogFragment(), View.OnFocusChangeListener,
    View.OnClickListener, DigitsAdapter.DigitsAdapterCallback, YTVMainSettingsLayoutManager.YTVMainSettingsLayoutManagerCallBack, EventObserver {

    companion object {
        val TAG: String = ResetListsCodeDialogFragment::class.java.simpleName
    }

    private var mBinding: DialogFragmentResetListCodeBinding? = null

    /**
     * Holds the digits entered so far, between zero and four characters; it is kept private and
     * only its length reaches the view.
     */
    private var mPassCodeText: MutableLiveData<String> = MutableLiveData()
    /**
     * Public LiveData; the binding receives this fragment as resetListsCodeDialog, so the layout
     * can read these values.
     */
    var mSubTitleCode: MutableLiveData<String> = MutableLiveData()
    var mIsCodeIncorrect: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Runs at construction, so the LiveData already hold values before the view binds to them.
     */
    init {
        mPassCodeText.value = ""
        mIsCodeIncorrect.value = false
        mSubTitleCode.value = StringProvider.getInstance().getString("kResetWishlistSubtitle")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.NumericKeyboardAdults);
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Inflated with no parent and attachToRoot false, because the dialog window hosts the
        // returned root view.
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_fragment_reset_list_code, null, false
        )

        // Without a lifecycle owner, data binding would not watch the LiveData fields, and later
        // changes would not reach the views.
        mBinding?.lifecycleOwner = this
        mBinding?.resetListsCodeDialog = this

        return mBinding?.root
    }

    override fun initViews(view: View) {
        // Passing this as the callback routes every digit and delete press to onItemClicked.
        val digitsAdapter = DigitsAdapter(getDigits(), DigitLayoutStyle.BASIC, false, this, )
        var codeLayoutManager: YTVMainSettingsLayoutManager? = null
        // The layout manager is built only when both a context and the RecyclerView exist;
        // otherwise null is assigned as the layout manager.
        context?.let {
            mBinding?.digitsRv?.let {
                codeLayoutManager = YTVMainSettingsLayoutManager(context!!, mBinding?.digitsRv!!, LinearLayoutManager.HORIZONTAL, this)
            }
        }

        mBinding?.digitsRv?.layoutManager = codeLayoutManager
        mBinding?.digitsRv?.adapter = digitsAdapter

        // Posted so it runs after the first layout pass; before that pass, findViewByPosition
        // returns null and focus would not move.
        YTVApp.mainHandler?.post {
            mBinding?.digitsRv?.layoutManager?.findViewByPosition(0)?.requestFocus()
        }

        // These hold string keys, not text; StringProvider resolves them at the end of this
        // method.
        var codeTitle: String = ""
        var codeSubTitle: String = "kResetWishlistSubtitle"

        // Any action not listed falls to the else branch and gets the disconnect title.
        when (action) {
            "kResetWishlistChannels" -> {
                codeTitle = "kResetWishlistChannelsTitle"

            }

            "kResetWishlist" -> {
                codeTitle = "kResetWishlistTitle"
            }

            "kClearAllSearchHistory" -> {
                codeTitle = "kClearAllSearchHistoryTitle"
            }

            "kConfirmPurchaseWithPassword" -> {
                codeTitle  = "kConfirmPurchaseWithPasswordTitle"
            }

            "kFactoryResetAndDeleteAllDataTitle" -> {
                codeTitle = "kFactoryResetAndDeleteAllDataTitle"
            }

            "kFactoryResetTitle" -> {
                codeTitle = "kFactoryResetTitle"
            }

            else -> {
                codeTitle = "kDisconnectUserFromDeviceTitle"
            }
        }

        // Actions that are not matched keep the default "kResetWishlistSubtitle";
        // "kClearAllSearchHistory" is one example.
        when (action) {

            "kConfirmPurchaseWithPassword" -> {
                codeSubTitle = "kConfirmPurchaseWithPasswordSubtitle"
            }

            "kResetWishlist" -> {
                codeSubTitle = "kResetWishlistAndRecordingsSubtitle"
            }

            "kResetWishlistChannels" -> {
                codeSubTitle = "kResetWishlistChannelsSubtitle"
            }

            "kDisconnectUserFromDeviceTitle" -> {
                codeSubTitle = "kBlockContentTypeWithPasscodeTitle"
            }

            else -> {
            }
        }

        // For the two factory-reset actions the subtitle is hidden; INVISIBLE keeps the space it
        // takes in the layout.
        if (codeTitle == "kFactoryResetTitle" || action == "kFactoryResetAndDeleteAllDataTitle") {
            mBinding?.codeSubtitle?.visibility = View.INVISIBLE
        }
        else {
            if (!TextUtils.isEmpty(codeSubTitle)) {
                mSubTitleCode.value = StringProvider.getInstance().getString(codeSubTitle)
            }
        }

        if (!TextUtils.isEmpty(codeTitle)) {
            mBinding?.codeTitle?.text = StringProvider.getInstance().getString(codeTitle)
        }
    }

    override fun initListeners() {
        mBinding?.confirmButton?.onFocusChangeListener = this
        mBinding?.backButton?.onFocusChangeListener = this

        // Paired with the unregister in onDestroyView, so validation results are handled only
        // while the view exists.
        EventsBus.getInstance().registerEvent(EventType.IS_CODE_SUCCEED, this)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        mBinding?.confirmButton?.onFocusChangeListener = null
        mBinding?.backButton?.onFocusChangeListener = null

        EventsBus.getInstance().unregisterEvent(EventType.IS_CODE_SUCCEED, this)
    }

    override fun initViewContent() {

    }

    override fun onClick(v: View?) {
        when (v?.id) {

        }
    }

    /**
     * Called by the digit row's layout manager to move focus off the pad onto the confirm button.
     */
    override fun goToExitButton() {
        mBinding?.confirmButton?.requestFocus()
    }

    override fun goToBar() {

    }

    override fun onItemFocused() {

    }

    override fun onItemClicked(digit: DigitPad) {
        // The first press after a rejected code wipes the old attempt. The flag is cleared with
        // postValue, so observers see false on a later main-loop pass.
        if (mIsCodeIncorrect.value == true) {
            mIsCodeIncorrect.postValue(false)
            mPassCodeText.value = ""
            mBinding?.codeView?.clearView()
        }

        // Delete drops the last character, so "12" becomes "1"; it does nothing on an empty entry.
        val enteredText = mPassCodeText.value ?: ""
        when (digit) {
            is DigitPad.DeleteButton -> {
                if (enteredText.isNotEmpty()) {
                    mPassCodeText.value =
                        enteredText.substring(0, enteredText.lastIndex)

                }
            }

            is DigitPad.Digit -> {
                // Caps the entry at four digits: with "1234" entered, a fifth digit is ignored.
                if (enteredText.length < 4) {
                    mPassCodeText.value =
                        enteredText + digit.digit
                }
            }
            else -> {}
        }

        // The code view receives only the count, for example 3, so the digits themselves are never
        // shown.
        mPassCodeText.value?.length?.let { textLength ->
            mBinding?.codeView?.setText(textLength)
        }
    }

    /**
     * A focused button gets the bold font and the image_button_text colour; on blur it goes back
     * to the regular font and white.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            when (v?.id) {
                R.id.back_button -> {
                    mBinding?.backButton?.typeface =
                        ProfileLanguageManager.getInstance().fontManager.bold

                    YTVApp.appContext?.getColor(R.color.image_button_text)?.let {
                        mBinding?.backButton?.setTextColor(it)
                    }
                }

                R.id.confirm_button -> {
                    mBinding?.confirmButton?.typeface =
                        ProfileLanguageManager.getInstance().fontManager.bold

                    YTVApp.appContext?.getColor(R.color.image_button_text)?.let {
                        mBinding?.confirmButton?.setTextColor(it)
                    }
                }
            }
        } else {
            when (v?.id) {
                R.id.back_button -> {
                    mBinding?.backButton?.typeface =
                        ProfileLanguageManager.getInstance().fontManager.regular

                    YTVApp.appContext?.getColor(R.color.white)?.let {
                        mBinding?.backButton?.setTextColor(it)
                    }
                }

                R.id.confirm_button -> {
                    mBinding?.confirmButton?.typeface =
                        ProfileLanguageManager.getInstance().fontManager.regular

                    YTVApp.appContext?.getColor(R.color.white)?.let {
                        mBinding?.confirmButton?.setTextColor(it)
                    }
                }
            }
        }
    }

    /**
     * Closes the dialog without calling callBack, so the action is not carried out.
     */
    fun onBackClicked(view: View) {
        dismiss()
    }

    /**
     * An entry shorter than four digits does nothing. A full code is sent only when something is
     * listening for CHECK_CODE; otherwise the press has no effect.
     */
    fun onConfirmClicked(view: View) {

        val passCode = mPassCodeText.value
        if (passCode?.length == 4) {

            if (EventsBus.getInstance()
                    .hasListeners(EventType.CHECK_CODE)
            )
                EventsBus.getInstance()
                    .notifyEvent(
                        EventType.CHECK_CODE,
                        mPassCodeText.value as String
                    )
        }
    }

    /**
     * On success the dialog closes before the callback runs. On failure the entry is cleared, the
     * incorrect flag is raised and focus goes back to the first digit once the view has settled.
     */
    private fun setUIAfterValidation(isValid: Boolean) {
        if (isValid) {
            dismiss()
            callBack.resetListsCodeDialogDismissed(action)
        } else {
            mBinding?.codeView?.clearView()
            mPassCodeText.value = ""
            mIsCodeIncorrect.postValue(true)
            YTVApp.mainHandler?.post {
                mBinding?.digitsRv?.layoutManager?.findViewByPosition(0)?.requestFocus()
            }
        }
    }

    override fun onEvent(eventType: EventType, data: Any?) {
        when (eventType) {

            EventType.IS_CODE_SUCCEED -> {
                // The payload is cast to Boolean; any other type throws ClassCastException.
                data as Boolean
                setUIAfterValidation(data)
            }
            else -> {}
        }
    }

    /**
     * Implemented by the host to run the confirmed action, identified by the same action string
     * the dialog was created with.
     */
    interface ResetListsCodeDialogCallback{
        fun resetListsCodeDialogDismissed(action: String)
    }
}
