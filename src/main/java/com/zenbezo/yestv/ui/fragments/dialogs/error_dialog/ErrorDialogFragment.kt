/*
 * Shows a full-screen error dialog whose layout, texts, QR code and OK-button action depend on the
 * ErrorType it is built with. onCreateView picks and binds a layout and mutes background playback,
 * and initViews fills the shared LiveData texts that the bound layout reads. onViewCreated
 * observes the view model, which drives the reconnect countdown for network errors and the retry
 * cycle for the two 500 types. The OK button can reboot the device, kill the app, ask the view
 * model to retry, or dismiss. onDismiss notifies the listener and unmutes playback.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.error_dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.PowerManager
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders

import com.google.zxing.EncodeHintType
import com.zenbezo.architecture.navigation.activity.OABaseActivity
import com.zenbezo.yestv.R
import com.zenbezo.yestv.TopLevelFragment
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.databinding.DialogError005Binding
import com.zenbezo.yestv.databinding.DialogError008Binding
import com.zenbezo.yestv.databinding.DialogFragmentErrorBinding
import com.zenbezo.yestv.enums.ErrorType
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.ui.activities.kids.KidsActivity
import com.zenbezo.yestv.ui.activities.main.MainActivity
import com.zenbezo.yestv.ui.activities.tweens.TweensActivity
import com.zenbezo.yestv.ui.fragments.dialogs.FullScreenDialogFragment
import com.zenbezo.yestv.ui.fragments.player.PlayerFragment
import com.zenbezo.yestv.utils.YTVAppSharedPrefsManager
import com.zenbezo.yestv.utils.extensions.customBack
import com.zenbezo.yestv.utils.extensions.doesHaveRebootPermission
import com.zenbezo.yestv.utils.extensions.getFormattedString
import com.zenbezo.yestv.utils.extensions.isYesDevice
import com.zenbezo.yestv.utils.extensions.killApp
import com.zenbezo.yestv.utils.extensions.popAllAndOpenLinear
import com.zenbezo.yestv.utils.extensions.removeNewErrorCodePrefix
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.YTVConnectivityManager

import net.glxn.qrgen.android.QRCode

/**
 * isDeviceBoot's default is read from DataManager when the dialog object is created, not when it
 * is shown. messageCode, when given, is appended to the error number in the code line.
 */
