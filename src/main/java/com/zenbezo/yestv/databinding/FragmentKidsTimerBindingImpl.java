/*
 * Keeps the kids timer views in step with a view model and a string provider. Setters and LiveData
 * callbacks OR bits into mDirtyFlags and request a rebind; executeBindings then takes and clears
 * those bits and refreshes only the views whose inputs changed. Button labels come from the string
 * provider, and the title and subtitle come from two LiveData fields of the view model, observed
 * in local field slots 1 and 0. Clicks on the two buttons arrive as numbered callbacks and are
 * forwarded to the view model.
 */
package com.zenbezo.yestv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbezo.yestv.R;

public class FragmentKidsTimerBindingImpl extends FragmentKidsTimerBinding implements com.zenbezo.yestv.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Views reached by id rather than by a binding tag get the fixed slots 5 to 8 in the bindings
    // array; slots 0 to 4 hold the root container and the four text views that receive bound
    // values.
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.root_set_timer, 5);
    sViewsWithIds.put(R.id.timerRecycler, 6);
    sViewsWithIds.put(R.id.root_timer_on, 7);
    sViewsWithIds.put(R.id.guideline, 8);
  }
  /**
   * Both are created once in the constructor with source ids 1 and 2, which
   * _internalCallbackOnClick uses to tell the set-timer and stop-timer buttons apart.
   */
  @Nullable
  private final android.view.View.OnClickListener mCallback1;
  @Nullable
  private final android.view.View.OnClickListener mCallback2;

  public FragmentKidsTimerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills an array of 9 slots, indices 0 to 8, which the private constructor casts
    // into the typed fields in the order the superclass constructor expects.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private FragmentKidsTimerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 2
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
      , (androidx.constraintlayout.widget.Guideline) bindings[8]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
      , (com.zenbezo.yestv.views.YTVTextView) bindings[3]
      , (com.zenbezo.yestv.views.YTVTextView) bindings[4]
      , (com.zenbezo.yestv.views.YTVTextView) bindings[2]
      , (androidx.recyclerview.widget.RecyclerView) bindings[6]
      , (com.zenbezo.yestv.views.YTVTextView) bindings[1]
      );
    // The tags that located these views during mapping are cleared now that the views are held in
    // fields; setRootTag then links the root view to this binding.
    this.clContainer.setTag(null);
    this.setTimer.setTag(null);
    this.stopTimer.setTag(null);
    this.subTitle.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new com.zenbezo.yestv.generated.callback.OnClickListener(this, 1);
    mCallback2 = new com.zenbezo.yestv.generated.callback.OnClickListener(this, 2);
    // Runs after both callbacks exist, so the first executeBindings can attach them; it also
    // replaces the all-ones starting value of mDirtyFlags with 0x10 before any binding runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns instead of ORing, because bit 0x10 alone makes every branch of executeBindings
        // run: each mask tested there (0x15, 0x16, 0x18, 0x10) contains it.
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 12 selects the view model and id 36 the string provider; any other id changes nothing and
    // returns false, so the caller can tell that this layout has no such variable.
    if (12 == variableId) {
      setKidsTimerFragmentViewModel((com.zenbezo.yestv.ui.fragments.kids_timer_page.KidsTimerFragmentViewModel) variable);
    }
    else if (36 == variableId) {
      setStringProvider((com.zenbezo.yestvsdk.managers.StringProvider) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setKidsTimerFragmentViewModel(@Nullable com.zenbezo.yestv.ui.fragments.kids_timer_page.KidsTimerFragmentViewModel KidsTimerFragmentViewModel) {
    this.mKidsTimerFragmentViewModel = KidsTimerFragmentViewModel;
    synchronized(this) {
      // Bit 0x4 appears in masks 0x15 and 0x16 but not 0x18, so a new view model re-reads and
      // re-registers both LiveData fields while the button labels stay as they are.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }
  public void setStringProvider(@Nullable com.zenbezo.yestvsdk.managers.StringProvider stringProvider) {
    this.mStringProvider = stringProvider;
    synchronized(this) {
      // Bit 0x8 meets only mask 0x18, so a new provider refreshes just the two button labels.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(36);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot that was given to updateLiveDataRegistration, 0 for the subtitle
    // and 1 for the title; returning true tells the base class to schedule a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeKidsTimerFragmentViewModelSubTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeKidsTimerFragmentViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeKidsTimerFragmentViewModelSubTitle(androidx.lifecycle.MutableLiveData<java.lang.String> KidsTimerFragmentViewModelSubTitle, int fieldId) {
    // Only fieldId 0, meaning the LiveData value as a whole, counts as a change, and it marks bit
    // 0x1 for the subtitle.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeKidsTimerFragmentViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> KidsTimerFragmentViewModelTitle, int fieldId) {
    // Same rule as the subtitle handler, but it marks bit 0x2, which only mask 0x16 tests.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and zeroed under the lock, so a change that arrives during this pass
    // sets fresh bits and gets its own rebind.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String kidsTimerFragmentViewModelSubTitleGetValue = null;
    com.zenbezo.yestv.ui.fragments.kids_timer_page.KidsTimerFragmentViewModel kidsTimerFragmentViewModel = mKidsTimerFragmentViewModel;
    java.lang.String stringStopTimerButton = null;
    java.lang.String stringNewTimer = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> kidsTimerFragmentViewModelTitle = null;
    com.zenbezo.yestvsdk.managers.StringProvider stringProvider = mStringProvider;
    java.lang.String kidsTimerFragmentViewModelTitleGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> kidsTimerFragmentViewModelSubTitle = null;

    // Example: after setKidsTimerFragmentViewModel, dirtyFlags is 0x4, and 0x4 & 0x15 = 0x4, so
    // this block runs; a title-only change gives 0x2 & 0x15 = 0 and skips it.
    if ((dirtyFlags & 0x15L) != 0) {



            if (kidsTimerFragmentViewModel != null) {
                // read kidsTimerFragmentViewModel.subTitle
                kidsTimerFragmentViewModelSubTitle = kidsTimerFragmentViewModel.getSubTitle();
            }
            // Points slot 0's observer at the current subtitle LiveData; with no view model the
            // LiveData is null, the value stays null, and the subtitle gets null text below.
            updateLiveDataRegistration(0, kidsTimerFragmentViewModelSubTitle);


            if (kidsTimerFragmentViewModelSubTitle != null) {
                // read kidsTimerFragmentViewModel.subTitle.getValue()
                kidsTimerFragmentViewModelSubTitleGetValue = kidsTimerFragmentViewModelSubTitle.getValue();
            }
    }
    // With no provider, both strings stay null and both buttons get null text.
    if ((dirtyFlags & 0x18L) != 0) {



                if (stringProvider != null) {
                    // read stringProvider.getString("kStopTimerButton")
                    stringStopTimerButton = stringProvider.getString("kStopTimerButton");
                    // read stringProvider.getString("kNewTimer")
                    stringNewTimer = stringProvider.getString("kNewTimer");
                }
    }
    if ((dirtyFlags & 0x16L) != 0) {



            if (kidsTimerFragmentViewModel != null) {
                // read kidsTimerFragmentViewModel.title
                kidsTimerFragmentViewModelTitle = kidsTimerFragmentViewModel.getTitle();
            }
            // Same as the subtitle registration, but uses slot 1, so title changes come back
            // through onFieldChange with localFieldId 1.
            updateLiveDataRegistration(1, kidsTimerFragmentViewModelTitle);


            if (kidsTimerFragmentViewModelTitle != null) {
                // read kidsTimerFragmentViewModel.title.getValue()
                kidsTimerFragmentViewModelTitleGetValue = kidsTimerFragmentViewModelTitle.getValue();
            }
    }
    if ((dirtyFlags & 0x18L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.setTimer, stringNewTimer);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stopTimer, stringStopTimerButton);
    }
    // Listeners are attached only on a full invalidation, because the callback objects never
    // change after construction.
    if ((dirtyFlags & 0x10L) != 0) {

        this.setTimer.setOnClickListener(mCallback1);
        this.stopTimer.setOnClickListener(mCallback2);
    }
    // Example: a subtitle change leaves 0x1; 0x1 & 0x16 = 0, so the title below is not touched.
    if ((dirtyFlags & 0x15L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subTitle, kidsTimerFragmentViewModelSubTitleGetValue);
    }
    if ((dirtyFlags & 0x16L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, kidsTimerFragmentViewModelTitleGetValue);
    }
  }
  // callback impls
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // Each case reads the view model once into a local, so a concurrent setter cannot null it
    // between the check and the call; with no view model the click does nothing.
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        com.zenbezo.yestv.ui.fragments.kids_timer_page.KidsTimerFragmentViewModel kidsTimerFragmentViewModel = mKidsTimerFragmentViewModel;
        // kidsTimerFragmentViewModel != null
        boolean kidsTimerFragmentViewModelJavaLangObjectNull = false;



        kidsTimerFragmentViewModelJavaLangObjectNull = (kidsTimerFragmentViewModel) != (null);
        if (kidsTimerFragmentViewModelJavaLangObjectNull) {


            kidsTimerFragmentViewModel.showSetTimerClick();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        com.zenbezo.yestv.ui.fragments.kids_timer_page.KidsTimerFragmentViewModel kidsTimerFragmentViewModel = mKidsTimerFragmentViewModel;

            // kidsTimerFragmentViewModel != null
            boolean kidsTimerFragmentViewModelJavaLangObjectNull = false;



            kidsTimerFragmentViewModelJavaLangObjectNull = (kidsTimerFragmentViewModel) != (null);
            if (kidsTimerFragmentViewModelJavaLangObjectNull) {


                kidsTimerFragmentViewModel.stopTimer();
            }
            break;
        }
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): kidsTimerFragmentViewModel.subTitle
        flag 1 (0x2L): kidsTimerFragmentViewModel.title
        flag 2 (0x4L): kidsTimerFragmentViewModel
        flag 3 (0x8L): stringProvider
        flag 4 (0x10L): null
    flag mapping end*/
}
