/*
 * Holds the title and subtitle text for the fragment's two panels and handles the change-timer and
 * stop-timer buttons. Both buttons check the fragment's mIsLocked through viewComponent. When it
 * is true they open a kids code dialog tagged with a CodeAction and register this view model as
 * its listener. onKidsCodeSuccess then unlocks the fragment and acts on that CodeAction.
 */
package com.zenbezo.yestv.ui.fragments.kids_timer_page

import androidx.lifecycle.MutableLiveData
import com.zenbezo.architecture.mvvm.viewModel.LLBaseViewModel
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.enums.CodeAction
import com.zenbezo.yestv.managers.TimerManager
import com.zenbezo.yestv.models.SettingsUIButton
import com.zenbezo.yestv.ui.activities.kids.KidsActivity
import com.zenbezo.yestv.ui.fragments.dialogs.KidsCodeDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.KidsCodeDialogFragment.OnKidsCodeSuccess
import com.zenbezo.yestv.utils.extensions.getFormattedString
import com.zenbezo.yestvsdk.managers.StringProvider

class KidsTimerFragmentViewModel : LLBaseViewModel<KidsTimerFragmentModel?, KidsTimerFragment?>(), OnKidsCodeSuccess {

    var title : MutableLiveData<String> = MutableLiveData()
    var subTitle : MutableLiveData<String> = MutableLiveData()

    fun showTimerOn(){

        title.value = StringProvider.getInstance().getString("kKidsSettingsActiveTimerTitle")
        // The time left is read once when this runs, and nothing here refreshes the subtitle
        // afterwards.
        val timeLeft = "kKidsSettingsActiveTimerSubtitle".getFormattedString(TimerManager.getInstance().getTimeLeft())
        subTitle.value = timeLeft

    }

    fun showSetTimer(){

        title.value = StringProvider.getInstance().getString("kKidsSettingsSetTimerTitle")
        subTitle.value = StringProvider.getInstance().getString("kKidsSettingsSetTimerSubtitle")
    }

     /**
      * The dialog asks for the code with CHANGE_TIMER_TIME. The unlocked path reopens the duration
      * list and moves focus into it.
      */
     fun showSetTimerClick(){
         if(viewComponent?.mIsLocked == true){
             val fragment = KidsCodeDialogFragment(StringProvider.getInstance().getString("kKidsSettingsToChangeTimerSubtitle"), CodeAction.CHANGE_TIMER_TIME)
             fragment.setOnKidsCodeSuccessListner(this)
             viewComponent?.fragmentManager?.let { fragment.show(it, KidsCodeDialogFragment.TAG) }
         }
         else {
             viewComponent?.showSetTimer(true)
         }
     }

    fun stopTimer(){
        // A null viewComponent makes this a no-op, since neither the dialog nor a fragment manager
        // can be reached.
        if(viewComponent != null){
            if(viewComponent?.mIsLocked == true){
                val fragment = KidsCodeDialogFragment(StringProvider.getInstance().getString("kKidsSettingsToStopTimerSubtitle"), CodeAction.CANCEL_TIMER)
                fragment.setOnKidsCodeSuccessListner(this)
                viewComponent!!.fragmentManager?.let { fragment.show(it, KidsCodeDialogFragment.TAG) }
            }
            else {
                // An unlocked stop only cancels the timer; it neither leaves the page nor switches
                // panels here.
                TimerManager.getInstance().cancelTimer()
            }
        }
    }

    override fun onKidsCodeSuccess(action: CodeAction?, isFromDeepLink: Boolean, button: SettingsUIButton?) {
        // Any correct code unlocks the fragment, even when the action matches no branch below and
        // nothing else happens.
        viewComponent?.mIsLocked = false
        when(action){
            CodeAction.CANCEL_TIMER -> {
                TimerManager.getInstance().cancelTimer()
                // Posted so that leaving the page runs after the cancel; like the fragment, it
                // casts the activity to KidsActivity.
                YTVApp.getMainHandler()?.post{ (viewComponent!!.activity as KidsActivity).backToSwimlane() }
            }
            CodeAction.CHANGE_TIMER_TIME -> viewComponent?.showSetTimer(true)
            else -> {}
        }
    }
}
