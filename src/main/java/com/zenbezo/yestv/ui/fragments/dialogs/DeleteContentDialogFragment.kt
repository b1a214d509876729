/*
 * Shows a full-screen confirmation for deleting recordings. The title and subtitle are built from
 * listSize, and the delete button's label depends on deleteAll. Pressing delete publishes
 * DELETE_CONTENT on the shared EventsBus, but only when something is subscribed. Any click then
 * closes the dialog. Focus changes switch each button between a bold, image_button_text style and
 * a regular, white style. The listeners attached in initListeners are removed again in
 * onDestroyView.
 */
package com.zenbezo.yestv.ui.fragments.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.utils.extensions.getFormattedString
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.managers.StringProvider

/**
 * listSize is used only as the format argument for the title and subtitle. deleteAll only chooses
 * the delete button's label; the DELETE_CONTENT event sent on click is the same either way.
 */
class DeleteContentDialogFragment(
    var listSize: Int,
    var deleteAll: Boolean
) : FullScreenDialogFragment(), View.OnFocusChangeListener, View.OnClickListener {


    companion object {
        /**
         * The class's simple name, available as a tag when showing the dialog.
         */
        val TAG: String = DeleteContentDialogFragment::class.java.simpleName
    }

    /**
     * Both button fields start null and are filled in initViews. Every later use goes through ?.,
     * so any call made before initViews does nothing to them.
     */
    private var mBackButton: YTVTextView? = null
    private var mDeleteButton: YTVTextView? = null

    override fun initViewContent() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_fragment_delete_content, group, false)
    }

    override fun initViews(view: View) {
        // The button references are kept so the focus and click handlers can restyle them without
        // looking them up again.
        mDeleteButton = view.findViewById(R.id.delete_button)
        mBackButton = view.findViewById(R.id.back_button)

        // For example, with listSize 3 both the title key and the subtitle key receive 3 as their
        // format argument.
        view.findViewById<YTVTextView>(R.id.title).text =
            "kDeleteAmountOfRecordingsTitle".getFormattedString(listSize)

        view.findViewById<YTVTextView>(R.id.subtitle).text =
            "kDeleteAmountOfRecordingsSubtitle".getFormattedString(listSize)

        view.findViewById<YTVTextView>(R.id.back_button).text =
            StringProvider.getInstance().getString("kBackButton")

        // This is the same view as mDeleteButton. When deleteAll is true it shows kDeleteButton;
        // when false it shows the delete-selected label.
        view.findViewById<YTVTextView>(R.id.delete_button).text =
            if (deleteAll) {
                StringProvider.getInstance().getString("kDeleteButton")

            } else {
                StringProvider.getInstance()
                    .getString("kRecordingsManagmentPageDeleteSelectedButton")
            }

        // Initial focus goes to the delete button rather than the back button.
        mDeleteButton?.requestFocus()
    }

    override fun initListeners() {
        mDeleteButton?.onFocusChangeListener = this
        mBackButton?.onFocusChangeListener = this

        mDeleteButton?.setOnClickListener(this)
        mBackButton?.setOnClickListener(this)
    }

    /**
     * Removes the focus and click listeners set in initListeners, so the buttons no longer refer
     * back to this fragment after its view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        
        mDeleteButton?.onFocusChangeListener = null
        mBackButton?.onFocusChangeListener = null

        mDeleteButton?.setOnClickListener(null)
        mBackButton?.setOnClickListener(null)
    }

    override fun onClick(v: View?) {
        // The back button has no branch here, so a back click falls straight through to dismiss.
        when (v?.id) {
            R.id.delete_button -> {
                // The event is sent only when hasListeners reports a subscriber. With no
                // subscriber, the delete click just closes the dialog.
                if (EventsBus.getInstance().hasListeners(EventType.DELETE_CONTENT)) {
                    EventsBus.getInstance().notifyEvent(EventType.DELETE_CONTENT)
                }
            }

        }

        // Runs for every click, after the event has been sent for delete.
        dismiss()
    }

    /**
     * When a button gains focus it gets the bold typeface and image_button_text color; when it
     * loses focus it gets the regular typeface and white. The typeface always changes, but the
     * color is set only when the app context is non-null.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            when (v?.id) {
                R.id.delete_button -> {
                    mDeleteButton?.typeface =
                        ProfileLanguageManager.getInstance().fontManager.bold

                    YTVApp.getAppContext()?.let {
                        mDeleteButton?.setTextColor(
                            it.getColor(
                                R.color.image_button_text
                            )
                        )
                    }
                }

                R.id.back_button -> {
                    // The back button's label is reset to kBackButton on every focus change, in
                    // either direction.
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
                R.id.delete_button -> {
                    mDeleteButton?.typeface =
                        ProfileLanguageManager.getInstance().fontManager.regular

                    YTVApp.getAppContext()?.let {
                        mDeleteButton?.setTextColor(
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

}
