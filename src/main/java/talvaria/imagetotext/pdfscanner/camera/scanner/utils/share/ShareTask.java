/*
 * Finds the activities that can receive a send of either a URI list or a text and subject, off the
 * main thread, then offers them in a three-column dialog. Both constructors load the recent-share
 * names, and execute must get the MIME type as its first argument. doInBackground builds one
 * explicit intent per matching activity. Each intent goes into the adapter lists when its label
 * matches the next recent name, or into the resolved lists otherwise; some com.tencent package
 * targets are inserted near the front, and a Bluetooth entry is added if none was found.
 * onPostExecute then shows the dialog, with the resolved lists placed after the adapter lists, or
 * a toast when nothing was found.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.utils.share;

import app.dialogs.LoadingDialog;
import app.util.SkinUtils;
import app.util.ToastUtil;

import share.recent.RecentShareStore;
import share.recent.ShareSpanSizeLookup;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.me.utils.R;

import java.util.ArrayList;
import java.util.List;

/**
 * doInBackground reads arguments[0] as the MIME type, so execute must pass at least one string.
 */
public final class ShareTask extends AsyncTask<String, Void, Void> {
    public final Activity activity;
    /**
     * The resolved and adapter groups each hold three parallel lists, where index i in the
     * intents, labels and icons describes one target.
     */
    public final ArrayList<Intent> resolvedIntents = new ArrayList<Intent>();

    /**
     * Before the dialog opens, these hold only the targets matched to recent names, in match
     * order; showShareDialog then appends the resolved lists.
     */
    public final ArrayList<Intent> adapterIntents = new ArrayList<Intent>();
    public final ArrayList<Drawable> adapterIcons = new ArrayList<Drawable>();
    public final ArrayList<String> adapterLabels = new ArrayList<>();


    public final ArrayList<String> resolvedLabels = new ArrayList<String>();
    public final ArrayList<Drawable> resolvedIcons = new ArrayList<Drawable>();
    public LoadingDialog loadingDialog;
    public String subject;
    public String text;

    public ArrayList<Uri> uris;
    /**
     * Recent labels, compared in order using recentMatchCount; entries are cast to String when
     * compared.
     */
    public final ArrayList recentShares;
    /**
     * Index of the next recent name to look for; it only advances on a match. For example, with
     * recent [A, B] and apps arriving as B then A, B fails against A and goes to the resolved
     * lists, while A matches and the count becomes 1.
     */
    public int recentMatchCount = 0;
    /**
     * URI form: subject and text stay null, so attachContent only adds streams.
     */
    public ShareTask(Activity activity, ArrayList<Uri> uris) {
        this.activity = activity;
        this.uris = uris;
        recentShares= RecentShareStore.loadRecentShares(activity);
    }

    /**
     * Text form: uris stays null, so getAction always returns ACTION_SEND.
     */
    public ShareTask(Activity activity, String subject, String text) {
        this.activity = activity;
        this.subject = subject;
        this.text = text;

        recentShares= RecentShareStore.loadRecentShares(activity);
    }


    /**
     * Null or one URI gives ACTION_SEND; any other size, including an empty non-null list, gives
     * ACTION_SEND_MULTIPLE.
     */
    public String getAction() {
        String action = Intent.ACTION_SEND;
        if (uris == null) {
            action = Intent.ACTION_SEND;
        } else if (uris.size() == 1) {
            action = Intent.ACTION_SEND;
        } else {
            action = Intent.ACTION_SEND_MULTIPLE;
        }
        return action;
    }

