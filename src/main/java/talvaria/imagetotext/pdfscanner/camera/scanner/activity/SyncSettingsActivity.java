/*
 * Shows three sync switches and a manual sync trigger. onCreate loads each switch's saved state
 * from AppSettings, then attaches a SyncSwitchListener to each switch with a distinct index: 0, 1
 * or 2. A click on the js view shows a toast and starts a sync through the shared BelveNorManager
 * holder. The back view returns via onBackPressed.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.SyncSwitchListener;

import app.settings.AppSettings;

import app.util.BelveNorManager;
import app.util.ToastUtil;

import android.os.Bundle;
import android.view.View;
import android.widget.Switch;

import app.base2.VipConfig;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;

import com.yalantis.ucrop.R;

public class SyncSettingsActivity extends BaseActivity implements View.OnClickListener {
    public Switch syncSwitch;
    public Switch autoSyncSwitch;
    public Switch privateSyncSwitch;
    public static final int defaultValue = 0;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            onBackPressed();
        }
        // Sync is started through the single holder instance, with this activity passed as its
        // context.
        if (view.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.js) {
            ToastUtil.showMessageIfNotEmpty(this, "开始同步");
            BelveNorManager.SyncHolder.instance.startSync(this);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.camera.scanner.imagetotext.pdfcreator.R.layout.bs);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.js).setOnClickListener(this);
        syncSwitch = (Switch) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.kx);
        autoSyncSwitch = (Switch) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.dv);
        privateSyncSwitch = (Switch) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.im);
        boolean isSyncWifiOn = AppSettings.getSettingInstance(this).isSyncWifiEnabled(VipConfig.isSynAutoOpen);
        // Each switch gets its checked state before its listener is attached. Restoring the saved
        // state therefore does not fire the listener as if the user had toggled it.
        syncSwitch.setChecked(isSyncWifiOn);
        syncSwitch.setOnCheckedChangeListener(new SyncSwitchListener(this, 0));
        boolean isSync4gAuto = AppSettings.getSettingInstance(this).isSync4gEnabled(false);
        autoSyncSwitch.setChecked(isSync4gAuto);
        autoSyncSwitch.setOnCheckedChangeListener(new SyncSwitchListener(this, 1));
        // Unlike the other two switches, this flag is read straight from the settings' prefs under
        // a literal key, with false as the default argument.
        boolean isPrivateSync = AppSettings.getSettingInstance(this).prefs.getBoolean("_sync_private_", false);
        privateSyncSwitch.setChecked(isPrivateSync);
        privateSyncSwitch.setOnCheckedChangeListener(new SyncSwitchListener(this, 2));
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
