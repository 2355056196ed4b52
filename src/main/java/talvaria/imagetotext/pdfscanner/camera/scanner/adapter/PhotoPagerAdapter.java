/*
 * Supplies ViewPager pages for a list of image paths or http URLs, inflating each page only when
 * the pager asks for it. A page shows the image in a PhotoView loaded through Glide, together with
 * its path, its file size and pixel dimensions, and a date. The date comes from the EXIF original
 * time, or from the file's modification time when that is absent. destroyItem removes the view
 * that instantiateItem added and returned, and isViewFromObject matches the two by identity.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.adapter;

import app.util.ImageFileUtils;
import listener.OnViewTapListener;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import talvaria.imagetotext.pdfscanner.camera.scanner.photoview.PhotoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.camera.scanner.imagetotext.pdfcreator.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PhotoPagerAdapter extends PagerAdapter {
    public final Context context;
    public List<String> imagePaths = new ArrayList<>();
    public final LayoutInflater inflater;
    public OnPhotoTapListener tapListener;

    public PhotoPagerAdapter(Context context, ArrayList paths) {
        this.context = context;
        // The caller's list is kept as the same object, replacing the empty default, so later
        // changes to it show up in getCount.
        this.imagePaths = paths;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public final int getCount() {
        return imagePaths.size();
    }

    @Override
    public final int getItemPosition(Object object) {
        // POSITION_NONE marks every page as changed, so notifyDataSetChanged destroys and rebuilds
        // all pages instead of keeping stale ones.
        return POSITION_NONE;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.ft, container, false);
        PhotoView photoView = (PhotoView) view.findViewById(R.id.wv);
        TextView picInfo = (TextView) view.findViewById(R.id.afd);
        TextView path = (TextView) view.findViewById(R.id.aej);
        TextView date = (TextView) view.findViewById(R.id.ad9);

        String pathStr = imagePaths.get(position);
        Uri uri;
        // Any string starting with "http", https included, is parsed as a URI, and anything else
        // is treated as a local file path and turned into a file URI.
        if (pathStr.startsWith("http")) {
            uri = Uri.parse(pathStr);
        } else {
            uri = Uri.fromFile(new File(pathStr));
        }
        path.setText(context.getString(com.me.maccount.R.string.path) + ": " + pathStr);
        File file = new File(pathStr);
        // -1 marks a missing file, and the size text is then left blank.
        long length = file.exists() ? file.length() : -1;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathStr, options);
        // Width is printed before height. It is -1 x -1 when the bounds cannot be decoded.
        picInfo.setText(context.getString(com.me.maccount.R.string.image_ink_size) + "：" + (length == -1 ? "" : ImageFileUtils.formatFileSize(length)) + " " + options.outWidth + " x " + options.outHeight);
        String value = null;
        // An unreadable file throws IOException here, and a file without the tag returns null;
        // either way value stays null and the file time is used instead.
        try {
            ExifInterface exif = new ExifInterface(pathStr);
            value = exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 没有拍摄时间时使用文件修改时间
        if (value == null) {
            File message = new File(pathStr);
            if (message.exists()) {
                System.out.println("File Exist.");
            }
            // lastModified is 0 for a missing file, so the date is left blank.
            long time = message.lastModified();
            // The format uses a fixed locale, so the digits and layout do not change with the
            // device language.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            value = time == 0 ? "" : sdf.format(time);
        }
        date.setText(value);
        RequestOptions requestOptions = new RequestOptions();
        // Glide loads the image asynchronously with default request options.
        Glide.with(context).load(uri).apply(requestOptions).into(photoView);
        photoView.setOnViewTapListener(new OnViewTapListener() {
        });
        // The page must be added to the container and returned as the key so that isViewFromObject
        // and destroyItem can pair them later.
        container.addView(view);
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface OnPhotoTapListener {
    }
}
