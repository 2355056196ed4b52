/*
 * Adds pull-to-refresh and load-more to a ListView. A header inflated at construction is hidden by
 * a negative top padding equal to its measured height. While the first row is visible,
 * onTouchEvent tracks the drag and moves state from NONE to PULLTOREFREASH to LOOSEN, revealing
 * the header by a third of the finger's travel. Releasing in LOOSEN switches to LOADING, opens the
 * header fully and calls onRefresh. The header stays open and drags are ignored until reset() is
 * called.
 */
package com.camera.scanner.imagetotext.pdfcreator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.camera.scanner.imagetotext.pdfcreator.R;

public class ReloadListView extends ListView implements AbsListView.OnScrollListener {
    private int startY;
    private int state;
    /**
     * Set on entering LOOSEN so that a move back to PULLTOREFREASH plays the arrow's downward
     * rotation once.
     */
    private boolean flipPending;
    private boolean dragging;
    private RotateAnimation rotateUpAnim, rotateDownAnim;
    /**
     * Natural height of the header; both the hidden offset and the LOOSEN threshold depend on it.
     */
    private int headerHeight;
    private LinearLayout headerView;
    private ImageView arrowView;
    private ProgressBar progressBar;
    private LayoutInflater inflater;

    /**
     * Gates touch handling; onScroll rewrites it on each call, so it holds only while the first
     * row is visible.
     */
    private boolean pullEnabled;
    int lastVisibleEnd;
    private RefreshListener refreshListener;

    public interface RefreshListener {

        void onRefresh();
        void onLoadMore();
    }

    public ReloadListView(Context context) {
        super(context);
        initViews(context);
    }

