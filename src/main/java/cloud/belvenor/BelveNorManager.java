/*
 * Keeps the in-memory cloud sync list (a CosSyncBean holding an active docList and a delDocList)
 * and mirrors edits to the server. A pull replaces the list through parseCloudData. Add,
 * move-to-delete, restore, add-folder and rename change the list in place and then call
 * pushCloudList, whose SyncPostCallback feeds the server's answer back into parseCloudData.
 * queueDocUpload first sends a document's images through CosUploader and adds the document only
 * when the success count reaches the expected total. Most operations do nothing while syncBean is
 * null, so a pull must load the list first.
 */
package cloud.belvenor;

import app.async.StringUtils;

import app.util.AppUtils;
import app.util.FileUtils;
import app.util.HttpUtils;

import app.utils.AppLog;

import miniprogram.Outcome;

import storage.PathUtils;

import android.content.Context;
import android.text.TextUtils;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;

import com.google.gson.Gson;
import com.obmeren.channel.bean.CosSyncBean;
import com.obmeren.channel.bean.DocBean;
import com.obmeren.publicklib.model.PubApi;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云端Cos同步列表文档的管理器。
 */
public final class BelveNorManager {
	/**
	 * The singleton under the holder's name. It is built by this class, not by the holder: built
	 * there, a first read through the holder left this class's own names null.
	 */
	public static final class InstanceHolder {
		public static final BelveNorManager INSTANCE = BelveNorManager.INSTANCE;
	}

	/** The same singleton under the names its other callers use. */
	public static final class Holder {
		/**
		 * Both holder fields and the two fields below all refer to one object.
		 */
		public static final BelveNorManager INSTANCE = InstanceHolder.INSTANCE;
	}

	/**
	 * Created once when this class initializes; the holder classes only copy this reference.
	 */
	public static final BelveNorManager INSTANCE = new BelveNorManager();
	/**
	 * Lower-case alias of INSTANCE, the same object.
	 */
	public static final BelveNorManager instance = INSTANCE;

	/** Bytes the member's cloud objects take, as the storage query last reported. */
	public static long currentSize;

	/**
	 * Called by addDocAndNotify with the upload total it was given, after the document has been
	 * added and a push attempted.
	 */
	public interface SyncCallback {
		public void onSynced(int unUploaded);
	}

	/**
	 * 云端同步列表。
	 */
	public CosSyncBean syncBean;

	public boolean enabled = true;

	public static long lastSyncTime = 0;

	/**
	 * Shared by findDoc to copy documents through a JSON round trip.
	 */
	public final Gson gson = new Gson();

	/** 按 id 查找文档，返回它的副本。 */
	public final DocBean findDoc(String id) {
		if (syncBean != null) {
			// Matches ids with Objects.equals, so a null id matches an entry whose id is null; the
			// first match wins.
			for (DocBean docBean:syncBean.docList) {
				if (Objects.equals(docBean.id, id)) {
					// Serializing and re-parsing yields a separate DocBean, so changes to the
					// returned object do not reach the entry still in docList.
					return gson.fromJson(gson.toJson(docBean), DocBean.class);
				}
			}
		}
		return null;
	}

