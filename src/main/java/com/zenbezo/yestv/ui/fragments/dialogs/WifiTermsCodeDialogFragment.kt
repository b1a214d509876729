/*
 * Presents a full-screen dialog that shows Wi-Fi service terms and lets the user either buy the
 * service or cancel it. A four-digit parental PIN step is added when SettingsManager asks for one.
 * The layout reads the LiveData fields through data binding and calls back into this fragment.
 * purchaseOrCancel registers the dialog with WifiManager, then either opens the digit pad or
 * starts the operation directly. A PIN entered on the pad is checked by HouseholdManager, and a
 * valid PIN leads to the same purchase or cancel call. WifiManager callbacks hide the spinner,
 * report the outcome through isSucceed and dismiss, and onDismiss removes every registration.
 */
package com.zenbezo.yestv.ui.fragments.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.zenbezo.yestv.GlideApp
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.DigitsAdapter
import com.zenbezo.yestv.adapters.PurchaseTermsAdapter
import com.zenbezo.yestv.databinding.DialogFragmentWifiTermsCodeBinding
import com.zenbezo.yestv.enums.ErrorType
import com.zenbezo.yestv.enums.NotificationType
import com.zenbezo.yestv.eventbus.EventObserver
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.managers.WifiManager
import com.zenbezo.yestv.managers.YTVPurchaseManager
import com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment
import com.zenbezo.yestv.utils.BlurRotateTransformation
import com.zenbezo.yestv.utils.DigitPad
import com.zenbezo.yestv.utils.LogoCacheSignature
import com.zenbezo.yestv.utils.getDigits
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.extensions.getFormattedString
import com.zenbezo.yestv.utils.extensions.getWifiPurchasePrice
import com.zenbezo.yestv.utils.extensions.setButtonFont
import com.zenbezo.yestv.views.YTVNotificationToast
import com.zenbezo.yestv.views.layout_managers.YTVMainSettingsLayoutManager
import com.zenbezo.yestvsdk.enums.HouseholdError
import com.zenbezo.yestvsdk.managers.HouseholdManager
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.YTVConnectivityManager
import com.zenbezo.yestvsdk.network.response.base.ResponseType
import com.zenbezo.yestvsdk.network.response.models.YTVParentalPinStatus

/**
 * The isPurchase constructor flag picks purchase mode (true) or cancel mode (false) and is copied
 * into the LiveData property of the same name in init. isSucceed receives true about one second
 * after a success toast, or false at once when WifiManager reports failure; either way the dialog
 * then dismisses itself.
 */
