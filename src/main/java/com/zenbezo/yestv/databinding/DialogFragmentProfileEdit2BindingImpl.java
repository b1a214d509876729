/*
 * Concrete binding for dialog_fragment_profile_edit2: it maps 35 slots, including one included
 * avatar layout. It sets seven localized texts from the StringProvider singleton and two fixed
 * flags on the nested avatar binding. Invalidation, pending-binding checks, the lifecycle owner
 * and each rebind pass are forwarded to the avatar binding, so callers manage only this object.
 * Texts and avatar flags are applied only when the full-refresh bit 0x4 is set, which
 * invalidateAll sets; setStrProvider just stores its value. A change on the avatar binding sets
 * 0x1 and requests a rebind.
 */
package com.zenbezo.yestv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbezo.yestv.R;

public class DialogFragmentProfileEdit2BindingImpl extends DialogFragmentProfileEdit2Binding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sizes the include table to the 35 binding slots. Slot 6, the avatar FrameLayout, holds
        // an item_profile_avatar include whose binding lands in slot 9.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(35);
        sIncludes.setIncludes(6, 
            new String[] {"item_profile_avatar"},
            new int[] {9},
            new int[] {com.zenbezo.yestv.R.layout.item_profile_avatar});
        // Id lookups fill slots 10 to 34; slot 0 is the root and slots 1 to 8 come from tagged
        // views, as the constructor's casts show.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mainContainer, 10);
        sViewsWithIds.put(R.id.topLayout, 11);
        sViewsWithIds.put(R.id.breadcrumb, 12);
        sViewsWithIds.put(R.id.deletionContainer, 13);
        sViewsWithIds.put(R.id.list_profile_deletion, 14);
        sViewsWithIds.put(R.id.delete_regret_button, 15);
        sViewsWithIds.put(R.id.creationContainer, 16);
        sViewsWithIds.put(R.id.topSectionLayout, 17);
        sViewsWithIds.put(R.id.logo, 18);
        sViewsWithIds.put(R.id.title, 19);
        sViewsWithIds.put(R.id.subtitle, 20);
        sViewsWithIds.put(R.id.languagesContainer, 21);
        sViewsWithIds.put(R.id.list_avatar, 22);
        sViewsWithIds.put(R.id.nameLayout, 23);
        sViewsWithIds.put(R.id.name, 24);
        sViewsWithIds.put(R.id.cursor, 25);
        sViewsWithIds.put(R.id.cursorHighlight, 26);
        sViewsWithIds.put(R.id.profile_edit_button, 27);
        sViewsWithIds.put(R.id.buttonsLayout, 28);
        sViewsWithIds.put(R.id.button_save, 29);
        sViewsWithIds.put(R.id.button_delete, 30);
        sViewsWithIds.put(R.id.keyboardLayout, 31);
        sViewsWithIds.put(R.id.keyboard_view, 32);
        sViewsWithIds.put(R.id.progressContainerBarId, 33);
        sViewsWithIds.put(R.id.androidProgressBarId, 34);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks root once, filling the 35-slot array that the private constructor casts
     * into the typed fields.
     */
    public DialogFragmentProfileEdit2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private DialogFragmentProfileEdit2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves one observer slot, which onFieldChange treats as the avatar binding.
        super(bindingComponent, root, 1
            , (android.widget.ProgressBar) bindings[34]
            , (com.zenbezo.yestv.databinding.ItemProfileAvatarBinding) bindings[9]
            , (android.widget.FrameLayout) bindings[6]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[12]
            , (com.zenbezo.yestv.views.ConfirmationButton) bindings[30]
            , (com.zenbezo.yestv.views.ConfirmationButton) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (com.zenbezo.yestv.views.layout_managers.YTVProfileCreationConstraintLayout) bindings[16]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[26]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[7]
            , (com.zenbezo.yestv.views.ConfirmationButton) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[2]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (com.zenbezo.yestv.views.KeyboardView) bindings[32]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[3]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[4]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.ImageView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (android.widget.ImageView) bindings[27]
            , (com.zenbezo.yestv.views.YTVImmutableSizeTextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[20]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            );
        // Links the avatar binding to this one, so its rebind requests go through this binding
        // instead of running on their own.
        setContainedBinding(this.avatarNonFocus);
        // Clears the mapping tags on the tagged views, which are now held in fields.
        this.avatarNonFocusContainer.setTag(null);
        this.defaultProfileDescription.setTag(null);
        this.deletionSubtitle.setTag(null);
        this.deletionTitle.setTag(null);
        this.langEnglish.setTag(null);
        this.langHebrew.setTag(null);
        this.langRussian.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.profileEditNameKeyboardConfirmButton.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first pass sets every text and both avatar flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the full-refresh bit. The avatar binding is invalidated too, so both
                // rebuild in the next pass.
                mDirtyFlags = 0x4L;
        }
        avatarNonFocus.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's own bits under the lock first, then reports true if the avatar
        // binding still has work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (avatarNonFocus.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only id 35; any other id returns false. A value that is not a StringProvider fails
     * at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (35 == variableId) {
            setStrProvider((com.zenbezo.yestvsdk.managers.StringProvider) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStrProvider(@Nullable com.zenbezo.yestvsdk.managers.StringProvider StrProvider) {
        // Only stores the value; it sets no dirty bit and requests no rebind. executeBindings
        // reads the singleton rather than this field.
        this.mStrProvider = StrProvider;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner to the avatar binding, so its LiveData observers follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        avatarNonFocus.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the avatar binding; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeAvatarNonFocus((com.zenbezo.yestv.databinding.ItemProfileAvatarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAvatarNonFocus(com.zenbezo.yestv.databinding.ItemProfileAvatarBinding AvatarNonFocus, int fieldId) {
        // fieldId 0 means the whole avatar binding changed. 0x1 is recorded, and returning true
        // requests a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock, so that changes arriving during the pass set
        // bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full refresh applies the texts and flags. For example, a pass with only 0x1 set
        // skips this block and just runs the avatar bindings below.
        if ((dirtyFlags & 0x4L) != 0) {
            // Both flags are set on the avatar binding before executeBindingsOn below, so its pass
            // in this same call picks them up.
            this.avatarNonFocus.setNoAlpha(java.lang.Boolean.TRUE);
            this.avatarNonFocus.setShowEdit(java.lang.Boolean.TRUE);
            // Each text is looked up by key from StringProvider.getInstance() at bind time, so the
            // texts reflect the provider's state at the last full refresh.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.defaultProfileDescription, com.zenbezo.yestvsdk.managers.StringProvider.getInstance().getString("kProfilesCreateNewProfileDefaultProfileType"));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deletionSubtitle, com.zenbezo.yestvsdk.managers.StringProvider.getInstance().getString("kProfilesChooseProfileToDelete"));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deletionTitle, com.zenbezo.yestvsdk.managers.StringProvider.getInstance().getString("kProfilesReachedMaximumProfiles"));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.langEnglish, com.zenbezo.yestvsdk.managers.StringProvider.getInstance().getString("kEnglishSettingLanguage"));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.langHebrew, com.zenbezo.yestvsdk.managers.StringProvider.getInstance().getString("kHebrewSettingLanguage"));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.langRussian, com.zenbezo.yestvsdk.managers.StringProvider.getInstance().getString("kRussianSettingLanguage"));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.profileEditNameKeyboardConfirmButton, com.zenbezo.yestvsdk.managers.StringProvider.getInstance().getString("kProfilesConfirmButtonInKeyboard"));
        }
        // Runs the avatar binding's pending work on every pass, after its variables have been set
        // above.
        executeBindingsOn(avatarNonFocus);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