	/**
	 * 把文档加入同步列表（先移除同 id 的旧记录），上传列表后回调。
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static void addDocAndNotify(BelveNorManager manager, DocBean doc, String userId, SyncCallback cb, int uploadCount) {
		// A missing docList is replaced by an empty one so the removal loop and the add below can
		// run.
		if (manager.syncBean != null && manager.syncBean.docList == null) {
			manager.syncBean.docList = new ArrayList();
		}

		if (manager.syncBean != null) { // 去重，防止重复添加
			AppLog.debugObject("code remove1: " + manager.syncBean.docList.size());
			List<DocBean> docList = manager.syncBean.docList;
			// Only the first entry with the same id is removed; breaking right after remove(i)
			// also avoids skipping the element that shifts into index i.
			for (int i = 0; i < docList.size(); i++) {
				if (Objects.equals(docList.get(i).id, doc.id)) { // 如果存在则先移除
					docList.remove(i);
					break;
				}
			}
			AppLog.debugObject("code remove2: " + manager.syncBean.docList.size());
		}
		if (manager.syncBean != null) {
			// The document goes to the end of docList; ordering is restored only by sortList in
			// pullCloudList.
			manager.syncBean.docList.add(doc);
		}

		// pushCloudList returns early without a user id or list, yet the callback below still
		// fires with uploadCount unchanged.
		manager.pushCloudList(userId);

		cb.onSynced(uploadCount);
	}

	/** 判断文档是否在删除列表中且已有云端图片。 */
	@SuppressWarnings({ "rawtypes" })
	public final boolean isDocPendingDelete(DocBean doc) {
		// A null document is never pending deletion, while isDocSynced treats null as synced.
		if (doc == null) {
			return false;
		}
		if (this.syncBean != null) {
			AppLog.debugObject("code remove3: " + this.syncBean.docList.size());
			List<DocBean> delDocList = this.syncBean.delDocList;
			// Returns true at the first delDocList entry with this id that has cloud images; a
			// matching entry with none does not end the search.
			for (int i = 0; i < delDocList.size(); i++) {
				if (Objects.equals(delDocList.get(i).id, doc.id)) {
					if (delDocList.get(i).imgCloud.size() > 0) {
						return true;
					}
				}
			}
			AppLog.debugObject("code remove4: " + this.syncBean.docList.size());
		}
		return false;
	}

	/** 判断文档是否已在同步列表或删除列表中，且云端图片数与编辑图数一致。 */
	@SuppressWarnings({ "rawtypes" })
	public final boolean isDocSynced(DocBean doc) {
		if (doc == null) {
			return true;
		}
		if (this.syncBean != null) {
			List<DocBean> docList = this.syncBean.docList;
			// An entry counts only when its cloud image count equals the caller's imgEdit size,
			// which queueDocUpload sets to the page count, blanks included; e.g. 3 cloud images
			// against 3 imgEdit entries returns true, 2 against 3 falls through to the delete
			// list.
			for (int i = 0; i < docList.size(); i++) {
				DocBean curDoc = docList.get(i);
				if (Objects.equals(curDoc.id, doc.id)) {
					if (curDoc.imgCloud.size() == doc.imgEdit.size()) {
						return true;
					}
				}
			}
			List<DocBean> delDocList = this.syncBean.delDocList;
			for (int i = 0; i < delDocList.size(); i++) {
				DocBean curDoc = delDocList.get(i);
				if (Objects.equals(curDoc.id, doc.id)) {
					if (curDoc.imgCloud.size() == doc.imgEdit.size()) {
						return true;
					}
				}
			}
			AppLog.debugObject("code remove4: " + this.syncBean.docList.size());
		}
		return false;
	}

	/** 把文档从同步列表移到删除列表。 */
	public final void moveDocToDelete(String path, String userId) {
		// Works on the copy from findDoc; removeDoc then drops the original entry, so the copy is
		// what ends up in delDocList.
		DocBean doc = this.findDoc(path);

		StringUtils.logPair("同步添加文档到删除列表: ", path);

		if (doc == null) {
			StringUtils.logPair("同步删除未找到: ", path);
			return;
		}

		this.removeDoc(path);

		// The title becomes the last path segment, e.g. "Work/Scans/receipt" gives "receipt"; an
		// empty filePath gives an empty title.
		String fileName = "";
		if (!TextUtils.isEmpty(doc.filePath)) {
			String[] fileList = doc.filePath.split("/");
			fileName = fileList[fileList.length - 1];
		}
		doc.title = fileName;

		if (this.syncBean != null) { // 加入删除列表
			List<DocBean> delList = this.syncBean.delDocList;
			// delTime stamps the move in epoch milliseconds; filePath is cut down to the bare
			// title, and restoreDocFromDelete keeps that short path.
			doc.delTime = System.currentTimeMillis();
			doc.filePath = doc.title;
			delList.add(doc);
		}

		this.pushCloudList(userId);
	}

