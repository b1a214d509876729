/*
 * Shows the radio screen: it binds its view model, collects the view model's UI state flow while
 * the view exists, and switches between a delayed loader and the station container. A Loading
 * state starts the loader timer and requests channels, and any later state cancels a loader that
 * has not appeared yet. Key events come in through dispatchKeyEvent, which shows the station list
 * (VISIBLE) or hides it (INVISIBLE) and moves focus to match. disableFocus saves the focused view
 * and enableFocus restores it, so the two are meant to be called as a pair.
 */
package com.zenbezo.yestv.ui.fragments.radio

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.zenbezo.architecture.mvvm.view.LLBaseFragment
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.databinding.FragmentRadioBinding
import com.zenbezo.yestv.enums.ErrorType
import com.zenbezo.yestv.enums.FocusMovment
import com.zenbezo.yestv.helpers.BasicUIState
import com.zenbezo.yestv.managers.ClearGlideScreenHelper
import com.zenbezo.yestv.managers.FocusManager
import com.zenbezo.yestv.managers.ScreenFocusHelper
import com.zenbezo.yestv.managers.ScreenSaverManager
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.ui.activities.main.MainActivity
import com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment
import com.zenbezo.yestv.utils.extensions.enableKeepScreenOn
import com.zenbezo.yestv.utils.extensions.isClickable
import com.zenbezo.yestv.utils.extensions.setScrollEnabledAllRowsScroll
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.network.Radioable
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RadioFragment : LLBaseFragment<RadioFragmentViewModel, FragmentRadioBinding>() {

	/**
	 * Pending delayed-loader coroutine. It is cleared when it fires or when a new UI state
	 * arrives, so a late loader never covers content that has already loaded.
	 */
	private var showLoaderJob: Job? = null

	/**
	 * Holds the focus saved by disableFocus for enableFocus to restore.
	 */
	private val screenFocusHelper = ScreenFocusHelper()
	override fun getLayoutID(): Int {
		return R.layout.fragment_radio
	}

	override fun bindViewModel(
		viewDataBinding: FragmentRadioBinding?,
		viewModel: RadioFragmentViewModel?
	) {
		viewDataBinding?.radioFragmentViewModel = viewModel
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setObservers()
	}

	private fun setObservers() {
		val viewLifecycleOwner = viewLifecycleOwner
		viewLifecycleOwner.lifecycleScope.launch {
			// Collection is tied to the view lifecycle, not the fragment's. It stops when the view
			// is destroyed and starts again for a new view.
			viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
				collectUIStateFlow()
			}
		}
	}

	private suspend fun collectUIStateFlow() {
		// If viewModel or its flow is null, nothing is collected and the function returns at once.
		viewModel?.uiStateFlow?.collect {
			updateUIByState(it)
		}
	}

	private suspend fun updateUIByState(customObject: BasicUIState<ArrayList<ContentTypes>>) {
		// Cancelling first means that Loading followed by Loaded within the delay never shows the
		// loader.
		showLoaderJob?.let {
			it.cancel()
			showLoaderJob = null
		}

		when (customObject) {
			is BasicUIState.Error -> {
				// Display your error layout
				changeUIState(false)
				showError()
			}

			is BasicUIState.Loaded -> {
				changeUIState(false)// Display your loaded layout
				// Null data still shows the container but leaves the adapter untouched.
				customObject.data?.let {
					viewModel?.initRadioStationsAdapter(data = it)
				}

			}

			is BasicUIState.Loading -> {
				// Start delay timer for loader and then display
				showLoaderAfterDelay()
				// The fetch starts from here, so each Loading emission sends another request.
				viewModel?.getRadioChannels()
			}

			is BasicUIState.None -> {
				// Nothing to do here
			}
		}
	}

	private fun showLoaderAfterDelay() {
		showLoaderJob = lifecycleScope.launch {
			// Example: a value of 3 seconds gives 3000 ms. This job runs in the fragment's
			// lifecycleScope, not the view's.
			val loaderVisibilityDelay =
				ConfigurationManager.getInstance().showPlayerLoaderAfterSeconds * 1000L
			delay(loaderVisibilityDelay)
			changeUIState(true)
			showLoaderJob = null
		}
	}

	/**
	 * Exactly one of the loader and the container is visible after each call.
	 */
	private fun changeUIState(showLoader: Boolean = false) {
		if (showLoader) {
			viewDataBinding.androidProgressBarId.visibility = View.VISIBLE
			viewDataBinding.clRadioFragmentContainer.visibility = View.GONE
		} else {
			viewDataBinding.androidProgressBarId.visibility = View.GONE
			viewDataBinding.clRadioFragmentContainer.visibility = View.VISIBLE
		}
	}

	private fun showError() {
		// With no attached activity, the error dialog is skipped.
		activity?.let {
			ErrorDialogFragment(mErrorType = ErrorType.ERROR_001).show(
				it.supportFragmentManager,
				ErrorDialogFragment.TAG
			)
		}
	}

	/**
	 * Returns true when this fragment consumes the event. The checks run in order, so the
	 * quick-action and hidden-list cases take priority over the key-up handling below.
	 */
	fun dispatchKeyEvent(event: KeyEvent?): Boolean {
		// Null when the host is not a MainActivity, which skips the quick-action handling
		// entirely.
		val isQuickActionFirst = (activity as? MainActivity)?.isQuickActionFirst()
		if (isQuickActionFirst != null) {
			if ((event?.keyCode == KeyEvent.KEYCODE_BACK || event?.keyCode == KeyEvent.KEYCODE_ESCAPE) && isQuickActionFirst
				&& event.action == KeyEvent.ACTION_UP
			) {
				if (activity is MainActivity) {
					(activity as? MainActivity)?.removeQuickActionsFragment()
				}
				FocusManager.getInstance().setFocusMovment(FocusMovment.MOVE_BACKWARD)
			}
		}
		// While quick actions are on top, every event is left unconsumed, including the Back
		// key-up that just removed them.
		if (isQuickActionFirst == true) return false

		// Back or Escape key-down is swallowed while the list is visible. The matching key-up then
		// hides the list at 163 instead of leaving the screen.
		if (viewDataBinding?.radioStationRv?.visibility == View.VISIBLE && (event?.keyCode == KeyEvent.KEYCODE_BACK || event?.keyCode == KeyEvent.KEYCODE_ESCAPE) && event.action == KeyEvent.ACTION_DOWN
		) return true

		// With the list hidden, a long press of center goes to onLongClick. Down, left, right and
		// center are consumed so they cannot move focus. Up passes through to reveal the list.
		if (viewDataBinding?.radioStationRv?.visibility == View.INVISIBLE) {
			if (event?.keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.isLongPress) {
				viewModel?.onLongClick()
				return true
			}

			when (event?.keyCode) {
				KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_CENTER -> {
					return true
				}
			}
		}

		if (event?.action == KeyEvent.ACTION_UP) {
			// Focus moves to focusStealer before the list is hidden, so it does not stay on a row
			// that is no longer shown.
			if (viewDataBinding?.radioStationRv?.visibility == View.VISIBLE && (event.keyCode == KeyEvent.KEYCODE_BACK || event.keyCode == KeyEvent.KEYCODE_ESCAPE || event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN)) {
				viewDataBinding?.focusStealer?.requestFocus()
				viewDataBinding?.radioStationRv?.visibility = View.INVISIBLE
				return true
			}

			if (viewDataBinding?.radioStationRv?.visibility == View.INVISIBLE) {
				when (event.keyCode) {
					KeyEvent.KEYCODE_DPAD_UP -> {
						viewDataBinding?.radioStationRv?.visibility = View.VISIBLE
						val selectedIndex = viewModel?.mSelectedIndex
						selectedIndex?.let {
							viewDataBinding?.radioStationRv?.scrollToPosition(it)
						}
						// Introduce a delay of 200ms
						YTVApp.mainHandler?.postDelayed({
							val selectedIndex = viewModel?.mSelectedIndex ?: return@postDelayed
							val viewHolder = viewDataBinding?.radioStationRv?.layoutManager?.findViewByPosition(selectedIndex)
							viewHolder?.requestFocus()
						}, 200)
						return true
					}
				}
			}
			if (viewDataBinding?.radioStationRv?.visibility == View.VISIBLE) {
				when (event.keyCode) {
					// Up is consumed while the list is visible, so focus cannot leave the list
					// upward.
					KeyEvent.KEYCODE_DPAD_UP -> {
						return true
					}
				}
			}
		}
		return false
	}

	override fun onBackPressed(): Boolean {
		val isQuickActionFirst = (activity as? MainActivity)
		// Quick actions close first. Otherwise the selected station's now-playing flag is cleared
		// and the timer is cancelled before the default back handling.
		if (isQuickActionFirst?.isQuickActionFirst() == true) {
			isQuickActionFirst.removeQuickActionsFragment()
			return true
		}
		val dataList = viewModel?.uiStateFlow?.value?.data?.map { it.radioStationContent }
		// A null index falls back to 0, and getOrNull keeps an out-of-range index from throwing.
		val selectedIndex = viewModel?.mSelectedIndex ?: 0
		dataList?.getOrNull(selectedIndex)?.updateRadioableNowPlaying(false)
		viewModel?.timer?.cancel()
		return super.onBackPressed()
	}

	fun getRadioChannelIndex(): Int {
		val dataList = viewModel?.uiStateFlow?.value?.data?.map { it.radioStationContent }
		// Example: an argument of 7 with logical numbers [5,7,9] gives 1. With no match, -1
		// becomes null and the result is 0. A missing argument makes Bundle.getInt return 0.
		return dataList?.indexOfFirst { it?.radioableLogicalNumber == arguments?.getInt(
			RADIO_NUMBER_KEY) }?.takeIf { it >= 0 } ?: 0
	}

	/**
	 * Returns the first station with a matching logical number and marks it as now playing.
	 * Returns null when nothing matches or no data has loaded.
	 */
	fun getRadioChannel(): Radioable? {
		val dataList = viewModel?.uiStateFlow?.value?.data?.map { it.radioStationContent }
		dataList?.forEach {
			if (it?.radioableLogicalNumber == arguments?.getInt(RADIO_NUMBER_KEY)) {
				it?.updateRadioableNowPlaying(true)
				return it
			}
		}
		return null
	}

	fun releasePlayer() {
		viewDataBinding.playerView.releasePlayer(false)
		viewDataBinding.radioPlayerView.releasePlayer()
	}

	override fun onPause() {
		super.onPause()
		// The players are released on every pause, and nothing here recreates them on resume.
		releasePlayer()
		activity?.enableKeepScreenOn(false)
	}

	override fun onResume(newViewCreated: Boolean) {
		super.onResume(newViewCreated)
		ScreenSaverManager.getInstance().stopScreenSaverTimer()
		activity?.isClickable(true)
		activity?.enableKeepScreenOn(true)
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Restarts the screensaver timer that onResume stopped, then clears Glide images across
		// the view tree.
		ScreenSaverManager.getInstance().startTimerForScreenSaver()
		view?.let {
			val helper = ClearGlideScreenHelper()
			(it as? ViewGroup)?.let { group -> helper.clearAllGlide(group) }
		}
	}

	fun restart() {
		viewModel?.restart()
	}

	fun disableFocus() {
		view?.let {
			activity?.isClickable(false)
			val view = it.findFocus()
			// This gives the horizontal center of the focused view: with x=100 and width=200,
			// pivotX is 200. With no focus it is 0. On a 1080 px screen, pivotY is about 332.
			it.pivotX = ((view?.x ?: 0f) + (view?.x ?: 0f) + (view?.width ?: 0)) / 2
			it.pivotY = (YTVApp.screenHeight / 3.25).toFloat()

			view?.setScrollEnabledAllRowsScroll(false)
			screenFocusHelper.previousFocus = view
			(it as? ViewGroup)?.let { group -> screenFocusHelper.setEnableView(group, false) }
		}
	}

	/**
	 * Clicks stay disabled until the first animation frame runs. The view then animates back to
	 * full scale and opacity over 200 ms, and the saved focus and row scrolling are restored.
	 */
	fun enableFocus() {
		view?.let { it ->
			activity?.isClickable(false)
			screenFocusHelper.previousFocus?.isFocusable = true
			it.animate()?.setUpdateListener {
				activity?.isClickable(true)
			}?.scaleY(1f)?.scaleX(1f)?.alpha(1f)?.setDuration(200)
			(it as? ViewGroup)?.let { group -> screenFocusHelper.setEnableView(group, true) }
			screenFocusHelper.focusableViews.clear()
			screenFocusHelper.previousFocus?.let {
				it.requestFocus()
				it.setScrollEnabledAllRowsScroll(true)
			}
		}
	}
	companion object {
		/**
		 * This key is shared by createArguments and both station lookups.
		 */
		const val RADIO_NUMBER_KEY = "RADIO_NUMBER_KEY"

		@JvmStatic
		fun newInstance(bundle: Bundle): RadioFragment {
			return RadioFragment().apply {
				arguments = bundle
			}
		}

		/**
		 * Builds the Bundle that newInstance expects, holding only the station's logical number.
		 */
		fun createArguments(radioNumber: Int): Bundle? {
			return Bundle().apply {
				putInt(RADIO_NUMBER_KEY, radioNumber)
			}
		}
	}
}
