/*
 * Shows a list of image files as a swipeable carousel that wraps around, using only three
 * ImageViews inside one RelativeLayout container and scrolling by changing the container's left
 * margin. The container, the three views and containerParams are only assigned in setImages'
 * posted runnable, so touch handling and snapping depend on it having run. onTouchEvent drags the
 * container by each move's x delta and picks the target page. On release, snapToPage animates to
 * one of three resting margins from a background thread that posts each step to a Handler. At the
 * end, the handler swaps the three view references, lays them out again and reloads the bitmaps
 * around the new page, while a two-finger gesture scales the center image instead.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import app.util.ImageFileUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.camera.scanner.imagetotext.pdfcreator.R;
import com.obmeren.publicklib.model.PubDevice;

public class ScrollImageView extends LinearLayout {
	/**
	 * Width of one page slot in pixels: the view width minus four gaps, so 840 for a 1080 px view
	 * and a 60 px gap.
	 */
	public int pageWidth;
	public int pageGap;
	/**
	 * X of the most recent touch event, updated after every move so each move applies only its own
	 * delta.
	 */
	public int touchDownX;
	/**
	 * Where the finger went down; moves left of it count as a leftward drag.
	 */
	public Point touchDownPoint;
	public RelativeLayout scrollContainer;
	public ImageView leftImage;
	public ImageView centerImage;
	public ImageView rightImage;
	public LinearLayout.LayoutParams containerParams;
	public String[] imageUrls = null;
	/**
	 * 1 after a leftward drag step, 2 after a rightward one, 0 once snapToPage starts; switching
	 * between 1 and 2 clears pageChanging so the target page is chosen again.
	 */
	public int lastDirection;
	public boolean isTouching;
	public boolean pageChanging;
	/**
	 * 0 when idle, -1 while a snap animates (drag moves are then ignored), otherwise the time the
	 * current drag direction began, which snapToPage uses to detect a fast swipe.
	 */
	public long lastSwipeTime = 0;
	/**
	 * Margin being animated, written by the snap thread and applied to the container by the
	 * handler.
	 */
	public int currentMargin;
	public int targetMargin;
	/**
	 * Index into imageUrls shown in the center view; it takes targetPage's value when a snap
	 * animation ends.
	 */
	public int currentPage;
	public int targetPage;
	public static interface ScrollListener {

	}
	/**
	 * Pixels kept free above and below each image by fitImage; raw pixels, unlike pageGap, which
	 * is converted from dp.
	 */
	public int topOffset;
	public int bottomOffset;
	public void setScrollImageListner(ScrollListener scrollListner) {
	}
	public ScrollImageView(Context context) {
		super(context);
		initView();
	}
	public ScrollImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	// Auto-advance handler; it is created but never kept, so it receives no messages.
	{
		new Handler() {
			public void handleMessage(Message msg) {
				if ((imageUrls == null) || (imageUrls.length < 2)) {
					return;
				}
				if ((isAnimating) || (isTouching)) {
					isTouching = false;
					return;
				}
				// Mirrors a leftward drag: targets the next page, wrapping to 0, and moves the
				// container 200 px left before snapping.
				targetPage = (currentPage + 1);
				if (targetPage >= imageUrls.length) {
					targetPage = 0;
				}
				if (lastDirection == 2) {
					pageChanging = false;
				}
				if (!pageChanging) {
					if (imageUrls.length - 1 == currentPage) {
						String url = imageUrls[0];
						targetPage = 0;
					} else {
						String url = imageUrls[(currentPage + 1)];
						targetPage = (currentPage + 1);
					}
					pageChanging = true;
					lastSwipeTime = System.currentTimeMillis();
				}
				containerParams.leftMargin -= 200;
				if (containerParams.leftMargin > getWidth() * 2) {
					containerParams.leftMargin = (getWidth() * 2);
				}
				scrollContainer.setLayoutParams(containerParams);
				lastDirection = 1;
				snapToPage();
			}
		};
	}

	public final void initView() {
		View.inflate(getContext(), R.layout.hm, this);
		pageGap = PubDevice.dip2px(getContext(), 20f);
		topOffset = 180;
		bottomOffset = 60;
	}

	/**
	 * The layout work is posted so it runs after measurement; every size here derives from
	 * getWidth(), which is 0 before that.
	 */
	public void setImages(String[] images) {
		this.imageUrls = images;
		post(new Runnable() {
			public void run() {
				pageWidth = (getWidth() - pageGap * 4);
				// With pageWidth 840 and gap 60, the container starts 2880 px wide and shifted
				// left by 780.
				containerParams = new LinearLayout.LayoutParams((pageWidth + pageGap * 2) * 3, LinearLayout.LayoutParams.MATCH_PARENT);
				containerParams.leftMargin = (-(pageWidth - pageGap));
				scrollContainer = ((RelativeLayout) findViewById(R.id.be));
				scrollContainer.setLayoutParams(containerParams);
				leftImage = ((ImageView) findViewById(R.id.aik));
				centerImage = ((ImageView) findViewById(R.id.ail));
				rightImage = ((ImageView) findViewById(R.id.aim));
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(pageWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
				params.leftMargin = 0;
				leftImage.setLayoutParams(params);
				params = new RelativeLayout.LayoutParams(pageWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
				params.leftMargin = (pageWidth + pageGap) * 1;
				centerImage.setLayoutParams(params);
				params = new RelativeLayout.LayoutParams(pageWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
				params.leftMargin = (pageWidth + pageGap) * 2;
				rightImage.setLayoutParams(params);
				if (imageUrls != null) {
					// Neighbours wrap around: with three images and currentPage 0, the left view
					// shows page 2 and the right view page 1.
					int leftPage = currentPage - 1 < 0 ? imageUrls.length - 1 : currentPage - 1;
					int rightPage = currentPage + 1 >= imageUrls.length ? 0 : currentPage + 1;
					fitImage(ScrollImageView.this, centerImage, ImageFileUtils.decodeBitmap(imageUrls[currentPage]));
					if (imageUrls.length > 1) {
						fitImage(ScrollImageView.this, leftImage, ImageFileUtils.decodeBitmap(imageUrls[leftPage]));
					}
					if (imageUrls.length > 1) {
						fitImage(ScrollImageView.this, rightImage, ImageFileUtils.decodeBitmap(imageUrls[rightPage]));
						// fitImage changed each view's width, so the views are laid out again edge
						// to edge with one gap between them, and the container is shifted to put
						// the center image's midpoint at the view's midpoint; with widths of 840
						// in a 1080 px view, the center starts at 900, containerLeft is 900 + 420
						// - 540 = 780 and the container width is 2640.
						params = (RelativeLayout.LayoutParams) leftImage.getLayoutParams();
						params.leftMargin = 0;
						int offset = params.width + pageGap;
						leftImage.setLayoutParams(params);
						RelativeLayout.LayoutParams centerParams = (RelativeLayout.LayoutParams) centerImage.getLayoutParams();
						centerParams.leftMargin = offset;
						offset = (offset + (centerParams.width + pageGap));
						centerImage.setLayoutParams(centerParams);
						params = (RelativeLayout.LayoutParams) rightImage.getLayoutParams();
						params.leftMargin = offset;
						offset += params.width;
						rightImage.setLayoutParams(params);
						int containerLeft = (centerParams.leftMargin + centerParams.width / 2 - getWidth() / 2);
						containerParams.width = offset;
						containerParams.leftMargin = (-containerLeft);
						scrollContainer.setLayoutParams(containerParams);
					}
				}
			}
		});
	}

	public boolean isAnimating;
	/**
	 * Finger distance at the start of a pinch; 0 makes the next move record a new baseline.
	 */
	public float pinchStartDistance;
	public float pinchStartScale = 0.0F;

	/**
	 * Scales the bitmap to fit both one page width and the height left after topOffset and
	 * bottomOffset, then centers it vertically in that band. With a 1080x1920 view, a 60 px gap
	 * and a 2000x3000 bitmap, the ratios are 0.42 and 0.56, so 0.42 gives 840x1260 and a top
	 * margin of 180 + 210 = 390. The bitmap must be non-null.
	 */
	public static void fitImage(ScrollImageView view, ImageView imageView, Bitmap bitmap) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
		float availableHeight = view.getHeight() - view.topOffset - view.bottomOffset;
		float per = Math.min((float) (view.getWidth() - view.pageGap * 4) / bitmap.getWidth(), availableHeight / bitmap.getHeight());
		params.width = ((int) (bitmap.getWidth() * per));
		params.height = ((int) (bitmap.getHeight() * per));
		float pos = (availableHeight - params.height) / 2.0f;
		params.topMargin = ((int) (view.topOffset + pos));
		System.out.println("w:" + params.width + ";h:" + params.height + ";per:" + per);

		imageView.setLayoutParams(params);

		imageView.setImageBitmap(bitmap);
	}

	/**
	 * Chooses where the container rests after a drag and animates there. The resting margins are
	 * pageGap*2 for the previous page, -pageWidth+pageGap to stay and -2*pageWidth for the next
	 * page; with pageWidth 840 and gap 60 they are 120, -780 and -1680.
	 */
	public final void snapToPage() {
		// Applies the animated margin; when the animation ends (what == 1) the three views are re-arranged around the new page.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				containerParams.leftMargin = currentMargin;
				scrollContainer.setLayoutParams(containerParams);
				if (msg.what == 1) {
					lastSwipeTime = 0;
					pageChanging = false;
					currentPage = targetPage;
					ImageView previousLeft = leftImage;
					ImageView previousCenter = centerImage;
					ImageView previousRight = rightImage;
					// The next-page margin (-2 * pageWidth) makes the old right view the center;
					// the previous-page margin (pageGap * 2) makes the old left view the center.
					if (containerParams.leftMargin != (pageGap * 1 + pageWidth) / 2) {
						if (containerParams.leftMargin == pageGap * 2 - (pageGap * 1 + pageWidth) * 2) {
							centerImage = previousRight;
							leftImage = previousLeft;
							rightImage = previousCenter;
						} else if (containerParams.leftMargin == pageGap * 2) {
							centerImage = previousLeft;
							leftImage = previousCenter;
							rightImage = previousRight;
						}
					}
					// The views return to fixed slots and the container to the stay margin, so the
					// new page appears where the old one was; bitmaps are then reloaded without
					// refitting.
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(pageWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
					params.leftMargin = 0;
					leftImage.setLayoutParams(params);
					params = new RelativeLayout.LayoutParams(pageWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
					params.leftMargin = ((pageWidth + pageGap) * 1);
					centerImage.setLayoutParams(params);
					params = new RelativeLayout.LayoutParams(pageWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
					params.leftMargin = ((pageWidth + pageGap) * 2);
					rightImage.setLayoutParams(params);
					containerParams.leftMargin = (-(pageWidth + pageGap) + pageGap * 2);
					scrollContainer.setLayoutParams(containerParams);
					int leftPage = currentPage - 1 < 0 ? imageUrls.length - 1 : currentPage - 1;
					int rightPage = currentPage + 1 >= imageUrls.length ? 0 : currentPage + 1;
					if (imageUrls.length > 1) {
						leftImage.setImageBitmap(ImageFileUtils.decodeBitmap(imageUrls[leftPage]));
					}
					centerImage.setImageBitmap(ImageFileUtils.decodeBitmap(imageUrls[currentPage]));
					if (imageUrls.length > 1) {
						rightImage.setImageBitmap(ImageFileUtils.decodeBitmap(imageUrls[rightPage]));
					}
				}

			}
		};
		containerParams = (LinearLayout.LayoutParams) scrollContainer.getLayoutParams();
		currentMargin = containerParams.leftMargin;
		lastDirection = 0;
		// A release within 500 ms of the drag's start changes page once 100 px past the stay
		// margin, so -900 goes next. A slow one needs the margin beyond -1440 to go next or within
		// 450 of zero to go back: -1500 goes next, -400 back and -1000 stays.
		if (System.currentTimeMillis() - lastSwipeTime <= 500) {
			if (Math.abs(currentMargin) > pageWidth - pageGap) {
				if (Math.abs(currentMargin) - (pageWidth - pageGap) > 100) {
					targetMargin = (-(pageWidth * 2 + pageGap * 2) + pageGap * 2);
				} else {
					targetMargin = (-(pageWidth + pageGap) + pageGap * 2);
					// Staying resets targetPage, which the drag had set to a neighbour.
					targetPage = currentPage;
				}
			} else if (pageWidth - pageGap - Math.abs(currentMargin) > 100) {
				targetMargin = (pageGap * 2);
			} else {
				targetMargin = (-(pageWidth + pageGap) + pageGap * 2);
				targetPage = currentPage;
			}
		} else if (Math.abs(currentMargin) > (pageWidth + pageGap * 2) * 1.5f) {
			targetMargin = (-(pageWidth * 2 + pageGap * 2) + pageGap * 2);
		} else if (Math.abs(currentMargin) < (pageWidth + pageGap) / 2) {
			targetMargin = (pageGap * 2);
		} else {
			targetMargin = (-(pageWidth + pageGap) + pageGap * 2);
			targetPage = currentPage;
		}
		lastSwipeTime = -1L;
		// Moves a tenth of the distance per 20 ms tick, at least 1 px; from -900 to -1680 that is
		// 78 px over 10 ticks.
		final int step = Math.abs(targetMargin - currentMargin) / 10 < 1 ? 1 : Math.abs(targetMargin - currentMargin) / 10;
		isAnimating = true;
		// The thread only changes currentMargin; the handler, created on the caller's thread,
		// applies each step there, and message 1 triggers the rearrangement.
		new Thread() {
			public void run() {
				while (true) {
					try {
						Thread.sleep(20L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (currentMargin > targetMargin) {
						currentMargin -= step;
						if (currentMargin < targetMargin) {
							currentMargin = targetMargin;
						}
					} else if (currentMargin < targetMargin) {
						currentMargin += step;
						if (currentMargin > targetMargin) {
							currentMargin = targetMargin;
						}
					} else {
						handler.sendEmptyMessage(1);
						isAnimating = false;
						break;
					}
					handler.sendEmptyMessage(0);
				}
			}
		}.start();
	}

	/**
	 * Two pointers are always handled as a pinch; otherwise one finger drags the container.
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent ev) {
		if (ev.getPointerCount() == 2) {
			System.out.println("action:" + centerImage.getScaleX());
			float x1 = ev.getX(0);
			float y1 = ev.getY(0);
			float x2 = ev.getX(1);
			float y2 = ev.getY(1);
			float pinchDistance = (float) Math.abs(Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1)));
			// A second finger landing clears the baseline, so the next move records the starting
			// distance and scale.
			if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
				pinchStartDistance = 0.0F;
				pinchStartScale = centerImage.getScaleX();
			} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
				if (pinchStartDistance == 0.0F) {
					pinchStartDistance = pinchDistance;
					pinchStartScale = centerImage.getScaleX();
				}
				// With a 1080 px view, a pinch growing from 300 to 570 px gives 1 + 270/1080 =
				// 1.25 times the starting scale, clamped to 0.7..1.7.
				float deltaPinch = pinchDistance - pinchStartDistance;
				float deltaScale = deltaPinch / getWidth();
				deltaScale += 1.0F;
				float newScale = pinchStartScale * deltaScale;
				if (newScale > 1.7F) {
					newScale = 1.7F;
				}
				if (newScale < 0.7F) {
					newScale = 0.7F;
				}
				centerImage.setScaleX(newScale);
				centerImage.setScaleY(newScale);
				// setScaleX leaves layout widths unchanged, so the views keep their spacing while
				// the container is recentred on the center view.
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) leftImage.getLayoutParams();
				int offset = 0;
				params.leftMargin = offset;
				offset = (offset + (params.width + pageGap));
				leftImage.setLayoutParams(params);
				params = (RelativeLayout.LayoutParams) centerImage.getLayoutParams();
				params.leftMargin = offset;
				offset = (offset + (params.width + pageGap));
				centerImage.setLayoutParams(params);
				params = (RelativeLayout.LayoutParams) rightImage.getLayoutParams();
				params.leftMargin = offset;
				offset += params.width;
				rightImage.setLayoutParams(params);
				RelativeLayout.LayoutParams pageParams = (RelativeLayout.LayoutParams) centerImage.getLayoutParams();
				int snapToLeftMargin = pageParams.leftMargin + pageParams.width / 2 - getWidth() / 2;
				containerParams.width = offset;
				containerParams.leftMargin = (-snapToLeftMargin);
				scrollContainer.setLayoutParams(containerParams);
				return true;
			}
			if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
				pinchStartDistance = 0.0F;
				pinchStartScale = centerImage.getScaleX();
				return false;
			}
			return true;
		}
		if ((isAnimating) || (ev.getPointerCount() > 1) || (imageUrls == null)) {
			return false;
		}
		isTouching = true;
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			touchDownX = ((int) ev.getX());
			touchDownPoint = new Point((int) ev.getX(), (int) ev.getY());
			long touchDownTime = System.currentTimeMillis();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			int deltaX;
			// The direction is judged against the down point, but deltaX is measured from the
			// previous event, so the container follows the finger step by step.
			if (touchDownPoint.x > (int) ev.getX()) {
				deltaX = touchDownX - (int) ev.getX();
				if ((imageUrls == null) || (lastSwipeTime == -1L)) {
					return false;
				}
				if (imageUrls.length <= 1) {
					return false;
				}
				if (lastDirection == 2) {
					pageChanging = false;
				}
				if (!pageChanging) {
					if (imageUrls.length - 1 == currentPage) {
						String url = imageUrls[0];
						targetPage = 0;
					} else {
						String url = imageUrls[(currentPage + 1)];
						targetPage = (currentPage + 1);
					}
					pageChanging = true;
					lastSwipeTime = System.currentTimeMillis();
				}
				// Dragging left lowers the margin, but never below -2 * pageWidth.
				containerParams.leftMargin -= deltaX;
				if (containerParams.leftMargin < -pageWidth * 2) {
					containerParams.leftMargin = (-pageWidth * 2);
				}
				scrollContainer.setLayoutParams(containerParams);
				lastDirection = 1;
			} else {
				deltaX = (int) ev.getX() - touchDownX;
				if ((imageUrls == null) || (lastSwipeTime == -1L)) {
					return false;
				}
				if (imageUrls.length <= 1) {
					return false;
				}
				if (lastDirection == 1) {
					pageChanging = false;
				}
				// On the first rightward step, the target becomes the previous page, wrapping from
				// 0 to the last.
				if (!pageChanging) {
					if (currentPage == 0) {
						String url = imageUrls[(imageUrls.length - 1)];
						targetPage = (imageUrls.length - 1);
					} else {
						String url = imageUrls[(currentPage - 1)];
						targetPage = (currentPage - 1);
					}
					pageChanging = true;
					lastSwipeTime = System.currentTimeMillis();
				}
				containerParams.leftMargin += deltaX;
				if (containerParams.leftMargin > 0) {
					containerParams.leftMargin = 0;
				}
				scrollContainer.setLayoutParams(containerParams);
				lastDirection = 2;
			}
			touchDownX = ((int) ev.getX());
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			long touchUpTime = System.currentTimeMillis();
			Point touchUpPoint = new Point((int) ev.getX(), (int) ev.getY());
			int maxDeltaX = Math.max(touchDownPoint.x, touchUpPoint.x);
			int minDeltaX = Math.min(touchDownPoint.x, touchUpPoint.x);
			boolean isSameX = maxDeltaX - minDeltaX < 30;
			int maxDeltaY = Math.max(touchDownPoint.y, touchUpPoint.y);
			int minDeltaY = Math.min(touchDownPoint.y, touchUpPoint.y);
			boolean isSameY = maxDeltaY - minDeltaY < 30;
			// Only a release after a drag step, which leaves lastSwipeTime positive, snaps the
			// container.
			if (lastSwipeTime <= 0L) {
				return false;
			}
			snapToPage();
		}
		return true;
	}
}
