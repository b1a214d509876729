/*
 * Base for full-screen dialogs: it removes the title bar, makes the window background transparent
 * and stretches the window to fill its parent. From onViewCreated it calls initViews,
 * initListeners and initViewContent in that order, so subclasses fill in these hooks rather than
 * overriding onViewCreated. It also handles one remote-control key code, records whether the
 * dialog was dismissed, and restores the focused view after a pause.
 */
package com.zenbezo.yestv.ui.fragments.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window

import com.zenbezo.yestv.managers.AnalyticsManager

abstract class FullScreenDialogFragment : YTVDialogFragment() {

    var lastFocusedView: View? = null
    private var mWasDismissed: Boolean = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // For key code 5117 on key-up, it logs analytics and dismisses, unless a
        // KidsSleepDialogFragment is found by tag. Both key-down and key-up are forwarded to the
        // activity. Returning false leaves the event unconsumed.
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            // yes+ remote control button
            if (keyCode == 5117) {
                if (event.action == KeyEvent.ACTION_UP) {
                    AnalyticsManager.getInstance().logRCUChangeChannel("RCU_buttons", "yes+")
                    val kidsSleepDialog = activity?.supportFragmentManager?.findFragmentByTag(KidsSleepDialogFragment.TAG)
                    if(kidsSleepDialog !is KidsSleepDialogFragment) {
                        dismiss()
                    }
                }
                activity?.dispatchKeyEvent(event)
            }
            false
        }

        // Views are found first, then listeners attached to them, then content filled in.
        initViews(view)
        initListeners()
        initViewContent()
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // Sizing is set here because the dialog's window exists by onStart; the !! assumes the
            // dialog has a window.
            it.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }


    protected open fun initViews(view: View) {

    }

    protected open fun initListeners() {

    }

    protected open fun initViewContent() {

    }

    fun wasDismmesed(): Boolean {
        return mWasDismissed
    }

    /**
     * The flag is set before super runs and never reset, so wasDismmesed stays true after the
     * first dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        mWasDismissed = true
        super.onDismiss(dialog)
    }

    override fun onPause() {
        // Saves the focused view so onResume can give focus back to it.
        lastFocusedView = dialog?.currentFocus
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        lastFocusedView?.requestFocus()
    }
}
