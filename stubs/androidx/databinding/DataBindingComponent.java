// Stands in for the androidx data-binding runtime (databinding-runtime, not served): the component
// type that the generated bindings take, which the data-binding compiler writes into each app. The
// app's @BindingAdapter methods are all static, so the component has nothing to give.
package androidx.databinding;

public interface DataBindingComponent {
}
