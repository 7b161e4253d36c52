// Stand-in for androidx viewbinding: not served by any registry; the members its callers use.
package androidx.viewbinding;

import android.view.View;

/** A binding that holds the root view of the layout it was made for. */
public interface ViewBinding {
    View getRoot();
}
