// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime, not served):
// the component type the generated binding classes pass around; no adapters need one here.
package androidx.databinding;

public interface DataBindingComponent {
}
