// Stand-in for NoHttp (com.yanzhenjie.nohttp): not served by any registry; the app only
// initializes it (its requests go through OkHttp/Retrofit), so this keeps the app context.
package com.yanzhenjie.nohttp;

import android.content.Context;

public class NoHttp {
    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }
}
