package com.yanzhenjie.permission;

import android.app.Activity;

import com.yanzhenjie.permission.runtime.PermissionRequest;

/**
 * Stand-in for AndPermission's com.yanzhenjie.permission.AndPermission (not served by the
 * registry): the entry of a runtime permission request.
 */
public final class AndPermission {
    private AndPermission() {
    }

    public static Options with(Activity activity) {
        return new Options(activity);
    }

    /** Stand-in for the request options of AndPermission.with(...). */
    public static final class Options {
        private final Activity activity;

        Options(Activity activity) {
            this.activity = activity;
        }

        public Runtime runtime() {
            return new Runtime(activity);
        }
    }

    /** Stand-in for the runtime option: names the permissions to ask. */
    public static final class Runtime {
        private final Activity activity;

        Runtime(Activity activity) {
            this.activity = activity;
        }

        public PermissionRequest permission(String... permissions) {
            return new PermissionRequest(activity, permissions);
        }
    }
}
