/*
 * Activity for placing signatures, seals, logos and a cross-page stamp on the page images passed
 * in the "data" intent extra, then writing the edited pages back out. Pages are shown in a
 * SignViewPager, and the current page's AnnotPageView receives the drawing style, its state
 * changes and any added images. A horizontal strip lists the stamp files saved in the folder of
 * the active tab. In fullscreen mode the user draws a new signature, and saving stores it as a
 * file in that folder. A cross-page stamp is first sliced across all pages on a worker thread; the
 * final save also runs on a worker thread and reports to a main-thread Handler, which finishes the
 * activity with RESULT_OK.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.activity;

import app.async.SignPageChangeListener;
import top.defaults.colorpicker.ColorPickerPopup;
import app.async.SignPageColorListener;
import app.async.SignPageDialogListener;
import app.async.SignViewPagerListener;
import app.async.StringUtils;
import app.async.TabSelectListener;
import app.async.ViewHelper;

import app.dialogs.PopupListDialog;

import app.log.LogFacade;

import app.ui.statusbar.StatusBarUtils;

import app.util.FileModifiedComparator;
import app.util.Permissions;
import app.util.PrefsHelper;
import app.util.ImageFileUtils;
import app.util.SkinUtils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import talvaria.imagetotext.pdfscanner.camera.scanner.BaseActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.MainActivity;
import talvaria.imagetotext.pdfscanner.camera.scanner.PermissionUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.model.QfzBean;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.AnnotDrawView;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.AnnotPageView;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.PdfBitmapUtils;
import talvaria.imagetotext.pdfscanner.camera.scanner.views.SignViewPager;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.google.android.material.tabs.TabLayout;
import com.me.maccount.PaySEventUtils;
import com.obmeren.publicklib.dialog.DialogCheck;
import com.obmeren.publicklib.model.PubDevice;
import com.obmeren.publicklib.model.UserResultData;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements OnClickListener so that every button in the layout is routed to one onClick, and
 * PermissionCallbacks so that results forwarded by onRequestPermissionsResult reach
 * onPermissionsGranted and onPermissionsDenied.
 */
