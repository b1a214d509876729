/*
 * Gives drill-down screens a shared lifecycle and a way to navigate. It tracks whether the
 * fragment is active, and it tells subclasses through onResume(boolean) whether a resume follows a
 * freshly created view. Each drillDown variant climbs the parent-fragment chain to the nearest
 * OATopLevelFragment ancestor and passes the request to it. onCreateAnimator keeps a child
 * fragment on screen while a removing ancestor plays its exit animation: it reads that ancestor's
 * pending animation resource by reflection and copies the duration.
 */
package com.zenbezo.architecture.navigation.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenbezo.architecture.navigation.activity.OABaseActivity;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A base class for all OA tabs fragment.
 */
public class OABaseFragment<EFT extends Enum<?>> extends Fragment {
    public static final String TAG = "OABaseFragment";

    /**
     * True from onViewCreated or onResume until the next onPause. OATopLevelFragment reads it
     * through isActive() to decide whether back presses and pops may act now.
     */
    private boolean mActive = false;
    /**
     * Set once per created view and consumed by the getAndSet in onResume, so at most one resume
     * per view reports isNewView as true.
     */
    private AtomicBoolean mViewCreated = new AtomicBoolean(false);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both flags are raised here because onResume runs after onViewCreated. The next onResume
        // then sees the new-view flag and clears it.
        mViewCreated.set(true);
        mActive = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Final so the view-created flag is always consumed here. Subclasses override
     * onResume(boolean) instead; overriding this method would skip the flag reset.
     */
    @Override
    public final void onResume() {
        super.onResume();
        mActive = true;
        // getAndSet(false) returns true only on the first resume after onViewCreated. Later
        // resumes, such as returning from another activity, get false.
        onResume(mViewCreated.getAndSet(false));
    }

    /**
     * Extending classes should override this method instead of onResume
     * @param isNewView, is it due to new view created.
     */
    public void onResume(boolean isNewView) {}

    @Override
    public void onPause() {
        super.onPause();
        mActive = false;
    }

    public OABaseActivity getBaseActivity() {
        // Unchecked cast: it throws ClassCastException if the host activity is not an
        // OABaseActivity, and returns null when the fragment is detached.
        return (OABaseActivity) getActivity();
    }

    public boolean onBackPressed() {
        // Returning false lets the caller apply its default back handling. Subclasses return true
        // after consuming the press themselves.
        return false;
    }

    public boolean isActive() {
        return mActive;
    }

    public void drillDown(OAPendingFragmentEntry<EFT> fragmentEntry,
            boolean popToCurrentIfExists) {
        // The search starts at the parent, not at this fragment, so a top-level fragment never
        // dispatches to itself. If no ancestor is an OATopLevelFragment, the request is silently
        // dropped.
        Fragment currentFragment = this;
        do {
            currentFragment = currentFragment.getParentFragment();
        } while(currentFragment != null && !(currentFragment instanceof OATopLevelFragment));
        if(currentFragment != null) {
            ((OATopLevelFragment) currentFragment).drillDown(fragmentEntry, popToCurrentIfExists);
        }
    }

    public void drillDownWithReplace(OAPendingFragmentEntry<EFT> fragmentEntry,
            boolean popToCurrentIfExists) {
        Fragment currentFragment = this;
        do {
            currentFragment = currentFragment.getParentFragment();
        } while(currentFragment != null && !(currentFragment instanceof OATopLevelFragment));
        if(currentFragment != null) {
            ((OATopLevelFragment) currentFragment).drillDownWithReplace(fragmentEntry, popToCurrentIfExists);
        }
    }

    public void drillDownCustomAnimation(OAPendingFragmentEntry<EFT> fragmentEntry,
                                         boolean popToCurrentIfExists,
                                         int[] animationsMode) {

        Fragment currentFragment = this;
        do {
            currentFragment = currentFragment.getParentFragment();
        } while(currentFragment != null && !(currentFragment instanceof OATopLevelFragment));
        if(currentFragment != null) {
            ((OATopLevelFragment) currentFragment).drillDownCustomAnimation(fragmentEntry, popToCurrentIfExists, animationsMode);
        }
    }

