/*
 * Opens MyActivity from the home screen with the "showBack" extra set to true, using the
 * activity's mActivity as the intent context.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import android.content.Intent;
import android.view.View;

class HomeV3MyFilesClickListener implements View.OnClickListener
{
    public final HomeV3Activity activity;
    
    public HomeV3MyFilesClickListener(final HomeV3Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        Intent intent = new Intent(this.activity.mActivity, MyActivity.class);
        intent.putExtra("showBack", true);
        this.activity.startActivity(intent);
    }
}
