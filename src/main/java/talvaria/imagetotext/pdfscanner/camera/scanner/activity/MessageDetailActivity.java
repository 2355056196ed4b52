/*
 * Shows the details of one message, passed as the Serializable "item" extra. The body shows
 * model.message, and the header shows createTime formatted by MessageBean.getTimeStr. A fixed
 * Chinese title ("message details") is set. When no item is passed, the text views keep their
 * layout defaults. The back button calls onBackPressed.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.MessageBean;

import com.yalantis.ucrop.R;

public class MessageDetailActivity extends BaseActivity implements View.OnClickListener {
    public MessageBean model;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.camera.scanner.imagetotext.pdfcreator.R.layout.b5);
        TextView title_textView = findViewById(R.id.text_title);
        findViewById(R.id.btn_back).setOnClickListener(this);
        title_textView.setText("消息详情");
        model = (MessageBean) getIntent().getSerializableExtra("item");
        if (model != null) {
            TextView titleView = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.afm);
            TextView desView = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ad5);
            desView.setText(model.message);
            titleView.setText(MessageBean.getTimeStr(model.createTime));
        }
    }
}
