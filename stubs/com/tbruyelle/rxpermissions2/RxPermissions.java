// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not served; RxJava 2 is served): checks
// the permissions with Android, asks Android for the missing ones through a headless fragment of
// the activity, and emits true when all are granted, false otherwise, then completes.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(() -> {
            List<String> missing = new ArrayList<>();
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
            }
            if (missing.isEmpty()) return Observable.just(true);
            RequestFragment fragment = new RequestFragment();
            fragment.missing = missing.toArray(new String[0]);
            activity.getFragmentManager().beginTransaction().add(fragment, RequestFragment.class.getName()).commitAllowingStateLoss();
            return fragment.result;
        });
    }

    public static final class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 42;
        final PublishSubject<Boolean> result = PublishSubject.create();
        String[] missing;

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            if (missing != null) requestPermissions(missing, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) return;
            boolean all = grantResults.length == permissions.length;
            for (int r : grantResults) all &= r == PackageManager.PERMISSION_GRANTED;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            result.onNext(all);
            result.onComplete();
        }
    }
}
