/*
 * Asks the user to confirm opening an external channel app described by an ExternalAppItem, and
 * reports the answer through onDismissed. Title and subtitle are looked up by string keys carried
 * on the item; on yes devices the subtitle gets one more line. Confirm stores the "do not show"
 * setting when the checkbox is ticked, marks the dialog confirmed and dismisses it. Back dismisses
 * it unconfirmed. onDismiss logs the outcome to analytics, then passes hasConfirmed to the
 * callback.
 */
package com.zenbezo.yestv.ui.fragments.dialogs

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.databinding.DialogExternalChannelAppConfirmationBinding
import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.extensions.isYesDevice
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.ExternalAppItem

class ExternalChannelAppConfirmationDialog(private val externalAppItem: ExternalAppItem, private val onDismissed: (Boolean) -> Unit) : FullScreenDialogFragment() {

    private lateinit var layout: DialogExternalChannelAppConfirmationBinding
    /**
     * Becomes true only through the confirm button, so back or any other dismissal reports false.
     */
    private var hasConfirmed = false

    override fun getChildLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The lateinit binding is assigned only here; initViews, initListeners and onDismiss all
        // read it.
        layout = DialogExternalChannelAppConfirmationBinding.inflate(inflater)
        layout.strProvider = StringProvider.getInstance()
        return layout.root
    }

    @SuppressLint("SetTextI18n")
    override fun initViews(view: View) {
        // One listener is shared by both buttons: a focused button gets the bold font and
        // image_button_text color, and an unfocused one gets the regular font and white. Views
        // that are not YTVTextView are ignored.
        val focusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            val itemView = v as? YTVTextView ?: return@OnFocusChangeListener
            val typeface = ProfileLanguageManager.getInstance().fontManager.let { if (hasFocus) it.bold else it.regular }
            itemView.typeface = typeface
            // The color changes only when the app context is available; the font changes either
            // way.
            YTVApp.appContext?.let {
                itemView.setTextColor(it.getColor(if (hasFocus) R.color.image_button_text else R.color.white))
            }
        }

        layout.title.text = StringProvider.getInstance().getString(externalAppItem.confirmationScreenTitleKey)
        val subtitle = StringBuilder(StringProvider.getInstance().getString(externalAppItem.confirmationScreenSubtitleKey))
        // On yes devices, the text for confirmationScreenSubtitleKeySei is added on its own line
        // below the normal subtitle.
        if (isYesDevice()) {
            subtitle.append("\n" + StringProvider.getInstance().getString(externalAppItem.confirmationScreenSubtitleKeySei))
        }

        layout.subtitle.text = subtitle.toString()

        layout.confirmButton.onFocusChangeListener = focusChangeListener
        layout.backButton.onFocusChangeListener = focusChangeListener

        // Confirm starts with focus, so an immediate select press confirms.
        layout.confirmButton.requestFocus()
    }

    override fun initListeners() {
        layout.confirmButton.setOnClickListener {
            // The checkbox is saved only on confirm; back ignores it for settings, though
            // onDismiss still sends its state to analytics.
            if (layout.checkBox.isChecked()) {
                SettingsManager.getInstance().setDoNotShowExternalChannelAppConfirmationScreen(externalAppItem)
            }
            hasConfirmed = true
            dismiss()
        }

        layout.backButton.setOnClickListener {
            dismiss()
        }
    }

    override fun initViewContent() {

    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs before super.onDismiss so analytics and the caller see the result first.
        AnalyticsManager.getInstance().logExternalChannelAppConfirmationScreen(hasConfirmed, layout.checkBox.isChecked())
        onDismissed.invoke(hasConfirmed)
        super.onDismiss(dialog)
    }

    companion object {
        val TAG: String = ExternalChannelAppConfirmationDialog::class.java.simpleName
    }
}
