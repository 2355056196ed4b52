/*
 * Collects user feedback, made of chosen labels, free text, a contact and album photos, and hands
 * it to FeedbackSubmitThread. onCreate builds the label set and the photo list. choosePictures
 * opens the album only when storage permission is held and otherwise asks for it. EasyPermissions
 * routes the answer through onRequestPermissionsResult to onPermissionsGranted, which calls
 * choosePictures again for request code 18. selectedPics is the one list shared by the album
 * callback, the adapter and the submit handler.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.setting.Setting;

import app.async.FeedbackLabelListener;
import app.async.FeedbackPicListener;
import app.async.FeedbackSubmitThread;
import app.async.FeedbackTextWatcher;
import app.async.LabelSelectListener;
import app.async.StringUtils;

import app.log.LogFacade;

import com.huantansheng.easyphotos.callback.SelectCallback;

import app.util.ChannelUtils;
import app.util.PackageUtils;
import app.util.Permissions;
import app.util.PrefsHelper;
import app.util.ToastUtil;

import image.loader.GlideImageLoader;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.PermissionUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.FeedbackPicAdapter;

import com.donkingliang.labels.LabelsView;
import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.me.maccount.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.obmeren.publicklib.model.UserResultData;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
	public static final int DEFAULT_TYPE = 0;
	public TextView submitButton;
	public EditText contentInput;
	/**
	 * Raw list filled by the album callback; only the Photo entries in it are uploaded on submit.
	 */
	public final ArrayList selectedPics = new ArrayList();
	public FeedbackPicAdapter picAdapter;
	public LabelsView labelsView;
	public EditText contactInput;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.camera.scanner.imagetotext.pdfcreator.R.layout.a0);
		findViewById(com.yalantis.ucrop.R.id.btn_back).setOnClickListener(this);
		labelsView = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.xn);
		submitButton = findViewById(cn.smssdk.gui.R.id.btn_submit);
		contentInput = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.pz);
		contactInput = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.py);

		RecyclerView picList = findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a6x);
		// The adapter gets this same list instance, so new items only need notifyDataSetChanged.
		picList.setAdapter(picAdapter = new FeedbackPicAdapter(this, selectedPics, new FeedbackPicListener(this)));
		// The four label texts, the last being a catch-all option.
		final ArrayList<String> data = new ArrayList();
		data.add("滤镜效果差");
		data.add("文件处理慢");
		data.add("应用程序崩溃和错误");
		data.add("其他");
		labelsView.setLabels(data);
		labelsView.setOnLabelSelectChangeListener(new LabelSelectListener());
		labelsView.setOnLabelClickListener(new FeedbackLabelListener(this));
		contentInput.addTextChangedListener(new FeedbackTextWatcher(this));
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty feedback text stops the submit silently, before the loading indicator
				// appears.
				if (contentInput.getText().toString().isEmpty()) return;
				showLoading();
				HashMap<String, String> params = new HashMap<>();
				params.put("token", UserResultData.getToken());
				// Contact suffix; it stays empty unless the branch below runs.
				String s="";
				if (contentInput.getText()!=null){
				s = "    联系方式:"+contactInput.getText().toString();
				}
				// Message is the string form of the selected labels, then the typed text, then the
				// contact suffix.
				String msg = labelsView.getSelectLabelDatas()+contentInput.getText().toString() + 	s;
				LogFacade.debugString("msg： "+msg);
				// The server text gets a prefix; for example, channel c1 and version code 5 give
				// "[Androidc1 : 5 : ]" followed by the message.
				params.put("suggestContent", "["+"A" + "ndroid" + ChannelUtils.getChannelName(FeedbackActivity.this) + " : " + PackageUtils.getVersionCode(FeedbackActivity.this) + " : "+"]"+msg);
				ArrayList<String> list = new ArrayList();
				for (Object file : selectedPics) {
					if (file instanceof Photo) {
						list.add(((Photo) file).path);
					}
				}
				// Upload and request run on a separate thread, so the click handler returns at
				// once.
				new FeedbackSubmitThread(FeedbackActivity.this, list, params).start();
			}
		});
	}

	public final void choosePictures() {
		// Without storage permission it asks with an explanatory text and returns; the album opens
		// only on a later call.
		if (!EasyPermissions.hasPermissions(this, Permissions.writeStoragePermission)) {
			PermissionUtils.requestStorageWithTips(this, getString(R.string.p_storage_feedback));
			return;
		}
		AlbumBuilder album = EasyPhotos.createAlbum(this, false, GlideImageLoader.getInstance());
		// Setting fields are static, so they must be set before album.start reads them.
		Setting.isShowCamera = false;
		// Caps the pick at the slots left out of nine; with 3 photos already chosen, the album
		// allows 6.
		Setting.count = 9 - selectedPics.size();
		album.start(new SelectCallback() {
			@Override
			public final void onCancel() {
				LogFacade.debugString("cancel --");
			}

			@Override
			public final void onResult(ArrayList photos, int what, boolean isOrg) {
				LogFacade.debugString("onresult --");
				if (photos != null && photos.size() > 0) {
					// New photos are inserted ahead of the ones already chosen.
					selectedPics.addAll(0, photos);
					picAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == com.yalantis.ucrop.R.id.btn_back) {
			onBackPressed();
		}
	}

	@Override
	public final void onPermissionsGranted(int requestCode, List<String> perms) {
		// Only request code 18 is handled; the permission is checked again before the album is
		// reopened.
		if (requestCode == 18) {
			StringUtils.logValue("requestCode = ", requestCode);
			String[] permissions = {Permissions.writeStoragePermission};
			if (EasyPermissions.hasPermissions(mActivity, permissions)) {
				choosePictures();
			}
		}

	}

	@Override
	public final void onPermissionsDenied(int requestCode, List<String> perms) {
		// Refusals are counted per permission before any message is shown.
		PrefsHelper.getInstance(this).increasePermissionRefuseTimes(perms);
		LogFacade.debugString("requestCode = " + requestCode);
		if (perms.size() > 0) {
			for (String perm : perms) {
				// The loop stops at the first match, so the toast is shown at most once.
				if (Permissions.writeStoragePermission.equals(perm)) {
					ToastUtil.showMessageIfNotEmpty(FeedbackActivity.this, "存储权限被拒绝，无法添加照片");
					break;
				}
			}
		}
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwarding to EasyPermissions is what triggers onPermissionsGranted and
		// onPermissionsDenied.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}
}
