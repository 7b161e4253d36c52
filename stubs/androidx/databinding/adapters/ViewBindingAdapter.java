// Stand-in for androidx databinding adapters: not served by any registry; own code written from its callers.
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

/** The View setter the generated bindings call. */
public class ViewBindingAdapter {
    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
