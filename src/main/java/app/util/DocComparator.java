/*
 * Orders JSON document entries for a list. The export root comes first, then folders before files,
 * then entries by edit or create time or by title. Titles are compared with a Chinese-locale
 * Collator, chosen by sortField and sortOrder. A JSON error makes the pair compare as equal.
 */
package app.util;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class DocComparator implements Comparator {

    /**
     * "date_edit" selects time ordering; any other value, including null, selects title ordering.
     */
    public String sortField;
    /**
     * For time ordering, 0 is edit time ascending, 1 edit descending, 2 create ascending and 3
     * create descending; other values compare as equal. For titles, 0 is ascending and any other
     * value descending.
     */
    public int sortOrder;

    public final Collator collator = Collator.getInstance(Locale.CHINA);

    @Override
    public final int compare(Object o1, Object o2) {
        try {
            JSONObject d1 = (JSONObject) o1;
            JSONObject d2 = (JSONObject) o2;
            String p1 = d1.getString("path");
            // An entry whose path equals the export root is placed ahead of anything it is
            // compared with.
            if (p1.equals(ImageFileUtils.getExportPath(""))) return -1;
            String p2 = d2.getString("path");
            if (p2.equals(ImageFileUtils.getExportPath(""))) return 1;
            // A missing is_folder key throws JSONException, which leads to the result 0.
            int isFolder = d1.getInt("is_folder");
            int isFolder2 = d2.getInt("is_folder");
            boolean df1 = isFolder == 1;
            boolean df2 = isFolder2 == 1;
            if (df1 != df2) {
                return df1 ? -1 : 1;
            }
            // 按更新时间排序
            if ("date_edit".equals(sortField)) {
                if (sortOrder == 0) {
                    return Long.compare(d1.getLong("date_edit"), d2.getLong("date_edit"));
                } else if (sortOrder == 1) {
                    return Long.compare(d2.getLong("date_edit"), d1.getLong("date_edit"));
                } else if (sortOrder == 2) {
                    return Long.compare(d1.getLong("date_create"), d2.getLong("date_create"));
                } else if (sortOrder == 3) {
                    return Long.compare(d2.getLong("date_create"), d1.getLong("date_create"));
                }
            } else {
                String n1 = d1.getString("title");
                String n2 = d2.getString("title");
                if (n1 == null) {
                    return (n2 == null) ? 0 : -1;
                } else if (n2 == null) {
                    return 1;
                } else {
                    if (sortOrder == 0) {
                        return collator.compare(n1, n2);
                    } else {
                        return collator.compare(n2, n1);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
