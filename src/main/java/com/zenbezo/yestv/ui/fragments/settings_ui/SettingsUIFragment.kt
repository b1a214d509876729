/*
 * Settings-UI fragment that binds its view model, handles back presses, and toggles the
 * focusability of its whole view. A back press first marks focus movement as backward. If quick
 * actions are on top, it removes them, restores focus and consumes the press. Otherwise it pops a
 * breadcrumb and returns false. disableFocus saves the focused view before disabling, so it has to
 * run before enableFocus for focus to be restored.
 */
package com.zenbezo.yestv.ui.fragments.settings_ui

import android.view.ViewGroup
import com.zenbezo.architecture.mvvm.view.LLBaseFragment
import com.zenbezo.yestv.R
import com.zenbezo.yestv.databinding.FragmentSettingsUiBinding
import com.zenbezo.yestv.enums.FocusMovment
import com.zenbezo.yestv.managers.FocusManager
import com.zenbezo.yestv.managers.ScreenFocusHelper
import com.zenbezo.yestv.utils.extensions.isClickable
import com.zenbezo.yestv.utils.extensions.isQuickActionFirst
import com.zenbezo.yestv.utils.extensions.removeQuickActionsFragment
import com.zenbezo.yestv.utils.extensions.removeLastBreadcrumb

class SettingsUIFragment : LLBaseFragment<SettingsUIFragmentViewModel, FragmentSettingsUiBinding>() {

    override fun getLayoutID(): Int {
        return R.layout.fragment_settings_ui
    }

    private val screenFocusHelper = ScreenFocusHelper()

    override fun bindViewModel(viewDataBinding: FragmentSettingsUiBinding?, viewModel: SettingsUIFragmentViewModel?) {
        viewDataBinding?.viewModel = viewModel
    }

    override fun onBackPressed(): Boolean {
        FocusManager.getInstance().focusMovment = FocusMovment.MOVE_BACKWARD
        // Returning true here consumes the back press, so the breadcrumb stays.
        if (activity?.isQuickActionFirst() == true) {
            activity?.removeQuickActionsFragment()

            enableFocus()
            return true
        }
        removeLastBreadcrumb()
        return false
    }

    fun enableFocus() {
        if (view != null) {
            // Clicks stay off until the restore animation's update listener turns them back on.
            activity?.isClickable(false)
            val previousFocus = screenFocusHelper.previousFocus
            previousFocus?.isFocusable = true
            view?.animate()
                ?.setUpdateListener {
                    activity?.isClickable(true)
                }
                ?.scaleY(1f)
                ?.scaleX(1f)
                ?.alpha(1f)?.duration = 200
            screenFocusHelper.setEnableView(view as ViewGroup, true)
            // Clearing the list keeps entries from this cycle from carrying over into the next
            // disable.
            screenFocusHelper.focusableViews.clear()
            screenFocusHelper.previousFocus?.requestFocus()
        }
    }

    fun disableFocus() {
        if (view != null) {
            activity?.isClickable(false)
            // The focused view is saved here so enableFocus can request focus on it again.
            screenFocusHelper.previousFocus = view?.findFocus()
            screenFocusHelper.setEnableView(view as ViewGroup, false)
        }
    }

}
