// Stand-in for the data-binding runtime's DataBindingComponent (generated binding adapters' holder).
package android.databinding;

public interface DataBindingComponent {
}
