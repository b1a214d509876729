/*
 * Runs a full-screen, three-stage flow for changing a four-digit passcode: check the current code,
 * enter a new one, then repeat it. Presses on a horizontal digit pad go to onItemClicked, which
 * builds the entry in mPassCodeText. When four digits are held, it acts on the stage kept in
 * mStageNum. Requests and answers travel through EventsBus: stage 0 sends CHECK_CODE_SETTINGS and
 * gets its answer back as IS_CODE_SUCCEED in onEvent, while the confirm button sends VERIFY_CODE
 * and UPDATE_CODE, whose answers come in through validationFormatAnswer and updateAnswer. Each
 * success moves the stage forward, and every answer clears the typed digits.
 */
package com.zenbezo.yestv.ui.fragments.dialogs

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
import com.zenbezo.yestv.databinding.DialogFragmentChangeCodeBinding
import com.zenbezo.yestv.eventbus.EventObserver
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.utils.DigitPad
import com.zenbezo.yestv.utils.getDigits
import com.zenbezo.yestv.views.layout_managers.YTVMainSettingsLayoutManager
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.base.ResponseType
import java.util.concurrent.atomic.AtomicInteger

/**
 * One object serves as the focus listener, digit-pad callback, layout-manager callback and event
 * observer, so all input for the flow lands here.
 */
