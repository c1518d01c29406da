/*
 * Stand-in for the RxPermissions library: request(...) emits one Boolean, true when the app
 * holds every permission asked for. Held permissions are checked when subscribed; otherwise the
 * system dialog is shown through a headless fragment and the answer is checked again.
 */
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func0;
import rx.subjects.AsyncSubject;

public class RxPermissions {
    private static final String FRAGMENT_TAG = "RxPermissionsStandIn";

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * With no permissions at all this stub emits true, because allGranted finds nothing missing;
     * RxPermissions itself throws IllegalArgumentException for an empty request.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                // Before API 23 permissions are granted at install time, so there is nothing to ask.
                if (allGranted(activity, permissions) || Build.VERSION.SDK_INT < 23) {
                    // Below API 23 this emits false for a permission the manifest does not
                    // declare, since checkSelfPermission then reports it denied; RxPermissions
                    // reports every permission as granted there.
                    return Observable.just(allGranted(activity, permissions));
                }
                // AsyncSubject keeps the answer, so it does not matter whether it arrives before
                // or after the subscriber is attached.
                final AsyncSubject<Boolean> answer = AsyncSubject.create();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ask(permissions, answer);
                    }
                });
                return answer;
            }
        });
    }

    /** Runs on the main thread: finds or adds the headless fragment and lets it ask. */
    private void ask(String[] permissions, AsyncSubject<Boolean> answer) {
        try {
            if (activity.isFinishing()) {
                throw new IllegalStateException("Activity is finishing");
            }
            FragmentManager fm = activity.getFragmentManager();
            PermissionsFragment fragment = (PermissionsFragment) fm.findFragmentByTag(FRAGMENT_TAG);
            if (fragment == null) {
                fragment = new PermissionsFragment();
                fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
                fm.executePendingTransactions();
            }
            fragment.ask(permissions, answer);
        } catch (RuntimeException e) {
            answer.onError(e);
        }
    }

    static boolean allGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Headless fragment that receives the system dialog's answer. Public for re-instantiation. */
    public static class PermissionsFragment extends Fragment {
        private final Map<Integer, AsyncSubject<Boolean>> pending = new HashMap<Integer, AsyncSubject<Boolean>>();
        private int nextCode = 1;

        public PermissionsFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Survives rotation, so pending answers still reach their subscribers.
            setRetainInstance(true);
        }

        void ask(String[] permissions, AsyncSubject<Boolean> answer) {
            int code = nextCode;
            nextCode = (nextCode % 0xFFFF) + 1;
            pending.put(code, answer);
            requestPermissions(permissions, code);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            AsyncSubject<Boolean> answer = pending.remove(requestCode);
            if (answer != null) {
                // An interrupted request gives empty arrays, so check what is actually held.
                answer.onNext(getActivity() != null && permissions.length > 0
                        && allGranted(getActivity(), permissions));
                answer.onCompleted();
            }
        }
    }
}
