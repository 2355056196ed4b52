/*
 * Shows an image fetched from a URL and caches it as a file named by the URL's MD5 under the
 * image_cache path from PubDevice. setImage builds that path and stores it in cachePath. It
 * decodes the file at once if the file exists. Otherwise, if no download is running, it sets
 * loading and downloads on a new thread with downloadBitmap, writing the result to the file as
 * PNG. The thread then messages updateHandler, which decodes whatever file cachePath names at that
 * moment and clears loading. setImageBitmap ignores empty bitmaps, so a failed decode keeps the
 * current image.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import app.util.ImageFileUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obmeren.publicklib.model.PubDevice;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

@SuppressLint("AppCompatCustomView")
public class NetImageView extends ImageView {

    public String cachePath = null;
    public String imageUrl = null;

    public final int viewWidth = -1;
    public final int viewHeight = -1;

    public void setNetImageViewListner(NetImageViewListener listener) {
    }

    /**
     * The response entity is buffered before decoding, so BitmapFactory reads a repeatable stream.
     * It returns null on a protocol or I/O error, or when the data does not decode to a bitmap.
     */
    public static Bitmap downloadBitmap(String url) {
        HttpGet httpRequest = new HttpGet(url);
        HttpClient httpclient = new DefaultHttpClient();
        HttpResponse response;
        try {
            response = httpclient.execute(httpRequest);
            HttpEntity entity = response.getEntity();
            BufferedHttpEntity bufferedHttpEntity = new BufferedHttpEntity(
                    entity);
            InputStream instream = bufferedHttpEntity.getContent();
            Bitmap bitmap = BitmapFactory.decodeStream(instream);
            return bitmap;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public NetImageView(Context context) {
        super(context);
    }

    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(final String url) {
        // A null or empty URL leaves the view and cachePath unchanged.
        if (url == null) {
            return;
        }
        if (url.equals("")) {
            return;
        }

        final StringBuilder sb = new StringBuilder();
        sb.append(PubDevice.getPath("image_cache")).append("/");

        // Cache file name is the upper-case MD5 hex of the URL
        MessageDigest mDigest = null;
        try {
            mDigest = MessageDigest.getInstance("MD5");
            mDigest.reset();
            mDigest.update(url.getBytes("UTF-8"));
        }  catch (NoSuchAlgorithmException e) {

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        byte[] code = mDigest.digest();
        StringBuffer sBuffer = new StringBuffer();
        // Each digest byte becomes two hex digits: a byte of 0x0A gives "a", which is padded to
        // "0a" and later uppercased to "0A". The 16 MD5 bytes therefore give a 32-character name.
        for (int i = 0; i < code.length; i++) {
            if (Integer.toHexString(0xFF & code[i]).length() == 1) {
                sBuffer.append("0").append(Integer.toHexString(0xFF & code[i]));
            } else {
                sBuffer.append(Integer.toHexString(0xFF & code[i]));
            }
        }

        sb.append(sBuffer.toString().toUpperCase());

        final String path = sb.toString();

        if (imageUrl != null) {
            imageUrl.equals(url);
        }

        // cachePath is updated even when the call returns early because a download is running.
        // updateHandler always reads this latest path.
        cachePath = path;
        imageUrl = url;

        final File cacheFile = new File(path);
        // A cache hit is decoded on the caller's thread. An OutOfMemoryError is caught, leaving
        // the view's previous image.
        if (cacheFile.exists()) {
            try {
                cacheFile.length();
                Bitmap bitmap = ImageFileUtils.decodeBitmap(path);
                setImageBitmap(bitmap);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        } else {

            // Only one download runs per view. A request for an uncached URL made during a
            // download only records its path, and this call starts no download for it.
            if (loading) {
                return;
            }

            // loading is set before the thread starts, and only updateHandler clears it.
            loading = true;
            (new Thread() {
                @Override
                public void run() {
                    Bitmap bitmap = downloadBitmap(url);
                    if (bitmap != null && viewWidth != -1) {

                        if (viewHeight != -1) {
                            float scale = (float) viewWidth / (float) viewHeight;
                            int cutWidth = (int) (bitmap.getHeight() * scale);

                            if (bitmap.getWidth() > cutWidth) {
                                bitmap = Bitmap.createBitmap(bitmap,
                                        bitmap.getWidth() / 2 - cutWidth / 2, 0,
                                        cutWidth, bitmap.getHeight());
                            } else {
                                scale = (float) viewHeight / (float) viewWidth;
                                cutWidth = (int) (bitmap.getWidth() * scale);
                                if (bitmap.getHeight() > cutWidth) {
                                    bitmap = Bitmap.createBitmap(bitmap, 0,
                                            bitmap.getHeight() / 2 - cutWidth
                                                    / 2, bitmap.getWidth(),
                                            cutWidth);
                                }
                            }
                        }
                    }

                    try {
                        cacheFile.createNewFile();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    FileOutputStream fot = null;
                    try {
                        fot = new FileOutputStream(cacheFile);
                    } catch (FileNotFoundException e1) {
                        e1.printStackTrace();
                    }
                    try {
                        // PNG is lossless, so the quality argument of 100 has no effect on the
                        // output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fot);
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println(path);
                    }
                    try {
                        fot.flush();
                        fot.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                    }

                    if (bitmap != null) {
                        // The bitmap is recycled once written, because updateHandler decodes the
                        // saved file instead of reusing this object.
                        bitmap.recycle();
                    } else {
                        // A failed download leaves no empty cache file, so a later call downloads
                        // the URL again instead of decoding nothing from the cache.
                        cacheFile.delete();
                    }

                    // Always notifies, so loading is cleared; the handler decodes the file of the
                    // latest request, so a download for an older URL does not show its image.
                    updateHandler.sendEmptyMessage(0);
                }
            }).start();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        if (bm == null) {
            return;
        }

        if (bm.getWidth() == 0 || bm.getHeight() == 0) {
            return;
        }
        super.setImageBitmap(bm);
        invalidate();
    }

    /**
     * Shared between setImage and updateHandler, which both run on the view's thread. The download
     * thread never touches it.
     */
    public boolean loading = false;
    /**
     * Created without a looper argument, so it binds to the thread that constructed the view, and
     * its messages run there.
     */
    public final Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            File file = new File(cachePath);
            if (file.exists()) {
                file.length();
                try {
                    Bitmap bitmap = ImageFileUtils.decodeBitmap(cachePath);
                    setImageBitmap(bitmap);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
            loading = false;
        }

    };

    public interface NetImageViewListener{

    }

}
