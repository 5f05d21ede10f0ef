// Stands in for RxPermissions (com.tbruyelle.rxpermissions2): asks for runtime permissions and emits the answers.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;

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

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(emitter -> {
            final FragmentActivity a = activity != null ? activity : fragment.requireActivity();
            final List<String> ask = new ArrayList<>();
            // Permissions already granted are emitted at once, before the ones asked for, so the
            // order may differ from the arguments; the library emits them in argument order.
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(a, p) == PackageManager.PERMISSION_GRANTED) {
                    emitter.onNext(new Permission(p, true, false));
                } else {
                    ask.add(p);
                }
            }
            if (ask.isEmpty()) {
                emitter.onComplete();
                return;
            }
            final ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
            ActivityResultLauncher<String[]> l = a.getActivityResultRegistry().register("rxpermissions#" + NEXT_KEY.getAndIncrement(),
                    new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                        launcher[0].unregister();
                        for (String p : ask) {
                            boolean granted = Boolean.TRUE.equals(result.get(p));
                            emitter.onNext(new Permission(p, granted, !granted && ActivityCompat.shouldShowRequestPermissionRationale(a, p)));
                        }
                        emitter.onComplete();
                    });
            launcher[0] = l;
            l.launch(ask.toArray(new String[0]));
        });
    }
}
