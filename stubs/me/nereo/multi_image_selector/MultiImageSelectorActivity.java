package me.nereo.multi_image_selector;

import android.content.Intent;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

import java.util.ArrayList;

/**
 * Stand-in for multi-image-selector's me.nereo.multi_image_selector.MultiImageSelectorActivity
 * (the library is not served by the registry): the same media-store picker as the EasyPhotos
 * stand-in, taking the intent's select count and mode and answering with the picked paths under
 * "select_result".
 */
public class MultiImageSelectorActivity extends EasyPhotosActivity {
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_RESULT = "select_result";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    @Override
    protected int maxCount() {
        Intent intent = getIntent();
        if (intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI) == MODE_SINGLE) {
            return 1;
        }
        return Math.max(1, intent.getIntExtra(EXTRA_SELECT_COUNT, 9));
    }

    @Override
    protected void deliver(ArrayList<Photo> result) {
        ArrayList<String> paths = new ArrayList<>();
        for (Photo p : result) {
            paths.add(p.path);
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, paths));
    }
}
