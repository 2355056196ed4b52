/*
 * Builds the account and settings screen and keeps it in step with values stored through
 * DocRepository. onCreate binds the views, sends every clickable row to the single onClick, and
 * sets up the language picker and the round avatar clipping. onResume calls refreshUserInfo, so
 * the screen is redrawn from stored values each time the activity comes back to the front. Click
 * handlers write new values to DocRepository first and then call refreshUserInfo, so what is
 * stored stays the only source of what the screen shows.
 */
package com.camera.scanner.imagetotext.pdfcreator.wxapi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.smssdk.gui.R;

import com.camera.scanner.imagetotext.pdfcreator.BaseActivity;
import com.camera.scanner.imagetotext.pdfcreator.MainActivity;
import com.camera.scanner.imagetotext.pdfcreator.OptionPickerDialog;
import com.camera.scanner.imagetotext.pdfcreator.WebViewActivity;
import com.camera.scanner.imagetotext.pdfcreator.utils.ActivityLifecycleTracker;
import com.camera.scanner.imagetotext.pdfcreator.utils.AppInitializer;
import com.camera.scanner.imagetotext.pdfcreator.utils.DocRepository;
import com.camera.scanner.imagetotext.pdfcreator.views.NetImageView;
import com.camera.scanner.imagetotext.pdfcreator.views.ScannerImageLayout;
import com.githang.statusbar.StatusBarCompat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One listener serves every clickable view. onClick tells them apart by object identity for the
 * login button and by view id for the other rows.
 */
public class Main extends BaseActivity implements View.OnClickListener {
    ImageView syncIcon;
    Button loginButton;
    NetImageView avatarImage;
    TextView nicknameText;
    TextView expiryText;
    TextView versionText;
    OptionPickerDialog languageDialog;
    /**
     * Stays null until something assigns it. While it is null, clicks on check_update and
     * new_version do nothing.
     */
    String downloadUrl = null;