    public void drillDownCustomAnimationWithSharedElement(OAPendingFragmentEntry<EFT> fragmentEntry,
                                         boolean popToCurrentIfExists,
                                         int[] animationsMode,
                                         View existingFragmentToShare) {
        Fragment currentFragment = this;
        do {
            currentFragment = currentFragment.getParentFragment();
        } while(currentFragment != null && !(currentFragment instanceof OATopLevelFragment));
        if(currentFragment != null) {
            ((OATopLevelFragment) currentFragment).drillDownCustomAnimationWithSharedElement(fragmentEntry, popToCurrentIfExists, animationsMode, existingFragmentToShare);
        }
    }


    public void drillDownCustomAnimationWithSharedElement(OAPendingFragmentEntry<EFT> fragmentEntry,
                                                          boolean popToCurrentIfExists,
                                                          int[] animationsMode,
                                                          View existingFragmentToShare,
                                                          View existingFragmentToShare1) {
        Fragment currentFragment = this;
        do {
            currentFragment = currentFragment.getParentFragment();
        } while(currentFragment != null && !(currentFragment instanceof OATopLevelFragment));
        if(currentFragment != null) {
            ((OATopLevelFragment) currentFragment).drillDownCustomAnimationWithSharedElement(fragmentEntry,
                    popToCurrentIfExists,
                    animationsMode,
                    existingFragmentToShare,
                    existingFragmentToShare1);
        }
    }

    @Nullable
    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // Runs only for an exit that has no animation of its own (nextAnim == 0). Enter animations
        // and exits with an explicit resource go straight to the default at the end.
        if (!enter && nextAnim == 0) {
            // work around to support Animator.Duration of the exit not the animations. The native logic is
            // exit duration = 0 if an animation exists.

            // we iterate over all parents and take the first which is removing.
            Fragment parent = this;
            // Each pass moves up one level. A removing ancestor whose exit duration is zero does
            // not stop the search, so the first removing ancestor with a positive duration wins.
            do {
                parent = parent.getParentFragment();
                if (parent != null && parent.isRemoving()) {

                    long duration = getParentExitAnimationDuration(parent);

                    if (duration > 0) {
                        // Given a single value, the animator holds alpha at the view's current
                        // alpha, or 1.0 with no view. Nothing visibly changes; the child just
                        // stays visible for the parent's exit duration.
                        ObjectAnimator zeroTransparencyAnimator = ObjectAnimator
                                .ofFloat(null, "alpha", getView() == null ? 1.0f : getView().getAlpha());
                        zeroTransparencyAnimator.setDuration(duration);
                        return zeroTransparencyAnimator;
                    }
                }
            } while(parent != null);
        }
        return super.onCreateAnimator(transit, enter, nextAnim);
    }

    /**
     * Returns 0 when the fragment has no pending animation, the field cannot be found or read, or
     * the resource is missing. Any of these makes onCreateAnimator fall back to the default.
     */
    private long getParentExitAnimationDuration(Fragment fragment) {
        long duration = 0;
        try {
            // Reads the private mNextAnim field of the AndroidX Fragment class by name. If a
            // library build lacks that field, NoSuchFieldException is caught below and the
            // duration stays 0.
            Field declaredField = Fragment.class.getDeclaredField("mNextAnim");
            declaredField.setAccessible(true);
            int nextAnimRef = declaredField.getInt(fragment);

            // A value above zero is treated as an animator resource id. It is inflated with the
            // host activity as context, only to read its duration.
            if (nextAnimRef > 0) {
                Animator exitAnimator = AnimatorInflater.loadAnimator(getActivity(), nextAnimRef);
                if (exitAnimator != null) {
                    duration = exitAnimator.getDuration();
                }
            }
        } catch (NoSuchFieldException ignored) {
        } catch (IllegalAccessException ignored) {
        } catch (Resources.NotFoundException ignored) {
        }
        return duration;
    }
}
