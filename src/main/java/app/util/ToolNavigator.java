/*
 * Turns a tool click into navigation: it first records the tool at the front of the persisted
 * recent list, then dispatches on the tool id to one of four launch helpers or a direct activity
 * start. Camera tools pass their settings as a JSON format stored in MainActivity's shared params,
 * while PDF tools pass app_type and title as intent extras and also set
 * ScannerApplication.app_type. Every path that lacks permission asks for it on the context cast to
 * Activity, so callers should pass an Activity. Login-gated PDF tools call back onLoginRequired
 * instead of opening when no user is logged in.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.idphoto.PhotoExportUtils;
import app.log.LogFacade;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.PermissionUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.ScannerApplication;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.CameraActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageSelectInterfaceActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PdfSelectInterfaceActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.TextTransActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.ToolBean;

import com.google.gson.Gson;
import com.me.maccount.PaySEventUtils;
import com.me.maccount.R;
import com.module.zjz.ZjzItemDetailActivity;
import com.module.zjz.ZjzTypesActivity;
import com.module.zjz.bean.ZjzItemBean;
import com.obmeren.publicklib.model.UserResultData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Routes tool clicks to the matching camera, PDF or editing screen
 * and records the clicked tool in the recent tools list.
 */
public final class ToolNavigator {
    /** Callback invoked when a tool requires the user to log in */
    public interface ToolActionCallback {
        /**
         * Called only from openPdfToolIfLoggedIn, after its event is logged, when
         * UserResultData.isLogin() is false.
         */
        void onLoginRequired();
    }

