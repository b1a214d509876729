package com.zenbezo.yestv.ui.activities.main

import com.zenbezo.architecture.navigation.fragment.OABaseFragment
import com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page.SwimlaneInnerPageFragment
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperFragment

class OnEventDismissListener(private val currentFragment : OABaseFragment<*>?) : ErrorDialogFragment.OnDismissListener{

    /**
     * The clicked value is ignored. Fragments of any other type, or a null fragment, are left
     * untouched.
     */
    override fun onDialogDismissed(clicked: String?) {

        (currentFragment as? SwimlaneInnerPageFragment)?.enableFocus()
        (currentFragment as? SwimlaneWrapperFragment)?.enableFocus()

    }
}
