/*
 * Binds a list of page image paths to RecyclerView rows for a PDF preview, one screen-wide row per
 * page. Each bind sizes the row from the shared PDFPreviewRecycleActivity.currentRect or from the
 * image's own bounds, overlays a text watermark when waterMarkInfo is set, and places the page
 * number as pageIndexPosition says. It loads an edited copy of the page when one exists, switches
 * rows into sign mode, and shows a banner to non-VIP users. The caller configures the adapter
 * through its public fields, and each bind reads them as they are at that moment, so a change
 * shows only after the rows are rebound.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.adapter;

import app.base2.VipConfig;
import app.log.LogFacade;
import app.util.AppUtils;
import app.util.FileUtils;
import app.util.ImageUtils;
import app.util.SkinUtils;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.PDFPreviewRecycleActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.activity.SignActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.WaterMarkInfo;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.PdfBitmapUtils;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.itextpdf.text.Rectangle;
import com.obmeren.publicklib.model.PubDevice;
import com.obmeren.publicklib.model.UserResultData;

import java.io.File;
import java.util.List;

public class PdfPreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Has no default and must be assigned before the adapter is attached, since getItemCount and
     * onBindViewHolder read it directly; its indexes match adapter positions.
     */
    public List<String> pagePaths;
    // ★ 缓存水印 bitmap，只创建一次，避免每张图片重复创建
    public Bitmap bannerBitmap;
    public View.OnClickListener bannerClickListener;
    /**
     * When null, every row hides the text watermark overlay; when set, each bind builds a new
     * watermark bitmap at that row's computed size.
     */
    public WaterMarkInfo waterMarkInfo;

    public boolean signMode = false;
    /**
     * Page-number placement applied on bind: 0 hides it, 1 aligns it left, 2 centers it and 3
     * aligns it right; any other value adds no alignment and leaves visibility as it was.
     */
    public int pageIndexPosition;
    /**
     * Must be a PDFPreviewRecycleActivity.SignClickHandler, because the click handler casts it to
     * that type to reach the activity.
     */
    public OnSignClickListener signListener;

    public interface OnSignClickListener {
    }

    public PdfPreviewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout, inflated through SkinUtils.
        View view = SkinUtils.inflateSkinView(null, R.layout.j4, parent.getContext());
        return new PageViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PageViewHolder pageHolder = (PageViewHolder) holder;
        String path = pagePaths.get(position);
        // 动态调整预览图大小

        Rectangle cropRect = PDFPreviewRecycleActivity.currentRect;
        View itemContainer = pageHolder.itemContainer;
        ImageView watermarkView = pageHolder.adImage;
        // A rect width of exactly 1 selects the image-bounds branch, and any other width takes the
        // row height from the rect's aspect ratio: a 595 x 842 rect on a 1080-pixel-wide screen
        // gives 842 / 595 * 1080 ≈ 1528.3, truncated to 1528.
        if (cropRect.getRight() - cropRect.getLeft() !=1) {
            int width = AppUtils.getScreenWidth(context);
            int height = (int) ((cropRect.getTop() - cropRect.getBottom()) / (cropRect.getRight() - cropRect.getLeft()) * width);
            // For non-VIP users the height is reduced by PubDevice.dip2px(context, 70), and the
            // watermark below is built at that reduced height.
            if(!UserResultData.isVip()){
                height=height-PubDevice.dip2px(context,70);
            }
            RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(width, height);
            // Only this branch replaces the container's layout params; the image-bounds branch
            // leaves them as inflated.
            itemContainer.setLayoutParams(containerParams);
            if (waterMarkInfo != null) {
                Bitmap bitmap= PdfBitmapUtils.createWatermarkBitmap(width,height, waterMarkInfo.waterTxt, waterMarkInfo.waterColor, waterMarkInfo.waterSize, waterMarkInfo.waterAlpha);
                watermarkView.setImageBitmap(bitmap);
                watermarkView.setVisibility(View.VISIBLE);
            }else {
                watermarkView.setVisibility(View.GONE);
            }

        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int outWidth = options.outWidth;
            int outHeight = options.outHeight;
            int width = AppUtils.getScreenWidth(context);
            // Keeps the image's aspect ratio at screen width: a 3000 x 4000 image on a 1080-pixel
            // screen gives 4000 / 3000 * 1080 = 1440.
            int height = (int) (1.0f * outHeight / outWidth * width);
            // A width or height that is not positive hides the overlay instead of being passed to
            // createWatermarkBitmap.
            if (waterMarkInfo != null&&width>0&&height>0) {
                Bitmap bitmap= PdfBitmapUtils.createWatermarkBitmap(width,height, waterMarkInfo.waterTxt, waterMarkInfo.waterColor, waterMarkInfo.waterSize, waterMarkInfo.waterAlpha);
                watermarkView.setImageBitmap(bitmap);
                watermarkView.setVisibility(View.VISIBLE);
            }else {
                watermarkView.setVisibility(View.GONE);
            }
        }
        int pageNumber = position + 1;
        TextView pageNumberView = pageHolder.pageNumber;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pageNumberView.getLayoutParams();
        LogFacade.debug("pageIndexPostion:" + pageIndexPosition);
        // Clearing all three alignment rules first stops an earlier bind's rule from combining
        // with the new one.
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        if (pageIndexPosition == 0) {
            pageNumberView.setVisibility(View.GONE);
        } else if (pageIndexPosition == 1) {
            pageNumberView.setVisibility(View.VISIBLE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else if (pageIndexPosition == 2) {
            pageNumberView.setVisibility(View.VISIBLE);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (pageIndexPosition == 3) {
            pageNumberView.setVisibility(View.VISIBLE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

        pageNumberView.setLayoutParams(layoutParams);
        pageNumberView.setText("" + pageNumber);
        //获取签名模式
        ImageView pageImageView = pageHolder.pageImage;
        View signView = pageHolder.signView;

        if (signMode) {
            signView.setVisibility(View.VISIBLE);
            signView.setBackgroundTintList(ColorStateList.valueOf(SkinUtils.resolveSkinValue(signView.getContext(), "color_main_function")));
            // Sign mode dims the page to 30% opacity and the else branch restores full opacity, so
            // a row rebound after signMode changes shows the right state.
            pageImageView.setAlpha(0.3f);
            if (signListener != null) {
                // The same listener is set on both the sign overlay and the page image, so tapping
                // either one opens this page for signing. It reads signListener when clicked, not
                // when bound, and does nothing if that field has become null.
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OnSignClickListener listener = signListener;
                        if (listener != null) {
                            PDFPreviewRecycleActivity.SignClickHandler signClickHandler = (PDFPreviewRecycleActivity.SignClickHandler) listener;
                            PDFPreviewRecycleActivity activity = signClickHandler.activity;
                            // The activity leaves sign mode before SignActivity starts. The path
                            // handed over comes from the activity's imagePaths at the position
                            // captured at bind time, not from pagePaths.
                            activity.exitSignMode();
                            // 把当前页图片交给签名页
                            MainActivity.getParams(activity).put("sign_image", activity.imagePaths.get(position));
                            activity.startActivity(new Intent(activity, SignActivity.class));
                        }
                    }
                };
                signView.setOnClickListener(onClickListener);
                pageImageView.setOnClickListener(onClickListener);
            }
        } else {
            signView.setVisibility(View.GONE);
            pageImageView.setAlpha(1.0f);
        }
        String imgPath = pagePaths.get(position);
        // 优先显示编辑后的图片
        ImageUtils.loadImageIfExists(context, !imgPath.endsWith("_edit")&&new File(imgPath.concat("_edit")).exists() ? imgPath.concat("_edit") : imgPath, pageImageView);
        boolean isVip = UserResultData.isVip();
        View bannerView = pageHolder.bannerView;
        View adContainer = pageHolder.adContainer;
        // Both conditions are checked on every bind, so a change in VIP status or in adEnabled
        // shows once the rows are rebound.
        if (isVip || !VipConfig.adEnabled) {
            bannerView.setVisibility(View.GONE);
            adContainer.setVisibility(View.GONE);
        } else {
            bannerView.setVisibility(View.VISIBLE);
            adContainer.setVisibility(View.VISIBLE);
            // ★ 只创建一次水印 bitmap，后续直接复用
            if (bannerBitmap == null) {
                // loadPdfMarkBitmap runs only while bannerBitmap is null, so a null result is
                // retried on the next bind. Once loaded, the one bitmap is shared by all rows.
                bannerBitmap = FileUtils.loadPdfMarkBitmap(context);
            }
            if (bannerBitmap != null) {
                ImageView markView = pageHolder.watermarkView;
                markView.setImageBitmap(bannerBitmap);
            }
            if (bannerClickListener != null) {
                ImageButton adCloseButton = pageHolder.adCloseButton;
                // Every row's close button shares the single bannerClickListener, and rows bound
                // while that field is null get no listener.
                adCloseButton.setOnClickListener(bannerClickListener);
            }
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView reuses a
        // holder only for the same position.
        return position;
    }

    @Override
    public final int getItemCount() {
        return pagePaths.size();
    }

    /**
     * Looks up each child view once per holder. In onBindViewHolder, adImage receives the
     * generated text watermark and watermarkView receives the shared banner bitmap.
     */
    public final class PageViewHolder extends RecyclerView.ViewHolder {
        public final ImageView pageImage;
        public final ImageView watermarkView;
        public final View bannerView;
        public final View signView;
        public final View adContainer;
        public final TextView pageNumber;
        public final ImageButton adCloseButton;
        public final View itemContainer;
        public final ImageView adImage;

        public PageViewHolder(View itemView) {
            super(itemView);
            this.pageImage = (ImageView) itemView.findViewById(R.id.rb);
            this.watermarkView = (ImageView) itemView.findViewById(R.id.sf);
            this.bannerView = itemView.findViewById(R.id.yg);
            this.signView = itemView.findViewById(R.id.mo);
            this.adContainer = itemView.findViewById(R.id.mp);
            itemContainer = itemView.findViewById(R.id.sc);
            adImage = (ImageView) itemView.findViewById(R.id.sz);
            this.adCloseButton = (ImageButton) itemView.findViewById(R.id.na);
            this.pageNumber = (TextView) itemView.findViewById(R.id.ab9);
        }
    }
}