    /**
     * Records the tool as recent, then opens the screen for tool.id; any id not matched below
     * falls through to the plain camera with type 2, the same as id 511. The callback is used only
     * for the login-gated PDF tools and may be null for the others.
     */
    public static void handleToolClick(ToolBean tool, Context context, ToolActionCallback callback) {
        int id = tool.id;
        // Save recent tool
        List<ToolBean> recentTools =  RecentTools.loadRecentTools(context);
        // A null load result is treated as an empty history.
        if (recentTools == null) {
            recentTools = new ArrayList<>();
        }
        // Tools are matched by title, not id; a tool already present is neither moved to the front
        // nor saved again.
        boolean isMatch = false;
        for (ToolBean recentTool : recentTools) {
            if (recentTool.title.equals(tool.title)) {
                isMatch = true;
                break;
            }
        }

        if (!isMatch) {
            // Keeps at most 8 entries: a list of 7 is not trimmed and grows to 8, while a list of
            // 9 is cut to 7 and then grows to 8.
            if (recentTools.size() > 7) {
                recentTools = recentTools.subList(0, 7);
            }
            // The clicked tool is inserted at index 0, so the list is ordered newest first when
            // saved as Gson JSON.
            recentTools.add(0, tool);
            String recent_tool_data = new Gson().toJson(recentTools);
            try {
                // commit writes synchronously on the calling thread; failures are only printed,
                // and navigation below still proceeds.
                context.getSharedPreferences("user_settings", Context.MODE_PRIVATE)
                        .edit()
                        .putString("_recent_tool_", recent_tool_data)
                        .commit();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        // Each camera tool passes its title, camera type, app_type and analytics event; 416 and
        // 417 share type, app_type and event and differ only in title.
        if (id == 311) { // fast text
            openCameraWithTitle(context, context.getString(R.string.app_title_0_0), 1, 0, "HOME_App_txt");
        } else if (id == 312) { // scan table
            openCameraWithTitle(context, context.getString(R.string.app_title_1_2), 4, 12, "HOME_App_pic2excel");
        } else if (id == 216) { // photo to pdf
            openCameraWithTitle(context, context.getString(R.string.app_title_1_1), 2, 11, "HOME_App_pic2pdf");
        } else if (id == 411) { // collage
            // Ids 411 to 415 and 418 all use camera type 6 with app_type 13 through 18, so only
            // app_type and title separate them in the stored format.
            openCameraWithTitle(context, context.getString(R.string.app_title_1_3), 6, 13, "HOME_App_pintu");
        } else if (id == 412) {
            openCameraWithTitle(context, context.getString(R.string.app_title_1_4), 6, 14, "HOME_App_changtu");
        } else if (id == 413) { // add watermark
            openCameraWithTitle(context, context.getString(R.string.app_title_1_5), 6, 15, "HOME_App_shuiyin");
        } else if (id == 415) { // add text
            openCameraWithTitle(context, context.getString(R.string.app_title_1_6), 6, 16, "HOME_App_addtxt");
        } else if (id == 416) {
            openCameraWithTitle(context, context.getString(R.string.camera_type_55), 8, 20, "HOME_App_paper");
        } else if (id == 417) {
            openCameraWithTitle(context, context.getString(R.string.camera_type_5), 8, 20, "HOME_App_paper");
        } else if (id == 418) { // image editor
            openCameraWithTitle(context, context.getString(R.string.app_title_1_7), 6, 17, "HOME_App_picedit");
        } else if (id == 414) { // add signature
            openCameraWithTitle(context, context.getString(R.string.app_title_1_8), 6, 18, "HOME_App_addsign");
        } else if (id == 419) { // remove watermark
            openCameraWithTitle(context, context.getString(R.string.app_title_1_9), 12, 22, "HOME_App_watermark_removal");
        } else if (id == 420) { // work check
            openCameraWithTitle(context, context.getString(R.string.app_title_1_10), 13, 21, "HOME_App_check_work");
        } else if (id == 214) { // pdf to image
            // Login-gated PDF tools go through openPdfToolIfLoggedIn, while 117 and 116 open the
            // picker without a login check.
            openPdfToolIfLoggedIn(context, 0, context.getString(R.string.app_title_2_1), "HOME_App_pdf2pic", callback);
        } else if (id == 117) { // pdf to word
            openPdfSelect(context, context.getString(R.string.app_title_2_2), 1, "HOME_App_pdf2word");
        } else if (id == 116) { // pdf watermark
            openPdfSelect(context, context.getString(R.string.app_title_2_3), 2, "HOME_App_pdfaddwater");
        } else if (id == 211) {
            // Ids 211, 212, 213, 270, 280 and 290 all log the same event and differ only in
            // app_type 3 to 8 and title.
            openPdfToolIfLoggedIn(context, 3, context.getString(R.string.app_title_2_4), "HOME_App_pdfaddwater", callback);
        } else if (id == 212) {
            openPdfToolIfLoggedIn(context, 4, context.getString(R.string.app_title_2_5), "HOME_App_pdfaddwater", callback);
        } else if (id == 213) {
            openPdfToolIfLoggedIn(context, 5, context.getString(R.string.app_title_2_6), "HOME_App_pdfaddwater", callback);
        } else if (id == 270) {
            openPdfToolIfLoggedIn(context, 6, context.getString(R.string.app_title_2_7), "HOME_App_pdfaddwater", callback);
        } else if (id == 280) {
            openPdfToolIfLoggedIn(context, 7, context.getString(R.string.app_title_2_8), "HOME_App_pdfaddwater", callback);
        } else if (id == 290) {
            openPdfToolIfLoggedIn(context, 8, context.getString(R.string.app_title_2_9), "HOME_App_pdfaddwater", callback);
        } else if (id == 300) { // merge pdf
            openPdfToolIfLoggedIn(context, 10, context.getString(R.string.app_title_2_10), "HOME_App_pdfmerge", callback);
        } else if (id == 310) { // split pdf
            openPdfToolIfLoggedIn(context, 11, context.getString(R.string.app_title_2_11), "HOME_App_pdfsplit", callback);
        } else if (id == 617) {
            // Ids 617, 613 and 516 all open the photo type list with no extras.
            context.startActivity(new Intent(context, ZjzTypesActivity.class));
        } else if (id == 118) { // import document
            // Import document uses the PDF picker with app_type 0 but, unlike openPdfSelect, logs
            // no event and does not set ScannerApplication.app_type; the permission request uses
            // code 13.
            if (EasyPermissions.hasPermissions(context, Permissions.writeStoragePermission)) {
                Intent intent = new Intent(context, PdfSelectInterfaceActivity.class);
                intent.putExtra("app_type", 0);
                intent.putExtra("title", context.getString(R.string.camera_import_doc));
                context.startActivity(intent);
            } else {
                PermissionUtils.requestStorageFileWithCode((Activity) context, 13);
            }
        } else if (id == 611) {
            Intent intent = new Intent(context, ZjzItemDetailActivity.class);
            // Ids 611 and 612 pass the items from createOneInchItem and createTwoInchItem; all
            // four photo ids pass the item under the itembean extra.
            intent.putExtra("itembean", PhotoExportUtils.createOneInchItem());
            context.startActivity(intent);
        } else if (id == 612) {
            Intent intent = new Intent(context, ZjzItemDetailActivity.class);
            intent.putExtra("itembean", PhotoExportUtils.createTwoInchItem());
            context.startActivity(intent);
        } else if (id == 615) { // veteran photo
            Intent intent = new Intent(context, ZjzItemDetailActivity.class);
            Gson gson = new Gson();
            // The inline JSON is parsed into a ZjzItemBean on each click; its keys must match the
            // bean's serialized names, or those fields stay at their defaults.
            intent.putExtra("itembean", gson.fromJson("\t{\n" +
                    "\t\t\t\t\t\"p_id\": 478,\n" +
                    "\t\t\t\t\t\"p_name\": \"退伍军人优待证\",\n" +
                    "\t\t\t\t\t\"p_print\": \"30x40\",\n" +
                    "\t\t\t\t\t\"p_pix\": \"352x440\",\n" +
                    "\t\t\t\t\t\"p_resolution\": 300,\n" +
                    "\t\t\t\t\t\"p_colors\": \"1\",\n" +
                    "\t\t\t\t\t\"p_size_min\": 15,\n" +
                    "\t\t\t\t\t\"p_size_max\": 35,\n" +
                    "\t\t\t\t\t\"p_format\": \"JPEG\",\n" +
                    "\t\t\t\t\t\"p_info\": \"脸部宽度179-255像素，头顶发际距相片上边缘7-21像素，双眼连线中点距离图像左边缘为162-196像素，双眼连线距相片下边缘的最短距离不小于207像素\",\n" +
                    "\t\t\t\t\t\"p_colors_name\": \"白色\",\n" +
                    "\t\t\t\t\t\"p_colors_value\": \"#ffffff\",\n" +
                    "\t\t\t\t\t\"p_categoryid\": 12\n" +
                    "\t\t\t\t}", ZjzItemBean.class));
            context.startActivity(intent);
        } else if (id == 616) { // marriage photo
            Intent intent = new Intent(context, ZjzItemDetailActivity.class);
            Gson gson = new Gson();
            intent.putExtra("itembean", gson.fromJson("{\n" +
                    "\t\t\t\t\t\"p_id\": 10001,\n" +
                    "\t\t\t\t\t\"p_name\": \"结婚照\",\n" +
                    "\t\t\t\t\t\"p_print\": \"53x35\",\n" +
                    "\t\t\t\t\t\"p_pix\": \"626x413\",\n" +
                    "\t\t\t\t\t\"p_resolution\": 300,\n" +
                    "\t\t\t\t\t\"p_colors\": \"3\",\n" +
                    "\t\t\t\t\t\"p_size_min\": 0,\n" +
                    "\t\t\t\t\t\"p_size_max\": 0,\n" +
                    "\t\t\t\t\t\"p_format\": \"JPEG\",\n" +
                    "\t\t\t\t\t\"p_info\": \"免冠，可看两耳轮廓和相当于男士喉结处的地方\",\n" +
                    "\t\t\t\t\t\"p_colors_name\": \"红色\",\n" +
                    "\t\t\t\t\t\"p_colors_value\": \"#ff0000\",\n" +
                    "\t\t\t\t\t\"p_categoryid\": 1\n" +
                    "\t\t\t\t}", ZjzItemBean.class));
            context.startActivity(intent);
        } else if (id == 613) {
            context.startActivity(new Intent(context, ZjzTypesActivity.class));
        } else if (id == 314) { // translate
            openCameraWithTitle(context, context.getString(R.string.app_title_0_1), 2, 1, "HOME_App_trans");
        } else if (id == 315) { // text translate
            // Resets text_trans_original to empty and drops goto_trans from the shared params
            // before the screen opens, with auto set to false.
            MainActivity.getParams(context).put("text_trans_original", "");
            MainActivity.getParams(context).remove("goto_trans");
            Intent intent = new Intent(context, TextTransActivity.class);
            intent.putExtra("auto", false);
            context.startActivity(intent);
        } else if (id == 516) {
            context.startActivity(new Intent(context, ZjzTypesActivity.class));
        } else if (id == 513) {
            // The camera button ids log HOME_Button_camera here because openCameraWithType logs
            // nothing itself.
            PaySEventUtils.onEvent("HOME_Button_camera");
            openCameraWithType(context, 3);
        } else if (id == 512) { // import image
            PaySEventUtils.onEvent("HOME_Button_media");
            // Import image asks for storage through requestStorage, with no request code passed
            // here.
            if (EasyPermissions.hasPermissions(context, Permissions.writeStoragePermission)) {
                context.startActivity(new Intent(context, ImageSelectInterfaceActivity.class));
            } else {
                PermissionUtils.requestStorage((Activity) context);
            }
        } else if (id == 511) {
            PaySEventUtils.onEvent("HOME_Button_camera");
            openCameraWithType(context, 2);
        } else if (id == 331) {
            PaySEventUtils.onEvent("HOME_Button_camera");
            // Ids 331 to 334 skip title and app_type and pass camera types 8, 13, 21 and 1
            // straight to openCameraWithType.
            openCameraWithType(context, 8);
        } else if (id == 332) {
            PaySEventUtils.onEvent("HOME_Button_camera");
            openCameraWithType(context, 13);
        } else if (id == 333) {
            PaySEventUtils.onEvent("HOME_Button_camera");
            openCameraWithType(context, 21);
        } else if (id == 334) {
            PaySEventUtils.onEvent("HOME_Button_camera");
            openCameraWithType(context, 1);
        } else {
            PaySEventUtils.onEvent("HOME_Button_camera");
            openCameraWithType(context, 2);
        }
    }
    /**
     * Opens the camera with only id, type and more set, no title or app_type; without camera and
     * storage permission it requests both with code 16 and returns without opening.
     */
    public static void openCameraWithType(Context context, int type) {
        if (!EasyPermissions.hasPermissions(
                context,
                Manifest.permission.CAMERA,
                Permissions.writeStoragePermission)) {
            PermissionUtils.requestCameraAndStorageWithCode((Activity) context, 16);
            return;
        }

        try {
            // The format object is stored under camera_format in the shared params map instead of
            // being sent as an intent extra; a JSONException skips opening the camera.
            JSONObject format = new JSONObject();
            format.put("id", 0);
            format.put("type", type);
            format.put("more", 0);
            MainActivity.getParams(context).put("camera_format", format);
            Intent intent = new Intent(context, CameraActivity.class);
            context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Logs the event before the permission check, so a click is counted even when permission is
     * missing and nothing opens; unlike openCameraWithType it passes no request code.
     */
    public static void openCameraWithTitle(Context context, String title, int type, int appType, String event) {
    PaySEventUtils.onEvent(event);
    if (!EasyPermissions.hasPermissions(
            context,
            Manifest.permission.CAMERA,
            Permissions.writeStoragePermission)) {
        PermissionUtils.requestCameraAndStorage((Activity) context);
    } else {
        try {
            JSONObject format = new JSONObject();
            format.put("id", 0);
            format.put("type", type);
            format.put("more", 0);
            // Adds title and app_type on top of the base format; for example, id 311 gives type 1,
            // app_type 0 and the app_title_0_0 string.
            format.put("title", title);
            format.put("app_type", appType);
            MainActivity.getParams(context).put("camera_format", format);
            LogFacade.debug("format:" + format);
            Intent intent = new Intent(context, CameraActivity.class);
            context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
    /**
     * Logs the event and asks for login through the callback, or opens the PDF picker, where
     * openPdfSelect logs the event once.
     */
    public static void openPdfToolIfLoggedIn(Context context, int app_type, String title, String event,
                                        ToolActionCallback callback) {
        // The callback must be non-null when no user is logged in, or a NullPointerException is
        // thrown after the event is logged.
        if (!UserResultData.isLogin()) {
            PaySEventUtils.onEvent(event);
            callback.onLoginRequired();
        } else {
            openPdfSelect(context, title, app_type, event);
        }
    }
    /**
     * Logs the event, then opens the PDF picker with app_type and title extras if storage
     * permission is held; otherwise it requests permission with no request code and opens nothing.
     */
    public static void openPdfSelect(Context context, String title, int app_type, String event) {
        PaySEventUtils.onEvent(event);
        if (EasyPermissions.hasPermissions(context, Permissions.writeStoragePermission)) {
            Intent intent = new Intent(context, PdfSelectInterfaceActivity.class);
            intent.putExtra("app_type", app_type);
            intent.putExtra("title", title);
            context.startActivity(intent);
            // The static app_type is set only after startActivity and only when the picker opens,
            // so a missing permission leaves the previous value in place.
            ScannerApplication.app_type = app_type;
        } else {
            PermissionUtils.requestStorageFile((Activity) context);
        }
    }
}
