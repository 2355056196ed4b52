/*
 * Extends ListView with a pull-down header that runs a small state machine: DONE_STATE (idle),
 * PULL_STATE (dragged but short of the threshold), FREE_STATE (release to sync) and LOADING.
 * onScroll allows pulling only while the first row is at the top. onTouchEvent moves the header by
 * its top padding at one third of the finger's travel and changes state, and updateHeaderState
 * redraws the header for each state. Releasing in FREE_STATE calls refreshListener.onRefresh, and
 * a scroll-state change while the last row is visible calls onLoadMore.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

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
import android.widget.TextView;

import com.me.maccount.R;

public class SyncReloadListView extends ListView implements AbsListView.OnScrollListener
{

	public static final int INITIAL_STATE = 0;

	// 松开即可同步
	private static final int FREE_STATE  = 0;
	// 下拉同步
	private static final int PULL_STATE  = 1;
	// 正在同步
	private static final int LOADING     = 2;
	// 同步完毕
	private static final int DONE_STATE  = 3;
	/**
	 * Move events are ignored while pullState holds this value.
	 */
	private static final int DOWN_ANIMAL = 4;

	/**
	 * Kept current by onScroll, and also set to true when a refresh listener is registered.
	 */
	public boolean canPull;
	// 头部layout
	public LinearLayout headerLayout;
	public ImageView    arrowImage;
	public ProgressBar  progressBar;
	public TextView     statusText;
	/**
	 * Position one past the last visible row, with the header row counted.
	 */
	public int          lastScrollEnd;

	public void setonRefreshListener(RefreshListener refreshListener)
	{
		this.refreshListener = refreshListener;
		canPull = true;

	}

	public RefreshListener refreshListener;


	public interface RefreshListener
	{
		abstract public void onRefresh();

		abstract public void onLoadMore();
	}

	// 头部布局的高度
	public int headerHeight;
	// 动画 向上旋转和向下旋转
	public RotateAnimation flipUpAnimation, flipDownAnimation;

	// 开始拉动的Y坐标
	public int startY;
	// 手指是否在拖动的标志
	public boolean isDragging;
	// 下拉状态
	public int pullState;
	// 箭头是否需要转回的标志
	public boolean needResetArrow;
	/**
	 * Marks that a sync was started, so DONE_STATE shows the finished text and a delayed step
	 * instead of resetting the header at once.
	 */
	public boolean isSyncing;

	public void setAdapter(BaseAdapter adapter)
	{
		super.setAdapter(adapter);
	}

	public SyncReloadListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initHeader(context);
	}

	public SyncReloadListView(Context context)
	{
		super(context);
		initHeader(context);
	}

	/**
	 * Left null here; when set, it is used by the document list subclass.
	 */
	public View bottomView = null;

	/**
	 * Measures the header before any layout so headerHeight is known, then hides it with a
	 * negative top padding of exactly that height. It is added as an unselectable header, so
	 * firstVisibleItem 0 means the header is at the top.
	 */
	public final void initHeader(Context context)
	{
		// 加载和初始化头部布局

		headerLayout = (LinearLayout) LayoutInflater.from(context).inflate(
				com.camera.scanner.imagetotext.pdfcreator.R.layout.hu, null);
		// 加载箭头
		arrowImage = (ImageView) headerLayout.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a0t);
		// 加载状态文字
		statusText = (TextView) headerLayout.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a0v);
		// 使箭头区域增加最小宽度
		arrowImage.setMinimumWidth(70);
		arrowImage.setMinimumHeight(50);
		// 加载ProgressBar
		progressBar = (ProgressBar) headerLayout.findViewById(com.camera.scanner.imagetotext.pdfcreator.R.id.a0u);
		// 测量布局的高度

		measureView(headerLayout);

		// 获取布局的高度
		headerHeight = headerLayout.getMeasuredHeight();
		// 刚开始如果还没有滑出去，则迫使其完全不可见
		headerLayout.setPadding(0, -1 * headerHeight, 0, 0);
		// 重绘
		headerLayout.invalidate();


		// 给ListView添加Header
		this.addHeaderView(headerLayout, null, false);
		// 给ListView添加滚动监听器
		this.setOnScrollListener(this);

		// 向上旋转的动画
		flipUpAnimation = new RotateAnimation(0f, -180f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		// 匀速线性变化
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		// 转动持续的时间
		flipUpAnimation.setDuration(250);
		// fillAfter keeps the arrow in its rotated pose after the animation ends.
		flipUpAnimation.setFillAfter(true);

		// 向下旋转的动画
		flipDownAnimation = new RotateAnimation(-180f, 0f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);

		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(200);
		flipDownAnimation.setFillAfter(true);
		// 正常的状态
		pullState = DONE_STATE;
		// 不能下拉
		canPull = false;

	}

	// 测量布局高度
	private void measureView(View child)
	{
		// Without layout params, assumes full width and wrap-content height.
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		if (lp == null)
		{
			lp = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// 按布局参数计算宽度
		int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
		int height = lp.height;
		int heightSpec;
		// A fixed positive height is measured exactly; otherwise measuring is unspecified, so the
		// measured height is the content's natural height.
		if (height > 0)
		{
			heightSpec = MeasureSpec.makeMeasureSpec(height,
					MeasureSpec.EXACTLY);
		} else
		{
			heightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(widthSpec, heightSpec);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
	                     int visibleItemCount, int totalItemCount)
	{
		lastScrollEnd = firstVisibleItem + visibleItemCount;
		if (firstVisibleItem == 0)
		{
			// 现在可以下拉
			canPull = true;
		} else
		{
			// 不可以下拉
			canPull = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// Runs on every scroll-state change, so onLoadMore can be called several times in one
		// gesture while the end of the list stays visible.
		if (lastScrollEnd >= getCount() && refreshListener != null)
		{
			refreshListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if (canPull)
		{
			switch (ev.getAction())
			{
				case MotionEvent.ACTION_DOWN:
					// Records where the drag began; it is not reset until the gesture ends.
					if (!isDragging)
					{
						isDragging = true;
						startY = (int) ev.getY();
					}
					break;

				case MotionEvent.ACTION_MOVE:
					int y = (int) ev.getY();
					// A drag can also start on a move when the down event arrived while pulling
					// was not allowed.
					if (!isDragging)
					{
						isDragging = true;
						startY = y;
					}

					// 当前状态不是正在刷新同时处于拖动的状态
					if (pullState != LOADING && isDragging && pullState != DOWN_ANIMAL)
					{
						// 处于松开即可同步的状态
						if (pullState == FREE_STATE)
						{
							// Keeps the list at the top while the header is being dragged.
							this.setSelection(0);
							// 往回推到不足以刷新的距离
							if ((y - startY) / 3 < headerHeight && y - startY > 0)
							{
								pullState = PULL_STATE;
								updateHeaderState();
							} else if (y - startY <= 0)
							{
								// 往上推动
								pullState = DONE_STATE;
								updateHeaderState();
							}


						}

						// 处于下拉同步的状态
						if (pullState == PULL_STATE)
						{
							this.setSelection(0);
							// 下拉到足以刷新的距离
							if ((y - startY) / 3 >= headerHeight)
							{
								pullState = FREE_STATE;
								// Set on entering FREE_STATE so that sliding back to PULL_STATE
								// plays the flip-down animation once.
								needResetArrow = true;
								updateHeaderState();
							} else if (y - startY <= 0)
							{
								pullState = DONE_STATE;
								updateHeaderState();
							}

						}
						// 从正常状态开始下拉
						if (pullState == DONE_STATE)
						{
							if (y - startY > 0)
							{
								pullState = PULL_STATE;
								updateHeaderState();
							}
						}

						// 下拉同步状态时头部跟随手指
						if ((pullState == PULL_STATE))
						{
							headerLayout.setPadding(
									0,
									-1 * headerHeight + (y - startY) / 3,
									0, 0
							);
						}

						// 松开即可同步状态时头部跟随手指
						if (pullState == FREE_STATE)
						{
							headerLayout.setPadding(
									0,
									(y - startY) / 3 - headerHeight,
									0, 0
							);
						}
					}
					break;

				case MotionEvent.ACTION_UP:
					// A short pull snaps back, while a pull past the threshold switches to LOADING
					// before calling onRefresh.
					if (pullState == PULL_STATE)
					{
						pullState = DONE_STATE;
						isSyncing = false;
						updateHeaderState();
					} else if (pullState == FREE_STATE)
					{
						// 将要刷新的状态
						isSyncing = true;

						pullState = LOADING;
						updateHeaderState();
						// 通知刷新
						if (refreshListener != null)
						{
							refreshListener.onRefresh();
						}
					}
					isDragging = false;
					needResetArrow = false;
					break;
			}
		}
		// A cancelled gesture, or a release after the header row scrolled away, ends the drag
		// without starting a sync.
		if ((ev.getAction() == MotionEvent.ACTION_UP && !canPull)
				|| ev.getAction() == MotionEvent.ACTION_CANCEL)
		{
			// Only a pull in progress is undone; LOADING is left as it is.
			if (pullState == PULL_STATE || pullState == FREE_STATE)
			{
				pullState = DONE_STATE;
				isSyncing = false;
				updateHeaderState();
			}
			isDragging = false;
			needResetArrow = false;
		}
		// Every event still reaches ListView, so normal scrolling continues during a pull.
		return super.onTouchEvent(ev);
	}


	/**
	 * Brings the header views into line with pullState and is called after each state change.
	 */
	public final void updateHeaderState()
	{
		switch (pullState)
		{
			// 下拉准备同步
			case PULL_STATE:
				statusText.setText("下拉同步");
				progressBar.setVisibility(View.GONE);
				arrowImage.clearAnimation();
				arrowImage.setVisibility(View.VISIBLE);
				statusText.setVisibility(View.VISIBLE);
				if (needResetArrow)
				{
					needResetArrow = false;
					arrowImage.clearAnimation();
					arrowImage.startAnimation(flipDownAnimation);
				}
				break;
			// 处于同步状态
			case LOADING:
				statusText.setVisibility(View.VISIBLE);
				statusText.setText("正在同步");
				// Zero padding shows the whole header for the length of the sync.
				headerLayout.setPadding(0, 0, 0, 0);
				progressBar.setVisibility(View.VISIBLE);
				arrowImage.clearAnimation();
				arrowImage.setVisibility(View.GONE);
				break;
			case FREE_STATE:
			{
				arrowImage.setVisibility(View.VISIBLE);
				statusText.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				arrowImage.clearAnimation();
				statusText.setText("松开即可同步");
				arrowImage.startAnimation(flipUpAnimation);
			}
			break;
			// 同步完毕
			case DONE_STATE:
				// After a sync, shows the finished text and hands a ReloadHandler bound to this
				// view to a DelayedMessageThread; without a sync, the header is hidden at once.
				if (isSyncing)
				{
					statusText.setText("同步完成");

					ReloadHandler handler = new ReloadHandler(this);
					new DelayedMessageThread(handler).start();
				} else
				{
					resetHeader();

				}
				break;
			default:
				break;
		}
	}

	// 重新置回头部
	public final void resetHeader()
	{
		// Clears the sync flag, hides the header again with the negative padding, and puts back
		// the arrow image with its animation cleared.
		isSyncing = false;
		//恢复头部默认位置
		headerLayout.setPadding(0, -1 * headerHeight, 0, 0);

		progressBar.setVisibility(View.GONE);
		statusText.setVisibility(View.GONE);
		arrowImage.setVisibility(View.GONE);
		arrowImage.clearAnimation();
		arrowImage.setImageResource(R.drawable.shift);
	}
}
