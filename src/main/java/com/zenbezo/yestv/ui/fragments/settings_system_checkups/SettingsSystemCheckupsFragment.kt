/*
 * Shows a full-screen settings dialog with a vertical list of system checkup items and an action
 * button beside it that runs an action through the view model. getChildLayout inflates the binding
 * and gets the view model, initViews sets the title, and initViewContent wires the adapter, layout
 * manager, click handler and LiveData observers. Focus moves between the list and the action
 * button through goToFrame and onRightFocused, which swap fonts, colours and the arrow icon and
 * keep the last focused list view in focusedView. A navigation event opens another screen, and a
 * true close-app event reboots the device if the permission check passes. disableFocus saves focus
 * and disables the view tree; enableFocus undoes it, so the two are called as a pair.
 */
package com.zenbezo.yestv.ui.fragments.settings_system_checkups

import android.content.Context
import android.os.Bundle
import android.os.PowerManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenbezo.yestv.R
import com.zenbezo.yestv.adapters.SettingsSystemCheckupsAdapter
import com.zenbezo.yestv.databinding.DialogSettingsSystemCheckupsBinding
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.ScreenFocusHelper
import com.zenbezo.yestv.models.SettingsContent
import com.zenbezo.yestv.ui.fragments.dialogs.FullScreenDialogFragment
import com.zenbezo.yestv.utils.extensions.currentActivityOnItemClick
import com.zenbezo.yestv.utils.extensions.customBack
import com.zenbezo.yestv.utils.extensions.doesHaveRebootPermission
import com.zenbezo.yestv.utils.extensions.isClickable
import com.zenbezo.yestv.utils.extensions.setScaleXWithDirection
import com.zenbezo.yestv.views.YTVFocusableSettingsSystemLayout
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestv.views.layout_managers.YTVSettingsSystemLayoutManager
import com.zenbezo.yestvsdk.managers.StringProvider

