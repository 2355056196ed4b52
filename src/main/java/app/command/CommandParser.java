/*
 * Turns the semicolon-separated "name" field of a JSON object into CommandParser entries, each
 * pairing an action value with the quoted arguments found between its parentheses. executeCommand
 * then acts on one entry only when its arguments form a "tid" triple, saving a key and value
 * through the TrackingInfoBuilder instance. parseActions must have filled arguments before
 * executeCommand reads it.
 */
package app.command;

import deviceinfo.DeviceInfoHolder;

import android.text.TextUtils;

import com.alipay.sdk.m.r.a;

import java.util.ArrayList;

import tracking.TrackingInfoBuilder;

import org.json.JSONObject;

public final class CommandParser {
    public String[] arguments;
    public final a action;

    public CommandParser(a action) {
        this.action = action;
    }

    /**
     * Returns an empty list for a null object or a missing or empty name, and drops every segment
     * whose parsed action equals a.None.
     */
    public static ArrayList parseActions(JSONObject jSONObject) {
        String[] strArr;
        ArrayList arrayList = new ArrayList();
        if (jSONObject == null) {
            return arrayList;
        }
        String optString = jSONObject.optString("name", "");
        if (!TextUtils.isEmpty(optString)) {
            strArr = optString.split(";");
        } else {
            strArr = null;
        }
        if (strArr == null) {
            return arrayList;
        }
        for (int i = 0; i < strArr.length; i++) {
            a parsedAction = a.a(strArr[i]);
            if (parsedAction != a.None) {
                String str = strArr[i];
                CommandParser commandParser = new CommandParser(parsedAction);
                ArrayList arrayList2 = new ArrayList();
                int indexOf = str.indexOf('(');
                int lastIndexOf = str.lastIndexOf(')');
                String[] strArr2 = null;
                // Arguments are the quoted, comma-separated values between the parentheses
                if (indexOf != -1 && lastIndexOf != -1 && lastIndexOf > indexOf) {
                    // The limit of -1 keeps empty pieces; for the inner text 'tid', 'k' ,'v' the
                    // split gives 'tid, k and v', and stripping single and double quotes then
                    // yields tid, k, v.
                    for (String str2 : str.substring(indexOf + 1, lastIndexOf).split("' *, *'", -1)) {
                        arrayList2.add(str2.trim().replaceAll("'", "").replaceAll("\"", ""));
                    }
                    strArr2 = (String[]) arrayList2.toArray(new String[0]);
                }
                // Stays null when the segment has no '(' followed later by ')'.
                commandParser.arguments = strArr2;
                arrayList.add(commandParser);
            }
        }
        return arrayList;
    }

    /**
     * Expects arguments to be non-null; any count other than three, a first argument other than
     * "tid", or an empty key or value leads to no save.
     */
    public static void executeCommand(CommandParser commandParser) {
        String[] strArr = commandParser.arguments;
        if (strArr.length != 3) {
            return;
        }
        if (TextUtils.equals("tid", strArr[0])) {
            // The builder is fetched with the context held by the shared DeviceInfoHolder
            // instance.
            TrackingInfoBuilder builder = TrackingInfoBuilder.getInstance(DeviceInfoHolder.getInstance().context);
            if (!TextUtils.isEmpty(strArr[1]) && !TextUtils.isEmpty(strArr[2])) {
                builder.save(strArr[1], strArr[2]);
            }
        }
    }
}
