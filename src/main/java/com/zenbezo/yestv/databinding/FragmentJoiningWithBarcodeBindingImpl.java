/*
 * Implements the abstract binding for fragment_joining_with_barcode: it collects the layout's
 * views into an array, hands them to the superclass, and fills ten text views with strings looked
 * up through StringProvider.getInstance(). A single dirty bit gates that work: invalidateAll sets
 * it and requests a rebind, and executeBindings takes and clears the flags under the lock and
 * writes the texts only if that bit was set. The two variable setters only store their values and
 * leave the flags alone, so the texts are rewritten only after invalidateAll.
 */
package com.zenbezo.yestv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenbezo.yestv.R;
import com.zenbezo.yestvsdk.managers.StringProvider;

public class FragmentJoiningWithBarcodeBindingImpl extends FragmentJoiningWithBarcodeBinding {

    /**
     * Null because the layout has no included layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array: slots 11 to 22 are found by id. Slots 0 to
        // 10 are absent here and are the views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guide_or_top, 11);
        sViewsWithIds.put(R.id.guide_sections_top, 12);
        sViewsWithIds.put(R.id.guide_qr_content_top, 13);
        sViewsWithIds.put(R.id.barcode_img, 14);
        sViewsWithIds.put(R.id.layout_enter_details, 15);
        sViewsWithIds.put(R.id.guide_details_content_top, 16);
        sViewsWithIds.put(R.id.phone_number_layout, 17);
        sViewsWithIds.put(R.id.phone_number_text, 18);
        sViewsWithIds.put(R.id.rv_wrapper, 19);
        sViewsWithIds.put(R.id.numbers_pad_rv, 20);
        sViewsWithIds.put(R.id.layout_details_sent, 21);
        sViewsWithIds.put(R.id.guide_details_sent_layout_top, 22);
    }
    /**
     * Root ConstraintLayout of the layout, held in slot 0.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The views in slots 8 and 9 have no public field, so they are kept here for executeBindings
     * to set their text.
     */
    @NonNull
    private final com.zenbezo.yestv.views.YTVTextView mboundView8;
    @NonNull
    private final com.zenbezo.yestv.views.YTVTextView mboundView9;

    public FragmentJoiningWithBarcodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the array size, covering slot indices 0 through 22 from the id map and the tagged
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentJoiningWithBarcodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order, so bindings[14] becomes barcodeImg and
        // bindings[10] becomes buttonBack. Each cast must match the view type at its slot, or
        // construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[14]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[10]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[7]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[6]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[22]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[18]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[4]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[3]
            , (android.widget.FrameLayout) bindings[19]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[1]
            );
        // Clears the tags on the views captured by tag, now that each one is held in a field.
        this.buttonBack.setTag(null);
        this.buttonSend.setTag(null);
        this.detailsSectionSubtitle.setTag(null);
        this.detailsSectionTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (com.zenbezo.yestv.views.YTVTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.zenbezo.yestv.views.YTVTextView) bindings[9];
        this.mboundView9.setTag(null);
        this.orTxt.setTag(null);
        this.qrSectionSubtitle.setTag(null);
        this.qrSectionTitle.setTag(null);
        this.titleTv.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Sets the dirty bit right away, so the first binding pass writes every text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the bit: 0x4 is the only bit executeBindings checks, so
                // any earlier pending value is replaced.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the all-ones initial value, counts as a pending pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 35 routes to setStrProvider and id 9 to the view model setter; any other id returns
        // false. A value of the wrong type for a matched id throws ClassCastException.
        if (35 == variableId) {
            setStrProvider((com.zenbezo.yestvsdk.managers.StringProvider) variable);
        }
        else if (9 == variableId) {
            setJoiningWithBarcodeFragmentViewModel((com.zenbezo.yestv.ui.fragments.joining_with_barcode.JoiningWithBarcodeFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStrProvider(@Nullable com.zenbezo.yestvsdk.managers.StringProvider StrProvider) {
        // Only stores the reference; no flag is marked and no rebind is requested, so the views do
        // not change as a result of this call.
        this.mStrProvider = StrProvider;
    }
    public void setJoiningWithBarcodeFragmentViewModel(@Nullable com.zenbezo.yestv.ui.fragments.joining_with_barcode.JoiningWithBarcodeFragmentViewModel JoiningWithBarcodeFragmentViewModel) {
        this.mJoiningWithBarcodeFragmentViewModel = JoiningWithBarcodeFragmentViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding tracks no observable fields, since the superclass got a count of 0, so no
        // field change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags together under the lock means an invalidateAll that
            // arrives while texts are being set leaves its bit for the next pass instead of losing
            // it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Texts are written only when bit 0x4 is set; after a pass with no invalidation,
        // dirtyFlags is 0 and nothing is touched.
        if ((dirtyFlags & 0x4L) != 0) {
                // Each string is fetched from the StringProvider singleton when the pass runs, not
                // from mStrProvider, so a later invalidateAll picks up whatever the singleton
                // returns at that time.
                TextViewBindingAdapter.setText(this.buttonBack, StringProvider.getInstance().getString("kLoginJoinDetailsSentButton"));
                TextViewBindingAdapter.setText(this.buttonSend, StringProvider.getInstance().getString("kLoginJoinSendButton"));
                TextViewBindingAdapter.setText(this.detailsSectionSubtitle, StringProvider.getInstance().getString("kLoginJoinDetailsSubtitle"));
                TextViewBindingAdapter.setText(this.detailsSectionTitle, StringProvider.getInstance().getString("kLoginJoinDetailsTitle"));
                TextViewBindingAdapter.setText(this.mboundView8, StringProvider.getInstance().getString("kLoginJoinDetailsSentTitle"));
                TextViewBindingAdapter.setText(this.mboundView9, StringProvider.getInstance().getString("kLoginJoinDetailsSentDescription"));
                TextViewBindingAdapter.setText(this.orTxt, StringProvider.getInstance().getString("kLoginOr"));
                TextViewBindingAdapter.setText(this.qrSectionSubtitle, StringProvider.getInstance().getString("kLoginJoinQRSubtitle"));
                TextViewBindingAdapter.setText(this.qrSectionTitle, StringProvider.getInstance().getString("kLoginJoinQRTitle"));
                TextViewBindingAdapter.setText(this.titleTv, StringProvider.getInstance().getString("kWelcomeJoinButton"));
        }
    }
    /**
     * Starts as all ones, but the constructor's invalidateAll replaces it with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
