/*
 * Edits PDF options — page size, password and a print request — and hands them back to the calling
 * screen as a result intent. Starting values arrive in the "_pageIndexPosition_" and "_pwd_"
 * extras. Every exit, including the toolbar back button and the print row, goes through
 * onBackPressed, which packs the current values. The page and password rows are gated by checkVip.
 * Their dialogs delegate to listeners that receive this activity, and refreshValues redraws the
 * two value labels from the fields.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.EmptyClickListener;
import app.async.PdfPasswordListener;
import app.async.PdfSettingClickListener;
import app.util.SkinUtils;
import app.ui.statusbar.StatusBarUtils;

import android.text.InputType;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.dialog.DialogInputMore;

import com.me.maccount.R;

public class PDFSettingActivity extends BaseActivity {

    public ConstraintLayout pageLayout, passwordLayout, printLayout;
    public TextView pageValueText;
    public TextView passwordValueText;

    /**
     * Index into the page_array strings. It must stay within pageOptions, because refreshValues
     * indexes it directly.
     */
    public int pageIndex;
    public String[] pageOptions;
    /**
     * Null or empty means no password. The label and the toggle both test it with
     * TextUtils.isEmpty.
     */
    public String password;
    public AlertDialog pageDialog;

    // activity返回值
    public boolean printRequested = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.camera.scanner.imagetotext.pdfcreator.R.layout.bf);
        // Defaults to the first page option when the caller passes no index.
        pageIndex = getIntent().getIntExtra("_pageIndexPosition_", 0);
        pageOptions = getResources().getStringArray(R.array.page_array);
        password = getIntent().getStringExtra("_pwd_");
        pageLayout = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.n2);
        passwordLayout = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.n4);
        printLayout = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.n3);
        pageValueText = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.aeh);
        passwordValueText = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.af2);
        refreshValues();
        printLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Print is sent back as a flag rather than handled here, so leaving through
                // onBackPressed puts "_print_" in the result.
                printRequested = true;
                onBackPressed();
            }
        });
        pageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When checkVip refuses, the row does nothing further.
                if (!checkVip()) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(PDFSettingActivity.this, com.yalantis.ucrop.R.style.CustomAlertDialog);

                builder.setTitle(R.string.pdf_page);
                // The radio list marks the current pageIndex. The single button's listener does
                // nothing itself, and tapping it closes the dialog.
                ArrayAdapter<String> adapter = new ArrayAdapter<>(PDFSettingActivity.this, R.layout.layout_alert_radio, android.R.id.text1, getResources().getStringArray(R.array.page_array));
                builder.setSingleChoiceItems(adapter, pageIndex, new PdfSettingClickListener(PDFSettingActivity.this));
                builder.setPositiveButton("取消", new EmptyClickListener());
                pageDialog = builder.create();
                pageDialog.show();
            }
        });
        passwordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!checkVip()) {
                    return;
                }
                // Acts as a toggle. With no password it asks for one twice, in masked fields. With a
                // password set, it clears it immediately, without confirmation.
                if (TextUtils.isEmpty(password)) {
                    final DialogInputMore dialog = new DialogInputMore(PDFSettingActivity.this);
                    dialog.titleText = getString(R.string.input_title_password);
                    dialog.contentText = getString(R.string.input_content_password);
                    dialog.addItem(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, getString(R.string.input_hint_password), "");
                    dialog.addItem(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, getString(R.string.input_hint_re_password), "");
                    dialog.listener = new PdfPasswordListener(PDFSettingActivity.this, dialog);
                    dialog.show();
                } else {
                    password = "";
                    // Redraws the label so it offers setting a password again.
                    refreshValues();
                }
            }
        });
        findViewById(com.yalantis.ucrop.R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public final void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("_pageIndexPosition_", pageIndex);
        if (printRequested) {
            intent.putExtra("_print_", true);
        }
        intent.putExtra("_pwd_", password);
        setResult(RESULT_OK, intent);
        finish();
    }

    public final void refreshValues() {
        // The value label shows either the set-password text or the clear-password text, depending
        // on whether password is empty.
        pageValueText.setText(pageOptions[pageIndex]);

        passwordValueText.setText(getString(TextUtils.isEmpty(password) ? R.string.pdf_pwd : R.string.pdd_clear_pwd));
    }

    @Override
    public final void initBar() {
        super.initBar();
        StatusBarUtils.setStatusBarColor(this, SkinUtils.resolveSkinValue(this, "color_toolbar_top"));
        getWindow().setNavigationBarColor(SkinUtils.resolveSkinValue(this, "color_toolbar_top"));
    }
}
