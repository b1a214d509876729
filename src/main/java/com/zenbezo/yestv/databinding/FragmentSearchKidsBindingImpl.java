/*
 * Binds a kids search screen layout to a string provider and a search view model, pushing text,
 * visibility and one click listener into fourteen mapped views. Setters and LiveData change
 * callbacks only set bits in a shared dirty-flag word under the instance lock and ask for a
 * rebind. executeBindings later takes and clears that word, rereads only the sources whose bits
 * are set, and writes only the views that depend on them. Bit 0x100 is in every mask, so
 * construction and invalidateAll repaint everything. LiveData observers are re-registered through
 * updateLiveDataRegistration under slots 0 to 5, which onFieldChange maps back to dirty bits.
 */
package com.zenbezo.yestv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbezo.yestv.R;

/**
 * The view fields and the two variable fields written here are inherited from
 * FragmentSearchKidsBinding, while the dirty flags and the reusable click listener are kept in
 * this class.
 */
public class FragmentSearchKidsBindingImpl extends FragmentSearchKidsBinding  {

    /**
     * Null tells mapBindings there are no included layouts to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views that are located by id; the
     * expression-bound views in slots 0 to 6 are found by mapBindings through their tags instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number must match the index the private constructor casts; moving one here
        // without changing the cast there hands the wrong view to a field or throws
        // ClassCastException.
        sViewsWithIds.put(R.id.parent_scroll, 7);
        sViewsWithIds.put(R.id.focusableSearchTop, 8);
        sViewsWithIds.put(R.id.keyboard_view, 9);
        sViewsWithIds.put(R.id.start_view, 10);
        sViewsWithIds.put(R.id.barrier, 11);
        sViewsWithIds.put(R.id.suggestions_list, 12);
        sViewsWithIds.put(R.id.root_scroll, 13);
    }
    // listeners
    private OnClickListenerImpl openDeleteHistoryListener;

    /**
     * mapBindings walks the root once and fills a 14-slot array, one entry per slot 0 to 13, which
     * the private constructor then casts into typed fields.
     */
    public FragmentSearchKidsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentSearchKidsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the count of observable local fields, matching the six LiveData slots 0 to 5
        // registered in executeBindings and handled in onFieldChange; the remaining arguments pass
        // each slot cast to its view type in the base constructor's parameter order.
        super(bindingComponent, root, 6
            , (androidx.constraintlayout.widget.Barrier) bindings[11]
            , (com.zenbezo.yestv.views.YTVFocusableConstraintLayoutForSearchTop) bindings[8]
            , (com.zenbezo.yestv.views.KeyboardView) bindings[9]
            , (com.zenbezo.yestv.views.NestedScrollTV) bindings[7]
            , (com.zenbezo.yestv.views.YTVFocusableLinearLayoutForSearchRows) bindings[13]
            , (android.widget.FrameLayout) bindings[0]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[1]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[4]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[2]
            , (android.view.View) bindings[10]
            , (com.zenbezo.yestv.views.FocusableRecyclerView) bindings[12]
            );
        // Clears the tags mapBindings used to find these expression-bound views, so they carry no
        // leftover tag once bound.
        this.searchFragmentId.setTag(null);
        this.searchHistoryClearText.setTag(null);
        this.searchNoHistoryKidsImg.setTag(null);
        this.searchNoResultsKidsImg.setTag(null);
        this.searchNotHighlightedTitle.setTag(null);
        this.searchSubTitle.setTag(null);
        this.searchTitleSearchTerm.setTag(null);
        // Attaches this binding to the root view so the root can later be resolved back to it.
        setRootTag(root);
        // Sets 0x100 and schedules the first pass, so every view is filled even before any
        // variable is set; with no view model yet, that pass sets the four flag-driven views to
        // GONE, clears the two view-model texts and leaves the clear-history text without a click
        // listener.
        invalidateAll();
    }

    /**
     * Replaces, rather than ORs into, the dirty word with 0x100, which every mask in
     * executeBindings contains, so the next pass rereads all sources and rewrites all views.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        // Called outside the lock; executeBindings takes the lock itself when it reads the flags.
        requestRebind();
    }

    /**
     * True while any dirty bit is still set, meaning a setter or LiveData change has not yet been
     * applied by executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 36 routes to the string provider and 27 to the view model, the same ids each typed setter
     * passes to notifyPropertyChanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (36 == variableId) {
            setStringProvider((com.zenbezo.yestvsdk.managers.StringProvider) variable);
        }
        else if (27 == variableId) {
            setSearchFragmentViewModel((com.zenbezo.yestv.ui.fragments.search_kids.SearchKidsFragmentViewModel) variable);
        }
        else {
            // An unknown id leaves all state untouched and returns false, so a caller can tell a
            // mismatch from a successful set.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the provider before setting bit 0x40 so the next executeBindings reads the new
     * reference; a null provider is accepted and leaves both localized strings null, which clears
     * those two texts.
     */
    @Override
    public void setStringProvider(@Nullable com.zenbezo.yestvsdk.managers.StringProvider StringProvider) {
        this.mStringProvider = StringProvider;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Listeners on this binding hear of the provider change first, then requestRebind
        // schedules the view update.
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    /**
     * Bit 0x80 is in every view-model mask, so a new view model, null included, makes the next
     * pass refetch all six LiveData objects, move their observers and reassign the clear-history
     * click listener.
     */
    @Override
    public void setSearchFragmentViewModel(@Nullable com.zenbezo.yestv.ui.fragments.search_kids.SearchKidsFragmentViewModel SearchFragmentViewModel) {
        this.mSearchFragmentViewModel = SearchFragmentViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    /**
     * Invoked when a LiveData registered under a local slot changes; slot n sets dirty bit 1
     * shifted left by n, and returning true asks the base class to rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSearchFragmentViewModelMSeachTerm((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeSearchFragmentViewModelMShouldShowSearchNotHighlightedTitle((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeSearchFragmentViewModelMShouldShowNoHistoryEmptyState((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeSearchFragmentViewModelMShouldShowClearHistory((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeSearchFragmentViewModelMShouldShowNoResultImg((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeSearchFragmentViewModelMSubTitleText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        // Only slots 0 to 5 are ever registered in executeBindings, so any other slot reports no
        // change.
        return false;
    }
    /**
     * LiveData observers report a change as BR._all, so only that id marks the search-term text
     * dirty; any other id returns false and sets nothing.
     */
    private boolean onChangeSearchFragmentViewModelMSeachTerm(androidx.lifecycle.MutableLiveData<java.lang.String> SearchFragmentViewModelMSeachTerm, int fieldId) {
        if (fieldId == com.zenbezo.yestv.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 sets 0x2, which executeBindings turns into the not-highlighted title's visibility.
     */
    private boolean onChangeSearchFragmentViewModelMShouldShowSearchNotHighlightedTitle(androidx.lifecycle.MutableLiveData<java.lang.Boolean> SearchFragmentViewModelMShouldShowSearchNotHighlightedTitle, int fieldId) {
        if (fieldId == com.zenbezo.yestv.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 sets 0x4, which drives the no-history image's visibility.
     */
    private boolean onChangeSearchFragmentViewModelMShouldShowNoHistoryEmptyState(androidx.lifecycle.MutableLiveData<java.lang.Boolean> SearchFragmentViewModelMShouldShowNoHistoryEmptyState, int fieldId) {
        if (fieldId == com.zenbezo.yestv.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 sets 0x8, which drives the clear-history text's visibility.
     */
    private boolean onChangeSearchFragmentViewModelMShouldShowClearHistory(androidx.lifecycle.MutableLiveData<java.lang.Boolean> SearchFragmentViewModelMShouldShowClearHistory, int fieldId) {
        if (fieldId == com.zenbezo.yestv.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 sets 0x10, which drives the no-results image's visibility.
     */
    private boolean onChangeSearchFragmentViewModelMShouldShowNoResultImg(androidx.lifecycle.MutableLiveData<java.lang.Boolean> SearchFragmentViewModelMShouldShowNoResultImg, int fieldId) {
        if (fieldId == com.zenbezo.yestv.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 sets 0x20, which drives the subtitle text.
     */
    private boolean onChangeSearchFragmentViewModelMSubTitleText(androidx.lifecycle.MutableLiveData<java.lang.String> SearchFragmentViewModelMSubTitleText, int fieldId) {
        if (fieldId == com.zenbezo.yestv.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads each source whose bit is set, turns Boolean LiveData values into VISIBLE or GONE, then
     * writes only the affected views. Example: after only the search term changes the flags are
     * 0x1, so only the 0x181 branch runs and only searchTitleSearchTerm gets new text; after
     * setStringProvider the flags are 0x40, which matches 0x140 but not 0x1bf, so only the two
     * localized texts are rewritten.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change arriving during this pass
        // sets fresh bits and is applied by the next rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read once into locals so the whole pass works from one pair of
        // references even if a setter runs meanwhile.
        com.zenbezo.yestvsdk.managers.StringProvider stringProvider = mStringProvider;
        com.zenbezo.yestv.ui.fragments.search_kids.SearchKidsFragmentViewModel searchFragmentViewModel = mSearchFragmentViewModel;
        // Computed values start as null, false or 0; a branch whose bit is clear leaves its value
        // unset, but the view write guarded by the same mask is skipped too.
        java.lang.String clearSearchResultsBtnStringyString = null;
        java.lang.String searchResultsForStringsSearchResultsForStringsyString = null;
        java.lang.String searchFragmentViewModelMSeachTermPost = null;
        java.lang.Boolean searchFragmentViewModelMShouldShowSearchNotHighlightedTitlePost = null;
        java.lang.Boolean searchFragmentViewModelMShouldShowNoHistoryEmptyStatePost = null;
        java.lang.Boolean searchFragmentViewModelMShouldShowClearHistoryPost = null;
        java.lang.Boolean searchFragmentViewModelMShouldShowNoResultImgPost = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> searchFragmentViewModelMSeachTerm = null;
        boolean searchFragmentViewModelMShouldShowSearchNotHighlightedTitleJavaLangObjectNullSearchFragmentViewModelMShouldShowSearchNotHighlightedTitleGetValue = false;
        boolean searchFragmentViewModelMShouldShowNoHistoryEmptyStateJavaLangObjectNullSearchFragmentViewModelMShouldShowNoHistoryEmptyStateGetValue = false;
        boolean searchFragmentViewModelMShouldShowClearHistoryJavaLangObjectNullSearchFragmentViewModelMShouldShowClearHistoryGetValue = false;
        boolean searchFragmentViewModelMShouldShowNoResultImgJavaLangObjectNullSearchFragmentViewModelMShouldShowNoResultImgGetValue = false;
        java.lang.String searchFragmentViewModelMSubTitleTextPost = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> searchFragmentViewModelMShouldShowSearchNotHighlightedTitle = null;
        int searchFragmentViewModelMShouldShowSearchNotHighlightedTitleSearchKidsFragmentSearchNotHighlightedTitleAndroidVisibilityVISIBLESearchKidsFragmentSearchNotHighlightedTitleAndroidVisibilityGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> searchFragmentViewModelMShouldShowNoHistoryEmptyState = null;
        int searchFragmentViewModelMShouldShowNoHistoryEmptyStateSearchKidsFragmentSearchNoHistoryKidsImgAndroidVisibilityVISIBLESearchKidsFragmentSearchNoHistoryKidsImgAndroidVisibilityGONE = 0;
        OnClickListenerImpl searchFragmentViewModelOpenDeleteHistoryListener = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> searchFragmentViewModelMShouldShowClearHistory = null;
        int searchFragmentViewModelMShouldShowClearHistorySearchHistoryClearTextAndroidVisibilityVISIBLESearchHistoryClearTextAndroidVisibilityGONE = 0;
        int searchFragmentViewModelMShouldShowNoResultImgSearchKidsFragmentSearchNoResultsKidsImgAndroidVisibilityVISIBLESearchKidsFragmentSearchNoResultsKidsImgAndroidVisibilityGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> searchFragmentViewModelMShouldShowNoResultImg = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> searchFragmentViewModelMSubTitleText = null;

        // 0x140 is the provider bit 0x40 plus the full-refresh bit 0x100.
        if ((dirtyFlags & 0x140L) != 0) {


                // With a null provider both strings stay null, so setText empties the
                // clear-history text and the not-highlighted title.
                if (stringProvider != null) {
                    // read string_provider.getString("kSearchClearSearchResultsButton")
                    clearSearchResultsBtnStringyString = stringProvider.getString("kSearchClearSearchResultsButton");
                    // read string_provider.getString("kSearchResultsFor")
                    searchResultsForStringsSearchResultsForStringsyString = stringProvider.getString("kSearchResultsFor");
                }
        }
        // 0x1bf combines the six LiveData bits, the view-model bit 0x80 and 0x100, so this block
        // is skipped when only the provider changed.
        if ((dirtyFlags & 0x1bfL) != 0) {


                // Each LiveData branch mask is its own bit plus 0x80 and 0x100, so it runs when
                // that LiveData fires, when the view model is replaced, or on a full refresh.
                if ((dirtyFlags & 0x181L) != 0) {

                        if (searchFragmentViewModel != null) {
                            // read searchFragmentViewModel.mSeachTerm
                            searchFragmentViewModelMSeachTerm = searchFragmentViewModel.getMSeachTerm();
                        }
                        // Moves the slot 0 observer onto the current LiveData, dropping any
                        // observer on the previous one; with a null view model null is passed and
                        // the slot ends up unregistered.
                        updateLiveDataRegistration(0, searchFragmentViewModelMSeachTerm);


                        // A LiveData with no value yet gives null here, and setText turns that
                        // into empty text.
                        if (searchFragmentViewModelMSeachTerm != null) {
                            // read searchFragmentViewModel.mSeachTerm.getValue()
                            searchFragmentViewModelMSeachTermPost = searchFragmentViewModelMSeachTerm.getValue();
                        }
                }
                // A null view model, a null LiveData or a null value unboxes to false through
                // safeUnbox, so the title becomes GONE instead of failing on unboxing.
                if ((dirtyFlags & 0x182L) != 0) {

                        if (searchFragmentViewModel != null) {
                            // read searchFragmentViewModel.mShouldShowSearchNotHighlightedTitle
                            searchFragmentViewModelMShouldShowSearchNotHighlightedTitle = searchFragmentViewModel.getMShouldShowSearchNotHighlightedTitle();
                        }
                        updateLiveDataRegistration(1, searchFragmentViewModelMShouldShowSearchNotHighlightedTitle);


                        if (searchFragmentViewModelMShouldShowSearchNotHighlightedTitle != null) {
                            // read searchFragmentViewModel.mShouldShowSearchNotHighlightedTitle.getValue()
                            searchFragmentViewModelMShouldShowSearchNotHighlightedTitlePost = searchFragmentViewModelMShouldShowSearchNotHighlightedTitle.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(searchFragmentViewModel.mShouldShowSearchNotHighlightedTitle.getValue())
                        searchFragmentViewModelMShouldShowSearchNotHighlightedTitleJavaLangObjectNullSearchFragmentViewModelMShouldShowSearchNotHighlightedTitleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(searchFragmentViewModelMShouldShowSearchNotHighlightedTitlePost);
                    if((dirtyFlags & 0x182L) != 0) {
                        if(searchFragmentViewModelMShouldShowSearchNotHighlightedTitleJavaLangObjectNullSearchFragmentViewModelMShouldShowSearchNotHighlightedTitleGetValue) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(searchFragmentViewModel.mShouldShowSearchNotHighlightedTitle.getValue()) ? View.VISIBLE : View.GONE
                        searchFragmentViewModelMShouldShowSearchNotHighlightedTitleSearchKidsFragmentSearchNotHighlightedTitleAndroidVisibilityVISIBLESearchKidsFragmentSearchNotHighlightedTitleAndroidVisibilityGONE = ((searchFragmentViewModelMShouldShowSearchNotHighlightedTitleJavaLangObjectNullSearchFragmentViewModelMShouldShowSearchNotHighlightedTitleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // The no-history flag follows the same steps: true shows searchNoHistoryKidsImg,
                // while false or null sets it to GONE.
                if ((dirtyFlags & 0x184L) != 0) {

                        if (searchFragmentViewModel != null) {
                            // read searchFragmentViewModel.mShouldShowNoHistoryEmptyState
                            searchFragmentViewModelMShouldShowNoHistoryEmptyState = searchFragmentViewModel.getMShouldShowNoHistoryEmptyState();
                        }
                        updateLiveDataRegistration(2, searchFragmentViewModelMShouldShowNoHistoryEmptyState);


                        if (searchFragmentViewModelMShouldShowNoHistoryEmptyState != null) {
                            // read searchFragmentViewModel.mShouldShowNoHistoryEmptyState.getValue()
                            searchFragmentViewModelMShouldShowNoHistoryEmptyStatePost = searchFragmentViewModelMShouldShowNoHistoryEmptyState.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(searchFragmentViewModel.mShouldShowNoHistoryEmptyState.getValue())
                        searchFragmentViewModelMShouldShowNoHistoryEmptyStateJavaLangObjectNullSearchFragmentViewModelMShouldShowNoHistoryEmptyStateGetValue = androidx.databinding.ViewDataBinding.safeUnbox(searchFragmentViewModelMShouldShowNoHistoryEmptyStatePost);
                    if((dirtyFlags & 0x184L) != 0) {
                        if(searchFragmentViewModelMShouldShowNoHistoryEmptyStateJavaLangObjectNullSearchFragmentViewModelMShouldShowNoHistoryEmptyStateGetValue) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(searchFragmentViewModel.mShouldShowNoHistoryEmptyState.getValue()) ? View.VISIBLE : View.GONE
                        searchFragmentViewModelMShouldShowNoHistoryEmptyStateSearchKidsFragmentSearchNoHistoryKidsImgAndroidVisibilityVISIBLESearchKidsFragmentSearchNoHistoryKidsImgAndroidVisibilityGONE = ((searchFragmentViewModelMShouldShowNoHistoryEmptyStateJavaLangObjectNullSearchFragmentViewModelMShouldShowNoHistoryEmptyStateGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // The clear-history flag follows the same steps: true shows
                // searchHistoryClearText, while false or null sets it to GONE.
                if ((dirtyFlags & 0x188L) != 0) {

                        if (searchFragmentViewModel != null) {
                            // read searchFragmentViewModel.mShouldShowClearHistory
                            searchFragmentViewModelMShouldShowClearHistory = searchFragmentViewModel.getMShouldShowClearHistory();
                        }
                        updateLiveDataRegistration(3, searchFragmentViewModelMShouldShowClearHistory);


                        if (searchFragmentViewModelMShouldShowClearHistory != null) {
                            // read searchFragmentViewModel.mShouldShowClearHistory.getValue()
                            searchFragmentViewModelMShouldShowClearHistoryPost = searchFragmentViewModelMShouldShowClearHistory.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(searchFragmentViewModel.mShouldShowClearHistory.getValue())
                        searchFragmentViewModelMShouldShowClearHistoryJavaLangObjectNullSearchFragmentViewModelMShouldShowClearHistoryGetValue = androidx.databinding.ViewDataBinding.safeUnbox(searchFragmentViewModelMShouldShowClearHistoryPost);
                    if((dirtyFlags & 0x188L) != 0) {
                        if(searchFragmentViewModelMShouldShowClearHistoryJavaLangObjectNullSearchFragmentViewModelMShouldShowClearHistoryGetValue) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(searchFragmentViewModel.mShouldShowClearHistory.getValue()) ? View.VISIBLE : View.GONE
                        searchFragmentViewModelMShouldShowClearHistorySearchHistoryClearTextAndroidVisibilityVISIBLESearchHistoryClearTextAndroidVisibilityGONE = ((searchFragmentViewModelMShouldShowClearHistoryJavaLangObjectNullSearchFragmentViewModelMShouldShowClearHistoryGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // The no-result flag follows the same steps: true shows searchNoResultsKidsImg,
                // while false or null sets it to GONE.
                if ((dirtyFlags & 0x190L) != 0) {

                        if (searchFragmentViewModel != null) {
                            // read searchFragmentViewModel.mShouldShowNoResultImg
                            searchFragmentViewModelMShouldShowNoResultImg = searchFragmentViewModel.getMShouldShowNoResultImg();
                        }
                        updateLiveDataRegistration(4, searchFragmentViewModelMShouldShowNoResultImg);


                        if (searchFragmentViewModelMShouldShowNoResultImg != null) {
                            // read searchFragmentViewModel.mShouldShowNoResultImg.getValue()
                            searchFragmentViewModelMShouldShowNoResultImgPost = searchFragmentViewModelMShouldShowNoResultImg.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(searchFragmentViewModel.mShouldShowNoResultImg.getValue())
                        searchFragmentViewModelMShouldShowNoResultImgJavaLangObjectNullSearchFragmentViewModelMShouldShowNoResultImgGetValue = androidx.databinding.ViewDataBinding.safeUnbox(searchFragmentViewModelMShouldShowNoResultImgPost);
                    if((dirtyFlags & 0x190L) != 0) {
                        if(searchFragmentViewModelMShouldShowNoResultImgJavaLangObjectNullSearchFragmentViewModelMShouldShowNoResultImgGetValue) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(searchFragmentViewModel.mShouldShowNoResultImg.getValue()) ? View.VISIBLE : View.GONE
                        searchFragmentViewModelMShouldShowNoResultImgSearchKidsFragmentSearchNoResultsKidsImgAndroidVisibilityVISIBLESearchKidsFragmentSearchNoResultsKidsImgAndroidVisibilityGONE = ((searchFragmentViewModelMShouldShowNoResultImgJavaLangObjectNullSearchFragmentViewModelMShouldShowNoResultImgGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // The subtitle is a String passed through without unboxing, so a null value clears
                // the subtitle text.
                if ((dirtyFlags & 0x1a0L) != 0) {

                        if (searchFragmentViewModel != null) {
                            // read searchFragmentViewModel.mSubTitleText
                            searchFragmentViewModelMSubTitleText = searchFragmentViewModel.getMSubTitleText();
                        }
                        updateLiveDataRegistration(5, searchFragmentViewModelMSubTitleText);


                        if (searchFragmentViewModelMSubTitleText != null) {
                            // read searchFragmentViewModel.mSubTitleText.getValue()
                            searchFragmentViewModelMSubTitleTextPost = searchFragmentViewModelMSubTitleText.getValue();
                        }
                }
                // 0x180 holds no LiveData bit, so the click listener is reassigned only when the
                // view model changes or on a full refresh, not on each LiveData update.
                if ((dirtyFlags & 0x180L) != 0) {

                        if (searchFragmentViewModel != null) {
                            // read (searchFragmentViewModel::openDeleteHistory)
                            if (openDeleteHistoryListener == null) {
                                // One listener instance is created lazily and kept; later
                                // view-model changes only swap its target.
                                openDeleteHistoryListener = new OnClickListenerImpl();
                            }
                            // setValue returns null for a null view model, which leaves the local
                            // listener null so the later write clears the click listener.
                            searchFragmentViewModelOpenDeleteHistoryListener = openDeleteHistoryListener.setValue(searchFragmentViewModel);
                        }
                }
        }
        // View writes use the same masks as the reads, so a view is touched only when a source it
        // depends on was marked dirty.
        if ((dirtyFlags & 0x140L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchHistoryClearText, clearSearchResultsBtnStringyString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchNotHighlightedTitle, searchResultsForStringsSearchResultsForStringsyString);
        }
        // Uses the same 0x180 mask that computed the listener, so a null result here removes the
        // previously set listener.
        if ((dirtyFlags & 0x180L) != 0) {

            this.searchHistoryClearText.setOnClickListener(searchFragmentViewModelOpenDeleteHistoryListener);
        }
        // Each visibility write uses its own LiveData bit plus 0x180, matching the branch that
        // computed its value.
        if ((dirtyFlags & 0x184L) != 0) {

            this.searchNoHistoryKidsImg.setVisibility(searchFragmentViewModelMShouldShowNoHistoryEmptyStateSearchKidsFragmentSearchNoHistoryKidsImgAndroidVisibilityVISIBLESearchKidsFragmentSearchNoHistoryKidsImgAndroidVisibilityGONE);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            this.searchHistoryClearText.setVisibility(searchFragmentViewModelMShouldShowClearHistorySearchHistoryClearTextAndroidVisibilityVISIBLESearchHistoryClearTextAndroidVisibilityGONE);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            this.searchNoResultsKidsImg.setVisibility(searchFragmentViewModelMShouldShowNoResultImgSearchKidsFragmentSearchNoResultsKidsImgAndroidVisibilityVISIBLESearchKidsFragmentSearchNoResultsKidsImgAndroidVisibilityGONE);
        }
        // Example: the not-highlighted-title flag changing to true gives flags 0x2, so this writes
        // VISIBLE and no other visibility is touched.
        if ((dirtyFlags & 0x182L) != 0) {

            this.searchNotHighlightedTitle.setVisibility(searchFragmentViewModelMShouldShowSearchNotHighlightedTitleSearchKidsFragmentSearchNotHighlightedTitleAndroidVisibilityVISIBLESearchKidsFragmentSearchNotHighlightedTitleAndroidVisibilityGONE);
        }
        // Written when the subtitle LiveData fires, the view model changes or a full refresh runs.
        if ((dirtyFlags & 0x1a0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchSubTitle, searchFragmentViewModelMSubTitleTextPost);
        }
        // Written when the search-term LiveData fires, the view model changes or a full refresh
        // runs.
        if ((dirtyFlags & 0x181L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchTitleSearchTerm, searchFragmentViewModelMSeachTermPost);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The view model that clicks are forwarded to; it is overwritten each time a rebind
         * reassigns the listener.
         */
        private com.zenbezo.yestv.ui.fragments.search_kids.SearchKidsFragmentViewModel value;
        /**
         * Returning null instead of this lets the result go straight to setOnClickListener,
         * clearing the listener for a null view model.
         */
        public OnClickListenerImpl setValue(com.zenbezo.yestv.ui.fragments.search_kids.SearchKidsFragmentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to openDeleteHistory on the current view model; the
            // listener is attached only when setValue received a non-null view model.
            this.value.openDeleteHistory(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): searchFragmentViewModel.mSeachTerm
        flag 1 (0x2L): searchFragmentViewModel.mShouldShowSearchNotHighlightedTitle
        flag 2 (0x4L): searchFragmentViewModel.mShouldShowNoHistoryEmptyState
        flag 3 (0x8L): searchFragmentViewModel.mShouldShowClearHistory
        flag 4 (0x10L): searchFragmentViewModel.mShouldShowNoResultImg
        flag 5 (0x20L): searchFragmentViewModel.mSubTitleText
        flag 6 (0x40L): stringProvider
        flag 7 (0x80L): searchFragmentViewModel
        flag 8 (0x100L): null
        flag 9 (0x200L): androidx.databinding.ViewDataBinding.safeUnbox(searchFragmentViewModel.mShouldShowClearHistory.getValue()) ? View.VISIBLE : View.GONE
        flag 10 (0x400L): androidx.databinding.ViewDataBinding.safeUnbox(searchFragmentViewModel.mShouldShowClearHistory.getValue()) ? View.VISIBLE : View.GONE
        flag 11 (0x800L): androidx.databinding.ViewDataBinding.safeUnbox(searchFragmentViewModel.mShouldShowNoHistoryEmptyState.getValue()) ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): androidx.databinding.ViewDataBinding.safeUnbox(searchFragmentViewModel.mShouldShowNoHistoryEmptyState.getValue()) ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): androidx.databinding.ViewDataBinding.safeUnbox(searchFragmentViewModel.mShouldShowSearchNotHighlightedTitle.getValue()) ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): androidx.databinding.ViewDataBinding.safeUnbox(searchFragmentViewModel.mShouldShowSearchNotHighlightedTitle.getValue()) ? View.VISIBLE : View.GONE
        flag 15 (0x8000L): androidx.databinding.ViewDataBinding.safeUnbox(searchFragmentViewModel.mShouldShowNoResultImg.getValue()) ? View.VISIBLE : View.GONE
        flag 16 (0x10000L): androidx.databinding.ViewDataBinding.safeUnbox(searchFragmentViewModel.mShouldShowNoResultImg.getValue()) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
