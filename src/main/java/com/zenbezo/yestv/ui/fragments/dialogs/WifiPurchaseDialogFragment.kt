/*
 * Runs a full-screen TV dialog that sells a Wi-Fi mesh add-on, shows its connection status, or
 * reminds the user to activate it, with data binding to the LiveData fields declared here. The
 * constructor flags and a WifiManager snapshot set the state fields; initViews derives the texts,
 * icon, colour, images and focus from them, and the layout reads them through the
 * wifiPurchaseDialog binding variable. Purchase and cancel buttons pass through a
 * WifiTermsCodeDialogFragment before the mesh activity starts or the mesh is switched off. Manager
 * callbacks re-enable the buttons, show toasts and refresh or dismiss. A small trailer preview
 * starts two seconds after the purchase layout is built, and a full-screen player can replace the
 * dialog.
 */
package com.zenbezo.yestv.ui.fragments.dialogs

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.zxing.EncodeHintType
import com.zenbezo.yestv.GlideApp
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.databinding.DialogFragmentWifiPurchaseBinding
import com.zenbezo.yestv.enums.ErrorType
import com.zenbezo.yestv.enums.NotificationType
import com.zenbezo.yestv.enums.PlayType
import com.zenbezo.yestv.eventbus.EventObserver
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.managers.WifiManager
import com.zenbezo.yestv.managers.YTVPurchaseManager
import com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment
import com.zenbezo.yestv.utils.BlurRotateTransformation
import com.zenbezo.yestv.utils.ImageCacheSignature
import com.zenbezo.yestv.utils.LogoCacheSignature
import com.zenbezo.yestv.utils.extensions.customBack
import com.zenbezo.yestv.utils.extensions.getFormattedString
import com.zenbezo.yestv.utils.extensions.getWifiPurchasePrice
import com.zenbezo.yestv.utils.extensions.isUserValidToPurchase
import com.zenbezo.yestv.utils.extensions.setButtonFont
import com.zenbezo.yestv.utils.extensions.toggleScale
import com.zenbezo.yestv.views.YTVNotificationToast
import com.zenbezo.yestv.views.YesPlayerView
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.YTVConnectivityManager
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.glxn.qrgen.android.QRCode

/**
 * The two constructor flags pick the mode: isReminderFragment shows the activation reminder with a
 * QR code, and isCableReminderAlert forces the cable-not-connected reminder state. Both are copied
 * into LiveData in init.
 */
