/*
 * Fills the kids-sleep dialog's title with the fragment's mTitleText LiveData value passed through
 * StringProvider.getString. The setters store a variable, set its flag, notify its id and request
 * a rebind. The LiveData reports value changes through onFieldChange. executeBindings takes and
 * clears mDirtyFlags under the lock and recomputes the title when any of the four flags is set.
 * Flag access is always synchronized on this binding.
 */
package com.zenbezo.yestv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.ui.fragments.dialogs.KidsSleepDialogFragment;
import com.zenbezo.yestvsdk.managers.StringProvider;

public class DialogFragmentKidsSleepBindingImpl extends DialogFragmentKidsSleepBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The background image has no expression, so it is found by id and stored at slot 2.
    sViewsWithIds.put(R.id.background_image, 2);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public DialogFragmentKidsSleepBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 3 slots: the root layout at 0, the title at 1 and the background image at 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private DialogFragmentKidsSleepBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 1 local field: the title LiveData, registered under id 0.
    super(bindingComponent, root, 1
        , (ImageView) bindings[2]
        , (com.zenbezo.yestv.views.YTVTextView) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
          // 0x8 names no source but lies inside the 0xf mask, so the first pass computes the
          // title.
          mDirtyFlags = 0x8L;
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
    // Ids 35 and 11 match the ids notified by setStrProvider and setKidsSleepDialogFragment. Any
    // other id returns false and changes nothing.
    if (35 == variableId) {
      setStrProvider((com.zenbezo.yestvsdk.managers.StringProvider) variable);
    }
    else if (11 == variableId) {
      setKidsSleepDialogFragment((com.zenbezo.yestv.ui.fragments.dialogs.KidsSleepDialogFragment) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setStrProvider(@Nullable StringProvider strProvider) {
    this.mStrProvider = strProvider;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(35);
    super.requestRebind();
  }

  @Override
  public void setKidsSleepDialogFragment(
      @Nullable KidsSleepDialogFragment KidsSleepDialogFragment) {
    // The field is stored before flag 0x4 is set, so the pass that consumes the flag sees the new
    // fragment.
    this.mKidsSleepDialogFragment = KidsSleepDialogFragment;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeKidsSleepDialogFragmentMTitleText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeKidsSleepDialogFragmentMTitleText(
      androidx.lifecycle.MutableLiveData<java.lang.String> KidsSleepDialogFragmentMTitleText,
      int fieldId) {
    // Only fieldId 0 counts as a change. It sets 0x1 and returns true so a rebind follows.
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
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Both variables are read once, so the whole pass works from one provider and one fragment.
    com.zenbezo.yestvsdk.managers.StringProvider sProvider = mStrProvider;
    androidx.lifecycle.MutableLiveData<java.lang.String> kidsSleepDialogFragmentMTitleText = null;
    com.zenbezo.yestv.ui.fragments.dialogs.KidsSleepDialogFragment kidsSleepDialogFragment = mKidsSleepDialogFragment;
    java.lang.String kidsSleepDialogFragmentMTitleTextValue = null;
    java.lang.String strProviderStringKidsSleepDialogFragmentMTitleTextValue = null;

    // All four flags share the mask 0xf, so any change recomputes everything. For example, a new
    // provider alone gives 0x2, and the LiveData is still re-read and re-registered.
    if ((dirtyFlags & 0xfL) != 0) {


        // read (kidsSleepDialogFragment != null) ? (kidsSleepDialogFragment.mTitleText) : (null)
        kidsSleepDialogFragmentMTitleText = ((kidsSleepDialogFragment != null) ? (kidsSleepDialogFragment.getMTitleText()) : (null));
        // Registers the current LiveData, or null when there is no fragment, under slot 0 so its
        // later changes reach onFieldChange.
        updateLiveDataRegistration(0, kidsSleepDialogFragmentMTitleText);


        if (kidsSleepDialogFragmentMTitleText != null) {
          // read kidsSleepDialogFragment.mTitleText.getValue()
          kidsSleepDialogFragmentMTitleTextValue = kidsSleepDialogFragmentMTitleText.getValue();
        }

      // With no provider the result stays null, and the title is cleared even if the LiveData
      // holds a value.
      if (sProvider != null) {
        // read sProvider.getString(kidsSleepDialogFragment.mTitleText.getValue())
        strProviderStringKidsSleepDialogFragmentMTitleTextValue = sProvider.getString(kidsSleepDialogFragmentMTitleTextValue);
      }
    }
    // Uses the same 0xf mask as the computation, so the title is written exactly when it was
    // recomputed.
    if ((dirtyFlags & 0xfL) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, strProviderStringKidsSleepDialogFragmentMTitleTextValue);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): kidsSleepDialogFragment.mTitleText
      flag 1 (0x2L): sProvider
      flag 2 (0x4L): kidsSleepDialogFragment
      flag 3 (0x8L): null
  flag mapping end*/
}
