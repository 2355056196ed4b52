/*
 * Lists WorkCheckErrorBean names as a single-choice list, giving the row at selectedPosition one
 * background and every other row another.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.adapter;

import androidx.annotation.Nullable;

import talvaria.imagetotext.pdfscanner.camera.scanner.model.WorkCheckErrorBean;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

public class WorkCheckErrorAdapter extends BaseQuickAdapter<WorkCheckErrorBean, BaseViewHolder> {
    /**
     * Starts at 0, so the first row is highlighted. After changing it, both the old and new rows
     * must be rebound for their backgrounds to update.
     */
    public int selectedPosition = 0;
    public WorkCheckErrorAdapter(@Nullable ArrayList<WorkCheckErrorBean> data) {
        super(R.layout.gg, data);
    }

    @Override
    public final void convert(BaseViewHolder helper, WorkCheckErrorBean item) {
        helper.setText(cn.smssdk.gui.R.id.tv_name,item.name);
        // The holder's adapter position is compared with selectedPosition: d0 is used when they
        // match and cz otherwise.
        helper.setBackgroundResource(cn.smssdk.gui.R.id.tv_name,selectedPosition==helper.getAdapterPosition()? R.drawable.d0:R.drawable.cz);
    }
}
