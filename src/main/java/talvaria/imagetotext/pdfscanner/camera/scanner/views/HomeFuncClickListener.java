/*
 * Handles taps on the home screen's function grid. Each tapped item's index selects an action,
 * such as opening the camera in a given mode, starting another screen or posting an event. The
 * listener stored on the owning HomeFuncHolder gates everything and is cast to ViewEventBinder to
 * reach the DocListV5Activity that performs most actions. Most camera cases log an analytics event
 * and then call openCamera with a mode number and 0.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import app.async.ViewEventBinder;
import app.events.PinEvent;
import app.log.LogFacade;
import app.util.AppUtils;
import app.util.Permissions;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.PermissionUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.CameraActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.DocListV5Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PdfV5Activity;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.HomeV5Bean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.me.maccount.PaySEventUtils;
import com.module.zjz.ZjzTypesActivity;
import com.obmeren.publicklib.model.PubBaseMainActivity;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public final class HomeFuncClickListener implements OnItemClickListener {

    /**
     * The function group bound to the grid; click positions index into its items list.
     */
    public final HomeV5Bean.HomeFuncV5Bean bean;
    public final HomeFuncHolder holder;

    public HomeFuncClickListener(HomeFuncHolder holder, HomeV5Bean.HomeFuncV5Bean funcBean) {
        this.holder = holder;
        this.bean = funcBean;
    }

    @Override
    public final void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View v, int pos) {
        // When no listener is assigned on the holder, every tap is ignored. A listener that is not
        // a ViewEventBinder makes the cast below throw ClassCastException.
        HomeFuncHolder.FuncClickListener l = holder.listener;
        if (l != null) {
            ViewEventBinder binder = (ViewEventBinder) l;
            // pos is the adapter position, so it must stay within bean.items, the same list
            // HomeFuncHolder built the adapter from.
            HomeV5Bean data = bean.items.get(pos);

            LogFacade.d("bannerView onClick -> " + data.index);
            switch (data.index) {
                case 0: {

                    // This case uses the static DocListV5Activity.instance instead of the binder's
                    // activity, so that instance must be set when the grid is tapped.
                    Activity activeActivity = DocListV5Activity.instance;
                    Intent intentPdf = new Intent(activeActivity, PdfV5Activity.class);
                    intentPdf.putExtra("showBack", true);
                    activeActivity.startActivity(intentPdf);
                    return;
                }
                case 1: {
                    PaySEventUtils.onEvent("HOME_Custom_zjz");
                    binder.owner.activity.openCamera(3, 0);
                    return;
                }
                case 2: {
                    PaySEventUtils.onEvent("HOME_Custom_txt");
                    binder.owner.activity.openCamera(1, 0);
                    return;
                }
                case 3: {

                    PaySEventUtils.onEvent("HOME_Custom_word");
                    binder.owner.activity.openCamera(11, 0);
                    return;
                }
                case 4: {
                    PaySEventUtils.onEvent("HOME_Custom_sj");
                    binder.owner.activity.openCamera(8, 0);
                    return;
                }
                case 5: {
                    DocListV5Activity docListV5Activity = binder.owner.activity;

                    // Without the permissions, request them and remember the pending camera setup
                    if (!EasyPermissions.hasPermissions(docListV5Activity, "android.permission.CAMERA", Permissions.writeStoragePermission)) {
                        PermissionUtils.requestCameraAndStorageWithCode(PubBaseMainActivity.activity, 2);
                        // The stored type 21 and pintu 40 match the values the launch below puts
                        // into camera_format.
                        docListV5Activity.pendingCameraType = 21;
                        docListV5Activity.pendingPintu = 40;
                        return;
                    }

                    // Launch scan
                    try {
                        // camera_format is written into the activity's shared params before
                        // CameraActivity starts. A JSONException here only prints the stack trace,
                        // and the camera is not started.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("id", 0);
                        jsonObject.put("type", 21);
                        jsonObject.put("more", 1);
                        jsonObject.put("pintu", 40);

                        MainActivity.getParams(docListV5Activity).put("camera_format", jsonObject);
                        Intent intentCamera = new Intent(docListV5Activity, CameraActivity.class);
                        docListV5Activity.startActivity(intentCamera);
                    } catch (JSONException jSONException) {
                        jSONException.printStackTrace();
                    }
                    return;
                }
                case 6: {
                    PaySEventUtils.onEvent("HOME_Custom_excel");
                    binder.owner.activity.openCamera(4, 0);
                    return;
                }
                case 7: {
                    BaseActivity baseActivity = binder.owner.activity;
                    baseActivity.startActivity(new Intent(baseActivity, ZjzTypesActivity.class));
                    baseActivity.logEvent("click_v1_home_zjz");
                    return;
                }
                case 8: {
                    DocListV5Activity activity = binder.owner.activity;
                    // Posts a PinEvent carrying 3 through AppUtils.post, for whatever subscribes
                    // to it.
                    AppUtils.post(new PinEvent(3));
                    return;
                }
                // Indexes outside 0-8 do nothing beyond the log line above.
                default:
            }
        }
    }
}
