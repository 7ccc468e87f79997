package android.databinding;

/**
 * The component the data-binding compiler generates for the app: it holds a getter for each class
 * that declares instance binding adapters. The app's layouts bind only through static adapters, so
 * it has none.
 */
public interface DataBindingComponent {
}
