/*
 * Shows JSON card objects by their "title" and highlights the card at selectedPosition. The
 * selected card gets color ak and background aa, and all others get white text and background a_.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.adapter;

import androidx.annotation.Nullable;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CardV5Adapter extends BaseQuickAdapter {
    /**
     * Starts at 0, so the first card is highlighted at first. The caller must refresh the rows
     * after changing this for the highlight to move.
     */
    public int selectedPosition = 0;

    public CardV5Adapter(@Nullable ArrayList list) {
        super(R.layout.f3, list);
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public final void convert(BaseViewHolder baseViewHolder, Object item) {
        JSONObject card = (JSONObject) item;
        // If "title" is missing, the exception skips the color and background calls, so a recycled
        // row keeps its old styling.
        try {
            baseViewHolder.setText(cn.smssdk.gui.R.id.tv_name, card.getString("title"));
            // The position is read at bind time, so the comparison follows the row's current place
            // in the list.
            baseViewHolder.setTextColor(cn.smssdk.gui.R.id.tv_name, getContext().getResources().getColor(this.selectedPosition == baseViewHolder.getAdapterPosition() ? R.color.ak : com.yalantis.ucrop.R.color.white));
            baseViewHolder.setBackgroundResource(com.yalantis.ucrop.R.id.ll_root, this.selectedPosition == baseViewHolder.getAdapterPosition() ? R.drawable.aa : R.drawable.a_);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
