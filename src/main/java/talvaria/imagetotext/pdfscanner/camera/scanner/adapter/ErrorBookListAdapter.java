/*
 * Lists wrong questions as image thumbnails, with a date header that shows only where a new day
 * starts. In select mode each row shows a check icon that follows the item's select flag.
 * getSelectedItems collects the flagged items, and leaving select mode clears every flag before
 * the rows are redrawn.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.adapter;

import app.util.ImageUtils;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import talvaria.imagetotext.pdfscanner.camera.scanner.model.WrongQuestionBean;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ErrorBookListAdapter extends BaseQuickAdapter<WrongQuestionBean, BaseViewHolder> {

    /**
     * Read by convert to show or hide every row's check icon. Change it through setSelectMode so
     * that the rows are redrawn.
     */
    public boolean selectMode;


    public ErrorBookListAdapter(@Nullable List<WrongQuestionBean> data) {
        super(R.layout.f8, data);
    }

    /**
     * Returns the flagged items in data order, or an empty list when none are flagged.
     */
    public ArrayList getSelectedItems() {
        Iterator iterator = getData().iterator();
        List selected = new ArrayList();

        while (iterator.hasNext()) {
            WrongQuestionBean item = (WrongQuestionBean) iterator.next();
            if (item.select) {
                selected.add(item);
            }
        }
        return (ArrayList) selected;
    }

    /**
     * Turning select mode off clears every item's flag, so the next select mode starts empty. The
     * full refresh redraws all rows in either direction.
     */
    public void setSelectMode(boolean mode) {
        selectMode = mode;
        if (!mode) {
            Iterator<WrongQuestionBean> iterator = getData().iterator();
            while (iterator.hasNext()) {
                iterator.next().select = false;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, WrongQuestionBean item) {
        // Formats to day precision in the device's default time zone, so items from the same
        // calendar day give equal strings.
        String time = new SimpleDateFormat("yyyy-MM-dd").format(item.time);
        helper.setText(R.id.ad9, time);

        int pos = helper.getAdapterPosition();
        ImageView imageView = helper.getView(R.id.vz);
        ImageView selectView = helper.getView(R.id.x_);
        ImageUtils.loadImageWithSignature(getContext(), item.picPath, imageView);
        // The header view ze stays visible on the first row. Every later row hides it when its day
        // matches the previous row's day. For three items where only the first two share a day,
        // headers show on rows 0 and 2. Only neighbours are compared, so same-day items split by
        // another day each get a header.
        if (pos == 0) {
            helper.setGone(R.id.ze, false);
        } else {
            int lastPos = pos - 1;
            WrongQuestionBean last = getItem(lastPos);
            String lastTime = new SimpleDateFormat("yyyy-MM-dd").format(last.time);
            helper.setGone(R.id.ze, lastTime.equals(time));
        }

        selectView.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        selectView.setImageResource(item.select ?
                com.me.maccount.R.drawable.draw_check_radio_func_selected :
                com.me.maccount.R.drawable.draw_check_radio_func_unselected);
    }
}
