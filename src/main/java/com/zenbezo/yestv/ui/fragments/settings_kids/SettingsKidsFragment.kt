/*
 * Shows the kids or tweens settings page as one page of the swimlane pager wrapper. bindViewModel
 * binds the view model and string provider and takes the wrapper view model from the activity.
 * onResume titles the top bar based on YTVContentManager's audience state. The BACK key sends
 * focus to the top bar through the wrapper view model. disableFocus stores the focused view and
 * disables the tree, and enableFocus restores both through screenFocusHelper.
 */
package com.zenbezo.yestv.ui.fragments.settings_kids

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import com.zenbezo.architecture.mvvm.view.LLBaseFragment
import com.zenbezo.yestv.R
import com.zenbezo.yestv.databinding.FragmentSettingsKidsBinding
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.managers.ScreenFocusHelper
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.ui.activities.kids.KidsActivity
import com.zenbezo.yestv.ui.activities.tweens.TweensActivity
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.PagerFragment
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.PagerFragmentType
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperViewModel
import com.zenbezo.yestv.utils.extensions.getWrapperViewModel
import com.zenbezo.yestv.utils.extensions.isClickable
import com.zenbezo.yestvsdk.managers.StringProvider

class SettingsKidsFragment : PagerFragment, LLBaseFragment<SettingsKidsFragmentViewModel, FragmentSettingsKidsBinding>() {

    override fun getLayoutID(): Int = R.layout.fragment_settings_kids

    /**
     * This is set only in bindViewModel, and only when the activity returns a wrapper view model.
     * Reading it before then, for example on BACK in dispatchKeyEvent, throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var wrapperViewModel: SwimlaneWrapperViewModel
    override val type: PagerFragmentType
        get() = PagerFragmentType.KIDS_SETTINGS

    override fun bindViewModel(
        viewDataBinding: FragmentSettingsKidsBinding?,
        viewModel: SettingsKidsFragmentViewModel?
    ) {
        viewDataBinding?.viewModel = viewModel
        viewDataBinding?.stringProvider = StringProvider.getInstance()

        // requireActivity throws if the fragment is not attached. If getWrapperViewModel returns
        // null, wrapperViewModel is left unset.
        requireActivity().let {
            val currentWrapperViewModel = (it as? FragmentActivity)?.getWrapperViewModel()
            if(null != currentWrapperViewModel)
                this.wrapperViewModel = currentWrapperViewModel
        }

    }

    override val container: View?
        get() = viewDataBinding?.clContainer

    val screenFocusHelper = ScreenFocusHelper()


    override fun onResume(newViewCreated: Boolean) {
        super.onResume(newViewCreated)
        // The kids and tweens branches cast the activity to KidsActivity or TweensActivity, so the
        // audience state must match the host activity or the cast throws. A null or other state
        // leaves the title unchanged.
        when (getAudienceType()) {
            AudienceState.kids -> (activity as KidsActivity).updateTopBarTitle(
                StringProvider.getInstance()
                    .getString("kKidsChooseAgePageKids") + " | "
                        + StringProvider.getInstance().getString("kSettings")
            )
            AudienceState.tweens -> (activity as TweensActivity).updateTopBarTitle(
                StringProvider.getInstance()
                    .getString("kKidsChooseAgePageTweens") + " | "
                        + StringProvider.getInstance().getString("kSettings")
            )
            else -> {}
        }
    }

    fun getAudienceType(): AudienceState? {
        return YTVContentManager.getInstance().getAudienceState()
    }

    override fun onFocusMoveDownFromTopBar() {
        viewDataBinding?.let {
            // getChildAt(0) is the first child currently attached to the RecyclerView, which after
            // scrolling need not be adapter position 0. With an empty list, no view is focused.
            val firstChibId = it.settingsKidsRv?.getChildAt(0)
            firstChibId?.requestFocus()
        }
    }

    /**
     * Mirrors the content management screen: clicks stay blocked until the 200 ms restore
     * animation updates, then the tree is re-enabled, the helper list cleared and the stored view
     * refocused.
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
            screenFocusHelper?.focusableViews?.clear()
            screenFocusHelper?.previousFocus?.requestFocus()
        }
    }

    /**
     * Stores the focused descendant, which may be null, and disables the tree. enableFocus depends
     * on this having run first.
     */
    fun disableFocus() {
        view?.let {
            activity?.isClickable(false)
            val focus = it.findFocus()
            screenFocusHelper?.previousFocus = focus
            screenFocusHelper?.setEnableView(it as ViewGroup, false)
        }
    }

    /**
     * Both the press and the release of BACK are consumed, but only the release calls goToTopBar,
     * so one press moves focus once. Every other key returns false.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event?.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP)
                wrapperViewModel.goToTopBar()

            return true
        }

        return false
    }
}
