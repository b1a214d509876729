/*
 * Shows the system settings screen and keeps it in step with its view model: one observer swaps
 * between a hidden container with a delayed spinner and the visible content, and another restarts
 * the app when asked. Focus is saved by disableFocus and restored by enableFocus through one
 * shared ScreenFocusHelper, so disableFocus should run first for there to be a view to refocus.
 * Back presses first close a quick-actions overlay and restore focus here; otherwise they drop a
 * breadcrumb and leave navigation to the caller.
 */
package com.zenbezo.yestv.ui.fragments.settings_system

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.zenbezo.architecture.mvvm.view.LLBaseFragment
import com.zenbezo.yestv.R
import com.zenbezo.yestv.databinding.FragmentSettingsSystemBinding
import com.zenbezo.yestv.enums.FocusMovment
import com.zenbezo.yestv.managers.FocusManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.ScreenFocusHelper
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.extensions.killApp
import com.zenbezo.yestv.utils.extensions.removeQuickActionsFragment
import com.zenbezo.yestv.utils.extensions.updateTopBarTitle
import com.zenbezo.yestv.utils.extensions.isClickable
import com.zenbezo.yestv.utils.extensions.isQuickActionFirst
import com.zenbezo.yestv.utils.extensions.removeLastBreadcrumb
import com.zenbezo.yestv.utils.extensions.setScaleXWithDirection
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.DiskQoutDataState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SettingsSystemFragment :
	LLBaseFragment<SettingsSystemFragmentViewModel, FragmentSettingsSystemBinding>() {
	/**
	 * Pending job that shows the spinner after a delay. It is cancelled when loading finishes, so
	 * a load shorter than one second never shows the spinner.
	 */
	private var showLoaderJob: Job? = null

	override fun getLayoutID(): Int {
		return R.layout.fragment_settings_system
	}

	override fun bindViewModel(
		viewDataBinding: FragmentSettingsSystemBinding?,
		viewModel: SettingsSystemFragmentViewModel?,
	) {
		viewDataBinding?.viewModel = viewModel
		viewDataBinding?.stringProvider = StringProvider.getInstance()
		viewDataBinding?.hardDiscManageContentButtonIcon?.setScaleXWithDirection()
		viewDataBinding?.disconnectUserButtonIcon?.setScaleXWithDirection()
		viewDataBinding?.factoryResetButtonIcon?.setScaleXWithDirection()
		viewDataBinding?.factoryResetAndDeleteAllButtonIcon?.setScaleXWithDirection()
	}

	override fun onResume(newViewCreated: Boolean) {
		super.onResume(newViewCreated)
		(activity as FragmentActivity).updateTopBarTitle(StringProvider.getInstance().getString("kSettings") + " | "
			+ StringProvider.getInstance().getString("kSystemStatus"))
	}

	override fun onBackPressed(): Boolean {
		FocusManager.getInstance().setFocusMovment(FocusMovment.MOVE_BACKWARD)
		// Returning true tells the caller the back press was consumed: only the overlay closes,
		// and the breadcrumb stays because this screen is not left.
		if (activity != null && activity!!.isQuickActionFirst()) {
			activity?.let {
				activity?.removeQuickActionsFragment()
			}
			enableFocus()
			return true
		}

		// Returning false after dropping the breadcrumb leaves the actual navigation back to the
		// caller.
		removeLastBreadcrumb()
		return false
	}

	fun logoutDevice() {
		activity?.let {
			activity?.killApp(true)
		}
	}

	val screenFocusHelper = ScreenFocusHelper()

	fun requestFocusForContentManagmentButton() {
		screenFocusHelper.previousFocus?.apply {
			// Request focus on the previously focused view
			requestFocus()

			// Update the label's typeface and color according to the disk quota
			val diskNumberTextView = ((this as? FrameLayout)?.getChildAt(0) as? YTVTextView)
			diskNumberTextView?.apply {
				typeface = ProfileLanguageManager.getInstance().fontManager.bold
				// Despite the name this holds a percentage. Exactly 100 picks the dimmed black_30
				// color, and any other value, such as 99, picks the normal button text color.
				val isDiskDataAvailable: Int =
					SettingsManager.getInstance().householdDiskQuota.getPercentageAvailable()
				setTextColor(ContextCompat.getColor(context,
					if (isDiskDataAvailable == 100) R.color.black_30 else  R.color.image_button_text))
			}
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		viewModel?.diskQoutDataState?.observe(viewLifecycleOwner) {
			when (it) {
				DiskQoutDataState.Loading -> {
					// INVISIBLE rather than GONE keeps the container's space in the layout while
					// it is hidden.
					viewDataBinding.clContainer.visibility = View.INVISIBLE
						// Cancelling any earlier job makes a repeated Loading state restart the
						// one-second wait instead of queuing a second spinner.
						showLoaderJob?.cancel()
						showLoaderJob = lifecycleScope.launch {
							delay(1000)
							viewDataBinding.progress.visibility = View.VISIBLE
							showLoaderJob = null
						}
				}

				is DiskQoutDataState.Loaded -> {
					showLoaderJob?.cancel()
					viewDataBinding.clContainer.visibility = View.VISIBLE
					viewDataBinding.progress.visibility = View.INVISIBLE
					// Focus is restored only after the content is visible again.
					enableFocus()
				}
			}
		}
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)

		viewModel?.restartApp?.observe(viewLifecycleOwner) {
			if (it == true) {
				// The flag is reset before the app is killed, so the observer does not act on it a
				// second time.
				viewModel?.onRestartAppComplete()
				activity?.killApp()
			}
		}
	}

	fun enableFocus() {
		if (view == null) {
			return
		}

		// Clicks stay blocked until the first animation update turns them back on.
		activity?.isClickable(false)
		screenFocusHelper.previousFocus?.isFocusable = true
		view?.animate()?.apply {
			setUpdateListener { activity?.isClickable(true) }
			scaleY(1f)
			scaleX(1f)
			alpha(1f)
		}?.duration = 200
		screenFocusHelper.setEnableView(view as ViewGroup, true  )
		screenFocusHelper.focusableViews.clear()

		// These two buttons also get the label restyle and a disk quota refresh. Any other saved
		// view only regains focus.
		if (screenFocusHelper.previousFocus?.id == viewDataBinding.hardDiscManageContentButton.id
			|| screenFocusHelper.previousFocus?.id == viewDataBinding.disconnectUserButton.id ){
			requestFocusForContentManagmentButton()
			viewModel?.updateDiskQuota()
		}else {
			screenFocusHelper.previousFocus?.requestFocus()
		}
	}

	fun disableFocus() {
		if (view == null) {
			return
		}

		activity?.isClickable(false)
		// Records the focused view before disabling, so enableFocus can return to it. If nothing
		// inside this view has focus, findFocus returns null and enableFocus has no view to
		// refocus.
		screenFocusHelper.previousFocus = view?.findFocus()
		screenFocusHelper.setEnableView(view as ViewGroup, false)
	}
}
