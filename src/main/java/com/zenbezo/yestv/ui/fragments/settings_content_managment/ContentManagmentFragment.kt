/*
 * Shows the recordings management settings screen, with a content list and two delete buttons, and
 * keeps D-pad focus inside it. bindViewModel gives the layout its view model and string provider.
 * onViewCreated sets left and right focus targets for the buttons. onResume sets the top bar
 * title. disableFocus stores the focused view and disables the view tree, and enableFocus later
 * restores that state through the shared screenFocusHelper. onBackPressed closes a quick-actions
 * overlay if it is first and calls enableFocus; otherwise it drops the last breadcrumb.
 */
package com.zenbezo.yestv.ui.fragments.settings_content_managment

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup

import com.zenbezo.architecture.mvvm.view.LLBaseFragment
import com.zenbezo.yestv.R
import com.zenbezo.yestv.databinding.FragmentContentManagmentBinding
import com.zenbezo.yestv.enums.FocusMovment
import com.zenbezo.yestv.managers.FocusManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.ScreenFocusHelper
import com.zenbezo.yestv.utils.extensions.isClickable
import com.zenbezo.yestv.utils.extensions.isQuickActionFirst
import com.zenbezo.yestv.utils.extensions.removeLastBreadcrumb
import com.zenbezo.yestv.utils.extensions.removeQuickActionsFragment
import com.zenbezo.yestv.utils.extensions.updateTopBarTitle
import com.zenbezo.yestvsdk.managers.StringProvider

class ContentManagmentFragment : LLBaseFragment<ContentManagmentFragmentViewModel, FragmentContentManagmentBinding>() {

    override fun getLayoutID(): Int =
        R.layout.fragment_content_managment

    /**
     * Holds the view that had focus when disableFocus ran, so enableFocus can focus it again; it
     * is only useful if disableFocus ran first.
     */
    private val screenFocusHelper = ScreenFocusHelper()

    override fun bindViewModel(
        viewDataBinding: FragmentContentManagmentBinding?,
        viewModel: ContentManagmentFragmentViewModel?
    ) {
        viewDataBinding?.viewModel = viewModel
        viewDataBinding?.stringProvider = StringProvider.getInstance()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after super.onViewCreated; if viewDataBinding is still null, no focus targets
        // are set.
        setButtonsNextFocusedView()
    }

    private fun setButtonsNextFocusedView() {
        viewDataBinding?.let { viewDataBinding ->
            if (ProfileLanguageManager.getInstance().currentProfileLanguage.isLayoutDirectionLtr) {
                viewDataBinding.deleteMarkItemsButton.nextFocusLeftId = viewDataBinding.deleteMarkItemsButton.id
                viewDataBinding.deleteMarkItemsButton.nextFocusRightId = viewDataBinding.contentRv.id

                viewDataBinding.deleteAllItemsButton.nextFocusLeftId = viewDataBinding.deleteAllItemsButton.id
                viewDataBinding.deleteAllItemsButton.nextFocusRightId = viewDataBinding.contentRv.id
            } else {
                viewDataBinding.deleteMarkItemsButton.nextFocusLeftId = viewDataBinding.contentRv.id
                viewDataBinding.deleteMarkItemsButton.nextFocusRightId = viewDataBinding.deleteMarkItemsButton.id

                viewDataBinding.deleteAllItemsButton.nextFocusLeftId = viewDataBinding.contentRv.id
                viewDataBinding.deleteAllItemsButton.nextFocusRightId = viewDataBinding.deleteAllItemsButton.id
            }
        }
    }

    override fun onResume(newViewCreated: Boolean) {
        super.onResume(newViewCreated)
        activity?.let {
            // The title is rebuilt on every resume from three localized strings joined by " | ",
            // for example "Settings | System status | Recordings" when the strings resolve that
            // way.
            it.updateTopBarTitle(
                StringProvider.getInstance()
                    .getString("kSettings") + " | "
                        + StringProvider.getInstance()
                    .getString("kSystemStatus") + " | "
                        + StringProvider.getInstance().getString("kRecordingsManagment")
            )
        }
    }

    /**
     * Only the press (ACTION_DOWN) is swallowed, so a DPAD_UP release on the delete-marked button
     * still returns false. Returning true consumes the event, and false leaves it to the caller.
     */
    fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Keep focus from leaving the top and bottom buttons vertically
        if(viewDataBinding?.deleteMarkItemsButton?.hasFocus() == true){
            if (event?.keyCode == KeyEvent.KEYCODE_DPAD_UP && event.action == KeyEvent.ACTION_DOWN)
                return true
        }

        if(viewDataBinding?.deleteAllItemsButton?.hasFocus() == true){
            if (event?.keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.action == KeyEvent.ACTION_DOWN)
                return true
        }

        return false
    }

    override fun onBackPressed(): Boolean {
        // The backward focus direction is set before either branch, so it applies whether the
        // overlay closes or the breadcrumb is removed.
        FocusManager.getInstance().focusMovment = FocusMovment.MOVE_BACKWARD
        // When quick actions are on top, only that overlay closes and the event is consumed, and
        // the breadcrumb stays. Otherwise false is returned so the caller carries on with normal
        // back handling.
        if (activity?.isQuickActionFirst() == true) {
            activity?.removeQuickActionsFragment()
            enableFocus()
            return true
        }
        removeLastBreadcrumb()
        return false
    }

    /**
     * Does nothing if the view is gone. Clicks stay blocked until the 200 ms scale and alpha
     * animation reports its first frame, and the update listener then re-enables them on every
     * frame. The view tree is re-enabled before focus goes back to the stored view, so that view
     * can accept focus.
     */
    fun enableFocus() {
        view?.let {
            activity?.isClickable(false)
            screenFocusHelper?.previousFocus?.isFocusable = true
            it.animate()?.apply {
                setUpdateListener { activity?.isClickable(true) }
                scaleY(1f)?.scaleX(1f)?.alpha(1f)
            }?.setDuration(200)
            screenFocusHelper?.setEnableView(view as ViewGroup, true)
            // The helper's list of focusable views is cleared once the tree is enabled again, so
            // the next disableFocus starts from an empty list.
            screenFocusHelper?.focusableViews?.clear()
            screenFocusHelper?.previousFocus?.requestFocus()
        }
    }

    /**
     * Blocks activity clicks and stores the current focused descendant, which is null if nothing
     * inside has focus. Clicks stay blocked until enableFocus runs its animation.
     */
    fun disableFocus() {
        view?.let {
            activity?.isClickable(false)
            val focus = it.findFocus()
            screenFocusHelper?.previousFocus = focus
            screenFocusHelper?.setEnableView(it as ViewGroup, false)
        }
    }

}
