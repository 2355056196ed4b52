/*
 * Image detail screen that adds left and right rotation and a save-result button to
 * ImageDetailActivity, and talks to the previous screen through MainActivity's shared data map.
 * onCreate reads the listener stored under "image_detail_listner" and publishes subListener under
 * "image_detail_sublistner", which onDestroy removes. Saving checks whether the chosen output type
 * may be used, bumps a per-name counter, writes the edited bitmap and hands the file name to that
 * listener. When subListener.onRecognized is later called, it hides the progress and, on success,
 * records the name and closes the screen.
 */
package com.camera.scanner.imagetotext.pdfcreator.tab1;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.smssdk.gui.R;

import com.camera.scanner.imagetotext.pdfcreator.MainActivity;
import com.camera.scanner.imagetotext.pdfcreator.utils.DocRepository;
import com.camera.scanner.imagetotext.pdfcreator.utils.FileHelper;
import com.camera.scanner.imagetotext.pdfcreator.views.BitmapRotator;

public class TextEditActivity extends ImageDetailActivity {
	/**
	 * Set in onCreate; saveText dereferences it, so a listener must have been stored before the
	 * save button is pressed.
	 */
	TextListActivity.ImageDetailListener detailListener = null;
	TextListActivity.ImageDetailListener subListener = new TextListActivity.ImageDetailListener()
	{

		@Override
		public void onImageSelected(String fileName)
		{
		}

		@Override
		public String getOutputType()
		{
			return "";
		}

		@Override
		public void onRecognized(boolean success)
		{
			// Hides the progress that saveText showed; on failure the screen stays open.
			hideProgress();
			if (success)
			{
				// The file name is the last '/' segment, e.g. "/x/scan/p1.jpg" gives "p1.jpg".
				String[] vss = imagePath.split("/");
				String svPath = vss[vss.length - 1];
				MainActivity.getDataMap(TextEditActivity.this).put("text_shibie_succ", svPath);
				Toast.makeText(TextEditActivity.this, R.string.text_shibie_success, Toast.LENGTH_SHORT).show();
				finish();
			}
			else
			{
				Toast.makeText(TextEditActivity.this, R.string.text_shibie_fail, Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	public void onClick(View view)
	{
		super.onClick(view);
		if (view.getId() == R.id.button_turnleft)
		{
			// Both bitmaps turn together so the original stays aligned with the displayed one.
			originalBitmap = BitmapRotator.rotate(originalBitmap, -90.0F);
			currentBitmap = BitmapRotator.rotate(currentBitmap, -90.0F);
			imageLayout.setImage(currentBitmap);
			// The Handler is bound to the UI thread that runs onClick; 300 ms later it re-applies
			// pointsVisible to the image layout.
			new Handler()
			{
				@Override
				public void handleMessage(Message msg)
				{
					if (pointsVisible)
					{
						imageLayout.setShowPoint(true);
					}
					else
					{
						imageLayout.setShowPoint(false);
					}
				}
			}.sendEmptyMessageDelayed(0, 300);
		}
		if (view.getId() == R.id.button_turnright)
		{
			originalBitmap = BitmapRotator.rotate(originalBitmap, 90.0F);
			currentBitmap = BitmapRotator.rotate(currentBitmap, 90.0F);
			imageLayout.setImage(currentBitmap);
			new Handler()
			{
				@Override
				public void handleMessage(Message msg)
				{
					if (pointsVisible)
					{
						imageLayout.setShowPoint(true);
					}
					else
					{
						imageLayout.setShowPoint(false);
					}
				}
			}.sendEmptyMessageDelayed(0, 300);
		}
		if (view.getId() == R.id.button_save_result)
		{
			saveText();
		}
	}

	private void saveText()
	{
		// The output type picks the usage check: "excel", "format", and anything else counts as
		// text. A false check leaves the counter and files untouched.
		String outputType = detailListener.getOutputType();
		boolean canUse = true;
		if (outputType.equals("excel"))
		{
			canUse = canUseExcel();
		}
		else if (outputType.equals("format"))
		{
			canUse = canUseFormat();
		}
		else
		{
			canUse = canUseText();
		}
		if (!canUse)
		{
			return;
		}
		// The counter keyed by the dated name goes up by one before saving, e.g. a stored 4
		// becomes 5.
		String tag = buildDatedName(outputType);
		int cnt = DocRepository.getCount(this, tag);
		cnt = cnt + 1;
		DocRepository.setCount(this, tag, cnt);
		showProgress();
		Bitmap bitmap = imageLayout.getBitmap();
		// The edited image is written beside the source under the same path plus "_edit".
		FileHelper.saveBitmap(bitmap, imagePath + "_edit");
		String[] vss = imagePath.split("/");
		String svPath = vss[vss.length - 1];
		detailListener.onImageSelected(svPath);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		detailListener = (TextListActivity.ImageDetailListener)MainActivity.getDataMap(this).get("image_detail_listner");
		MainActivity.getDataMap(this).put("image_detail_sublistner", subListener);
		findViewById(R.id.btn_next).setVisibility(View.GONE);
		findViewById(R.id.btn_save).setVisibility(View.GONE);
		findViewById(R.id.btn_save_result).setVisibility(View.VISIBLE);
		findViewById(R.id.button_save_result).setOnClickListener(this);
		findViewById(R.id.button_turnleft).setOnClickListener(this);
		findViewById(R.id.button_turnright).setOnClickListener(this);
	}



	@Override
	protected void onDestroy()
	{
		MainActivity.getDataMap(this).remove("image_detail_sublistner");
		super.onDestroy();
	}

	
	
}
