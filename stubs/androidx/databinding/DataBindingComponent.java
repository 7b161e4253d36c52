// Stand-in for androidx databinding runtime: not served by any registry; the app declares no
// binding adapters of its own, so the component carries no members.
package androidx.databinding;

/** Passed along to the bindings; this app's bindings call nothing on it. */
public interface DataBindingComponent {
}
