/*
 * Web screen that loads a fixed start page with JavaScript on and routes every link click itself.
 * tel: and mailto: links go to the dialer and to a send-to intent. Links whose last path segment
 * mentions .ppt, .doc or .xls are downloaded to the download folder on a worker thread and then
 * passed to sendFiles on the UI thread. Any other link loads in the same view, and page-started
 * downloads of http(s) URLs open in an external viewer.
 */
package com.camera.scanner.imagetotext.pdfcreator.tab2;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.smssdk.gui.R;

import com.camera.scanner.imagetotext.pdfcreator.BaseActivity;
import com.camera.scanner.imagetotext.pdfcreator.utils.AppInitializer;
import com.camera.scanner.imagetotext.pdfcreator.utils.FileHelper;
import com.camera.scanner.imagetotext.pdfcreator.views.ProgressWebView;

import java.io.File;

public class Main extends BaseActivity {
	ProgressWebView webView;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_normal);
		webView = (ProgressWebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// Mixed content is allowed only above Lollipop, that is API 22 and up.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		webView.getSettings().setBlockNetworkImage(false);
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
				if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
			}
		});
		webView.setWebViewClient(new WebViewClient(){
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url)
				{
					// Returning true in every branch stops the WebView from navigating on its own,
					// so the last branch loads the URL explicitly.
					if (url.substring(0, 4).equals("tel:"))
					{
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
					else if (url.substring(0, 7).equals("mailto:"))
					{
						Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
					else if (hasOfficeExtension(Uri.parse(url).getPath()))
					{
						// The name is the last path segment, e.g. "/files/report.docx" gives
						// "report.docx".
						String[] pathSegments = Uri.parse(url).getPath().split("/");
						
						String path = "";
						path = pathSegments[pathSegments.length - 1];
						// Only a single plain name reaches FileHelper.getDownloadPath; other names
						// are skipped without any message.
						if (isPlainFileName(path))
						{
							path = FileHelper.getDownloadPath(path); 
							downloadFile(url, path);
						}
					}
					else
					{
						view.loadUrl(url);
					}
					return true;
				}
			});
		webView.loadUrl("https://www.scanner-home.example");
	}

	/**
	 * Matches the extensions anywhere in the last segment, so "notes.doc.txt" and "a.docx" both
	 * count; a null path gives false.
	 */
	private static boolean hasOfficeExtension(String path) {
		if (path == null) return false;
		String name = path.substring(path.lastIndexOf('/') + 1);
		return name.indexOf(".ppt") >= 0 || name.indexOf(".doc") >= 0 || name.indexOf(".xls") >= 0;
	}

	private static boolean isPlainFileName(String name) {
		return name != null && name.length() > 0 && !name.equals(".") && !name.equals("..")
			&& name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.indexOf('\0') < 0;
	}

	private void downloadFile(String url,final String path) {
		// Created on the calling UI thread, so sendFiles runs there. The message is sent only if
		// the file exists after the download, so a download that leaves no file gives no callback.
		final Handler handle = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				sendFiles(new String[]{path});
			}
		};
		new Thread() {
			public void run() {
				AppInitializer.download(url, path );
				File file = new File(path);
				if (file.exists()) {
					handle.sendEmptyMessage(0);
				}
			}
		}.start();
	}
}
