/*
 * Drives the account settings screen for subscription management: it binds the view model to its
 * layout and sets the top bar title on each resume. It also decides how a back press is handled
 * and switches focus on and off for its whole view tree while an overlay is shown. disableFocus
 * stores the currently focused view in screenFocusHelper and disables the tree. enableFocus reads
 * that stored view back, so it only restores focus correctly after a matching disableFocus call.
 */
package com.zenbezo.yestv.ui.fragments.settings_account

import android.view.ViewGroup
import com.zenbezo.architecture.mvvm.view.LLBaseFragment
import com.zenbezo.yestv.R
import com.zenbezo.yestv.databinding.FragmentSettingsAccountBinding
import com.zenbezo.yestv.enums.FocusMovment
import com.zenbezo.yestv.managers.FocusManager
import com.zenbezo.yestv.managers.ScreenFocusHelper
import com.zenbezo.yestv.utils.extensions.isClickable
import com.zenbezo.yestv.utils.extensions.isQuickActionFirst
import com.zenbezo.yestv.utils.extensions.killApp
import com.zenbezo.yestv.utils.extensions.removeLastBreadcrumb
import com.zenbezo.yestv.utils.extensions.removeQuickActionsFragment
import com.zenbezo.yestv.utils.extensions.updateTopBarTitle
import com.zenbezo.yestvsdk.managers.StringProvider

class SettingsAccountFragment : LLBaseFragment<SettingsAccountFragmentViewModel, FragmentSettingsAccountBinding>() {

    /**
     * Holds previousFocus and focusableViews between disableFocus and enableFocus, so one instance
     * must serve both calls for this fragment.
     */
    private val screenFocusHelper = ScreenFocusHelper()

    override fun getLayoutID(): Int {
        return R.layout.fragment_settings_account
    }

    override fun bindViewModel(viewDataBinding: FragmentSettingsAccountBinding?, viewModel: SettingsAccountFragmentViewModel?) {
        viewDataBinding?.viewModel = viewModel
    }

    override fun onResume(newViewCreated: Boolean) {
        super.onResume(newViewCreated)

        activity?.apply {
            // The title is two localized strings joined by " | ", settings first and then the
            // subscription management section.
            updateTopBarTitle(StringProvider.getInstance().getString("kSettings") + " | " + StringProvider.getInstance().getString("kSettingsTypeSubscriptionManagement"))
        }
    }

    override fun onBackPressed(): Boolean {
        // The backward direction is recorded before either branch, so it is set whether or not
        // quick actions were open.
        FocusManager.getInstance().focusMovment = FocusMovment.MOVE_BACKWARD
        // When quick actions are on top, only they are closed and focus is given back to this
        // screen, returning true to mark the press as handled; otherwise the last breadcrumb is
        // removed and false leaves the rest to the caller.
        if (activity?.isQuickActionFirst() == true) {
            activity?.removeQuickActionsFragment()
            enableFocus()
            return true
        }
        removeLastBreadcrumb()
        return false
    }

    fun logoutDevice() {
        activity?.apply {
            killApp(true)
        }
    }

    //region Disable/Enable focus
    fun enableFocus() {
        if (view != null) {
            // Clicks stay off until the restore animation below begins sending updates.
            activity?.apply { isClickable(false) }
            val previousFocus = screenFocusHelper.previousFocus
            previousFocus?.isFocusable = true
            // Clicks are re-enabled once the restore animation starts updating
            view
                    ?.animate()
                    ?.setUpdateListener { activity?.apply { isClickable(true) } }
                    ?.scaleY(1f)
                    ?.scaleX(1f)
                    ?.alpha(1f)
                    ?.setDuration(200)
            // Casts the root view to ViewGroup, so the layout root must be a ViewGroup or this
            // throws.
            screenFocusHelper.setEnableView(view as ViewGroup, true)
            // The list is cleared only after the tree is enabled again.
            screenFocusHelper.focusableViews.clear()

            val viewFocus = screenFocusHelper.previousFocus
            viewFocus?.requestFocus()
        }
    }

    fun disableFocus() {
        if (view != null) {
            activity?.let { it.isClickable(false) }

            // Focus is captured before the tree is disabled, so enableFocus later refocuses the
            // view that held focus at this moment.
            screenFocusHelper.previousFocus = view?.findFocus()
            screenFocusHelper.setEnableView(view as ViewGroup, false)
        }
    }
    //endregion


}
