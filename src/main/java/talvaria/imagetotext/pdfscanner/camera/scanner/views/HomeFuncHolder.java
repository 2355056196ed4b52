/*
 * Banner page that shows one function group as a RecyclerView grid. createView inflates the page
 * and keeps its RecyclerView. onBind fills it with a new adapter over the group's items and a
 * click handler that reads this holder's listener.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.HomeV5FuncAdapter;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.HomeV5Bean;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.zhouwei.mzbanner.holder.MZViewHolder;

public final class HomeFuncHolder implements MZViewHolder<HomeV5Bean.HomeFuncV5Bean> {

    public RecyclerView recyclerView;
    /**
     * Assigned from outside. HomeFuncClickListener reads it at tap time, so it may be set after
     * binding, and taps are ignored while it is null.
     */
    public FuncClickListener listener;

    @Override
    public final void onBind(Context context, int position, HomeV5Bean.HomeFuncV5Bean funcBean) {
        BaseQuickAdapter<HomeV5Bean, BaseViewHolder> adapter = new HomeV5FuncAdapter(funcBean.items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new HomeFuncClickListener(this, funcBean));
    }

    @Override
    public final View createView(Context ctx) {
        View inflate = LayoutInflater.from(ctx).inflate(R.layout.db, null);
        recyclerView = inflate.findViewById(com.me.maccount.R.id.rec);
        return inflate;
    }


    public interface FuncClickListener {
    }
}