    public ReloadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    // 初始化控件
    private void initViews(Context ctx) {
        inflater = LayoutInflater.from(ctx);
        headerView = (LinearLayout) inflater.inflate(
                R.layout.pull_header_layout, null);
        arrowView = (ImageView) headerView.findViewById(R.id.image_pull_arrow);
        arrowView.setMinimumWidth(70);
        arrowView.setMinimumHeight(50);
        progressBar = (ProgressBar) headerView
                .findViewById(R.id.pull_progressbar);
        // 初始化顶部隐藏区域
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();
        // A negative top padding equal to the height slides the header fully out of view.
        headerView.setPadding(0, -1 * headerHeight, 0, 0);
        headerView.invalidate();
        // The header is not selectable, and adding it in the constructor puts it in place before
        // any adapter is set.
        addHeaderView(headerView, null, false);
        setOnScrollListener(this);
        // 初始化箭头动画
        rotateUpAnim = new RotateAnimation(0.0f, -180.0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnim.setInterpolator(new LinearInterpolator());
        rotateUpAnim.setDuration(250);
        // fillAfter keeps the arrow at its rotated angle after the animation ends, so it stays
        // flipped while in LOOSEN.
        rotateUpAnim.setFillAfter(true);
        rotateDownAnim = new RotateAnimation(-180.0f, 0.0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnim.setInterpolator(new LinearInterpolator());
        rotateDownAnim.setDuration(200);
        rotateDownAnim.setFillAfter(true);
        state = NONE;

        pullEnabled=false;
    }

    private void updateHeader() {
        switch (state) {

            case LOADING:
                headerView.setPadding(0, 0, 0, 0);
                progressBar.setVisibility(View.VISIBLE);
                arrowView.clearAnimation();
                arrowView.setVisibility(View.GONE);
                break;
            case PULLTOREFREASH:
                progressBar.setVisibility(View.GONE);
                arrowView.clearAnimation();
                arrowView.setVisibility(View.VISIBLE);
                // 从LOOSEN变到PULL
                if (flipPending) {
                    flipPending = false;
                    arrowView.clearAnimation();
                    arrowView.startAnimation(rotateDownAnim);
                }
                break;
            case LOOSEN:
                // 从PULL变到LOOSEN
                arrowView.setVisibility(VISIBLE);
                progressBar.setVisibility(View.GONE);
                arrowView.clearAnimation();
                arrowView.startAnimation(rotateUpAnim);
                break;
            case NONE:
                headerView.setPadding(0, -1 * headerHeight, 0, 0);
                progressBar.setVisibility(View.GONE);
                arrowView.clearAnimation();
                arrowView.setImageResource(R.drawable.pull_arrow);

                break;
        }
    }

    private void fireRefresh(){

        if(refreshListener!=null)
            refreshListener.onRefresh();
    }

    /**
     * Also enables pulling at once, though the next onScroll call resets the flag from the scroll
     * position.
     */
    public void setonRefreshListener(RefreshListener listener){
        this.refreshListener=listener;
        pullEnabled=true;
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        lastVisibleEnd=firstVisibleItem+visibleItemCount;

        if(firstVisibleItem==0)
            pullEnabled=true;
        else
            pullEnabled=false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header row. This check runs on every scroll-state change, so
        // onLoadMore can arrive several times while the end stays visible, and the listener must
        // tolerate repeats.
        if(lastVisibleEnd>=getCount()){
            if(refreshListener!=null){
                refreshListener.onLoadMore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {


        if(pullEnabled){

            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    dragging = true;
                    startY = (int) ev.getY();
                    break;
                case MotionEvent.ACTION_UP:

                    // While LOADING, a release changes nothing and the header waits for reset().
                    if (state != LOADING && state != REFRESHING) {
                        if (state == PULLTOREFREASH) {
                            state = NONE;
                            updateHeader();
                        }
                        if (state == LOOSEN) {
                            state = LOADING;
                            updateHeader();
                            fireRefresh();
                        }
                    }
                    dragging = false;
                    flipPending = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int tmpY = (int) ev.getY();

                    // ACTION_DOWN may have arrived while pulling was disabled, so the first move
                    // starts the drag instead.
                    if (!dragging) {
                        dragging = true;
                        startY = tmpY;
                    }
                    if (state != LOADING && dragging && state != REFRESHING) {
                        if (state == LOOSEN) {
                            // Holds the list at its top while the header is being pulled.
                            setSelection(0);
                            // Example with headerHeight 60: a 120 px drag gives 40, which is under
                            // 60, so the state falls back to PULLTOREFREASH. A drag back above the
                            // start point gives NONE.
                            if ((tmpY - startY) / 3 < headerHeight
                                    && (tmpY - startY) > 0) {
                                state = PULLTOREFREASH;
                                updateHeader();
                            } else if (tmpY - startY <= 0) {
                                state = NONE;
                                updateHeader();
                            }
                        }

                        if (state == PULLTOREFREASH) {
                            setSelection(0);

                            // With headerHeight 60, a 180 px drag gives 60, which reaches the
                            // threshold, so the state becomes LOOSEN.
                            if ((tmpY - startY) / 3 >= headerHeight) {

                                state = LOOSEN;
                                flipPending = true;
                                updateHeader();
                            } else if (tmpY - startY <= 0) {
                                state = NONE;
                                updateHeader();
                            }
                        }

                        if (state == NONE) {
                            if (tmpY - startY > 0) { // 手指有向下的拖动，就切换状态，不然不切换状态
                                state = PULLTOREFREASH;
                                updateHeader();
                            }
                        }

                        // With headerHeight 60 and a 90 px drag, the padding is -60 + 30 = -30, so
                        // half the header shows.
                        if (state == PULLTOREFREASH) {
                            headerView.setPadding(0, -1 * headerHeight
                                    + (tmpY - startY) / 3, 0, 0);
                        }
                        // In LOOSEN the padding goes past 0; for example, a 210 px drag gives 70 -
                        // 60 = 10 px of gap above the header.
                        if(state == LOOSEN){
                            headerView.setPadding(0, (tmpY - startY) / 3
                                    - headerHeight, 0, 0);
                        }
                    }

                    break;

            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Measures the header before layout so that its height is known. Missing layout params default
     * to full width and wrap-content height, and a non-positive height is measured unspecified,
     * which gives the header's natural height.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    private static final int LOOSEN = 0; // 提示释放刷新;
    private static final int PULLTOREFREASH = 1; // 提示下拉状态;
    private static final int LOADING = 2; // 刷新中;
    private static final int NONE = 3; // 正常状态;
    private static final int REFRESHING = 4;

    public void setAdapter(BaseAdapter adapter) {
        super.setAdapter(adapter);
    }

    /**
     * Call this after a refresh finishes: it leaves LOADING, hides the header and lets drags start
     * a new pull.
     */
    public void reset() {
        state = NONE;
        updateHeader();
    }



}
