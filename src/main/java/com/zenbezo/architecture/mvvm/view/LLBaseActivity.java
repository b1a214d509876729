package com.zenbezo.architecture.mvvm.view;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProviders;

import com.zenbezo.architecture.mvvm.viewModel.LLBaseViewModel;
import com.zenbezo.architecture.navigation.activity.OABaseActivity;

import java.lang.reflect.ParameterizedType;

/**
 * An extension of @see OABaseActivity which unifies the Architecture of the Android Activity based
 * on the Model-View-ViewModel design pattern.
 *
 * A. Contains the @see LLBaseViewModel in lifecycle aware manner (meaning, we make the
 * ctx->ViewModel's lifecycleOwner connection) and expose it for the bindViewModel().
 *
 * B. implements the @see LLBaseViewComponent, which assists with the communication between
 * View->ViewModel->Model or Bridge.
 *
 * C. During the main lifecycle stages the ViewModel participates in the life dance of the Context
 * throughout the onCreate, onResume, onPause, onDestroy.
 *
 * D. implements abstract method which it's implementor uses as convenience to bind the Context with
 * it's ViewModel
 * and abstract method obliging the implementor to receive it's layout xml ID.
 *  - VERY IMPORTANT - if you never intend to interact with this ViewModel class, don't inject
 *  anything at all.
 *
 * @param <VM>      Inject the LLBaseViewModel type it expected to interact with, this might seem
 *                  redundant, but it's for sake of cross class handshake
 * @param <VDB>     inject the generated @see ViewDataBinding wrapper of your subClass (of type
 *                  LLBaseActivity), it will be wrapped for you automatically, it refer to some
 *                  implemented XML layout it needs to be wrapping up.
 * @param <EFT>     the fragment entry type used by @see OABaseActivity navigation
 */

public abstract class LLBaseActivity<VM extends LLBaseViewModel, VDB extends ViewDataBinding, EFT extends Enum<?>> extends OABaseActivity<EFT> implements LLBaseViewComponent<VDB>
{
    /**
     * An instance of @see LLBaseViewModel.
     * It supposed to be the instance responsible for the following:
     * A. Contains UI/Logic states and data.
     * B. Communication between View<->Model or Bridge
     *
     * This ViewModel is created by our @see this#onCreate and it hold's the same life cycle scope
     * thus matching automatically the life scope of our Activity.
     */
    private VM mViewModel;

    /**
     * An instance of generated @see ViewDataBinding wrapper.
     * It serve's as a view binding mechanism.
     * Namely through this mechanism and the LiveData design pattern you can automatically responses
     * to UI changes without the need to explicitly query or ask what's going on in your Views.
     *
     * This wrapper is created by our @see this#onCreate to reflect your setContentView() call.
     */
    private VDB mViewDataBinding;

