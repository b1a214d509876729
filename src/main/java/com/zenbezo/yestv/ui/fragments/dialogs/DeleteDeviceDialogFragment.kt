/*
 * Asks the user to confirm removing a device. The title is formatted from the device's
 * displayName, and an extra subtitle appears only for the default device. Button labels are
 * assigned in initViews and assigned again in initViewContent. A click on either button dismisses
 * the dialog and then calls callBack.onDeleteDeviceDialogDismissed. Focus changes restyle the
 * buttons: bold with image_button_text when focused, regular with white when not. Listeners are
 * cleared in onDestroyView.
 */
package com.zenbezo.yestv.ui.fragments.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.utils.extensions.getFormattedString
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.YTVDevice

/**
 * item supplies the title text and decides whether the subtitle is shown. callBack is told after
 * the dialog has been dismissed.
 */
class DeleteDeviceDialogFragment(
    var item: YTVDevice,
    var callBack: DeleteDeviceDialogCallback
) : FullScreenDialogFragment(), View.OnFocusChangeListener, View.OnClickListener {


    companion object {
        /**
         * The class's simple name, available as a tag when showing the dialog.
         */
        val TAG: String = DeleteDeviceDialogFragment::class.java.simpleName
    }

    /**
     * Both fields are null until initViews runs. All uses go through ?., so earlier calls leave
     * them untouched.
     */
    private var mRemoveDeviceButton: YTVTextView? = null
    private var mBackButton: YTVTextView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_fragment_delete_device, group, false)
    }

    override fun initViews(view: View) {
        mRemoveDeviceButton = view.findViewById(R.id.remove_device_button)
        mRemoveDeviceButton?.text =
            StringProvider.getInstance().getString("kRemoveDeviceButton")

        mBackButton = view.findViewById(R.id.back_button)

        // The device's displayName is passed as the format argument of kRemoveDeviceTitle.
        view.findViewById<YTVTextView>(R.id.title).text =
            "kRemoveDeviceTitle".getFormattedString(item.displayName)

        // The subtitle is made visible and filled only when isDefaultDevice is true. Otherwise its
        // visibility stays whatever the layout gives it.
        if (item.isDefaultDevice) {
            view.findViewById<YTVTextView>(R.id.subtitle).visibility =
                View.VISIBLE

            view.findViewById<YTVTextView>(R.id.subtitle).text =
                StringProvider.getInstance().getString("kRemoveDeviceSubtitle")
        }

        // Initial focus goes to the remove button.
        mRemoveDeviceButton?.requestFocus()
    }

    override fun initViewContent() {
        // Sets the same labels that initViews sets. If this runs before initViews, the null fields
        // make both lines do nothing.
        mRemoveDeviceButton?.text = StringProvider.getInstance().getString("kRemoveDeviceButton")
        mBackButton?.text = StringProvider.getInstance().getString("kBackButton")
    }

    override fun initListeners() {
        mRemoveDeviceButton?.onFocusChangeListener = this
        mBackButton?.onFocusChangeListener = this

        mRemoveDeviceButton?.setOnClickListener(this)
        mBackButton?.setOnClickListener(this)
    }

    /**
     * Detaches the listeners added in initListeners, so the buttons stop calling into this
     * fragment once its view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        mRemoveDeviceButton?.onFocusChangeListener = null
        mBackButton?.onFocusChangeListener = null

        mRemoveDeviceButton?.setOnClickListener(null)
        mBackButton?.setOnClickListener(null)
    }

    override fun onClick(v: View?) {
        // Neither button does anything extra here, so both the back and remove clicks reach
        // dismiss and the callback.
        when(v?.id) {
            R.id.remove_device_button -> {

            }

        }

        dismiss()
        // The callback fires after dismiss for every click, so the caller hears about the close
        // whichever button was pressed.
        callBack.onDeleteDeviceDialogDismissed()
    }

    /**
     * The color is applied only when the app context is non-null; the typeface changes regardless.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            when (v?.id) {
                R.id.remove_device_button -> {
                    mRemoveDeviceButton?.typeface =
                        ProfileLanguageManager.getInstance().fontManager.bold

                    YTVApp.getAppContext()?.let {
                        mRemoveDeviceButton?.setTextColor(
                            it.getColor(
                                R.color.image_button_text
                            )
                        )
                    }
                }

                R.id.back_button -> {
                    // The back label is reassigned to kBackButton each time focus enters or leaves
                    // the button.
                    mBackButton?.text = StringProvider.getInstance().getString("kBackButton")

                    mBackButton?.typeface =
                        ProfileLanguageManager.getInstance().fontManager.bold

                    YTVApp.getAppContext()?.let {
                        mBackButton?.setTextColor(
                            it.getColor(
                                R.color.image_button_text
                            )
                        )
                    }
                }
            }
        } else {
            when (v?.id) {
                R.id.remove_device_button -> {
                    mRemoveDeviceButton?.typeface =
                        ProfileLanguageManager.getInstance().fontManager.regular

                    YTVApp.getAppContext()?.let {
                        mRemoveDeviceButton?.setTextColor(
                            it.getColor(
                                R.color.white
                            )
                        )
                    }
                }

                R.id.back_button -> {
                    mBackButton?.text = StringProvider.getInstance().getString("kBackButton")

                    mBackButton?.typeface =
                        ProfileLanguageManager.getInstance().fontManager.regular

                    YTVApp.getAppContext()?.let {
                        mBackButton?.setTextColor(
                            it.getColor(
                                R.color.white
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Implemented by whoever creates the dialog. Its single method is invoked once per click,
     * right after dismiss.
     */
    interface DeleteDeviceDialogCallback {
        fun onDeleteDeviceDialogDismissed()
    }
}
