/*
 * Wraps one OooOO0O_2 helper and forwards lifecycle events to it. The helper is built from the
 * host that is passed in: an Activity, an androidx Fragment or DialogFragment, or a platform
 * Fragment or DialogFragment. onResume and onConfigurationChanged call the helper's OooOO0O()
 * first. They then choose between OooO0o0() and OooO0Oo() or OooO0oo(), based on whether the
 * device is EMUI 3.x, on the helper's flags and on its BarParams. onDestroy removes the helper
 * from a shared listener list, may call OooO0oo() on a parent helper, and then clears the field.
 */
package com.gyf.immersionbar;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public final class ImmersionDelegate implements Runnable {

    public OooOO0O_2 helper;

    /**
     * Any other host type leaves helper null, and every method below then returns at its null
     * check.
     */
    public ImmersionDelegate(Object object) {
        //如果 object 是 Activity
        if (object instanceof Activity) {
            if (helper == null) {
                //生成 helper 对象
                helper = new OooOO0O_2((Activity) object);
            }
        } else if (object instanceof Fragment) {
            if (helper == null) {
                //如果 object 属于 DialogFragment
                if (object instanceof DialogFragment) {
                    //生成 helper 对象
                    helper = new OooOO0O_2((DialogFragment) object);
                } else {
                    //生成 helper 对象
                    helper = new OooOO0O_2((Fragment) object);
                }
            }
        } else if (object instanceof android.app.Fragment) {
            if (helper == null) {
                //如果 object 属于 DialogFragment
                if (object instanceof android.app.DialogFragment) {
                    //生成 helper 对象
                    helper = new OooOO0O_2((android.app.DialogFragment) object);
                } else {
                    //生成 helper 对象
                    helper = new OooOO0O_2((android.app.Fragment) object);
                }
            }
        }
    }

    public final void checkNavigationBar() {
        if (helper != null && helper.OooOOOo) {
            // barParams 判空
            helper.OooOO0O.getClass();
        }
    }

    public final void onResume() {
        if (helper != null) {
            helper.OooOO0O();

            if (!OSUtils.isEMUI3_x()) {
                helper.OooO0Oo();
            } else {
                //如果是 EMUI3.x 则设置沉侵
                if (helper.OooOOOo && !helper.OooO && helper.OooOO0O.navigationBarAllowed) {
                    helper.OooO0o0();
                } else {
                    helper.OooO0Oo();
                }
            }
            checkNavigationBar();
        }
    }

    public final void onDestroy() {
        if (helper != null) {
            // The shared listener list is touched only when the helper holds an activity.
            if (helper.OooO0O0_3 != null) {
                // 从监听列表中移除 helper
                ArrayList<OooOOO0_2> listeners = OooO0o_2.OooO00o_2.OooO00o.OooO00o;
                if (listeners != null) {
                    listeners.remove(helper);
                }
                OooOOOO_2 observer = OooOOOO_2.OooO00o_2.OooO00o;
                helper.OooOO0O.getClass();
                observer.getClass();
            }

            if (helper.OooOO0) {
                OooOO0O_2 parentHelper = helper.OooO0oo;
                if (parentHelper != null) {
                    BarParams parentParams = parentHelper.OooOO0O;
                    if (parentParams.barHide != BarHide.FLAG_SHOW_BAR) {
                        parentHelper.OooO0oo();
                    }
                }
            }
            helper.OooOOOo = false;
            // With the helper dropped, every later call on this delegate returns at its null
            // check.
            helper = null;
        }
    }

    public final void onConfigurationChanged() {
        if (helper != null) {
            helper.OooOO0O();
            if (!helper.OooO && helper.OooOOOo && helper.OooOO0O != null) {
                // The EMUI 3.x case comes first: when it applies and hiding is allowed, barHide is
                // not consulted.
                if (OSUtils.isEMUI3_x() && helper.OooOO0O.hideNavigationBarAllowed) {
                    helper.OooO0o0();
                } else if (helper.OooOO0O.barHide != BarHide.FLAG_SHOW_BAR) {
                    helper.OooO0oo();
                }
            }
        }
    }

    @Override
    public final void run() {
        if (helper != null) {
            Activity activity = helper.OooO0O0_3;
            if (activity != null) {
                new OooO00o_2(activity);
                throw null;
            }
        }
    }

}