	/** 把文档从删除列表恢复到同步列表。 */
	public final void restoreDocFromDelete(String path, String userId) {
		DocBean doc = null;
		if (this.syncBean != null) {
			AppLog.debugObject("code remove1: " + this.syncBean.delDocList.size());
			List<DocBean> delList = this.syncBean.delDocList;
			// Takes the entry object itself out of delDocList, with no copy, so the same object
			// moves back into docList.
			for (int i = 0; i < delList.size(); i++) {
				DocBean curDoc = delList.get(i);
				if (Objects.equals(curDoc.id, path)) {
					doc = curDoc;
					delList.remove(i);
					break;
				}
			}
			if (doc == null) {
				AppLog.debugObject("code remove2: " + this.syncBean.delDocList.size());
			}
		}

		// Nothing is pushed when the id is not in delDocList or no list is loaded.
		if (doc == null) {
			return;
		}
		// Recomputes the title from filePath, which moveDocToDelete set to the bare name, so both
		// stay equal.
		String fileName = "";
		if (!TextUtils.isEmpty(doc.filePath)) {
			String[] fileList = doc.filePath.split("/");
			fileName = fileList[fileList.length - 1];
		}
		doc.title = fileName;
		if (this.syncBean != null) {
			this.syncBean.docList.add(doc);
		}

		this.pushCloudList(userId);
	}

	/**
	 * Unlike addDocAndNotify, no entry with the same id is removed first; the folder entry is
	 * built from the normalized path and appended, then the list is pushed.
	 */
	public final void addFolder(final BaseActivity activity, String path, String userId) {
		if (this.syncBean == null) {
			return;
		}

		path = DocBean.getPathRe(path);
		DocBean doc = DocBean.getDocFolderBean(activity, path);

		this.syncBean.docList.add(doc);

		// 上传更新文档列表到服务器
		this.pushCloudList(userId);
	}

	/**
	 * Removes only the first entry whose id equals the argument and does not push; callers such as
	 * moveDocToDelete push afterwards.
	 */
	@SuppressWarnings("unchecked")
	public final void removeDoc(String filePath) {
		if (this.syncBean == null) {
			return;
		}
		List<DocBean> docList = this.syncBean.docList;
		for (int i = 0; i < docList.size(); i++) {
			if (Objects.equals(docList.get(i).id, filePath)) {
				AppLog.debugObject("同步移除文档: " + filePath);
				docList.remove(i);
				break;
			}
		}
	}

