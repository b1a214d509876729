/*
 * Shows a full-screen, non-cancellable blocking screen for kids, in one of two modes chosen by
 * isTimeOut: night limit or timer finished. The mode picks both the title key and the background
 * drawable in initViews. Releasing any key while the background image has focus reports to the
 * callback, which decides what happens next.
 */
package com.zenbezo.yestv.ui.fragments.dialogs

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import com.zenbezo.yestv.GlideApp
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.databinding.DialogFragmentKidsSleepBinding
import com.zenbezo.yestvsdk.managers.StringProvider

class KidsSleepDialogFragment(val isTimeOut: Boolean, val callback: KidsSleepDialogCallback) : FullScreenDialogFragment(),View.OnKeyListener {
    private var mBinding: DialogFragmentKidsSleepBinding? = null
    /**
     * Holds a string key, not display text; the binding also receives the StringProvider instance.
     */
    var mTitleText = MutableLiveData<String>()

    companion object {
        val TAG: String = KidsSleepDialogFragment::class.java.simpleName
    }

    override fun initViewContent() {
    }

    override fun initListeners() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_fragment_kids_sleep, null, false)
        mBinding?.strProvider=StringProvider.getInstance()
        mBinding?.lifecycleOwner = this
        mBinding?.kidsSleepDialogFragment = this
        // Back presses and outside touches won't close the dialog, so the callback is the only
        // exit path this class offers.
        isCancelable=false
        // The listener is attached only to the background image, so keys are caught only while
        // that view has focus.
        mBinding?.backgroundImage?.setOnKeyListener(this)
        return mBinding?.root
    }



    override fun initViews(view: View) {
        mTitleText.value = if (isTimeOut) "kNightLimitBlockScreenTitle" else "kTimerFinishedBlockScreenTitle"
        // If appContext is null, no image is loaded; the !! requires onCreateView to have inflated
        // the binding first.
        YTVApp.appContext?.let {
            GlideApp.with(it).load(view.context.getDrawable(
                if (isTimeOut) {
                R.drawable.kids_night
                } else {
                  R.drawable.kids_timer
                }
            )).into(mBinding?.backgroundImage!!)

        }
    }

    interface KidsSleepDialogCallback {
        fun onKidsSleepDialogClicked()
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Only ACTION_UP fires the callback, so one press calls it once; returning true consumes
        // every key, including downs and repeats.
        if(event?.action== KeyEvent.ACTION_UP){
            callback.onKidsSleepDialogClicked()
        }

        return true
    }


}
