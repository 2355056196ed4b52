/*
 * Shows the pages of a scanned document and turns them into text, either through a remote
 * recognition endpoint or through a local recognizer whose result names an output file. The
 * document is a JSON object read from currentPath: "img" lists image names, "text" maps each name
 * to its result, and "type" selects the mode. Recognition runs on one image at a time on a worker
 * thread and writes the result back to the JSON file. A main-thread Handler then updates the list
 * badges, moves on to the next image and, at the end, notifies a sub-listener. Button visibility
 * depends on how many pages still lack a result and on whether the document still lives in the
 * temp folder. Other screens exchange values with this one through MainActivity's shared data map.
 */
package com.camera.scanner.imagetotext.pdfcreator.tab1;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.camera.scanner.imagetotext.pdfcreator.InputDialog;
import com.camera.scanner.imagetotext.pdfcreator.MainActivity;
import com.camera.scanner.imagetotext.pdfcreator.R;
import com.camera.scanner.imagetotext.pdfcreator.utils.ApiClient;
import com.camera.scanner.imagetotext.pdfcreator.utils.FileHelper;
import com.camera.scanner.imagetotext.pdfcreator.views.ImageListItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TextListActivity extends ImageListActivity { 
    /**
     * Guards the "identify all" chain: set when the chain starts from the identity button, and
     * cleared when the last image is handled, so a second tap during recognition returns early.
     */
    boolean recognizing;
	/**
	 * Registered in the shared data map under "image_detail_listner" in onCreate, so another
	 * screen can ask for a page to be recognized or query the output type.
	 */
	ImageDetailListener imageDetailListener=new ImageDetailListener() {
		@Override
		public void onImageSelected(String info) {
			try {
				JSONArray images = documentJson.getJSONArray("img");
				// Stays 0 when no image name matches info, so an unknown name recognizes the first
				// page.
				int position = 0;
				for(int i=0;i<images.length();i++){
					if(images.getString(i).equals(info)){
						position=i;
						break;
					}
				}
				// With next=false only this one page is recognized, with no chaining to later
				// pages.
				if (documentJson.getInt("type") == 0) {
					recognizeWithApi(position, false);
				} else {
					recognizeLocal(position, false);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}

		@Override
		public void onRecognized(boolean hasImage) {
			
		}

		@Override
		public String getOutputType(){
			// Type 0 with "api_url" gives "format" and type 0 without it gives "text". Any other
			// type gives "excel", and a JSON error falls through to "".
			try{
				if(documentJson.getInt("type")==0){
					if(documentJson.has("api_url")){
						return "format";
					}else{
						return "text";
					}
				}else{
					return "excel";
				}
			}catch(JSONException e){
				e.printStackTrace();
			}
			return "";
		}
	};
	/**
	 * Looked up from the data map key "image_detail_sublistner" when a recognition chain ends;
	 * stays null until then.
	 */
	ImageDetailListener subListener=null;


	/**
	 * A page counts as empty when its name is missing from "text" or maps to "". Example: with 3
	 * images and 2 results, hasempty is true, so the button reads "identify all" and stays
	 * visible. The copy and export buttons stay hidden.
	 */
	private void refreshButtons(){
		try {
			JSONArray images = documentJson.getJSONArray("img");
			JSONObject texts = documentJson.getJSONObject("text");
			boolean hasempty = false;
			for (int i = 0; i < images.length(); i++) {
				if (!texts.has(images.getString(i)) || texts.getString(images.getString(i)).equals("")) {
					hasempty = true;
				}
			}
			((Button)findViewById(R.id.btn_identity)).setText(hasempty?R.string.txt_identify_all:R.string.txt_header_text_reco);
			// Type 0 uses the top copy/export/more buttons, and every other type uses only the
			// bottom send button. In both cases the buttons appear only for a saved document whose
			// pages all have results.
			if (documentJson.getInt("type") == 0) {
				findViewById(R.id.btn_copy_all_bottom).setVisibility(View.GONE);
				if (currentPath.equals(tempFolderPath)||hasempty) {
					findViewById(R.id.btn_more).setVisibility(View.GONE);
					findViewById(R.id.btn_copy_all).setVisibility(View.GONE);
					findViewById(R.id.btn_export_all).setVisibility(View.GONE);
					findViewById(R.id.btn_identity).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.btn_more).setVisibility(View.VISIBLE);
					findViewById(R.id.btn_copy_all).setVisibility(View.VISIBLE);
					findViewById(R.id.btn_export_all).setVisibility(View.VISIBLE);
					findViewById(R.id.btn_identity).setVisibility(View.GONE);
				}
			} else {
				findViewById(R.id.btn_more).setVisibility(View.GONE);
				findViewById(R.id.btn_copy_all).setVisibility(View.GONE);
				findViewById(R.id.btn_export_all).setVisibility(View.GONE);
				if (currentPath.equals(tempFolderPath)||hasempty) {
					findViewById(R.id.btn_copy_all_bottom).setVisibility(View.GONE);
					findViewById(R.id.btn_identity).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.btn_copy_all_bottom).setVisibility(View.VISIBLE);
					findViewById(R.id.btn_identity).setVisibility(View.GONE);
				}
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void populateItems(int selectIndex) {
		super.populateItems(selectIndex);
		try{
			JSONObject texts = documentJson.getJSONObject("text");
			for(int i=0;i<itemContainer.getChildCount();i++){
				View v=itemContainer.getChildAt(i);
				// Exact class comparison, so other child views in the container, including
				// subclasses, are skipped.
				if(v.getClass()==ImageListItem.class){
					ImageListItem il=(ImageListItem)v;
					il.overlayView.setVisibility(View.GONE);
					boolean hav = false;
					if (texts.has(il.label)) {
						System.out.println( texts.getString(il.label));
						if(!texts.getString(il.label).equals("")){
							hav = true;
						}
					}
					System.out.println("mName:"+il.label);
					System.out.println("hav:"+hav);
					il.badgeView.setVisibility(hav?View.VISIBLE:View.GONE);
				}
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		refreshButtons();
	}

	@Override
	protected void openImageView(int position) {
		try {
			JSONArray images = documentJson.getJSONArray("img");
			String name = images.getString(position);
			JSONObject texts = documentJson.getJSONObject("text");
			// A page with a result opens its output, and a page without one goes to the editor
			// instead.
			if (texts.has(name) && !texts.getString(name).equals("")) {
				String saveFolder="";
				if(currentPath.equals(tempFolderPath)){
					saveFolder=FileHelper.tempPath("");
				}else{
					saveFolder=FileHelper.dataPath("");
				}
				String imageUrl=name;
				// An edited copy named "<name>_edit" takes precedence over the raw image when it
				// exists in the active folder.
				if(new File(saveFolder+"/"+name+"_edit").exists()){
					imageUrl=name+"_edit";
				}
				// Type 0 hands a one-image JSON with the recognized text to TextDetailActivity
				// through the data map, along with the document path and key. Other types send the
				// stored output file directly, since their "text" value is a file name in
				// saveFolder.
				if (documentJson.getInt("type") == 0) {
					JSONObject ojson = new JSONObject();
					JSONArray ajson = new JSONArray();
					ajson.put(imageUrl);
					ojson.put("img", ajson);
					ojson.put("img_path", saveFolder);
					ojson.put("content",texts.getString(name));
					MainActivity.getDataMap(this).put("text_detail_obj", ojson);
					MainActivity.getDataMap(this).put("text_detail_path",currentPath);
					MainActivity.getDataMap(this).put("text_detail_key",name);
					Intent intent = new Intent(this, TextDetailActivity.class);
					this.startActivity(intent);
				} else {
					sendFiles(new String[] { saveFolder+"/"+texts.getString(name) });
				}
			} else {
				// An unsaved capture with a single page opens the editor with a save folder and a
				// default name. The default is the capture prefix plus a 14-digit timestamp such
				// as 20240101120000, and type 3 saves under the Excel data path.
				if(currentPath.equals(tempFolderPath) 
					&&images.length()==1){
					String savename = getString(R.string.txt_capture) + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
					String savePath = (String) MainActivity.getDataMap(this).get("dataPathDoc");
					if(documentJson.getInt("type")==3){
						savePath = (String) MainActivity.getDataMap(this).get("dataPathExcel");
					}
					MainActivity.getDataMap(this).put("image_detail_path", FileHelper.tempPath(documentJson.getJSONArray("img").getString(position)));
					MainActivity.getDataMap(this).put("image_detail_savepath", savePath);					
					MainActivity.getDataMap(this).put("image_detail_savename", savename);
					Intent intent = new Intent(this, TextEditActivity.class);
					this.startActivity(intent);
				}else{
					String savename = getString(R.string.txt_capture) + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
					String savePath = (String) MainActivity.getDataMap(this).get("dataPathDoc");
					// Otherwise only the image path is passed, taken from temp storage for an
					// unsaved document and from data storage for a saved one.
					String picPath=currentPath.equals(tempFolderPath) ? FileHelper.tempPath(documentJson.getJSONArray("img").getString(position)) : FileHelper.dataPath(documentJson.getJSONArray("img").getString(position));
					MainActivity.getDataMap(this).put("image_detail_path", picPath);
					Intent intent = new Intent(this, TextEditActivity.class);
					this.startActivity(intent);
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
	
	@Override
    public void onClick(View v) {
		super.onClick(v);
		// Passes the current type, the document path as "is_add" and any custom endpoint and title
		// to the camera, so new pages are added to this document.
		if(v.getId()==R.id.btn_add_page){
			try {
				JSONArray images=documentJson.getJSONArray("img");
				JSONObject data = new JSONObject();
				data.put("type", documentJson.getInt("type"));
				data.put("is_add", currentPath);
				if (documentJson.has("api_url")) {
					data.put("api_url",documentJson.getString("api_url"));
					data.put("title",documentJson.getString("api_title"));
				}
				MainActivity.getDataMap(this).put("camera_format", data);
				Intent intent = new Intent(this, CameraActivity.class);
				this.startActivity(intent);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(v.getId()==R.id.btn_copy_all){
			try {
				JSONArray images = documentJson.getJSONArray("img");
				JSONObject texts = documentJson.getJSONObject("text");
				String all = "";
				for (int i = 0; i < images.length(); i++) {
					String name=images.getString(i);
					// Results are joined with a blank line between them. Example: "A" and "B"
					// become "A\n\nB", and no separator is added before the first one.
					if (texts.has(name) && !name.equals("")) {
						all+=all.equals("") ? "" : "\n\n";
						all+=texts.getString(name);
					}
				}
				ClipboardManager clipboard = (ClipboardManager) this.getSystemService(this.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("Label", all);
				clipboard.setPrimaryClip(clip);
				Toast.makeText(this, R.string.txt_copyed, Toast.LENGTH_SHORT).show();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(v.getId()==R.id.btn_export_all){
			String saveFolder="";
			if(currentPath.equals(tempFolderPath)){
				saveFolder=FileHelper.tempPath("");
			}else{
				saveFolder=FileHelper.dataPath("");
			}
			try {
				// Collects every page name, preferring the "_edit" variant, while the text is
				// joined the same way as for copying.
				JSONArray outImages=new JSONArray();
				JSONArray images = documentJson.getJSONArray("img");
				JSONObject texts = documentJson.getJSONObject("text");
				String contents="";
				for (int i = 0; i < images.length(); i++) {
					String name=images.getString(i);
					if (texts.has(name) && !name.equals("")) {
						contents+=contents.equals("") ? "" : "\n\n";
						contents+=texts.getString(name);
					}
					if(new File(saveFolder+"/"+name+"_edit").exists()){
						name=name+"_edit";
					}
					outImages.put(name);
				}
				JSONObject ojson=new JSONObject();
				ojson.put("img",outImages);
				ojson.put("img_path",saveFolder);
				ojson.put("content",contents);
				MainActivity.getDataMap(this).put("text_detail_obj", ojson);
				// The document path and key are stored only when there is exactly one image.
				if(outImages.length()==1){
					MainActivity.getDataMap(this).put("text_detail_path",currentPath);
					MainActivity.getDataMap(this).put("text_detail_key",outImages.getString(0));
				}
				Intent intent = new Intent(this, TextDetailActivity.class);
				this.startActivity(intent);
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(v.getId()==R.id.btn_more) {
			handleScanResult(currentPath);
		}
		if (v.getId() == R.id.btn_copy_all_bottom) {
			try {
				JSONArray images = documentJson.getJSONArray("img");
				JSONObject texts = documentJson.getJSONObject("text");
				String saveFolder="";
				if(currentPath.equals(tempFolderPath)){
					saveFolder=FileHelper.tempPath("");
				}else{
					saveFolder=FileHelper.dataPath("");
				}
				List<String> outimgs=new ArrayList<String>();
				// Builds full paths to the output files of pages that have a non-empty result.
				// When none do, nothing is sent.
				for(int i=0;i<images.length();i++){
					String name=images.getString(i);
					if (texts.has(name) && !texts.getString(name).equals("")) {
						outimgs.add(saveFolder+"/"+texts.getString(name));
					}
				}
				if(outimgs.size()>0){
					String[] paths=new String[outimgs.size()];
					for(int i=0;i<outimgs.size();i++){
						paths[i]=outimgs.get(i);
					}
					sendFiles(paths);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// canUseWord is checked first, so when it returns false the identity button does nothing.
		if(v.getId()==R.id.btn_identity&&canUseWord()){
			try {
				JSONArray images = documentJson.getJSONArray("img");
				JSONObject texts = documentJson.getJSONObject("text");
				boolean hasempty = false;
				for (int i = 0; i < images.length(); i++) {
					if(!texts.has(images.getString(i))||texts.getString(images.getString(i)).equals("")){
						hasempty=true;
					}
				}
				// While pages are still empty, the button starts recognition from index 0 with
				// chaining. Pages that already have results are skipped inside the recognizer.
				if(hasempty){
					if(recognizing){
						return;
					}
					recognizing=true;
					// Here type 3 chooses the local recognizer and every other type the remote
					// one, whereas onImageSelected picks the remote path only for type 0.
					if (documentJson.getInt("type") == 3) {
						recognizeLocal(0, true);
					} else {
						recognizeWithApi(0, true);
					}
				}else{
					// When every page has a result, the button instead saves the document under a
					// name chosen in a dialog. The default name is the capture or table prefix
					// plus a timestamp.
					String savename = getString(documentJson.getInt("type")==0?R.string.txt_capture:R.string.txt_biaoge) + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

					String savePath = (String) MainActivity.getDataMap(this).get("dataPathDoc");
					if(documentJson.getInt("type")==3){
						savePath = (String) MainActivity.getDataMap(this).get("dataPathExcel");
					}
					// Copied into a final local so the dialog callback can read it.
					final String targetDir = savePath;

					nameDialog.setTitle(getString(documentJson.getInt("type")==0?R.string.txt_capture:R.string.txt_biaoge));
					nameDialog.setDefaultName(savename);
					nameDialog.setCallback(new InputDialog.Callback() {
						@Override
						public void onConfirm(String name, List<String> tags) {
							// A blank or whitespace-only name is rejected with a toast, and the
							// dialog stays open.
							if(name.trim().equals("")){
								Toast.makeText(TextListActivity.this,R.string.txt_noname,Toast.LENGTH_SHORT).show();
								return;
							}
							// An existing file with the same name is refused, so an earlier
							// document is never overwritten.
							if (!FileHelper.exists(targetDir, name)) {
								try {
									JSONArray images = documentJson.getJSONArray("img");
									JSONObject texts = documentJson.getJSONObject("text");
									for (int i = 0; i < images.length(); i++) {
										String imgName=images.getString(i);
										// Each image and its "_edit" variant are copied from temp
										// to data storage. Type 3 also copies the output file
										// named by the page's result.
										FileHelper.copyFile(FileHelper.tempPath(imgName),FileHelper.dataPath(imgName));
										FileHelper.copyFile(FileHelper.tempPath(imgName+"_edit"),FileHelper.dataPath(imgName+"_edit"));
										if(documentJson.getInt("type")==3&&texts.has(imgName) && !texts.getString(imgName).equals("")){
											FileHelper.copyFile(FileHelper.tempPath(texts.getString(imgName)),FileHelper.dataPath(texts.getString(imgName)));
										}
									}
									JSONArray jtags=new JSONArray();
									for (String tag : tags) {
										jtags.put(tag);
									}
									documentJson.put("tag",jtags);
									System.out.println(documentJson.toString());
									System.out.println(targetDir + "/" + name);
									// After the write, currentPath points at the saved file.
									// refreshButtons then sees a path other than tempFolderPath
									// and shows the buttons for a saved document.
									FileHelper.writeJson(documentJson, targetDir + "/" + name);
									nameDialog.dismiss();
									navigation.titleView.setText(name);
									currentPath = targetDir + "/" + name;
									refreshButtons();
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}else{
								Toast.makeText(TextListActivity.this, R.string.format_exists, Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onCancel() {

						}
					});
					nameDialog.show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Must be registered before any other screen reads the listener from the data map.
		MainActivity.getDataMap(this).put("image_detail_listner", imageDetailListener);
		findViewById(R.id.btn_camera).setVisibility(View.GONE);
		findViewById(R.id.layout_add_page).setVisibility(View.VISIBLE);
		String json = FileHelper.readJson(currentPath);
		// The temp folder path depends on the type, and comparing currentPath with it is how the
		// whole class tells an unsaved capture from a saved document.
		this.tempFolderPath = (String) MainActivity.getDataMap(this).get("dataPathTemp0");
		try {
			documentJson = new JSONObject(json);
			
			if(documentJson.getInt("type")==3){
				this.tempFolderPath = (String) MainActivity.getDataMap(this).get("dataPathTemp3");
			}
			// A freshly captured single page goes straight to the editor unless the document has
			// "no_edit". The save path here is the image data path.
			if(currentPath.equals(tempFolderPath) 
				&&documentJson.getJSONArray("img").length()==1
				&&!documentJson.has("no_edit")){
				String savename = getString(R.string.txt_capture) + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
				String savePath = (String) MainActivity.getDataMap(this).get("dataPathImage");
				MainActivity.getDataMap(this).put("image_detail_path", FileHelper.tempPath(documentJson.getJSONArray("img").getString(0)));
				MainActivity.getDataMap(this).put("image_detail_savepath", savePath);					
				MainActivity.getDataMap(this).put("image_detail_savename", savename);
				Intent intent = new Intent(this, TextEditActivity.class);
				this.startActivity(intent);
			}

			if (currentPath.equals(tempFolderPath)) {
				navigation.titleView.setText(documentJson.getInt("type") == 0 ? R.string.txt_capture : R.string.txt_biaoge);
			} else {
				// A saved document is titled with the last path segment, so ".../docs/Report"
				// shows "Report".
				String[] names = currentPath.split("/");
				navigation.titleView.setText(names[names.length - 1]);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		findViewById(R.id.btn_add_page).setOnClickListener(this);
		findViewById(R.id.btn_copy_all).setOnClickListener(this);
		findViewById(R.id.btn_export_all).setOnClickListener(this);
		findViewById(R.id.btn_more).setOnClickListener(this);
		findViewById(R.id.btn_copy_all_bottom).setOnClickListener(this);
		findViewById(R.id.btn_identity).setOnClickListener(this);
    }
	@Override
    protected void onResume() {
    	super.onResume();
		// The "text_shibie_succ" value is removed after use, so it reopens the single type-0 page
		// only on the first resume after another screen sets it.
		if(MainActivity.getDataMap(this).get("text_shibie_succ")!=null){
			String texts=(String)MainActivity.getDataMap(this).get("text_shibie_succ");
			try {
				if (documentJson.getInt("type") == 0) {
					if(documentJson.getJSONArray("img").length()==1){
						openImageView(0);
					}
				}
			}catch (JSONException e) {
				e.printStackTrace();
			}
			MainActivity.getDataMap(this).remove("text_shibie_succ");
		}
	}

	/**
	 * Recognizes the image at index through the remote endpoint. When next is true, it continues
	 * through the remaining images one at a time, each only after the previous result has been
	 * handled.
	 */
	private void recognizeWithApi(final int index, final boolean next) {
    	// Created on the calling thread, which is the UI thread for button and chain calls, so
    	// handleMessage can touch views after the worker finishes.
    	final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				refreshButtons();
				try {
					JSONArray images = documentJson.getJSONArray("img");
					String mName = images.getString(index);
					JSONObject texts = documentJson.getJSONObject("text");
					boolean hav = false;
					if (texts.has(images.getString(index)) && !texts.getString(images.getString(index)).equals("")) {
						hav = true;
					}
					for(int i=0;i<itemContainer.getChildCount();i++){
						View v=itemContainer.getChildAt(i);
						if(v.getClass()==ImageListItem.class){
							ImageListItem il=(ImageListItem)v;
							if (il.label.equals(mName)) {
								il.overlayView.setVisibility(View.GONE);
								il.badgeView.setVisibility(hav?View.VISIBLE:View.GONE);
							}
						}
					}
					// This recursion starts the next page only after the current result is stored,
					// so at most one request from this chain runs at a time.
					if (index < images.length() - 1 && next) {
						recognizeWithApi(index + 1, next);
					} else {
					    if (MainActivity.getDataMap(TextListActivity.this).get("image_detail_sublistner") != null) {
                            subListener = (ImageDetailListener) MainActivity.getDataMap(TextListActivity.this).get("image_detail_sublistner");
                            if (subListener != null)
                                subListener.onRecognized(hav);
                        }
					    // Cleared only after the last page, so the identity button stays locked
					    // for the whole chain.
					    recognizing=false;
					}
				}catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		String savePicPath=FileHelper.dataPath("");
		String saveFolder=currentPath.equals(tempFolderPath) ? FileHelper.tempPath("") : savePicPath;
		try {
			JSONArray images=documentJson.getJSONArray("img");
			final String name=images.getString(index);
			String img=saveFolder+"/"+name;
			if(new File(img+"_edit").exists()){
				img=img+"_edit";
			}
			JSONObject texts=documentJson.getJSONObject("text");
			// A page that already has a result is skipped synchronously. The call moves straight
			// to the next index, or ends the chain, without starting a thread.
			if (texts.has(images.getString(index))&&!texts.getString(images.getString(index)).equals("")) {
			    String txt=texts.getString(images.getString(index));
				if (index < images.length() - 1 && next) {
					recognizeWithApi(index + 1,next);
				}else{
					recognizing=false;
				}
				return;
			}
			Bitmap bmp = BitmapFactory.decodeFile(img);
			// Wide images are scaled down to 600px before recognition
			if(bmp!=null&&bmp.getWidth()>600){
                int rh=(int) (600 / (float) bmp.getWidth() * bmp.getHeight());
                Bitmap newbmp=FileHelper.scaleBitmap(bmp,600,rh);
                String tmpImg=FileHelper.tempPath("shibie_tmp");
                FileHelper.saveBitmap(newbmp,tmpImg);
                img=tmpImg;
            }
            // The overlay marks the page as busy until the handler hides it.
            for(int i=0;i<itemContainer.getChildCount();i++){
				View v=itemContainer.getChildAt(i);
				if(v.getClass()==ImageListItem.class){
					ImageListItem il=(ImageListItem)v;
					if (il.label.equals(name)) {
						il.overlayView.setVisibility(View.VISIBLE);
					}
				}
			}
			String apiUrl="";
			if (documentJson.has("api_url")) {
				apiUrl=documentJson.getString("api_url");
			}else{
				// Used when the document has no "api_url" of its own.
				apiUrl="https://aip.baidubce.com/rest/2.0/ocr/v1/general_basic?access_token=";
			}
            final String finalImg = img;
            final String finalApiUrl = apiUrl;
            new Thread() {
				@Override
				public void run() {
					String txt = ApiClient.recognize(TextListActivity.this, finalApiUrl, finalImg);
					try {
						// The result is stored under the page name and the whole document is
						// rewritten to currentPath before the UI is notified, so the badge state
						// matches the file.
						documentJson.getJSONObject("text").put(name, txt);
						FileHelper.writeJson(documentJson,currentPath);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					handler.sendEmptyMessage(0);
				}
			}.start();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same flow as recognizeWithApi, but the recognizer takes no endpoint, and its result names an
	 * output file rather than holding the text itself.
	 */
	private void recognizeLocal(final int index, final boolean next) {
    	final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				refreshButtons();
				try {
					JSONArray images = documentJson.getJSONArray("img");
					String mName = images.getString(index);
					JSONObject texts = documentJson.getJSONObject("text");
					boolean hav = false;
					if (texts.has(images.getString(index)) && !texts.getString(images.getString(index)).equals("")) {
						hav = true;
					}
					for(int i=0;i<itemContainer.getChildCount();i++){
						View v=itemContainer.getChildAt(i);
						if(v.getClass()==ImageListItem.class){
							ImageListItem il=(ImageListItem)v;
							if (il.label.equals(mName)) {
								il.overlayView.setVisibility(View.GONE);
								il.badgeView.setVisibility(hav?View.VISIBLE:View.GONE);
							}
						}
					}
					if (index < images.length() - 1 && next) {
						recognizeLocal(index + 1, next);
					} else {
					    if (MainActivity.getDataMap(TextListActivity.this).get("image_detail_sublistner") != null) {
                            subListener = (ImageDetailListener) MainActivity.getDataMap(TextListActivity.this).get("image_detail_sublistner");
                            if (subListener != null)
                                subListener.onRecognized(hav);
                        }
					    recognizing=false;
					}
				}catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		String savePic=FileHelper.dataPath("");
		String saveFolder=currentPath.equals(tempFolderPath) ? FileHelper.tempPath("") : savePic;
		try {
			JSONArray images=documentJson.getJSONArray("img");
			final String name=images.getString(index);
			String img=saveFolder+"/"+name;
			if(new File(img+"_edit").exists()){
				img=img+"_edit";
			}
			JSONObject texts=documentJson.getJSONObject("text");
			if (texts.has(images.getString(index))&&!texts.getString(images.getString(index)).equals("")) {
                String txt=texts.getString(images.getString(index));
				if (index < images.length() - 1 && next) {
					recognizeLocal(index + 1, next);
				}else{
					recognizing=false;
				}
				return;
			}
			Bitmap bmp = BitmapFactory.decodeFile(img);
			// Wide images are scaled down to 600px before recognition
            if(bmp!=null&&bmp.getWidth()>600){
                int rh=(int) (600 / (float) bmp.getWidth() * bmp.getHeight());
                Bitmap newbmp=FileHelper.scaleBitmap(bmp,600,rh);
                String tmpImg=FileHelper.tempPath("shibie_tmp");
                FileHelper.saveBitmap(newbmp,tmpImg);
                img=tmpImg;
            }
            for(int i=0;i<itemContainer.getChildCount();i++){
				View v=itemContainer.getChildAt(i);
				if(v.getClass()==ImageListItem.class){
					ImageListItem il=(ImageListItem)v;
					if (il.label.equals(name)) {
						il.overlayView.setVisibility(View.VISIBLE);
					}
				}
			}
			final String finalImg = img;
			new Thread() {
				@Override
				public void run() {
					String txt = ApiClient.recognize(TextListActivity.this, finalImg);
					try {
						documentJson.getJSONObject("text").put(name, txt);
						FileHelper.writeJson(documentJson,currentPath);
						// A saved document also gets its output file copied from temp to data
						// storage, where openImageView and the bottom send button look for it.
						if(!currentPath.equals(tempFolderPath)){
							FileHelper.copyFile(FileHelper.tempPath(txt), FileHelper.dataPath(txt));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					handler.sendEmptyMessage(0);
				}
			}.start();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
    /**
     * Callbacks shared through the data map between this list and a detail screen. They select a
     * page for recognition, report whether a recognition produced a result, and report which
     * output kind the document uses.
     */
    public interface ImageDetailListener{
        void onImageSelected(String info);
        void onRecognized(boolean hasImage);
        String getOutputType();
    }
}
