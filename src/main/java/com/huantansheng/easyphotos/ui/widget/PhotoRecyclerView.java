/*
 * Extends RecyclerView with two passes over each touch event. When a listener is set, the first
 * pass keeps its gesture state in the EasyPhotosActivity the listener holds. On down it stores the
 * start point and the selected flag of the photo under the finger. Moves that turn sideways hand
 * each newly crossed photo with that same flag, plus its index, to adapter.OooO0oo.OooO0o and
 * record the index in adapter.OooOo0O. Up stores a result code and clears the state. The second
 * pass and onInterceptTouchEvent track downX/downY; once a move is more horizontal than vertical,
 * they cancel the current gesture and withhold later moves from RecyclerView.
 */
package com.huantansheng.easyphotos.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

import java.util.ArrayList;

import display.DisplayHelper;
import touch.PreviewTouchHandler;

public class PhotoRecyclerView extends RecyclerView {
    /**
     * When this is null, dispatchTouchEvent skips all photo handling and only does the horizontal
     * interception.
     */
    public OnDispatchTouchListener touchListener;
    /**
     * Point of the last ACTION_DOWN, written by both dispatchTouchEvent and onInterceptTouchEvent
     * and compared against each move.
     */
    public float downX;
    public float downY;
    /**
     * Set once a move goes further sideways than up or down, and cleared on the next down or up;
     * while it is set, MOVE events stop in dispatchTouchEvent.
     */
    public boolean intercepting = false;

    public PhotoRecyclerView(Context context) {
        this(context, null);
    }