class WifiPurchaseDialogFragment(isReminderFragment: Boolean = false, isCableReminderAlert: Boolean = false) : FullScreenDialogFragment(), YesPlayerView.IYesPlayerViewStart,
    WifiManager.WifiManagerCallback, YTVPurchaseManager.YTVPurchaseCallBack, YTVConnectivityManager.NetworkConnectionChange,
    YesPlayerView.IYesPlayerView, EventObserver {

    companion object {
        val TAG: String = WifiPurchaseDialogFragment::class.java.simpleName
    }

    /**
     * Null until onCreateView inflates the layout. Almost every access uses a safe call, so calls
     * made before inflation do nothing.
     */
    private var binding: DialogFragmentWifiPurchaseBinding? = null
    /**
     * Told in onDismiss, before the dialog's own dismiss handling runs.
     */
    var callback: DialogCallback? = null
    /**
     * Holds the terms-code dialog while it is open. Its dismiss listener clears it. showError
     * checks it to choose between dismissing that dialog and restoring focus directly.
     */
    private var wifiTermsCodeDialogFragment: WifiTermsCodeDialogFragment? = null
    /**
     * Delayed start of the small preview player. startVideoPlaying will not launch a second job
     * while this one is active, and stopSmallPlayer cancels it.
     */
    private var wifiVideoJob: Job? = null

    /**
     * Only the reminder texts and rightButtonClicked read this. It is set once in init and is not
     * refreshed by updateUIAfterEvent.
     */
    var isCableConnected = MutableLiveData<Boolean>()
    var isReminder = MutableLiveData<Boolean>()
    var isCableReminder = MutableLiveData<Boolean>()
    /**
     * isWifiConfigured and isSubscribe together choose between the purchase layout and the status
     * layout. updateUIAfterEvent refreshes both from WifiManager.
     */
    var isWifiConfigured = MutableLiveData<Boolean>()
    var isSubscribe = MutableLiveData<Boolean>()
    var wifiSubTitleText = MutableLiveData<String>()
    var wifiDescriptionText = MutableLiveData<String>()
    var wifiDetailsPurchaseText = MutableLiveData<String>()
    var wifiIcon = MutableLiveData<Drawable>()
    var wifiStreamerText = MutableLiveData<String>()
    var wifiStreamerTextColor = MutableLiveData<Int>()
    var rightButtonText = MutableLiveData<String>()
    var leftButtonText = MutableLiveData<String>()
    var topMenuTitle = MutableLiveData<String>()

    /**
     * Captured once at construction. Its media supplies every image URL, and its trailerContentID
     * supplies the trailer. goToTermsCodeFragment reads WifiManager's current item instead of this
     * field.
     */
    var purchaseItem: YTVContent? = null
    /**
     * Set just before startMeshActivity, so that the next onResume knows the user is coming back
     * from the mesh app and refreshes the state.
     */
    var didGoToWifiApp = false

    /**
     * LiveData.setValue must run on the main thread, so this fragment has to be constructed there.
     */
    init {
        this@WifiPurchaseDialogFragment.isReminder.value = isReminderFragment
        this@WifiPurchaseDialogFragment.isCableReminder.value = isCableReminderAlert

        // A cable reminder fakes a subscribed, configured, unplugged state. For example,
        // isCableConnected false makes the reminder subtitle resolve to
        // kWifiCableNotConnectedTitle.
        if (isCableReminder.value == true) {
            isSubscribe.value = true
            isWifiConfigured.value = true
            isCableConnected.value = false
        } else {
            isSubscribe.value = WifiManager.getInstance().isWifiPurchased
            isWifiConfigured.value = WifiManager.getInstance().isWifiConfigured
            isCableConnected.value = YTVConnectivityManager.getInstance(YTVApp.getAppContext()).isEthernetConnected(YTVApp.getAppContext())
        }
        purchaseItem = WifiManager.getInstance().purchaseContentItem
    }

    /**
     * Inflates with no parent and uses the fragment itself as lifecycleOwner, so bound LiveData
     * changes reach the views while the fragment is started. It registers with both WifiManager
     * callback lists and the CLOSE_WIFI_DIALOG event. onDestroyView undoes all three
     * registrations.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_fragment_wifi_purchase, null, false)
        binding?.lifecycleOwner = this
        binding?.wifiPurchaseDialog = this

        WifiManager.getInstance().addWifiCallbackInstance(this)
        WifiManager.getInstance().addCallbackInstance(this)
        EventsBus.getInstance().registerEvent(EventType.CLOSE_WIFI_DIALOG, this)
        return binding?.root
    }

    /**
     * Stops both players and detaches the network listener. Only initViews attaches that listener
     * again, and only in the subscribed, configured, no-Ethernet case.
     */
    override fun onPause() {
        super.onPause()
        hideMainPlayer()
        stopSmallPlayer()
        YTVConnectivityManager.getInstance(YTVApp.getAppContext()).setConnectionChangeListener(null)
    }

    override fun onResume() {
        super.onResume()

        // If the user is subscribed and the stored state says unconfigured, but the mesh now
        // reports connected and set up, the dialog closes at once. The return skips the refresh
        // and background-stop steps below.
        activity?.let { act ->
            if (isSubscribe.value == true) {
                if (isWifiConfigured.value == false && WifiManager.getInstance().isMeshConnectedAndSetup(act)) {
                    dismiss()
                    return
                }
            }
        }

        // Coming back from the mesh app: the flag is cleared first so the refresh happens once,
        // and it is posted 100 ms later on the main handler.
        if (didGoToWifiApp) {
            didGoToWifiApp = false
            YTVApp.getMainHandler()?.postDelayed({
                updateUIAfterEvent()
            }, 100)
        }

        // After 200 ms, background playback is told to stop, but only when something is registered
        // for that event.
        YTVApp.getMainHandler()?.postDelayed({
            if (EventsBus.getInstance().hasListeners(EventType.STOP_PLAY_BACKGROUND)) {
                EventsBus.getInstance().notifyEvent(EventType.STOP_PLAY_BACKGROUND)
            }
        }, 200)
    }

    /**
     * Asks WifiManager to recompute its state, copies the purchased and configured flags, and
     * rebuilds the screen. initViews ignores its argument, so a throwaway View is passed.
     */
    private fun updateUIAfterEvent() {
        WifiManager.getInstance().updateWifiState()
        isSubscribe.value = WifiManager.getInstance().isWifiPurchased
        isWifiConfigured.value = WifiManager.getInstance().isWifiConfigured
        initViews(View(YTVApp.getAppContext()))
    }

    /**
     * Reads only fields and binding; the view parameter is unused. Order: blurred background, then
     * either reminder QR or subscribed status or purchase preview, then icon, title, description
     * and button labels, then a posted focus request. Every call recomputes all of these from the
     * current flags and the live Ethernet check.
     */
    override fun initViews(view: View) {
        // Image
        binding?.backgroundImage?.let { bgImg ->
            YTVApp.getAppContext()?.let { appContext ->
                GlideApp.with(appContext).load(
                    MediaManager.getImageUrl(
                        MediaManager.ImageType.LANDSCAPE_LARGE,
                        purchaseItem?.media
                    )
                )
                    .signature(LogoCacheSignature())
                    .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter()
                        .dontAnimate())
                    .apply(RequestOptions.bitmapTransform(BlurRotateTransformation(40, 5)))
                    .into(bgImg)
            }
        }

        // Reminder mode shows the QR code and pushes the title image down with a 280-pixel top
        // margin; setMargins takes pixels, not dp.
        if (isReminder.value == true) {
            createBarcode()
            binding?.wifiTitleImageId?.let { wifiDescription ->
                val params = wifiDescription.layoutParams as ConstraintLayout.LayoutParams
                params.setMargins(
                    0, 280, 0,
                    0
                )
                wifiDescription.layoutParams = params
            }
        } else {
            // streamer connection handler
            if (isSubscribe.value == true &&
                isWifiConfigured.value == true &&
                !YTVConnectivityManager.getInstance(YTVApp.getAppContext()).isEthernetConnected(YTVApp.getAppContext())) {
                YTVConnectivityManager.getInstance(YTVApp.getAppContext()).setConnectionChangeListener(this)
            }

            val wifiSettingsTitle = StringProvider.getInstance().getString("kWifiSettingsTitle")
            val settingsTitle = StringProvider.getInstance().getString("kSettings")
            topMenuTitle.value = "$settingsTitle | $wifiSettingsTitle"

            // Status text and colour agree: "connected good" in the good colour only when
            // configured and Ethernet is connected. Configured-but-unplugged and unconfigured both
            // get "not connected" in the bad colour.
            if (isSubscribe.value == true) {
                wifiStreamerText.value =
                    if (isWifiConfigured.value == true) {
                        if (YTVConnectivityManager.getInstance(YTVApp.getAppContext())
                                .isEthernetConnected(YTVApp.getAppContext())
                        ) {
                            StringProvider.getInstance()
                                .getString("kWifiPageConnectedStateConnectedGood")
                        } else {
                            StringProvider.getInstance()
                                .getString("kWifiPageConnectedStateNotConnected")
                        }
                    } else {
                        StringProvider.getInstance()
                            .getString("kWifiPageConnectedStateNotConnected")
                    }

                wifiStreamerTextColor.value =
                    if (isWifiConfigured.value == true) {
                        if (YTVConnectivityManager.getInstance(YTVApp.getAppContext())
                                .isEthernetConnected(YTVApp.getAppContext())
                        ) {
                            YTVApp.getAppContext()?.getColor(R.color.internet_good_color)
                        } else {
                            YTVApp.getAppContext()
                                ?.getColor(R.color.internet_bad_color)
                        }
                    } else {
                        YTVApp.getAppContext()?.getColor(R.color.internet_bad_color)
                    }

                // The context check skips image loading when the fragment is detached, although
                // Glide itself is bound to the application context.
                context?.let {
                    val widthOfImage =
                        YTVApp.getAppContext()!!.resources.getDimensionPixelSize(R.dimen.panel_series_single_width)
                    val heightOfImage =
                        YTVApp.getAppContext()!!.resources.getDimensionPixelSize(R.dimen.panel_series_single_height)

                    // If the first load fails, Glide retries the same URL once and then falls back
                    // to the portrait placeholder. Images are sized to the panel width and height
                    // dimensions.
                    binding?.guidingVideoImageId?.let { imageView ->
                        YTVApp.getAppContext()?.let { appContext ->
                            GlideApp.with(appContext).load(
                                MediaManager.getImageUrl(
                                    MediaManager.ImageType.LANDSCAPE_LARGE,
                                    purchaseItem?.media
                                )
                            )
                                .signature(ImageCacheSignature())
                                .error(
                                    GlideApp.with(YTVApp.getAppContext()!!).load(
                                        MediaManager.getImageUrl(
                                            MediaManager.ImageType.LANDSCAPE_LARGE,
                                            purchaseItem?.media
                                        )
                                    ).error(
                                        GlideApp.with(YTVApp.getAppContext()!!)
                                            .load(R.drawable.image_place_holder_portrait)
                                    )
                                )
                                .signature(ImageCacheSignature())
                                .apply(
                                    RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                                        .override(widthOfImage, heightOfImage)
                                )
                                .fitCenter()
                                .into(imageView)
                        }
                    }
                }
            } else {
                // Purchase layout: a static still, which the preview player hides once
                // startVideoPlaying's delay has passed.
                context?.let {
                    val widthOfImage =
                        YTVApp.getAppContext()!!.resources.getDimensionPixelSize(R.dimen.panel_series_single_width)
                    val heightOfImage =
                        YTVApp.getAppContext()!!.resources.getDimensionPixelSize(R.dimen.panel_series_single_height)
                    binding?.wifiPurchasePlayerImageView?.let { imageView ->
                        YTVApp.getAppContext()?.let { appContext ->
                            GlideApp.with(appContext)
                                .load(
                                    MediaManager.getImageUrl(
                                        MediaManager.ImageType.LANDSCAPE_LARGE,
                                        purchaseItem?.media
                                    )
                                )
                                .error(
                                    GlideApp.with(YTVApp.getAppContext()!!).load(
                                        MediaManager.getImageUrl(
                                            MediaManager.ImageType.LANDSCAPE_LARGE,
                                            purchaseItem?.media
                                        )
                                    ).error(
                                        GlideApp.with(YTVApp.getAppContext()!!)
                                            .load(R.drawable.image_place_holder_portrait)
                                    )
                                )
                                .signature(ImageCacheSignature())
                                .apply(
                                    RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                                        .override(widthOfImage, heightOfImage)
                                )
                                .fitCenter()
                                .into(imageView)
                        }
                    }
                }

                startVideoPlaying()

                // The price comes from the content's Wi-Fi purchase price, or 0 when there is no
                // purchase item, formatted into the price string key.
                val price = "kWifiEntryPageButtonPrice".getFormattedString(purchaseItem?.let { it.getWifiPurchasePrice() } ?: 0
                )

                wifiDetailsPurchaseText.value = price
            }
        }

        // Icon choice: reminders always use copy_6. Outside reminders, copy_3 appears only when
        // configured with Ethernet connected; every other case uses copy_5.
        val icon = if (isReminder.value == true) {
            R.drawable.icons_connect_wifi_copy_6
        } else {
            if (isWifiConfigured.value == true) {
                if (YTVConnectivityManager.getInstance(YTVApp.getAppContext())
                        .isEthernetConnected(YTVApp.getAppContext())
                ) {
                    R.drawable.icons_connect_wifi_copy_3
                } else {
                    R.drawable.icons_connect_wifi_copy_5
                }
            } else {
                R.drawable.icons_connect_wifi_copy_5
            }
        }

        wifiIcon.value = YTVApp.getAppContext()?.getDrawable(icon)

        // Title key. For example, subscribed, configured and unplugged gives
        // kWifiCableNotConnectedTitle; not subscribed gives kWifiEntryPageTitle. In reminder mode
        // only isCableConnected matters.
        val wifiSubtitle = if (isReminder.value == true) {
            if (isCableConnected.value == true) {
                "kWifiActivationReminderTitle"
            } else {
                "kWifiCableNotConnectedTitle"
            }
        } else {
            if (isSubscribe.value == true) {
                if (isWifiConfigured.value == true) {
                    if (YTVConnectivityManager.getInstance(YTVApp.getAppContext()).isEthernetConnected(YTVApp.getAppContext())) {
                        "kWifiPageConnectedTitle"
                    } else {
                        "kWifiCableNotConnectedTitle"
                    }
                } else {
                    "kWifiPageNotConnectedTitle"
                }
            } else {
                "kWifiEntryPageTitle"
            }
        }

        // Follows the same branches as the title. Subscribed but unconfigured reuses the
        // reminder's not-connected subtitle key.
        val wifiDescriptionStr = if (isReminder.value == true) {
            if (isCableConnected.value == true) {
                "kWifiActivationReminderConnectedSubTitle"
            } else {
                "kWifiCableNotConnectedSubTitle"
            }
        } else {
            if (isSubscribe.value == true) {
                if (isWifiConfigured.value == true) {
                    if (YTVConnectivityManager.getInstance(YTVApp.getAppContext()).isEthernetConnected(YTVApp.getAppContext())) {
                        "kWifiPageConnectedSubTitle"
                    } else {
                        "kWifiCableNotConnectedSubTitle"
                    }
                } else {
                    "kWifiActivationReminderNotConnectedSubTitle"
                }
            } else {
                "kWifiEntryPageSubTitle"
            }
        }

        // Labels match rightButtonClicked: a reminder with a cable starts the mesh app, a reminder
        // without one goes back (dismiss), and every non-reminder case opens mesh settings.
        val rightStr = if (isReminder.value == true) {
            if (isCableConnected.value == true) "kWifiLetsStartButton" else "kWifiPurchaseBack"
        } else {
            "kWifiPageConnectedGoToSettingButton"
        }

        // The left label is "later" in reminders and "cancel service" otherwise. leftButtonClicked
        // starts the cancel flow only for subscribed non-reminders.
        val leftStr: String = if (isReminder.value == true) {
            "kWifiLaterButton"
        } else {
            "kWifiPageConnectedCancelServiceButton"
        }

        // The chosen keys are resolved to display text only here, after every branch has been
        // decided.
        wifiSubTitleText.value = StringProvider.getInstance().getString(wifiSubtitle)
        wifiDescriptionText.value = StringProvider.getInstance().getString(wifiDescriptionStr)
        rightButtonText.value = StringProvider.getInstance().getString(rightStr)
        leftButtonText.value = StringProvider.getInstance().getString(leftStr)

        // Posted, so the request runs after the current binding pass. The purchase button gets
        // focus only when explicitly not subscribed and not a reminder; otherwise the right button
        // does.
        YTVApp.getMainHandler()?.post {
            if (isSubscribe.value == false && isReminder.value == false) {
                binding?.wifiDetailsPurchaseButtonId?.requestFocus()
            } else {
                binding?.rightButtonId?.requestFocus()
            }
        }
    }

    /**
     * Launched in lifecycleScope, so destroying the fragment cancels a pending start. An active
     * job makes repeat calls, for example from onDialogReturnToFront, do nothing.
     */
    private fun startVideoPlaying() {
        wifiVideoJob?.let {
            if (it.isActive) {
                return
            }
        }

        wifiVideoJob = lifecycleScope.launch {
            // The preview player appears two seconds after this call. If stopSmallPlayer runs
            // before then, the job is cancelled and the player never appears.
            delay(2000)
            binding?.wifiPurchasePlayerViewId?.let { wifiPlayer ->
                wifiPlayer.visibility = View.VISIBLE
                wifiPlayer.initViews()
                wifiPlayer.setWifiMainPlayer()

                binding?.wifiPurchasePlayerMainViewId?.let { mainPlayer ->
                    val currentPos = mainPlayer.playerPosition

                    if (currentPos > 0) {
                        mainPlayer.setLastPosition(currentPos)
                    }
                }

                wifiPlayer.setVideoContentId(
                    purchaseItem?.trailerContentID,
                    PlayType.TRAILER
                )
                wifiPlayer.hideController()
                // Registering as start listener makes onPlayerStarted unmute the preview once
                // playback begins.
                wifiPlayer.setYesPlayerViewStart(this@WifiPurchaseDialogFragment)
                // The still is hidden only once the player is set up; stopSmallPlayer shows it
                // again.
                binding?.wifiPurchasePlayerImageView?.visibility = View.GONE
            }
        }
    }

    override fun initListeners() {
        binding?.wifiDetailsPurchaseButtonId?.let {
            it.setButtonFont()
        }

        binding?.rightButtonId?.let {
            it.setButtonFont()
        }

        binding?.leftButtonId?.let {
            it.setButtonFont()
        }

        // Key handling order. Back while the full-screen player is visible closes that player and
        // is consumed. While the image tile is visible, Up from the focused tile scrolls to the
        // top, moves focus to the right button and is consumed. Down scrolls to the bottom but is
        // not consumed, so normal focus movement still follows.
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK && binding?.mainPlayer?.visibility == View.VISIBLE) {
                    hideMainPlayer()
                    return@setOnKeyListener true
                }
                if (binding?.imageConstraintLayout?.visibility == View.VISIBLE) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_UP -> {
                            if (binding?.imageConstraintLayout?.hasFocus() == true) {
                                binding?.scroll?.fullScroll(View.FOCUS_UP)
                                binding?.rightButtonId?.requestFocus()
                                return@setOnKeyListener true
                            }
                        }
                        KeyEvent.KEYCODE_DPAD_DOWN -> {
                            binding?.scroll?.fullScroll(View.FOCUS_DOWN)
                        }
                    }
                }
            }
            // With the full-screen player visible, every remaining key event, both down and up,
            // goes to that player. Otherwise false lets the dialog handle the key, so Back closes
            // the dialog.
            if (binding?.mainPlayer?.visibility == View.VISIBLE) {
                return@setOnKeyListener binding!!.wifiPurchasePlayerMainViewId.dispatchKeyEvent(event)
            }
            return@setOnKeyListener false
        }

        // Clicking the image tile swaps the dialog for the full-screen player and carries over the
        // preview's current position. Unlike playerClicked, it does not stop the preview first.
        binding?.imageConstraintLayout?.setOnClickListener {
            binding?.mainDialog?.visibility = View.GONE
            binding?.mainPlayer?.visibility = View.VISIBLE

            binding?.wifiPurchasePlayerMainViewId?.let { mainPlayer ->
                mainPlayer.visibility = View.VISIBLE
                mainPlayer.initViews()
                mainPlayer.setWifiMainPlayer()

                binding?.wifiPurchasePlayerViewId?.let { wifiPlayer ->
                    val currentPosition = wifiPlayer.playerPosition
                    binding?.wifiPurchasePlayerMainViewId?.setLastPosition(currentPosition)
                }

                mainPlayer.setVideoContentId(
                    purchaseItem?.trailerContentID,
                    PlayType.TRAILER
                )
                mainPlayer.hideController()

                mainPlayer.setYesPlayerViewStart(this@WifiPurchaseDialogFragment)
                mainPlayer.setPlayerViewListener(this@WifiPurchaseDialogFragment)
            }
        }

        // Scales the tile up or down as it gains or loses focus.
        binding?.imageConstraintLayout?.setOnFocusChangeListener { v, hasFocus ->
            toggleScale(v as ConstraintLayout, v, hasFocus, null)
        }
    }

    /**
     * Focuses the purchase button; initViews later posts its own focus request, which decides the
     * final target.
     */
    override fun initViewContent() {
        binding?.wifiDetailsPurchaseButtonId?.requestFocus()
    }

    /**
     * Called by whichever player registered this fragment as its start listener, but it always
     * unmutes the small preview player.
     */
    override fun onPlayerStarted() {
        binding?.wifiPurchasePlayerViewId?.unMutePlayer()
    }

    /**
     * Encodes a fixed string with the margin hint set to 0, as white modules on a transparent
     * background. The image view is made visible even when no app context is available to draw the
     * bitmap.
     */
    private fun createBarcode() {
        YTVApp.getAppContext()?.let { appContext ->
            val qrgCodeBitmap = QRCode.from("https://wifi.example/activate")
                .withHint(EncodeHintType.MARGIN, 0).withColor(
                    ContextCompat.getColor(
                        appContext,
                        R.color.white
                    ),
                    ContextCompat.getColor(appContext, R.color.transparent)
                )
                .bitmap()

            binding?.barcodeImg?.setImageBitmap(qrgCodeBitmap)
        }
        binding?.barcodeImg?.visibility = View.VISIBLE
    }

    /**
     * Logs the settings action first. Validity is then checked through a callback: a valid user
     * goes to the terms dialog in purchase mode, and on success the flag is set and the mesh
     * activity starts. Otherwise the cannot-purchase error is shown.
     */
    fun purchaseButtonClicked(view: View?) {
        AnalyticsManager.getInstance().logSettingsChange(
            StringProvider.getInstance().getString("kWifiEntryPageButton"),
            StringProvider.getInstance().getString("kWifiSettingsTitle"),
            StringProvider.getInstance().getString("kWifiEntryPageButton")
        )

        isUserValidToPurchase { isValid ->
            if (isValid) {
                goToTermsCodeFragment({ isSuccess ->
                    if (isSuccess) {
                        YTVApp.getAppContext()?.let {
                            didGoToWifiApp = true
                            WifiManager.getInstance().startMeshActivity(it)
                        }
                    }
                }, true)
            } else {
                showError(ErrorType.ERROR_USER_CANT_PURCHASE)
            }
        }
    }

    /**
     * The position must be read before stopSmallPlayer releases the preview. The full-screen
     * player then resumes from it.
     */
    fun playerClicked(view: View?) {
        binding?.wifiPurchasePlayerViewId?.let { wifiPlayer ->
            val currentPosition = wifiPlayer.lastPlayPositionFromPlayer
            binding?.wifiPurchasePlayerMainViewId?.setLastPosition(currentPosition)
        }

        stopSmallPlayer()

        binding?.mainDialog?.visibility = View.GONE
        binding?.mainPlayer?.visibility = View.VISIBLE

        binding?.wifiPurchasePlayerMainViewId?.let { mainPlayer ->
            mainPlayer.visibility = View.VISIBLE
            mainPlayer.setWifiPlayer()
            mainPlayer.initViews()
            mainPlayer.setVideoContentId(
                purchaseItem?.trailerContentID,
                PlayType.TRAILER
            )
            mainPlayer.hideController()
            mainPlayer.setYesPlayerViewStart(this@WifiPurchaseDialogFragment)
            mainPlayer.setPlayerViewListener(this@WifiPurchaseDialogFragment)
        }
    }

    /**
     * Reminder without a cable only closes the dialog. Every other case marks the mesh-app trip
     * and starts the mesh activity.
     */
    fun rightButtonClicked(view: View?) {
        if (isReminder.value == true) {
            if (isCableConnected.value == true) {
                YTVApp.getAppContext()?.let {
                    didGoToWifiApp = true
                    WifiManager.getInstance().startMeshActivity(it)
                }
            } else {
                dismiss()
            }
        } else {
            YTVApp.getAppContext()?.let {
                didGoToWifiApp = true
                WifiManager.getInstance().startMeshActivity(it)
            }
        }
    }

    /**
     * Only a subscribed, non-reminder screen runs the cancel flow. On success the mesh state is
     * set off and the screen refreshes 100 ms later. Every other case, including the unsubscribed
     * purchase screen, just dismisses.
     */
    fun leftButtonClicked(view: View?) {
        if (isReminder.value == false && isSubscribe.value == true) {
            goToTermsCodeFragment({ isSuccess ->
                if (isSuccess) {
                    YTVApp.getAppContext()?.let {
                        WifiManager.getInstance().changeMeshState(it, false)
                        YTVApp.getMainHandler()?.postDelayed({
                            updateUIAfterEvent()
                        }, 100)
                    }
                }
            }, false)
        } else {
            dismiss()
        }
    }

    /**
     * Stops the preview so it does not play behind the terms dialog. When WifiManager has no
     * purchase item, the error dialog is shown instead. The dialog is shown only while an activity
     * is attached.
     */
    private fun goToTermsCodeFragment(
        observer: (Boolean) -> Unit,
        isPurchase: Boolean
    ) {
        wifiTermsCodeDialogFragment = null
        stopSmallPlayer()

        WifiManager.getInstance().purchaseContentItem?.let {
            wifiTermsCodeDialogFragment =
                WifiTermsCodeDialogFragment(
                    observer,
                    isPurchase
                ).also { dialog ->
                    dialog.dismissListener = object :
                        WifiTermsCodeDialogFragment.OnDismissListener {
                        // Restores buttons, focus and the preview before dropping the reference,
                        // so showError stops treating the terms dialog as open.
                        override fun onDialogDismissed() {
                            onDialogReturnToFront()
                            wifiTermsCodeDialogFragment = null
                        }
                    }
                }

            activity?.let { act ->
                wifiTermsCodeDialogFragment?.apply {
                    show(act.supportFragmentManager, WifiTermsCodeDialogFragment.TAG)
                }
            }
        } ?: showError(ErrorType.ERROR_GET_OFFER)
    }

    /**
     * Re-enables the buttons and restores focus. The preview restarts only in the purchase layout,
     * because goToTermsCodeFragment stopped it.
     */
    private fun onDialogReturnToFront() {
        setButtonsIsEnabled(true)
        if (isSubscribe.value == false && isReminder.value == false) {
            binding?.wifiDetailsPurchaseButtonId?.requestFocus()
            startVideoPlaying()
        } else {
            binding?.rightButtonId?.requestFocus()
        }
    }

    /**
     * Removes the WifiManager and event-bus registrations made in onCreateView, so manager
     * callbacks and close events no longer reach a fragment without a view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        activity?.supportFragmentManager?.let {
            it.customBack()
        }
        WifiManager.getInstance().removeCallbackInstance(this)
        WifiManager.getInstance().removeWifiCallbackInstance(this)
        EventsBus.getInstance().unregisterEvent(EventType.CLOSE_WIFI_DIALOG, this)
    }

    /**
     * Shown from a main-handler post. Its dismiss listener does nothing, so, unlike showError, it
     * does not restore focus or dismiss the terms dialog.
     */
    override fun customerAsDebt() {
        YTVApp.getMainHandler()?.post {
            val fragment = ErrorDialogFragment(ErrorType.ERROR_USER_CANT_PURCHASE)
            fragment.mDismissListener = object : ErrorDialogFragment.OnDismissListener {
                override fun onDialogDismissed(contentId: String?) {
                }
            }

            activity?.let { act -> fragment.show(act.supportFragmentManager, ErrorDialogFragment.TAG) }
        }
    }

    /**
     * Always re-enables the buttons. Only on success does it show a toast and, one second later,
     * switch the mesh off, refresh and dismiss. On failure the dialog stays as it is.
     */
    override fun wifiCancelDone(isSuccess: Boolean) {
        YTVApp.getMainHandler()?.post {
            setButtonsIsEnabled(true)
            if (isSuccess) {
                YTVNotificationToast(
                    YTVApp.getAppContext(),
                    NotificationType.WIFI_CANCEL_SUCCESS
                ).show()

                YTVApp.getMainHandler()?.postDelayed({
                    YTVApp.getAppContext()?.let { context ->
                        WifiManager.getInstance().changeMeshState(context, false)
                        updateUIAfterEvent()
                        dismiss()
                    }
                }, 1000)
            }
        }
    }

    /**
     * Disabled by startOperation while a manager operation runs. Re-enabled by the completion
     * callbacks and by onDialogReturnToFront.
     */
    fun setButtonsIsEnabled(isEnable: Boolean) {
        binding?.leftButtonId?.isEnabled = isEnable
        binding?.rightButtonId?.isEnabled = isEnable
        binding?.wifiDetailsPurchaseButtonId?.isEnabled = isEnable
    }

    override fun startOperation() {
        setButtonsIsEnabled(false)
    }

    /**
     * On success, shows a toast; one second later it marks the mesh-app trip, starts the mesh
     * activity and closes this dialog. On failure only the buttons are re-enabled.
     */
    override fun purchaseDone(isSuccess: Boolean, data: Any?) {
        YTVApp.getMainHandler()?.post {
            setButtonsIsEnabled(true)
            if (isSuccess) {
                YTVNotificationToast(
                    YTVApp.getAppContext(),
                    NotificationType.WIFI_PURCHASE_SUCCESS
                ).show()

                YTVApp.getMainHandler()?.postDelayed({
                    YTVApp.getAppContext()?.let { context ->
                        didGoToWifiApp = true
                        WifiManager.getInstance().startMeshActivity(context)
                        closeDialog()
                    }
                }, 1000)
            }
        }
    }

    /**
     * When the error is dismissed, an open terms dialog is closed, and its own listener then
     * restores focus. If none is open, focus is restored here.
     */
    private fun showError(errorType: ErrorType) {
        val dialogFragment: ErrorDialogFragment?
        dialogFragment = ErrorDialogFragment(errorType)

        dialogFragment.mDismissListener = object : ErrorDialogFragment.OnDismissListener {
            override fun onDialogDismissed(contentId: String?) {
                wifiTermsCodeDialogFragment?.dismiss() ?: onDialogReturnToFront()
            }
        }

        activity?.let { act -> dialogFragment.show(act.supportFragmentManager, ErrorDialogFragment.TAG) }
    }

    /**
     * Maps this manager callback to the cannot-continue-purchase error.
     */
    override fun getAccountDetails() {
        showError(ErrorType.ERROR_CANT_CONTINUE_PURCHASE)
    }

    /**
     * Maps a missing offer to the same error goToTermsCodeFragment shows when WifiManager has no
     * purchase item.
     */
    override fun offerId() {
        showError(ErrorType.ERROR_GET_OFFER)
    }

    /**
     * The owner is notified before the base class handles the dismiss.
     */
    override fun onDismiss(dialog: DialogInterface) {
        callback?.dialogDismissed()
        super.onDismiss(dialog)
    }

    interface DialogCallback {
        fun dialogDismissed()
    }

    /**
     * Reacts only when Ethernet is now connected: toast and full rebuild. A disconnect changes
     * nothing on screen.
     */
    override fun onNetworkConnectionChanged() {
        if (YTVConnectivityManager.getInstance(YTVApp.getAppContext())
                .isEthernetConnected(YTVApp.getAppContext())) {
            YTVNotificationToast(
                YTVApp.getAppContext(),
                NotificationType.WIFI_CONNECTED_CABLE
            ).show()
            initViews(View(YTVApp.getAppContext()))
        }
    }

    /**
     * Clears the player's listeners before releasing it, so release cannot call back into
     * onPlayerStarted or playerStateEndedPlaying. Then it restores the dialog and returns focus to
     * the image tile.
     */
    fun hideMainPlayer() {
        binding?.wifiPurchasePlayerMainViewId?.let { mainPlayer ->
            mainPlayer.setYesPlayerViewStart(null)
            mainPlayer.setPlayerViewListener(null)
        }

        binding?.mainDialog?.visibility = View.VISIBLE
        binding?.mainPlayer?.visibility = View.GONE
        binding?.wifiPurchasePlayerMainViewId?.releasePlayer(true)
        binding?.imageConstraintLayout?.requestFocus()
    }

    /**
     * Cancels the pending start first, so a delayed job cannot show the player again after
     * release. The still image replaces the player.
     */
    fun stopSmallPlayer() {
        wifiVideoJob?.cancel()
        binding?.wifiPurchasePlayerViewId?.setYesPlayerViewStart(null)
        binding?.wifiPurchasePlayerViewId?.releasePlayer(true)
        binding?.wifiPurchasePlayerImageView?.visibility = View.VISIBLE
        binding?.wifiPurchasePlayerViewId?.visibility = View.GONE
    }

    fun closeDialog() {
        dismiss()
    }

    /**
     * Only the full-screen player has this fragment as its view listener, so the end of its
     * trailer returns to the dialog.
     */
    override fun playerStateEndedPlaying() {
        hideMainPlayer()
    }

    /**
     * Only CLOSE_WIFI_DIALOG is handled; any other event type is ignored.
     */
    override fun onEvent(eventType: EventType, data: Any?) {
        when (eventType) {
            EventType.CLOSE_WIFI_DIALOG -> {
                closeDialog()
            }
            else -> {
            }
        }
    }
}