	public final void renameDoc(String oldPath, String newPath, String userId) {
		AppLog.debugObject("同步重命名开始 path: " + oldPath + " newPath: " + newPath);
		if (this.syncBean == null) {
			return;
		}
		List<DocBean> docList = this.syncBean.docList;
		newPath = DocBean.getPathRe(newPath);

		try {
			// The file text decides the branch; in the else branch it is parsed as JSON, and
			// malformed text throws JSONException, which skips the push.
			String md5Content = FileUtils.readTextFile(oldPath);
			if (Objects.equals(md5Content, "")) { // 内容为空时按文件夹处理
				AppLog.debugObject("同步重命名文件夹path: " + oldPath + " newPath: " + newPath);
				for (int i = 0; i < docList.size(); i++) {
					DocBean curDoc = docList.get(i);
					String oldPathRe = DocBean.getPathRe(oldPath);
					// 移动文件夹需要修改其下面的文件目录
					String curPath = curDoc.filePath;
					// preDirPath joined with an entry's relative filePath is the local file
					// checked on disk below.
					String preDirPath = DocBean.getPathNoRe(oldPath, oldPathRe);
					File oldDir = new File(oldPath);
					File docFile = new File(preDirPath + curPath);
					// Entries whose local file or the old folder is absent are left unchanged.
					if (!oldDir.exists() || !docFile.exists()) {
						continue;
					}
					// 文件夹移动或重命名需要修改其下文件的路径
					if (docFile.getAbsolutePath().startsWith(oldDir.getAbsolutePath())) {
						// Only the leading oldPathRe is substituted when the path starts with it.
						curDoc.filePath = curDoc.filePath.startsWith(oldPathRe) ? newPath + curDoc.filePath.substring(oldPathRe.length()) : curDoc.filePath.replace(oldPathRe, newPath);
						String fileName = DocBean.getTitle(curDoc.filePath);
						curDoc.title = fileName;
					}
				}
			} else {
				JSONObject folderJson = new JSONObject(md5Content);
				String docId = folderJson.optString("id", "");
				// isFolder defaults to 0, so JSON without the flag counts as a document; for a
				// non-zero flag the loop changes nothing, but the list is still pushed.
				int isFolder = folderJson.optInt("isFolder", 0);
				AppLog.debugObject("同步重命名文档 id: " + docId + " path: " + oldPath + " newPath: " + newPath);
				for (int i = 0; i < docList.size(); i++) {
					DocBean curDoc = docList.get(i);
					if (isFolder == 0) {
						if (Objects.equals(curDoc.id, docId)) {
							// Every entry with this id gets the new path, not just the first.
							curDoc.filePath = newPath;
							String fileName = DocBean.getTitle(newPath);
							curDoc.title = fileName;
						}
					}
				}
			}
			// 上传更新文档列表到服务器
			pushCloudList(userId);
		} catch (JSONException e) {
			AppLog.debugObject("同步重命名失败: " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * 上传文档的原图和编辑图，全部上传完成后把文档加入同步列表；返回要上传的图片数。
	 */
	public final int queueDocUpload(Context context, DocBean doc, String userId, SyncCallback cb) {
		AppLog.debugObject(" addDocToNeedUploadList ");

		List<String> in = doc.img;
		ArrayList<String> outs = new ArrayList<>(); // 已上传的原图
		ArrayList<String> outEdits = new ArrayList<>(); // 已上传的编辑图

		// outEdit is a fixed-size list backed by this array, so set works but add would throw;
		// slot i pairs with page i.
		String[] empties = new String[in.size()];
		Arrays.fill(empties, "");
		List<String> outEdit = Arrays.asList(empties); // 每张图对应的编辑图，没有时为空字符串

		// all starts at the page count and grows by one per existing _edit file, e.g. 3 pages with
		// 2 edited gives 5 expected successes.
		int all = in.size();
		// imgEditCloud shares the outEdit object, so the later set calls also show through
		// doc.imgEditCloud.
		doc.imgEditCloud = outEdit;

		for (int i = 0; i < in.size(); i++) {
			String path = StringUtils.concat(in.get(i), "_edit");
			File file = new File(PathUtils.getLocalPath(path));
			if (file.exists()) {
				outEdit.set(i, path);
				all++;
			}
		}
		// imgEdit is a copy taken now, holding local edit paths and blanks; upload results do not
		// change it.
		doc.imgEdit = new ArrayList<>(outEdit);

		for (String path:in) {
			String src = PathUtils.getLocalPath(path);
			// Object key is the local path with each slash replaced by the marker string;
			// uploadFile adds the user id folder in front.
			String key = path.replaceAll("/", "[EXP]"); // 云端路径
			int uploadTotal = all;
			// If cosService is not set, uploadFile returns without ever calling this listener.
			CosUploader.uploadFile(context, key, src, new CosUploader.UploadListener() {
				@Override
				public void onUploadSuccess(String cloudPathName) {
					StringUtils.logPair("cos synManagerHandle:", cloudPathName);
					List<String> cloudList = outs;
					cloudList.add(cloudPathName);

					DocBean bean = doc;
					// imgCloud is the shared outs list, so each later success grows it in place.
					bean.imgCloud = cloudList;
					// Completion needs page and edit successes together; whichever listener brings
					// the sum to the total adds the document, e.g. the 5th success of 5. A failure
					// is only logged, so the sum stays short and the document is not added.
					if (outEdits.size() + cloudList.size() == uploadTotal) {
						addDocAndNotify(BelveNorManager.this, bean, userId, cb, uploadTotal);
					}
				}

				@Override
				public void onUploadFail(String errorMessage) {
					StringUtils.logPair("cos synManagerHandle fail:", errorMessage);
				}
			});
		}

		System.out.println("cos editImageCloudList:" + outEdit);

		// i counts edit uploads started, so the returned value equals all.
		int i = 0;
		for (int ii = 0; ii < outEdit.size(); ii++) {
			String editPath = outEdit.get(ii);
			if (!TextUtils.isEmpty(editPath)) {
				String localEditPath = PathUtils.getLocalPath(editPath);
				String key = editPath.replaceAll("/", "[EXP]");

				int index = ii;
				int uploadTotal = all;
				CosUploader.UploadListener editUploadListener = new CosUploader.UploadListener() {
					@Override
					public void onUploadSuccess(String cloudPathName) {
						System.out.println("cos synManagerHandle:" + cloudPathName);

						List<String> cloudList = outEdits;
						cloudList.add(cloudPathName);
						// Replaces this page's local edit path with the name uploadFile reports,
						// which is the key it was given.
						outEdit.set(index, cloudPathName);

						DocBean bean = doc;
						bean.imgEditCloud = outEdit;

						if (cloudList.size() + outs.size() == uploadTotal) {
							addDocAndNotify(BelveNorManager.this, bean, userId, cb, uploadTotal);
						}
					}

					@Override
					public void onUploadFail(String errorMessage) {
						System.out.println("cos synManagerHandle fail:" + errorMessage);
					}
				};
				CosUploader.uploadFile(context, key, localEditPath, editUploadListener);
				i++;
			}
		}
		return in.size() + i;
	}

	/** 把同步列表上传到服务器。 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public final void pushCloudList(String userId) {
		// Without a user id or a loaded list nothing is sent.
		if (TextUtils.isEmpty(userId)) {
			return;
		}
		if (this.syncBean == null) {
			return;
		}

		AppLog.debugObject("同步docVersion 上传:" + this.syncBean.docVersion);

		// The whole list, delDocList included, is sent each time; on status 200 SyncPostCallback
		// replaces syncBean with the server's answer.
		String params = CosSyncBean.getJsonString(this.syncBean);

		StringUtils.logPair("同步post开始:", params);
		// 上传更新云端列表
		HttpUtils.postJsonWithToken(null, PubApi.API_SYNC_COS_WORD_LIST, params, userId, new SyncPostCallback(this));
	}

	/**
	 * 从服务器拉取云端同步列表。
	 */
	public final void pullCloudList(String userId) {
		try {
			if (TextUtils.isEmpty(userId)) {
				return;
			}
			String jsonString = HttpUtils.postWithToken(PubApi.API_GET_COS_WORD_LIST, userId);

			if (!TextUtils.isEmpty(jsonString)) {
				JSONObject jsonData = new JSONObject(jsonString);
				// Only status 200 changes the list; other statuses keep whatever is loaded,
				// possibly nothing.
				if (jsonData.optInt("status") == 200) {
					JSONObject data = jsonData.optJSONObject("data");
					if (data != null) {
						// With data present, the parsed list replaces the current one entirely.
						parseCloudData(jsonData);
					} else if (this.syncBean == null) {
						this.syncBean = new CosSyncBean(1L);
					}
					// Runs on every 200 answer, after both branches have made sure syncBean is
					// non-null.
					this.syncBean.sortList();
				}
			} else if (this.syncBean == null) {
				this.syncBean = new CosSyncBean(2L);
			}
		} catch (Throwable e) {
			// Any failure, parse errors included, keeps the current list; a fresh bean is made only when none is loaded.
			if (this.syncBean == null) {
				this.syncBean = new CosSyncBean(3L);
			}
			e.printStackTrace();
		}
	}

	public final void parseCloudData(JSONObject jsonData) throws JSONException {
		// The success Outcome is posted before parsing, so it goes out even if getString then
		// throws.
		AppUtils.post(new Outcome(true, ""));
		Gson gs = new Gson();
		// getString throws JSONException when "data" is absent, leaving the old list in place.
		this.syncBean = gs.fromJson(jsonData.getString("data"), CosSyncBean.class);
		// Gson returns null for JSON null content; the new bean keeps syncBean non-null after this
		// call.
		if (this.syncBean == null) {
			this.syncBean = new CosSyncBean(0L);
		}
	}
}
