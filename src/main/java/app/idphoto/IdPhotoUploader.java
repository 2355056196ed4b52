/*
 * Sends a local portrait image and a target size to the idPhoto endpoint and returns the processed
 * image as Base64 PNG text. uploadIdPhoto reads only the image bounds to pick the requested size,
 * posts the file through HttpUtils, takes fileUrl from the nested data JSON and passes it to
 * downloadAsBase64. An empty string means the upload or the response check failed; null means the
 * download or the decode failed.
 */
package app.idphoto;

import app.async.StringUtils;
import app.log.LogFacade;
import app.util.HttpUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import talvaria.imagetotext.pdfscanner.camera.scanner.CommonUtils;

import com.obmeren.publicklib.model.PubApi;
import com.obmeren.publicklib.model.UserResultData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 证件照上传工具
 */
public final class IdPhotoUploader {
	public static final String identifyUrl = StringUtils.appendAll(new StringBuilder(), PubApi.HOST, "/scanner/api/identify/image/idPhoto");

	/**
	 * 上传证件照
	 *
	 * @param width     证件照宽
	 * @param height    证件照高
	 * @param imagePath 图片路径
	 * @return base64字符串
	 */
	public static String uploadIdPhoto(int width, int height, String imagePath) {
		HashMap<String, String> params = new HashMap<>();
		params.put("token", UserResultData.getToken());
		params.put("isforceIdentify", "1");
		params.put("compressType", "2");
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Only the bounds are decoded, so no pixels are loaded; an undecodable file leaves
		// outWidth and outHeight at -1, which forces the fallback below.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, opts);

		int ow = opts.outWidth;
		int oh = opts.outHeight;
		// 原图足够大时请求三倍尺寸
		int w = width * 3;
		int h = height * 3;
		// Example: a 295x413 request triples to 885x1239; a 1000x1500 source keeps that, while an
		// 800x1500 source fails on width and drops back to 295x413.
		if (w > ow || h > oh) {
			w = width;
			h = height;
		}

		HashMap<String, String> params2 = new HashMap<>();
		params2.put("width", "" + w);
		params2.put("height", "" + h);
		LogFacade.debugObject("ow:" + ow + ", oH:" + oh);
		LogFacade.debugObject("转证件照参数2:" + params2);
		String base64 = "";
		CommonUtils.appendAndLog(new StringBuilder("转证件照file:"), imagePath);
		String result = HttpUtils.uploadFile(imagePath, identifyUrl, params, params2);
		if (result != null) {
			//解析data字段
			LogFacade.debugObject("转证件照结果1:" + result);
			try {
				JSONObject json = new JSONObject(result);
				int code = json.getInt("code");
				if (code == 200) {
					// Any code other than 200, a non-JSON body or a missing key falls through to
					// the empty string.
					result = json.getString("data");
					LogFacade.debugObject("转证件照结果2:" + result);
					JSONObject dataJson = new JSONObject(result);
					result = dataJson.optString("fileUrl");
					//下载结果到base64
					result = downloadAsBase64(result);
					return result;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return base64;
	}


	/**
	 * 下载url图片
	 *
	 * @param httpUrl http地址
	 * @return base64字符串
	 */
	public static String  downloadAsBase64(String httpUrl) {
		Bitmap bitmap = null;
		InputStream input = null;
		String result = null;
		try {
			URL url = new URL(httpUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.connect();
			input = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(input);
			if (bitmap!=null){
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
				// The image is re-encoded here as lossless PNG, so the Base64 text is of this
				// encoding, not of the bytes the server sent.
				bitmap.compress(format, 100, baos);
				byte[] byteArray = baos.toByteArray();
				result = Base64.encodeToString(byteArray, Base64.DEFAULT);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
}
