/*
 * Provides a base dialog fragment that sends remote key presses and back presses through
 * overridable hooks and wraps a subclass layout in a shared base layout holding a numeric keypad.
 * Each key event first restarts the screen-saver and sleep timers, then goes to
 * dispatchDialogKeyEvent, then to NumericKeyboardHelper, and only then to default handling.
 * Subclasses supply content through getChildLayout, and the keypad helper is created only when
 * they do. Dismissals are passed on to an optional listener.
 */
package com.zenbezo.yestv.ui.fragments.dialogs

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.zenbezo.yestv.R
import com.zenbezo.yestv.managers.EOFSleepManager
import com.zenbezo.yestv.managers.NumericKeyboardHelper
import com.zenbezo.yestv.managers.ScreenSaverManager
import com.zenbezo.yestv.ui.activities.splash.SplashActivity
import com.zenbezo.yestv.ui.fragments.dialogs.screen_saver_dialog.ScreenSaversDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.terra.TerraWebView
import com.zenbezo.yestv.views.YTVNumericKeypadView

open class YTVDialogFragment : DialogFragment() {
    private var numericKeyboardHelper: NumericKeyboardHelper? = null
    private var dismissListener: DialogInterface.OnDismissListener? = null


    /**
     * Subclass hook; returning true consumes the key before the keypad helper and default dispatch
     * see it.
     */
    protected open fun dispatchDialogKeyEvent(event: KeyEvent): Boolean {
        return false
    }

    /**
     * Returning true stops the default dialog back handling, which would otherwise cancel the
     * dialog.
     */
    protected open fun onBackPressed(): Boolean {
        return false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity: FragmentActivity? = activity
        return if (activity != null) {
            // Uses the fragment's theme; without an attached activity the default dialog is built
            // instead.
            object : Dialog(activity, this.theme) {
                override fun dispatchKeyEvent(event: KeyEvent): Boolean {
                    // Runs for every key event, including ones later consumed.
                    resetScreenSaverCounter()
                    EOFSleepManager.getInstance().setSleepReminderAlarm()
                    if (dispatchDialogKeyEvent(event)) {
                        return true
                    }
                    if (numericKeyboardHelper?.remoteButtonClicked(event, null) == true) {
                        return true
                    }
                    return super.dispatchKeyEvent(event)
                }

                @Deprecated("Deprecated in Java")
                @SuppressLint("MissingSuperCall")
                override fun onBackPressed() {
                    if (!this@YTVDialogFragment.onBackPressed()) {
                        super.onBackPressed()
                    }
                }
            }
        } else super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the base layout
        val baseView = inflater.inflate(R.layout.dialog_ytv_base, container, false)

        // Get the specific layout from the subclass
        val childLayout = getChildLayout(inflater, container, savedInstanceState)
        // With no child layout, the base layout is returned alone and numericKeyboardHelper stays
        // null, so key events skip the keypad step.
        if (childLayout != null) {
            val numericKeypadView = baseView.findViewById<YTVNumericKeypadView>(R.id.numericKeypadView)

            // requireActivity throws if the fragment is not attached.
            numericKeyboardHelper =  NumericKeyboardHelper(numericKeypadView, requireActivity())

            // Add the child layout to the base layout
            (baseView as ViewGroup).addView(
                childLayout,
                0,
                ConstraintLayout.LayoutParams(-1, -1)
            ) // Add it at the first position
        }

        return baseView
    }

    /**
     * Override this method to provide the specific layout for each dialog.
     */
    protected open fun getChildLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return null // Return null if the subclass does not provide a specific layout
    }

    fun resetScreenSaverCounter() {
        if (shouldHandleScreenSaverReset()) {
            ScreenSaverManager.getInstance().resetScreenSaver()
        }
    }

    fun shouldHandleScreenSaverReset(): Boolean {
        // False for the screen-saver dialog, for any dialog over SplashActivity and for
        // TerraWebView, so key presses there don't reset the screen saver.
        return (!(this is ScreenSaversDialogFragment)) && (!isSplash()) && (this !is TerraWebView)
    }

    private fun isSplash(): Boolean {
        var activity = activity
        return activity != null && activity is SplashActivity
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The extra listener runs after the superclass has handled the dismissal.
        super.onDismiss(dialog)
        if (dismissListener != null) {
            dismissListener!!.onDismiss(dialog)
        }
    }

    fun setOnDismissListener(dismissListener: DialogInterface.OnDismissListener) {
        this.dismissListener = dismissListener
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // show can throw IllegalStateException, for example after the host state is saved; it
            // is caught here, so the dialog is simply not shown.
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

 }
