// Stand-in for androidx databinding runtime: not served by any registry; own code written from its callers.
package androidx.databinding;

/** Told when a view's bound attribute was changed by the user. */
public interface InverseBindingListener {
    void onChange();
}
