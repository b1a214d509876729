/*
 * Runs the kids timer page, which shows either a list of timer durations or a "timer on" panel,
 * chosen from TimerManager's state on each resume. Picking a duration stores it in
 * selectedTimerAmount, then either opens a kids code dialog (while mIsLocked is true) or applies
 * it at once. The shared success callback sets or cancels the timer, shows a toast, logs analytics
 * and posts a return to the swimlane. The view model reads and clears mIsLocked and calls back
 * into showSetTimer, so both classes share that flag.
 */
package com.zenbezo.yestv.ui.fragments.kids_timer_page

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.zenbezo.architecture.mvvm.view.LLBaseFragment
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.TimerAdapter
import com.zenbezo.yestv.databinding.FragmentKidsTimerBinding
import com.zenbezo.yestv.enums.CodeAction
import com.zenbezo.yestv.enums.NotificationType
import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.managers.HintManager
import com.zenbezo.yestv.managers.TimerManager
import com.zenbezo.yestv.models.SettingsUIButton
import com.zenbezo.yestv.ui.activities.kids.KidsActivity
import com.zenbezo.yestv.ui.fragments.dialogs.KidsCodeDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.KidsCodeDialogFragment.OnKidsCodeSuccess
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.PagerFragment
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.PagerFragmentType
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperViewModel
import com.zenbezo.yestv.utils.getTimerTimes
import com.zenbezo.yestv.utils.extensions.getWrapperViewModel
import com.zenbezo.yestv.views.YTVNotificationToast
import com.zenbezo.yestv.views.layout_managers.YTVTimerLayoutManager
import com.zenbezo.yestvsdk.managers.StringProvider

