/*
 * Shows a fixed home grid of feature cards grouped under headers, built from a hard-coded list. It
 * uses a four-column grid in which header cards take a full row and every other card takes one
 * cell. A tap on a card goes to openItem. openItem compares the card's title with certain strings
 * to open dedicated screens, and otherwise packs the card's settings into a "camera_format" JSON
 * object in MainActivity's data map before starting CameraActivity. recyclerView and navigation
 * must already be bound (see Main2_ViewBinding) when initViews runs.
 */
package com.camera.scanner.imagetotext.pdfcreator.tab0;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.smssdk.gui.R;

import com.camera.scanner.imagetotext.pdfcreator.BaseActivity;
import com.camera.scanner.imagetotext.pdfcreator.MainActivity;
import com.camera.scanner.imagetotext.pdfcreator.adapter.HomeAdapter;
import com.camera.scanner.imagetotext.pdfcreator.model.CardItem;
import com.camera.scanner.imagetotext.pdfcreator.tab1.CameraActivity;
import com.camera.scanner.imagetotext.pdfcreator.views.Navigation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Main2 extends BaseActivity {

    @BindView(2131296761)
    RecyclerView recyclerView;
    @BindView(2131296693)
    Navigation navigation;

    HomeAdapter adapter;

    /**
     * Cards built with a single title argument are the section headers; each header is followed by
     * the cards of its section, in display order.
     */
    private List<CardItem> buildItems() {
        List<CardItem> list = new ArrayList<CardItem>();
        list.add(new CardItem(getString(2131689564)));
        list.add(new CardItem(getString(2131689778), Integer.valueOf(2131558417), 2131099742, 1, true));
        list.add(new CardItem(getString(2131689782), Integer.valueOf(2131558413), "6", 2131099745));
        list.add(new CardItem(getString(2131689711), Integer.valueOf(2131558420), 2131099744, true));
        list.add(new CardItem(getString(2131689785), Integer.valueOf(2131558414), "6", 2131099746));

        list.add(new CardItem(getString(2131689557)));
        list.add(new CardItem(getString(2131689584), Integer.valueOf(2131558407), 2131099742, 10));
        list.add(new CardItem(getString(2131690234), Integer.valueOf(2131558401), 2131099742, 11));
        list.add(new CardItem(getString(2131689600), Integer.valueOf(2131558400), 2131099742, 12));
        list.add(new CardItem(getString(2131689749), Integer.valueOf(2131558412), 2131099742, 13));

        list.add(new CardItem(getString(2131689777)));
        list.add(new CardItem(getString(2131689618), Integer.valueOf(2131558408), "6", 2131099743));
        // Uses the same title string as an earlier card, so openItem sends both cards to the same
        // screen.
        list.add(new CardItem(getString(2131689785), Integer.valueOf(2131558415), "6", 2131099743));
        list.add(new CardItem(getString(2131689780), Integer.valueOf(2131558421), 2131099743, false));
        list.add(new CardItem(getString(2131689779), Integer.valueOf(2131558406), 2131099743, 3, false));

        list.add(new CardItem(getString(2131690233)));
        list.add(new CardItem(getString(2131689556), Integer.valueOf(2131558402), 2131099744, false));
        list.add(new CardItem(getString(2131690164), Integer.valueOf(2131558419), "6", 2131099744));

        return list;
    }

    /**
     * Called from onCreate right after setContentView, so the bound views must exist by then.
     */
    private void initViews() {
        navigation.setBg(2131099702);
        navigation.titleView.setTextColor(getColor(R.color.smssdk_white));
        navigation.backButton.setColorFilter(getColor(R.color.smssdk_white));
        navigation.titleView.setText(2131689518);
        navigation.backButton.setVisibility(View.GONE);

        adapter = new HomeAdapter(buildItems());
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        // Header cards span all four columns, so a header at position 0 fills the first row and
        // the next four cards share the second row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                CardItem item = adapter.getItem(position);
                if (item.isHeader) {
                    return 4;
                } else {
                    return 1;
                }
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the adapter field rather than the callback argument; both refer to the same
                // HomeAdapter.
                CardItem item = Main2.this.adapter.getItem(position);
                if (item.isHeader) {
                    return;
                }
                openItem(item);
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492897);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Routes by comparing the card title with localized strings, so a card whose title matches one
     * of these goes to that screen no matter its other fields.
     */
    private void openItem(CardItem item) {
        if (item.title.equals(getString(2131690164))) {
            Intent intent = new Intent(Main2.this, TranslateActivity.class);
            startActivity(intent);
            return;
        }
        if (item.title.equals(getString(2131689556))) {
            Intent intent = new Intent(Main2.this, SelectCardTypeActivity.class);
            startActivity(intent);
            return;
        }
        if (item.title.equals(getString(2131689785))) {
            Intent intent = new Intent(Main2.this, StartPuzzleActivity.class);
            startActivity(intent);
            return;
        }
        if (item.title.equals(getString(2131689782))) {
            Intent intent = new Intent(Main2.this, PDFListActivity.class);
            startActivity(intent);
            return;
        }
        if (item.title.equals(getString(2131689618))) {
            Intent intent = new Intent(Main2.this, LongPicListActivity.class);
            startActivity(intent);
            return;
        }
        // Every card not matched above opens the camera with a format object describing it.
        try {
            JSONObject dict = new JSONObject();
            dict.put("type", item.type);
            // api_url is added only when the card has a non-empty one.
            if (!TextUtils.isEmpty(item.apiUrl)) {
                dict.put("api_url", item.apiUrl);
            }
            dict.put("isMultiple", item.multiple);
            dict.put("title", item.title);
            MainActivity.getDataMap(Main2.this).put("camera_format", dict);
            Intent intent = new Intent(Main2.this, CameraActivity.class);
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
