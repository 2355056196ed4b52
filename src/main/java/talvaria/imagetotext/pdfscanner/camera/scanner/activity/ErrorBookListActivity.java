/*
 * Shows the wrong questions passed in the data extra and lets the user pick some to open together.
 * The fh button has two roles. In normal mode it turns on the adapter's select mode. In select
 * mode it sends the picPath of each selected item to GroupPaperDetailActivity and finishes.
 * updateSelectionView redraws the bottom bar, the button and the count from the adapter's select
 * mode and selection, so it must be called after either one changes. Back leaves select mode
 * before it leaves the screen.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.ErrorBookItemClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.ErrorBookListAdapter;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.WrongQuestionBean;

import com.me.maccount.R;

import java.util.ArrayList;
import java.util.List;

public class ErrorBookListActivity extends BaseActivity implements View.OnClickListener {
    public static final int MODE_NORMAL;
    public RecyclerView recyclerView;
    public List<WrongQuestionBean> wrongQuestions;
    public ErrorBookListAdapter adapter;
    public LinearLayout bottomBar;
    public TextView selectedCountText;
    public TextView selectButton;

    static {
        MODE_NORMAL = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.camera.scanner.imagetotext.pdfcreator.R.layout.x);
        recyclerView = (RecyclerView) findViewById(R.id.rec);
        bottomBar = (LinearLayout) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.zd);
        selectedCountText = (TextView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.ad6);
        selectButton = (TextView) findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.fh);
        // The extra is cast to a list of WrongQuestionBean without a check, so the caller must put
        // a serializable list of that type under data.
        wrongQuestions = (List<WrongQuestionBean>) getIntent().getSerializableExtra("data");
        adapter = new ErrorBookListAdapter(wrongQuestions);
        recyclerView.setAdapter(adapter);
        //注册长按监听器
        adapter.setOnItemLongClickListener(new ErrorBookItemClickListener(this));
        // Short clicks use a second instance of the same listener class as long clicks.
        adapter.setOnItemClickListener(new ErrorBookItemClickListener(this));
        findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.fh).setOnClickListener(this);
        findViewById(com.yalantis.ucrop.R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.camera.scanner.imagetotext.pdfcreator.R.id.fh) {
            if (adapter.selectMode) {
                ArrayList<WrongQuestionBean> selectWrongQuestionBeans = adapter.getSelectedItems();
                // With select mode on but nothing selected, a tap on fh does nothing.
                if (selectWrongQuestionBeans.size() == 0) return;
                ArrayList<String> paths = new ArrayList<>();
                for (WrongQuestionBean aWqb : selectWrongQuestionBeans) {
                    paths.add(aWqb.picPath);
                }
                Intent intent = new Intent(this, GroupPaperDetailActivity.class);
                intent.putStringArrayListExtra("data", paths);
                startActivity(intent);
                // finish removes this screen, so going back from the detail screen does not return
                // here.
                finish();
            } else {
                // Entering select mode opens nothing. The next tap on fh with items chosen does.
                adapter.setSelectMode(true);
                updateSelectionView();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    public final void updateSelectionView() {
        //更新选择模式 底部操作显示
        int selectedCount = adapter.getSelectedItems().size();
        // The count and the colours follow the size of getSelectedItems at the moment of the call.
        bottomBar.setVisibility(adapter.selectMode ? View.VISIBLE : View.GONE);

        //更新按钮文字
        selectButton.setText(getText(adapter.selectMode ? R.string.select_book1 : R.string.select_book));
        // The button's background and text colour each switch on whether anything is selected, so
        // the button has two looks.
        selectButton.setBackgroundResource(selectedCount > 0 ? com.camera.scanner.imagetotext.pdfcreator.R.drawable.hm
                : com.camera.scanner.imagetotext.pdfcreator.R.drawable.ho);
        selectButton.setTextColor(getResources().
                getColor(selectedCount > 0 ? com.yalantis.ucrop.R.color.white : R.color.colorSelectBookNot));

        //更新选中数量
        selectedCountText.setText("" + selectedCount);
        selectedCountText.setBackgroundResource(selectedCount > 0 ? com.camera.scanner.imagetotext.pdfcreator.R.drawable.a2
                : com.camera.scanner.imagetotext.pdfcreator.R.drawable.a1);
    }

    @Override
    public final void onBackPressed() {
        // Back first leaves select mode and redraws, so a second back is needed to close the
        // screen.
        if (adapter.selectMode) {
            adapter.setSelectMode(false);
            updateSelectionView();
        } else {
            super.onBackPressed();
        }
    }
}
