/*
 * Hosts a stack of drill-down child fragments inside one container and keeps two parallel lists
 * beside the child FragmentManager's back stack. The initial entry comes from the arguments and is
 * added without a back-stack record, so popBack can never remove it. Each drillDown variant either
 * pops back to a matching earlier entry or creates a new fragment through the subclass's
 * createFragment and commits it onto the back stack. Entries are saved into the arguments on pause
 * and read back on recreation. Back presses, visibility hints and activity results go to the top
 * child first.
 */
package com.zenbezo.architecture.navigation.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenbezo.architecture.R;
import com.zenbezo.architecture.navigation.view.DetailsTransition;

import java.util.ArrayList;
import java.util.List;

public abstract class OATopLevelFragment<EFT extends Enum<?>> extends OABaseFragment {
    public static final String TAG = "OATopLevelFragment";
    public static final String ARGS_KEY_INITIAL_FRAGMENT_ENTRY = "args_key_initial_fragment_entry";
    public static final String ARGS_KEY_RTL = "args_key_rtl";
    private static final String ARGS_KEY_DRILL_DOWN_ENTRIES = "args_key_drill_down_entries";

    /**
     * Logical stack of entries; the last element is the current screen, looked up by its tag. It
     * always keeps the base entry at index 0 while popBack goes through the back stack.
     */
    private ArrayList<OAFragmentEntry<EFT>> mDrillDownEntries = new ArrayList<>();
    /**
     * Parallel to mDrillDownEntries but not restored on recreation. After a restore it can be
     * shorter than the entry list, which is why popBack checks isEmpty before removing.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();
    private boolean mRTL;
    /**
     * Set when a full pop is requested while inactive; onResume performs it later.
     */
    private boolean mNeedToPopFullStack = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing initial entry fails fast here, before onViewCreated would dereference it.
        if(getArguments().getParcelable(ARGS_KEY_INITIAL_FRAGMENT_ENTRY) == null) {
            throw new IllegalArgumentException("One should always provide a non null initialFragmentEntry");
        }

        mRTL = getArguments().getBoolean(ARGS_KEY_RTL);

