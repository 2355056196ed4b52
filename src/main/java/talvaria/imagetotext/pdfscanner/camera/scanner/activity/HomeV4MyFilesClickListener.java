/*
 * Opens MyActivity with the "showBack" extra set to true, using the deprecated home screen's
 * mActivity as the intent context.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import android.content.Intent;
import android.view.View;

class HomeV4MyFilesClickListener implements View.OnClickListener
{
    public final HomeV4Activity activity;
    
    public HomeV4MyFilesClickListener(final HomeV4Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent(this.activity.mActivity, MyActivity.class);
        intent.putExtra("showBack", true);
        this.activity.startActivity(intent);
    }
}
