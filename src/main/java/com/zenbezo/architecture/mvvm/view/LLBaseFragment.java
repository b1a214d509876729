package com.zenbezo.architecture.mvvm.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.zenbezo.architecture.mvvm.viewModel.LLBaseViewModel;
import com.zenbezo.architecture.navigation.fragment.OABaseFragment;

import java.lang.reflect.ParameterizedType;

/**
 * An extension of @see OABaseFragment which unifies the Architecture of the Android Fragment based
 * on the Model-View-ViewModel design pattern.
 *
 * A. Contains the @see LLBaseViewModel in lifecycle aware manner (meaning, we make the
 * umbilical connection in both ways) and expose it for the bindViewModel().
 *
 * B. implements the @see LLBaseViewComponent, which assists with the communication between
 * View->ViewModel->Model or Bridge.
 *
 * C. During the main lifecycle stages the ViewModel participates in the life dance of the Context
 * throughout the onCreateView, onResume, onPause, onDestroy.
 *
 * D. implements abstract method which it's implementor uses as convenience to bind the Context with
 * it's ViewModel
 * and abstract method obliging the implementor to receive it's layout xml ID.
 *  - VERY IMPORTANT - if you never intend to interact with this ViewModel class, don't inject
 *  anything at all.
 *
 * @param <VM>      Inject the LLBaseViewModel type it's expected to interact with, this might
 *                  seem redundant, but it's for sake of cross class handshake
 * @param <VDB>     inject the generated @see ViewDatBinding wrapper of your subClass (of type
 *                  LLBaseFragment), it might refer to some implemented XML layout it needs to be
 *                  wrapping up.
 */


public abstract class LLBaseFragment<VM extends LLBaseViewModel, VDB extends ViewDataBinding> extends OABaseFragment implements LLBaseViewComponent<VDB>
{
    private VM mViewModel;
    private VDB mViewDataBinding;

    /**
     * (DON'T Implement- Don't override!)
     * {@link Fragment} callback to use creation of the {@link ViewModel} and {@link
     * ViewDataBinding} in {@link Fragment#onCreateView(LayoutInflater, ViewGroup, Bundle)} which
     * returns a <code>View</code> for the fragments UI.
     *
     * @param inflater           LayoutInflater object that can be used to inflate
     *                           any views in the fragment,
     * @param container          If non-null, this is the parent view that the fragment's
     *                           UI should be attached to.  The fragment should not add the view itself,
     *                           but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState passed on to {@link this#onCreateView(Bundle, boolean)}.
     *
     * @return View of the root of the inflated {@code VDB}
     */
    @Override
    @Nullable
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        // attachToParent is false because the FragmentManager adds the returned root to the
        // container itself.
        mViewDataBinding = DataBindingUtil.inflate(inflater, getLayoutID(), container, false);
        // The type is resolved the same way as in LLBaseActivity: null means no ViewModel, but the
        // binding is still created.
        if (getViewModelClass() != null)
        {
            // Scoped to this fragment, not the activity, so sibling fragments get separate
            // instances of the same ViewModel type.
            mViewModel = (VM) new ViewModelProvider(this).get(getViewModelClass());
            bindViewModel(mViewDataBinding, mViewModel);
            mViewModel.onViewBind();
        }
        // The view component is set here as well as in onResume, so the ViewModel can reach the
        // binding before the first resume.
        if (mViewModel != null) mViewModel.setViewComponent(this);
        // Binding observers follow the fragment's view lifecycle.
        mViewDataBinding.setLifecycleOwner(getViewLifecycleOwner());
        // Runs before the root is returned, so subclasses can prepare views before they are
        // attached.
        onCreateView(savedInstanceState, mViewModel != null);
        // After a detach and attach, this method runs again and replaces the binding and root from
        // the earlier view.
        return mViewDataBinding.getRoot();
    }

    /**
     * (DON'T Implement- Don't override!)
     * Return a nullable albeit expected to be wise formatted instance of the exe type-injected
     * subClass of @see LLBaseViewModel. We thought that it's best to maintain it nullable since we
     * perceive most likely subTypes for having it as-Null
     *
     * @return @see LLBaseViewModel object subType
     */
    @Nullable
    public VM getViewModel()
    {
        return mViewModel;
    }

    /**
     * (DON'T Implement- Don't override!)
     * Return a nullable albeit expected to be wise formatted instance of the exe type-injected
     * subClass of @see ViewDataBinding. We thought that it's best to maintain it nullable since we
     * perceive most likely subTypes for having it as-Null.
     * Our responsibility is to bring the subType for our exe caller.
     *
     * @return neat generated @see ViewDataBinding object based on XMl you implemented in {@link
     * this#getLayoutID()}
     */
    @Override
    public VDB getViewDataBinding()
    {
        return mViewDataBinding;
    }


    /**
     * Convenience where we implementer is introduce with the null convenience scenario of
     * {@link #bindViewModel(ViewDataBinding, LLBaseViewModel)} GIVING US the option to workwith
     * {@link this#mViewDataBinding} but not with {@link this#mViewModel}
     * {@link #bindViewModel(ViewDataBinding, LLBaseViewModel)}
     *
     * @param savedInstanceState the saved state passed to onCreateView.
     * @param haveViewModel      indication to know if we're able to refer to a nullable ViewModel
     */

    protected void onCreateView(Bundle savedInstanceState, boolean haveViewModel)
    {

    }

    /**
     * Using the information known with the understanding of the generic injection type.
     * You must make sure you are implementing the correct entry type if you decided to inject
     * {@link this#mViewModel}
     *
     * @return Class subType of @see LLBaseViewModel based on info Obtained by the Fragment
     * Implementation, or null if it can't be resolved.
     */
    private Class getViewModelClass()
    {
        try
        {
            // Index 0 is the VM argument. Only the direct superclass is inspected, so deeper
            // subclasses resolve to null.
            return (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        }
        catch (ClassCastException e)
        {
            // Raw superclass or a type-variable argument; the fragment then runs without a
            // ViewModel.
            return null;
        }
    }

    /**
     * Use this only to forward the {@link this#onResume()} call to our exe {@link
     * this#mViewModel} Object.
     */
    @Override
    @CallSuper
    public void onResume(boolean justCreated)
    {
        // Re-set on every resume, so the ViewModel points at the current fragment instance after
        // recreation.
        if (mViewModel != null)
        {
            mViewModel.setViewComponent(this);
            mViewModel.onViewResumed(justCreated);
        }
    }

    /**
     * This method providing the necessary binding of the xml Layout referred in
     * {@link this#getLayoutID()} to it's following ViewModel and Data Binding artifacts
     *
     * @param viewDataBinding generated to the layout you implemented in subClass Objects
     * @param viewModel       instance of @see LLBaseViewModel
     */
    protected abstract void bindViewModel(VDB viewDataBinding, VM viewModel);


    /**
     * Layout id that the binding will be generated for, if IDE doesn't detect the correct build
     * you might need to make rebuild
     *
     * @return the id of the LayoutXml eligible for binding view wrapping i.e.
     * R.layout.layout_name
     */
    protected abstract int getLayoutID();


    @Override
    public void onDestroy()
    {
        // Cleared in onDestroy, not onDestroyView. A detached fragment keeps its old binding until
        // onCreateView replaces it.
        mViewModel = null;
        mViewDataBinding = null;
        super.onDestroy();
    }

    @Override
    @CallSuper
    public void onPause()
    {
        super.onPause();
        // Super runs before the ViewModel is notified, matching the activity's order.
        if (mViewModel != null) mViewModel.onViewPaused();
    }
}