class SettingsSystemCheckupsFragment : FullScreenDialogFragment(),
    YTVSettingsSystemLayoutManager.YTVSettingsSystemLayoutManagerCallBack, YTVFocusableSettingsSystemLayout.IYTVCallBack,
    SettingsSystemCheckupsAdapter.ItemFocusCallback {

    private lateinit var viewModel: SettingsSystemCheckupsViewModel
    private lateinit var viewDataBinding: DialogSettingsSystemCheckupsBinding
    /**
     * List view that had focus before focus moved to the action button; onRightFocused sends focus
     * back to it. Stays null until goToFrame runs.
     */
    private var focusedView: View?= null
    /**
     * Keeps previousFocus and the disabled views between disableFocus and enableFocus.
     */
    private val screenFocusHelper = ScreenFocusHelper()

    override fun getChildLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_settings_system_checkups, container, false)
        viewDataBinding.lifecycleOwner = this

        // View model scoped to this fragment, so it lives as long as the fragment does.
        viewModel = ViewModelProviders.of(this).get(SettingsSystemCheckupsViewModel::class.java)
        return viewDataBinding.root
    }

    override fun initViews(view: View) {
        activity?.let { it.isClickable(true) }
        viewDataBinding.actionButtonIcon.setScaleXWithDirection()

        val di = StringProvider.getInstance().getString("kSettings")
        val s = StringProvider.getInstance().getString("kSystemCheckups")
        // Title is the two localized strings joined with " | ".
        viewDataBinding.topBarTitleTextViewId.text = String.format("$di | $s")
    }

    override fun initListeners() {
    }


    override fun initViewContent() {
        viewDataBinding.viewModel = viewModel
        // Replaces the fragment owner set in getChildLayout, so bindings follow the view's
        // lifecycle instead of the fragment's.
        viewDataBinding.lifecycleOwner = viewLifecycleOwner

        viewDataBinding.settingsSystemRv.adapter = SettingsSystemCheckupsAdapter(this)

        requireActivity().let {
            val yTvSettingsSystemLayoutManager = YTVSettingsSystemLayoutManager(
                it,
                viewDataBinding.settingsSystemRv,
                LinearLayoutManager.VERTICAL,
                this
            )
            viewDataBinding.settingsSystemRv.layoutManager = yTvSettingsSystemLayoutManager

            // Posting waits for the first layout pass; before it findViewByPosition(0) returns
            // null and the safe call skips the focus request.
            viewDataBinding.settingsSystemRv.post {
                yTvSettingsSystemLayoutManager.findViewByPosition(0)?.requestFocus()
            }
        }

        viewDataBinding.actionButton.setOnClickListener {
            // Passes the label currently shown on the button, so the view model picks the action
            // from that text.
            viewModel.onActionClicked(viewDataBinding.actionText.text.toString())
        }

        viewDataBinding.focusableSettingsSystemLayout.setListener(this)

        // Null values are ignored; after opening the screen the fragment tells the view model the
        // event was handled.
        viewModel.getNavigation().observe(viewLifecycleOwner, {
            if (it != null) {
                activity?.let { activity ->
                    activity.currentActivityOnItemClick(0, it, SettingsContent, view)
                }
                viewModel.onNavigationComplete()
            }
        })

        // Reboots the device when requested, if the app holds the reboot permission
        viewModel.getCloseApp().observe(viewLifecycleOwner, {
            // Only true acts; null and false do nothing. A null activity makes the cast throw, and
            // that exception is caught and printed along with any failure from reboot.
            if (it != null) {
                if (it) {
                    if (context?.doesHaveRebootPermission() == true) {
                        try {
                            val powerManager = activity?.getSystemService(Context.POWER_SERVICE) as PowerManager
                            powerManager.reboot(null)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    } else {
                        Toast.makeText(context, "No Reboot permission", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
    }

    override fun goToBar() {
        // The qualified super call runs the default goToBar from the layout manager callback
        // interface.
        super<YTVSettingsSystemLayoutManager.YTVSettingsSystemLayoutManagerCallBack>.goToBar()
    }


    override fun onItemLongClicked() {
    }

    /**
     * Runs when focus moves from the list to the action button: saves the item view, focuses the
     * button, shows the item in bold white and the button highlighted with a left arrow.
     */
    override fun goToFrame(text: String, view: View) {
        this.focusedView= view

            viewDataBinding.actionButton.requestFocus()
            (focusedView as? YTVTextView)?.typeface = ProfileLanguageManager.getInstance().fontManager.bold
            (focusedView as? YTVTextView)?.setTextColor(ContextCompat.getColor(view.context, R.color.white))
            viewDataBinding.actionText.typeface = ProfileLanguageManager.getInstance().fontManager.bold
            viewDataBinding.actionText.setTextColor(ContextCompat.getColor(viewDataBinding.actionText.context, R.color.image_button_text))
            viewDataBinding.actionButtonIcon.setImageDrawable(view.context?.getDrawable(R.drawable.arrow_left_dark))

    }

    /**
     * Reverse of goToFrame: resets the button to regular white text with the next arrow, then
     * refocuses the saved item. If goToFrame never ran, focusedView is null and focus stays put.
     */
    override fun onRightFocused(focused: View?) {
            viewDataBinding.actionText.typeface = ProfileLanguageManager.getInstance().fontManager.regular
            viewDataBinding.actionText.setTextColor(ContextCompat.getColor(viewDataBinding.actionText.context, R.color.white))
            viewDataBinding.actionButtonIcon.setImageDrawable(view?.context?.getDrawable(R.drawable.arrow_next_non))
            focusedView?.requestFocus()
    }

    override fun onDestroyView() {
        // Calls customBack on the activity's fragment manager before the base class destroys the
        // view.
        activity?.let { currentActivity ->
            currentActivity.supportFragmentManager?.let { fragment ->
                fragment.customBack()
            }
        }
        super.onDestroyView()
    }

    override fun onItemFocused(text: String) {
        // Forwards the focused item's text to the view model.
        viewModel.onItemFocus(text)
    }

    // Re-enables the views disabled by disableFocus and restores the saved focus
    fun enableFocus() {
        // Does nothing once the view is gone. Clicks are turned off, then the update listener
        // turns them back on during the 200 ms animation back to full scale and opacity. The saved
        // view is made focusable again so the final requestFocus can succeed.
        if (view != null) {
            activity?.let { it.isClickable(false) }
            screenFocusHelper.previousFocus?.isFocusable = true
            view?.animate()?.setUpdateListener {
                val activity = activity
                activity?.let { it.isClickable(true) }

            }?.scaleY(1.0F)?.scaleX(1.0F)?.alpha(1.0f)?.setDuration(200)
            screenFocusHelper.setEnableView(view as ViewGroup, true)
            // Clears the views tracked by setEnableView after they are re-enabled.
            screenFocusHelper.focusableViews.clear()
            screenFocusHelper.previousFocus?.requestFocus()
        }
    }

    /**
     * Saves the current focus before disabling the tree so enableFocus can restore it. Clicks stay
     * off until enableFocus runs.
     */
    fun disableFocus() {
        if (view != null) {
            activity?.let { it.isClickable(false) }
            screenFocusHelper.previousFocus = view?.findFocus()
            screenFocusHelper.setEnableView(view as ViewGroup, false)
        }
    }
}
