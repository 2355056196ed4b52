/*
 * Home screen with a top list and a function list, both built from static HomeV3Bean data. Their
 * item-click listeners receive this activity and can call openCamera. openCamera stores a camera
 * configuration in MainActivity's shared params before starting CameraActivity. The VIP and My
 * Files buttons are handled by the small listener classes. The static instance field lets other
 * code reach the latest created home screen.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.HomeV3ItemClickListener;
import app.async.HomeV3PdfClickListener;

import app.ui.statusbar.StatusBarUtils;

import app.util.Permissions;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.PermissionUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.HomeV3FuncAdapter;
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.HomeV3TopAdapter;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.HomeV3Bean;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.me.maccount.PaySEventUtils;
import com.obmeren.publicklib.model.PubBaseMainActivity;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class HomeV3Activity extends BaseActivity {

    /**
     * Set in each onCreate to the newest instance and not cleared here.
     */
    public static HomeV3Activity instance;
    public RecyclerView topRecyclerView;
    public HomeV3TopAdapter topAdapter;
    public RecyclerView funcRecyclerView;
    public HomeV3FuncAdapter funcAdapter;
    public ImageView myFilesButton;
    public ImageView vipButton;

    /**
     * Logs eventId first. If the camera and storage permissions are missing, it asks for them
     * through PubBaseMainActivity.activity and returns without opening the camera, so the user
     * must tap again after granting. Otherwise it stores the configuration under "camera_format"
     * before starting CameraActivity. For example, openCamera(3, 1, "Doc", e) stores
     * {"id":0,"type":3,"more":0,"title":"Doc","app_type":1}.
     */
    public final void openCamera(int filterType, int appType, String title, String eventId) {
        PaySEventUtils.onEvent(eventId);
        if (!EasyPermissions
            .hasPermissions(this, "android.permission.CAMERA", Permissions.writeStoragePermission)) {
            PermissionUtils.requestCameraAndStorage(PubBaseMainActivity.activity);
        } else {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", 0);
                jsonObject.put("type", filterType);
                jsonObject.put("more", 0);
                // JSONObject.put with a null value removes the key, so a null title leaves "title"
                // out.
                jsonObject.put("title", title);
                jsonObject.put("app_type", appType);
                MainActivity.getParams(this).put("camera_format", jsonObject);
                startActivity(new Intent(this, CameraActivity.class));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        StatusBarUtils.setTranslucent(getWindow(), true);
        setContentView(R.layout.a5);
        topRecyclerView = findViewById(R.id.a60);
        funcRecyclerView = findViewById(R.id.a5r);
        myFilesButton = findViewById(R.id.wk);
        vipButton = findViewById(R.id.xg);
        topAdapter = new HomeV3TopAdapter(HomeV3Bean.getTopData());
        topRecyclerView.setAdapter(topAdapter);

        funcAdapter = new HomeV3FuncAdapter(HomeV3Bean.getFuncData());
        funcRecyclerView.setAdapter(funcAdapter);

        funcAdapter.setOnItemClickListener(new HomeV3PdfClickListener(this));
        topAdapter.setOnItemClickListener(new HomeV3ItemClickListener(this));

        vipButton.setOnClickListener(new HomeV3VipClickListener(this));
        myFilesButton.setOnClickListener(new HomeV3MyFilesClickListener(this));
        // Called last, with the app key and secret read from string resources.
        mobPreVerify(getString(R.string.mob_app_key), getString(R.string.mob_app_secret));
    }
}