class WifiTermsCodeDialogFragment(var isSucceed: (data: Boolean) -> Unit, isPurchase : Boolean = false
):
    FullScreenDialogFragment(),
    View.OnFocusChangeListener, DigitsAdapter.DigitsAdapterCallback,
    YTVMainSettingsLayoutManager.YTVMainSettingsLayoutManagerCallBack,
    HouseholdManager.HouseholdPinCallback, WifiManager.WifiManagerCallback, EventObserver, YTVPurchaseManager.YTVPurchaseCallBack{

    /**
     * Assigned in onCreateView; every access uses a safe call, so code that runs before inflation
     * or after teardown does nothing to the views.
     */
    private var binding: DialogFragmentWifiTermsCodeBinding? = null
    /**
     * Chosen in initViews from one of two spinners, depending on whether the PIN step is on; until
     * then it is null, and showing or hiding it has no effect.
     */
    var progressBar: ProgressBar? = null
    var dismissListener: OnDismissListener? = null
    /**
     * When true, the next key press wipes the entered code and clears the code view before the key
     * is applied.
     */
    private val isCodeIncorrect = MutableLiveData<Boolean>()
    /**
     * Holds at most four digits typed on the pad; onItemClicked keeps that limit.
     */
    private var codeText = MutableLiveData<String>()
    /**
     * Set to true by purchaseOrCancel when the PIN step is on; the layout reaches it through the
     * binding variable set in onCreateView.
     */
    var showCodeDialog = MutableLiveData<Boolean>()
    var isPurchase = MutableLiveData<Boolean>()
    var isPurchaseOrCancelWithCode = MutableLiveData<Boolean>()
    var purchaseOrCancelButtonText = MutableLiveData<String>()
    var purchasePriceButton = MutableLiveData<String>()
    var codeTitleMessage = MutableLiveData<String>()
    var codeSubTitleMessage = MutableLiveData<String>()
    var codeMessage = MutableLiveData<String>()
    /**
     * Nullable because the colour is read through the fragment's context, which is absent when the
     * fragment is detached.
     */
    var codeMessageColor = MutableLiveData<Int?>()
    var cancelTitleMessage = MutableLiveData<String>()

    /**
     * Runs at construction, before any lifecycle callback, so the PIN-step setting is read once
     * here and later setting changes do not affect this instance.
     */
    init {
        this.isPurchase.value = isPurchase
        isPurchaseOrCancelWithCode.value = SettingsManager.getInstance().isPurchaseWithCode()
        purchaseOrCancelButtonText.value = StringProvider.getInstance().getString("kWifiPurchaseConfirmPurchase")

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before the dialog window is built, for the no-title
        // theme to apply.
        setStyle(STYLE_NO_TITLE, R.style.NumericKeyboardAdults)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent and without attaching, so the dialog fragment can host the
        // returned root view itself.
        binding = DataBindingUtil.inflate(
            inflater, R.layout.dialog_fragment_wifi_terms_code, null, false
        )
        // Without a lifecycle owner, the LiveData fields would not push their updates into the
        // bound views.
        binding?.lifecycleOwner = this
        // Exposes this fragment to the layout, which reads the LiveData fields and calls back and
        // purchaseOrCancel.
        binding?.wifiTermsCodeDialog = this

        return binding?.root
    }


    override fun onResume() {
        super.onResume()
        // Lets another component close this dialog via CLOSE_WIFI_DIALOG; the matching unregister
        // is in onDismiss.
        EventsBus.getInstance().registerEvent(EventType.CLOSE_WIFI_DIALOG, this)
    }

    override fun initViews(view: View) {
        // Each layout variant has its own spinner, so the one matching the PIN-step mode is kept
        // for purchaseWifi and cancelPurchase.
        progressBar = if (isPurchaseOrCancelWithCode.value ==  true){
            binding?.progressCircular
        } else{
             binding?.progressCircularWithoutCode
        }
        binding?.wifiPurchaseTermsRecyclerViewId?.adapter = PurchaseTermsAdapter(getTermsList(), true)

        // Initial focus goes to the confirm button in PIN mode and to the back button otherwise.
        if (isPurchaseOrCancelWithCode.value ==  true){
            binding?.wifiTermsDetailsPurchaseButtonId?.requestFocus()
        }else{
            binding?.wifiPurchaseTermsBackButtonId?.requestFocus()
        }

        // Uses the current purchase item's large landscape image as a blurred background; nothing
        // loads when the app context is null, and the signature becomes part of Glide's cache key.
        binding?.backgroundImage?.let { imageView ->
            YTVApp.getAppContext()?.let { context ->
                GlideApp.with(context)
                    .load(
                        MediaManager.getImageUrl(
                            MediaManager.ImageType.LANDSCAPE_LARGE,
                            WifiManager.getInstance().purchaseContentItem?.media
                        )
                    )
                    .signature(LogoCacheSignature())
                    .apply(
                        RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .fitCenter()
                            .dontAnimate()
                    )
                    .apply(
                        RequestOptions.bitmapTransform(
                            BlurRotateTransformation(
                                40,
                                5
                            )
                        )
                    )
                    .into(imageView)
            }
        }
        // When no purchase item is loaded, the price argument falls back to 0 for the price button
        // and to an empty string for the other texts.
        if (isPurchase.value == true){
            purchasePriceButton.value = "kWifiEntryPageButtonPrice".getFormattedString(WifiManager.getInstance().purchaseContentItem?.getWifiPurchasePrice() ?: 0
            )
            binding?.wifiPurchaseTermsSubTitleTextId?.text = "kWifiPurchaseCancelPaymentMonthlyAmount".getFormattedString(WifiManager.getInstance().purchaseContentItem?.getWifiPurchasePrice() ?: "")
            codeTitleMessage.value  = StringProvider.getInstance().getString("kWifiPurchaseCodeTitle")
            codeSubTitleMessage.value  = "kWifiEntryPageButtonPrice".getFormattedString(WifiManager.getInstance().purchaseContentItem?.getWifiPurchasePrice() ?: "")
            codeMessage.value  = StringProvider.getInstance().getString("kWifiPurchaseCodeSubTitle")
        } else {
            codeTitleMessage.value  = StringProvider.getInstance().getString("kWifiPurchaseCancelTitle")
            codeSubTitleMessage.value  = StringProvider.getInstance().getString("kWifiPurchaseCancelSubTitle")
            cancelTitleMessage.value = "kWifiPurchaseCancelPaymentMonthlyAmount".getFormattedString(WifiManager.getInstance().purchaseContentItem?.getWifiPurchasePrice() ?: ""
            )
        }
        // Example: purchase with the PIN step uses the go-to-code key; purchase without it uses
        // the confirm-purchase key; cancel mode uses the cancel-service key whatever the PIN
        // setting.
        val str = if (isPurchase.value ==  true){
            if (isPurchaseOrCancelWithCode.value ==  true) "kWifiPurchaseConfirmGoToCode" else "kWifiPurchaseConfirmPurchase"
        } else{
            "kWifiPageConnectedCancelServiceButton"

        }
        purchaseOrCancelButtonText.value = StringProvider.getInstance().getString(str)

    }

    override fun initViewContent() {
    }

    /**
     * Only applies the button font here.
     */
    override fun initListeners() {
        binding?.wifiPurchaseTermsBackButtonId?.let { it.setButtonFont() }
        binding?.wifiTermsDetailsPurchaseButtonId?.let { it.setButtonFont() }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {

    }

    /**
     * Its View parameter lets the layout bind it as a click handler; dismiss triggers the cleanup
     * in onDismiss.
     */
    fun back(view: View?) {
        dismiss()
    }

    override fun goToBar() {

    }

    override fun goToExitButton() {

    }

    /**
     * Removes both WifiManager registrations even if purchaseOrCancel never added them, then
     * unregisters the close event before telling the listener.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        WifiManager.getInstance().removeCallbackInstance(this)
        WifiManager.getInstance().removeWifiCallbackInstance(this)
        EventsBus.getInstance().unregisterEvent(EventType.CLOSE_WIFI_DIALOG, this)

        dismissListener?.onDialogDismissed()
    }

    override fun onEvent(event: EventType, data: Any?) {
        if (event ==  EventType.CLOSE_WIFI_DIALOG) {
            dismiss()
        }
    }

    /**
     * In purchase mode, or when the mode value is null, a missing Ethernet link stops the flow:
     * the no-cable event is raised only if someone listens, and otherwise the press does nothing.
     * Cancel mode skips the cable check. Otherwise the PIN setting decides between opening the pad
     * and starting the operation at once.
     */
    fun purchaseOrCancel(view: View?){
        WifiManager.getInstance().addWifiCallbackInstance(this)
        WifiManager.getInstance().addCallbackInstance(this)

        if (!YTVConnectivityManager.getInstance(YTVApp.getAppContext()).isEthernetConnected(YTVApp.getAppContext()) && isPurchase.value != false) {
            if (EventsBus.getInstance().hasListeners(EventType.SHOW_NO_CABLE_WIFI_ERROR)) {
                EventsBus.getInstance().notifyEvent(EventType.SHOW_NO_CABLE_WIFI_ERROR)
            }
        } else {
            if (isPurchaseOrCancelWithCode.value ==  true) {
                showCodeDialog.value = true
                binding?.digitsRecyclerViewId?.let {
                    // A horizontal list is set up here because the pad is only built when the user
                    // first asks for the code step.
                    it.layoutManager = it.context?.let { context -> LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) }
                    it.adapter = DigitsAdapter(getDigits(), callBack = this)
                    // The 200 ms delay gives the RecyclerView time to lay out its children;
                    // findViewByPosition returns null for views that are not yet laid out.
                    YTVApp.getMainHandler()?.postDelayed({
                        var currentView = it.layoutManager?.findViewByPosition(0)
                        currentView?.requestFocus()
                    }, 200L)
                }
            } else {
                if (isPurchase.value ==  true){
                    purchaseWifi()
                } else{
                    cancelPurchase()
                }
            }
        }
    }

    /**
     * Each pair is a drawable resource and its text. Purchase mode lists four terms; cancel mode
     * lists two.
     */
    private fun getTermsList(): List<Pair<Int, String>>{
        return if (isPurchase.value ==  true) {
            mutableListOf(
                Pair(R.drawable.wifi_purchase_streamer, StringProvider.getInstance().getString("kWifiPurchaseAvilableAllDevices")),
                Pair(R.drawable.wifi_purchase_cable, StringProvider.getInstance().getString("kWifiPurchaseOnlyCable")),
                Pair(R.drawable.wifi_purchase_creditcard, StringProvider.getInstance().getString("kWifiPurchaseBilling")),
                Pair(R.drawable.wifi_purchase_clock, StringProvider.getInstance().getString("kWifiPurchaseCancelPayment"))
            )
        } else {
            mutableListOf(
                Pair(R.drawable.wifi_purchase_streamer, StringProvider.getInstance().getString("kWifiPurchaseCancelAllDevices")),
                Pair(R.drawable.wifi_purchase_clock, StringProvider.getInstance().getString("kWifiPurchaseCancelPayment"))
            )
        }

    }

    override fun onItemFocused() {

    }

    /**
     * Example: with "12" entered, pressing 3 gives "123" and updates the code view with a count of
     * 3; pressing 4 gives "1234", which starts validation. Delete on an empty code does nothing,
     * and digits beyond four are dropped.
     */
    override fun onItemClicked(digit: DigitPad) {
        if (isCodeIncorrect.value == true) {
            isCodeIncorrect.postValue(false)
            codeText.value = ""
            binding?.codeViewId?.clearView()

        }
        val currentText = codeText.value ?: ""
        if (digit == DigitPad.DeleteButton) {
            if (currentText.isNotEmpty()) {
                codeText.value = currentText.substring(0, currentText.length - 1)
            }
        } else if (digit is DigitPad.Digit) {
            if (currentText.length < 4) {
                codeText.value = currentText.plus(digit.digit)
            }
        }
        (codeText.value?.length)?.let { binding?.codeViewId?.setText(it, -1) }
        if (codeText.value?.length == 4) {
            // The callback is set right before the request so the result reaches
            // onValidationParentalPin on this dialog.
            HouseholdManager.getInstance().setHouseholdPinCallbackListener(this)
            HouseholdManager.getInstance().validationParentalPin(codeText.value as String)
        }
    }


    override fun onVerifyThePinFormat(
        success: Boolean,
        error: HouseholdError?
    ) {    }

    override fun onVerifyAdultPin(
        success: Boolean,
        error: HouseholdError?
    ) {}
    /**
     * On success, runs the same purchase or cancel step as the path without a PIN. On failure,
     * clears the entered code and view, and shows an error message in the error colour. That
     * message uses the retries-exceeded text when the PIN was locked out, and the wrong-code text
     * otherwise.
     */
    override fun onValidationParentalPin(
        success: Boolean,
        error: HouseholdError?
    ) {
        if (success){
            if (isPurchase.value ==  true){
                purchaseWifi()
            } else{
                cancelPurchase()
            }
        } else {
            isCodeIncorrect.postValue(false)
            codeText.value = ""
            codeMessage.postValue(String.format(if (error === HouseholdError.PIN_MAX_RETRIES_EXCEEDED) StringProvider.getInstance().getString("kChangePasscodeEnterCurrentPasscodeThirdWrongAnswer") else StringProvider.getInstance().getString("kKidsSettingsWrongCodeToExitTweens"), 15))
            codeMessageColor.postValue(context?.getColor(R.color.error_text_color))
            binding?.codeViewId?.clearView()
        }
    }

    override fun onUpdateParentalPin(success: Boolean, error: HouseholdError?, responseType: ResponseType) {

    }

    override fun onGetParentalPinStatus(
        success: Boolean,
        status: YTVParentalPinStatus?,
        error: HouseholdError?
    ) {    }

    /**
     * Shows the spinner and disables the confirm button so it cannot be pressed again until a
     * WifiManager callback re-enables it.
     */
    fun cancelPurchase(){
        progressBar?.visibility = View.VISIBLE
        binding?.wifiTermsDetailsPurchaseButtonId?.isEnabled = false
        WifiManager.getInstance().cancelWifiItem()
    }

    fun purchaseWifi(){
        progressBar?.visibility = View.VISIBLE
        binding?.wifiTermsDetailsPurchaseButtonId?.isEnabled = false
        WifiManager.getInstance().startPurchaseSequence()
    }

    /**
     * Posted to the main handler because it changes views. It restores the button and spinner and
     * shows a can't-purchase error over this dialog, which stays open; no error dialog is shown
     * when the activity is gone.
     */
    override fun customerAsDebt() {
        YTVApp.getMainHandler()?.post { kotlin.run {
            progressBar?.visibility = View.INVISIBLE
            binding?.wifiTermsDetailsPurchaseButtonId?.isEnabled = true
            val errorDialog = ErrorDialogFragment(
                ErrorType.ERROR_USER_CANT_PURCHASE)
            activity?.supportFragmentManager?.let { fragmentManager ->
                errorDialog.mDismissListener = object :
                    ErrorDialogFragment.OnDismissListener {
                    override fun onDialogDismissed(clickedButton: String?) {
                    }
                }
                errorDialog.show(fragmentManager, ErrorDialogFragment.TAG)
            }
        } }
    }
    /**
     * On success, a toast is shown first, and isSucceed(true) and dismiss run 1000 ms later; on
     * failure, both happen at once in the posted block.
     */
    override fun purchaseDone(success: Boolean, data: Any?) {
        YTVApp.getMainHandler()?.post { kotlin.run {
            progressBar?.visibility = View.INVISIBLE
            binding?.wifiTermsDetailsPurchaseButtonId?.isEnabled = true
            if (success){
                YTVNotificationToast(
                    YTVApp.getAppContext(),
                    NotificationType.WIFI_PURCHASE_SUCCESS
                ).show()
                YTVApp.getMainHandler()?.postDelayed( {
                    isSucceed(true)
                    dismiss()
                },1000L)
            } else{
                isSucceed(false)
                dismiss()
            }
        } }


    }
    /**
     * Shows nothing if the fragment has no activity.
     */
    private fun showError(errorType: ErrorType) {
        val errorDialog = ErrorDialogFragment(
            errorType)
        activity?.supportFragmentManager?.let { fragmentManager ->
            errorDialog.show(fragmentManager, ErrorDialogFragment.TAG)
        }

    }

    /**
     * Reports failure of the account-details step as a can't-continue-purchase error.
     */
    override fun getAccountDetails() {
        showError(ErrorType.ERROR_CANT_CONTINUE_PURCHASE)
    }

    /**
     * Reports failure to get the offer as its own error type.
     */
    override fun offerId() {
        showError(ErrorType.ERROR_GET_OFFER)

    }
    /**
     * Mirrors purchaseDone for cancellation, with the cancel-success toast and the same 1000 ms
     * delay before closing.
     */
    override fun wifiCancelDone(success: Boolean) {
        YTVApp.getMainHandler()?.post { kotlin.run {
            progressBar?.visibility = View.INVISIBLE
            binding?.wifiTermsDetailsPurchaseButtonId?.isEnabled = true
            if (success){
                YTVNotificationToast(
                    YTVApp.getAppContext(),
                    NotificationType.WIFI_CANCEL_SUCCESS
                ).show()
                YTVApp.getMainHandler()?.postDelayed( {
                    isSucceed(true)
                    dismiss()
                },1000L)
            } else{
                isSucceed(false)
                dismiss()
            }
        } }


    }

    /**
     * Only disables the confirm button; the completion callbacks re-enable it.
     */
    override fun startOperation() {
        binding?.wifiTermsDetailsPurchaseButtonId?.isEnabled = false
    }

    /**
     * Called at the end of onDismiss, after all registrations are removed.
     */
    interface OnDismissListener {
        fun onDialogDismissed()
    }
    companion object{
        /**
         * Used by callers as the fragment-manager tag when showing this dialog.
         */
        val TAG: String = WifiTermsCodeDialogFragment::class.java.simpleName
    }


}
