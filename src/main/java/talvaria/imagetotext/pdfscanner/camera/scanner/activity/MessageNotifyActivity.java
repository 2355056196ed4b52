/*
 * Shows a list of messages and notices. The MessageAdapter starts with an empty list and an
 * empty-view layout. A MessageFetchThread, given this activity, is started, and a TabLayout
 * listener also receives the activity. The user token is read from UserResultData at creation.
 * messageList, noticeList and selectedTab are public and unused in this class, so they are left
 * for the helpers that hold the activity.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.MessageFetchThread;
import app.async.MessageItemClickListener;
import app.async.MessageTabListener;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.MessageAdapter;

import com.google.android.material.tabs.TabLayout;
import com.obmeren.publicklib.model.UserResultData;
import com.yalantis.ucrop.R;

import java.util.ArrayList;

public class MessageNotifyActivity extends BaseActivity implements View.OnClickListener {
    public RecyclerView recyclerView;
    public String userToken;
    public MessageAdapter messageAdapter;
    public final ArrayList messageList = new ArrayList<>();
    public final ArrayList noticeList = new ArrayList<>();
    public int selectedTab;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.camera.scanner.imagetotext.pdfcreator.R.layout.b6);
        findViewById(R.id.btn_back).setOnClickListener(this);
        userToken = UserResultData.getToken();
        TextView title_textView = findViewById(R.id.text_title);
        title_textView.setText("消息通知");
        recyclerView = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a5h);
        messageAdapter = new MessageAdapter(new ArrayList<>());
        recyclerView.setAdapter(messageAdapter);
        messageAdapter.setOnItemClickListener(new MessageItemClickListener(this));
        // The empty-view layout shows until data reaches the adapter.
        messageAdapter.setEmptyView(com.camera.scanner.imagetotext.pdfcreator.R.layout.gz);
        // The fetch starts before the tab listener is attached, so loading begins regardless of
        // any tab choice.
        MessageFetchThread thread = new MessageFetchThread(this);
        thread.start();
        TabLayout tabLayout = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a9y);
        tabLayout.addOnTabSelectedListener(new MessageTabListener(this));
    }
}
