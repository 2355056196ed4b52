/*
 * Hosts child activities inside this group's content layout through the ActivityGroup's local
 * activity manager, and keeps the list of started classes as a back stack whose last entry is the
 * one on screen. startActivity pushes a class and shows the decor view of its window.
 * onBackPressed destroys the top entry under both ids it may have been started with, pops it, and
 * restarts the new top under an id built from randomKey and the stack size. onCreate has to run
 * before either method, because it creates the layout reference, the list and randomKey.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.camera.scanner.imagetotext.pdfcreator.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Random;

public class BaseNavigationActivity extends ActivityGroup implements Serializable {

    /**
     * Extra key under which onBackPressed puts this group, serialized, into the intent of the
     * child it restarts.
     */
    public static final String ACTIVITY_KEY = "t3_activity";
    /**
     * Ten random characters made once in onCreate; they keep the ids used on the back path apart
     * from the fixed-suffix ids used on a forward start.
     */
    String randomKey;
    /**
     * Back stack of started classes, pushed by startActivity and popped by onBackPressed.
     */
    ArrayList<Class<?>> mActivityList;
    private static final long serialVersionUID = 1L;
    LinearLayout mContentLayout;

    /**
     * Each of the length characters is drawn uniformly from the 62 letters and digits, so a length
     * of 0 returns an empty string.
     */
    public static String getRandomString(int length) {
        //随机字符串的随机字符库
        String KeyString = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        KeyString += "0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        int len = KeyString.length();
        for (int i = 0; i < length; i++) {
            sb.append(KeyString.charAt(random.nextInt(len)));
        }
        return sb.toString();
    }

    /**
     * The id is the class string plus a fixed suffix, so starting the same class again reuses the
     * same id. data is put under "data_key" only when it is non-null.
     */
    private void startActivityMethod(Class<?> activity, String data) {

        Bundle myBundle = new Bundle();
        Intent myIntent = new Intent(this, activity);
        if (data != null) {
            myIntent.putExtra("data_key", data);
        }
        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        myIntent.putExtras(myBundle);
        Window subActivity = getLocalActivityManager()
                .startActivity(
                        activity.toString() + "rasdfsdfsdf",
                        myIntent);
        // When no window comes back, only a log line is written and whatever view was shown stays
        // in place.
        if (subActivity == null) {
            System.out.println("window is null:" + activity.toString() + " context:" + this.getApplicationContext());
        } else {


            View subView = subActivity.getDecorView();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            subView.setLayoutParams(lp);
            // All views are removed first, so the layout only ever holds the one child that is
            // current.
            mContentLayout.removeAllViews();
            mContentLayout.addView(subView);
        }

    }

    @Override
    public void onBackPressed() {

        System.out.println("acSize:" + mActivityList.size());
        // Example with stack [A, B]: B is destroyed under both B+randomKey+2 and B+suffix, B is
        // popped, and A is restarted under A+randomKey+1.
        if (mActivityList.size() > 1) {
            // The ids are built from the stack size before removal, matching the id used when this
            // entry was shown from the back path, and from the fixed suffix used on a forward start.
            getLocalActivityManager().destroyActivity(mActivityList.get(mActivityList.size() - 1).toString() + randomKey + mActivityList.size(), true);
            getLocalActivityManager().destroyActivity(mActivityList.get(mActivityList.size() - 1).toString() + "rasdfsdfsdf", true);
            mActivityList.remove(mActivityList.size() - 1);
            Class<?> activity = mActivityList.get(mActivityList.size() - 1);

            Bundle myBundle = new Bundle();
            myBundle.putSerializable(ACTIVITY_KEY, this);

            Intent myIntent = new Intent(this.getApplicationContext(), activity);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            myIntent.putExtras(myBundle);
            Window subActivity = getLocalActivityManager()
                    .startActivity(
                            activity.toString() + randomKey + mActivityList.size(),
                            myIntent);
            if (subActivity == null) {
                System.out.println("window is null:" + activity.toString() + " context:" + this.getApplicationContext());
            } else {

                View subView = subActivity.getDecorView();
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                subView.setLayoutParams(lp);
                mContentLayout.removeAllViews();
                mContentLayout.addView(subView);
            }


        } else {
            // With one entry or none left, back closes the whole group.
            finish();
        }

    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b8);
        mContentLayout = (LinearLayout) findViewById(R.id.a33);
        mActivityList = new ArrayList<Class<?>>();
        randomKey = getRandomString(10);

    }

    public void setSkin() {
        // The current child has to be a BaseActivity for the cast; with no current child, nothing
        // is done.
        BaseActivity subActivity = (BaseActivity) getCurrentActivity();
        if (subActivity != null) {
            subActivity.setSkin();
        }
    }

    /**
     * The class is pushed before it is shown, so the stack grows even when the window comes back
     * null.
     */
    public void startActivity(Class<?> pClass, String key) {

        mActivityList.add(pClass);
        startActivityMethod(pClass, key);
    }


}
