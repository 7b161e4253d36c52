// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): not served by any registry; own code
// written from its callers. Asks the system through the activity's result registry.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;

/** Requests runtime permissions and emits the answers; ones already held are not asked again. */
public class RxPermissions {
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();
    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    private FragmentActivity activity() {
        return activity != null ? activity : fragment.requireActivity();
    }

    /** Emits true once, if every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        return requestEachCombined(permissions).map(permission -> permission.granted);
    }

    /** Emits one Permission for the whole set: granted if all are, rationale if any asks for it. */
    public Observable<Permission> requestEachCombined(String... permissions) {
        return requestAll(permissions).map(list -> {
            StringBuilder names = new StringBuilder();
            boolean granted = true;
            boolean rationale = false;
            for (Permission p : list) {
                if (names.length() > 0) {
                    names.append(", ");
                }
                names.append(p.name);
                granted &= p.granted;
                rationale |= p.shouldShowRequestPermissionRationale;
            }
            return new Permission(names.toString(), granted, rationale);
        });
    }

    private Observable<List<Permission>> requestAll(String... permissions) {
        return Observable.create(emitter -> {
            FragmentActivity host = activity();
            List<String> missing = new ArrayList<>();
            for (String name : permissions) {
                if (ContextCompat.checkSelfPermission(host, name) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(name);
                }
            }
            // An empty permissions array also lands here and is answered at once, so request()
            // with no permission emits true; RxPermissions itself throws IllegalArgumentException
            // when asked for no permission.
            if (missing.isEmpty()) {
                emitter.onNext(answers(host, permissions, null));
                emitter.onComplete();
                return;
            }
            ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
            launcher[0] = host.getActivityResultRegistry().register("rx_permissions#" + NEXT_KEY.getAndIncrement(),
                    new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                        launcher[0].unregister();
                        emitter.onNext(answers(host, permissions, result));
                        emitter.onComplete();
                    });
            launcher[0].launch(missing.toArray(new String[0]));
        });
    }

    private static List<Permission> answers(FragmentActivity host, String[] permissions, Map<String, Boolean> result) {
        List<Permission> list = new ArrayList<>();
        for (String name : permissions) {
            boolean granted = ContextCompat.checkSelfPermission(host, name) == PackageManager.PERMISSION_GRANTED
                    || (result != null && Boolean.TRUE.equals(result.get(name)));
            boolean rationale = !granted && host.shouldShowRequestPermissionRationale(name);
            list.add(new Permission(name, granted, rationale));
        }
        return list;
    }
}
