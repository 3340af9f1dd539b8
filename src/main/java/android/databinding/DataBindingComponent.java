// The app's data binding component, as the data binding compiler generates it when no binding adapter needs an instance.
package android.databinding;

/**
 * Declares no methods; DataBinderMapper passes it into every binding it builds.
 */
public interface DataBindingComponent {
}
