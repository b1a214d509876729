/*
 * Implements the profile dialog binding. It locates the layout's views once at construction,
 * tracks what needs rebinding in a bit mask, and writes texts, colours and a logo into the views
 * and the three included item bindings. Setters and child-change callbacks set bits under the
 * object's lock and request a rebind. executeBindings snapshots and clears the mask, then applies
 * only the groups whose bits are set. Bit 0x20, set by invalidateAll, selects the one-time static
 * texts and styling, and bit 0x8 selects the strings read from the supplied StringProvider. Each
 * included binding is executed at the end of every pass.
 */
package com.zenbezo.yestv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;

public class DialogFragmentProfileBindingImpl extends DialogFragmentProfileBinding {

    /**
     * Slot 5 holds three includes of layout_profile_creation_item, placed in binding slots 6, 7
     * and 8. The 16 covers slots 0 through 15.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by resource id rather than by binding tag go into slots 9 to 15, which the
     * constructor casts by those indexes.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(5, 
            new String[] {"layout_profile_creation_item", "layout_profile_creation_item", "layout_profile_creation_item"},
            new int[] {6, 7, 8},
            new int[] {R.layout.layout_profile_creation_item, R.layout.layout_profile_creation_item,
                R.layout.layout_profile_creation_item});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mainContainer, 9);
        sViewsWithIds.put(R.id.layout_first_login_titles, 10);
        sViewsWithIds.put(R.id.layout_selection, 11);
        sViewsWithIds.put(R.id.selection_recycler, 12);
        sViewsWithIds.put(R.id.layout_creation, 13);
        sViewsWithIds.put(R.id.progressContainerBarId, 14);
        sViewsWithIds.put(R.id.androidProgressBarId, 15);
    }
    /**
     * Starts as -1 (every bit set) until the constructor's invalidateAll replaces it with 0x20.
     */
    private long mDirtyFlags = -1L;
    /**
     * Slot 0, the root ConstraintLayout; the tag is cleared in the constructor and the view is
     * otherwise unused here.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Slot 5, the container that mapBindings uses as the parent of the three included item
     * layouts.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView5;
    /* flag mapping
        flag 0 (0x1L): layoutCreationAdults
        flag 1 (0x2L): layoutCreationTeens
        flag 2 (0x4L): layoutCreationKids
        flag 3 (0x8L): strProvider
    flag mapping end*/