    public PhotoRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent e) {
        //判断点击事件
        if (touchListener != null) {
            //获取事件动作类型
            int action = e.getAction() ;

            //获取所在的 EasyPhotosActivity
            EasyPhotosActivity adapter = ((PreviewTouchHandler) touchListener).adapter;
            switch (action) {
                case MotionEvent.ACTION_DOWN: {//如果是按下事件
                    // dispatch getX和getY 返回的结果是相对于控件的坐标系
                    adapter.OoooO00 = 0;
                    //滑动控件的状态
                    adapter.Oooo0oo = false;
                    //记录起始坐标
                    adapter.Oooo0o = e.getX();
                    adapter.Oooo0oO = e.getY();
                    ArrayList<Object> selectedTags = adapter.OooOo0O;
                    //清空 selectedTags
                    selectedTags.clear();
                    adapter.Oooo = false;
                    // Child views must carry their Integer position in adapter.OooO0Oo as their
                    // tag. The selected flag of the first photo touched is the value that later
                    // photos must match.
                    View selectedView = adapter.OooO0oO.findChildViewUnder(adapter.Oooo0o, adapter.Oooo0oO);
                    if (selectedView != null) {
                        Object tag = selectedView.getTag();
                        if (tag != null) {
                            if (!selectedTags.contains(tag)) {
                                Integer index = (Integer) selectedView.getTag();
                                adapter.Oooo = ((Photo) adapter.OooO0Oo.get(index)).selected;
                            }
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: { //移动事件
                    //获取 x y 坐标
                    //float getX()	用来获取事件的相对x坐标。
                    //float getY()	用来获取事件的相对y坐标。
                    float x = e.getX();
                    float y = e.getY();
                    Log.d("FFFF", "my\uff1a" + y);
                    //如果水平位移大于垂直位移
                    //Oooo0o 起始的XX坐标
                    //Oooo0oO 起始的YY坐标
                    if (Math.abs(x - adapter.Oooo0o) > Math.abs(y - adapter.Oooo0oO)) {
                        //控件开始拖动
                        adapter.Oooo0oo = true;
                    }
                    // Oooo0oo stays true from the first sideways-dominant move until ACTION_UP, so
                    // later vertical moves still take this path.
                    if (adapter.Oooo0oo) {
                        //起始 x 坐标大于当前 x 坐标
                        if (adapter.Oooo0o > x) {
                            // When the finger is left of the start point, only the photo directly
                            // under it is taken, and only if its index is new in this gesture and
                            // its selected flag matches the start photo's.
                            ArrayList<Object> selectedTags = adapter.OooOo0O;
                            View selectedView = adapter.OooO0oO.findChildViewUnder(x, y);
                            if (selectedView != null) {
                                Object tag = selectedView.getTag();
                                if (tag != null) {
                                    ArrayList<Object> selects = adapter.OooO0Oo;
                                    // selectedTags keeps an index from being handed to OooO0o
                                    // twice in one gesture; contains compares the Integer tag by
                                    // value.
                                    if (!selectedTags.contains(tag)) {
                                        Integer index = (Integer) selectedView.getTag();
                                        Photo selectedPhoto = (Photo) selects.get(index);
                                        if (adapter.Oooo == selectedPhoto.selected) {
                                            selectedTags.add(index);
                                            adapter.OooO0oo.OooO0o(selectedPhoto, index);
                                        }
                                    }
                                }
                            }
                        } else {
                            DisplayHelper.getInstance().getClass();
                            DisplayMetrics screenMetrics = new DisplayMetrics();
                            adapter.getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
                            // Example: a 1080 px wide screen gives 1080 / 3 - 30 = 330 px, used as
                            // the tolerance when no child is under the finger.
                            int itemMaxOffset = screenMetrics.widthPixels / 3 - 30;
                            ArrayList<Object> selects = adapter.OooO0Oo;
                            ArrayList<Object> selectedTags = adapter.OooOo0O;
                            View selectedView = adapter.OooO0oO.findChildViewUnder(x, y);
                            // Tolerance is the distance from the bottom of the child under the
                            // finger to the finger's Y in this view, or itemMaxOffset when no
                            // child is there.
                            int vh = selectedView != null ? (int) Math.abs(((View) selectedView).getBottom() - e.getY()) : itemMaxOffset;
                            // Example: a child bottom at 400 and the finger at y 350 give vh 50;
                            // with a start y of 320 the offset of 30 is within it, so the child
                            // under the finger is considered.
                            if (Math.abs(y - adapter.Oooo0oO) <= vh) {
                                View view = adapter.OooO0oO.findChildViewUnder(x, y);
                                if (view != null) {
                                    Object tag = view.getTag();
                                    if (tag != null) {
                                        if (!selectedTags.contains(tag)) {
                                            Integer index = (Integer) view.getTag();
                                            Photo selectedPhoto = (Photo) selects.get(index);
                                            if (adapter.Oooo == selectedPhoto.selected) {
                                                selectedTags.add(index);
                                                adapter.OooO0oo.OooO0o(selectedPhoto, index);
                                            }
                                        }
                                    }
                                }
                            } else if (selectedTags.size() >= 3) {
                                // Past the tolerance, and only after at least three indices were
                                // taken, every pixel column from 0 up to the finger's x on the
                                // current row is hit-tested. Each matching photo not yet taken to
                                // the left of the finger joins, and a finger at x 500 costs 500
                                // lookups.
                                for (float xi = 0.0F; xi < x; xi += 1.0F) {
                                    View view = adapter.OooO0oO.findChildViewUnder(xi, y);
                                    if (view != null) {
                                        Object tag = view.getTag();
                                        if (tag != null) {
                                            if (!selectedTags.contains(tag)) {
                                                Integer index = (Integer) view.getTag();
                                                Photo selectedPhoto = (Photo) selects.get(index);
                                                if (adapter.Oooo == selectedPhoto.selected) {
                                                    selectedTags.add(index);
                                                    adapter.OooO0oo.OooO0o(selectedPhoto, index);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: { // ACTION_UP 在最后一个触点抬起时触发
                    // OoooO00 becomes 1 when the gesture included a sideways drag and -1 when it
                    // did not. The start flag, the drag flag and the taken indices are then
                    // cleared for the next gesture.
                    if (adapter.Oooo0oo) {
                        adapter.OoooO00 = 1;
                    } else {
                        adapter.OoooO00 = -1;
                    }
                    adapter.Oooo = false;
                    //清状态
                    adapter.Oooo0oo = false;
                    ArrayList<Object> selectedTags = adapter.OooOo0O;
                    selectedTags.clear();
                    break;
                }
            }
        }

        //处理 downX/downY 起始坐标
        switch (e.getAction()) {
            // This second pass runs whether or not a listener is set, and it decides which events
            // reach RecyclerView itself.
            case MotionEvent.ACTION_DOWN://如果是按下事件
                intercepting = false;
                downX = e.getX();
                downY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = e.getX();
                float y = e.getY();
                if (Math.abs(x - downX) > Math.abs(y - downY)) {
                    if (!intercepting) {
                        // The first sideways move sends a copy of the event as ACTION_CANCEL to
                        // super, so children and RecyclerView end the gesture they had started;
                        // the copy is recycled after use.
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    intercepting = true;
                }
                // While intercepting, returning true without calling super keeps the remaining
                // MOVE events from RecyclerView, so it does not scroll; ACTION_UP still reaches
                // super.
                if (intercepting) {
                    return true;//拦截进一步的事件
                } else {
                    intercepting = false;
                }
                break;
            case MotionEvent.ACTION_UP://ACTION_UP 在最后一个触点抬起时触发
                intercepting = false;
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    //事件拦截
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent e) {
        // This repeats the down, move and up tracking of dispatchTouchEvent; on down it stores the
        // same point already written there.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN://如果是按下事件
                intercepting = false;
                downX = e.getX();
                downY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = e.getX();
                float y = e.getY();
                if (Math.abs(x - downX) > Math.abs(y - downY)) {
                    intercepting = true;
                }
                break;
            case MotionEvent.ACTION_UP://ACTION_UP 在最后一个触点抬起时触发
                intercepting = false;
                break;
        }
        // 横向滑动时拦截事件
        if (intercepting) {
            // Returning true lets RecyclerView take a horizontal gesture away from its children.
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    /**
     * 分发触摸事件监听器
     */
    public interface OnDispatchTouchListener {
    }

    /**
     * Passing null turns off the photo handling but leaves the horizontal interception in place.
     */
    public void setOnDispatchTouchListener(OnDispatchTouchListener listener) {
        this.touchListener = listener;
    }
}
