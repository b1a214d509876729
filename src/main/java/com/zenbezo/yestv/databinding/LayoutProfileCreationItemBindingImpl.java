/*
 * Implements the profile-creation card's bindings. Each setter stores its value, sets its own
 * dirty bit, notifies observers and asks for a rebind; executeBindings later pushes only the
 * changed values into the views. The dirty mask is shared by the setters, invalidateAll and
 * executeBindings, and every access is guarded by synchronizing on the binding. Bit 0x20 marks a
 * full refresh and is combined into every test in executeBindings. The button label is not a
 * variable: it is fetched from the string provider by a fixed key.
 */
package com.zenbezo.yestv.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;
import com.zenbezo.yestvsdk.managers.StringProvider;

public class LayoutProfileCreationItemBindingImpl extends LayoutProfileCreationItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Only the two card images are found by id, in slots 5 and 6. Slots 1 to 4 hold the views
        // with bound expressions and slot 0 is the root, which gives the 7 slots passed to
        // mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card_background, 5);
        sViewsWithIds.put(R.id.card_image, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutProfileCreationItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutProfileCreationItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[3]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[1]
            );
        // Clears the tags on the views that were collected for their expressions. The id-mapped
        // card images are left as they are.
        this.creationButton.setTag(null);
        this.logo.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with only the full-refresh bit. Because every
                // mask in executeBindings includes 0x20, the next pass rewrites every bound view.
                mDirtyFlags = 0x20L;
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
        // These ids match the ones each setter passes to notifyPropertyChanged. An unknown id
        // returns false, and a value of the wrong type fails at the cast.
        if (15 == variableId) {
            setLogo((Drawable) variable);
        }
        else if (35 == variableId) {
            setStrProvider((StringProvider) variable);
        }
        else if (43 == variableId) {
            setTitle((String) variable);
        }
        else if (42 == variableId) {
            setTextColor((Integer) variable);
        }
        else if (37 == variableId) {
            setSubtitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLogo(@Nullable Drawable Logo) {
        this.mLogo = Logo;
        synchronized(this) {
            // Bit 0x1 is tested only by mask 0x21, so a logo change on its own redraws just the
            // logo view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        // requestRebind schedules one pending pass, so several setters called before it runs share
        // a single executeBindings that sees all their bits.
        super.requestRebind();
    }
    public void setStrProvider(@Nullable StringProvider StrProvider) {
        this.mStrProvider = StrProvider;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }
    public void setTextColor(@Nullable Integer TextColor) {
        this.mTextColor = TextColor;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }
    public void setSubtitle(@Nullable String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(37);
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
            // Takes a snapshot of the flags and clears them under the lock. A setter that runs
            // during this pass then sets bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is copied once, so every view update in this pass works from the same read.
        android.graphics.drawable.Drawable logo = mLogo;
        com.zenbezo.yestvsdk.managers.StringProvider strProvider = mStrProvider;
        java.lang.String title = mTitle;
        java.lang.Integer textColor = mTextColor;
        java.lang.String subtitle = mSubtitle;

        long roundNumericB = dirtyFlags & 0x22L;
        java.lang.String roundNumericSubC = null;
        int roundNumericDUnboxIfNotNull = 0;
        // With no provider the label stays null, and the 0x22 branch below sets the button text to
        // null. For example, after setStrProvider(p) the flags are 0x2, and 0x2 & 0x22 is nonzero,
        // so the label is read from p.
        if (roundNumericB != 0 && strProvider != null) {
            roundNumericSubC = strProvider.getString("kProfilesCreateProfileButton");
        }

        // safeUnbox turns a null color into 0. That is fully transparent as an ARGB color, so
        // title and subtitle are drawn with it until a color is set.
        if ((dirtyFlags & 0x28L) != 0) {


                // read ViewDataBinding.safeUnbox(textColor)
                roundNumericDUnboxIfNotNull = ViewDataBinding.safeUnbox(textColor);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.creationButton, roundNumericSubC);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.logo, logo);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, subtitle);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            this.subtitle.setTextColor(roundNumericDUnboxIfNotNull);
            // One color value drives both the title and the subtitle.
            this.title.setTextColor(roundNumericDUnboxIfNotNull);
        }
        // For example, setTitle alone leaves the flags at 0x4. Only 0x4 & 0x24 is nonzero, so only
        // the title text is rewritten.
        if ((dirtyFlags & 0x24L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, title);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): logo
        flag 1 (0x2L): strProvider
        flag 2 (0x4L): title
        flag 3 (0x8L): textColor
        flag 4 (0x10L): subtitle
        flag 5 (0x20L): null
    flag mapping end*/
}
