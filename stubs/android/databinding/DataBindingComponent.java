// Stand-in for Android data binding 3.1 runtime: the component interface (the project's layouts use no binding adapters).
package android.databinding;

public interface DataBindingComponent {
}
