/*
 * Bottom popup that lists PDF pages in a RecyclerView under a title, with a close control, and
 * lets the user pick one page. A tap marks only that page as selected in the list passed in,
 * redraws the list, and, if a listener is set, treats it as a PDFPreviewRecycleActivity callback.
 * In select-only mode the tapped index is stored on the activity; otherwise the page's rectangle
 * is applied to the activity at once. The list given to the constructor is the same object held in
 * pages and changed in place.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.appout;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PDFPreviewRecycleActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PDFPreviewRecycleActivity$PageSelectCallback;
import talvaria.imagetotext.pdfscanner.camera.scanner.adapter.PdfSelectAdapter;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.PdfSelectBean;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.itextpdf.text.Rectangle;

import java.util.List;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class PdfPagePopup extends BasePopupWindow {

    /**
     * This is the same list object the adapter displays, and selection flags are written straight
     * into its beans.
     */
    public final List<PdfSelectBean> pages;
    /**
     * Set by the caller after construction; while it is null, taps only change the selection. It
     * must be a PDFPreviewRecycleActivity$PageSelectCallback, because the click handler casts it
     * to that type.
     */
    public OnPageSelectListener pageSelectListener;

    public PdfPagePopup(Context context, String title, final List<PdfSelectBean> pageList) {
        super(context);

        setContentView(R.layout.j_);
        pages = pageList;
        RecyclerView rec= (RecyclerView)findViewById(com.me.maccount.R.id.rec);
        BaseQuickAdapter<PdfSelectBean, BaseViewHolder> PdfPageAdapter = new PdfSelectAdapter(pageList);
        rec.setAdapter(PdfPageAdapter);
        PdfPageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Exactly one bean ends up selected: for position 2 in a list of 4, the flags
                // become false, false, true, false.
                for(int i=0;i<pageList.size();i++){
                    pageList.get(i).isSelect=i==position;
                }
                adapter.notifyDataSetChanged();
                // Read into a local once, so the null check and the later use see the same
                // reference.
                OnPageSelectListener listener = pageSelectListener;
                if (listener != null) {
                    PdfSelectBean bean = pageList.get(position);
                    // A listener of any other type throws ClassCastException here.
                    PDFPreviewRecycleActivity$PageSelectCallback callback = (PDFPreviewRecycleActivity$PageSelectCallback) listener;
                    boolean selectOnly = callback.selectOnly;
                    PDFPreviewRecycleActivity activity = callback.activity;
                    // either remember the chosen page or apply it right away
                    if (selectOnly) {
                        activity.pageIndex = position;
                    } else {
                        Rectangle extra = bean.extra;
                        activity.setPageRect(extra);
                    }
                }

            }
        });
        ((TextView)findViewById(cn.smssdk.gui.R.id.tv_title)).setText(title);
        findViewById(R.id.f7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(true);
            }
        });
    }

    @Override
    public final Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow();
    }

    @Override
    public final Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss();
    }


    @Override
    public final void onShowing() {

    }


    public interface OnPageSelectListener {
    }

}
