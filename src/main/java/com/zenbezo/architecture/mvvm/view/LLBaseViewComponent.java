package com.zenbezo.architecture.mvvm.view;

import androidx.databinding.ViewDataBinding;

/**
 * The View side (Fragment or Activity) of the MVVM pattern, as seen by its ViewModel.
 */
public interface LLBaseViewComponent<VDB extends ViewDataBinding>
{
    /**
     * Method through which we're exposing the generated ViewDataBinding of the view.
     *
     * @return instance of DataBinding that is generated from the particular layout that the
     * implementer uses.
     */
    VDB getViewDataBinding();
}