class ChangeCodeDialogFragment : FullScreenDialogFragment(), View.OnFocusChangeListener,
    DigitsAdapter.DigitsAdapterCallback ,YTVMainSettingsLayoutManager.YTVMainSettingsLayoutManagerCallBack, EventObserver
{

    companion object
    {
        val TAG: String = ChangeCodeDialogFragment::class.java.simpleName
    }

    // Set in onCreateView, and every later access is null-safe, so calls made before or after the
    // view exists do nothing.
    private var mBinding: DialogFragmentChangeCodeBinding? = null
    // Digits typed in the current stage, from zero to four characters, cleared after every check
    // result.
    private val mPassCodeText = MutableLiveData<String>()
    // Holds the new code taken in stage 1 when its fourth digit is typed, and compared against the
    // repeated entry in stage 2.
    private val mNewPassCodeText = MutableLiveData<String>()
    // Public and reachable through the binding, since the fragment itself is given to the layout
    // as changeCodeDialog. It is updated with postValue, so changes land on the main thread later
    // rather than at once.
    var mIsCodeIncorrect = MutableLiveData<Boolean>()
    // 0 means current code, 1 means new code and 2 means repeat. Only a successful
    // setUIAfterValidation or validationFormatAnswer moves it forward, and going back or a
    // successful update sets it back to 0.
    private val mStageNum = AtomicInteger(0)

    // Seeds the LiveData before any view exists, so the first digit press reads an empty string
    // and not null.
    init
    {
        mPassCodeText.value = ""
        mNewPassCodeText.value = ""
        mIsCodeIncorrect.value = false
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_TITLE, R.style.NumericKeyboardAdults)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?
    {
        // Inflated with no parent and not attached, because the dialog shows the returned root
        // itself.
        mBinding = DataBindingUtil.inflate(
            inflater, R.layout.dialog_fragment_change_code,
            null,
            false
        )

        // A lifecycle owner lets LiveData used in the layout's binding expressions refresh by
        // itself.
        mBinding?.lifecycleOwner = this
        mBinding?.changeCodeDialog = this

        return mBinding?.root ?: null
    }

    override fun initViews(view: View)
    {
        val list = getDigits()
        val adapter = DigitsAdapter(list, callBack = this)

        val ctx = context
        val digitsRv = mBinding?.digitsRv
        // Passing this as the callback lets the layout manager call goToExitButton. If there is no
        // context or RecyclerView, no layout manager is set.
        mBinding?.digitsRv?.layoutManager = if (ctx != null && digitsRv != null) YTVMainSettingsLayoutManager(ctx, digitsRv, LinearLayoutManager.HORIZONTAL, this) else null
        mBinding?.digitsRv?.adapter = adapter

        // init the text
        mBinding?.codeTitle?.text = StringProvider.getInstance().getString("kChangePasscodeEnterCurrentPasscodeTitle")
        mBinding?.codeSubtitle?.text = StringProvider.getInstance().getString("kChangePasscodeEnterNewPasscodeSubtitle")

        // Posted so focus goes to the first digit after the RecyclerView has laid out its
        // children, because findViewByPosition returns null before layout.
        YTVApp.mainHandler?.post {
            mBinding?.digitsRv?.layoutManager?.findViewByPosition(0)?.requestFocus()
        }
    }

    override fun goToBar()
    {
    }

    override fun goToExitButton()
    {
        mBinding?.backButton?.requestFocus()
    }

    override fun onItemFocused()
    {
    }

    override fun initViewContent()
    {
    }

    override fun initListeners()
    {
        mBinding?.confirmButton?.onFocusChangeListener = this
        mBinding?.backButton?.onFocusChangeListener = this

        // Paired with unregisterEvent in onDestroyView, so validation answers reach only a live
        // view.
        EventsBus.getInstance().registerEvent(EventType.IS_CODE_SUCCEED, this)
    }

    override fun onDestroyView()
    {
        super.onDestroyView()

        mBinding?.confirmButton?.onFocusChangeListener = null
        mBinding?.backButton?.onFocusChangeListener = null

        EventsBus.getInstance().unregisterEvent(EventType.IS_CODE_SUCCEED, this)
    }

    // Delete drops the last character. A digit is appended only while fewer than four are held;
    // for example, "123" plus 7 gives "1237", which starts the stage action below.
    override fun onItemClicked(digit: DigitPad)
    {
        var str = mPassCodeText.value ?: ""

        if (digit is DigitPad.DeleteButton)
        {
            if (str.isNotEmpty())
            {
                mPassCodeText.value = str.substring(0, str.length - 1)
            }
        }
        else if (digit is DigitPad.Digit)
        {
            if ((mPassCodeText.value?.length ?: str.length) < 4)
            {
                mPassCodeText.value = str + digit.digit
            }
        }

        // The code view gets only the count of entered digits, never the digits themselves.
        mPassCodeText.value?.length?.let { mBinding?.codeView?.setText(it) }

        if (mPassCodeText.value?.length == 4)
        {
            when (mStageNum.get())
            {
                0 ->
                {
                    // If no one listens for the check, nothing is sent and the four digits stay in
                    // place.
                    if (EventsBus.getInstance().hasListeners(EventType.CHECK_CODE_SETTINGS))
                    {
                        EventsBus.getInstance().notifyEvent(
                            EventType.CHECK_CODE_SETTINGS,
                            mPassCodeText.value as Any
                        )
                    }
                }

                1 ->
                {
                    // Stage 1 does not move forward here. It stores the new code and moves focus
                    // to confirm, and the stage changes only when validationFormatAnswer reports
                    // success.
                    mNewPassCodeText.value = mPassCodeText.value
                    mBinding?.confirmButton?.requestFocus()
                }

                2 ->
                {
                    // On a mismatch, only the repeated entry is cleared. mNewPassCodeText and
                    // stage 2 stay as they are, so the user types the repeat again.
                    if (mNewPassCodeText.value != mPassCodeText.value)
                    {
                        mBinding?.errorText?.text =
                            StringProvider.getInstance().getString("kChangePasscodeEnterNewPasscodeAgainWrongAnswer")
                        mIsCodeIncorrect.postValue(true)
                        mPassCodeText.value = ""
                        mBinding?.codeView?.clearView()
                        YTVApp.mainHandler?.post {
                            mBinding?.digitsRv?.layoutManager?.findViewByPosition(0)?.requestFocus()
                        }
                    }
                    else
                    {
                        mIsCodeIncorrect.postValue(false)
                        mBinding?.confirmButton?.requestFocus()
                    }
                }
            }
        }
    }

    // Only the back and confirm buttons have this listener. Focus makes their text bold with the
    // image_button_text color, and losing focus brings back regular white text.
    override fun onFocusChange(v: View?, hasFocus: Boolean)
    {
        val id = v?.id
        if (hasFocus)
        {
            when (id)
            {
                R.id.back_button ->
                {
                    mBinding?.backButton?.typeface = ProfileLanguageManager.instance.fontManager.bold
                    YTVApp.appContext?.let {
                        mBinding?.backButton?.setTextColor(
                            it.getColor(
                                R.color.image_button_text
                            )
                        )
                    }
                }

                R.id.confirm_button ->
                {
                    mBinding?.confirmButton?.typeface = ProfileLanguageManager.instance.fontManager.bold
                    YTVApp.appContext?.let {
                        mBinding?.confirmButton?.setTextColor(
                            it.getColor(
                                R.color.image_button_text
                            )
                        )
                    }
                }
            }
        }
        else
        {
            when (id)
            {
                R.id.back_button                                                                                                      ->
                {
                    mBinding?.backButton?.typeface = ProfileLanguageManager.instance.fontManager.regular
                    YTVApp.appContext?.let {
                        mBinding?.backButton?.setTextColor(it.getColor(R.color.white))
                    }
                }

                R.id.confirm_button                                                                                                      ->
                {
                    mBinding?.confirmButton?.typeface = ProfileLanguageManager.instance.fontManager.regular
                    YTVApp.appContext?.let {
                        mBinding?.confirmButton?.setTextColor(
                            it.getColor(
                                R.color.white
                            )
                        )
                    }
                }
            }
        }
    }

    // Handles the answer to the stage-0 check. Success moves to stage 1 and shows the subtitle and
    // confirm button. Either way, the back button is shown and the entry is cleared, so a failed
    // check leaves the user in stage 0 to retry.
    private fun setUIAfterValidation(didSucceed: Boolean)
    {
        if (didSucceed)
        {
            // success
            mStageNum.incrementAndGet()

            // init text view for new passcode stage
            mBinding?.codeTitle?.text = StringProvider.getInstance().getString("kChangePasscodeEnterNewPasscodeTitle")
            mBinding?.codeSubtitle?.visibility = View.VISIBLE
            mBinding?.confirmButton?.visibility = View.VISIBLE

            YTVApp.mainHandler?.post {
                mBinding?.digitsRv?.layoutManager?.findViewByPosition(0)?.requestFocus()
            }

            mIsCodeIncorrect.postValue(false)
        }
        else
        {
            mIsCodeIncorrect.postValue(true)
        }
        mBinding?.backButton?.visibility = View.VISIBLE
        mPassCodeText.value = ""
        mBinding?.codeView?.clearView()
    }


    // Closes the dialog and sets the flow back to the current-code stage.
    fun onBackClicked(
        view: View
    )
    {
        dismiss()

        mStageNum.set(0)
    }


    // Does nothing in stage 0. In stage 1 it sends the stored new code for verification. In stage
    // 2 it sends UPDATE_CODE only when the repeat equals the new code and someone is listening.
    fun onConfirmClicked(
        view: View
    )
    {
        when (mStageNum.get())
        {
            1 ->
            {
                if (EventsBus.getInstance().hasListeners(EventType.VERIFY_CODE))
                {
                    EventsBus.getInstance().notifyEvent(EventType.VERIFY_CODE, mNewPassCodeText.value as Any)
                }
            }

            2 ->
            {
                if (mPassCodeText.value == mNewPassCodeText.value && EventsBus.getInstance().hasListeners(EventType.UPDATE_CODE))
                {
                    EventsBus.getInstance().notifyEvent(EventType.UPDATE_CODE, mNewPassCodeText.value as Any)
                }
            }
        }
    }

    override fun onEvent(eventType: EventType, data: Any?)
    {
        when (eventType)
        {
            // The payload is cast straight to Boolean, so any IS_CODE_SUCCEED sender must pass a
            // Boolean.
            EventType.IS_CODE_SUCCEED -> setUIAfterValidation(data as Boolean)
            else                      -> {}
        }
    }

    // Handles the answer to VERIFY_CODE. Success moves to stage 2 and hides the subtitle. Failure
    // stays in stage 1, and the next four digits overwrite mNewPassCodeText.
    fun validationFormatAnswer(didSucceed: Boolean)
    {
        if (didSucceed)
        {
            // success
            mStageNum.incrementAndGet()

            // init text view for confirm stage
            mBinding?.codeTitle?.text = StringProvider.getInstance().getString("kChangePasscodeEnterNewPasscodeAgainTitle")
            mBinding?.codeSubtitle?.visibility = View.GONE

            YTVApp.mainHandler?.post {
                mBinding?.digitsRv?.layoutManager?.findViewByPosition(0)?.requestFocus()
            }

            mIsCodeIncorrect.postValue(false)
        }
        else
        {
            mIsCodeIncorrect.postValue(true)
        }

        mPassCodeText.value = ""
        mBinding?.codeView?.clearView()
    }

    // Handles the answer to UPDATE_CODE. Success sets the stage back to 0 and closes the dialog.
    // Failure keeps the current stage and picks its message by responseType:
    // HOUSE_HOLD_UPDATE_PARENTAL_PIN shows the new-passcode error, and every other type shows the
    // current-passcode error.
    fun updateAnswer(didSucceed: Boolean, responseType: ResponseType)
    {
        if (didSucceed)
        {
            // reset the stage of the popup
            mStageNum.set(0)

            dismiss()
        }
        else
        {
            val errorString = if (responseType == ResponseType.HOUSE_HOLD_UPDATE_PARENTAL_PIN)
            {
                StringProvider.getInstance().getString("kChangePasscodeEnterNewPasscodeWrongAnswer")
            }
            else
            {
                StringProvider.getInstance().getString("kChangePasscodeEnterCurrentPasscodeWrongAnswer")
            }
            mIsCodeIncorrect.postValue(true)
            mBinding?.errorText?.text = errorString
        }
        // Runs in both branches, so the pad starts empty whether the update worked or not.
        mPassCodeText.value = ""
        mBinding?.codeView?.clearView()
    }
}