        if (savedInstanceState != null) {
            // Entries come back from the arguments bundle written in onPause, not from
            // savedInstanceState. Fragment instances are not saved, so the fragment list starts
            // empty.
            mDrillDownEntries = getArguments().getParcelableArrayList(ARGS_KEY_DRILL_DOWN_ENTRIES);
            mFragmentList = new ArrayList<>();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_drill_down, container, false);
    }

    @Override
    public void onResume(boolean isNewView) {
        super.onResume(isNewView);

        // Performs a popFullStack that was deferred because the fragment was inactive when it was
        // requested.
        if (mNeedToPopFullStack) {
            mNeedToPopFullStack = false;
            popFullStack();
        }
    }

    public ArrayList<OAFragmentEntry<EFT>> getDrillDownEntries() {
        return mDrillDownEntries;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Writes the current entries into the arguments, which the fragment framework keeps across
        // recreation, so onCreate can read them back.
        getArguments().putParcelableArrayList(ARGS_KEY_DRILL_DOWN_ENTRIES, mDrillDownEntries);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentManager fragmentManager = getChildFragmentManager();
        OAPendingFragmentEntry<EFT> initialEntry = getArguments()
                .getParcelable(ARGS_KEY_INITIAL_FRAGMENT_ENTRY);

        //Order should be kept - first we prepare the transaction, then add to the drilldownEntries list.
        if (fragmentManager.findFragmentByTag(initialEntry.getFragmentTag()) == null) {
            // Added with no addToBackStack, so getBackStackEntryCount does not count the base
            // fragment. If the child manager already restored a fragment with this tag, nothing is
            // added again.
            Fragment initialFragment = createFragment(initialEntry);
            fragmentManager.beginTransaction()
                    .add(R.id.drill_down_container,
                            initialFragment,
                            initialEntry.getFragmentTag())
                    .commit();

            // Stores the toCurrent() copy, which drops the Bundle, while drillDown stores the
            // pending entry itself.
            mDrillDownEntries.add(initialEntry.toCurrent());
            mFragmentList.add(initialFragment);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Does nothing before the view exists or after onPause, and nothing with an empty stack.
        // Otherwise the hint goes only to the top child.
        if (!isActive() || mDrillDownEntries.size() < 1) {
            return;
        }

        OABaseFragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            currentFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded only to the top child found by tag.
        OABaseFragment currentFragment = getCurrentFragment();
        if(currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public boolean onBackPressed() {
        if (!isActive() || mDrillDownEntries.size() < 1) {
            return false;
        }

        OABaseFragment currentFragment = getCurrentFragment();
        //First give the current item in the drill down, that under us in the view pager a try to
        //override the default behavior of this OnBackPressed
        if ((currentFragment != null) && currentFragment.onBackPressed()) {
            return true;
        }

        // Reached when the child did not consume the press. Returns false when only the base
        // remains, so the host can handle back itself.
        return popBack();
    }

    /**
     * Calls popBack num times. Extra calls past the base return false and do nothing.
     */
    private void popBack(int num) {
        for(int i = 0 ; i < num ; i++) {
            popBack();
        }
    }

    /**
     * Will remove the current fragment from the drilldown
     *
     * @return if fragment manager was able to back the requested fragment to
     */
    public boolean popBack() {
        FragmentManager fragmentManager = getChildFragmentManager();
        // The count covers only drilled-down fragments, because the base was added without a
        // back-stack record.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            List<Fragment> fragments = fragmentManager.getFragments();
            // Takes the last fragment in the manager's list as the one being popped. The pop runs
            // first, and then the fragment is removed explicitly.
            Fragment backStackFragment = fragments.get(fragments.size() - 1);
            fragmentManager.popBackStackImmediate();
            // Explicitly remove the back stack fragment from the fragment manager.
            fragmentManager.beginTransaction().remove(backStackFragment).commitAllowingStateLoss();
            // Keeps the logical stack in step with the back stack: one entry is removed per
            // successful pop.
            mDrillDownEntries.remove(mDrillDownEntries.size() - 1);
            if (!mFragmentList.isEmpty()) {
                mFragmentList.remove(mFragmentList.size() - 1);
            }
            return true;
        }
        return false;
    }

    private void popFullStack() {
        // Pops everything above the base; for example, 4 entries gives 3 pops. The fragment
        // manager is only touched while active.
        if(isActive()) {
            popBack(mDrillDownEntries.size() - 1);
        } else {
            mNeedToPopFullStack = true;
        }
    }

    /**
     * Will pop to the base fragment.
     */
    public void popToBase() {
        // Flushes pending commits first so the back-stack count that popBack checks includes
        // recent drill-downs.
        getChildFragmentManager().executePendingTransactions();
        // Stops at the base, or early if popBack finds no back-stack record.
        while(mDrillDownEntries.size() > 1) {
            if (!popBack()) {
                break;
            }
        }
    }

    /**
     * True if any non-null entry's tag contains the substring "SETTING". Entries with null tags
     * are skipped.
     */
    public boolean isSettingsEntries() {
        if (mDrillDownEntries != null) {
            for (int i = 0; i < mDrillDownEntries.size(); i++) {
                if (mDrillDownEntries.get(i) != null && mDrillDownEntries.get(i).mFragmentTag != null &&
                        mDrillDownEntries.get(i).mFragmentTag.contains("SETTING")) {
                    return true;
                }
            }
        }
        return false;
    }

    public OABaseFragment getCurrentFragment() {
        if(mDrillDownEntries.isEmpty()) {
            return null;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        // Looks up the top entry's tag in the child manager. It returns null if the commit has not
        // run yet, and throws ClassCastException if that fragment is not an OABaseFragment.
        return (OABaseFragment) fragmentManager.findFragmentByTag(mDrillDownEntries.get(mDrillDownEntries.size() - 1).getFragmentTag());
    }

    /**
     * Subclasses map the entry's enum type to a fragment instance. The drill-down methods use the
     * result without a null check.
     */
    protected abstract @Nullable Fragment createFragment(OAPendingFragmentEntry<EFT> entry);

    public void drillDown(OAPendingFragmentEntry fragmentEntry, boolean popToCurrentIfExists) {
        // Only this variant ignores requests while the fragment is not resumed.
        if(!isResumed()) {
            return;
        }
        if (popToCurrentIfExists) {
            int idx = mDrillDownEntries.size();
            // Assumes the stack is not empty, since an empty list would throw here. Matching uses
            // the entries' equals.
            if (fragmentEntry.equals(mDrillDownEntries.get(mDrillDownEntries.size() - 1))) {
                // Current fragment is the requested fragment
                return;
            }
            // Otherwise, search backwards from the entry below the current one
            int amountToPop = 0;
            // Example: with entries [A, B, C, D] and a request for B, i=2 (C) gives a count of 1,
            // then i=1 (B) gives 2. popBack(2) then leaves [A, B]. With no match, a new fragment
            // is pushed.
            for (int i = idx - 2; i >= 0; --i) {
                ++amountToPop;
                if (fragmentEntry.equals(mDrillDownEntries.get(i))) {
                    popBack(amountToPop);
                    return;
                }
            }
        }

        Fragment fragment = createFragment(fragmentEntry);
        // The list is updated right away, while the commit below is asynchronous. Until it runs,
        // getCurrentFragment may not find the new tag.
        mDrillDownEntries.add(fragmentEntry);
        mFragmentList.add(fragment);
        int animationsMode[] = getAnimationsBasedOnRTL();

        FragmentTransaction  fragmentTransaction = getChildFragmentManager()
                .beginTransaction();

        // The four ids are enter, exit, pop-enter and pop-exit. addToBackStack gives popBack a
        // record to pop.
        fragmentTransaction.setCustomAnimations(animationsMode[0],
                animationsMode[1],
                animationsMode[2],
                animationsMode[3])
                .addToBackStack(null)
                .add(R.id.drill_down_container,
                fragment,
                fragmentEntry.getFragmentTag())
                .commit();
    }

    /**
     * Same pop-or-push logic as drillDown, but it also runs when not resumed. replace removes the
     * fragments currently in the container instead of stacking over them.
     */
    public void drillDownWithReplace(OAPendingFragmentEntry fragmentEntry, boolean popToCurrentIfExists) {
        if (popToCurrentIfExists) {
            int idx = mDrillDownEntries.size();
            if (fragmentEntry.equals(mDrillDownEntries.get(mDrillDownEntries.size() - 1))) {
                // Current fragment is the requested fragment
                return;
            }
            // Otherwise, search backwards from the entry below the current one
            int amountToPop = 0;
            for (int i = idx - 2; i >= 0; --i) {
                ++amountToPop;
                if (fragmentEntry.equals(mDrillDownEntries.get(i))) {
                    popBack(amountToPop);
                    return;
                }
            }
        }

        Fragment fragment = createFragment(fragmentEntry);
        mDrillDownEntries.add(fragmentEntry);
        mFragmentList.add(fragment);
        int animationsMode[] = getAnimationsBasedOnRTL();

        FragmentTransaction fragmentTransaction = getChildFragmentManager()
                .beginTransaction();

        fragmentTransaction.setCustomAnimations(animationsMode[0],
                animationsMode[1],
                animationsMode[2],
                animationsMode[3])
                .addToBackStack(null)
                .replace(R.id.drill_down_container,
                        fragment,
                        fragmentEntry.getFragmentTag())
                .commit();
    }

    /**
     * Same as drillDown, minus the resumed check, with caller-supplied animations. The array must
     * hold at least four resource ids.
     */
    public void drillDownCustomAnimation(OAPendingFragmentEntry fragmentEntry,
                                         boolean popToCurrentIfExists,
                                         int animationsMode[]) {
        if (popToCurrentIfExists) {
            int idx = mDrillDownEntries.size();
            if (fragmentEntry.equals(mDrillDownEntries.get(mDrillDownEntries.size() - 1))) {
                // Current fragment is the requested fragment
                return;
            }
            // Otherwise, search backwards from the entry below the current one
            int amountToPop = 0;
            for (int i = idx - 2; i >= 0; --i) {
                ++amountToPop;
                if (fragmentEntry.equals(mDrillDownEntries.get(i))) {
                    popBack(amountToPop);
                    return;
                }
            }
        }

        Fragment fragment = createFragment(fragmentEntry);
        mDrillDownEntries.add(fragmentEntry);
        mFragmentList.add(fragment);

        FragmentTransaction fragmentTransaction = getChildFragmentManager()
                .beginTransaction();

        fragmentTransaction.setCustomAnimations(animationsMode[0],
                animationsMode[1],
                animationsMode[2],
                animationsMode[3])
                .addToBackStack(null)
                .add(R.id.drill_down_container,
                        fragment,
                        fragmentEntry.getFragmentTag())
                .commit();
    }

    public void drillDownCustomAnimationWithSharedElement(OAPendingFragmentEntry fragmentEntry,
                                         boolean popToCurrentIfExists,
                                         int animationsMode[],
                                         View existingFragmentToShare) {
        if (popToCurrentIfExists) {
            int idx = mDrillDownEntries.size();
            if (fragmentEntry.equals(mDrillDownEntries.get(mDrillDownEntries.size() - 1))) {
                // Current fragment is the requested fragment
                return;
            }
            // Otherwise, search backwards from the entry below the current one
            int amountToPop = 0;
            for (int i = idx - 2; i >= 0; --i) {
                ++amountToPop;
                if (fragmentEntry.equals(mDrillDownEntries.get(i))) {
                    popBack(amountToPop);
                    return;
                }
            }
        }

        Fragment fragment = createFragment(fragmentEntry);

        // The new fragment gets DetailsTransition for both entering and returning, so the shared
        // view morphs both ways.
        fragment.setSharedElementEnterTransition(new DetailsTransition());
        fragment.setSharedElementReturnTransition(new DetailsTransition());

        mDrillDownEntries.add(fragmentEntry);
        mFragmentList.add(fragment);

        FragmentTransaction fragmentTransaction = getChildFragmentManager()
                .beginTransaction();

        // The shared view is matched by its transition name, so the view must have one set before
        // this call.
        fragmentTransaction.addSharedElement(existingFragmentToShare,
                ViewCompat.getTransitionName(existingFragmentToShare));

        fragmentTransaction.setCustomAnimations(animationsMode[0],
                animationsMode[1],
                animationsMode[2],
                animationsMode[3])
                .addToBackStack(null)
                .add(R.id.drill_down_container,
                        fragment,
                        fragmentEntry.getFragmentTag())
                .commit();
    }

    /**
     * Two-view form of the shared-element drill-down. Both views are registered under their own
     * transition names in one transaction.
     */
    public void drillDownCustomAnimationWithSharedElement(OAPendingFragmentEntry fragmentEntry,
                                         boolean popToCurrentIfExists,
                                         int animationsMode[],
                                         View existingFragmentToShare,
                                         View existingFragmentToShare1) {
        if (popToCurrentIfExists) {
            int idx = mDrillDownEntries.size();
            if (fragmentEntry.equals(mDrillDownEntries.get(mDrillDownEntries.size() - 1))) {
                // Current fragment is the requested fragment
                return;
            }
            // Otherwise, search backwards from the entry below the current one
            int amountToPop = 0;
            for (int i = idx - 2; i >= 0; --i) {
                ++amountToPop;
                if (fragmentEntry.equals(mDrillDownEntries.get(i))) {
                    popBack(amountToPop);
                    return;
                }
            }
        }

        Fragment fragment = createFragment(fragmentEntry);

        fragment.setSharedElementEnterTransition(new DetailsTransition());
        fragment.setSharedElementReturnTransition(new DetailsTransition());

        mDrillDownEntries.add(fragmentEntry);
        mFragmentList.add(fragment);

        FragmentTransaction fragmentTransaction = getChildFragmentManager()
                .beginTransaction();

        fragmentTransaction.addSharedElement(existingFragmentToShare,
                ViewCompat.getTransitionName(existingFragmentToShare));

        fragmentTransaction.addSharedElement(existingFragmentToShare1,
                ViewCompat.getTransitionName(existingFragmentToShare1));

        fragmentTransaction.setCustomAnimations(animationsMode[0],
                animationsMode[1],
                animationsMode[2],
                animationsMode[3])
                .addToBackStack(null)
                .add(R.id.drill_down_container,
                        fragment,
                        fragmentEntry.getFragmentTag())
                .commit();
    }

    private int[] getAnimationsBasedOnRTL() {
        // Returns the same fade pair for both push and pop, whatever the value of mRTL.
        return new int[]{
                R.anim.anim_enter_fade_in,
                R.anim.anim_enter_fade_out,
                R.anim.anim_enter_fade_in,
                R.anim.anim_enter_fade_out};
    }

    public ArrayList<Fragment> getFragmentList(){
        return mFragmentList;
    }


    /**
     * Changes only the fragment list. Callers must remove the matching entry with
     * removeEntriesByIndex so the two stacks stay aligned.
     */
    public void removeFragmentListByIndex(int index){
        mFragmentList.remove(index);
    }

    /**
     * Changes only the logical stack and leaves the back stack untouched. A later popBack still
     * removes the last entry for each back-stack record.
     */
    public void removeEntriesByIndex(int index){
        mDrillDownEntries.remove(index);
    }
}
