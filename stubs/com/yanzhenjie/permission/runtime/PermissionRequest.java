/*
 * Below Android 6.0 every permission counts as granted without any check, and newer systems are
 * asked through a headless fragment, whereas AndPermission still tests each permission on older
 * systems and calls onDenied for the failing ones, and asks through its own activity.
 */
package com.yanzhenjie.permission.runtime;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import com.yanzhenjie.permission.Action;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AndPermission's runtime PermissionRequest (not served by the registry): asks the
 * system for the permissions not yet granted (through a headless fragment that receives the
 * answer) and tells onGranted when all are granted, onDenied with the refused ones otherwise.
 */
public class PermissionRequest {
    private final Activity activity;
    private final String[] permissions;
    private Action<List<String>> granted;
    private Action<List<String>> denied;

    public PermissionRequest(Activity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    public PermissionRequest onGranted(Action<List<String>> action) {
        granted = action;
        return this;
    }

    public PermissionRequest onDenied(Action<List<String>> action) {
        denied = action;
        return this;
    }

    public void start() {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            answer(new ArrayList<>());
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.request = this;
        fragment.asked = missing.toArray(new String[0]);
        FragmentManager fm = activity.getFragmentManager();
        fm.beginTransaction().add(fragment, "AndPermission").commitAllowingStateLoss();
    }

    void answer(List<String> refused) {
        if (refused.isEmpty()) {
            if (granted != null) {
                List<String> all = new ArrayList<>();
                for (String p : permissions) {
                    all.add(p);
                }
                granted.onAction(all);
            }
        } else if (denied != null) {
            denied.onAction(refused);
        }
    }

    /** Headless fragment that asks the system and hands the answer back. */
    public static class RequestFragment extends Fragment {
        PermissionRequest request;
        String[] asked;

        @Override
        public void onStart() {
            super.onStart();
            if (asked != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(asked, 77);
                asked = null;
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            List<String> refused = new ArrayList<>();
            for (int i = 0; i < names.length; i++) {
                if (i >= results.length || results[i] != PackageManager.PERMISSION_GRANTED) {
                    refused.add(names[i]);
                }
            }
            if (request != null) {
                request.answer(refused);
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
