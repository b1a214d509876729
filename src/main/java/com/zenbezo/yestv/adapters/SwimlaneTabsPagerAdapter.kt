/*
 * Supplies one fragment per tab for a ViewPager2, choosing the fragment class from each tab's
 * type. Each created fragment is also stored in pagerFragments by position, so callers can reach
 * it later.
 */
package com.zenbezo.yestv.adapters

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.zenbezo.architecture.mvvm.view.LLBaseFragment
import com.zenbezo.yestv.ui.fragments.dialogs.profiles_dialog.ProfileWrapperFragment
import com.zenbezo.yestv.ui.fragments.kids_timer_page.KidsTimerFragment
import com.zenbezo.yestv.ui.fragments.settings_kids.SettingsKidsFragment
import com.zenbezo.yestv.ui.fragments.swimlane.SwimlaneFragment
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.PagerFragment
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.PagerFragmentType

class SwimlaneTabsPagerAdapter(
    parentFragment: Fragment,
    private val tabs: List<PagerFragmentType>
) :
    FragmentStateAdapter(parentFragment) {
    /**
     * Holds the latest fragment created for each position; a later createFragment call for the
     * same position overwrites its entry.
     */
    var pagerFragments: HashMap<Int, PagerFragment> = HashMap()

    override fun getItemCount() = tabs.size

    override fun createFragment(position: Int): Fragment {
        val bundle = Bundle()
        val fragment: LLBaseFragment<*, *>

        // The bundle always gets the position, but only the swimlane branch hands the bundle to
        // its fragment; for example, tab 2 of type SWIMLANE reads top-menu position 2.
        SwimlaneFragment.putTopMenuPosition(bundle, position)

        fragment = when (tabs[position]) {

            PagerFragmentType.SWIMLANE -> {
                SwimlaneFragment.newInstance(bundle)
            }

            PagerFragmentType.TIME_LIMIT -> {
                KidsTimerFragment()
            }

            PagerFragmentType.PROFILES -> {
                ProfileWrapperFragment()
            }

            PagerFragmentType.KIDS_SETTINGS -> {
                SettingsKidsFragment()
            }
        }
        pagerFragments[position] = fragment

        return fragment
    }
}
