package com.camera.scanner.imagetotext.pdfcreator.tab1;

import android.os.Bundle;

import com.camera.scanner.imagetotext.pdfcreator.BaseNavigationActivity;

public class TextListActivityMain extends BaseNavigationActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Opens TextListActivity as soon as the base setup is done, passing null as the second
		// argument.
		startActivity(TextListActivity.class, null);
	}
}
