package com.huantansheng.easyphotos.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.AlbumModel;
import com.huantansheng.easyphotos.models.album.entity.FilterBean;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.setting.Setting;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the album screen of the app's EasyPhotos build (not served by the registry): a
 * grid of the device's images; a tap marks or unmarks one (up to the set count); a filter choice
 * and a crop switch go with them; "OK" hands the marked photos back, back cancels. Built in code,
 * no resources.
 */
public class EasyPhotosActivity extends Activity {
    /** The callback of AlbumBuilder.start(SelectCallback); null when started for a result. */
    public static SelectCallback pendingCallback;

    private final List<Photo> photos = new ArrayList<>();
    private final ArrayList<Photo> picked = new ArrayList<>();
    private SelectCallback callback;
    private BaseAdapter adapter;
    private Button done;
    private Spinner filter;
    private CheckBox crop;
    private boolean answered;

    /** Most photos that may be marked. */
    protected int maxCount() {
        return Math.max(1, Setting.count);
    }

    /** Hands the marked photos back: to the callback, or as the activity result. */
    protected void deliver(ArrayList<Photo> result) {
        if (callback != null) {
            callback.onResult(result, filter.getSelectedItemPosition(), crop.isChecked());
        } else {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, result));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callback = pendingCallback;
        pendingCallback = null;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> cancel());
        TextView title = new TextView(this);
        title.setText("Album");
        title.setGravity(Gravity.CENTER);
        done = new Button(this);
        done.setOnClickListener(v -> finishWith(picked));
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(done);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        adapter = new PhotoAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> toggle(photos.get(position)));
        LinearLayout options = new LinearLayout(this);
        filter = new Spinner(this);
        List<String> filterNames = new ArrayList<>();
        for (FilterBean f : FilterBean.getData(this)) {
            filterNames.add(f.name);
        }
        filter.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, filterNames));
        crop = new CheckBox(this);
        crop.setText("Crop");
        crop.setChecked(true);
        options.addView(filter);
        options.addView(crop);
        root.addView(bar);
        root.addView(options);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateDone();
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? "android.permission.READ_MEDIA_IMAGES"
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, 1);
        } else {
            load();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Loads whatever the grant result is. Without the permission, queryNow catches the
        // SecurityException and the grid stays empty. The EasyPhotos library's album screen
        // differs here: it loads only on success and otherwise shows a permission notice.
        load();
    }

    private void load() {
        photos.clear();
        // queryNow reads the media store on the main thread, before the grid is refreshed. The
        // EasyPhotos library's album screen instead loads through AlbumModel.query on a background
        // thread and fills its views from the callback.
        photos.addAll(AlbumModel.getInstance().queryNow(this));
        adapter.notifyDataSetChanged();
    }

    private void toggle(Photo photo) {
        if (picked.remove(photo)) {
            photo.selected = false;
        } else if (picked.size() < maxCount()) {
            photo.selected = true;
            picked.add(photo);
            if (maxCount() == 1) {
                finishWith(picked);
                return;
            }
        }
        adapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        done.setText("OK (" + picked.size() + "/" + maxCount() + ")");
        done.setEnabled(!picked.isEmpty());
    }

    private void finishWith(ArrayList<Photo> result) {
        answered = true;
        deliver(new ArrayList<>(result));
        finish();
    }

    private void cancel() {
        answered = true;
        if (callback != null) {
            callback.onCancel();
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!answered && isFinishing() && callback != null) {
            callback.onCancel();
        }
    }

    private final class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(EasyPhotosActivity.this);
                int side = parent.getWidth() > 0 ? parent.getWidth() / 3 : 240;
                cell.setLayoutParams(new GridView.LayoutParams(side, side));
                ImageView image = new ImageView(EasyPhotosActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                TextView mark = new TextView(EasyPhotosActivity.this);
                mark.setTextColor(Color.WHITE);
                mark.setPadding(12, 4, 12, 4);
                cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            Photo photo = photos.get(position);
            ImageView image = (ImageView) cell.getChildAt(0);
            if (Setting.imageEngine != null) {
                Setting.imageEngine.loadPhoto(EasyPhotosActivity.this, photo.uri, image);
            } else {
                image.setImageURI(photo.uri);
            }
            TextView mark = (TextView) cell.getChildAt(1);
            int index = picked.indexOf(photo);
            mark.setText(index >= 0 ? String.valueOf(index + 1) : "");
            mark.setBackgroundColor(index >= 0 ? Color.rgb(0x1E, 0x88, 0xE5) : Color.TRANSPARENT);
            return cell;
        }
    }
}
