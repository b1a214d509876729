/*
 * Connects the channel_offer_item views to this binding and fills two labels from a shared string
 * source. The constructor collects views into a thirteen-slot array through mapBindings and hands
 * them to the parent constructor. It then calls invalidateAll, which sets dirty bit 0x2 and asks
 * for a rebind. executeBindings later takes and clears the dirty bits under the object lock. When
 * bit 0x2 was set, it reads the texts for keys kNisTag and kMonthlyPrice from
 * StringProvider.getInstance() into nisTag and priceText. The stored StringProvider variable plays
 * no part in that pass.
 */
package com.zenbezo.yestv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.views.YTVTextView;
import com.zenbezo.yestvsdk.managers.StringProvider;

public class ChannelOfferItemBindingImpl extends ChannelOfferItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, slots 3 to 12. Slots 0 to 2 hold
        // the root and the two labels that expressions set, which have no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scaleConstraintLayoutId, 3);
        sViewsWithIds.put(R.id.main_container, 4);
        sViewsWithIds.put(R.id.guide_details_start, 5);
        sViewsWithIds.put(R.id.guide_details_end, 6);
        sViewsWithIds.put(R.id.guide_price_start, 7);
        sViewsWithIds.put(R.id.guide_price_end, 8);
        sViewsWithIds.put(R.id.title_text, 9);
        sViewsWithIds.put(R.id.description, 10);
        sViewsWithIds.put(R.id.price, 11);
        sViewsWithIds.put(R.id.choose_and_continue, 12);
    }

    public ChannelOfferItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array size, one slot for each index 0 through 12 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ChannelOfferItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed fields and casts each slot into the parent's parameter order. For
        // example, slot 12 (R.id.choose_and_continue) becomes chooseAndContinue, and slot 1
        // becomes nisTag.
        super(bindingComponent, root, 0
            , (YTVTextView) bindings[12]
            , (YTVTextView) bindings[10]
            , (Guideline) bindings[6]
            , (Guideline) bindings[5]
            , (Guideline) bindings[8]
            , (Guideline) bindings[7]
            , (ConstraintLayout) bindings[4]
            , (YTVTextView) bindings[1]
            , (YTVTextView) bindings[11]
            , (YTVTextView) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (ConstraintLayout) bindings[3]
            , (YTVTextView) bindings[9]
            );
        // Clears the tags on the three views that have no id entry, since mapping has already
        // placed them in their slots.
        this.nisTag.setTag(null);
        this.priceText.setTag(null);
        this.rootContainer.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Replaces the initial all-ones dirty mask with 0x2 and schedules the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind is still pending; executeBindings resets the mask to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 36 is accepted, and it goes to setStringProvider. Any other id changes
        // nothing and returns false, so the caller knows the variable was not set.
        if (36 == variableId) {
            setStringProvider((StringProvider) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStringProvider(@Nullable StringProvider StringProvider) {
        // Only stores the field read by getStringProvider. No dirty bit is set, so this call by
        // itself schedules no rebind.
        this.mStringProvider = StringProvider;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields there is nothing to react to, so every change report is
        // ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the mask under the lock. An invalidateAll arriving during this pass
        // sets bits again and is handled by the next pass rather than lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String monthlyPriceStringProviderGetStringKMonthlyPrice = null;
        java.lang.String nisTagStringProviderGetStringKNisTag = null;
        com.zenbezo.yestvsdk.managers.StringProvider stringProviderGetInstance = null;

        // Example: after construction the mask is 0x2, so 0x2 & 0x2 is nonzero and both strings
        // are read. A second pass sees 0 and skips all work.
        if ((dirtyFlags & 0x2L) != 0) {
            // read StringProvider.getInstance()
            stringProviderGetInstance = com.zenbezo.yestvsdk.managers.StringProvider.getInstance();


            // If getInstance() returns null, both strings stay null and setText receives null for
            // both labels.
            if (stringProviderGetInstance != null) {
                monthlyPriceStringProviderGetStringKMonthlyPrice = stringProviderGetInstance.getString("kMonthlyPrice");
                nisTagStringProviderGetStringKNisTag = stringProviderGetInstance.getString("kNisTag");
            }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            TextViewBindingAdapter.setText(this.nisTag, nisTagStringProviderGetStringKNisTag);
            TextViewBindingAdapter.setText(this.priceText, monthlyPriceStringProviderGetStringKMonthlyPrice);
        }
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll overwrites it with 0x2 before any
     * pass runs, and executeBindings checks only bit 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
