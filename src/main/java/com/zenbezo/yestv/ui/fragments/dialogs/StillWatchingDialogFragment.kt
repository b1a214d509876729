/*
 * Shows a full-screen, non-cancelable prompt asking whether the viewer is still watching. The
 * fragment binds itself into its data-binding layout, and initViews fills four LiveData texts from
 * StringProvider keys. initViews also starts a 60-second timeout on the app's main handler. The
 * three ways out are Continue (notify the callback, then dismiss), Finish (end the task and kill
 * the process) and the timeout (notify only). onDismiss cancels the pending timeout and drops the
 * callback.
 */
package com.zenbezo.yestv.ui.fragments.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.databinding.DialogFragmentStillWatchingBinding
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestvsdk.managers.StringProvider
import kotlin.system.exitProcess

class StillWatchingDialogFragment(var channelName: String,
                                  var callBack: StillWatchingDialogCallback?) :
    FullScreenDialogFragment() {


    /**
     * Stays null until onCreateView runs, so every access goes through a safe call.
     */
    private var mBinding: DialogFragmentStillWatchingBinding? = null

    /**
     * The layout reads these texts through the binding, which observes them because onCreateView
     * makes the fragment its lifecycle owner.
     */
    var mTitleText: MutableLiveData<String> = MutableLiveData()
    var mSubTitleText: MutableLiveData<String> = MutableLiveData()
    var mContinueBtnText: MutableLiveData<String> = MutableLiveData()
    var mFinishBtnText: MutableLiveData<String> = MutableLiveData()


    companion object {
        val TAG: String = StillWatchingDialogFragment::class.java.simpleName
    }

    /**
     * Fires 60000 ms after initViews and only informs the callback. It does not dismiss the dialog
     * itself.
     */
    val dismissRunnable: Runnable = Runnable {
        callBack?.onDismissedNoInteraction()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent and not attached, and its root becomes the fragment's view.
        mBinding = DataBindingUtil.inflate(
            inflater, R.layout.dialog_fragment_still_watching,
            null, false
        )

        mBinding?.lifecycleOwner = this
        mBinding?.stillWatchingDialogFragment = this
        // Back presses and outside touches cannot close the dialog, so only a dismiss() call, such
        // as the one in onContinueClicked, ends it.
        this.isCancelable = false

        return mBinding?.root
    }

    override fun initViewContent() {
    }

    override fun initViews(view: View) {

        mTitleText.value = StringProvider.getInstance().getString(
            "kStillWatchingDayTitle"
        )

        mSubTitleText.value = StringProvider.getInstance().getString(
            "kStillWatchingDaySubtitle"
        )

        mContinueBtnText.value = StringProvider.getInstance().getString(
            "kStillWatchingDayContinueWatchingButton"
        )

        mFinishBtnText.value = StringProvider.getInstance().getString(
            "kStillWatchingEnoughForTodayButton"
        )

        // Notify the callback if the user does not respond within a minute
        YTVApp.mainHandler?.postDelayed(dismissRunnable, 60000)

    }

    override fun onDismiss(dialog: DialogInterface) {
        // Cancels the timeout so onDismissedNoInteraction cannot fire after the dialog has closed.
        YTVApp.mainHandler?.removeCallbacks(dismissRunnable)
        callBack=null
        super.onDismiss(dialog)
    }

    fun onContinueClicked(view: View){
        // Told before dismiss(), whose onDismiss clears callBack.
        callBack?.stillWatchingDialogDismissed()
        this.dismiss()
    }

    fun onFinishClicked(view: View){
        activity?.finishAndRemoveTask()
        // The process ends here, so neither the callback nor onDismiss runs on this path.
        exitProcess(0)
    }

    override fun initListeners() {
        // The focused button switches to the bold font and returns to regular when focus leaves.
        mBinding?.continueBtn?.setOnFocusChangeListener { _: View?, hasFocus: Boolean ->
            mBinding?.continueBtn?.setTypeface(
                if (hasFocus)
                    ProfileLanguageManager.getInstance().fontManager.bold
                else
                    ProfileLanguageManager.getInstance().fontManager.regular
            )
        }

        mBinding?.finishBtn?.setOnFocusChangeListener { _: View?, hasFocus: Boolean ->
            mBinding?.finishBtn?.setTypeface(
                if (hasFocus)
                    ProfileLanguageManager.getInstance().fontManager.bold
                else
                    ProfileLanguageManager.getInstance().fontManager.regular
            )
        }
    }

    /**
     * The dialog calls stillWatchingDialogDismissed after Continue and onDismissedNoInteraction
     * after the timeout.
     */
    interface StillWatchingDialogCallback {
        fun stillWatchingDialogDismissed()
        fun onDismissedNoInteraction()
    }
}
