/*
 * BaseQuickAdapter for MessageBean rows using layout fq. Every row shows the same fixed title,
 * with the item's message and its formatted creation time.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.adapter;

import androidx.annotation.Nullable;

import talvaria.imagetotext.pdfscanner.camera.scanner.model.MessageBean;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

public class MessageAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {

    public MessageAdapter(@Nullable ArrayList<MessageBean> data) {
        super(R.layout.fq, data);
    }

    @Override
    public final void convert(BaseViewHolder helper, MessageBean item) {
        // This title id comes from cn.smssdk.gui.R, unlike the other ids, and the text is the same
        // for every item.
        helper.setText(cn.smssdk.gui.R.id.tv_title, "续费提醒");
        helper.setText(R.id.ad5, item.message);
        // MessageBean.getTimeStr turns createTime into the displayed time text.
        helper.setText(R.id.afm, MessageBean.getTimeStr(item.createTime));
    }
}
