/*
 * Deprecated home screen with three lists: top items, a function grid, and a function list. The
 * grid and the list are built from the same HomeV4Bean.getFuncData() data. Only the top and grid
 * adapters get click listeners, and those receive this activity and can call openCamera.
 * openCamera stores a camera configuration under "camera_format" in MainActivity's params, then
 * starts CameraActivity. Unlike HomeV3Activity, it sets no static instance.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.HomeV4ItemClickListener2;
import app.async.HomeV4ItemClickListener3;

import app.ui.statusbar.StatusBarUtils;

import app.util.Permissions;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.PermissionUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.HomeV4FuncAdapter;
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.HomeV4ListAdapter;
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.HomeV4TopAdapter;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.HomeV4Bean;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.me.maccount.PaySEventUtils;
import com.obmeren.publicklib.model.PubBaseMainActivity;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

@Deprecated
public class HomeV4Activity extends BaseActivity {
    public RecyclerView listRecyclerView;
    public RecyclerView topRecyclerView;
    public HomeV4TopAdapter topAdapter;
    public RecyclerView funcRecyclerView;
    public HomeV4FuncAdapter funcAdapter;
    public ImageView myFilesButton;
    public ImageView vipButton;

    /**
     * Identical to HomeV3Activity.openCamera. Without the camera and storage permissions it only
     * asks for them; otherwise it stores
     * {"id":0,"type":filterType,"more":0,"title":title,"app_type":appType} before starting
     * CameraActivity.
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
        StatusBarUtils.setTranslucent(getWindow(), true);
        setContentView(R.layout.a6);
        listRecyclerView = findViewById(R.id.a5v);
        topRecyclerView = findViewById(R.id.a60);
        funcRecyclerView = findViewById(R.id.a5r);
        myFilesButton = findViewById(R.id.wk);
        vipButton = findViewById(R.id.xg);
        topAdapter = new HomeV4TopAdapter(HomeV4Bean.getTopData());
        topRecyclerView.setAdapter(topAdapter);
        funcAdapter = new HomeV4FuncAdapter(HomeV4Bean.getFuncData());
        funcRecyclerView.setAdapter(funcAdapter);
        // Shows the same function data as the grid, with no click listener attached.
        final HomeV4ListAdapter listAdapter = new HomeV4ListAdapter(HomeV4Bean.getFuncData());
        listRecyclerView.setAdapter(listAdapter);

        funcAdapter.setOnItemClickListener(new HomeV4ItemClickListener3(this));
        topAdapter.setOnItemClickListener(new HomeV4ItemClickListener2(this));

        vipButton.setOnClickListener(new HomeV4VipClickListener(this));
        myFilesButton.setOnClickListener(new HomeV4MyFilesClickListener(this));
        // Called last, with the app key and secret read from string resources.
        mobPreVerify(getString(R.string.mob_app_key), getString(R.string.mob_app_secret));
    }
}
