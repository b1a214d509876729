/*
 * Collects up to four digits from a horizontal digit pad and shows each entered digit as an
 * asterisk. The dialog listens for IS_CODE_SUCCEED from initListeners until onPause. Once the
 * entry reaches four digits, the fragment asks for a check over EventsBus. The reply either closes
 * the dialog and calls the success listener, or resets the entry. The optional dismiss lambda runs
 * on every dismissal, whether after success or on back.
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
import com.zenbezo.yestv.databinding.DialogFragmentCodeKidsBinding
import com.zenbezo.yestv.enums.CodeAction
import com.zenbezo.yestv.eventbus.EventObserver
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.models.SettingsUIButton
import com.zenbezo.yestv.utils.DigitPad
import com.zenbezo.yestv.utils.getDigits
import com.zenbezo.yestv.views.layout_managers.YTVMainSettingsLayoutManager
import com.zenbezo.yestvsdk.managers.StringProvider

/**
 * The parents' code pad of the kids and tweens screens. Four digits are sent as CHECK_CODE on
 * EventsBus (the activity checks them against the household PIN); IS_CODE_SUCCEED true closes the
 * dialog and reports the action and item it was opened for, false shows the wrong-code message and
 * clears the entry.
 */
class KidsCodeDialogFragment(
    subTitle: String?,
    private val action: CodeAction? = null,
    private val item: SettingsUIButton? = null
) : FullScreenDialogFragment(), DigitsAdapter.DigitsAdapterCallback,
    YTVMainSettingsLayoutManager.YTVMainSettingsLayoutManagerCallBack, EventObserver {

    /**
     * This class always passes isParentalControl as false. settingsButtonPressed receives the item
     * the dialog was built with.
     */
    interface OnKidsCodeSuccess {
        fun onKidsCodeSuccess(action: CodeAction?, isParentalControl: Boolean = false, settingsButtonPressed: SettingsUIButton? = null)
    }

    /**
     * The layout reads these through the kidsCodeDialogFragment variable. mSubTitle falls back to
     * an empty string when no subtitle is given.
     */
    var mTitle: MutableLiveData<String> = MutableLiveData(StringProvider.getInstance().getString("kParentalControlTitle"))
    var mSubTitle: MutableLiveData<String> = MutableLiveData(subTitle ?: "")

    private var mBinding: DialogFragmentCodeKidsBinding? = null
    /**
     * Holds the digits entered so far, between 0 and 4 characters.
     */
    private var code = ""
    private var onKidsCodeSuccess: OnKidsCodeSuccess? = null
    private var onDismiss: (() -> Unit)? = null

    fun setOnKidsCodeSuccessListner(listener: OnKidsCodeSuccess) {
        onKidsCodeSuccess = listener
    }

    fun setOnDismissListener(listener: () -> Unit) {
        onDismiss = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.NumericKeyboardKids)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated without a parent and is not attached.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_fragment_code_kids, null, false)
        // With a lifecycle owner set, later changes to mTitle or mSubTitle show in the bound
        // views.
        mBinding?.lifecycleOwner = this
        mBinding?.kidsCodeDialogFragment = this
        mBinding?.strProvider = StringProvider.getInstance()
        return mBinding?.root
    }

    override fun initViews(view: View) {
        mBinding?.digitsRv?.let { recyclerView ->
            recyclerView.layoutManager = YTVMainSettingsLayoutManager(view.context, recyclerView, LinearLayoutManager.HORIZONTAL, this)
            recyclerView.adapter = DigitsAdapter(getDigits(), callBack = this)
        }
        mBinding?.errorText?.visibility = View.INVISIBLE
        // The focus request is posted so that it runs after the RecyclerView has laid out its
        // children. Before that, findViewByPosition(0) returns null and nothing gets focus.
        YTVApp.mainHandler?.post { mBinding?.digitsRv?.layoutManager?.findViewByPosition(0)?.requestFocus() }
    }

    override fun initListeners() {
        // This registration is paired with the unregister in onPause.
        EventsBus.getInstance().registerEvent(EventType.IS_CODE_SUCCEED, this)
    }

    override fun onPause() {
        super.onPause()
        EventsBus.getInstance().unregisterEvent(EventType.IS_CODE_SUCCEED, this)
    }

    override fun onItemClicked(digitPad: DigitPad) {
        mBinding?.errorText?.visibility = View.INVISIBLE
        // For example, "12" plus digit 3 gives "123". At four digits, further digits are ignored.
        // Delete on an empty code leaves it empty.
        when (digitPad) {
            is DigitPad.Digit -> if (code.length < 4) code += digitPad.digit
            is DigitPad.DeleteButton -> code = code.dropLast(1)
            else -> {}
        }
        // Three digits show as "***".
        mBinding?.codeView?.text = "*".repeat(code.length)
        // Any key pressed while four digits are held sends the same code again. If nothing listens
        // for CHECK_CODE, the four digits simply remain.
        if (code.length == 4 && EventsBus.getInstance().hasListeners(EventType.CHECK_CODE)) {
            EventsBus.getInstance().notifyEvent(EventType.CHECK_CODE, code)
        }
    }

    override fun onEvent(eventType: EventType, obj: Any?) {
        if (eventType != EventType.IS_CODE_SUCCEED) return
        // A null or non-Boolean payload makes this cast throw.
        if (obj as Boolean) {
            // dismiss is requested before the success listener is told.
            dismiss()
            onKidsCodeSuccess?.onKidsCodeSuccess(action, false, item)
        } else {
            // Clearing the code is what lets the next four digits trigger a new check.
            code = ""
            mBinding?.codeView?.text = ""
            mBinding?.errorText?.visibility = View.VISIBLE
        }
    }

    /**
     * Both layout-manager callbacks are intentionally empty here.
     */
    override fun goToExitButton() {}

    override fun goToBar() {}

    override fun onDismiss(dialog: DialogInterface) {
        // The caller's lambda runs before the base class handles the dismissal.
        onDismiss?.invoke()
        super.onDismiss(dialog)
    }

    companion object {
        val TAG: String = KidsCodeDialogFragment::class.java.simpleName
    }
}