    public DialogFragmentProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills a 16-element array using sIncludes and
        // sViewsWithIds; the private constructor then casts by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private DialogFragmentProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the include order in sIncludes. Adults comes from 6, teens from 7 and kids
        // from 8, even though the super constructor lists kids before teens. Swapping these
        // indexes would swap the two items' texts and colours.
        super(bindingComponent, root, 3
            , (android.widget.ProgressBar) bindings[15]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[4]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[2]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (com.zenbezo.yestv.databinding.LayoutProfileCreationItemBinding) bindings[6]
            , (com.zenbezo.yestv.databinding.LayoutProfileCreationItemBinding) bindings[8]
            , (com.zenbezo.yestv.databinding.LayoutProfileCreationItemBinding) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (com.zenbezo.yestv.views.layout_managers.YTVProfilesConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[3]
            );
        // Clears tags on the views that receive bound values, now that mapBindings has placed them
        // in the array.
        this.creationTitle.setTag(null);
        this.firstLoginSubtitle.setTag(null);
        this.firstLoginTitle.setTag(null);
        // Registers each included binding as a child of this binding.
        setContainedBinding(this.layoutCreationAdults);
        setContainedBinding(this.layoutCreationKids);
        setContainedBinding(this.layoutCreationTeens);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.selectionTitle.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Without this call no bits would select the static group, and the first pass would leave
        // the titles and colours unset.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier bits are replaced. 0x20 alone passes
                // both tests in executeBindings (0x20 & 0x28 and 0x20 & 0x20 are non-zero), so a
                // full pass runs.
                mDirtyFlags = 0x20L;
        }
        // Children are invalidated too, so their own views are rewritten on the next pass.
        layoutCreationAdults.invalidateAll();
        layoutCreationTeens.invalidateAll();
        layoutCreationKids.invalidateAll();
        // Schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the mask under the same lock the setters use. The child checks run after the
            // lock is released.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutCreationAdults.hasPendingBindings()) {
            return true;
        }
        if (layoutCreationTeens.hasPendingBindings()) {
            return true;
        }
        if (layoutCreationKids.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Variable id 35 routes to setStrProvider and 7 to setIsFromSplash. Any other id returns
        // false to report that this binding has no such variable.
        boolean variableSet = true;
        if (35 == variableId) {
            setStrProvider((com.zenbezo.yestvsdk.managers.StringProvider) variable);
        }
        else if (7 == variableId) {
            // The cast throws ClassCastException if the value is not a Boolean.
            setIsFromSplash((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStrProvider(@Nullable com.zenbezo.yestvsdk.managers.StringProvider StrProvider) {
        // For example, if the mask is 0, this leaves it at 0x8. The next pass then reads the five
        // provider strings but skips the static group, because 0x8 & 0x20 is 0.
        this.mStrProvider = StrProvider;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Notifies property-change listeners of this binding under id 35, the same id setVariable
        // accepts for this variable.
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setIsFromSplash(@Nullable Boolean IsFromSplash) {
        // Only stores the value. No dirty bit or rebind follows, and executeBindings does not read
        // it.
        this.mIsFromSplash = IsFromSplash;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwards the same lifecycle owner to each included binding.
        super.setLifecycleOwner(lifecycleOwner);
        layoutCreationAdults.setLifecycleOwner(lifecycleOwner);
        layoutCreationTeens.setLifecycleOwner(lifecycleOwner);
        layoutCreationKids.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0, 1 and 2 are adults, teens and kids, matching the flag mapping. Any
        // other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutCreationAdults((com.zenbezo.yestv.databinding.LayoutProfileCreationItemBinding) object, fieldId);
            case 1 :
                return onChangeLayoutCreationTeens((com.zenbezo.yestv.databinding.LayoutProfileCreationItemBinding) object, fieldId);
            case 2 :
                return onChangeLayoutCreationKids((com.zenbezo.yestv.databinding.LayoutProfileCreationItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutCreationAdults(com.zenbezo.yestv.databinding.LayoutProfileCreationItemBinding LayoutCreationAdults, int fieldId) {
        // Only field id 0 sets the child's bit; other field ids return false. The same rule holds
        // for the teens and kids handlers below.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutCreationTeens(com.zenbezo.yestv.databinding.LayoutProfileCreationItemBinding LayoutCreationTeens, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutCreationKids(com.zenbezo.yestv.databinding.LayoutProfileCreationItemBinding LayoutCreationKids, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears under the lock, so a bit set by a setter during this pass
            // survives for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once, so the whole pass uses a single provider even if the setter runs
        // meanwhile.
        com.zenbezo.yestvsdk.managers.StringProvider strProvider = mStrProvider;
        // The five strings stay null when the provider is null, and are then passed to the item
        // setters as null.
        String kidsProfileTypeTitle = null;
        String adultsProfileTypeSubtitle = null;
        String teensProfileTypeSubtitle = null;
        String kidsProfileTypeSubtitle = null;
        String teensProfileTypeTitle = null;

        // 0x28 is the provider bit 0x8 combined with the full-invalidate bit 0x20. Either bit
        // re-reads the strings, so the first pass after construction reads them when a provider is
        // already set.
        if ((dirtyFlags & 0x28L) != 0) {



                if (strProvider != null) {
                    // read strProvider.getString("kAdultsProfileTypeSubtitle")
                    adultsProfileTypeSubtitle = strProvider.getString("kAdultsProfileTypeSubtitle");
                    // read strProvider.getString("kTeensProfileTypeSubtitle")
                    teensProfileTypeSubtitle = strProvider.getString("kTeensProfileTypeSubtitle");
                    // read strProvider.getString("kKidsProfileTypeSubtitle")
                    kidsProfileTypeSubtitle = strProvider.getString("kKidsProfileTypeSubtitle");
                    // read strProvider.getString("kTeensProfileTypeTitle")
                    teensProfileTypeTitle = strProvider.getString("kTeensProfileTypeTitle");
                    // read strProvider.getString("kKidsProfileTypeTitle")
                    kidsProfileTypeTitle = strProvider.getString("kKidsProfileTypeTitle");
                }
        }
        // Runs only on full invalidation. These texts come from StringProvider.getInstance(), not
        // mStrProvider, so they do not depend on the bound variable being set.
        if ((dirtyFlags & 0x20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.creationTitle, com.zenbezo.yestvsdk.managers.StringProvider.getInstance().getString("kProfilesCreateNewProfile"));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstLoginSubtitle, com.zenbezo.yestvsdk.managers.StringProvider.getInstance().getString("kProfilesCreateNewProfileSubtitleFirstLogin"));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstLoginTitle, com.zenbezo.yestvsdk.managers.StringProvider.getInstance().getString("kProfilesCreateNewProfileTitleFirstLogin"));
            // The adults item alone gets a logo here. Adults and teens get white text, and kids
            // gets grey_black.
            this.layoutCreationAdults.setLogo(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.yes_logo_white));
            this.layoutCreationAdults.setTextColor(getColorFromResource(getRoot(), R.color.white));
            this.layoutCreationKids.setTextColor(getColorFromResource(getRoot(), R.color.grey_black));
            this.layoutCreationTeens.setTextColor(getColorFromResource(getRoot(), R.color.white));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selectionTitle, com.zenbezo.yestvsdk.managers.StringProvider.getInstance().getString("kProfilesChooseProfile"));
        }
        // Uses the same mask as the read above, so only values computed in this pass are pushed
        // into the items.
        if ((dirtyFlags & 0x28L) != 0) {

            this.layoutCreationAdults.setSubtitle(adultsProfileTypeSubtitle);
            this.layoutCreationKids.setSubtitle(kidsProfileTypeSubtitle);
            this.layoutCreationKids.setTitle(kidsProfileTypeTitle);
            this.layoutCreationTeens.setSubtitle(teensProfileTypeSubtitle);
            this.layoutCreationTeens.setTitle(teensProfileTypeTitle);
        }
        // Each included binding gets its own pass here, whatever bits were set, so the titles and
        // subtitles just assigned reach their views.
        executeBindingsOn(layoutCreationAdults);
        executeBindingsOn(layoutCreationTeens);
        executeBindingsOn(layoutCreationKids);
    }
}
