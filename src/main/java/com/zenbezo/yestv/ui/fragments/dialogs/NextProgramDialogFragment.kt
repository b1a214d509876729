/*
 * Shows a small, undimmed dialog at the bottom-start of the screen during catch-up. It offers a
 * return to the live channel and shows the next scheduled item's title, duration, landscape image
 * and elapsed progress. Button and heading texts are set at construction, while item-specific
 * values are filled in onViewCreated. The dialog closes itself after 15 seconds. The
 * back-to-channel button notifies the listener and dismisses, while continue-watching only
 * dismisses.
 */
package com.zenbezo.yestv.ui.fragments.dialogs

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import com.zenbezo.yestv.GlideApp
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.databinding.DialogFragmentNextProgramBinding
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.utils.ImageCacheSignature
import com.zenbezo.yestv.utils.TimeUtils
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem

class NextProgramDialogFragment(val item: YTVScheduledItem, val listener:INextProgramDialogFragment) : YTVDialogFragment() {
    private var mBinding: DialogFragmentNextProgramBinding? = null
    var mTitleText = MutableLiveData<String>()
    var mBlueTitleText = MutableLiveData<String>()
    var mBackToChannelBtnText = MutableLiveData<String>()
    var mContinueWatchingBtnText = MutableLiveData<String>()
    var mLiveDurationText = MutableLiveData<String>()

    init {
        // Runs at construction, so these labels already hold values when the binding attaches in
        // onCreateView.
        mBackToChannelBtnText.value = StringProvider.getInstance().getString("kBackToLiveButton")
        mContinueWatchingBtnText.value = StringProvider.getInstance().getString("kBackToLiveContinueWatchingButton")
        mBlueTitleText.value = StringProvider.getInstance().getString("kBackToLiveNowBroadcasting")

    }

    companion object {
        val TAG: String = NextProgramDialogFragment::class.java.simpleName
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Forces right-to-left layout on the dialog window regardless of device locale.
        dialog?.window?.decorView?.layoutDirection = View.LAYOUT_DIRECTION_RTL

        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme)

        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        var params: WindowManager.LayoutParams? = dialog?.window?.attributes

        // Anchors the window to the bottom-start corner; x and y are pixel offsets from that
        // corner.
        params?.gravity = Gravity.BOTTOM or Gravity.START
        params?.x = 100
        params?.y = 50
        // Clears the dim bit inside the params as well, so the playing video behind stays undimmed
        // once the attributes are written back.
        params?.flags = params?.flags?.and(WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv()) ?: 0
        dialog?.window?.attributes = params
        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_fragment_next_program, null, false)
        mBinding?.lifecycleOwner = this
        mBinding?.nextProgramDialogFragment = this

        // Auto-dismiss after 15 seconds if still shown
        YTVApp.mainHandler?.postDelayed({
            // Dismisses only while the fragment is still resumed; if mainHandler is null, nothing
            // is posted and there is no auto-dismiss.
            if(this.isResumed)
                dismiss()
        }, 15000L)

        return mBinding?.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Prefixes the title with a direction mark for the current profile language, so
        // mixed-script titles render in the right order.
        mTitleText.value =
            ProfileLanguageManager.getInstance().currentProfileLanguage.addDirectionMarkTo(item.content.title)

        var duration = item.content.duration

        mLiveDurationText.value = TimeUtils.getDurationInMinutesString(duration)

        mBinding?.image?.let { image ->
            YTVApp.appContext?.let { appContext ->
                GlideApp.with(appContext)
                    .load(
                        MediaManager.getImageUrl(
                            MediaManager.ImageType.LANDSCAPE,
                            item.content.media
                        )
                    )
                    .signature(ImageCacheSignature())
                    .into(image)
            }
        }

            // Elapsed time over total duration, treating startDate and duration in
            // currentTimeMillis units: 600000 ms elapsed of 3600000 gives 16.
            var percent =
                ((System.currentTimeMillis() - item.startDate).toFloat() / item.duration * 100).toInt()
            // Values below 1 (not started) or 100 and up (finished) leave the progress bar at its
            // layout default.
            if (1 <= percent && percent < 100) {
                mBinding?.itemProgressBarId?.progress = percent
            }
    }

    /**
     * The listener runs before dismiss, so the host switches to the channel while the dialog is
     * still attached.
     */
    fun onBackToChannelClicked(view: View){
        listener.onBackToChannelFromCatchUp()
        dismiss()
    }

    fun onContinueWatchingClicked(view: View){
        dismiss()
    }

    interface INextProgramDialogFragment {
        fun onBackToChannelFromCatchUp()
    }

}