    /**
     * (DON'T Implement- Don't override!)
     * @see Activity callback which will utilize the creation of ViewModel and ViewDataBinding.
     * It will also use convenience of responsibility transfer to the following methods:
     *  - {@link this#onCreate(Bundle, boolean)}
     *  - {@link this#getLayoutID()}
     *
     * @param savedInstanceState    passed on to the super class and to
     *                              {@link this#onCreate(Bundle, boolean)}.
     */

    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState)
    {
        // Super runs first so OABaseActivity has restored its fragment entries from the bundle
        // before the subclass hook runs.
        super.onCreate(savedInstanceState);
        // The binding inflates and sets the layout, and it must exist before bindViewModel
        // receives it.
        mViewDataBinding = DataBindingUtil.setContentView(this, getLayoutID());
        // Null when the type argument cannot be resolved. The subclass then gets a binding but no
        // ViewModel, and haveViewModel is false.
        if (getViewModelClass() != null)
        {
            // Scoped to this activity's ViewModelStore. After a configuration change the same
            // ViewModel instance is returned, so onViewBind can run again on an existing
            // ViewModel.
            mViewModel = (VM) ViewModelProviders.of(this).get(getViewModelClass());
            bindViewModel(mViewDataBinding, mViewModel);
            // Runs after bindViewModel, so the ViewModel sees a fully bound layout.
            mViewModel.onViewBind();
        }
        // Without a lifecycle owner, LiveData bound in the layout would not update the views.
        mViewDataBinding.setLifecycleOwner(this);
        // Runs last, so subclasses can rely on both the binding and the ViewModel, when present,
        // being ready.
        onCreate(savedInstanceState, mViewModel != null);
    }

    /**
     * (Implement- Don't override!)
     * This method providing the necessary binding of the xml Layout referred in
     * {@link this#getLayoutID()} to it's following ViewModel and Data Binding artifacts
     *  @param viewDataBinding  generated to the layout you implemented in subClass Objects
     * @param viewModel        instance of @see LLBaseViewModel
     */

    protected abstract void bindViewModel(VDB viewDataBinding, VM viewModel);

    /**
     * (Implement- Don't override!)
     * Layout id that the binding will be generated for, if IDE doesn't detect the correct build
     * you might need to make rebuild
     *
     * @return  the id of the LayoutXml eligible for binding view wrapping i.e. R.layout.layout_name
     */
    protected abstract int getLayoutID();

    /**
     * (Implement- Don't override!)
     * Convenience where this event driven method, after ViewModel and ViewDataBinding Objects are
     * constructed.
     *
     * @param savedInstanceState    the saved state passed to {@link this#onCreate(Bundle)}.
     * @param haveViewModel         indication is the implementer of this subClass requested
     *                              @see LLBaseViewModel Object within it's type injection.
     */


    protected void onCreate(Bundle savedInstanceState, boolean haveViewModel)
    {
    }

    /**
     * (DON'T Implement- Don't override!)
     * Using the information known with the understanding of the generic injection type.
     * You must make sure you are implementing the correct entry type if you decided to inject
     * {@link this#mViewModel}
     *
     * @return  Class subType of @see LLBaseViewModel based on info Obtained by the Activity
     * Implementation, or null if it can't be resolved.
     */
    private Class getViewModelClass()
    {
        try
        {
            // Reads the first type argument of the direct superclass (VM). For example, Main
            // extends LLBaseActivity<MainVM, MainBinding, Screen> yields MainVM.class. A further
            // subclass of Main sees Main as a plain Class here.
            return (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        }
        catch (ClassCastException e)
        {
            // Reached for a raw superclass, or when the argument is a type variable rather than a
            // Class.
            return null;
        }
    }

    /**
     * (DON'T Implement- Don't override!)
     * Releases the references to {@link this#mViewModel} and {@link this#mViewDataBinding}.
     */
    @Override
    protected void onDestroy()
    {
        // Only this activity's reference is dropped. A ViewModel retained across a configuration
        // change is cleared by its store, not here.
        mViewModel = null;
        mViewDataBinding = null;
        super.onDestroy();
    }

    /**
     * (DON'T Implement- Don't override!)
     * Use this only to forward the {@link this#onResume()} call to our exe {@link this#mViewModel}
     * Object.
     * Might indicate possible (System Exclusion) error if we don't call super.onResume() if used
     * with @Override
     */
    @Override
    @CallSuper
    protected void onResume(boolean justCreated)
    {
        // By this point OABaseActivity has already set mActive to true.
        super.onResume(justCreated);
        if (mViewModel != null)
        {
            // Set on every resume, so a retained ViewModel points at the newly created activity
            // instance rather than the destroyed one.
            mViewModel.setViewComponent(this);
            mViewModel.onViewResumed(justCreated);
        }
    }

    /**
     * (DON'T Implement- Don't override!)
     * Use this only to forward the {@link this#onPause()} call to our exe {@link this#mViewModel}
     * Object.
     * Might indicate possible (System Exclusion) error if we don't call super.onPause() if used
     * with @Override
     */
    @Override
    @CallSuper
    protected void onPause()
    {
        super.onPause();
        // Super runs first, so mActive is already false when the ViewModel is told the view
        // paused.
        if (mViewModel != null) mViewModel.onViewPaused();
    }

    /**
     * (DON'T Implement- Don't override!)
     * Return a nullable albeit expected to be wise formatted instance of the exe type-injected
     * subClass of @see LLBaseViewModel. We thought that it's best to maintain it nullable since we
     * perceive most likely subTypes for having it as-Null
     *
     * @return  @see LLBaseViewModel object subType
     */
    @Nullable
    public VM getViewModel()
    {
        // Null before onCreate, after onDestroy, and when no ViewModel type was resolved.
        return mViewModel;
    }

    /**
     * (DON'T Implement- Don't override!)
     * Return a nullable albeit expected to be wise formatted instance of the exe type-injected
     * subClass of @see ViewDataBinding. We thought that it's best to maintain it nullable since we
     * perceive most likely subTypes for having it as-Null.
     * Our responsibility is to bring the subType for our exe caller.
     *
     * @return  neat generated @see ViewDataBinding object based on XMl you implemented in {@link
     * this#getLayoutID()}
     */
    public VDB getViewDataBinding()
    {
        // Null before onCreate and after onDestroy.
        return mViewDataBinding;
    }
}
