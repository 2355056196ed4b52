/*
 * Processes one server reply for a file submitted for conversion. Replies are counted in
 * activity.pendingCount against holder.files.size(). On status 200 it derives the output file name
 * from folderName and appends a record to the locally stored convert list. That record carries the
 * returned convert key and status "W". The done dialog shows once the count reaches the file
 * total; a non-200 status only toasts the server message.
 */
package app.async;

import android.text.TextUtils;
import android.widget.Toast;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PdfSelectInterfaceActivity;

import app.log.LogFacade;
import app.util.PrefsUtils;
import app.util.ImageFileUtils;

import com.me.maccount.R;

import java.io.IOException;
import java.util.Date;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PdfConvertResponseTask implements Runnable {
    public final Response response;
    public final FileListCallback holder;

    public PdfConvertResponseTask(FileListCallback holder, Response response) {
        this.holder = holder;
        this.response = response;
    }

    @Override
    public final void run() {
        FileListCallback holder = this.holder;
        // The counter rises before success is checked, so failed replies also count. Loading hides
        // on whichever reply makes the count equal the number of files.
        int i = holder.activity.pendingCount + 1;
        holder.activity.pendingCount = i;
        if (i == holder.files.size()) {
            holder.activity.hiddenLoading();
        }

        if (this.response.isSuccessful()) {
            try {
                // 转换结果
                JSONObject result = new JSONObject(response.body().string());
                LogFacade.debugObject("" + "result :" + result);

                if (result.getInt("status") == 200) { // 转换请求成功
                    // The name is lowercased first. Outside appType 6/7/8 with title "docx",
                    // "report.pdf" becomes "report.docx" and "scan" becomes "scan.docx". For
                    // 6/7/8, everything from the first dot is cut, so "a.b.docx" becomes "a.pdf".
                    // An empty name stays empty in both branches.
                    String lowerCase = ImageFileUtils.getLastSegment(holder.folderName).toLowerCase();
                    String fileType = holder.title;
                    if (holder.activity.appType != 6 &&
                    holder.activity.appType != 7 &&
                    holder.activity.appType != 8
                    ) {
                        // 其它的都用目标文件类型
                        if (!TextUtils.isEmpty(lowerCase)) {
                            if (lowerCase.contains(".pdf")) {
                                lowerCase = lowerCase.replace(".pdf", "." + fileType);
                            } else {
                                lowerCase = lowerCase + "." + fileType;
                            }
                        }
                    }else{
                        // 如果转换类型是以上三种，则文件名用.pdf
                        if (!TextUtils.isEmpty(lowerCase)) {
                            if (lowerCase.contains(".")) {
                                lowerCase = lowerCase.substring(0, lowerCase.indexOf("."));
                            }

                            lowerCase = lowerCase + ".pdf";
                        }

                    }

                    // 读取本地的转换列表
                    JSONArray jsonArray = PrefsUtils.getConvertList(holder.activity);

                    JSONObject data = new JSONObject();

                    Date time = new Date();

                    data.put("img", "");
                    data.put("path", ImageFileUtils.getExportPath(lowerCase));
                    data.put("title", holder.activity.getString(R.string.str_converting) + lowerCase);
                    data.put("type", 7);
                    data.put("type_string", fileType.toUpperCase());
                    data.put("date", holder.dateFormat.format(time));
                    data.put("date_create", time.getTime());
                    data.put("date_edit", time.getTime());
                    data.put("count", 0);
                    data.put("is_folder", 0);
                    data.put("tag", new JSONArray());
                    data.put("selected", 0);
                    data.put("convert_key", result.getString("data"));
                    data.put("convert_status", "W");

                    jsonArray.put(data);
                    PrefsUtils.putString2(holder.activity, "pdf_convert_list", jsonArray.toString());

                    // 所有文件的请求都已返回，则显示转换完成的弹框
                    if (holder.activity.pendingCount == holder.files.size()) {
                        PdfSelectInterfaceActivity.showConvertDoneDialog(holder.activity);
                    }
                } else { // 转换失败
                    if (result.has("message")) {
                        String message = result.getString("message");
                        Toast.makeText(holder.activity, message, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException | IOException e) {
                e.printStackTrace();
                LogFacade.debugObject("" + "getFile error: " + e.toString());
            }
        } else {
            // An unsuccessful HTTP reply is closed without reading its body, and the user sees no
            // message.
            this.response.close();
        }
    }
}