public class SignPageActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

   public static final int DEFAULT_INDEX = 0;
   public SignViewPager signPager;
   /**
    * Index into signPaths; refreshSignList lists that folder, and a value of 3 makes
    * addSignToImage treat a picked image as a cross-page stamp.
    */
   public int tabIndex = 0;
   public boolean isFullscreen; //是否是全屏状态
   public String[] imagePaths; //编辑的图片
   public ArrayList signPaths; //签名目录的路径
   public LinearLayout signListLayout; //横向列表布局
   public int signColor = Color.BLACK; //当前选中的颜色
   public AnnotPageView pageView;
   public SeekBar sizeSeekBar; //笔迹大小
   public boolean isFilterOn; //吸管是否打开
   public Bitmap leftIconBitmap,rightIconBitmap; //撤销和重做的高亮图标
   public int currentIndex; //当前页
   public int imageCount; //总共的图片
   public boolean isSaving; //是否正在保存
   /**
    * Set when a cross-page stamp is added and cleared only by the composeSignPages handler; while
    * it is true, further stamps are ignored and both save and back run the slicing first.
    */
   public boolean isQfzPending = false; //是否有待处理的骑缝章

   /**
    * Two seek bar values are kept, one per mode: signProgress while isTextTab is true and
    * textProgress otherwise; the seek bar listener and selectTab switch between them.
    */
   public int signProgress = 8; //画笔的默认大小
   public int textProgress = 30; //橡皮的默认大小

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.br);

      // The add order fixes the indices that tabIndex refers to: 0 base, 1 seal, 2 logo, 3
      // cross-page stamp.
      signPaths = new ArrayList<>();
      signPaths.add(ImageFileUtils.getSignFilePath(""));//base
      signPaths.add(ImageFileUtils.getSignYzPath()); //印章
      signPaths.add(ImageFileUtils.getSignLogoPath()); //logo
      signPaths.add(ImageFileUtils.getSignQfzPath()); //骑缝章

      // imageCount stays 0 when the extra is missing, but onBackPressed, saveSignatures and the
      // stamp code read imagePaths.length directly, so a non-null array is expected.
      imagePaths = getIntent().getStringArrayExtra("data");
      if(imagePaths != null){
         imageCount = imagePaths.length;
      }
      currentIndex = getIntent().getIntExtra("current",0); //当前选中的值
      LogFacade.debugObject("sign image:"+ Arrays.toString(imagePaths));
      LogFacade.debugObject("getCallActivity:"+getCallingClassName());

      //图片
      Bitmap leftBitmap = BitmapFactory.decodeResource(getResources(), com.me.maccount.R.drawable.ic_gleft);
      // Tinted copies of the arrow icons; updateUndoRedoButtons shows these when an action is
      // available and falls back to the plain resources otherwise.
      leftIconBitmap = PdfBitmapUtils.tintBitmap(leftBitmap,SkinUtils.resolveSkinValue(this,"color_main_function"));
      Bitmap rightBitmap = BitmapFactory.decodeResource(getResources(), com.me.maccount.R.drawable.ic_gright);
      rightIconBitmap = PdfBitmapUtils.tintBitmap(rightBitmap,SkinUtils.resolveSkinValue(this,"color_main_function"));

      ImageButton backBtn = (ImageButton)findViewById(com.yalantis.ucrop.R.id.btn_back);
      ImageButton leftBtn = (ImageButton)findViewById(R.id.gy);
      ImageButton rightBtn = (ImageButton)findViewById(R.id.h1);
      TextView titleText = (TextView) findViewById(com.yalantis.ucrop.R.id.text_title);
      signListLayout = (LinearLayout)findViewById(R.id.a7r);
      sizeSeekBar = (SeekBar)findViewById(R.id.a7z); //尺寸
      sizeSeekBar.setMax(100);
      // This call is made only on API 26 (O) and later.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          ViewHelper.setMinToOne(sizeSeekBar);
      }
      // The field initializer for isTextTab has already run, so the bar starts at signProgress
      // (8), matching the label set next.
      sizeSeekBar.setProgress(isTextTab ? signProgress : textProgress);
      ((TextView) this.findViewById(R.id.aac)).setText("" + signProgress);
      sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
         @Override
         public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            ((TextView) SignPageActivity.this.findViewById(R.id.aac)).setText("" + progress);
            // The new value is stored in the current mode's field; setProgress calls made by
            // selectTab also arrive here.
            if (isTextTab) {
                signProgress = progress;
            } else {
                textProgress = progress;
            }
         }

         @Override
         public void onStartTrackingTouch(SeekBar seekBar) {

         }

         @Override
         public void onStopTrackingTouch(SeekBar seekBar) {

         }
      });
      // All buttons share onClick, which compares the view id against each case in turn.
      backBtn.setOnClickListener(this);
      this.findViewById(R.id.f4).setOnClickListener(this);
      leftBtn.setOnClickListener(this);
      rightBtn.setOnClickListener(this);
      this.findViewById(R.id.e7).setOnClickListener(this);
      this.findViewById(R.id.wm).setOnClickListener(this);
      this.findViewById(R.id.ws).setOnClickListener(this);

      this.findViewById(R.id.ue).setOnClickListener(this);
      this.findViewById(R.id.uh).setOnClickListener(this);

      this.findViewById(R.id.u5).setOnClickListener(this);
      this.findViewById(R.id.u6).setOnClickListener(this);
      this.findViewById(R.id.u7).setOnClickListener(this);
      this.findViewById(R.id.u8).setOnClickListener(this);
      this.findViewById(R.id.u9).setOnClickListener(this);
      this.findViewById(R.id.u_).setOnClickListener(this);
      this.findViewById(R.id.ua).setOnClickListener(this);

      this.findViewById(R.id.ia).setOnClickListener(this);
      this.findViewById(R.id.l5).setOnClickListener(this);

      //topTitleTab
      ArrayList titles = new ArrayList<>();
      titles.add(getString(com.me.maccount.R.string.text_sign)); //签名
      titles.add(getString(com.me.maccount.R.string.sign_seal)); //印章
      titles.add("Logo");
      titles.add(getString(com.me.maccount.R.string.sign_cross_page_stamp)); //跨页章

      //tab切换
      TabLayout tabLayout = (TabLayout) this.findViewById(R.id.a9y);
      tabLayout.addOnTabSelectedListener(new TabSelectListener(this));

      signPager = (SignViewPager)this.findViewById(R.id.ahj);
      signPager.addOnPageChangeListener(new SignPageChangeListener(this));
      // The counter below adds currentIndex + 1 as ints before concatenating, so index 0 of 5
      // images shows "1/5".
      signPager.setupPages(imagePaths, currentIndex, new SignViewPagerListener(this)); //初始化下页面
      ((TextView)this.findViewById(R.id.aeg)).setText(currentIndex +1 +"/" + imageCount);
   }

   @Override
   public void onClick(View v) {
      // Each case is a separate if rather than else-if, so every click is checked against all of
      // them.
      if (v.getId() == com.yalantis.ucrop.R.id.btn_back) {
         onBackPressed();
      }
      if (v.getId() == R.id.f4) {
         //保存
         saveSignatures();
      }
      // Undo and redo act on the current page's drawView and then refresh the arrow icons from the
      // strokes that remain; pageView must already be non-null.
      if(v.getId() == R.id.gy){
         //撤销
         pageView.drawView.undo();
         updateUndoRedoButtons();
      }
      if(v.getId() == R.id.h1){
         //重做
         pageView.drawView.redo();
         updateUndoRedoButtons();
      }
      if(v.getId() == R.id.ue){
         //颜色
         ColorPickerPopup.Builder builder = new ColorPickerPopup.Builder(this);
         // The picker opens on the current colour, and the picked colour is handled by
         // SignPageColorListener.
         builder.initialColor(this.signColor);
         builder.enableBrightness(true);
         builder.okTitle(this.getString(com.me.maccount.R.string.btn_correct));
         builder.cancelTitle(this.getString(com.yalantis.ucrop.R.string.btn_cancle));
         builder.showIndicator(true);
         builder.showValue(true);
         builder.build().show(new SignPageColorListener(this));
      }

      // uh flips the filter mode; any other click switches it off if it is on, so it lasts only
      // until the next button press.
      if(v.getId() == R.id.uh){
         //吸管
         toggleFilter();
      }else {
         if(isFilterOn){
             toggleFilter();
         }
      }

      if(v.getId() == R.id.u5){
         //选择颜色
         selectColorSwatch(v.getId());
      }
      if(v.getId() == R.id.u6){
         //选择颜色
         selectColorSwatch(v.getId());
      }

      if(v.getId() == R.id.u7){
         //选择颜色
         selectColorSwatch(v.getId());
      }

      if(v.getId() == R.id.u8){
         //选择颜色
         selectColorSwatch(v.getId());
      }

      if(v.getId() == R.id.u9){
         //选择颜色
         selectColorSwatch(v.getId());
      }
      if(v.getId() == R.id.u_){
         //选择颜色
         selectColorSwatch(v.getId());
      }
      if(v.getId() == R.id.ua){
         //选择颜色
         selectColorSwatch(v.getId());
      }
      if(v.getId() == R.id.ia){

         selectTab(true);
      }
      if(v.getId() == R.id.l5){
         selectTab(false);
      }

      // refreshSignList tags each thumbnail and each delete view with its file path, so the tag
      // here is the stamp file to add or remove.
      if(v.getId() == R.id.v_){
         //添加到图片
         String path = (String)v.getTag();
         addSignToImage(path);
      }

      //删除
      if(v.getId() == R.id.ve){
         final String path = (String)v.getTag();
         DialogCheck checkDialog = new DialogCheck((Context) this);
         checkDialog.setDialogTitle(getString(com.me.maccount.R.string.pop_sign_remove_title));
         checkDialog.setContent(getString(com.me.maccount.R.string.pop_sign_remove_content));
         // The path is handed to SignPageDialogListener, which receives the dialog's confirm
         // result.
         checkDialog.listener = new SignPageDialogListener(this, path);
         checkDialog.show();
      }

      if(v.getId() == R.id.e7){
         // Publishes the active tab's folder under current_sign_path for the create flow;
         // onDestroy removes the key.
         MainActivity.getParams(this).put("current_sign_path",signPaths.get(tabIndex));
         ArrayList<String>selectArray = new ArrayList<>();
         selectArray.add(getString(com.me.maccount.R.string.sign_create_0));
         selectArray.add(getString(com.me.maccount.R.string.sign_create_1));
         selectArray.add(getString(com.me.maccount.R.string.sign_create_2));
         Point p = ImageFileUtils.getViewCenter(findViewById(R.id.e7));
         // The popup is anchored at the centre of the e7 view and its choice goes to
         // SignPageSelectListener.
         PopupListDialog popupListDialog = new PopupListDialog(this,selectArray,-1,p.x,p.y);
         popupListDialog.listener = new SignPageSelectListener(this);
         popupListDialog.show();
      }

      // Previous and next stay within 0 to length-1; with 3 pages at index 2, ws does nothing.
      if (v.getId() == R.id.wm) {  //上一页
         if(currentIndex > 0){
            currentIndex --;
            signPager.setCurrentItem(currentIndex);
         }
      }
      if (v.getId() == R.id.ws) { //下一页
         if(currentIndex < imagePaths.length - 1){
            currentIndex ++;
            signPager.setCurrentItem(currentIndex);
         }
      }
   }
   /**
    * 刷新签名列表
    */
   public final void refreshSignList(){
      try {
         signListLayout.removeAllViews();
         // The cast is needed because signPaths is a raw ArrayList.
         File dir = new File((String)signPaths.get(tabIndex));

         int margin = PubDevice.dip2px(this,2.0f);
         // Items are square and sized from the strip height: with a 100px strip and a 4px margin,
         // each item is 92px with a 20px left gap.
         int itemSize = signListLayout.getHeight() - margin*2;
         LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(itemSize,itemSize);
         param.topMargin = margin;
         param.leftMargin = margin*5;
         param.bottomMargin = margin;

         // If the folder does not exist, listFiles returns null and the sort throws; the catch
         // below swallows this and leaves the strip empty.
         File[] files = dir.listFiles();
         Arrays.sort(files,new FileModifiedComparator());
         for(File f:files){
            View itemView = View.inflate(SignPageActivity.this,R.layout.gn,null);
            itemView.setLayoutParams(param);
            ImageView imageView = itemView.findViewById(R.id.v_);
            imageView.setTag(f.getPath());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Thumbnails are decoded through decodeSampled with 200 rather than at full size.
            imageView.setImageBitmap(ImageFileUtils.decodeSampled(200,f.getPath()));
            imageView.setOnClickListener(this);

            itemView.findViewById(R.id.ve).setTag(f.getPath());
            itemView.findViewById(R.id.ve).setOnClickListener(this); //移除
            signListLayout.addView(itemView);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * 保存签名
    * @param path
    */
   public final void saveSignPath(String path){
      // Copies the file into the sign folder under its last path segment, then rebuilds the strip
      // so the new item appears.
      LogFacade.debugObject("sign path :"+path);
      ImageFileUtils.copyFile(path,ImageFileUtils.getSignPath(this,ImageFileUtils.getLastSegment(path)));
      refreshSignList();
   }
   /**
    * 切换全屏
    */
   public final void toggleFullscreen() {
      // Entering fullscreen switches to landscape drawing: scaling is enabled, the page image is
      // dimmed to 30% alpha and selectTab reapplies the current pen or eraser state; leaving it
      // restores portrait and normal state.
      isFullscreen = !isFullscreen;
      if(isFullscreen){ //横屏
         setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
         pageView.setScaleAble(true); //允许缩放
         findViewById(R.id.nr).setVisibility(View.VISIBLE);
         ((ImageView)findViewById(com.yalantis.ucrop.R.id.btn_back)).setImageResource(com.me.maccount.R.drawable.ic_cancle); //退出
         findViewById(com.me.maccount.R.id.bot_layout).setVisibility(View.INVISIBLE);

         findViewById(R.id.gy).setVisibility(View.VISIBLE);
         findViewById(R.id.h1).setVisibility(View.VISIBLE);
         selectTab(isTextTab); //选中的tab
         pageView.pageImage.setAlpha(0.3f);
      }else{
         setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
         findViewById(R.id.nr).setVisibility(View.GONE);
         ((ImageView)findViewById(com.yalantis.ucrop.R.id.btn_back)).setImageResource(com.me.maccount.R.drawable.ic_back_black); //返回
         findViewById(com.me.maccount.R.id.bot_layout).setVisibility(View.VISIBLE);

         findViewById(R.id.gy).setVisibility(View.GONE);
         findViewById(R.id.h1).setVisibility(View.GONE);
         pageView.setScaleAble(false); //不允许
         pageView.setPageState(AnnotPageView.PageState.Normal);
         // Leaving fullscreen clears the strokes, so anything not already captured by
         // addDrawingItem is lost; saveSignatures captures it before calling this.
         pageView.drawView.clear(); //清理笔迹
         pageView.pageImage.setAlpha(1f);
      }
      updateUndoRedoButtons(); //更新撤销重做按钮
   }

   //吸管
   public final void toggleFilter(){
       // When on, the page is put in the Xiguan state and the icon is highlighted; when off,
       // selectTab restores the Pan or Xiangpi state that matches isTextTab.
       isFilterOn = !isFilterOn;
       if(isFilterOn){
          ((ImageView)findViewById(R.id.uh)).setColorFilter(SkinUtils.resolveSkinValue(this,"color_main_function")); //选中变化颜色
          pageView.setPageState(AnnotPageView.PageState.Xiguan);
       }else{
          ((ImageView)findViewById(R.id.uh)).setColorFilter(SkinUtils.resolveSkinValue(this,"color_third_text")); //选中变化颜色
          selectTab(isTextTab);
       }
   }

   /**
    * Told by the page when a tap beside its items drops the selection. The page itself hides the
    * item handles; this screen has no edit controls of its own to change.
    */
   public final void updateEditState(boolean editing) {
   }

   public boolean isTextTab = true;
   /**
    * isTextTab is assigned before setProgress so the listener writes to the right field, and
    * setProgress runs before setDrawStyle because getBrushSize reads the bar's progress.
    */
   public final void selectTab(boolean isText){
      isTextTab = isText;
      sizeSeekBar.setProgress(isText ? signProgress : textProgress);
      pageView.setDrawStyle(signColor, getBrushSize(), isTextTab);
      if(isText){
         findViewById(R.id.ia).setBackgroundResource(com.me.maccount.R.drawable.shape_btn_func); //背景
         findViewById(R.id.l5).setBackgroundResource(com.me.maccount.R.drawable.shape_btn_third_font_border); //背景
         ((Button)findViewById(R.id.ia)).setTextColor(Color.WHITE);
         ((Button)findViewById(R.id.l5)).setTextColor(SkinUtils.resolveSkinValue(this,"color_second_text"));

         findViewById(R.id.nq).setVisibility(View.VISIBLE);
         pageView.setPageState(AnnotPageView.PageState.Pan);
      }else{
         findViewById(R.id.l5).setBackgroundResource(com.me.maccount.R.drawable.shape_btn_func); //背景
         findViewById(R.id.ia).setBackgroundResource(com.me.maccount.R.drawable.shape_btn_third_font_border); //背景

         ((Button)findViewById(R.id.l5)).setTextColor(Color.WHITE);
         ((Button)findViewById(R.id.ia)).setTextColor(SkinUtils.resolveSkinValue(this,"color_second_text"));

         findViewById(R.id.nq).setVisibility(View.GONE);
         pageView.setPageState(AnnotPageView.PageState.Xiangpi);
      }
   }


   public final void updateUndoRedoButtons() {
      boolean canUndo = false;
      boolean canRedo = false;

      // An active stroke means undo has something to undo; an inactive one means a stroke was
      // undone and can be redone.
      for (AnnotDrawView.Stroke stroke : pageView.getPaths()){
         if(stroke.active){
            canUndo = true;
         }else{
            canRedo = true;
         }
      }
      if(canUndo){
         ((ImageView)findViewById(R.id.gy)).setImageBitmap(leftIconBitmap);
      }else{
         ((ImageView)findViewById(R.id.gy)).setImageResource(com.me.maccount.R.drawable.ic_gleft);
      }

      if(canRedo){
         ((ImageView)findViewById(R.id.h1)).setImageBitmap(rightIconBitmap);
      }else{
         ((ImageView)findViewById(R.id.h1)).setImageResource(com.me.maccount.R.drawable.ic_gright);
      }
   }

   /**
    * Bakes the pending cross-page stamp into every page: each page receives its own vertical
    * slice, is saved as a PNG at getQfzPath, and replaces that page's image in the pager; when
    * post is true, the save continues afterwards.
    */
   public final void composeSignPages(final boolean post) {
      showLoading();
      // The stamp description is read from the view on the calling thread, before the worker
      // starts.
      final QfzBean qfzBean = pageView.createQfzBean();
      // The Handler is bound to the calling thread's looper (the main thread here), so
      // handleMessage can update the pager and the loading view.
      Handler handler = new Handler() {
         @Override
         public void handleMessage(@NonNull Message msg) {
            isQfzPending = false;
            hiddenLoading();
            //骑缝章接着进行渲染
            List<String> qfzArray = (List<String>)msg.obj;
            LogFacade.debugObject("dealQfz: "+qfzArray.toString());
            for(int i = 0; i < qfzArray.size(); i ++){
               String path = qfzArray.get(i);
               // Slot i is overwritten with the stamped file, which relies on qfzArray following
               // imagePaths order.
               signPager.images[i] = path;
               signPager.adapter.notifyDataSetChanged();
            }
            // Re-entering saveSignatures does not loop, because isQfzPending was cleared above.
            if (post) {
               saveSignatures();
            }
         }
      };
      new Thread() {
         @Override
         public void run() {
            List qfzArray = new ArrayList();
            // A null bean produces an empty list, so the handler only clears the flag and hides
            // the loading view.
            if (qfzBean != null) {
               for (int i = 0; i < imagePaths.length; i++) {
                  String sourcePath = imagePaths[i];
                  Bitmap newBitmap = getQfzBitmap(sourcePath, qfzBean, i);

                  //保存至骑缝章
                  String desPath = ImageFileUtils.getQfzPath(sourcePath);

                  ImageFileUtils.saveBitmapPng(desPath,newBitmap); //增加骑缝章

                  qfzArray.add(desPath);
               }
            }
            Message msg = new Message();
            msg.obj = qfzArray;
            handler.sendMessage(msg);
         }
      }.start();
   }

   //获取骑缝的图片 骑缝章按页数等宽切开 取第index份
   private Bitmap getQfzBitmap(String picturePath, QfzBean qfzBean, int index) {
      // Copies the page and draws slice index of the stamp at the page's right edge; with a
      // 300px-wide stamp over 3 pages, each slice is 100px and index 1 covers x 100 to 200.
      LogFacade.debugObject("getQfzBitmap: "+qfzBean.toString());
      Bitmap image = ImageFileUtils.decodeLimited(picturePath); //图片的大小
      Bitmap newBitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(newBitmap);
      canvas.drawBitmap(image, 0, 0, null);
      Bitmap qfzImage = qfzBean.bitmap;
      int count = imagePaths.length;
      int width = qfzImage.getWidth();
      int height = qfzImage.getHeight();
      // Integer division drops the remainder: a 301px stamp over 3 pages leaves the last pixel
      // column unused.
      int sliceWidth = width / count;
      Bitmap[] bitmaps = new Bitmap[count];
      for (int j = 0; j < count; j++) {
         bitmaps[j] = Bitmap.createBitmap(qfzImage, j * sliceWidth, 0, sliceWidth, height);
      }
      // The target rect is flush with the right edge and starts at yp of the page height: a
      // 1000x1400 page with yp 0.5 and a dest of 80x120 gives Rect(920, 700, 1000, 820).
      canvas.drawBitmap(bitmaps[index], qfzBean.src, new Rect(image.getWidth() - qfzBean.dest.width(), (int) (image.getHeight() * qfzBean.yp), image.getWidth(), (int) (image.getHeight() * qfzBean.yp + qfzBean.dest.height())), null);
      return newBitmap;
   }

   //保存签名
   public final void saveSignatures(){
      //已添加了骑缝章 进行裁切图片
      if(isQfzPending){
         //进行骑缝章
         composeSignPages(true);
         return;
      }

      if(isFullscreen){ //全屏的时候 签名保存
         // In fullscreen, the drawing is turned into an item, its file is copied to the sign
         // folder and the strip is refreshed, then fullscreen is left.
         saveSignPath(pageView.addDrawingItem()); //保存签名到本地
         if(isFilterOn){
            toggleFilter();
         }
         //重置画布
         toggleFullscreen();
      }else{  //非全屏的时候的保存
         // The event is logged on every non-fullscreen save; only checkVip decides whether the
         // pages are written.
         PaySEventUtils.onEvent("VIP_FROM_SIGN", true);
         if (checkVip()) {

            // Guards against a second tap starting another worker while one is running; the
            // handler resets the flag.
            if (isSaving) {
               return;
            }
            isSaving = true;
            showLoading();
            Handler handler = new Handler() {
               @Override
               public void handleMessage(@NonNull Message msg) {
                  isSaving = false;
                  hiddenLoading();
                  setResult(RESULT_OK); //返回给上级
                  finish();
               }
            };
            new Thread() {
               @Override
               public void run() {
                  for (int i = 0; i < imagePaths.length; i++) {
                     // Only pages the pager currently holds as views can be found by tag; other
                     // pages fall back to their stamped cache file.
                     AnnotPageView pageView = signPager.findViewWithTag(i);
                     Bitmap signBitmap = null;
                     String path = null;
                     if (pageView != null) { //有视图直接获取视图
                        signBitmap = pageView.composeBitmap(); //混合图片
                        path = pageView.getModel().imagePath;
                     } else {
                        path = imagePaths[i];
                        String sourcePath = ImageFileUtils.getQfzPath(path); //判定是否有骑缝章
                        // A page with neither a view nor a stamped file is skipped, and its
                        // original is left untouched.
                        if (StringUtils.isExistingFile(sourcePath)) {
                           signBitmap = ImageFileUtils.decodeLimited(sourcePath);
                        }
                     }
                     if (signBitmap != null) {
                        String newPath = ImageFileUtils.getTempPath(path); //缓存图片地址
                        // Output goes to the temp path when the activity was opened from an image
                        // list, and to the edit path of the original otherwise.
                        if(isFromImageList()){
                           ImageFileUtils.saveBitmapPng(newPath,signBitmap);
                        }else{
                           //保存原始图片的路径
                           ImageFileUtils.saveBitmapPng(ImageFileUtils.getEditPath(path),signBitmap);
                        }

                        try {
                           // Each saved page is also marked as changed in the JSON file under
                           // open_list_path; a JSONException only skips that marking.
                           String jsonPath = (String)MainActivity.getParams(SignPageActivity.this).get("open_list_path"); //找到当前文件的路径
                           String dirText = ImageFileUtils.readFileText(jsonPath);
                           JSONObject jsonObject = new JSONObject(dirText);
                           ImageFileUtils.markImgChanged(path,jsonPath,jsonObject); //文件的改变

                        } catch (JSONException e) {
                           e.printStackTrace();
                        }
                        LogFacade.debugObject("signResult:" + path);
                     }
                  }
                  // Sent only after every page is done; the handler returns RESULT_OK and
                  // finishes.
                  handler.sendEmptyMessage(0);
               }
            }.start();
         }else{
            logEvent("tovip_edit_sign");
         }

      }
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      // Removes the shared keys this screen set, so that other screens do not see a stale folder.
      if(MainActivity.getParams(this).containsKey("current_sign_path")){
         MainActivity.getParams(this).remove("current_sign_path");
      }
      // The listener key is removed only if it still holds this instance's callback, so a callback
      // registered by another screen is kept.
      if(MainActivity.getParams(this).get("image_clip_listner") == imageClipListener){
         MainActivity.getParams(this).remove("image_clip_listner");
      }
   }
   /**********************************截取签名*************************************************************/
   public final ImageClipActivity.ClipCallback imageClipListener = new ImageClipActivity.ClipCallback() {
      @Override
      public void onClipped(List<String> imagePaths) {
         if(imagePaths != null) {
            for (String path : imagePaths) {
               // Each path is first converted by getJsonImagePath before being used.
               path = ImageFileUtils.getJsonImagePath(path);
               //进行本地保存
               addSignToImage(path);
               saveSignPath(path);
            }
         }
      }

      @Override
      public void onClipCancelled() {

      }
   };
    //打开相机
   public final void openCamera() {
      // Without camera and storage permission, the request uses code 14, and onPermissionsGranted
      // calls openCamera again once both are held.
      if (!EasyPermissions.hasPermissions(this, Permissions.writeStoragePermission, Manifest.permission.CAMERA)) {
         PermissionUtils.requestCameraAndStorageWithCode(this, 14);
         return;
      }
      // The callback and source type are passed through shared params; image_clip_list is removed
      // so no earlier list is left over.
      MainActivity.getParams(this).put("image_clip_listner",imageClipListener);
      MainActivity.getParams(this).put("sign_get_type","camera");
      MainActivity.getParams(this).remove("image_clip_list");
      startActivity(new Intent(this, ImageClipSignActivity.class));
   }

   public final void addSignToImage(String path){
      // Tab 3 adds a cross-page stamp, and only one can be pending; later ones are ignored until
      // composeSignPages clears the flag.
      if(tabIndex != 3){
         pageView.addCenteredImage(path);
      }else{
         if(!isQfzPending){
            isQfzPending = true;
            pageView.addQfzImage(path);
         }
      }
   }
   /**********************************选择签名*************************************************************/

   @Override
   public final void initBar() {
      super.initBar();
      StatusBarUtils.setStatusBarColor(this,SkinUtils.resolveSkinValue(this,"color_toolbar_top"));
      getWindow().setNavigationBarColor(SkinUtils.resolveSkinValue(this,"color_toolbar_top"));
   }

   public final void selectColorSwatch(int id){
      // Expects a LinearLayout whose first child has a ColorDrawable background; any other
      // background makes the cast throw.
      LinearLayout linearLayout = (LinearLayout) findViewById(id);
      ColorDrawable colorDrawable = (ColorDrawable)linearLayout.getChildAt(0).getBackground();
      setSignColor(colorDrawable.getColor());
   }

   public final void setSignColor(int color){
      // Updates the preview swatch, stores the colour and reapplies the pen with the current size
      // and mode.
      findViewById(R.id.uf).setBackgroundColor(color); //选中的颜色
      signColor = color;
      pageView.setDrawStyle(signColor, getBrushSize(), isTextTab); //设置画笔
   }

   //返回值
   @Override
   public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // A result is used only for request 111 with RESULT_OK and a non-null signPath extra.
      if (requestCode == 111 && resultCode == RESULT_OK) {
         String path = data.getStringExtra("signPath");
         if (path != null) {
            addSignToImage(path);
         }
      }
   }

   @Override
   public final void onBackPressed() {

      // Back first leaves fullscreen, turning the filter off before that.
      if(isFullscreen){
          if(isFilterOn){
             toggleFilter();
          }
         toggleFullscreen(); //取消编辑
         return;
      }
      // A pending stamp is composed without saving, and the activity stays open, so a later back
      // press reaches the cleanup below.
      if(isQfzPending){
         //进行骑缝章
         composeSignPages(false);
         return;
      }

      //删除骑缝章的缓存图片
      for(int i = 0; i < imagePaths.length;i++){
         String sourcePath = ImageFileUtils.getQfzPath(imagePaths[i]);
         File file = new File(sourcePath);
         if(file.exists()){
            file.delete(); //删除缓存的图片
         }
      }
      super.onBackPressed();
   }

   /**
    * 笔迹粗细调整
    *
    * @return
    */
   public final float getBrushSize() {
      // The bar progress is scaled to 0–1 (8 gives 0.08) and passed to interpolate with bounds of
      // 1dp and 60dp in pixels.
      float minSize = PubDevice.dip2px(this, 1);
      float maxSize = PubDevice.dip2px(this, 60);
      float ratio = sizeSeekBar.getProgress() / 100f;
      return StringUtils.interpolate(maxSize, minSize, ratio, minSize);
   }

   /**
    * Called when some permissions got denied
    *
    * @param requestCode
    * @param deniedPermission
    */
   @Override
   public final void onPermissionsDenied(int requestCode, List<String> deniedPermission) {
      LogFacade.debugObject("requestCode = " + requestCode);
      // Each denial increments the stored refusal count for those permissions.
      PrefsHelper.getInstance(this).increasePermissionRefuseTimes(deniedPermission);
      if (deniedPermission.size() > 0) {
         for (String permission : deniedPermission) {
            if (Manifest.permission.CAMERA.equals(permission) || Permissions.writeStoragePermission.equals(permission)) {
               break;
            }
         }
      }
   }

   /**
    * Called when some permissions got granted
    *
    * @param requestCode
    * @param grantedPermission
    */
   @Override
   public final void onPermissionsGranted(int requestCode, List<String> grantedPermission) {
      // Code 14 is the camera request from openCamera; both permissions are checked again before
      // retrying.
      if (requestCode == 14) {
         boolean granted = EasyPermissions.hasPermissions(this, Permissions.writeStoragePermission, Manifest.permission.CAMERA);
         if (granted) {
            openCamera();
         }
      } else if (requestCode == 15) {
         EasyPermissions.hasPermissions(this, Permissions.writeStoragePermission);
      }
   }

   @Override
   public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
   }

   @Override
   public final void onResume() {
      super.onResume();
      // For VIP users the sq view is hidden each time the screen resumes.
      if(UserResultData.isVip()){
         findViewById(R.id.sq).setVisibility(View.GONE); //会员隐藏
      }
      // Posting delays the refresh until after layout, when the strip height used for item size is
      // known.
      signListLayout.post(new Runnable() {
         @Override
         public void run() {
            refreshSignList();
         }
      });
   }
}
