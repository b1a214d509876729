/*
 * Binds the content-management screen layout to a view model and a string provider: the view model
 * supplies the click handlers for the two delete buttons, and the provider supplies the title and
 * the two button captions. Each setter records which input changed as a bit in mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits under the object's lock and
 * updates only the views whose inputs are marked. invalidateAll sets a bit that every update path
 * tests, so the constructor's call to it makes the first pass fill every bound view. Neither input
 * is observed for change, so new values reach the views only through the setters.
 */
package com.zenbezo.yestv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbezo.yestv.R;

public class FragmentContentManagmentBindingImpl extends FragmentContentManagmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression get fixed slots 6 to 12 in the array
        // built by mapBindings; slots 0 to 5 hold the root and the tagged views, which is why the
        // array size passed below is 13.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content_rv, 6);
        sViewsWithIds.put(R.id.androidProgressBarId, 7);
        sViewsWithIds.put(R.id.delete_buttons_frame, 8);
        sViewsWithIds.put(R.id.hard_disc_progress_bar, 9);
        sViewsWithIds.put(R.id.hard_disc_free_space, 10);
        sViewsWithIds.put(R.id.delete_mark_items_size_text, 11);
        sViewsWithIds.put(R.id.delete_all_items_size_text, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // OnClickListener
    private OnClickListenerImpl mViewModelDeleteAllContentClickedAndroidViewViewOnClickListener;
    /**
     * This listener and the delete-all one above are created lazily in executeBindings, then
     * reused with only their view model swapped on later passes.
     */
    private OnClickListenerImpl1 mViewModelDeleteMarkedContentClickedAndroidViewViewOnClickListener;

    public FragmentContentManagmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and returns the 13-slot array that the
        // private constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentContentManagmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are declared because nothing here is observed; each cast expects the
        // view in that slot to have that class, so a layout change that alters a slot's view type
        // fails here with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.FrameLayout) bindings[4]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[12]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[2]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[11]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[3]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[10]
            , (android.widget.ProgressBar) bindings[9]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[1]
            );
        // Clearing the tags removes the binding markers mapBindings used; setRootTag then records
        // this binding on the root view.
        this.deleteAllItemsButton.setTag(null);
        this.deleteAllItemsTitleText.setTag(null);
        this.deleteMarkItemsButton.setTag(null);
        this.deleteMarkItemsTitleText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial value of mDirtyFlags with the single invalidation bit
        // and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is included in both masks executeBindings tests (0x5 and 0x6), so this one
                // bit refreshes the button listeners and all three texts.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the invalidation bit, means executeBindings has not run since
            // the last change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 46 and 36 are the numeric variable ids this layout declares; any other id returns false
        // so the caller can tell it was not consumed, and a value of the wrong class throws
        // ClassCastException at the cast.
        if (46 == variableId) {
            setViewModel((com.zenbezo.yestv.ui.fragments.settings_content_managment.ContentManagmentFragmentViewModel) variable);
        }
        else if (36 == variableId) {
            setStringProvider((com.zenbezo.yestvsdk.managers.StringProvider) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenbezo.yestv.ui.fragments.settings_content_managment.ContentManagmentFragmentViewModel ViewModel) {
        // The field is written before the dirty bit, so the pass requested below reads the new
        // view model; notifyPropertyChanged tells observers of this binding that variable 46
        // changed.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    @Override
    public void setStringProvider(@Nullable com.zenbezo.yestvsdk.managers.StringProvider StringProvider) {
        // Bit 0x2 is tested only by the text updates, so a new provider rewrites the three strings
        // but leaves the click listeners as they are.
        this.mStringProvider = StringProvider;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field because no observable is registered; the local field count
        // given to the base constructor is zero.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags in one synchronized block means a setter running
            // during this pass sets fresh bits and gets its own later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Inputs are read once into locals so the whole pass uses one consistent pair even if a
        // setter replaces a field meanwhile.
        com.zenbezo.yestv.ui.fragments.settings_content_managment.ContentManagmentFragmentViewModel viewModel = mViewModel;
        com.zenbezo.yestvsdk.managers.StringProvider stringProvider = mStringProvider;
        java.lang.String deleteMarkItemsTitleTextStringProviderGetStringKRecordingsManagmentPageDeleteSelectedButton = null;
        java.lang.String deleteAllItemsTitleTextStringProviderGetString = null;
        OnClickListenerImpl1 viewModelDeleteMarkedContentClickedAndroidViewViewOnClickListener = null;
        java.lang.String titleTextStringProviderGetStringKRecordingsManagmentPagePleaseSelectContentsToDelete = null;
        OnClickListenerImpl viewModelDeleteAllContentClickedAndroidViewViewOnClickListener = null;

        // With a null provider all three strings stay null and the texts below are cleared; for
        // example, a pass with flags 0x2 enters this block and the text block, while 0x2 & 0x5 is
        // 0, so the listener steps are skipped.
        if ((dirtyFlags & 0x6L) != 0) {
                if (stringProvider != null) {
                    // read stringProvider.getString("kRecordingsManagmentPageDeleteSelectedButton")
                    deleteMarkItemsTitleTextStringProviderGetStringKRecordingsManagmentPageDeleteSelectedButton = stringProvider.getString("kRecordingsManagmentPageDeleteSelectedButton");
                    // read stringProvider.getString("kRecordingsManagmentPageDeleteAllButton")
                    deleteAllItemsTitleTextStringProviderGetString = stringProvider.getString("kRecordingsManagmentPageDeleteAllButton");
                    // read stringProvider.getString("kRecordingsManagmentPagePleaseSelectContentsToDelete")
                    titleTextStringProviderGetStringKRecordingsManagmentPagePleaseSelectContentsToDelete = stringProvider.getString("kRecordingsManagmentPagePleaseSelectContentsToDelete");
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
                // With a null viewModel the locals stay null and the buttons lose their listeners,
                // rather than keeping one whose onClick would dereference a null model.
                if (viewModel != null) {
                    // read viewModel::deleteAllContentClicked
                    viewModelDeleteAllContentClickedAndroidViewViewOnClickListener = ((mViewModelDeleteAllContentClickedAndroidViewViewOnClickListener == null) ? (mViewModelDeleteAllContentClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelDeleteAllContentClickedAndroidViewViewOnClickListener).setValue(viewModel);
                    // read viewModel::deleteMarkedContentClicked
                    viewModelDeleteMarkedContentClickedAndroidViewViewOnClickListener = ((mViewModelDeleteMarkedContentClickedAndroidViewViewOnClickListener == null) ? (mViewModelDeleteMarkedContentClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelDeleteMarkedContentClickedAndroidViewViewOnClickListener).setValue(viewModel);
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.deleteAllItemsButton.setOnClickListener(viewModelDeleteAllContentClickedAndroidViewViewOnClickListener);
            this.deleteMarkItemsButton.setOnClickListener(viewModelDeleteMarkedContentClickedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deleteAllItemsTitleText, deleteAllItemsTitleTextStringProviderGetString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deleteMarkItemsTitleText, deleteMarkItemsTitleTextStringProviderGetStringKRecordingsManagmentPageDeleteSelectedButton);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, titleTextStringProviderGetStringKRecordingsManagmentPagePleaseSelectContentsToDelete);
        }
    }
    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The view model each click is forwarded to; replaced on every rebind through setValue.
         */
        private com.zenbezo.yestv.ui.fragments.settings_content_managment.ContentManagmentFragmentViewModel value;
        public OnClickListenerImpl setValue(com.zenbezo.yestv.ui.fragments.settings_content_managment.ContentManagmentFragmentViewModel value) {
            this.value = value;
            // Returning null for a null model lets the caller pass the result straight to
            // setOnClickListener and so remove the button's listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tapped view to the view model's delete-all handler; executeBindings
            // attaches this listener only after setValue has stored a non-null model.
            this.value.deleteAllContentClicked(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.zenbezo.yestv.ui.fragments.settings_content_managment.ContentManagmentFragmentViewModel value;
        public OnClickListenerImpl1 setValue(com.zenbezo.yestv.ui.fragments.settings_content_managment.ContentManagmentFragmentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Same forwarding, to the delete-selected handler.
            this.value.deleteMarkedContentClicked(arg0);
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
