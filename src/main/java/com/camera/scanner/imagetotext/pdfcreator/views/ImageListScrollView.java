/*
 * ScrollView whose single RelativeLayout child holds ImageListItem cells placed by their margins,
 * letting the user reorder them by dragging. A press on a cell followed by a move at least 300 ms
 * later, still within 10 px, starts a drag. The cell then follows the finger, and any other cell
 * close enough moves into the slot the dragged cell would land in. On release the dragged cell
 * slides into the last free slot. A short tap passes the tapped cell to the click listener; a
 * finished drag passes the container instead.
 */
package com.camera.scanner.imagetotext.pdfcreator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

public class ImageListScrollView extends ScrollView {
	View draggedView = null;
	boolean dragging;
	float downX , downY;
	long downTime;
	View.OnClickListener itemClickListener = null;
	/**
	 * originLeft/Top hold the dragged cell's position at the press; swapLeft/Top hold the free
	 * slot it will drop into, updated on each swap.
	 */
	int originLeft , originTop;
	int swapLeft , swapTop;
	public ImageListScrollView(Context context) {
		super(context);
	}
	public ImageListScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	/**
	 * y must be in content coordinates, so the caller adds getScrollY. Edges count as inside, and
	 * the first matching cell in child order wins.
	 */
	private View findItemAt(float x,float y) {
		
		RelativeLayout content = (RelativeLayout) getChildAt(0);
		for (int i=0;i<content.getChildCount();i++) {
			View v = content.getChildAt(i);
			if (v.getClass() == ImageListItem.class) {
				if (x >= v.getLeft() && x <= v.getRight() && y >= v.getTop() && y <= v.getBottom()) {
					return v;
				}
			}
		}
		return null;
	}
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downTime = System.currentTimeMillis();
			dragging = false;
			downX = ev.getX();
			downY = ev.getY();
			swapLeft = swapTop = 0;
			View v = findItemAt(ev.getX(), ev.getY() + getScrollY());
			if (v != null) {
				draggedView = v;
				originLeft = draggedView.getLeft();
				originTop = draggedView.getTop();
				swapLeft = originLeft;
				swapTop = originTop;
			}
		}
		// The dragged cell is placed in the free slot and animated from where the finger left it,
		// e.g. dropped at left 250 with the slot at 200, it slides from +50 to 0.
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			if (dragging) {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) draggedView
					.getLayoutParams();
				int startLeft =	 lp.leftMargin;
				int startTop = lp.topMargin;
				lp.leftMargin = swapLeft;
				lp.topMargin = swapTop;
				draggedView.setLayoutParams(lp);
				TranslateAnimation ta = new TranslateAnimation(
					startLeft - lp.leftMargin, 0, startTop - lp.topMargin, 0);
				ta.setDuration(300);
				draggedView.startAnimation(ta);
				//当Item被拖动后传递容器而不是某个Item给监听器,这样监听器就不知道到底哪个Item被点击了
				if (itemClickListener != null)
					itemClickListener.onClick(getChildAt(0));
			}
			if (draggedView != null && !dragging && Math.max(downX, ev.getX()) - Math.min(downX, ev.getX()) < 10
					&& Math.max(downY, ev.getY()) - Math.min(downY, ev.getY()) < 10) {
				//只有当Item真正被点击后，才传递一个被点击的Item给监听器
				if (itemClickListener != null)
					itemClickListener.onClick(draggedView);
			}
			draggedView = null;
			dragging = false;
		}
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			if (draggedView != null 
				&& System.currentTimeMillis() - downTime >= 300 && !dragging
				&& Math.max(downX, ev.getX()) - Math.min(downX, ev.getX()) < 10
					&& Math.max(downY, ev.getY()) - Math.min(downY, ev.getY()) < 10) {
				dragging = true;
			}
			if (dragging) {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) draggedView
					.getLayoutParams();
				float x = ev.getX() - downX;
				float y = ev.getY() - downY;
				// The cell follows the finger: an origin of 100 and a 35 px move give a margin of
				// 135.
				lp.leftMargin = originLeft + (int) x;
				lp.topMargin = originTop + (int) y;
				draggedView.setLayoutParams(lp);
				draggedView.bringToFront();

				RelativeLayout content = (RelativeLayout) getChildAt(0);
				for (int i=0;i<content.getChildCount();i++) {
					View v = content.getChildAt(i);
					if (v.getClass() == ImageListItem.class && v != draggedView) {
						float XIntersection = Math.max(draggedView.getLeft(), v.getLeft()) - Math.min(draggedView.getLeft(), v.getLeft());
						float YIntersection = Math.max(draggedView.getTop(), v.getTop()) - Math.min(draggedView.getTop(), v.getTop());
						// Cells whose left and top edges each lie within half the dragged cell's
						// size swap into the free slot, along with their view ids.
						if (XIntersection < draggedView.getWidth() * 0.5f && YIntersection < draggedView.getHeight() * 0.5f) {
							int id = draggedView.getId();
							draggedView.setId(v.getId());
							v.setId(id);
							RelativeLayout.LayoutParams ovLp = (RelativeLayout.LayoutParams) v.getLayoutParams();
							int startLeft = ovLp.leftMargin;
							int startTop = ovLp.topMargin;
							ovLp.leftMargin = swapLeft;
							ovLp.topMargin = swapTop;
							// The other cell takes the free slot and its old position becomes the
							// new free slot, e.g. passing a cell at 200 while the slot is at 0
							// moves that cell to 0 and frees 200.
							swapLeft = startLeft;
							swapTop = startTop;
							v.setLayoutParams(ovLp);
							TranslateAnimation ta = new TranslateAnimation(
								swapLeft - ovLp.leftMargin, 0, swapTop - ovLp.topMargin, 0);
							ta.setDuration(300);
							v.startAnimation(ta);
						}
					}
				}
			}

		}
		// Consuming events while dragging keeps the ScrollView from scrolling.
		if (dragging)
			return true;
		return super.onTouchEvent(ev);
	}
	public void setOnItemClickListner(View.OnClickListener listener) {
		itemClickListener = listener;
	}
}
