package com.zenbezo.architecture.mvvm.viewModel;

import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModel;

import com.zenbezo.architecture.mvvm.model.LLBaseModel;
import com.zenbezo.architecture.mvvm.view.LLBaseViewComponent;

import java.lang.reflect.ParameterizedType;

/**
 * In the Model-View-ViewModel pattern the @see LLBaseViewModel exposes an API for the @see View to
 * consume.
 * The ViewModel is not meant to manage view logic nor to contain model's or bridge.
 * The responsibilities of the ViewModel are to facilitates communication between the @see View and
 * the @see Model or @see BridgeModel
 *
 * When it comes to Model or BridgeModel the main jobs of the ViewModel are:
 * A. To pass calls from the View to the Model.
 * B. To be able to expose its Model.
 */

public class LLBaseViewModel<M extends LLBaseModel, BVC extends LLBaseViewComponent> extends ViewModel
{
    /**
     * An instance of @see LLBaseModel.
     * it might be whatever you'd want o extend the original Model.
     *
     * This Model is created in the constructor of this ViewModel from the injected generic type.
     */
    private M mModel;

    /**
     * Responsibility : <br/>
     * 1) Set up the {@link LLBaseModel} used by this ViewModel.<br/>
     */
    public LLBaseViewModel()
    {
        // Runs when ViewModelProvider constructs the ViewModel, which happens once per store, not
        // per view.
        try
        {
            // M needs an accessible no-argument constructor. If the type cannot be resolved or
            // instantiated, the exception is printed and mModel stays null.
            mModel = (M) getModelClass().newInstance();
            // Called from the base constructor, so subclass fields and constructor bodies have not
            // run yet when the model's hook fires.
            mModel.onViewModelCreated(this);
        }
        catch (InstantiationException | IllegalAccessException | ClassCastException e)
        {
            // Leaving the developers best option to know it immediately and make the correction
            // immediately
            e.printStackTrace();
        }
    }

    /**
     * Set up the View component as soon as we have it to manipulate/use it within this View Model
     *
     * @param viewComponent the View of your MVVM model (M+V+VM)
     */
    public void setViewComponent(BVC viewComponent)
    {
        mViewComponent = viewComponent;
    }

    /**
     * Get the View component instance if set.
     *
     * @return instance of {@link this#mViewComponent}
     */
    public BVC getViewComponent()
    {
        return mViewComponent;
    }

    private BVC mViewComponent;

    /***
     * Clearing the references to the Model and the View component in attempt to avoid unexpected
     * memory leakage.
     */

    @Override
    @CallSuper
    protected void onCleared()
    {
        // Called only when the owning store is cleared, not on a configuration change.
        mModel = null;
        mViewComponent = null;
        super.onCleared();
    }


    /**
     * Using the information known with the understanding of the generic injection type.
     * You must make sure you are implementing the correct entry type if you decided to inject
     * {@link this#mModel}
     *
     * @return Class subType of @see LLBaseModel based on info Obtained by the ViewModel
     * Implementation.
     */
    private Class getModelClass()
    {
        // Index 0 is M. For example, MainVM extends LLBaseViewModel<MainModel, MainActivity>
        // yields MainModel.class. A subclass of MainVM makes this cast throw ClassCastException,
        // which the constructor catches.
        return (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    /*
     * @return the Model instance, or null if it couldn't be created
     */
    public M getModel()
    {
        return mModel;
    }

    public void onViewBind()
    {

    }

    public void onViewResumed(boolean wasFreshlyCreated)
    {

    }

    public void onViewPaused()
    {

    }
}
