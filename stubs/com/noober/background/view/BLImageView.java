// Stand-in for BackgroundLibrary (com.noober.background): not served by any registry; the app uses
// its views as plain ImageViews, so this one adds nothing to its base.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

public class BLImageView extends android.widget.ImageView {
    public BLImageView(Context context) {
        super(context);
    }

    public BLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BLImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