    /**
     * Assigned in showShareDialog and dismissed by the cancel button or by the adapter on a click.
     */
    public AlertDialog shareDialog = null;
    /**
     * URIs take precedence: one goes in as a single EXTRA_STREAM, several as a parcelable list.
     * Without URIs, a non-empty text resets the type to text/plain, overriding the type set
     * earlier, and adds the subject only if it is non-empty. With neither, the intent is left
     * unchanged.
     */
    public void attachContent(Intent sendIntent) {

        String finalSubject = subject;
        String finalText = text;
        ArrayList<Uri> finalUri = uris;
        try {
            if (finalUri != null && finalUri.size() > 0) {
                if (finalUri.size() == 1) {
                    sendIntent.putExtra(Intent.EXTRA_STREAM, finalUri.get(0));
                } else {
                    sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, finalUri);
                }
            } else if (!TextUtils.isEmpty(finalText)) {
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, finalText);
                if (!TextUtils.isEmpty(finalSubject)) {
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, finalSubject);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onPreExecute() {
        super.onPreExecute();
        try {
            // The loading dialog is created once and reused if this method runs again.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(activity);
            }
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.showLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPostExecute(Void aVoid) {
        try {
            // Dismissed before the result is shown, whichever branch follows.
            if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Both the recent and the non-recent targets are checked. If no target was found, the
            // toast is shown instead of the dialog.
            if (!resolvedIntents.isEmpty() || !adapterIntents.isEmpty()) {
                try {
                    showShareDialog(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    ToastUtil.showResToastLong(R.string.not_find_application, activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showShareDialog(Activity activity) {
        // Inflated with no parent, so its size comes from the AlertDialog it is set into.
        View dialogView = SkinUtils.inflateSkinView(null,R.layout.dialog_share_layout,activity);

        dialogView.findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareDialog != null && shareDialog.isShowing())
                    shareDialog.dismiss();
            }
        });

        RecyclerView recyclerview=dialogView.findViewById(R.id.recycleview);
        // Three columns, matching the third-of-screen cell width that ShareAdapter computes.
        GridLayoutManager managerGrid=new GridLayoutManager(activity,3);
        recyclerview.setLayoutManager(managerGrid);

        // The custom span lookup, which receives this task, is installed only when one or two
        // recent names are stored.
        if (recentShares.size() > 0 && recentShares.size() < 3) {
            managerGrid.setSpanSizeLookup(new ShareSpanSizeLookup(this));
        }
        // recent shares come first, followed by the other resolved apps
        adapterIntents.addAll(resolvedIntents);
        adapterLabels.addAll(resolvedLabels);
        adapterIcons.addAll(resolvedIcons);
        // The adapter copies the intents but shares these label and icon lists.
        ShareAdapter providerGridAdapter=new ShareAdapter(this.activity,adapterIntents,adapterLabels,adapterIcons);
        recyclerview.setAdapter(providerGridAdapter);

        shareDialog=new AlertDialog.Builder(activity, R.style.CustomAlertDialog).
                setView(dialogView).
                setCancelable(true).create();
        shareDialog.show();
        // Handed over after show so a tap on a target can dismiss this dialog.
        providerGridAdapter.dialog=shareDialog;
    }

    @Override
    public Void doInBackground(String... arguments) {
        // The MIME type is used both for the query and for each target intent.
        String providersEnabled = arguments[0];
        Intent mainIntent = new Intent().setAction(getAction()).setType(providersEnabled);
        final PackageManager packageManager = activity.getPackageManager();
        List<ResolveInfo> apps = packageManager.queryIntentActivities(mainIntent, 0);
        boolean hasBt = false;

        int iIndex = 0;

        if (!apps.isEmpty()) {
            for (ResolveInfo ri : apps) {
                final String packageName = ri.activityInfo.packageName;
                // Any package name containing this text counts as Bluetooth and skips the fallback
                // added after the loop.
                if (packageName.contains("android.bluetooth")) {
                    hasBt = true;
                }
                // An explicit intent per activity, with read-URI permission granted so the target
                // can open shared content URIs.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                intent.setAction(getAction());
                intent.setFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType(providersEnabled);
                attachContent(intent);
                intent.setPackage(packageName);
                String displayName = ri.loadLabel(packageManager).toString();
                // A target whose label contains this text is dropped before any list is touched.
                if (!TextUtils.isEmpty(displayName) && displayName.contains("朋友圈")) continue;
                // WeChat and QQ targets are placed at the front of the list
                if (packageName.contains("com.tencent.mm") || (packageName.contains("com.tencent.mobileqq")&&resolvedLabels.size()>2)) {
                    // Picks the insertion slot from the exact label: 0 for the first string, 1 for
                    // the second, 2 for any other.
                    if ("发送给朋友".equals(displayName)) {
                        iIndex = 0;
                    } else if ("发送给好友".equals(displayName)) {
                        iIndex = 1;
                    } else {
                        iIndex = 2;
                    }
                    // No recent match at the current position, so the target goes into the
                    // resolved lists at the chosen slot.
                    if (recentShares.isEmpty() || recentMatchCount >= recentShares.size() || !((String) recentShares.get(recentMatchCount)).equals(displayName)) {
                        // A slot past the end falls back to the front; for example, slot 1 with an
                        // empty list inserts at 0. The three lists keep equal sizes, so all three
                        // take the same branch and stay aligned.
                        if(iIndex<resolvedIcons.size()){
                            resolvedIcons.add(iIndex, ri.loadIcon(packageManager));
                        }else{
                            resolvedIcons.add(0, ri.loadIcon(packageManager));
                        }
                        if(iIndex<resolvedLabels.size()){
                            resolvedLabels.add(iIndex, displayName);
                        }else{
                            resolvedLabels.add(0, displayName);
                        }
                        if(iIndex<resolvedIntents.size()){
                            resolvedIntents.add(iIndex, intent);
                        }else{
                            resolvedIntents.add(0, intent);
                        }
                    }else{
                        // A match goes to the adapter lists in arrival order and moves the search
                        // on to the next recent name.
                        recentMatchCount++;
                        adapterIntents.add(intent);
                        adapterIcons.add(ri.loadIcon(packageManager));
                        adapterLabels.add(displayName);
                    }
                } else {
                    // Other packages are appended in query order unless they match the next recent
                    // name.
                    if (recentShares.isEmpty() || recentMatchCount >= recentShares.size() || !((String) recentShares.get(recentMatchCount)).equals(displayName)) {
                        resolvedIcons.add(ri.loadIcon(packageManager));
                        resolvedLabels.add(ri.loadLabel(packageManager).toString());
                        resolvedIntents.add(intent);
                    }else{
                        recentMatchCount++;
                        adapterIntents.add(intent);
                        adapterIcons.add(ri.loadIcon(packageManager));
                        adapterLabels.add(displayName);
                    }
                }
            }
        }
        // Fallback: getPackageInfo throws NameNotFoundException when the Bluetooth package is
        // absent, leaving the flag false. When the package is present, its launcher activity is
        // appended to the end of the resolved lists with a string resource label and a drawable
        // icon.
        if (!hasBt) {
            boolean isBluetoothInstalled = false;
            try {
                packageManager.getPackageInfo("com.android.bluetooth", PackageManager.GET_ACTIVITIES);
                isBluetoothInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
            if (isBluetoothInstalled) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setComponent(new ComponentName("com.android.bluetooth", "com.android.bluetooth.opp.BluetoothOppLauncherActivity"));
                intent.setAction(getAction());
                intent.setType(providersEnabled);
                attachContent(intent);
                intent.setPackage("com.android.bluetooth");
                resolvedIntents.add(intent);
                resolvedLabels.add(activity.getString(R.string.bluetooth));
                resolvedIcons.add(activity.getResources().getDrawable(R.drawable.ic_settings_bluetooth_black_24dp));
            }
        }
        return null;
    }
}
