/*
 * Implements the login-start binding: it maps the inflated views into fields, tracks which inputs
 * changed in a bit mask, and applies those changes in executeBindings. Setting the view model sets
 * bit 0x1 and requests a rebind, while invalidateAll sets bit 0x4, which covers both the click
 * listeners and the three button and title texts. On each pass, executeBindings copies the mask
 * and clears it under a lock, rebuilds or reuses two small listener objects that forward clicks to
 * the view model, and writes the texts obtained from StringProvider.getInstance(). The two
 * listener classes keep the view model they were last given and are cached in fields so that later
 * rebinds reuse them.
 */
package com.zenbezo.yestv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;

public class FragmentLoginStartBindingImpl extends FragmentLoginStartBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the guideline and the benefits list are found by resource id, landing in slots 4
        // and 5 of the bindings array; slots 0 to 3 hold the views the constructor handles through
        // tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guide_title_top, 4);
        sViewsWithIds.put(R.id.benefitsList, 5);
    }
    /**
     * Cached across rebinds, so each view model change re-points the same listener object instead
     * of allocating a new one.
     */
    private OnClickListenerImpl mLoginStartFragmentViewModelOnJoiningWithBarcodeClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mLoginStartFragmentViewModelOnLetsConnectClickedAndroidViewViewOnClickListener;

    public FragmentLoginStartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 sizes the bindings array, and it must cover the highest index used in the
        // private constructor, which is 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentLoginStartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[2]
            , (com.zenbezo.yestv.views.layout_managers.YTVLoginStartConstraintLayout) bindings[0]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[1]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[3]
            );
        // After mapping, the tags on the four bound views (slots 0 to 3) are cleared, while the
        // two views reached by id keep theirs.
        this.letsConnectBtn.setTag(null);
        this.rootContainer.setTag(null);
        this.titleTv.setTag(null);
        this.wouldYouLikeToJoinBtn.setTag(null);
        setRootTag(root);
        // Starts with mask 0x4 and schedules a first pass, so the texts are set even when no view
        // model is ever supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the mask rather than OR-ing into it, so this drops any pending 0x1 bit;
                // that is harmless because executeBindings treats 0x4 as covering the listener
                // step as well.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work whenever any dirty bit is still set; executeBindings clears the
            // mask, so after a pass this returns false until a setter or invalidateAll runs again.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than 14 or 35, so a caller can tell that this binding
        // does not accept the variable it tried to set.
        boolean variableSet = true;
        if (14 == variableId) {
            setLoginStartFragmentViewModel((com.zenbezo.yestv.ui.fragments.login_start.LoginStartFragmentViewModel) variable);
        }
        else if (35 == variableId) {
            setStrProvider((com.zenbezo.yestvsdk.managers.StringProvider) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoginStartFragmentViewModel(@Nullable com.zenbezo.yestv.ui.fragments.login_start.LoginStartFragmentViewModel LoginStartFragmentViewModel) {
        this.mLoginStartFragmentViewModel = LoginStartFragmentViewModel;
        // Setting bit 0x1 marks only the listener step; the texts guarded by 0x4 are not rewritten
        // by a view model change alone.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding object that property 14 changed, then schedules
        // executeBindings through requestRebind.
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setStrProvider(@Nullable com.zenbezo.yestvsdk.managers.StringProvider StrProvider) {
        // Stores the value without marking a dirty bit or requesting a rebind, and executeBindings
        // reads texts from StringProvider.getInstance() rather than from this field.
        this.mStrProvider = StrProvider;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count passed to super is 0), so
        // there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and reset inside the lock, so a setter running during this pass
            // adds its bit to a fresh mask and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenbezo.yestv.ui.fragments.login_start.LoginStartFragmentViewModel loginStartFragmentViewModel = mLoginStartFragmentViewModel;
        OnClickListenerImpl loginStartFragmentViewModelOnJoiningWithBarcodeClickedAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 loginStartFragmentViewModelOnLetsConnectClickedAndroidViewViewOnClickListener = null;

        // The test 0x5 matches a view model change (0x1) or a full invalidation (0x4): after
        // construction the mask is 0x4, and setting a model makes it 0x5, so both this block and
        // the text block run.
        if ((dirtyFlags & 0x5L) != 0) {



                // When the model is null, both listener locals stay null, and the next block then
                // removes any click listeners that were previously set on the two buttons.
                if (loginStartFragmentViewModel != null) {
                    // read LoginStartFragmentViewModel::onJoiningWithBarcodeClicked
                    loginStartFragmentViewModelOnJoiningWithBarcodeClickedAndroidViewViewOnClickListener = (((mLoginStartFragmentViewModelOnJoiningWithBarcodeClickedAndroidViewViewOnClickListener == null) ? (mLoginStartFragmentViewModelOnJoiningWithBarcodeClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mLoginStartFragmentViewModelOnJoiningWithBarcodeClickedAndroidViewViewOnClickListener).setValue(loginStartFragmentViewModel));
                    // read LoginStartFragmentViewModel::onLetsConnectClicked
                    loginStartFragmentViewModelOnLetsConnectClickedAndroidViewViewOnClickListener = (((mLoginStartFragmentViewModelOnLetsConnectClickedAndroidViewViewOnClickListener == null) ? (mLoginStartFragmentViewModelOnLetsConnectClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mLoginStartFragmentViewModelOnLetsConnectClickedAndroidViewViewOnClickListener).setValue(loginStartFragmentViewModel));
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.letsConnectBtn.setOnClickListener(loginStartFragmentViewModelOnLetsConnectClickedAndroidViewViewOnClickListener);
            this.wouldYouLikeToJoinBtn.setOnClickListener(loginStartFragmentViewModelOnJoiningWithBarcodeClickedAndroidViewViewOnClickListener);
        }
        // Only invalidateAll sets 0x4, so these texts are written on the first pass and on any
        // later full invalidation, but never on a view model change by itself.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.letsConnectBtn, com.zenbezo.yestvsdk.managers.StringProvider.getInstance().getString("kLoginWelcomeConnectButton"));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, com.zenbezo.yestvsdk.managers.StringProvider.getInstance().getString("kLoginWelcomeTitle"));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wouldYouLikeToJoinBtn, com.zenbezo.yestvsdk.managers.StringProvider.getInstance().getString("kWelcomeJoinButton"));
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zenbezo.yestv.ui.fragments.login_start.LoginStartFragmentViewModel value;
        public OnClickListenerImpl setValue(com.zenbezo.yestv.ui.fragments.login_start.LoginStartFragmentViewModel value) {
            this.value = value;
            // Returns null for a null model, so a caller that passed null would install no
            // listener; in this class it is only called with a non-null model.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the model stored by the latest setValue call.
            this.value.onJoiningWithBarcodeClicked(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.zenbezo.yestv.ui.fragments.login_start.LoginStartFragmentViewModel value;
        public OnClickListenerImpl1 setValue(com.zenbezo.yestv.ui.fragments.login_start.LoginStartFragmentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the model's onLetsConnectClicked.
            this.value.onLetsConnectClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): loginStartFragmentViewModel
        flag 1 (0x2L): strProvider
        flag 2 (0x4L): null
    flag mapping end*/
}
