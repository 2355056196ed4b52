/*
 * Moves document files between the device and cloud storage through static helpers. Uploads need
 * cosService to be set; each file goes into the member's id folder and its outcome reaches an
 * UploadListener, while downloads fetch a URL to disk and post an Outcome. Other helpers check
 * that a document's images exist locally or list md5 fingerprints across a directory tree.
 * Registered SyncHandler objects sit in a shared static list and are called in registration order
 * by notifyHandlers.
 */
package cloud.belvenor;

import app.async.StringUtils;

import app.util.AppUtils;
import app.util.FileUtils;
import app.util.PrefsUtils;

import app.utils.AppLog;

import miniprogram.Outcome;

import storage.PathUtils;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.obmeren.channel.bean.DocBean;
import com.obmeren.publicklib.model.PubBaseMainActivity;
import com.obmeren.publicklib.model.PubLibSynManager;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传文档图片到 Cos，并通知已注册的同步处理器。
 */
public class CosUploader extends PubLibSynManager {
	public static String cosKey;

	/** Cos 服务实例。 */
	public static CosXmlService cosService;

	public interface UploadMarker {
	}

	/**
	 * At most one method is called per upload, none when cosService is null; onUploadSuccess
	 * receives the key given as filePrefix, not the full cloud path.
	 */
	public interface UploadListener {
		void onUploadFail(String msg);

		void onUploadSuccess(String fileName);
	}

	public interface SyncHandler {
		void synManagerHandle();
	}

	/**
	 * Created lazily by registerHandler and null until the first registration, which
	 * notifyHandlers checks.
	 */
	public static ArrayList<SyncHandler> handlers;

	/**
	 * Duplicates are kept, so a handler registered twice runs twice per notification.
	 */
	public static void registerHandler(SyncHandler handler) {
		if (CosUploader.handlers == null) {
			CosUploader.handlers = new ArrayList<>();
		}
		CosUploader.handlers.add(handler);
	}

	/** 检查文档的本地图片是否都存在，且云端图片数与本地一致。 */
	public static boolean verifyDownloaded(String jsonPath) {
		try {
			String source = FileUtils.readDocJson(jsonPath);
			DocBean doc = DocBean.getData(source);
			// Each image hash in the document JSON must map to an existing local file; the first
			// missing one returns false.
			JSONArray jsonArray = PathUtils.getImageArray(new JSONObject(source));
			for (int i = 0; i < jsonArray.length(); i++) {
				String imageHash = jsonArray.getString(i);
				String path = PathUtils.getLocalPath(imageHash);
				File imgFile = new File(path);
				if (!imgFile.exists()) {
					return false;
				}
			}
			// Also requires one cloud image per page, e.g. 4 pages with 3 imgCloud entries is not
			// downloaded.
			if (doc.imgCloud.size() != doc.img.size()) {
				return false;
			}
		} catch (Throwable t) {
			// An unreadable or unparseable file is reported as not downloaded.
			t.printStackTrace();
			return false;
		}

		return StringUtils.isValid(jsonPath);
	}

