/*
 * A ListView with a pull-to-refresh header and a load-more hook. The header is inflated once,
 * measured, and hidden by a top padding of minus its height. While the first row is visible, touch
 * events move it through a small state machine (hidden, pull, release, refreshing), and the
 * padding grows by one third of the finger's travel. Letting go past the threshold calls
 * RefreshListener.onRefresh, and the listener must call finishRefresh to hide the header again.
 * Reaching the end of the list calls onLoadMore.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.me.maccount.R;

public class ReloadListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Set by onScroll when row 0 is visible. Touch handling only drives the header while this is
     * true.
     */
    public boolean atTop;
    /**
     * One past the last visible position, counting the header, as computed in onScroll.
     */
    public int lastVisibleItem;
    public RefreshListener refreshListener;
    /**
     * The measured header height in pixels. The pull threshold and the hidden padding both derive
     * from it.
     */
    public int headerHeight;
    public boolean dragging;
    public int startY;
    public int state;

    private static final int NONE_PULL_REFRESH = 3;//未下拉，头部隐藏

    private static final int RELEASE_REFRESH = 0;//提示释放刷新
    private static final int REFRESHING = 2;//刷新中

    private static final int PULL_To_REFRESH = 1;//提示下拉刷新
    public LinearLayout headerLayout;

    public RotateAnimation rotateDown;
    public RotateAnimation rotateUp;
    /**
     * Set on entering the release state, so that falling back to the pull state plays rotateDown
     * once.
     */
    public boolean rotating;

    public ImageView arrowImage;

    public ProgressBar progressBar;

    public View headerView = null;
    public ReloadListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.initHeader(context);
    }

    /**
     * Applies the current state to the header views. Call it after every state change.
     */
    public final void updateHeader() {
        switch (this.state) {
            case NONE_PULL_REFRESH:
                headerLayout.setPadding(0, this.headerHeight * -1, 0, 0);
                this.progressBar.setVisibility(View.GONE);
                this.arrowImage.clearAnimation();
                this.arrowImage.setImageResource(R.drawable.shift);
                return;
            // The arrow flips over to show that letting go will refresh.
            case RELEASE_REFRESH:
                arrowImage.setVisibility(View.VISIBLE);
                this.progressBar.setVisibility(View.GONE);
                this.arrowImage.clearAnimation();
                this.arrowImage.startAnimation(this.rotateUp);
                return;
            // clearAnimation first drops any held rotation, so the arrow returns to its resting
            // pose. rotateDown animates the way back only when coming from the release state.
            case PULL_To_REFRESH:
                this.progressBar.setVisibility(View.GONE);
                this.arrowImage.clearAnimation();
                this.arrowImage.setVisibility(View.VISIBLE);
                if (this.rotating) {
                    this.rotating = false;
                    this.arrowImage.clearAnimation();
                    this.arrowImage.startAnimation(this.rotateDown);
                    return;
                }
                return;
            // Zero padding shows the whole header, with the spinner in place of the arrow, while
            // the listener works.
            case REFRESHING:
                headerLayout.setPadding(0, 0, 0, 0);
                this.progressBar.setVisibility(View.VISIBLE);
                this.arrowImage.clearAnimation();
                this.arrowImage.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }

    public final void initHeader(Context context) {
        LinearLayout headerLayout = (LinearLayout) LayoutInflater.from(context).inflate(com.camera.scanner.imagetotext.pdfcreator.R.layout.hu, (ViewGroup) null);
        this.headerLayout = headerLayout;
        this.arrowImage = (ImageView) headerLayout.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a0t);
        this.arrowImage.setMinimumWidth(70);
        this.arrowImage.setMinimumHeight(50);
        this.progressBar = (ProgressBar) this.headerLayout.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a0u);
        View header = this.headerLayout;
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The header is measured up front, before any layout, to learn its height. The height uses
        // an exact spec when the params give a positive height and an unconstrained one otherwise;
        // the width comes from the params against an unconstrained parent.
        header.measure(ViewGroup.getChildMeasureSpec(0, 0, lp.width), lp.height > 0 ? View.MeasureSpec.makeMeasureSpec(lp.height, 1073741824) : View.MeasureSpec.makeMeasureSpec(0, 0));
        this.headerHeight = this.headerLayout.getMeasuredHeight();
        // Negative top padding equal to the height pushes the header fully out of view. For
        // example, a 150 px header gets padding -150.
        this.headerLayout.setPadding(0, this.headerHeight * -1, 0, 0);
        this.headerLayout.invalidate();
        addHeaderView(this.headerLayout, (Object) null, false);
        setOnScrollListener(this);
        // The arrow turns about its own centre; fillAfter keeps the rotated pose.
        this.rotateUp = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        this.rotateUp.setInterpolator(new LinearInterpolator());
        this.rotateUp.setDuration(250);
        this.rotateUp.setFillAfter(true);
        this.rotateDown = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        this.rotateDown.setInterpolator(new LinearInterpolator());
        this.rotateDown.setDuration(200);
        rotateDown.setFillAfter(true);
        // Starts hidden, and not at top until onScroll or setonRefreshListener says otherwise.
        this.state = NONE_PULL_REFRESH;
        this.atTop = false;
    }

    /**
     * This is the only way out of REFRESHING: touch handling ignores moves and releases in that
     * state until it is called.
     */
    public final void finishRefresh() {
        state = NONE_PULL_REFRESH;
        updateHeader();
    }
    public interface RefreshListener {
        void onLoadMore();

        void onRefresh();
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.lastVisibleItem = (visibleItemCount + firstVisibleItem) ;
        this.atTop = firstVisibleItem == 0;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires on every scroll state change once the last position is on screen, for example
        // lastVisibleItem 21 with getCount 21 (header plus 20 rows). So onLoadMore can be called
        // several times per fling.
        if (this.lastVisibleItem >= getCount() && this.refreshListener != null) {
            this.refreshListener.onLoadMore();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (this.atTop) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.dragging = true;
                    this.startY = (int) event.getY();
                    break;
                // The pull distance is y minus startY, divided by 3 for the header. A move without
                // an earlier DOWN at the top starts the drag here.
                case MotionEvent.ACTION_MOVE:
                    int y = (int) event.getY();
                    if (!this.dragging) {
                        this.dragging = true;
                        this.startY = y;
                    }
                    if (this.state != REFRESHING && this.dragging && this.state != 4) {
                        // Within one move the checks run in order, so a state set by an earlier
                        // block is acted on by the later ones in the same event.
                        if (this.state == RELEASE_REFRESH) {
                            setSelection(0);
                            // Sliding back under the threshold returns to pull. Moving back above
                            // the starting point hides the header.
                            if ((y - this.startY) / 3 < this.headerHeight && y - this.startY > 0) {
                                this.state = PULL_To_REFRESH;
                                updateHeader();
                            } else if (y - this.startY <= 0) {
                                this.state = NONE_PULL_REFRESH;
                                updateHeader();
                            }
                        }
                        if (this.state == PULL_To_REFRESH) {
                            setSelection(0);
                            // With a 60 px header, a 240 px drag gives 80, which is at least 60,
                            // so the state becomes release. A 150 px drag gives 50 and stays in
                            // pull.
                            if ((y - this.startY) / 3 >= this.headerHeight) {
                                this.state = RELEASE_REFRESH;
                                this.rotating = true;
                                updateHeader();
                            } else if (y - this.startY <= 0) {
                                this.state = NONE_PULL_REFRESH;
                                updateHeader();
                            }
                        }
                        if (this.state == NONE_PULL_REFRESH && y - this.startY > 0) {
                            this.state = PULL_To_REFRESH;
                            updateHeader();
                        }
                        if (this.state == PULL_To_REFRESH) {
                            // The padding is one third of the drag minus the header height. A 90
                            // px drag with a 60 px header gives -30, which shows half of the
                            // header.
                            headerLayout.setPadding(0, (y - this.startY) / 3 + (this.headerHeight * -1), 0, 0);
                        }
                        if (this.state == RELEASE_REFRESH) {
                            // Past the threshold the padding turns positive. For example, 240 px
                            // gives 20, leaving a gap above the header.
                            headerLayout.setPadding(0, ((y - this.startY) / 3) - this.headerHeight, 0, 0);
                            break;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (this.state != REFRESHING && this.state != 4) {
                        if (this.state == PULL_To_REFRESH) {
                            this.state = NONE_PULL_REFRESH;
                            updateHeader();
                        }
                        if (this.state == RELEASE_REFRESH) {
                            // The state changes before the callback, so a listener that calls
                            // finishRefresh at once is not overridden.
                            this.state = REFRESHING;
                            updateHeader();
                            if (this.refreshListener != null) {
                                this.refreshListener.onRefresh();
                            }
                        }
                    }
                    this.dragging = false;
                    this.rotating = false;
                    break;
            }
        }
        // A cancelled gesture, or a release after the first row scrolled
        // away, ends the drag without a refresh.
        if ((event.getAction() == MotionEvent.ACTION_UP && !this.atTop) || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (this.state == RELEASE_REFRESH || this.state == PULL_To_REFRESH) {
                this.state = NONE_PULL_REFRESH;
                updateHeader();
            }
            this.dragging = false;
            this.rotating = false;
        }
        return super.onTouchEvent(event);
    }

    public void setAdapter(BaseAdapter adapter) {
        super.setAdapter(adapter);
    }

    public void setonRefreshListener(RefreshListener refreshListener2) {
        this.refreshListener = refreshListener2;
        // Marks the list as at the top, so a pull works before the first onScroll.
        this.atTop = true;
    }

    public ReloadListView(Context context) {
        super(context);
        this.initHeader(context);
    }
}
