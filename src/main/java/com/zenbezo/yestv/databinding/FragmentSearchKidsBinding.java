/*
 * Declares the binding for the kids search screen: one final reference per view in the
 * fragment_search_kids layout, plus two bindable properties, a kids search view model and a string
 * provider. Subclasses must supply the setters for those properties. The static inflate overloads
 * create the binding by inflating that layout, and the bind overloads attach it to a view already
 * inflated from it. Overloads without a component argument pass DataBindingUtil's default
 * component.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.ui.fragments.search_kids.SearchKidsFragmentViewModel;
import com.zenbezo.yestv.views.FocusableRecyclerView;
import com.zenbezo.yestv.views.KeyboardView;
import com.zenbezo.yestv.views.NestedScrollTV;
import com.zenbezo.yestv.views.YTVFocusableConstraintLayoutForSearchTop;
import com.zenbezo.yestv.views.YTVFocusableLinearLayoutForSearchRows;
import com.zenbezo.yestv.views.YTVTextView;
import com.zenbezo.yestvsdk.managers.StringProvider;

public abstract class FragmentSearchKidsBinding extends ViewDataBinding {
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final YTVFocusableConstraintLayoutForSearchTop focusableSearchTop;

    @NonNull
    public final KeyboardView keyboardView;

    @NonNull
    public final NestedScrollTV parentScroll;

    @NonNull
    public final YTVFocusableLinearLayoutForSearchRows rootScroll;

    @NonNull
    public final FrameLayout searchFragmentId;

    @NonNull
    public final YTVTextView searchHistoryClearText;

    @NonNull
    public final ImageView searchNoHistoryKidsImg;

    @NonNull
    public final ImageView searchNoResultsKidsImg;

    @NonNull
    public final YTVTextView searchNotHighlightedTitle;

    @NonNull
    public final YTVTextView searchSubTitle;

    @NonNull
    public final YTVTextView searchTitleSearchTerm;

    @NonNull
    public final View startView;

    @NonNull
    public final FocusableRecyclerView suggestionsList;

    /**
     * Kept here only for the getter; assigning it through a subclass's setter is what can schedule
     * a rebind.
     */
    @Bindable
    protected SearchKidsFragmentViewModel mSearchFragmentViewModel;

    @Bindable
    protected StringProvider mStringProvider;

    /**
     * _localFieldCount goes to the base class as the number of observed fields. Each view argument
     * is stored in its public final field, so callers must pass views from the matching layout in
     * this parameter order.
     */
    protected FragmentSearchKidsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Barrier barrier, YTVFocusableConstraintLayoutForSearchTop focusableSearchTop,
            KeyboardView keyboardView, NestedScrollTV parentScroll,
            YTVFocusableLinearLayoutForSearchRows rootScroll, FrameLayout searchFragmentId,
            YTVTextView searchHistoryClearText, ImageView searchNoHistoryKidsImg,
            ImageView searchNoResultsKidsImg, YTVTextView searchNotHighlightedTitle,
            YTVTextView searchSubTitle, YTVTextView searchTitleSearchTerm, View startView,
            FocusableRecyclerView suggestionsList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.focusableSearchTop = focusableSearchTop;
        this.keyboardView = keyboardView;
        this.parentScroll = parentScroll;
        this.rootScroll = rootScroll;
        this.searchFragmentId = searchFragmentId;
        this.searchHistoryClearText = searchHistoryClearText;
        this.searchNoHistoryKidsImg = searchNoHistoryKidsImg;
        this.searchNoResultsKidsImg = searchNoResultsKidsImg;
        this.searchNotHighlightedTitle = searchNotHighlightedTitle;
        this.searchSubTitle = searchSubTitle;
        this.searchTitleSearchTerm = searchTitleSearchTerm;
        this.startView = startView;
        this.suggestionsList = suggestionsList;
    }

    public abstract void setSearchFragmentViewModel(
            @Nullable SearchKidsFragmentViewModel searchFragmentViewModel);

    @Nullable
    public SearchKidsFragmentViewModel getSearchFragmentViewModel() {
        return mSearchFragmentViewModel;
    }

    public abstract void setStringProvider(@Nullable StringProvider stringProvider);

    @Nullable
    public StringProvider getStringProvider() {
        return mStringProvider;
    }

    @NonNull
    public static FragmentSearchKidsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With a null root nothing is attached, whatever attachToRoot says, as LayoutInflater
        // does.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSearchKidsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast depends on this layout resource producing a binding of this type.
        return (FragmentSearchKidsBinding) ViewDataBinding.<FragmentSearchKidsBinding>inflateInternal(inflater, R.layout.fragment_search_kids, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentSearchKidsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSearchKidsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null parent and no attach, so the returned root view is unattached and gets no
        // layout params from a parent.
        return (FragmentSearchKidsBinding) ViewDataBinding.<FragmentSearchKidsBinding>inflateInternal(inflater, R.layout.fragment_search_kids, null, false, component);
    }

    public static FragmentSearchKidsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSearchKidsBinding bind(@NonNull View view, @Nullable Object component) {
        // Hands the layout id to ViewDataBinding's static bind; the view must be the root of a
        // fragment_search_kids inflation.
        return (FragmentSearchKidsBinding)bind(component, view, R.layout.fragment_search_kids);
    }
}