	/** 递归列出目录下所有文件的路径和 md5。 */
	public static JSONArray listFileMd5(String path) {
		JSONArray jsonArray = new JSONArray();
		String dirPath = PathUtils.getLocalDir(path);
		File root = new File(dirPath);
		// listFiles gives null when the path is not a readable directory, so an empty array is
		// returned.
		File[] files = root.listFiles();
		if (files == null) {
			return jsonArray;
		}
		for (File f:files) {
			// childPath keeps the relative form, so nested entries read like "dir/sub/file" and
			// can be passed back to this method.
			String childPath = StringUtils.builder(path, "/").append(f.getName()).toString();
			if (f.isDirectory()) {
				// Recursion flattens the tree: a subdirectory adds its files' entries but never an
				// entry for itself.
				JSONArray childRet = listFileMd5(childPath);
				try {
					for (int i = 0; i < childRet.length(); i++) {
						jsonArray.put(childRet.getJSONObject(i));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				JSONObject fileEntry = new JSONObject();
				try {
					fileEntry.put("path", childPath);
					fileEntry.put("md5", FileUtils.getFileMd5(f.getPath()));
					jsonArray.put(fileEntry);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		return jsonArray;
	}

	/** 用 TransferManager 把本地文件上传到 "用户id/filePrefix"，结果回调到 listener。 */
	public static void uploadFile(Context context, String filePrefix, String myFilePath, UploadListener listener) {
		// Without a configured service the call returns silently and the listener never hears
		// back.
		if (CosUploader.cosService == null) {
			return;
		}

		TransferConfig transferConfig = new TransferConfig.Builder().build();
		// 初始化 TransferManager
		TransferManager transferManager = new TransferManager(CosUploader.cosService, transferConfig);
		// Objects go under the stored user id as a folder, e.g. id 42 and key "k" give "42/k".
		String cosPath = PrefsUtils.getInt2(context, "userid") + "/" + filePrefix;

		// 上传文件
		COSXMLUploadTask uploadTask = transferManager.upload("scan-doc-sync-dev-YOUR_APPID", cosPath, myFilePath, null);
		// 设置返回结果回调
		uploadTask.setCosXmlResultListener(new CosXmlResultListener() {
			@Override
			public void onSuccess(CosXmlRequest request, CosXmlResult result) {
				COSXMLUploadTask.COSXMLUploadTaskResult uploadResult = (COSXMLUploadTask.COSXMLUploadTaskResult)result;
				// Reports filePrefix, the key without the user id folder, rather than anything
				// from the result.
				listener.onUploadSuccess(filePrefix);
			}

			@Override
			public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
				// The Message only carries the error text to the listener; it is never sent to a
				// Handler.
				Message msg = new Message();
				msg.what = 1; // 1 表示上传失败
				// Uses the client error's message when there is one, otherwise the service
				// error's.
				if (clientException != null) {
					msg.obj = clientException.getMessage();
				} else {
					msg.obj = serviceException.getMessage();
				}
				listener.onUploadFail((String)msg.obj);
			}
		});
	}

	public static void notifyHandlers() {
		PubBaseMainActivity activity = PubBaseMainActivity.activity;
		// hideSyn runs even when no handlers are registered.
		if (activity != null) {
			activity.hideSyn();
		}

		if (CosUploader.handlers == null) {
			return;
		}
		for (SyncHandler handler:CosUploader.handlers) {
			handler.synManagerHandle();
		}
	}

	/**
	 * HTTP 下载文件
	 *
	 * @param downUrl  下载链接
	 * @param savePath 保存地址
	 */
	public static boolean downloadFile(String downUrl, String savePath) {
		// Only non-empty URLs starting with "http", so https too, are tried; others return false
		// without posting an Outcome.
		if (!TextUtils.isEmpty(downUrl) && downUrl.startsWith("http")) {
			AppLog.debugObject("downUrl:" + downUrl + ", savePath:" + savePath);
		} else {
			return false;
		}

		HttpGet get = new HttpGet(downUrl);
		HttpClient client = new DefaultHttpClient();
		InputStream content = null;
		FileOutputStream streamWriter = null;
		try {
			HttpResponse response = client.execute(get);
			// Any status outside 2xx fails, e.g. 404 / 100 gives 4.
			if (response.getStatusLine().getStatusCode() / 100 != 2) {
				// 下载失败
				AppUtils.post(new Outcome(false, savePath));
				return false;
			}
			HttpEntity entity = response.getEntity();
			content = new BufferedHttpEntity(entity).getContent();
			streamWriter = new FileOutputStream(savePath);
			byte[] buffer = new byte[1024];
			int len = 0;
			// Copies the body to savePath in chunks of up to 1024 bytes.
			while ((len = content.read(buffer)) != -1) {
				streamWriter.write(buffer, 0, len);
				streamWriter.flush();
			}
			streamWriter.close();
			content.close();
			// 下载成功
			AppUtils.post(new Outcome(true, savePath));
			return true;
		} catch (IOException e) {
			// 下载失败
			AppUtils.post(new Outcome(false, savePath));
			e.printStackTrace();
			return false;
		} catch (Throwable e) {
			AppUtils.post(new Outcome(false, savePath));
			return false;
		} finally {
			closeQuietly(streamWriter);
			closeQuietly(content);
			// The client's connections are released on every path, success or failure.
			client.getConnectionManager().shutdown();
		}
	}

	/**
	 * Close errors are printed and swallowed so cleanup cannot change the method's result.
	 */
	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
