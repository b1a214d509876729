/*
 * Binds the search screen's views to a search view model and an adult flag, and recomputes only
 * what has changed. Setters and LiveData callbacks set bits in mDirtyFlags under the object's lock
 * and then ask for a rebind. executeBindings later takes and clears those bits, and rewrites only
 * the views whose inputs are marked. The view model's three LiveData fields are observed under
 * local field ids 0 to 2, and onFieldChange maps each change back to its own bit. Bit 0x40 is part
 * of every mask, so the first pass after construction updates every bound view.
 */
package com.zenbezo.yestv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;

public class FragmentSearchBindingImpl extends FragmentSearchBinding {

    /**
     * Null because this layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the array that mapBindings fills. Slots 4 to 11 are found
        // through these ids, and slots 0 to 3, which have no entry here, are found through their
        // binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.parent_scroll_search, 4);
        sViewsWithIds.put(R.id.focusableSearchTop, 5);
        sViewsWithIds.put(R.id.keyboard_view, 6);
        sViewsWithIds.put(R.id.start_view, 7);
        sViewsWithIds.put(R.id.search_not_highlighted_title, 8);
        sViewsWithIds.put(R.id.barrier, 9);
        sViewsWithIds.put(R.id.suggestions_list, 10);
        sViewsWithIds.put(R.id.root_scroll, 11);
    }

    public FragmentSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 12 is the array size, covering slots 0 to 11 for the four tagged views and the eight
        // id-mapped views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observed local fields, matching registration ids 0, 1 and 2 used
        // in executeBindings and onFieldChange.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.Barrier) bindings[9]
            , (com.zenbezo.yestv.views.YTVFocusableConstraintLayoutForSearchTop) bindings[5]
            , (com.zenbezo.yestv.views.KeyboardView) bindings[6]
            , (com.zenbezo.yestv.views.NestedScrollTV) bindings[4]
            , (com.zenbezo.yestv.views.YTVFocusableLinearLayoutForSearchRows) bindings[11]
            , (android.widget.FrameLayout) bindings[0]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[2]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[8]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[3]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[1]
            , (android.view.View) bindings[7]
            , (com.zenbezo.yestv.views.FocusableRecyclerView) bindings[10]
            );
        // Clearing the tags of the four views that executeBindings writes to removes the binding
        // markers mapBindings used to find them. setRootTag then links the root view back to this
        // binding.
        this.searchFragmentId.setTag(null);
        this.searchHistoryClearText.setTag(null);
        this.searchSubTitle.setTag(null);
        this.searchTitleSearchTerm.setTag(null);
        setRootTag(root);
        // Leaves only the full-refresh bit set in place of the all-ones start value, so the first
        // executeBindings pass fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, because 0x40 lies inside every mask that executeBindings tests
        // and so already covers every other bit.
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including one set by a LiveData change that has not been
        // applied yet.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only ids 36, 27 and 6 are accepted, and 27 and 6 are also the ids the setters pass to
        // notifyPropertyChanged. Any other id changes nothing and returns false. A value of the
        // wrong type fails at the cast.
        boolean variableSet = true;
        if (36 == variableId) {
            setStringProvider((com.zenbezo.yestvsdk.managers.StringProvider) variable);
        }
        else if (27 == variableId) {
            setSearchFragmentViewModel((com.zenbezo.yestv.ui.fragments.search.SearchFragmentViewModel) variable);
        }
        else if (6 == variableId) {
            setIsAdult((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStringProvider(@Nullable com.zenbezo.yestvsdk.managers.StringProvider StringProvider) {
        // Only stores the provider: it sets no dirty bit and requests no rebind, and
        // executeBindings never reads it.
        this.mStringProvider = StringProvider;
    }
    public void setSearchFragmentViewModel(@Nullable com.zenbezo.yestv.ui.fragments.search.SearchFragmentViewModel SearchFragmentViewModel) {
        this.mSearchFragmentViewModel = SearchFragmentViewModel;
        synchronized(this) {
            // Bit 0x10 falls inside the 0x51, 0x52 and 0x54 masks. A new view model therefore
            // re-reads and re-registers all three of its LiveData fields, but the background is
            // left alone.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    public void setIsAdult(@Nullable Boolean IsAdult) {
        this.mIsAdult = IsAdult;
        synchronized(this) {
            // Bit 0x20 falls only inside mask 0x60, so changing this flag redraws just the
            // background drawable.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Receives changes from LiveData registered under local ids 0, 1 and 2 in executeBindings.
        // A true result tells the base class that a rebind is needed, and an unknown id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeSearchFragmentViewModelMShouldShowClearHistory((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeSearchFragmentViewModelMSearchTerm((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeSearchFragmentViewModelMSubTitleText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSearchFragmentViewModelMShouldShowClearHistory(androidx.lifecycle.MutableLiveData<java.lang.Boolean> SearchFragmentViewModelMShouldShowClearHistory, int fieldId) {
        // Only field id 0 marks bit 0x1; any other id returns false and leaves the flags
        // unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSearchFragmentViewModelMSearchTerm(androidx.lifecycle.MutableLiveData<java.lang.String> SearchFragmentViewModelMSearchTerm, int fieldId) {
        // Same rule as above, applied to bit 0x2, which drives the search term text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSearchFragmentViewModelMSubTitleText(androidx.lifecycle.MutableLiveData<java.lang.String> SearchFragmentViewModelMSubTitleText, int fieldId) {
        // Same rule again, applied to bit 0x4, which drives the subtitle text.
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
        // Copying and clearing under the lock means a change that arrives during this pass sets
        // new bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenbezo.yestv.ui.fragments.search.SearchFragmentViewModel searchFragmentViewModel = mSearchFragmentViewModel;
        java.lang.Boolean isAdult = mIsAdult;
        java.lang.String searchFragmentViewModelSearchTerm = null;
        int searchFragmentViewModelMShouldShowClearHistoryGetValueViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> searchFragmentViewModelMSubTitleText = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> searchFragmentViewModelMSearchTerm = null;
        java.lang.String searchFragmentViewModelSubTitleText = null;
        android.graphics.drawable.Drawable searchFragmentIdAndroidDrawableIsAdultSettings_background_adultsSettingsBackgroundTeens = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> searchFragmentViewModelMShouldShowClearHistory = null;
        java.lang.Boolean searchFragmentViewModelMShouldShowClearHistoryGetValue = null;

        // 0x57 is the union of the three LiveData masks below, so the view model is not touched
        // when none of them is set.
        if ((dirtyFlags & 0x57L) != 0) {


            if ((dirtyFlags & 0x51L) != 0) {

                    if (searchFragmentViewModel != null) {
                        // read searchFragmentViewModel.mShouldShowClearHistory
                        searchFragmentViewModelMShouldShowClearHistory = searchFragmentViewModel.getMShouldShowClearHistory();
                    }
                    // Registering even a null LiveData replaces the observer held for a previous
                    // view model, so a discarded view model stops causing rebinds.
                    updateLiveDataRegistration(0, searchFragmentViewModelMShouldShowClearHistory);


                    if (searchFragmentViewModelMShouldShowClearHistory != null) {
                        // read searchFragmentViewModel.mShouldShowClearHistory.getValue()
                        searchFragmentViewModelMShouldShowClearHistoryGetValue = searchFragmentViewModelMShouldShowClearHistory.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(searchFragmentViewModel.mShouldShowClearHistory.getValue())
                    boolean searchFragmentViewModelMShouldShowClearHistoryGetValueJavaLangObjectNull = false;
                    // safeUnbox turns a null Boolean into false, whether it comes from a null view
                    // model, a null LiveData or an unset value. In that case the clear-history
                    // text becomes GONE, while TRUE gives VISIBLE.
                    searchFragmentViewModelMShouldShowClearHistoryGetValueJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(searchFragmentViewModelMShouldShowClearHistoryGetValue);
                if((dirtyFlags & 0x51L) != 0) {
                    if(searchFragmentViewModelMShouldShowClearHistoryGetValueJavaLangObjectNull) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(searchFragmentViewModel.mShouldShowClearHistory.getValue()) ? View.VISIBLE : View.GONE
                    searchFragmentViewModelMShouldShowClearHistoryGetValueViewVISIBLEViewGONE = ((searchFragmentViewModelMShouldShowClearHistoryGetValueJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x52L) != 0) {

                    if (searchFragmentViewModel != null) {
                        // read searchFragmentViewModel.mSearchTerm
                        searchFragmentViewModelMSearchTerm = searchFragmentViewModel.getMSearchTerm();
                    }
                    updateLiveDataRegistration(1, searchFragmentViewModelMSearchTerm);


                    // With a null view model or LiveData the term stays null, and setText below
                    // receives null.
                    if (searchFragmentViewModelMSearchTerm != null) {
                        // read searchFragmentViewModel.mSearchTerm.getValue()
                        searchFragmentViewModelSearchTerm = searchFragmentViewModelMSearchTerm.getValue();
                    }
            }
            if ((dirtyFlags & 0x54L) != 0) {

                    if (searchFragmentViewModel != null) {
                        // read searchFragmentViewModel.mSubTitleText
                        searchFragmentViewModelMSubTitleText = searchFragmentViewModel.getMSubTitleText();
                    }
                    updateLiveDataRegistration(2, searchFragmentViewModelMSubTitleText);


                    // The subtitle is read the same way: a null view model, LiveData or value
                    // passes null to setText.
                    if (searchFragmentViewModelMSubTitleText != null) {
                        // read searchFragmentViewModel.mSubTitleText.getValue()
                        searchFragmentViewModelSubTitleText = searchFragmentViewModelMSubTitleText.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x60L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(isAdult)
                boolean isAdultJavaLangObjectNull = false;
                // Worked case: isAdult TRUE selects settings_background_adults, while FALSE or
                // null selects settings_background_teens, because safeUnbox maps null to false.
                isAdultJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(isAdult);
            if((dirtyFlags & 0x60L) != 0) {
                if(isAdultJavaLangObjectNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(isAdult) ? @drawable/settings_background_adults : @drawable/settings_background_teens
                searchFragmentIdAndroidDrawableIsAdultSettings_background_adultsSettingsBackgroundTeens = ((isAdultJavaLangObjectNull) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(searchFragmentId.getContext(), R.drawable.settings_background_adults)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(searchFragmentId.getContext(), R.drawable.settings_background_teens)));
        }
        // View writes happen only after every value has been computed. Each write uses the same
        // mask that computed its value, so a pass set off only by bit 0x2 changes just the search
        // term text.
        if ((dirtyFlags & 0x60L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.searchFragmentId, searchFragmentIdAndroidDrawableIsAdultSettings_background_adultsSettingsBackgroundTeens);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            this.searchHistoryClearText.setVisibility(searchFragmentViewModelMShouldShowClearHistoryGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x54L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchSubTitle, searchFragmentViewModelSubTitleText);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchTitleSearchTerm, searchFragmentViewModelSearchTerm);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): searchFragmentViewModel.mShouldShowClearHistory
        flag 1 (0x2L): searchFragmentViewModel.mSearchTerm
        flag 2 (0x4L): searchFragmentViewModel.mSubTitleText
        flag 4 (0x10L): searchFragmentViewModel
        flag 5 (0x20L): isAdult
        flag 6 (0x40L): null
        flag 7 (0x80L): searchFragmentViewModel.mShouldShowClearHistory.getValue()
        flag 8 (0x100L): searchFragmentViewModel.mShouldShowClearHistory.getValue()
        flag 9 (0x200L): isAdult
        flag 10 (0x400L): isAdult
    flag mapping end*/
}
