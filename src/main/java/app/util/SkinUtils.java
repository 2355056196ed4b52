/*
 * Applies theme and skin colors or drawables to a view tree. Views are gathered from a given or
 * freshly inflated layout, and each view's content description is read as a list of property and
 * skin-key pairs. Each key becomes a value through resolveSkinValue, either from a theme attribute
 * or from the static skinColorMap indexed by the saved skin number. That value is then set on the
 * view by the setter the property name selects.
 */
package app.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.me.utils.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class SkinUtils {

    // Per-skin values: index is the skin number, last entry is the fallback
    public static final HashMap skinColorMap = new HashMap();

    static {
        skinColorMap.put("drawable_tab0", new int[]{R.drawable.ic_tab0, R.drawable.ic_tab0});
        skinColorMap.put("drawable_tab1", new int[]{R.drawable.ic_tab1, R.drawable.ic_tab1});
        skinColorMap.put("drawable_tab2", new int[]{R.drawable.ic_tab2, R.drawable.ic_tab2});
        skinColorMap.put("drawable_tab3", new int[]{R.drawable.ic_tab3, R.drawable.ic_tab3});
        skinColorMap.put("drawable_search", new int[]{R.drawable.ic_search_black, R.drawable.ic_search_white});
        skinColorMap.put("drawable_more", new int[]{R.drawable.ic_more_black, R.drawable.ic_more_white});
        skinColorMap.put("drawable_newfolder", new int[]{R.drawable.ic_doc_folder_w, R.drawable.ic_doc_folder_w});
        skinColorMap.put("drawable_order", new int[]{R.drawable.ic_doc_order_w, R.drawable.ic_doc_order_w});
        skinColorMap.put("drawable_count_bg", new int[]{R.drawable.shape_round_sixth_font, R.drawable.shap_round_black});
        skinColorMap.put("drawable_type_bg", new int[]{R.drawable.shap_round_type_white, R.drawable.shap_round_type_black});
        skinColorMap.put("drawable_empty", new int[]{R.drawable.ic_empty_w, R.drawable.ic_empty_b});

        // These color entries hold color ints passed as they are to setters such as
        // setBackgroundColor and setTextColor, while the drawable entries above hold resource ids
        // meant for setBackgroundResource or setImageResource, so the property paired with a key
        // in a content description must match the key's kind.
        skinColorMap.put("color_background", new int[]{-1838339, -15329245});
        skinColorMap.put("color_line_tab", new int[]{-3355444, -14408668});
        skinColorMap.put("color_docbg", new int[]{-723201, -15461089});
        skinColorMap.put("color_text", new int[]{-12763843, -1});
        skinColorMap.put("color_text_title", new int[]{-568319968, -335544321});
        skinColorMap.put("color_text_date", new int[]{-7039852, 1174405119});
        skinColorMap.put("color_text_subtitle", new int[]{-11382190, -855638017});
        skinColorMap.put("color_text_count", new int[]{-12500671, -1});
        skinColorMap.put("color_text_doctab", new int[]{2134719805, Integer.MAX_VALUE});
    }

    // 皮肤颜色值
    public static int resolveSkinValue(Context context, String value) {
        // Theme keys are looked up with resolveRefs set to true, so an attribute that points at a
        // color resource is followed to its final value, which data then holds. Because the switch
        // is checked first, a key present both here and in skinColorMap, such as color_background,
        // always comes from the theme.
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        switch (value) {
            case "color_sixth_text":
                theme.resolveAttribute(R.attr.sixth_font_color, typedValue, true);
                return typedValue.data;
            case "color_main_text":
                theme.resolveAttribute(R.attr.main_font_color, typedValue, true);
                return typedValue.data;
            case "color_toolbar_bottom":
                theme.resolveAttribute(R.attr.toolbar_bottom_bg, typedValue, true);
                return typedValue.data;
            case "color_second_background":
                theme.resolveAttribute(R.attr.second_background_color, typedValue, true);
                return typedValue.data;
            case "color_main_module":
                theme.resolveAttribute(R.attr.main_module_color, typedValue, true);
                return typedValue.data;
            case "color_main_function_pressed":
                theme.resolveAttribute(R.attr.main_function_color_pressed, typedValue, true);
                return typedValue.data;
            case "color_module_color_pressed":
                theme.resolveAttribute(R.attr.main_module_color_pressed, typedValue, true);
                return typedValue.data;
            case "color_fifth_text":
                theme.resolveAttribute(R.attr.fifth_font_color, typedValue, true);
                return typedValue.data;
            case "color_main_function_light":
                theme.resolveAttribute(R.attr.main_function_color_light, typedValue, true);
                return typedValue.data;
            case "color_second_text":
                theme.resolveAttribute(R.attr.second_font_color, typedValue, true);
                return typedValue.data;
            case "color_text_tab":
                theme.resolveAttribute(R.attr.tab_text_default_color, typedValue, true);
                return typedValue.data;
            case "color_forth_text":
                theme.resolveAttribute(R.attr.forth_font_color, typedValue, true);
                return typedValue.data;
            case "color_background":
                theme.resolveAttribute(R.attr.main_background_color, typedValue, true);
                return typedValue.data;
            case "color_main_function":
                theme.resolveAttribute(R.attr.main_function_color, typedValue, true);
                return typedValue.data;
            case "color_line":
                theme.resolveAttribute(R.attr.space_line_color, typedValue, true);
                return typedValue.data;
            case "color_trans":
                theme.resolveAttribute(R.attr.module_trans_bg, typedValue, true);
                return typedValue.data;
            case "color_toolbar_top":
                theme.resolveAttribute(R.attr.toolbar_top_bg, typedValue, true);
                return typedValue.data;
            case "color_third_text":
                theme.resolveAttribute(R.attr.third_font_color, typedValue, true);
                return typedValue.data;
            case "color_main_function_trans_50":
                theme.resolveAttribute(R.attr.main_function_trans_50_color, typedValue, true);
                return typedValue.data;
            default:
                // Keys not named in the switch must exist in skinColorMap; the saved skin number
                // then selects the array entry.
                int skin_value = PrefsUtils.getInt2(context, "skin_number");
                int[]c_ids = (int[]) skinColorMap.get(value);
                // The skin number is used as the index only while it fits in the array; otherwise
                // entry 0 is used. With the two-entry arrays above the upper bound is 1: skin 0
                // gives the first value, skin 1 the second, and skin 2 falls back to the first.
                return c_ids[c_ids.length - 1 >= skin_value ? skin_value : 0];
        }
    }

    /**
     * Gathers the given view and everything below it: the root comes first, then each child in
     * index order followed by its own subtree. A view that is not a ViewGroup yields a list
     * holding just itself.
     */
    public static ArrayList<View> collectViews(View view) {
        ArrayList<View> views = new ArrayList<>();
        views.add(view);
        if (view != null) {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View child = viewGroup.getChildAt(i);
                    views.add(child);
                    views.addAll(collectViews(child));
                }
            }
        }
        return views;
    }

    public static View inflateSkinView(ViewGroup rootView, int recourseId, Context context) {
        // With a non-null root, View.inflate attaches the layout to rootView and returns rootView
        // itself, so the skin pass covers the root and all of its children, not only the newly
        // inflated ones.
        View view = View.inflate(context, recourseId, rootView);
        applySkin(context, view);
        return view;
    }

    // Content descriptions hold "property:skinKey" pairs separated by ';'
    public static void applySkin(Context context, View view) {
        ArrayList<View> views = collectViews(view);
        for (View v : views) {
            if (v.getContentDescription() == null) continue;
            // For example "textColor:color_text;src:drawable_search" yields two pairs; in each,
            // the first part picks the setter and the second part is the skin key.
            String[] skins = v.getContentDescription().toString().split(";");
            for (String s : skins) {
                String[] ss = s.split(":");
                // Pairs without exactly one colon, such as "textColor" or "a:b:c", are skipped.
                if (ss.length == 2) {
                    // The key is resolved before the property is examined, so it is looked up even
                    // when the property name falls through to the ignored default case.
                    int resId = SkinUtils.resolveSkinValue(context, ss[1]);
                    switch (ss[0]) {
                        case "background":
                            v.setBackgroundColor(resId);
                            break;
                        case "backgroundResource":
                            v.setBackgroundResource(resId);
                            break;
                        case "backgroundTint":
                            v.setBackgroundTintList(ColorStateList.valueOf(resId));
                            break;
                        case "drawableTint":
                            // This and the following cast-based cases need the view to be of the
                            // named type: a TextView for drawableTint and textColor, an EditText
                            // for the edit cases, an ImageView for colorFilter and src, and an
                            // ImageButton for colorFilterBtn; any other type throws
                            // ClassCastException.
                            androidx.core.widget.TextViewCompat.setCompoundDrawableTintList((TextView) v, ColorStateList.valueOf(resId));
                            break;
                        case "textColor":
                            ((TextView) v).setTextColor(resId);
                            break;
                        case "editTextColor":
                            ((EditText) v).setTextColor(resId);
                            break;
                        case "editHintColor":
                            ((EditText) v).setHintTextColor(resId);
                            break;
                        case "colorFilter":
                            ((ImageView) v).setColorFilter(resId);
                            break;
                        case "colorFilterBtn":
                            ((ImageButton) v).setColorFilter(resId);
                            break;
                        case "src":
                            ((ImageView) v).setImageResource(resId);
                            break;
                        default:
                            // 忽略未知属性
                            break;
                    }
                }
            }
        }
    }
}
