// Stands in for the androidx.databinding.DataBindingComponent that the data-binding compiler
// writes into an app. It declares a getter per class holding instance @BindingAdapter methods;
// this app has none, so the interface is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