class ErrorDialogFragment(private var mErrorType: ErrorType,
                          private var isDeviceBoot : Boolean = DataManager.getInstance().isFromDeviceBoot,
                          private val messageCode: String? = null) : FullScreenDialogFragment() {

    /**
     * The button views are looked up in initViews and stay null if the chosen layout lacks those
     * ids, so every access is null-safe.
     */
    private var advancedBtn: TextView? = null
    private var barcodeImg: ImageView? = null

    private lateinit var viewModel: ErrorDialogFragmentViewModel

    private var okBtn: TextView? = null
    /**
     * Counts TryingToConnect states; for ERROR_056 at boot it limits how long the progress loader
     * stays visible.
     */
    private var retryCounter = 0

    /**
     * Set to null after the first notification so that the OK path and onDismiss do not both
     * report the same dismissal.
     */
    var mDismissListener: OnDismissListener? = null
    var mTitleText: MutableLiveData<String> = MutableLiveData()
    var mErrorCodeText: MutableLiveData<String> = MutableLiveData()
    var mSubTitleText: MutableLiveData<String> = MutableLiveData()
    var mContactUsTitleText: MutableLiveData<String> = MutableLiveData()
    var mContactUsText: MutableLiveData<String> = MutableLiveData()
    var mOkButtonText: MutableLiveData<String> = MutableLiveData()
    var mTryToConnect: MutableLiveData<String> = MutableLiveData()
    /**
     * Starts as true so the loader shows until the first status or Error.500 state arrives.
     */
    var mShowProgressLiveData: MutableLiveData<Boolean> = MutableLiveData(true)
    /**
     * When not empty, it replaces the error-code line in initViews and can switch the QR code to
     * the chat link in createBarcode.
     */
    var mPlayerErrorMessage : String? = ""
    /**
     * Holds only the starting countdown value (5) used for the first reconnect message; later
     * values come from ScreenState.CountingDown.
     */
    private var mCountdownTime: MutableLiveData<Long?> = MutableLiveData()

    /**
     * Lets channel zapping go on while this dialog is open over the player.
     */
    override fun dispatchDialogKeyEvent(event: KeyEvent): Boolean {
        val mainActivity = activity as? MainActivity?
        val currentFragment = mainActivity?.topCurrentFragment as? TopLevelFragment?
        val currentContentFragment = currentFragment?.currentFragment
        // Only CHANNEL_UP and CHANNEL_DOWN are intercepted, and only when the top fragment's
        // current content is a PlayerFragment. The dialog is dismissed first and the key is then
        // handled by the player. Every other key goes to the default handling.
        if ((event.keyCode == KeyEvent.KEYCODE_CHANNEL_UP || event.keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN) && currentContentFragment is PlayerFragment) {
            dismiss()
            return (currentContentFragment as PlayerFragment?)!!.dispatchKeyEvent(event)
        }
        return super.dispatchDialogKeyEvent(event)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // ERROR_005, both 500 types and the four network errors share dialog_error_005, ERROR_008
        // has its own layout, and every other type uses dialog_fragment_error.
        val errorView: ViewDataBinding? = when (mErrorType) {
            ErrorType.ERROR_005, ErrorType.ERROR_500, ErrorType.ERROR_500_RESOURCE_INITIAL_FAILURE,
            ErrorType.ERROR_056, ErrorType.ERROR_058, ErrorType.ERROR_059, ErrorType.ERROR_060, -> {
                DataBindingUtil.inflate(
                    inflater,
                    R.layout.dialog_error_005,
                    null,
                    false
                ) as? DialogError005Binding?
            }
            ErrorType.ERROR_008 -> {
                DataBindingUtil.inflate(inflater, R.layout.dialog_error_008, null, false) as? DialogError008Binding?
            }

            else -> {
                DataBindingUtil.inflate(
                    inflater,
                    R.layout.dialog_fragment_error,
                    null,
                    false
                ) as? DialogFragmentErrorBinding?
            }
        }
        // Needed so that the LiveData fields bound in the layout are observed and update the
        // views.
        errorView?.lifecycleOwner = this

        (errorView as? DialogError005Binding?)?.errorDialogFragment = this@ErrorDialogFragment
        (errorView as? DialogError008Binding?)?.errorDialogFragment = this@ErrorDialogFragment
        (errorView as? DialogFragmentErrorBinding?)?.errorDialogFragment = this@ErrorDialogFragment

        // Background playback is muted only if something listens for the event; onDismiss sends
        // the matching unmute event.
        if (EventsBus.getInstance().hasListeners(EventType.MUTE_PLAY_BACKGROUND)) {
            EventsBus.getInstance().notifyEvent(EventType.MUTE_PLAY_BACKGROUND)
        }

        return errorView?.root
    }

    private fun isError500(): Boolean = mErrorType == ErrorType.ERROR_500 || mErrorType == ErrorType.ERROR_500_RESOURCE_INITIAL_FAILURE

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is scoped to this fragment, so it lives as long as the dialog.
        viewModel = ViewModelProviders.of(this).get(ErrorDialogFragmentViewModel::class.java)

        // Both 500 types ignore this stream and are driven only by error500State below.
        viewModel.statusInfo.observe(this) { state ->
            if (isError500()) {
                return@observe
            }

            // For ERROR_056 at boot the loader shows while retryCounter is below 3. The check runs
            // before the counter is raised, so the loader stays through the third TryingToConnect
            // state and hides on the next state.
            if (mErrorType == ErrorType.ERROR_056 && isDeviceBoot) {
                mShowProgressLiveData.value = retryCounter < 3
            } else {
                mShowProgressLiveData.value = false
            }

            when (state) {
                is ScreenState.TryingToConnect -> {
                    retryCounter++
                    mTryToConnect.value = StringProvider.getInstance()
                        .getString("kError005TryingToReconnectNow")
                }
                is ScreenState.Connected -> {
                    // A restored connection closes only the four network-error screens; other
                    // types stay open.
                    if (isNetworkErrorScreen()) {
                        dismiss()
                    }
                }
                is ScreenState.CountingDown -> {
                    if (isNetworkErrorScreen()) {
                        mTryToConnect.value =
                            "kErrorTryingToReconnectInXSeconds".getFormattedString(state.timeRemaining
                            )
                    } else if (mErrorType == ErrorType.ERROR_001) {
                        mTryToConnect.value = ""
                    }
                }
                else -> {}
            }
        }
        val connectivityManager = YTVConnectivityManager.getInstance(context)
        // The observer above is attached before initialize, so states emitted at start-up are
        // received.
        viewModel.initialize(connectivityManager)

        viewModel.logErrorAnalyticEvent(mErrorType.getErrorNumber())

        if (isError500()) {
            // Observe Error.500 state changes
            viewModel.error500State.observe(viewLifecycleOwner) { state ->
                when (state) {
                    is Error500State.RetryAllowed -> {
                        mShowProgressLiveData.value = false
                        // An initial RetryAllowed state leaves the text set in initViews; only
                        // later RetryAllowed states show the retry-allowed message.
                        if (!state.isInitialState) {
                            mTryToConnect.value = StringProvider.getInstance().getString("kRefreshTokenErrorDialog500RetryAllowed")
                        }
                    }
                    is Error500State.CountingDown -> {
                        mShowProgressLiveData.value = false
                        mTryToConnect.value =
                            "kRefreshTokenErrorDialog500RetryCountdown".getFormattedString(state.timeRemaining)
                    }
                    Error500State.PerformingRetry -> {
                        // Show loader
                        mShowProgressLiveData.value = true
                    }
                    Error500State.Success -> {
                        // After a successful retry the dialog closes and, if hosted by an
                        // OABaseActivity, its stack is rebuilt with popAllAndOpenLinear.
                        dismiss()
                        (context as? OABaseActivity<*>)?.let {
                            it.popAllAndOpenLinear()
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * ERROR_056 and both 500 types consume the back key (return true), so the user cannot leave
     * those screens with back.
     */
    override fun onBackPressed(): Boolean {
        if (mErrorType != ErrorType.ERROR_056 && !isError500()) {
            return super.onBackPressed()
        } else {
            return true
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // ERROR_301 is never reported to the dismiss listener.
        if (mErrorType != ErrorType.ERROR_301) {
            mDismissListener?.onDialogDismissed(mErrorType.getErrorName())
        }
        fragmentManager?.let { mFragmentManager ->
            mFragmentManager.customBack(false)
        }
        mDismissListener = null
        if (EventsBus.getInstance().hasListeners(EventType.UN_MUTE_PLAY_BACKGROUND)) {
            EventsBus.getInstance().notifyEvent(EventType.UN_MUTE_PLAY_BACKGROUND)
        }

        super.onDismiss(dialog)
    }

    override fun initListeners() {}
    /**
     * Reads views from the inflated layout, so it needs the view that onCreateView returned.
     */
    override fun initViews(view: View) {
        barcodeImg = view.findViewById<ImageView?>(R.id.barcode_img)
        okBtn = view.findViewById<TextView?>(R.id.ok_btn)
        advancedBtn = view.findViewById<TextView?>(R.id.advanced_btn)

        mTitleText.value = StringProvider.getInstance().getString(mErrorType.getErrorName())

        // With error number "056" and messageCode "12", the text is kErrorMessageNumber formatted
        // with "056-12". With no messageCode it is formatted with "056" alone. Types with an empty
        // number get no code line.
        if (mErrorType.getErrorNumber().isNotEmpty()) {
            if (messageCode != null) {
                mErrorCodeText.value = "kErrorMessageNumber".getFormattedString("${mErrorType.getErrorNumber()}-$messageCode")
            } else {
                mErrorCodeText.value = "kErrorMessageNumber".getFormattedString(mErrorType.getErrorNumber())
            }
        }

        // Network screens start with a 5-second reconnect message and relabel the advanced button.
        if (isNetworkErrorScreen()) {
            mCountdownTime.value = 5
            mTryToConnect.value = "kErrorTryingToReconnectInXSeconds".getFormattedString(mCountdownTime.value ?: ""
            )
            advancedBtn?.text = StringProvider.getInstance().getString("kErrorAdvancedActions")
        }

        if (isError500()) {
            advancedBtn?.visibility = View.GONE
        }

        mSubTitleText.value = StringProvider.getInstance().getString(mErrorType.getErrorDescription())

        // A player error message overrides the error-code text set above, formatted directly with
        // String.format.
        if(!TextUtils.isEmpty(mPlayerErrorMessage)){

            val s = StringProvider.getInstance().getString("kErrorMessageNumber")
            val messageWithParam = String.format(s,mPlayerErrorMessage)
            mErrorCodeText.value = messageWithParam
        }

        // The first matching case wins, so a type flagged isWhatsApp gets the WhatsApp-or-phone
        // text even if it is ERROR_008.
        val contactUs = when {
            mErrorType.isWhatsApp -> StringProvider.getInstance()
                .getString("kErrorContactUsWithWhatsAppOrPhone")
            mErrorType == ErrorType.ERROR_008 -> StringProvider.getInstance().getString("kErrorContactUsForPurchase")
            else -> StringProvider.getInstance()
                .getString("kErrorContactUsOnWebsiteQRCodeOrPhone")
        }

        // ERROR_008 gets no "need help" title.
        if (mErrorType != ErrorType.ERROR_008) {
            mContactUsTitleText.value = StringProvider.getInstance().getString("kErrorNeedHelp")
        }

        mContactUsText.value = contactUs

        createBarcode()

        showOkBtn()
    }

    /**
     * These four types also share the 005 layout and are the only ones that dismiss on reconnect
     * and offer a reboot.
     */
    private fun isNetworkErrorScreen() = mErrorType == ErrorType.ERROR_056 || mErrorType == ErrorType.ERROR_058 || mErrorType == ErrorType.ERROR_059 || mErrorType == ErrorType.ERROR_060

    private fun restartDevice(): Boolean =
        mErrorType == ErrorType.ERROR_000 || mErrorType == ErrorType.ERROR_16 || mErrorType == ErrorType.PLAYER_ERROR

    /**
     * The QR target is chosen in order: the chat link for isWhatsApp types other than ERROR_301,
     * or for player messages equal to one of the listed HTTP status codes, then the catalog page
     * for ERROR_008, then a customer-service URL from ConfigurationManager.
     */
    private fun createBarcode() {
        YTVApp.getAppContext()?.let { mContext ->
            var barcodeString: String
            barcodeString = if ((mErrorType.isWhatsApp && mErrorType != ErrorType.ERROR_301) ||
                mPlayerErrorMessage in listOf("404","403","400","503","409","500")  ) {
                "https://api.whatsapp.com/send?phone=15555550100&text=&source=&data"
            } else {

                if(mErrorType == ErrorType.ERROR_008){
                    "https://www.tvprovider.example/content/catalog/new"
                }else{
                    // removePrefix drops only one leading "0", so "056" becomes "56" and "005"
                    // becomes "05" before removeNewErrorCodePrefix runs.
                    ConfigurationManager.getInstance().getCustomerServiceUrl(
                        mErrorType.getErrorNumber().removePrefix("0").removeNewErrorCodePrefix())

                }

            }

            // A zero margin and white modules on a transparent background let the code sit
            // directly on the dialog's backdrop.
            val myBitmap = QRCode.from(barcodeString).withHint(EncodeHintType.MARGIN, 0)
                .withColor(
                    ContextCompat.getColor(mContext, R.color.white),
                    ContextCompat.getColor(mContext, R.color.transparent)
                ).bitmap()

            barcodeImg?.setImageBitmap(myBitmap)
        }

        // The image is made visible even when no app context was available and no bitmap was set.
        barcodeImg?.visibility = View.VISIBLE
    }

    /**
     * The first matching branch wins: ERROR_301, ERROR_400 and the two 500 types have fixed labels
     * checked before the network-reboot and restart cases. This order must match the branches in
     * onOkClicked.
     */
    private fun showOkBtn() {
        mOkButtonText.value = if (mErrorType == ErrorType.ERROR_301) {
            StringProvider.getInstance().getString("kError301ButtonToAppStoreAndroid")
        } else if (mErrorType == ErrorType.ERROR_400) {
            StringProvider.getInstance().getString("kRefreshTokenErrorDialog400ButtonReconnect")
        } else if (mErrorType == ErrorType.ERROR_500) {
            StringProvider.getInstance().getString("kError401BackButton")
        } else if (mErrorType == ErrorType.ERROR_500_RESOURCE_INITIAL_FAILURE) {
            StringProvider.getInstance().getString("kError402BackButton")
        } else if (isNetworkErrorScreen() && isYesDevice()) {
            StringProvider.getInstance().getString("kErrorConverterReboot")
        } else if (restartDevice()) {
            StringProvider.getInstance().getString("kErrorRestartAppButton")
        } else {
            StringProvider.getInstance().getString("kErrorBackButton")
        }
        okBtn?.visibility = View.VISIBLE
        // Bold marks the focused button: OK is bold when it has focus, otherwise the advanced
        // button is bold.
        okBtn?.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                okBtn?.typeface = ProfileLanguageManager.getInstance().fontManager.bold
                advancedBtn?.typeface = ProfileLanguageManager.getInstance().fontManager.regular
            } else {
                okBtn?.typeface = ProfileLanguageManager.getInstance().fontManager.regular
                advancedBtn?.typeface = ProfileLanguageManager.getInstance().fontManager.bold
            }
        }
        okBtn?.requestFocus()
    }

    fun onOkClicked(view: View) {
        // Background view-model tasks are cancelled before any action, so countdowns stop even
        // when the dialog stays open.
        viewModel.cancelTasks()
        // On network screens on a device where isYesDevice holds, OK reboots the device if the
        // reboot permission is held, or shows a toast otherwise. It returns without dismissing in
        // either case.
        if (isNetworkErrorScreen() && isYesDevice()) {
            if (context != null && context!!.doesHaveRebootPermission()) {
                try {
                    val powerManager = activity?.getSystemService(Context.POWER_SERVICE) as PowerManager
                    powerManager.reboot(null)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                Toast.makeText(context, "No Reboot permission", Toast.LENGTH_SHORT).show()
            }
            return
        }
        if (restartDevice()) {
            // Recent-channel prefs are cleared per profile before restarting. Profiles with maxAge
            // 12 are skipped, maxAge 17 uses the tweens key, and the rest use the plain key. For
            // example, profile id "7" with maxAge 17 clears "prefs_recent_channel_tweens7".
            val profilesList = YTVProfileManager.getInstance().profiles
            profilesList?.filter { it.userProfileSettings.maxAge != 12 }?.forEach { profile ->
                if ((profile.userProfileSettings.maxAge == 17)) {
                    YTVAppSharedPrefsManager.getInstance()
                        .clearDataByKey("prefs_recent_channel_tweens" + profile.userProfileId)
                } else {
                    YTVAppSharedPrefsManager.getInstance()
                        .clearDataByKey("prefs_recent_channel" + profile.userProfileId)
                }
            }
            // killApp is called on each of the three activity types that currently has a live
            // instance.
            MainActivity.instance?.let {
                it.killApp(
                    false,
                    null, false
                )
            }
            TweensActivity.instance
                ?.let { it.killApp(false, null, false) }
            KidsActivity.instance
                ?.let { it.killApp(false, null, false) }
        } else if (isError500()) {
            // The 500 types do not dismiss here; the view model's error500State decides between a
            // countdown, a retry and success.
            viewModel.error500RetryClicked(mErrorType)
        } else {
            // The listener is notified and cleared before dismiss, so onDismiss skips a second
            // notification.
            mDismissListener?.onDialogDismissed(mErrorType.getErrorName())
            mDismissListener = null
            dismiss()
        }
    }

    /**
     * Only posts an event; the checkups dialog is opened by whatever listens for it.
     */
    fun onAdvancedActionsClicked(view: View) =
        EventsBus.getInstance().notifyEvent(EventType.OPEN_SYSTEM_CHECKUPS_DIALOG)

    override fun initViewContent() {}

    /**
     * Both callers pass the error type's name, not an EPG id, despite the parameter name.
     */
    interface OnDismissListener {
        fun onDialogDismissed(epgId: String?)
    }

    companion object {
        val TAG = ErrorDialogFragment::class.java.simpleName
    }
}