class KidsTimerFragment : LLBaseFragment<KidsTimerFragmentViewModel, FragmentKidsTimerBinding>(),
    TimerAdapter.TimerAdapterCallback, YTVTimerLayoutManager.YTVTimerLayoutManagerCallBack,
    OnKidsCodeSuccess, PagerFragment {

    // region PagerFragment
    override lateinit var wrapperViewModel: SwimlaneWrapperViewModel
    override val type: PagerFragmentType
        get() = PagerFragmentType.TIME_LIMIT

    override val container: View?
        get() = viewDataBinding?.clContainer
    // endregion

    var mIsLocked = true
    override fun getLayoutID(): Int {
        return R.layout.fragment_kids_timer
    }

    override fun bindViewModel(
        viewDataBinding: FragmentKidsTimerBinding,
        viewModel: KidsTimerFragmentViewModel
    ) {
        viewDataBinding.kidsTimerFragmentViewModel = viewModel
        viewDataBinding.stringProvider = StringProvider.getInstance()
        (requireActivity() as? FragmentActivity)?.getWrapperViewModel()?.let {
            wrapperViewModel = it
        }
    }

    override fun onBackPressed(): Boolean {
        return super.onBackPressed()
    }

    override fun onCreateView(savedInstanceState: Bundle?, hasViewModel: Boolean) {
        super.onCreateView(savedInstanceState, hasViewModel)
    }

    override fun onResume(newViewCreated: Boolean) {
        super.onResume(newViewCreated)
        setListeners()
        // Passes false so that a plain resume does not move focus into the duration list.
        if (TimerManager.getInstance().isTimerOn) {
            showTimerOn()
        } else {
            showSetTimer(false)
        }
    }

    fun showTimerOn() {
        viewDataBinding?.rootSetTimer?.visibility = View.GONE
        viewDataBinding?.rootTimerOn?.visibility = View.VISIBLE
        viewModel?.showTimerOn()
        // Lock icons and the focus-driven elevation are only applied while locked. Nothing here
        // removes them once the fragment is unlocked.
        if (mIsLocked) {
            viewDataBinding?.setTimer?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.lock_timer,
                0,
                0,
                0
            )
            viewDataBinding?.stopTimer?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.lock_timer,
                0,
                0,
                0
            )
            viewDataBinding?.setTimer?.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // Raising elevation to 16 lifts the focused button above its neighbours; it
                    // drops back to 0 when focus leaves.
                    viewDataBinding?.setTimer?.elevation = 16F
                } else {
                    viewDataBinding?.setTimer?.elevation = 0F
                }
            }
            viewDataBinding?.stopTimer?.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    viewDataBinding?.stopTimer?.elevation = 16F
                } else {
                    viewDataBinding?.stopTimer?.elevation = 0F
                }
            }
        }
    }

    fun showSetTimer(shouldRequestFocus: Boolean) {
        viewDataBinding?.rootSetTimer?.visibility = View.VISIBLE
        viewDataBinding?.rootTimerOn?.visibility = View.GONE
        viewModel?.showSetTimer()
        // The recycler is rebuilt on every call, so the new adapter picks up the current mIsLocked
        // value.
        initRecycler()
        if (shouldRequestFocus) {
            // Posting delays the focus request until the list has been laid out, because
            // findViewByPosition returns null for views that do not exist yet. The target is the
            // last entry: with five timer times it is position 4.
            YTVApp.getMainHandler()?.post {
                viewDataBinding?.timerRecycler?.layoutManager?.findViewByPosition(getTimerTimes().size - 1)
                    ?.requestFocus()
            }
        }
    }

    /**
     * Set by onItemClicked before the success callback reads it; a value of 0 or less makes that
     * callback cancel the timer instead of setting it.
     */
    var selectedTimerAmount = 0
    private fun setListeners() {
    }

    override fun onFocusMoveDownFromTopBar() {
        if (TimerManager.getInstance().isTimerOn) {
            // A running timer leaves only the stop and set buttons on screen, so focus goes
            // straight to stop.
            viewDataBinding?.stopTimer?.requestFocus()
        } else {
            YTVApp.getMainHandler()?.post {
                viewDataBinding?.timerRecycler?.layoutManager?.findViewByPosition(getTimerTimes().size - 1)
                    ?.requestFocus()
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun goToExitButton() {
    }

    private fun initRecycler() {
        val adapter = TimerAdapter(getTimerTimes(), this)
        adapter.isLocked = mIsLocked
        var layoutManager: YTVTimerLayoutManager? = null
        // The layout manager needs both a context and the recycler. If either is missing, null is
        // assigned and the adapter has no layout manager.
        if (context != null && viewDataBinding?.timerRecycler != null) {
            layoutManager = YTVTimerLayoutManager(
                requireContext(),
                viewDataBinding!!.timerRecycler, 0, this
            )
        }
        viewDataBinding?.timerRecycler?.layoutManager = layoutManager
        viewDataBinding?.timerRecycler?.adapter = adapter
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // && binds tighter than ||, so each side checks for null on its own. BACK and DPAD_UP are
        // consumed on both key down and key up.
        if (event != null && event.keyCode == KeyEvent.KEYCODE_BACK || event != null && event.keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // Acting only on ACTION_UP makes one key press move to the top bar once.
            // wrapperViewModel is lateinit, so bindViewModel must have set it first.
            if (event.action == KeyEvent.ACTION_UP) {
                wrapperViewModel.goToTopBar()
            }
            return true
        }
        return false
    }

    override fun onItemClicked(digit: Int) {
        selectedTimerAmount = digit
        // Without exact-alarm permission the click only requests that permission, and the chosen
        // amount waits for another click.
        if (TimerManager.getInstance().canScheduleExactAlarms()) {
            if (mIsLocked) {
                val fragment = KidsCodeDialogFragment(
                    StringProvider.getInstance().getString("kKidsSettingsToActiveTimerSubtitle")
                )
                fragment.setOnKidsCodeSuccessListner(this)
                fragmentManager?.let { fragment.show(it, KidsCodeDialogFragment.TAG) }
            } else {
                // When unlocked the dialog is skipped, and the action argument is null.
                onKidsCodeSuccess(null)
            }
        } else {
            TimerManager.getInstance().requestScheduleExactAlarmPermission()
        }
    }

    override fun onKidsCodeSuccess(
        action: CodeAction?,
        isFromDeepLink: Boolean,
        item: SettingsUIButton?
    ) {
        // Posted, so the return to the swimlane runs after the timer work below. The cast requires
        // the host activity to be a KidsActivity.
        YTVApp.getMainHandler()?.post { (activity as KidsActivity).backToSwimlane() }
        // For a chosen 30: setTimer(30), a toast showing "30", and a "kids_timer" event with value
        // 30. For 0 the timer is cancelled.
        if (selectedTimerAmount > 0) {
            TimerManager.getInstance().setTimer(selectedTimerAmount)
            HintManager.getInstance().usingTimer()
            YTVNotificationToast(
                YTVApp.getAppContext(),
                NotificationType.TIMER_SET_TO_MINUTES,
                selectedTimerAmount.toString()
            ).show()
            val bundle = Bundle()
            bundle.putInt("value", selectedTimerAmount)
            AnalyticsManager.getInstance().logEvent("kids_timer", bundle)
        } else {
            TimerManager.getInstance().cancelTimer()
        }
    }
}
