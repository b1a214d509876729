package com.zenbezo.architecture.mvvm.model;

import androidx.annotation.CallSuper;

import com.zenbezo.architecture.mvvm.viewModel.LLBaseViewModel;

/**
 * In the Model-View-ViewModel pattern the Model holds the data and logic that the
 * @see LLBaseViewModel exposes to the View.
 * The Model is created by its ViewModel, which hands itself over through
 * {@link #onViewModelCreated(LLBaseViewModel)} so the Model can reach back to it.
 */

public class LLBaseModel<VM extends LLBaseViewModel>
{
    private VM mViewModel;

    public final void onViewModelCreated(VM viewModel)
    {
        // Stored before the hook runs, so getViewModel() already returns the ViewModel inside
        // onViewModelCreated().
        mViewModel = viewModel;
        onViewModelCreated();
    }

    public void onViewModelCreated()
    {

    }

    @CallSuper
    public void onViewModelDestroy()
    {
        // Drops the back reference; subclasses overriding this must call super.
        mViewModel = null;
    }

    public VM getViewModel()
    {
        return mViewModel;
    }
}
