/*
 * Turns a cut-out portrait into a saved ID photo and supplies the fixed size presets it uses.
 * composeBackgroundPhoto paints a solid or vertical-gradient background at the target pixel size,
 * stretches the portrait over it and passes the result to saveImageToGallery. That method inserts
 * a MediaStore row and writes the bytes through writeJpegDpi or writePngDpi, so the file records
 * 300 dpi. The preset builders parse hard-coded JSON into ZjzItemBean, choosing a second set when
 * VipConfig.isPdfScannerApp() is true, and loadSearchHistory restores a saved item list from
 * preferences.
 */
package app.idphoto;

import app.base2.VipConfig;
import app.log.LogFacade;
import app.util.Base64Codec;
import app.util.PrefsHelper;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.module.zjz.R;
import com.module.zjz.bean.ZjzItemBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.CRC32;

/**
 * 照片导出工具
 */
public final class PhotoExportUtils {

	/**
	 * 保存照片到相册
	 *
	 * @param context    Context
	 * @param bitmap     要保存的照片
	 * @param outName    保存图片的名字
	 * @param outPicMult 图片格式（JPEG或PNG）
	 * @return 保存后的图片路径
	 */
	public static String saveImageToGallery(Context context, Bitmap bitmap, String outName, String outPicMult) {
		try {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DISPLAY_NAME, outName);
			// From Android Q the MediaStore places the file by RELATIVE_PATH; older versions take
			// an absolute path in DATA under the public Pictures directory.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/");
			} else {
				File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
				String filePath = dir.getPath() + "/" + outName;
				values.put(MediaStore.Images.Media.DATA, filePath);
			}
			// Only the exact string "JPEG" selects JPEG; any other value, including null or
			// "jpeg", is saved as PNG.
			values.put(MediaStore.Images.Media.MIME_TYPE, "JPEG".equals(outPicMult) ? "image/JPEG" : "image/PNG");
			Uri saveUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			String savePath;
			if (saveUri != null) {
				// The DPI writers close this stream after a successful write.
				OutputStream outputStream = context.getContentResolver().openOutputStream(saveUri);
				if (outputStream != null) {
					Bitmap.CompressFormat format = "JPEG".equals(outPicMult) ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
					boolean written;
					if (format == Bitmap.CompressFormat.JPEG) {
						written = writeJpegDpi(outputStream, bitmap, 300);
					} else {
						written = writePngDpi(bitmap, outputStream, 300);
					}
					// This returns the content URI's path, not a file system path. "" means the
					// insert, the stream open or the write failed.
					savePath = written ? saveUri.getPath() : "";
					return savePath;
				}
			}
			savePath = "";
			return savePath;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * base64解码bitmap
	 *
	 * @param base64 base64字符串
	 * @return Bitmap
	 */
	public static Bitmap decodeBase64(String base64) {
		// Null or empty input returns null before decoding; BitmapFactory also returns null when
		// the bytes are not a decodable image.
		if (TextUtils.isEmpty(base64)) {
			return null;
		}
		byte[] bytes = Base64Codec.decode(base64);
		Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, null);
		return bitmap;
	}

	/**
	 * 创建二寸照配置类目
	 *
	 * @return 配置类目
	 */
	public static ZjzItemBean createTwoInchItem() {
		// p_pix is the print size at p_resolution: 35 mm / 25.4 x 300 = 413.4 and 49 mm gives
		// 578.7, rounded to 413x579.
		String json1 = "{\n" +
				"\t\t\t\t\t\"p_id\": 3,\n" +
				"\t\t\t\t\t\"p_name\": \"二寸\",\n" +
				"\t\t\t\t\t\"p_print\": \"35x49\",\n" +
				"\t\t\t\t\t\"p_pix\": \"413x579\",\n" +
				"\t\t\t\t\t\"p_resolution\": 300,\n" +
				"\t\t\t\t\t\"p_colors\": \"1,2,3,4,5,6\",\n" +
				"\t\t\t\t\t\"p_size_min\": 0,\n" +
				"\t\t\t\t\t\"p_size_max\": 0,\n" +
				"\t\t\t\t\t\"p_format\": \"JPEG\",\n" +
				"\t\t\t\t\t\"p_info\": \"免冠，照片可见两耳轮廓和相当于男士喉结处的地方\",\n" +
				"\t\t\t\t\t\"p_colors_name\": \"白色,蓝色,红色,蓝白,深蓝,灰白\",\n" +
				"\t\t\t\t\t\"p_colors_value\": \"#ffffff,#438EDB,#ff0000,#438EDB|#ffffff,#6298ba,#656a7d|#ffffff\",\n" +
				"\t\t\t\t\t\"p_categoryid\": 1\n" +
				"\t\t\t\t}";
		// This set is used instead when VipConfig.isPdfScannerApp() is true; 35x45 mm at 300 dpi
		// rounds to 413x531.
		String json2 = "{\n" +
				"\t\t\t\t\t\"p_id\": 252,\n" +
				"\t\t\t\t\t\"p_name\": \"passport\",\n" +
				"\t\t\t\t\t\"p_print\": \"35x45\",\n" +
				"\t\t\t\t\t\"p_pix\": \"413x531\",\n" +
				"\t\t\t\t\t\"p_resolution\": 300,\n" +
				"\t\t\t\t\t\"p_colors\": \"2\",\n" +
				"\t\t\t\t\t\"p_size_min\": 0,\n" +
				"\t\t\t\t\t\"p_size_max\": 0,\n" +
				"\t\t\t\t\t\"p_format\": \"JPEG\",\n" +
				"\t\t\t\t\t\"p_info\": \"Head width is 21mm-24mm, head height is 28mm-33mm, glasses, accessories, etc. cannot be worn, and dark clothes must be worn (white clothes or light-colored clothes close to white are not allowed)\",\n" +
				"\t\t\t\t\t\"p_colors_name\": \"Blue\",\n" +
				"\t\t\t\t\t\"p_colors_value\": \"#438EDB\",\n" +
				"\t\t\t\t\t\"p_categoryid\": 6\n" +
				"\t\t\t\t}";
		String json = VipConfig.isPdfScannerApp() ? json2 : json1;
		Gson gson = new Gson();
		ZjzItemBean zjzItemBean = gson.fromJson(json, ZjzItemBean.class);
		return zjzItemBean;
	}

	/**
	 * 根据背景代码获取背景资源id
	 *
	 * @param colorNum 背景代码
	 * @return 背景资源id
	 */
	public static int getBackgroundResId(String colorNum) {
		// The codes follow the presets' p_colors lists. Codes 4 and 6, whose p_colors_value
		// entries hold two colours joined by |, map to drawable resources and the others map to
		// colours. Null or any other code returns 0.
		if ("1".equals(colorNum)) {
			return R.color.zjz_white;
		} else if ("2".equals(colorNum)) {
			return R.color.zjz_blue;
		} else if ("3".equals(colorNum)) {
			return R.color.zjz_red;
		} else if ("4".equals(colorNum)) {
			return R.drawable.zjz_color_bg_graient_a_rec;
		} else if ("5".equals(colorNum)) {
			return R.color.zjz_blue_dark;
		} else if ("6".equals(colorNum)) {
			return R.drawable.zjz_color_bg_graient_b_rec;
		}
		return 0;
	}

	/**
	 * 创建一寸照配置类目
	 *
	 * @return 配置类目
	 */
	public static ZjzItemBean createOneInchItem() {
		// 25x35 mm at 300 dpi gives 295.3x413.4, stored as 295x413.
		String json1 = "{\n" +
				"\t\t\t\t\t\"p_id\": 6,\n" +
				"\t\t\t\t\t\"p_name\": \"一寸\",\n" +
				"\t\t\t\t\t\"p_print\": \"25x35\",\n" +
				"\t\t\t\t\t\"p_pix\": \"295x413\",\n" +
				"\t\t\t\t\t\"p_resolution\": 300,\n" +
				"\t\t\t\t\t\"p_colors\": \"1,2,3,4,5,6\",\n" +
				"\t\t\t\t\t\"p_size_min\": 0,\n" +
				"\t\t\t\t\t\"p_size_max\": 0,\n" +
				"\t\t\t\t\t\"p_format\": \"JPEG\",\n" +
				"\t\t\t\t\t\"p_info\": \"免冠，照片可见两耳轮廓和相当于男士喉结处的地方\",\n" +
				"\t\t\t\t\t\"p_colors_name\": \"白色,蓝色,红色,蓝白,深蓝,灰白\",\n" +
				"\t\t\t\t\t\"p_colors_value\": \"#ffffff,#438EDB,#ff0000,#438EDB|#ffffff,#6298ba,#656a7d|#ffffff\",\n" +
				"\t\t\t\t\t\"p_categoryid\": 1\n" +
				"\t\t\t\t}";
		// 51 mm at 300 dpi is 602.4 pixels, so this square preset is 602x602.
		String json2 = "{\n" +
				"\t\t\t\t\t\"p_id\": 248,\n" +
				"\t\t\t\t\t\"p_name\": \"US Visa\",\n" +
				"\t\t\t\t\t\"p_print\": \"51x51\",\n" +
				"\t\t\t\t\t\"p_pix\": \"602x602\",\n" +
				"\t\t\t\t\t\"p_resolution\": 300,\n" +
				"\t\t\t\t\t\"p_colors\": \"2\",\n" +
				"\t\t\t\t\t\"p_size_min\": 0,\n" +
				"\t\t\t\t\t\"p_size_max\": 0,\n" +
				"\t\t\t\t\t\"p_format\": \"JPEG\",\n" +
				"\t\t\t\t\t\"p_info\": \"Do not wear glasses, 25-35mm from the top of the head (including hair) to the chin, 28-35mm from the bottom of the eyes, no hat on the front, no strabismus, and exposed ears are better\",\n" +
				"\t\t\t\t\t\"p_colors_name\": \"Blue\",\n" +
				"\t\t\t\t\t\"p_colors_value\": \"#438EDB\",\n" +
				"\t\t\t\t\t\"p_categoryid\": 6\n" +
				"\t\t\t\t}";
		String json = VipConfig.isPdfScannerApp() ? json2 : json1;
		Gson gson = new Gson();
		ZjzItemBean zjzItemBean = gson.fromJson(json, ZjzItemBean.class);
		return zjzItemBean;
	}

	/**
	 * 合成背景色照片并保存
	 *
	 * @param context  Context
	 * @param photoMat 抠图后的照片
	 * @param bean     保存参数
	 * @param w        照片宽
	 * @param h        照片高
	 * @param fileName 文件名前缀
	 * @return 保存后的图片路径
	 */
	public static String composeBackgroundPhoto(Context context, Bitmap photoMat, ZjzItemBean bean, int w, int h, String fileName) {
		Bitmap bitmapBg = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmapBg);
		Paint paint = new Paint();
		// src covers all of photoMat and disc the whole w x h canvas, so the portrait is stretched
		// to the target size and the background shows only through its transparent pixels.
		Rect src = new Rect(0, 0, photoMat.getWidth(), photoMat.getHeight());
		Rect disc = new Rect(0, 0, w, h);
		//背景
		int endColor;
		int startColor;
		// startColor must be non-null, and both colours must be strings Color.parseColor accepts,
		// or this method throws instead of returning a path.
		if (!bean.startColor.equals(bean.endColor)) {
			endColor = Color.parseColor(bean.endColor);
			startColor = Color.parseColor(bean.startColor);
			// The gradient runs from startColor at the top edge to endColor at y = h; MIRROR
			// tiling never shows because the rectangle stays within that span.
			LinearGradient gradient = new LinearGradient(0, 0, 0, h,
					new int[]{startColor, endColor}, null, Shader.TileMode.MIRROR);
			paint.setShader(gradient);
			canvas.drawRect(disc, paint);
		} else {
			int color = Color.parseColor(bean.startColor);
			canvas.drawColor(color);
		}
		//人物
		canvas.drawBitmap(photoMat, src, disc, new Paint());
		//保存
		String fullName = fileName + "_" + System.currentTimeMillis() + "." + bean.p_format;
		// p_format serves as both the extension and the format switch: a fileName of "zjz" gives
		// zjz_<millis>.JPEG, saved as a 300 dpi JPEG.
		String saveUrl = PhotoExportUtils.saveImageToGallery(context, bitmapBg, fullName, bean.p_format);
		return saveUrl;
	}

	/**
	 * 加载历史搜索信息
	 *
	 * @param activity Activity
	 * @return 历史搜索信息
	 */
	public static List loadSearchHistory(Activity activity) {
		// The list is stored as JSON under "_key_zjz_search"; ZjzItemListToken supplies the
		// List<ZjzItemBean> type so that Gson builds beans rather than maps.
		String key = PrefsHelper.getInstance(activity).getString("_key_zjz_search", "");
		if (key != null) {
			Gson gson = new Gson();
			return gson.fromJson(key, new ZjzItemListToken().getType());
		}
		return null;
	}

	/**
	 * 为png输出流流设置dpi
	 *
	 * @param bitmap Bitmap
	 * @param out    OutputStream
	 * @param dpi    dpi
	 * @return false when the image could not be written
	 */
	public static boolean writePngDpi(Bitmap bitmap, OutputStream out, double dpi) {
		try {
			LogFacade.debugObject("png set dpi start:" + dpi);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The bitmap is encoded to memory first so its PNG chunks can be walked and copied to
			// out with a pHYs chunk inserted.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			byte[] bytes = baos.toByteArray();
			baos.close();
			// The first 8 bytes are the PNG signature and are copied unchanged; chunks start after
			// them.
			int i = 8;
			out.write(bytes, 0, i);
			int a = 4;
			byte[] lengthBuf = new byte[a];
			byte[] typeBuf = new byte[a];
			// Each chunk is a 4-byte big-endian length, a 4-byte type, the data and a 4-byte CRC.
			// The loop exits only on reaching IDAT or on an exception, such as reading past the
			// end when there is no IDAT, which returns false.
			while (true) {
				System.arraycopy(bytes, i, lengthBuf, 0, a);
				i += a;
				int length = ((lengthBuf[0] & 0xFF) << 24) | (((lengthBuf[1] & 0xFF) << 16)) | (((lengthBuf[2] & 0xFF) << 8))
						| (lengthBuf[3] & 0xFF);
				System.arraycopy(bytes, i, typeBuf, 0, a);
				i += a;
				String type = new String(typeBuf, "ISO_8859_1");
				if (type.equals("pHYs")) {
					// 将原有的pHYs块剔除掉
					i += length + a;
				} else if (type.equals("IDAT")) {

					// 计算DPI(像素/米) = dpi / 2.54 * 100
					int pixelsPerMeter = (int) (dpi / 0.0254 + 0.5);
					// The 21 bytes hold length 9, the type, X and Y density, the unit byte and the
					// CRC; PNG requires pHYs before the first IDAT, so it is written just ahead of
					// it.
					byte[] buffer = new byte[21];
					buffer[0] = (byte) 0x00;
					buffer[1] = (byte) 0x00;
					buffer[2] = (byte) 0x00;
					buffer[3] = (byte) 0x09;
					byte[] bufferType = "pHYs".getBytes("ISO_8859_1");
					buffer[4] = bufferType[0];
					buffer[5] = bufferType[1];
					buffer[6] = bufferType[2];
					buffer[7] = bufferType[3];

					buffer[8] = (byte) (pixelsPerMeter >> 24 & 0xff);
					buffer[9] = (byte) (pixelsPerMeter >> 16 & 0xff);
					buffer[10] = (byte) (pixelsPerMeter >> 8 & 0xff);
					buffer[11] = (byte) (pixelsPerMeter >> 0 & 0xff);

					buffer[12] = (byte) (pixelsPerMeter >> 24 & 0xff);
					buffer[13] = (byte) (pixelsPerMeter >> 16 & 0xff);
					buffer[14] = (byte) (pixelsPerMeter >> 8 & 0xff);
					buffer[15] = (byte) (pixelsPerMeter >> 0 & 0xff);

					buffer[16] = (byte) 0x01;

					CRC32 crc32 = new CRC32();
					// The CRC covers the type and the 9 data bytes, offsets 4 to 16, but not the
					// length.
					crc32.update(buffer, 4, a + 9);
					int crcValue = (int) crc32.getValue();

					buffer[17] = (byte) (crcValue >> 24 & 0xff);
					buffer[18] = (byte) (crcValue >> 16 & 0xff);
					buffer[19] = (byte) (crcValue >> 8 & 0xff);
					buffer[20] = (byte) (crcValue >> 0 & 0xff);

					out.write(buffer);
					// The IDAT length and type were already consumed above, so they are written
					// back before its data.
					out.write(lengthBuf);
					out.write(typeBuf);
					// 这里直接复制IDAT后边的数据（包括后续块）
					out.write(bytes, i, bytes.length - i);
					out.close();
					LogFacade.debugObject("png set dpi finish:" + dpi);
					return true;
				} else {
					out.write(lengthBuf);
					out.write(typeBuf);
					// length + 4 copies the chunk data together with its CRC.
					out.write(bytes, i, length + a);
					i += length + a;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 为jpg输出流流设置dpi
	 *
	 * @param out    OutputStream
	 * @param bitmap Bitmap
	 * @param dpi    dpi
	 * @return false when the image could not be written
	 */
	public static boolean writeJpegDpi(OutputStream out, Bitmap bitmap, int dpi) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] bytes = baos.toByteArray();
			baos.close();
			// Offsets 13 to 17 hold the density fields only when the encoded file begins with a
			// JFIF APP0 segment, which this code requires.
			LogFacade.debugObject("dpi:" + bytes[13] + ", " + bytes[14] + "," + bytes[15] + ", " + bytes[16] + ", " + bytes[17]);
			// JFIF头中的密度单位和横纵向密度
			bytes[13] = 1;
			bytes[14] = (byte) (dpi >> 8);
			bytes[15] = (byte) (dpi & 0xff);
			bytes[16] = (byte) (dpi >> 8);
			bytes[17] = (byte) (dpi & 0xff);
			LogFacade.debugObject("dpi:" + bytes[13] + ", " + bytes[14] + "," + bytes[15] + ", " + bytes[16] + ", " + bytes[17]);
			out.write(bytes);
			out.flush();
			out.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
