/*
 * Binds ToolBean items to two layouts chosen by the item type each bean reports. Type 0 shows only
 * a title, and type 1 shows a title plus an icon resolved from iconRes through
 * AppUtils.getMipmapId. After either case, the title is recolored with the skin's
 * "color_main_text" value.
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

public class ToolV5AppAdapter extends BaseMultiItemQuickAdapter<ToolBean, BaseViewHolder> {

    public ToolV5AppAdapter(java.util.List<ToolBean> toolBeans) {
        super(toolBeans);
        // 第一步，注册布局
        addItemType(0, R.layout.g7);
        addItemType(1, R.layout.g_);
    }

    /**
     * 注意：
     * 由于是多布局，每一项显示的数据都是不一样的，所以我们需要根据不同的 ItemType 或者其他 tag，来给不同的 View 填充数据。
     */
    @Override
    public final void convert(@NonNull BaseViewHolder holder, ToolBean item) {
        // 第二步，通过多布局的判断，实现扩展
        switch (holder.getItemViewType()) {
            case 0:
                holder.setText(cn.smssdk.gui.R.id.tv_title , item.title);
                break;
            case 1:
                holder.setText(cn.smssdk.gui.R.id.tv_title , item.title);

                ImageView iv = holder.getView(R.id.wl);
                // The id is resolved again on every bind. The null drawable in the else branch
                // stops a recycled holder from keeping the previous item's icon.
                int iconId = AppUtils.getMipmapId(item.iconRes);
                // When resolveIconRes gives 0, nothing is loaded and the icon is cleared.
                if (iconId != 0) {
                    ImageUtils.loadResourceImage(iconId, iv);
                } else {
                    iv.setImageDrawable(null);
                }
                break;
        }
        // Both layouts must contain tv_title, since this lookup runs after the switch whatever the
        // type. Reading the skin value on each bind keeps titles in step with the current skin.
        TextView tvTitle = holder.getView(cn.smssdk.gui.R.id.tv_title);
        tvTitle.setTextColor(SkinUtils.resolveSkinValue(tvTitle.getContext(), "color_main_text"));
    }
}
