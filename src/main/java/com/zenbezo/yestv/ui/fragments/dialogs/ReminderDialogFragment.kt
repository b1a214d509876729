/*
 * Shows a bottom-anchored reminder popup for a scheduled show and turns the viewer's choice, or a
 * timeout, into an action. The layout binds to the public LiveData texts and the two click methods
 * through the binding variable set in onCreateView. The setting isGoToScheduledShow decides both
 * what the second button means and whether the timeout schedules auto-play. Focus changes switch
 * each button between bold and regular fonts. Focus listeners are cleared on every exit path.
 */
package com.zenbezo.yestv.ui.fragments.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import com.zenbezo.yestv.GlideApp
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.databinding.DialogFragmentReminderBinding
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.ReminderManager
import com.zenbezo.yestv.models.ReminderItem
import com.zenbezo.yestv.utils.ImageCacheSignature
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.extensions.getFormattedString
import com.zenbezo.yestvsdk.managers.StringProvider

/**
 * The item supplies the title, image, channel id and the reminder that gets scheduled. If listener
 * is null, "move now" only closes the dialog.
 */
class ReminderDialogFragment(val item: ReminderItem, val listener: IReminderDialogFragment?) : YTVDialogFragment(), View.OnFocusChangeListener {

    companion object {
        val TAG: String = ReminderDialogFragment::class.java.simpleName
    }

    // region Private Properties
    private var mBinding: DialogFragmentReminderBinding? = null
    // endregion

    // region Public Properties
    var mTitleText: MutableLiveData<String> = MutableLiveData<String>()
    /**
     * These are public so the data-binding layout can read them; they are filled once in init,
     * except the title.
     */
    var mOverNowBtnText: MutableLiveData<String> = MutableLiveData<String>()
    var mCancelOrOverLaterBtnText: MutableLiveData<String> = MutableLiveData<String>()
    var mTimeToStartText: MutableLiveData<String> = MutableLiveData<String>()
    // endregion

    // region Constructor
    init {
        mOverNowBtnText.value = StringProvider.getInstance().getString("kReminderMoveNowButton")
        // When isGoToScheduledShow is set, the timeout already schedules auto-play, so this button
        // cancels. Otherwise nothing is scheduled unless the viewer picks "later", which this
        // button then offers.
        mCancelOrOverLaterBtnText.value = StringProvider.getInstance().getString(if (SettingsManager.getInstance().isGoToScheduledShow) "kReminderCancelButton" else "kReminderMoveLaterButton")
        // The period setting is passed as the format argument, so a period of 5 gives the template
        // "5" as its text.
        mTimeToStartText.value = ("kReminderTitle".getFormattedString(SettingsManager.getInstance().reminderPeriodBeforeShow.toString()))
    }
    // endregion

    // region Android Lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.decorView?.layoutDirection = View.LAYOUT_DIRECTION_RTL
        setStyle(STYLE_NO_FRAME, android.R.style.Theme)
        // Dimming is cleared through both the window flag and the copied attribute flags;
        // assigning the attributes back is what applies the bottom gravity.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog?.window?.attributes?.let {
            it.gravity = Gravity.BOTTOM
            it.flags = it.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv()
            dialog?.window?.attributes = it
        }

        // Inflated without a parent; the dialog attaches the returned root itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_fragment_reminder, null, false)
        // A lifecycle owner is needed for the layout to see LiveData changes, such as the title
        // set later in onViewCreated.
        mBinding?.lifecycleOwner = this
        mBinding?.reminderDialogFragment = this

        // Auto-dismiss after reminderPopupDuration seconds (10 gives 10000 ms). When
        // isGoToScheduledShow is set, letting the popup time out schedules auto-play of the item.
        // Posted with this fragment as its token, so onDismiss can take it back; it may come while
        // the app is in the background, after the state is saved.
        YTVApp.mainHandler?.postAtTime({
            if (SettingsManager.getInstance().isGoToScheduledShow) {
                ReminderManager.getInstance().setAutoPlayReminder(item)
            }
            dismissAllowingStateLoss()
        }, this, SystemClock.uptimeMillis() + (SettingsManager.getInstance().reminderPopupDuration * 1000).toLong())

        return mBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mTitleText.value = item.name
        YTVApp.appContext?.let {
            mBinding?.reminderImage?.let { img ->
                GlideApp.with(it).load(item.imageUrl).signature(ImageCacheSignature()).into(img)
            }
        }

        mBinding?.overBtn?.onFocusChangeListener = this
        mBinding?.cancelBtn?.onFocusChangeListener = this
        // The first focus lands on the second button, so onFocusChange makes it bold from the
        // start.
        mBinding?.cancelBtn?.requestFocus()
    }
    // endregion

    // region Public Methods
    fun onOverNowClicked(view: View) {
        // Listeners are removed before dismissing, so focus moving during teardown does not
        // restyle the buttons.
        mBinding?.overBtn?.onFocusChangeListener = null
        mBinding?.cancelBtn?.onFocusChangeListener = null
        listener?.onOverNowClicked(item.channelId)
        dismiss()
    }

    fun onCancelOrOverLaterBtnClicked(view: View) {
        mBinding?.overBtn?.onFocusChangeListener = null
        mBinding?.cancelBtn?.onFocusChangeListener = null
        // Schedules auto-play only when the button means "later"; as "cancel" it just dismisses,
        // and onDismiss then drops the pending timeout, so nothing plays.
        if (!SettingsManager.getInstance().isGoToScheduledShow) {
            ReminderManager.getInstance().setAutoPlayReminder(item)
        }
        dismiss()
    }
    // endregion

    // region Focus Listener
    override fun onFocusChange(view: View?, isFocused: Boolean) {
        // Any view other than the two buttons is ignored in both branches.
        if (isFocused) {
            when (view?.id) {
                R.id.cancel_btn -> mBinding?.cancelBtn?.typeface = ProfileLanguageManager.getInstance().fontManager.bold
                R.id.over_btn -> mBinding?.overBtn?.typeface = ProfileLanguageManager.getInstance().fontManager.bold
            }
        } else {
            when (view?.id) {
                R.id.cancel_btn -> mBinding?.cancelBtn?.typeface = ProfileLanguageManager.getInstance().fontManager.regular

                R.id.over_btn -> mBinding?.overBtn?.typeface = ProfileLanguageManager.getInstance().fontManager.regular
            }
        }
    }
    // endregion

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A choice, back or the dialog going away ends the popup, so its timeout must not run.
        YTVApp.mainHandler?.removeCallbacksAndMessages(this)
    }

    override fun dismiss() {
        super.dismiss()
        // Clearing here covers dismissals that do not go through the two click handlers, such as
        // the timeout.
        mBinding?.overBtn?.onFocusChangeListener = null
        mBinding?.cancelBtn?.onFocusChangeListener = null
    }

    interface IReminderDialogFragment {
        /**
         * Called only from onOverNowClicked, with the reminder's channel id, which may be null.
         */
        fun onOverNowClicked(channelId: String?)
    }
}
