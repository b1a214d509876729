/*
 * Binds the top-bar views to four LiveData values of a MainActivityViewModel. Those values drive
 * the image's visibility, the recycler's items and visibility, and the title's text and
 * visibility. Setting the view model, or a change in any observed LiveData, sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings then takes and clears those bits and re-reads
 * only the values whose own bit, the view-model bit or the all bit is set. The LiveData
 * registrations made in executeBindings report back through onFieldChange under the same local ids
 * 0 to 3.
 */
package com.zenbezo.yestv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.ui.activities.main.MainActivityViewModel;
import com.zenbezo.yestv.views.YTVClockView;
import com.zenbezo.yestv.views.YTVTextView;

import java.util.List;

import kotlin.Pair;

public class TopMenuBindingImpl extends TopMenuBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry an id but no bound expression, here the divider and the clock, get
        // fixed slots 4 and 5 in the bindings array, while slots 0 to 3 hold the root and the
        // three bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topBarDividerViewId, 4);
        sViewsWithIds.put(R.id.topBarClockViewId, 5);
    }
    // 0x1 showTopMenuImage, 0x2 tops, 0x4 topMenuTitle, 0x8 recyclerViewVisible, 0x10 mainViewModel, 0x20 all
    private long mDirtyFlags = -1L;

    public TopMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a six-slot array from the inflated tree, one slot per view handed to
        // the super constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TopMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields, one per LiveData registered in
        // executeBindings under ids 0 to 3.
        super(bindingComponent, root, 4
            , (ConstraintLayout) bindings[0]
            , (YTVClockView) bindings[5]
            , (View) bindings[4]
            , (ImageView) bindings[3]
            , (RecyclerView) bindings[1]
            , (YTVTextView) bindings[2]
            );
        // Clears the tags on the root and the three bound views so none of them carries a tag once
        // binding starts.
        this.root.setTag(null);
        this.topBarImageViewId.setTag(null);
        this.topBarRecyclerViewId.setTag(null);
        this.topBarTitleTextViewId.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass sets every view from whatever
        // view model is held at that time.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the all bit 0x20 is set, and every group mask in executeBindings includes
                // it, so every group is recomputed.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one added by a LiveData change that has not
            // been bound yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 16: mainViewModel
        if (16 == variableId) {
            // The cast throws ClassCastException if a non-null value of another type is passed for
            // id 16.
            setMainViewModel((MainActivityViewModel) variable);
        }
        else {
            // Any other id is not a variable of this layout, and false tells the caller it was
            // ignored.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMainViewModel(@Nullable MainActivityViewModel MainViewModel) {
        this.mMainViewModel = MainViewModel;
        synchronized(this) {
            // The 0x10 bit is in every group mask, so a new view model makes executeBindings
            // re-read all four LiveData values and re-register them.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateLiveDataRegistration: 0 image flag, 1 tops, 2
        // title, 3 recycler flag. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeMainViewModelShowTopMenuImage((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeMainViewModelTops((MutableLiveData<List<Pair<String, Boolean>>>) object, fieldId);
            case 2 :
                return onChangeMainViewModelTopMenuTitle((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onChangeMainViewModelRecyclerViewVisible((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMainViewModelShowTopMenuImage(MutableLiveData<Boolean> MainViewModelShowTopMenuImage, int fieldId) {
        // fieldId 0 means the LiveData's value itself changed. A true result lets the base class
        // schedule a rebind that will see bit 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMainViewModelTops(MutableLiveData<List<Pair<String, Boolean>>> MainViewModelTops, int fieldId) {
        // Same rule as the image flag, but marks bit 0x2 so only the recycler's items are rebound.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMainViewModelTopMenuTitle(MutableLiveData<String> MainViewModelTopMenuTitle, int fieldId) {
        // Same rule, marking bit 0x4 so only the title text is rebound.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMainViewModelRecyclerViewVisible(MutableLiveData<Boolean> MainViewModelRecyclerViewVisible, int fieldId) {
        // Same rule, marking bit 0x8, which drives both the recycler's and the title's visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the dirty bits and zeroes them under the lock, so a change that arrives while
            // views are being set marks a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int mainViewModelShowTopMenuImageVisibility = 0;
        java.util.List<kotlin.Pair<java.lang.String, java.lang.Boolean>> mainViewModelTopsValue = null;
        java.lang.String mainViewModelTopMenuTitleValue = null;
        int mainViewModelRecyclerViewVisibleInt8 = 0;
        int mainViewModelRecyclerViewVisibleInt4Int0 = 0;
        // Reads the view model once. A null view model leaves every LiveData null, so the views
        // get null or false-derived values.
        com.zenbezo.yestv.ui.activities.main.MainActivityViewModel mainViewModel = mMainViewModel;
        java.lang.Boolean mainViewModelShowTopMenuImageValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> mainViewModelRecyclerViewVisible = null;
        java.lang.Boolean androidxDatabindingViewDataBindingSafeUnboxMainViewModelRecyclerViewVisible = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> mainViewModelShowTopMenuImage = null;
        androidx.lifecycle.LiveData<java.util.List<kotlin.Pair<java.lang.String, java.lang.Boolean>>> mainViewModelTops = null;
        java.lang.Boolean androidxDatabindingViewDataBindingSafeUnboxMainViewModelShowTopMenuImage = false;
        androidx.lifecycle.LiveData<java.lang.String> mainViewModelTopMenuTitle = null;

        // 0x3f covers all six flag bits, and with none set, no value is read.
        if ((dirtyFlags & 0x3fL) != 0) {

            // 0x31 is the image flag 0x1 plus the view-model bit 0x10 plus the all bit 0x20. The
            // masks 0x32, 0x34 and 0x38 follow the same pattern for bits 0x2, 0x4 and 0x8.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (mainViewModel != null) {
                        // read mainViewModel.showTopMenuImage
                        mainViewModelShowTopMenuImage = mainViewModel.getShowTopMenuImage();
                    }
                    // Registering under id 0 ties changes of this LiveData to case 0 of
                    // onFieldChange.
                    updateLiveDataRegistration(0, mainViewModelShowTopMenuImage);


                    if (mainViewModelShowTopMenuImage != null) {
                        // read mainViewModel.showTopMenuImage.getValue()
                        mainViewModelShowTopMenuImageValue = mainViewModelShowTopMenuImage.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(mainViewModel.showTopMenuImage.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxMainViewModelShowTopMenuImage = androidx.databinding.ViewDataBinding.safeUnbox(mainViewModelShowTopMenuImageValue);
                if((dirtyFlags & 0x31L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxMainViewModelShowTopMenuImage) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(mainViewModel.showTopMenuImage.getValue()) ? View.VISIBLE : View.INVISIBLE
                    mainViewModelShowTopMenuImageVisibility = ((androidxDatabindingViewDataBindingSafeUnboxMainViewModelShowTopMenuImage) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // Tops are passed through unchanged, so a null view model or an unset LiveData yields
            // a null list for the adapter.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (mainViewModel != null) {
                        // read mainViewModel.tops
                        mainViewModelTops = mainViewModel.getTops();
                    }
                    updateLiveDataRegistration(1, mainViewModelTops);


                    if (mainViewModelTops != null) {
                        // read mainViewModel.tops.getValue()
                        mainViewModelTopsValue = mainViewModelTops.getValue();
                    }
            }
            // The title is null when the LiveData or the view model is null, and setText then
            // receives null.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (mainViewModel != null) {
                        // read mainViewModel.topMenuTitle
                        mainViewModelTopMenuTitle = mainViewModel.getTopMenuTitle();
                    }
                    updateLiveDataRegistration(2, mainViewModelTopMenuTitle);


                    if (mainViewModelTopMenuTitle != null) {
                        // read mainViewModel.topMenuTitle.getValue()
                        mainViewModelTopMenuTitleValue = mainViewModelTopMenuTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (mainViewModel != null) {
                        // read mainViewModel.recyclerViewVisible
                        mainViewModelRecyclerViewVisible = mainViewModel.getRecyclerViewVisible();
                    }
                    updateLiveDataRegistration(3, mainViewModelRecyclerViewVisible);


                    // getValue may return null, and safeUnbox below turns null into false.
                    if (mainViewModelRecyclerViewVisible != null) {
                        // read mainViewModel.recyclerViewVisible.getValue()
                        androidxDatabindingViewDataBindingSafeUnboxMainViewModelRecyclerViewVisible = mainViewModelRecyclerViewVisible.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(mainViewModel.recyclerViewVisible.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxMainViewModelRecyclerViewVisible = androidx.databinding.ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxMainViewModelRecyclerViewVisible);
                if((dirtyFlags & 0x38L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxMainViewModelRecyclerViewVisible) {
                            dirtyFlags |= 0x280L;
                    }
                    else {
                            dirtyFlags |= 0x140L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(mainViewModel.recyclerViewVisible.getValue()) ? View.VISIBLE : View.INVISIBLE
                    mainViewModelRecyclerViewVisibleInt4Int0 = ((androidxDatabindingViewDataBindingSafeUnboxMainViewModelRecyclerViewVisible) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                    // read androidx.databinding.ViewDataBinding.safeUnbox(mainViewModel.recyclerViewVisible.getValue()) ? View.GONE : View.VISIBLE
                    mainViewModelRecyclerViewVisibleInt8 = ((androidxDatabindingViewDataBindingSafeUnboxMainViewModelRecyclerViewVisible) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }

        }
        // Views are written only after all values are computed. Each write is guarded by the same
        // mask as its value, so a local left at its default is never applied.
        if ((dirtyFlags & 0x31L) != 0) {

            // Example: showTopMenuImage false or null gives INVISIBLE, which keeps the image's
            // space in the layout, unlike GONE.
            this.topBarImageViewId.setVisibility(mainViewModelShowTopMenuImageVisibility);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // The two views swap: recyclerViewVisible true gives the recycler VISIBLE and the
            // title GONE, while false or null gives the recycler INVISIBLE and the title VISIBLE.
            this.topBarRecyclerViewId.setVisibility(mainViewModelRecyclerViewVisibleInt4Int0);
            this.topBarTitleTextViewId.setVisibility(mainViewModelRecyclerViewVisibleInt8);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Example: a change only to tops sets bit 0x2, which passes 0x3f and 0x32 but fails
            // 0x31, 0x34 and 0x38, so this adapter call is the only view update.
            com.zenbezo.yestv.utils.extensions.DataBindingAdapter.setRecyclerViewProperties(this.topBarRecyclerViewId, mainViewModelTopsValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // Runs only when bit 0x4, 0x10 or 0x20 is set, so visibility-only changes leave the
            // text alone.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.topBarTitleTextViewId, mainViewModelTopMenuTitleValue);
        }
    }
}
