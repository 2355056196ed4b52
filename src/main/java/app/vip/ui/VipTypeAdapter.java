/*
 * Binds each VIP plan to a list item that shows its name, price and memo. It sizes the item's
 * button to a third of the screen width less 20dp: on a 1080px-wide screen at density 3 that is
 * 360 - (int)60.5 = 300px. The item at selectedPosition gets the selected styling. convert runs
 * for each bound row and compares that row's adapter position with selectedPosition, so a change
 * to selectedPosition only shows after the rows are bound again.
 */
package app.vip.ui;

import app.util.SkinUtils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.me.maccount.R;
import com.me.maccount.SettingsBean;

import java.util.List;

public class VipTypeAdapter extends BaseQuickAdapter<SettingsBean.VipTypesBean, BaseViewHolder> {
	/**
	 * The pixel width of the default display, read once in the constructor. It is not refreshed if
	 * the width changes later.
	 */
	public final int screenWidth;
	public Context context;
	public int selectedPosition=0;

	public  VipTypeAdapter(Context context, List<SettingsBean.VipTypesBean> data) {
		super(R.layout.item_vip,data);
		this.context=context;
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
			screenWidth = metrics.widthPixels;
	}


	@Override
	public void convert(BaseViewHolder baseViewHolder, SettingsBean.VipTypesBean vipTypesBean) {
		baseViewHolder.setText(R.id.name_1,vipTypesBean.name);
		baseViewHolder.setText(R.id.price_1,vipTypesBean.price);
		baseViewHolder.setText(R.id.subtitle_1,vipTypesBean.memo);
		View button = baseViewHolder.getView(R.id.btn_type_1);
		TextView tvMememo= (TextView) baseViewHolder.getView(R.id.subtitle_1);
		// Only the first row shows tv_zui. Hiding it on every other row matters because a recycled
		// row keeps the visibility it was last given.
		if(baseViewHolder.getAdapterPosition()==0){
			baseViewHolder.setGone(R.id.tv_zui,false);
		}else{
			baseViewHolder.setGone(R.id.tv_zui,true);
		}

		// three buttons per row, less 20dp of spacing
		button.getLayoutParams().width=screenWidth/3-(int)(context.getResources().getDisplayMetrics().density*20+0.5f);
		button.setBackgroundResource(selectedPosition==baseViewHolder.getAdapterPosition()?R.drawable.shap_vip_type2:R.drawable.shape_vip_type);
		TextView name = (TextView) baseViewHolder.getView(R.id.name_1);

		// Both branches set the memo background and both text colors. This way a recycled row
		// never carries over the selected or unselected styling from its earlier position.
		if(selectedPosition==baseViewHolder.getAdapterPosition()){
			tvMememo.setBackgroundResource(R.drawable.bg_memo);
			tvMememo.setTextColor(getContext().getResources().getColor(R.color.white));
			name.setTextColor(getContext().getResources().getColor(R.color.main_font_color));
		}else{
			tvMememo.setBackgroundColor(context.getResources().getColor(R.color.translucent));
			tvMememo.setTextColor(SkinUtils.resolveSkinValue(getContext(),"color_second_text"));
			name.setTextColor(SkinUtils.resolveSkinValue(getContext(),"color_main_text"));
		}
	}

}
