/*
 * Binds ToolBean items to two layouts chosen by the item type each bean reports. Type 0 shows only
 * a title, and type 1 shows a title plus an icon looked up from the bean's iconRes. After either
 * case, the title color is taken from the current skin.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.adapter;

import app.util.AppUtils;
import app.util.ImageUtils;
import app.util.SkinUtils;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import talvaria.imagetotext.pdfscanner.camera.scanner.model.ToolBean;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

public class ToolAdapter extends BaseMultiItemQuickAdapter<ToolBean, BaseViewHolder> {

    public ToolAdapter(java.util.List<ToolBean> toolBeans) {
        super(toolBeans);
        // 第一步，注册布局
        addItemType(0, R.layout.g6);
        addItemType(1, R.layout.g8);
    }

    @Override
    public final void convert(@NonNull BaseViewHolder holder, ToolBean item) {
        // 第二步，通过多布局的判断，实现扩展
        switch (holder.getItemViewType()) {
            case 0:
                holder.setText(cn.smssdk.gui.R.id.tv_title, item.title);
                break;
            case 1:
                holder.setText(cn.smssdk.gui.R.id.tv_title, item.title);
                ImageView iv = holder.getView(R.id.wl);
                // Holders are recycled, so clearing the drawable on a 0 id stops an earlier item's
                // icon from staying on this row.
                int iconId = AppUtils.getMipmapId(item.iconRes);
                // A 0 id skips loading and clears the icon.
                if (iconId != 0) {
                    ImageUtils.loadResourceImage(iconId, iv);
                } else {
                    iv.setImageDrawable(null);
                }
                break;
        }
        // Runs for both types, so tv_title must exist in both registered layouts. The color is
        // resolved again on every bind, so it follows the skin in use at that time.
        TextView tvTitle = holder.getView(cn.smssdk.gui.R.id.tv_title);
        tvTitle.setTextColor(SkinUtils.resolveSkinValue(tvTitle.getContext(), "color_main_text"));
    }
}