    /**
     * Redraws the panel only from stored preferences. It fetches nothing, so it is cheap to call
     * after every change.
     */
    private void refreshUserInfo() {
        int autoSync = DocRepository.getInt(this, "auto_syn");
        String openId = DocRepository.getString(this, "openid");
        // An empty openid means logged out. Both branches set the same views, so each call fully
        // replaces whatever the previous call showed.
        if (!openId.equals("")) {
            avatarImage.setImage(DocRepository.getString(this, "headimgurl"));
            nicknameText.setText(DocRepository.getString(this, "nickname"));
            loginButton.setText(R.string.log_out);
            findViewById(R.id.curr_vip).setVisibility(View.VISIBLE);
            findViewById(R.id.log_out).setVisibility(View.VISIBLE);
            expiryText.setVisibility(View.VISIBLE);
            loginButton.setTextColor(0xFFFF6600);
            findViewById(R.id.select_language).setVisibility(View.VISIBLE);
        } else {
            avatarImage.setImageResource(R.drawable.ic_avatar);
            nicknameText.setText(R.string.not_log_in);
            loginButton.setText(R.string.login_now);
            findViewById(R.id.curr_vip).setVisibility(View.GONE);
            findViewById(R.id.log_out).setVisibility(View.GONE);
            expiryText.setVisibility(View.GONE);
            loginButton.setTextColor(0xFF16BD9F);
            findViewById(R.id.select_language).setVisibility(View.GONE);
        }
        // Only a stored value of 1 shows the on icon. Any other value, including 0, shows the off
        // icon.
        syncIcon.setImageResource(autoSync == 1 ? R.drawable.syn_on : R.drawable.syn_off);
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String result = (String) msg.obj;
                try {
                    JSONObject obj = new JSONObject(result);
                    versionText.setText(obj.getString("version"));
                    downloadUrl = obj.getString("url");
                    if ("1.0".equals(obj.getString("version"))) {
                        versionText.setTextColor(0xFF666666);
                    } else {
                        versionText.setTextColor(0xFFFF0000);
                    }
                    if (obj.getInt("livel") == 1) {
                        String content = getString(R.string.vip) + " - " + obj.getString("end_date");
                        ((TextView) findViewById(R.id.curr_vip)).setText(content);
                        findViewById(R.id.select_language).setVisibility(View.GONE);
                    } else {
                        ((TextView) findViewById(R.id.curr_vip)).setText(R.string.free_version);
                        if (!openId.equals("")) {
                            findViewById(R.id.select_language).setVisibility(View.VISIBLE);
                        }
                    }
                    DocRepository.putInt(Main.this, "livel", obj.getInt("livel"));
                    DocRepository.putString(Main.this, "end_time", obj.getString("end_time"));
                    DocRepository.putString(Main.this, "end_date", obj.getString("end_date"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running the refresh here picks up changes made in Login or VipInfo once the user returns
        // to this screen.
        refreshUserInfo();
    }

    @Override
    public void onClick(View view) {
        // A logged-in user goes to VipInfo and a logged-out user goes to Login. The same openid
        // test as in refreshUserInfo decides which.
        if (view == loginButton) {
            if (!DocRepository.getString(this, "openid").equals("")) {
                Intent intent = new Intent(this, VipInfo.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, Login.class);
                startActivity(intent);
            }
        }
        if (view.getId() == R.id.log_out) {
            // Logout only clears openid. Nickname and avatar values stay stored, but they are
            // hidden because refreshUserInfo checks openid alone.
            DocRepository.putString(this, "openid", "");
            refreshUserInfo();
        }
        if (view.getId() == R.id.auto_syn) {
            // Flips the setting: a stored 1 becomes 0, and any other value becomes 1, so a stored
            // 0 turns into 1. The refresh redraws the icon before AppInitializer applies the new
            // value.
            DocRepository.putInt(this, "auto_syn", DocRepository.getInt(this, "auto_syn") == 1 ? 0 : 1);
            refreshUserInfo();
            AppInitializer.applyAutoSyncSetting(this);
        }
        // Opens the system share sheet with plain text made of the app name and downloadUrl on
        // separate lines.
        if (view.getId() == R.id.check_update && downloadUrl != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + "\n" + downloadUrl);
            startActivity(intent);
        }
        if (view.getId() == R.id.feedback) {
            // Feedback, agreement and privacy all open WebViewActivity the same way, passing a
            // title and a url extra that it reads.
            Intent intent = new Intent(Main.this, WebViewActivity.class);
            intent.putExtra("title", getString(R.string.feedback));
            intent.putExtra("url", "https://support.qq.com/product/YOUR_PRODUCT_ID");
            startActivity(intent);
        }
        if (view.getId() == R.id.agreement) {
            Intent intent = new Intent(Main.this, WebViewActivity.class);
            intent.putExtra("title", getString(R.string.agreement));
            intent.putExtra("url", "https://www.developer.example/html/xy.html");
            startActivity(intent);
        }
        if (view.getId() == R.id.privacy) {
            Intent intent = new Intent(Main.this, WebViewActivity.class);
            intent.putExtra("title", getString(R.string.privacy));
            intent.putExtra("url", "https://www.developer.example/html/ys.html");
            startActivity(intent);
        }
        // Opens downloadUrl in a viewer only when there is a URL and the shown version text is not
        // "1.0". For example, a shown "1.0" blocks the click.
        if (view.getId() == R.id.new_version && downloadUrl != null && !versionText.getText().toString().equals("1.0")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
            startActivity(intent);
        }
        if (view.getId() == R.id.language) {
            // The dialog was built once in onCreate, so each click reuses the same instance and
            // its listener.
            languageDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar color is set before setContentView, so the screen is shown with the right
        // color from its first frame.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.main_new_top_color));
        setContentView(R.layout.activity_main);
        avatarImage = findViewById(R.id.avatar_image);
        syncIcon = findViewById(R.id.sync_icon);
        nicknameText = findViewById(R.id.nickname);
        expiryText = findViewById(R.id.expiry);
        versionText = findViewById(R.id.version);
        // These lookups must run before refreshUserInfo, because that method uses the fields
        // without null checks. onResume runs after onCreate, so this order holds.
        loginButton = (Button) findViewById(R.id.but_login);
        loginButton.setOnClickListener(this);

        findViewById(R.id.auto_syn).setOnClickListener(this);

        findViewById(R.id.check_update).setOnClickListener(this);
        findViewById(R.id.feedback).setOnClickListener(this);
        findViewById(R.id.agreement).setOnClickListener(this);
        findViewById(R.id.privacy).setOnClickListener(this);
        findViewById(R.id.new_version).setOnClickListener(this);
        findViewById(R.id.language).setOnClickListener(this);
        findViewById(R.id.log_out).setOnClickListener(this);

        // The dialog is given navigationActivity, which BaseActivity provides, rather than this
        // activity.
        languageDialog = new OptionPickerDialog(navigationActivity);
        languageDialog.setOnOptionSelectedListener(new OptionPickerDialog.OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int which) {
                // Choice 0 sets zh/ZH and choice 1 sets en/US. Any other index changes nothing but
                // still restarts the screens below.
                if (which == 0) {
                    ActivityLifecycleTracker.setLanguage(Main.this, "zh", "ZH");
                } else if (which == 1) {
                    ActivityLifecycleTracker.setLanguage(Main.this, "en", "US");
                }
                // Finishing this activity and starting MainActivity rebuilds the interface after a
                // language choice, instead of leaving this screen drawn with its old strings.
                finish();
                startActivity(new Intent(Main.this, MainActivity.class));
            }
        });
        avatarImage.post(new Runnable() {
            @Override
            public void run() {
                // 确保布局完成后再获取宽度
                avatarImage.setClipToOutline(true);
                // The corner radius is half the measured width. A view 96 pixels wide gets radius
                // 48, which gives a circle when the view is square.
                avatarImage.setOutlineProvider(new ScannerImageLayout.RoundRectOutlineProvider(avatarImage.getWidth() / 2));
            }
        });
    }
}
