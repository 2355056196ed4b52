/*
 * Lets the user pick a theme colour and whether dark mode is allowed, and applies the pair only
 * when the user confirms. onCreate reads the current themeColor field and the stored dark flag to
 * preset the radio buttons and the switch, then attaches listeners. Each radio change goes through
 * selectThemeColor, which only rewrites themeColor in memory. The confirm button writes themeColor
 * and allowDark to preferences, applies the theme, brings MainActivity forward with a "recreate"
 * action and closes this screen. The back button leaves without saving either value.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.ActivityCheckedListener;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import app.settings.AppSettings;
import app.util.AppUtils;

import app.theme.DarkModeHelper;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.CustomRadioGroup;

import com.camera.scanner.imagetotext.pdfcreator.R;

public class ThemeColorActivity extends BaseActivity implements View.OnClickListener {
    public CustomRadioGroup themeColorGroup;
    public RadioButton blueRadioButton, yellowRadioButton, greenRadioButton, orangeRadioButton, pinkRadioButton, purpleRadioButton, cyanRadioButton, darkRadioButton, whiteRadioButton;
    /**
     * This is the value saved as "isAllowDark" on confirm, and the switch starts from it, so
     * whatever handles switch changes must update this field for the choice to be kept.
     */
    public boolean allowDark;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.by);
        ((TextView) findViewById(com.yalantis.ucrop.R.id.text_title)).setText(com.me.maccount.R.string.my_appearance);
        blueRadioButton = (RadioButton) findViewById(R.id.a59);
        pinkRadioButton = (RadioButton) findViewById(R.id.a5d);
        purpleRadioButton = (RadioButton) findViewById(R.id.a5e);
        orangeRadioButton = (RadioButton) findViewById(R.id.a5c);
        greenRadioButton = (RadioButton) findViewById(R.id.a5b);
        yellowRadioButton = (RadioButton) findViewById(R.id.a5g);
        cyanRadioButton = (RadioButton) findViewById(R.id.a5_);
        darkRadioButton = (RadioButton) findViewById(R.id.a5a);
        whiteRadioButton = findViewById(R.id.a5f);
        themeColorGroup = (CustomRadioGroup) findViewById(R.id.qy);

        AppSettings settings = AppSettings.getSettingInstance(this);
        boolean isDarkMode = DarkModeHelper.isSystemDarkMode(this);
        // allowDark starts from the stored value whether or not the system is in dark mode.
        // The stored "isAllowDark" is used, defaulting to true.
        allowDark = settings.prefs.getBoolean("isAllowDark", true);
        Switch switchView = findViewById(R.id.g5);
        switchView.setChecked(allowDark);
        switchView.setOnCheckedChangeListener(new ActivityCheckedListener(this, 1));
        // themeColor must be non-null here, because a switch on a String throws
        // NullPointerException for null; any name with no case of its own falls to the default and
        // checks blue.
        switch (themeColor) {
            case "blue":
            default:
                blueRadioButton.setChecked(true);
                break;
            case "pink":
                pinkRadioButton.setChecked(true);
                break;
            case "purple":
                purpleRadioButton.setChecked(true);
                break;
            case "green":
                greenRadioButton.setChecked(true);
                break;
            case "yellow":
                yellowRadioButton.setChecked(true);
                break;
            case "orange":
                orangeRadioButton.setChecked(true);
                break;
            case "cyan":
                cyanRadioButton.setChecked(true);
                break;
            case "white":
                whiteRadioButton.setChecked(true);
                break;
            case "dark":
                darkRadioButton.setChecked(true);
                break;
        }
        // The listener is attached after the initial check above, so presetting the button does
        // not go through selectThemeColor; from here on, every selection change rewrites
        // themeColor.
        themeColorGroup.setOnCheckedChangeListener((group, checkedId) -> selectThemeColor(this, checkedId));
        findViewById(com.yalantis.ucrop.R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.ej).setOnClickListener(this);
    }

    /**
     * Maps a checked radio id to its colour name on the given activity. The blue button's id has
     * no case of its own, so it reaches "blue" through the default, as does any other unmatched
     * id.
     */
    public static void selectThemeColor(ThemeColorActivity themeColorActivity, int i) {
        switch (i) {
            case R.id.a5_:
                themeColorActivity.themeColor = "cyan";
                return;
            case R.id.a5a:
                themeColorActivity.themeColor = "dark";
                return;
            case R.id.a5b:
                themeColorActivity.themeColor = "green";
                return;
            case R.id.a5c:
                themeColorActivity.themeColor = "orange";
                return;
            case R.id.a5d:
                themeColorActivity.themeColor = "pink";
                return;
            case R.id.a5e:
                themeColorActivity.themeColor = "purple";
                return;
            case R.id.a5f:
                themeColorActivity.themeColor = "white";
                return;
            case R.id.a5g:
                themeColorActivity.themeColor = "yellow";
                return;
            default:
                themeColorActivity.themeColor = "blue";
                return;
        }
    }

    @Override
    public void onClick(View v) {

        // Back discards the selection: themeColor may already have changed in memory, but nothing
        // is written to preferences on this path.
        if (v.getId() == com.yalantis.ucrop.R.id.btn_back) {
            onBackPressed();
        } else if (v.getId() == R.id.ej) {
            // Both values are stored before applyTheme and the restart, so any later read of
            // "ThemeColor" and "isAllowDark" sees the new choice.
            SharedPreferences.Editor editor = AppSettings.getSettingInstance(this).prefs.editor;
            editor.putString("ThemeColor", themeColor);
            editor.apply();
            SharedPreferences.Editor darkEditor = AppSettings.getSettingInstance(this).prefs.editor;
            darkEditor.putBoolean("isAllowDark", allowDark);
            darkEditor.apply();
            AppUtils.applyTheme(this, themeColor, allowDark);

            // REORDER_TO_FRONT brings an existing MainActivity instance to the top instead of
            // stacking a new one. The "recreate" action marks the intent for MainActivity, and
            // finish then removes this screen.
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.setAction("recreate");
            startActivity(intent);
            finish();
        }
    }
}
