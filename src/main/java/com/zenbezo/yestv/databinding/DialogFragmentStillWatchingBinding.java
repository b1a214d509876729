/*
 * Defines the binding type for the still-watching dialog layout, exposing its four text views and
 * two bindable variables, a StringProvider and the StillWatchingDialogFragment. The setters are
 * abstract, and a subclass applies the values to the views. The getters return the protected
 * fields that subclass writes. The static inflate and bind overloads create or attach a binding
 * for the dialog_fragment_still_watching layout. Overloads without a component pass
 * DataBindingUtil's default one.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.ui.fragments.dialogs.StillWatchingDialogFragment;
import com.zenbezo.yestv.views.YTVTextView;
import com.zenbezo.yestvsdk.managers.StringProvider;

public abstract class DialogFragmentStillWatchingBinding extends ViewDataBinding {

    @NonNull
    public final YTVTextView continueBtn;

    @NonNull
    public final YTVTextView finishBtn;

    @NonNull
    public final YTVTextView subtitle;

    @NonNull
    public final YTVTextView title;

    @Bindable
    protected StringProvider mStrProvider;

    @Bindable
    protected StillWatchingDialogFragment mStillWatchingDialogFragment;

    /**
     * _localFieldCount tells the base class how many observable fields the subclass will register.
     */
    protected DialogFragmentStillWatchingBinding(Object _bindingComponent, View _root, int _localFieldCount,
        YTVTextView continueBtn, YTVTextView finishBtn, YTVTextView subtitle, YTVTextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.continueBtn = continueBtn;
        this.finishBtn = finishBtn;
        this.subtitle = subtitle;
        this.title = title;
    }

    public abstract void setStrProvider(@Nullable StringProvider strProvider);

    @Nullable
    public StringProvider getStrProvider() {
        return mStrProvider;
    }

    public abstract void setStillWatchingDialogFragment(
        @Nullable StillWatchingDialogFragment stillWatchingDialogFragment);

    @Nullable
    public StillWatchingDialogFragment getStillWatchingDialogFragment() {
        return mStillWatchingDialogFragment;
    }

    @NonNull
    public static DialogFragmentStillWatchingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component; attachToRoot decides whether the inflated
        // view is added to root or only uses it for layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogFragmentStillWatchingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogFragmentStillWatchingBinding>inflateInternal(inflater, R.layout.dialog_fragment_still_watching, root, attachToRoot, component);
    }

    @NonNull
    public static DialogFragmentStillWatchingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogFragmentStillWatchingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view itself.
        return ViewDataBinding.<DialogFragmentStillWatchingBinding>inflateInternal(inflater, R.layout.dialog_fragment_still_watching, null, false, component);
    }

    public static DialogFragmentStillWatchingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogFragmentStillWatchingBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Attaches a binding to an already inflated view of this layout instead of inflating a new
        // one.
        return (DialogFragmentStillWatchingBinding)bind(component, view, R.layout.dialog_fragment_still_watching);
    }
}
