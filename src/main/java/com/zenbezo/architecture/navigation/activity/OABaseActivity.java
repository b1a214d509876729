package com.zenbezo.architecture.navigation.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenbezo.architecture.navigation.fragment.OABaseFragment;
import com.zenbezo.architecture.navigation.fragment.OAFragmentEntry;
import com.zenbezo.architecture.navigation.fragment.OAPendingFragmentEntry;
import com.zenbezo.architecture.navigation.fragment.OATopLevelFragment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Extension of {@link FragmentActivity} class which enables utility of the following
 * functionalities:
 *   - A. Maps a statically routing fragment based on the provided entry type.
 *   - B. Centralized Fragment navigation handling (see {@link
 *   this#executeFragmentNavigation()}.
 *   - C. Provides the backward navigation event forwarding/propagation to the current top most
 *   {@link Fragment} when encountered.
 */


public abstract class OABaseActivity<EFT extends Enum<?>> extends FragmentActivity
{
    private static final String SAVED_INSTANCE_KEY_PREVIOUS_FRAGMENT_ENTRY = "saved_instance_key_previous_fragment_entry";

    private static final String SAVED_INSTANCE_KEY_CURRENT_FRAGMENT_ENTRY = "saved_instance_key_current_fragment_entry";

    private static final String SAVED_INSTANCE_KEY_PENDING_FRAGMENT_ENTRY = "saved_instance_key_pending_fragment_entry";


    /**
     * Indication for the previous {@link Fragment} navigation entry.
     */
    private OAFragmentEntry<EFT> mPreviousTopFragmentEntry;

    /**
     * Indication for the current {@link Fragment} navigation entry.
     */
    private OAFragmentEntry<EFT> mCurrentTopFragmentEntry;

    /**
     * Indication for pending to be executed {@link Fragment} navigation entry that is executed
     * by {@link OABaseActivity#executeFragmentNavigation()}
     */
    private OAPendingFragmentEntry<EFT> mPendingTopFragmentEntry;

    /**
     * Indication for the activity current lifecycle state.
     */
    private boolean mActive = false;

    /**
     * Set in onPostCreate and consumed by getAndSet in onResume, so justCreated is true only for
     * the first resume after each creation.
     */
    private AtomicBoolean mCreated = new AtomicBoolean(false);


    // AAC Entry Point {

    /**
     * (DON'T Implement- Don't override!)
     * {@link Activity#onCreate(Bundle)} event driven callback to restore the previous, current and
     * pending fragment entries.
     *
     * @param savedInstanceState used.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
        {
            // Any of the three entries may come back null if it was null when saved.
            mPreviousTopFragmentEntry = savedInstanceState.getParcelable(SAVED_INSTANCE_KEY_PREVIOUS_FRAGMENT_ENTRY);
            mCurrentTopFragmentEntry = savedInstanceState.getParcelable(SAVED_INSTANCE_KEY_CURRENT_FRAGMENT_ENTRY);
            mPendingTopFragmentEntry = savedInstanceState.getParcelable(SAVED_INSTANCE_KEY_PENDING_FRAGMENT_ENTRY);
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        // onPostCreate follows onStart and onRestoreInstanceState, so the flag is ready for the
        // resume that comes next.
        mCreated.set(true);
        // Active is set before the first onResume, so navigation can already run at the end of
        // creation.
        mActive = true;
    }

    /**
     * (DON'T Implement- Don't override!)
     * {@link Activity#onResume()} event driven callback which marks the activity as active and
     * forwards to {@link OABaseActivity#onResume(boolean)}.
     */

    @Override
    protected final void onResume()
    {
        super.onResume();
        mActive = true;

        // For example, create then resume passes true; pause then resume passes false, because the
        // flag was reset on the first resume.
        onResume(mCreated.getAndSet(false));
    }

    protected void onResume(boolean justCreated)
    {

    }

    /**
     * (DON'T Implement- Don't override!)
     * {@link Activity#onPause()} event driven callback which marks the activity as not active.
     * Might indicate possible (System Exclusion) error if we don't call super.onPause() if used
     * with @Override
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        // While inactive, executeFragmentNavigation does nothing and keeps the pending entry for a
        // later call.
        mActive = false;
    }

    /**
     * (DON'T Implement- Don't override!)
     * {@link OABaseActivity#onSaveInstanceState(Bundle)} event driven callback to persist the
     * fragment navigation entries.
     *
     * @param outState used to persist {@link OABaseActivity#SAVED_INSTANCE_KEY_PREVIOUS_FRAGMENT_ENTRY},
     *                 {@link OABaseActivity#SAVED_INSTANCE_KEY_CURRENT_FRAGMENT_ENTRY}
     *                 {@link OABaseActivity#SAVED_INSTANCE_KEY_PENDING_FRAGMENT_ENTRY}
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Null entries are stored as null and read back as null in onCreate.
        super.onSaveInstanceState(outState);
        outState.putParcelable(SAVED_INSTANCE_KEY_PREVIOUS_FRAGMENT_ENTRY,
                mPreviousTopFragmentEntry);
        outState.putParcelable(SAVED_INSTANCE_KEY_CURRENT_FRAGMENT_ENTRY, mCurrentTopFragmentEntry);
        outState.putParcelable(SAVED_INSTANCE_KEY_PENDING_FRAGMENT_ENTRY,
                mPendingTopFragmentEntry);
    }

    // } AAC Entry Point

    /**
     * (DON'T Implement- Don't override!)
     * Most likely out of convenience. Report if the activity is on Active (Resumed) or not.
     *
     * @return indication for the {@link OABaseActivity#mActive} value
     */
    public boolean isActive()
    {
        return mActive;
    }


    /**
     * (DON'T Implement- Don't override!)
     * {@link Activity#onActivityResult(int, int, Intent)} event driven callback to query the
     * {@link OABaseActivity#mCurrentTopFragmentEntry}
     * Our goal here is to simply pass the information onto the current top {@link Fragment}
     * Instance.
     *
     * @param requestCode the request code of the initiating request
     * @param resultCode  the result code returned by the started activity
     * @param data        piggy backed onto our initiating request if required.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards only when a current entry's fragment is present under its tag.
        if (mCurrentTopFragmentEntry == null) return;
        final Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(
                mCurrentTopFragmentEntry.getFragmentTag());
        if (currentFragment != null)
        {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * (DON'T Implement- Don't override!)
     * Responsibility:
     *  - 1. This method will encompass in order to provide {@link this#executeFragmentNavigation()}
     *  with {@link this#mPendingTopFragmentEntry}
     *
     * @param pendingTopFragmentEntry union {@link OAFragmentEntry} and navigation method information
     */
    public void setPendingFragmentNavigation(OAPendingFragmentEntry<EFT> pendingTopFragmentEntry)
    {
        this.mPendingTopFragmentEntry = pendingTopFragmentEntry;
    }

    /**
     * Responsibility :
     *  - 1. Propagate the explicit navigation call of the back event.
     *
     * @return if we managed to capture it in the Fragment or we might expect the Activity to
     * consume it in case of deficiency from our part
     */
    public boolean consumedByTopFragment()
    {
        // Null when no fragment is under the current tag. The result is then false, leaving the
        // back event to the activity.
        if (mCurrentTopFragmentEntry == null) return false;
        final OABaseFragment currentFragment = (OATopLevelFragment) getSupportFragmentManager().findFragmentByTag(mCurrentTopFragmentEntry.getFragmentTag());
        return currentFragment != null && currentFragment.onBackPressed();
    }

    /**
     * (Don't Implement- Don't override!)
     *
     * @return whether a pending fragment navigation entry is set
     */
    public boolean isPendingFragmentNavigation()
    {
        // Cleared only when executeFragmentNavigation completes or finds the retained current
        // entry already on top.
        return mPendingTopFragmentEntry != null;
    }


    /**
     * (DON'T Implement- Don't override!)
     * Executes the navigation set by the earlier execution of
     * {@link OABaseActivity#setPendingFragmentNavigation(OAPendingFragmentEntry)}
     * Does nothing while the activity is not active.
     *
     * 1) - Retrieve {@link this#getSupportFragmentManager()} and begin new
     * {@link FragmentTransaction}
     * 2) - Remove or detach the {@link Fragment} of {@link this#mCurrentTopFragmentEntry}
     * based on the value of {@link OAFragmentEntry#isRetainFragmentInstance()}.
     * A retained current fragment that equals the pending entry ends the navigation.
     * 3) - The pending {@link Fragment} will be fetched from {@link this#getSupportFragmentManager()}
     * - in case of detached we'd ask to fetch and attach.
     * - in case of remove or null state we'd want to add (obviously)
     * 4) - assign {@link this#mPreviousTopFragmentEntry} and convert {@link
     * this#mPendingTopFragmentEntry} to {@link this#mCurrentTopFragmentEntry}
     */
    public void executeFragmentNavigation()
    {
        // Skipped while paused, which is before state can be saved, so commitNow is never called
        // after onSaveInstanceState from this path.
        if (!isActive()) return;
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // True when the non-retained current fragment is being replaced by the same entry.
        // findFragmentByTag would still return the instance being removed, so a new one must be
        // created.
        boolean isPendingTypeRemoved = false;
        if (mCurrentTopFragmentEntry != null)
        {
            final OATopLevelFragment currentTopFragment = (OATopLevelFragment) fragmentManager.findFragmentByTag(mCurrentTopFragmentEntry.getFragmentTag());
            if (currentTopFragment != null)
            {
                // Retained fragments are detached: the instance stays in the manager under its
                // tag, and only its view is destroyed.
                if (mCurrentTopFragmentEntry.isRetainFragmentInstance())
                {
                    if (mCurrentTopFragmentEntry.equals(mPendingTopFragmentEntry))
                    {
                        mPendingTopFragmentEntry = null;
                        // Returning before commit discards the empty transaction; the same
                        // retained entry stays on top.
                        return;
                    }
                    else
                    {
                        fragmentTransaction.detach(currentTopFragment);
                    }
                }
                else
                {
                    fragmentTransaction.remove(currentTopFragment);
                    isPendingTypeRemoved = mCurrentTopFragmentEntry.equals(
                            mPendingTopFragmentEntry);
                }
            }
        }
        // Requires a pending entry set through setPendingFragmentNavigation. A detached instance
        // is found here by its tag.
        final OATopLevelFragment pendingFragment = (OATopLevelFragment) getSupportFragmentManager().findFragmentByTag(mPendingTopFragmentEntry.getFragmentTag());
        if (pendingFragment != null && !isPendingTypeRemoved)
        {
            // Attaching recreates the view of the previously detached instance.
            fragmentTransaction.attach(pendingFragment);
        }
        else
        {
            OATopLevelFragment currentFragment = createFragment(mPendingTopFragmentEntry);
            // The fragment is added under the pending entry's tag, so later lookups by that tag
            // find it.
            fragmentTransaction.add(getFragmentManagerContainerId(), currentFragment, mPendingTopFragmentEntry.getFragmentTag());
        }

        // Entries are updated before the commit, in the same order: current becomes previous, and
        // pending becomes current through toCurrent().
        mPreviousTopFragmentEntry = mCurrentTopFragmentEntry;
        mCurrentTopFragmentEntry = mPendingTopFragmentEntry.toCurrent();
        mPendingTopFragmentEntry = null;

        // Runs synchronously, so the fragment is findable by tag as soon as this returns. Nothing
        // is put on the back stack.
        fragmentTransaction.commitNow();
    }

    /**
     * (Don't Implement- Don't override!)
     * New overload for the previous method above with the only exception of the fact that
     * custom animations are set on the {@link FragmentTransaction} when a new fragment is added.
     * FragmentTransaction#setCustomAnimations(int, int, int, int)
     *
     * @param customAnimation enter, exit, pop enter and pop exit animation resources
     */

    public void executeFragmentNavigation(int[] customAnimation)
    {
        if (!isActive()) return;
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Same rules as executeFragmentNavigation(); only the animations differ.
        boolean isPendingTypeRemoved = false;
        if (mCurrentTopFragmentEntry != null)
        {
            final OATopLevelFragment currentTopFragment = (OATopLevelFragment) fragmentManager.findFragmentByTag(mCurrentTopFragmentEntry.getFragmentTag());
            if (currentTopFragment != null)
            {
                if (mCurrentTopFragmentEntry.isRetainFragmentInstance())
                {
                    if (mCurrentTopFragmentEntry.equals(mPendingTopFragmentEntry))
                    {
                        mPendingTopFragmentEntry = null;
                        return;
                    }
                    else
                    {
                        if (fragmentManager.findFragmentByTag(mPendingTopFragmentEntry.getFragmentTag()) == null)
                        {
                            fragmentTransaction.setCustomAnimations(customAnimation[0], customAnimation[1], customAnimation[2], customAnimation[3]);
                        }
                        fragmentTransaction.detach(currentTopFragment);
                    }
                }
                else
                {
                    isPendingTypeRemoved = mCurrentTopFragmentEntry.equals(
                            mPendingTopFragmentEntry);
                    if (isPendingTypeRemoved || fragmentManager.findFragmentByTag(mPendingTopFragmentEntry.getFragmentTag()) == null)
                    {
                        fragmentTransaction.setCustomAnimations(customAnimation[0], customAnimation[1], customAnimation[2], customAnimation[3]);
                    }
                    fragmentTransaction.remove(currentTopFragment);
                }
            }
        }
        final OATopLevelFragment pendingFragment = (OATopLevelFragment) getSupportFragmentManager().findFragmentByTag(mPendingTopFragmentEntry.getFragmentTag());
        if (pendingFragment != null && !isPendingTypeRemoved)
        {
            fragmentTransaction.attach(pendingFragment);
        }
        else
        {
            OATopLevelFragment currentFragment = createFragment(mPendingTopFragmentEntry);
            // customAnimation needs at least four entries: enter, exit, pop enter and pop exit.
            // They are set before add so they apply to it, and only when a new fragment is added,
            // not on attach.
            fragmentTransaction.setCustomAnimations(customAnimation[0], customAnimation[1], customAnimation[2], customAnimation[3]);
            fragmentTransaction.add(getFragmentManagerContainerId(), currentFragment, mPendingTopFragmentEntry.getFragmentTag());
        }

        mPreviousTopFragmentEntry = mCurrentTopFragmentEntry;
        mCurrentTopFragmentEntry = mPendingTopFragmentEntry.toCurrent();
        mPendingTopFragmentEntry = null;

        fragmentTransaction.commitNow();
    }

    /**
     * (DON'T Implement- Don't override!)
     * Convenience to get the current top most {@link Fragment}.
     *
     * @return the player fragment if it is the top one, otherwise the fragment of
     * {@link this#mCurrentTopFragmentEntry}, or null
     */

    public Fragment getTopCurrentFragment()
    {
        final Fragment currentTopPlayerFragment = getCurrentTopPlayerFragment();
        // The player fragment takes priority only when it exists and the subclass reports it as on
        // top.
        if (currentTopPlayerFragment != null && isPlayerCurrentTopFragment())
        {
            return currentTopPlayerFragment;
        }
        else if (mCurrentTopFragmentEntry != null)
        {
            // The fragment under the current tag must be an OABaseFragment, or this cast throws.
            return (OABaseFragment) getSupportFragmentManager().findFragmentByTag(mCurrentTopFragmentEntry.getFragmentTag());
        }

        return null;
    }

    /*
     *  (Implement- Don't override!)
     * <br/>
     * Creates the {@link Fragment} for the given pending entry; it is added with
     * {@link FragmentTransaction#add(int, Fragment, String)} under the entry's fragment tag.
     *
     * @param pendingTopFragmentEntry the entry to create the fragment for
     * @return the created fragment
     */
    @Nullable
    public abstract OATopLevelFragment createFragment(
            OAPendingFragmentEntry<EFT> pendingTopFragmentEntry);

    /**
     * (Must Implement)
     * The player fragment that may be shown on top of the navigated fragments.
     */
    public abstract Fragment getCurrentTopPlayerFragment();

    /**
     * Certain scenarios might occur where {@link OABaseActivity#getCurrentTopPlayerFragment()} in
     * case of not null value may not be correspondent to where internally decided
     * {@link this#mCurrentTopFragmentEntry} is supposed to be.
     *
     * @return indicating for the {@link this#getCurrentTopPlayerFragment()} top most (not null)
     * usage
     */
    public abstract boolean isPlayerCurrentTopFragment();

    /**
     * (Must Implement)
     * Get the resource id of current fragment container.
     *
     * @return layout id of current fragment container.
     */
    @IdRes
    public abstract int getFragmentManagerContainerId();
}
