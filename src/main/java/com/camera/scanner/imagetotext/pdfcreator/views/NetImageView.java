/*
 * Shows an image fetched from a URL and caches it as a PNG in the image_cache directory. setImage
 * decodes the cached file at once when it exists. Otherwise it starts a worker thread that
 * downloads the image with downloadBitmap, crops it to the reqWidth:reqHeight aspect ratio when
 * both are set, writes the cache file and then messages handler. The handler decodes the file at
 * the current imagePath and clears loading. setImageBitmap reports each non-null bitmap it
 * receives to the optional OnImageStateListener.
 */
package com.camera.scanner.imagetotext.pdfcreator.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.camera.scanner.imagetotext.pdfcreator.utils.ApiClient;
import com.camera.scanner.imagetotext.pdfcreator.utils.DisplayUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

@SuppressLint("AppCompatCustomView")
public class NetImageView extends ImageView {
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the view, normally the UI thread. That is why the worker thread hands back here
     * rather than touching the view itself.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message paramMessage) {

            File file = new File(NetImageView.this.imagePath);
            if(file.exists()){
                sizeInfo = "file size:" + file.length() + "\n";
                try{
                    setImageBitmap(BitmapFactory.decodeFile(imagePath));
                }catch(OutOfMemoryError e){
                    e.printStackTrace();
                }

            }

            NetImageView.this.loading = false;
        }
    };
    /**
     * Target aspect ratio for cropping downloads; while either value stays at -1, the download is
     * cached uncropped.
     */
    int reqHeight = -1;
    int reqWidth = -1;
    String sizeInfo;
    OnImageStateListener listener = null;
    String imagePath = null;
    String imageUrl = null;
    /**
     * True while a worker thread is downloading; it is set in setImage and cleared only by
     * handler.
     */
    boolean loading = false;
    /**
     * Makes a blocking network call, so it must run off the main thread, as it does from
     * setImage's worker. The whole body is buffered before decoding. The method returns null on a
     * protocol or I/O error, or when the data cannot be decoded, and the finally block shuts the
     * connection manager on every path.
     */
    public static Bitmap downloadBitmap(String imageUrl) {
        final HttpClient client = new DefaultHttpClient();
        final HttpGet getRequest = new HttpGet(imageUrl);
        try {
            HttpResponse response = client.execute(getRequest);
            final HttpEntity entity = response.getEntity();

            final InputStream inputStream = new BufferedHttpEntity(entity).getContent();
            final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            return bitmap;

        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            client.getConnectionManager().shutdown();
        }
        return null;
    }

    public NetImageView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public void setImage(final String url) {
        if (url == null)
            return;
        if (url.equals(""))
            return;

        final String path = DisplayUtils.getDirPath("image_cache") + "/" + ApiClient.toFileName(url);

        if (imageUrl != null) {
            imageUrl.equals(url);
        }
        // Path and URL are stored before the loading check below, so a call made during a download
        // still changes which file the handler shows.
        imagePath = path;
        imageUrl = url;
        final File file = new File(path);
        if (file.exists()) {
            try{
                String fileInfo = "file size:" + file.length() + "\n";
                setImageBitmap(BitmapFactory.decodeFile(path));
            }catch(OutOfMemoryError e){
                e.printStackTrace();
            }
        } else {

            // A request that arrives while another download is in flight starts no new thread.
            if (loading)
                return;
            loading = true;
            Thread thread = new Thread() {
                @Override
                public void run() {
                    Bitmap bmp = null;
                    String url2 = url;

                    bmp = downloadBitmap(url2);
                    // crop the downloaded image around its centre to the requested aspect ratio
                    if (bmp != null && reqWidth != -1
                            && reqHeight != -1) {
                        int h = bmp.getHeight();
                        int w = bmp.getWidth();
                        // Example with reqWidth 400 and reqHeight 200 (ratio 2.0): a 1000x300
                        // download gives targetW 600, which keeps columns 200 to 799. A 300x600
                        // download gives targetW 1200, too wide, so this branch switches to ratio
                        // 0.5 and targetH 150, which keeps rows 225 to 374.
                        float xRatio = (float) reqWidth / reqHeight;
                        int targetW = (int) (h * xRatio);
                        if (w > targetW) {
                            Bitmap cbitmap = Bitmap.createBitmap(bmp,
                                    (w / 2) - (targetW / 2), 0, targetW, h);
                            bmp = cbitmap;
                        } else {
                            xRatio = (float) reqHeight / reqWidth;
                            int targetH = (int) (w * xRatio);

                            if (h > targetH) {

                                Bitmap cbitmap = Bitmap.createBitmap(bmp, 0,
                                        (h / 2) - (targetH / 2), w, targetH);
                                bmp = cbitmap;

                            }
                        }

                    }

                    try {
                        file.createNewFile();

                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(file);

                    } catch (FileNotFoundException e2) {
                        e2.printStackTrace();
                    }

                    try {
                        // PNG is lossless, so the quality value 100 has no effect on the output.
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println(path);
                    }
                    try {
                        out.flush();
                        out.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    } catch (Exception e1) {

                    }

                    // A failed download leaves no cache file behind, so a later setImage for this
                    // URL goes back to the network.
                    if (bmp == null)
                        file.delete();

                    // The downloaded bitmap is no longer needed, because handler decodes the
                    // cached file afresh.
                    if (bmp != null)
                        bmp.recycle();

                    // Always posts so loading is cleared; the handler decodes the file of the
                    // latest request, so a slow download cannot replace a newer image.
                    handler.sendEmptyMessage(0);
                }
            };

            thread.start();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // A null bitmap, which decodeFile returns for an unreadable file, is ignored without any
        // listener call.
        if (bitmap == null)
            return;

        // A zero-sized bitmap counts as a failure and is not shown.
        if (bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {

            if (listener != null) {
                listener.onImageFailed();
            }
            return;
        }
        if (listener != null) {
            listener.onImageReady();
        }
        super.setImageBitmap(bitmap);
        invalidate();

    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
    }

    public NetImageView(Context paramContext) {
        super(paramContext);
    }

    public void setNetImageViewListner(OnImageStateListener listener) {

        this.listener = listener;
    }

    public interface OnImageStateListener {
        public void onImageReady();
        public void onImageFailed();
    }


}
