/*
 * Implements the kids settings binding. The constructor maps the inflated tree into a ten-slot
 * array, hands the slots to the superclass fields and marks everything dirty. Each variable setter
 * stores its value, sets one bit in mDirtyFlags and requests a rebind. executeBindings then copies
 * and clears those bits under the lock and refreshes only the views whose inputs changed. Just two
 * views are driven: contentButton gets a click listener that forwards to the view model, and
 * hardDiscManageContentButtonText gets a string looked up from the string provider.
 */
package com.zenbezo.yestv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.ui.fragments.settings_kids.SettingsKidsFragmentViewModel;
import com.zenbezo.yestv.views.YTVTextView;
import com.zenbezo.yestvsdk.managers.StringProvider;

public class FragmentSettingsKidsBindingImpl extends FragmentSettingsKidsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to array slots 3 through 9. Slots 0 to 2 are not listed here and are found
     * through their view tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.guideline2, 3);
        sViewsWithIds.put(R.id.settings_kids_rv, 4);
        sViewsWithIds.put(R.id.settings_kids_watch_limit_rv, 5);
        sViewsWithIds.put(R.id.content_locked_frame, 6);
        sViewsWithIds.put(R.id.content_text, 7);
        sViewsWithIds.put(R.id.hard_disc_manage_content_button_icon, 8);
        sViewsWithIds.put(R.id.block_content_rv, 9);
    }
    // listeners
    private OnClickListenerImpl mViewModelContentManagmentClickedAndroidViewViewOnClickListener;

    public FragmentSettingsKidsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 10 matches the number of views the superclass constructor takes;
        // mapBindings fills it from the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentSettingsKidsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order must line up with the superclass parameters; for example slot 9 is
        // blockContentRv and slot 0 is the root clContainer. A local field count of zero means no
        // observable fields are tracked, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[9]
            , (ConstraintLayout) bindings[0]
            , (FrameLayout) bindings[1]
            , (ConstraintLayout) bindings[6]
            , (YTVTextView) bindings[7]
            , (Guideline) bindings[3]
            , (ImageView) bindings[8]
            , (YTVTextView) bindings[2]
            , (RecyclerView) bindings[4]
            , (RecyclerView) bindings[5]
            );
        // Removes the tags that were used to find the views in slots 0 to 2.
        this.clContainer.setTag(null);
        this.contentButton.setTag(null);
        this.hardDiscManageContentButtonText.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to all ones and narrows it to the
        // single bit 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is inside both masks tested later (0x5 and 0x6), so this one bit makes
                // the next pass reapply both the listener and the text.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means a setter or invalidateAll has run since executeBindings last
            // cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 46 and 36 are the ids the two setters report through notifyPropertyChanged. Any other id
        // changes nothing and returns false.
        if (46 == variableId) {
            setViewModel((SettingsKidsFragmentViewModel) variable);
        }
        else if (36 == variableId) {
            setStringProvider((StringProvider) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SettingsKidsFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 stands only for the view model, so the next pass rewires the click listener
            // but leaves the text alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    @Override
    public void setStringProvider(@Nullable StringProvider StringProvider) {
        this.mStringProvider = StringProvider;
        synchronized(this) {
            // Bit 0x2 stands only for the string provider, so the next pass refreshes only the
            // button text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset under the lock, so a setter that runs during this
            // pass sets fresh bits for another pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SettingsKidsFragmentViewModel viewModel = mViewModel;
        String stringProviderValueOfKKidsSettingsMainMenuTitleBlockedContents = null;
        View.OnClickListener viewModelContentManagmentClickedAndroidViewViewOnClickListener = null;
        StringProvider stringProvider = mStringProvider;

        // Worked example: after setViewModel alone the flags are 0x1. 0x1 & 0x5 is nonzero and 0x1
        // & 0x6 is zero, so only the listener branches run.
        if ((dirtyFlags & 0x5L) != 0) {
                // A single OnClickListenerImpl is created on first use and then reused, repointed
                // at the current view model. With a null view model the local listener stays null.
                if (viewModel != null) {
                    // read viewModel::contentManagmentClicked
                    viewModelContentManagmentClickedAndroidViewViewOnClickListener = (((mViewModelContentManagmentClickedAndroidViewViewOnClickListener == null) ? (mViewModelContentManagmentClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelContentManagmentClickedAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // With a null provider the text stays null and is still written below, which
                // blanks the label.
                if (stringProvider != null) {
                    stringProviderValueOfKKidsSettingsMainMenuTitleBlockedContents = stringProvider.getString("kKidsSettingsMainMenuTitleBlockedContents");
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Also runs when the view model is null, and then removes the button's listener.
            this.contentButton.setOnClickListener(viewModelContentManagmentClickedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.hardDiscManageContentButtonText, stringProviderValueOfKKidsSettingsMainMenuTitleBlockedContents);
        }
    }

    /**
     * Reusable listener that holds one view model reference and forwards each click to it.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private SettingsKidsFragmentViewModel value;

        public OnClickListenerImpl setValue(SettingsKidsFragmentViewModel value) {
            this.value = value;
            // Returning null for a null value lets the result go straight to setOnClickListener to
            // remove the listener.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Reached only through an instance returned by setValue, which returns this only for a
            // non-null value.
            this.value.contentManagmentClicked(arg0);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): stringProvider
        flag 2 (0x4L): null
    flag mapping end*/
}
