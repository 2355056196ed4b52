/*
 * Passes the activity's bitmap field to its image layout, reading the field when run rather than
 * when constructed.
 */
package app.async;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.ImageClipBlackActivity;

public final class ImageLoadRunnable implements Runnable {
	public final ImageClipBlackActivity activity;

	public ImageLoadRunnable(ImageClipBlackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.imageLayout.setImage(activity.bitmap);
	}
}
