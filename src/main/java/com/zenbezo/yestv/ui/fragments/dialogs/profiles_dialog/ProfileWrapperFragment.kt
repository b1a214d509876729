/*
 * Hosts the profiles screen as one page of the swimlane pager. It takes the shared
 * SwimlaneWrapperViewModel from the activity, stretches its container to the full screen height
 * after the first real layout, and sends back-key and top-bar focus events to the
 * ProfileDialogFragment held in R.id.container. wrapperViewModel must be set in bindViewModel
 * before any back key release is handled.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.profiles_dialog

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.FragmentActivity
import com.zenbezo.architecture.mvvm.view.LLBaseFragment
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.databinding.FragmentProfilesWrapperBinding
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.PagerFragment
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.PagerFragmentType
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperViewModel
import com.zenbezo.yestv.utils.extensions.getWrapperViewModel

class ProfileWrapperFragment:LLBaseFragment<ProfileWrapperViewModel,FragmentProfilesWrapperBinding>(), PagerFragment {
    /**
     * Assigned only when the activity supplies a wrapper view model; the back-key branch of
     * dispatchKeyEvent reads it.
     */
    override lateinit var wrapperViewModel : SwimlaneWrapperViewModel
    override fun getLayoutID(): Int = R.layout.fragment_profiles_wrapper


    /**
     * Both parameters are ignored; the only work is fetching the wrapper view model from the
     * activity.
     */
    override fun bindViewModel(
        viewDataBinding: FragmentProfilesWrapperBinding?, viewModel: ProfileWrapperViewModel?
    ) {
        (requireActivity() as? FragmentActivity)?.let {activity ->
            activity.getWrapperViewModel()?.let {
                wrapperViewModel = it
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getViewDataBinding()?.let {binding ->
            binding.container?.let { cont ->
                cont.viewTreeObserver?.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        getViewDataBinding()?.let { bind ->
                            bind.container?.let {
                                // While the height is still 0 the listener stays registered and
                                // waits for a later pass.
                                if (it.height > 0) {
                                    // The listener removes itself before changing the height, so
                                    // the layout pass caused by that change does not run this code
                                    // again.
                                    getViewDataBinding()?.container?.viewTreeObserver?.removeOnGlobalLayoutListener(
                                        this
                                    )
                                    it.layoutParams.apply {
                                        height = YTVApp.screenHeight
                                    }
                                }
                            }
                        }
                    }

                })
            }
        }
    }

    override val type: PagerFragmentType = PagerFragmentType.PROFILES
    /**
     * Null until the view binding exists.
     */
    override val container: View?
        get() = (getViewDataBinding() as? FragmentProfilesWrapperBinding)?.root


    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Only key-up events are handled. For example, BACK down returns false, BACK up returns
        // true, and any other key or a null event returns false.
        return if (event?.action != KeyEvent.ACTION_UP) false else when (event.keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                (childFragmentManager?.findFragmentById(R.id.container) as? ProfileDialogFragment)?.onMoveUpFromScreen()
                wrapperViewModel.goToTopBar()
                true
            }
            else -> false
        }

    }

    /**
     * Called when focus comes back down from the top bar, so the child can restore focus on its
     * profiles.
     */
    override fun onFocusMoveDownFromTopBar() {
        (childFragmentManager?.findFragmentById(R.id.container) as? ProfileDialogFragment)?.onProfilesFocusRegained()
    }
}
