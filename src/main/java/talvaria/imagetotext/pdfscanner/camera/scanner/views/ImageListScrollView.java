/*
 * A scroll view whose first child is a RelativeLayout holding ImageListItems, each placed by its
 * left and top margins. A press on an item starts a drag once it is held for 300 ms. The start
 * comes either from longPressHandler, if no other event arrived, or from a later move that is
 * still within 10 px of the press point. While dragging, the item follows the finger. Any item it
 * covers by more than half in both axes takes over the slot the dragged item reserves, held in
 * swapLeft and swapTop. On release, the dragged item snaps into that reserved slot and every item
 * returns to NORMAL. A short tap with no drag is reported to clickListener with the pressed item.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

public class ImageListScrollView extends ScrollView {

	/**
	 * Stores the action of the most recent event, so longPressHandler can tell whether anything
	 * happened after the press.
	 */
	public int lastAction;
	public boolean dragging = false;

	public float downX;
	public float downY;
	public long pressTime;

	public View pressedView = null;
	public int originLeft;
	public int originTop;

	/**
	 * Holds the slot the dragged item will land in. It starts as its origin and becomes each
	 * swapped item's old slot.
	 */
	public int swapLeft;
	public int swapTop;

	public OnClickListener clickListener = null;
	public OnLongClickListener longClickListener = null;
	/**
	 * Returning true while dragging keeps ScrollView from scrolling under the moving item.
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent event) {

		lastAction = event.getAction();
		if (event.getAction() == MotionEvent.ACTION_DOWN){

			pressTime = System.currentTimeMillis();
			dragging = false;
            downX = event.getX();
            downY = event.getY();

            swapLeft = 0;
            swapTop = 0;

			float activeX = event.getX();
			// Child positions are in content coordinates, so the scroll offset is added. For
			// example, a touch at y 50 while scrolled by 400 is tested at y 450.
			float activeY = event.getY() + getScrollY();
			RelativeLayout rootView = (RelativeLayout)getChildAt(0);
			View active = null;
			// Only ImageListItem children count, and active is reset on every miss, so after the
			// loop it is non-null only when the loop broke on a hit.
			for(int i = 0; i < rootView.getChildCount(); i++){
				active = rootView.getChildAt(i);
				if(active.getClass() != ImageListItem.class){
					active = null;
					continue;
				}
				if(activeX >= active.getLeft() && activeX <= active.getRight() &&
					activeY >= active.getTop() && activeY <= active.getBottom()){
					break;
				}
				active = null;
			}

            if(active != null){
            	pressedView = active;

            	originLeft = pressedView.getLeft();
            	originTop = pressedView.getTop();
            	swapLeft = originLeft;
            	swapTop = originTop;

			    // The delayed message fires only if the finger is still down with no move since,
			    // because any MOVE or UP event changes lastAction.
			    longPressHandler.sendEmptyMessageDelayed(0, 300);
			}
		}

		if(event.getAction() == MotionEvent.ACTION_UP){
			
			// The dragged item moves from where the finger left it to the reserved slot. The
			// animation starts at the old offset: for example, released at left margin 250 with a
			// slot at 100, it starts 150 px to the right and slides in.
			if(dragging){
				ViewGroup container = (RelativeLayout)getChildAt(0);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pressedView.getLayoutParams();
				
            	int oldLeftMargin = params.leftMargin;   
            	int oldTopMargin = params.topMargin;   

            	params.leftMargin = swapLeft;
            	params.topMargin = swapTop;   
            	pressedView.setLayoutParams(params);

            	int dx = oldLeftMargin - params.leftMargin;   
            	int dy = oldTopMargin - params.topMargin;   

            	Animation translate = new TranslateAnimation(dx, 0, dy, 0);   
            	translate.setDuration(300);  
            	pressedView.startAnimation(translate);   
            	
				// Setting every item to NORMAL clears the MOVING look from the dragged item and
				// from any item changed during the drag.
				for(int i = 0; i < container.getChildCount(); i++){
					View item = container.getChildAt(i);
					if(item.getClass() == ImageListItem.class){
						((ImageListItem)item).setItemState(ImageListItem.ImageListItemState.NORMAL);
					}
				}
			    if(clickListener != null){
				    // A finished drag is reported with a null view, so a listener can tell it
				    // apart from a tap, which passes the item.
				    clickListener.onClick(null);
			    }
			}
			
			// A tap is a release whose total travel from the press point is under 10 px in both
			// axes. Since dragging is reset only after this check, a drag never counts as a tap.
			if(pressedView != null && !dragging){
				float width = Math.max(downX, event.getX()) - Math.min(downX, event.getX());
				float height = Math.max(downY, event.getY()) - Math.min(downY, event.getY());
				if(width < 10 && height < 10 && clickListener != null){
					clickListener.onClick(pressedView);
				}
			}
			pressedView = null;
			dragging = false;
		}
		
		if(event.getAction() == MotionEvent.ACTION_MOVE){
			
			if(pressedView != null){
                // This covers presses where small moves changed lastAction before the handler
                // fired. A move after 300 ms that is still within 10 px starts the drag, but only
                // for an item in NORMAL, so items in scan or selection states stay put.
                if(System.currentTimeMillis() - pressTime >= 300){
                	if(!dragging){
                		float width = Math.max(downX, event.getX()) - Math.min(downX, event.getX());
    					float height = Math.max(downY, event.getY()) - Math.min(downY, event.getY());
    					if(width < 10 && height < 10){
    						if(((ImageListItem)pressedView).getItemState() == ImageListItem.ImageListItemState.NORMAL){
    							dragging = true;
    						}
    					}
                	}
                }
			}
			
			if(dragging){
			    // The long-click listener is called on every move event during a drag, not once.
			    if(longClickListener != null){
			    	longClickListener.onLongClick(pressedView);
			    }

				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pressedView.getLayoutParams();
				float x = event.getX() - downX;
				float y = event.getY() - downY;
				// The new margins are the origin plus the finger's total travel since the press,
				// not a sum of steps. bringToFront draws the item above the others.
				params.leftMargin = originLeft + (int)x;
				params.topMargin = originTop + (int)y;
				pressedView.setLayoutParams(params);
				pressedView.bringToFront();
				
				ViewGroup container = (RelativeLayout)getChildAt(0);
				for(int i = 0; i < container.getChildCount(); i++){
					View item = container.getChildAt(i);
					if(item.getClass() == ImageListItem.class && item != pressedView){
						// The overlap test compares the current laid-out left and top edges
						// against half of the dragged item's width and height.
						float offsetX = Math.max(pressedView.getLeft(), item.getLeft()) - Math.min(pressedView.getLeft(), item.getLeft());
						float offsetY = Math.max(pressedView.getTop(), item.getTop()) - Math.min(pressedView.getTop(), item.getTop());
						
						// Dragged item overlaps this one by more than half: swap their places
						if(offsetX < pressedView.getWidth() * 0.5f && offsetY < pressedView.getHeight() * 0.5f){
							
							// The two items also exchange their view ids as they exchange places.
							int tempId = pressedView.getId();
							pressedView.setId(item.getId());
							item.setId(tempId);
							
							params = (RelativeLayout.LayoutParams) item.getLayoutParams();
							int oldLeftMargin = params.leftMargin;   
							int oldTopMargin = params.topMargin;   
							
							// The covered item moves into the reserved slot, and its old slot
							// becomes the new reserved slot. For example, dragging from (0,0) over
							// an item at (200,0) moves that item to (0,0) and sets swapLeft to
							// 200.
							params.leftMargin = swapLeft;
							params.topMargin = swapTop;   
							
							swapLeft = oldLeftMargin;
							swapTop = oldTopMargin;
							item.setLayoutParams(params);
							
							// dx and dy are the covered item's old position minus its new one, so
							// its animation starts where it was and slides into the new slot.
							int dx = swapLeft - params.leftMargin;   
							int dy = swapTop - params.topMargin;   
							
							Animation translate = new TranslateAnimation(dx, 0, dy, 0);   
							translate.setDuration(300);  
							item.startAnimation(translate);   
						}
						// Every other item is reset to NORMAL on each move, and the dragged item
						// is kept in MOVING below.
						ImageListItem imageListItem = (ImageListItem) item;
						imageListItem.setItemState(ImageListItem.ImageListItemState.NORMAL);
					}
					if(item == pressedView){
						ImageListItem imageListItem = (ImageListItem) item;
						imageListItem.setItemState(ImageListItem.ImageListItemState.MOVING);
					}
				}
			}
		}
		return dragging || super.onTouchEvent(event);
	}

	public void setOnItemClickListner(OnClickListener onclicker){
		clickListener = onclicker;
	}
	
	public void setOnLongClickListner(OnLongClickListener longClicker){
		longClickListener = longClicker;
	}
	
	// Starts dragging when the press is still held after the delay
	public final Handler longPressHandler = new Handler() {
		@Override
		public void handleMessage(@NonNull Message msg) {
			// The drag starts only if nothing followed the press and the item is in NORMAL. This
			// runs on the thread whose looper the handler bound to when the view was built.
			if(pressedView != null && lastAction == MotionEvent.ACTION_DOWN){
				ImageListItem whichView = (ImageListItem) pressedView;
				if(whichView.getItemState() == ImageListItem.ImageListItemState.NORMAL){
					whichView.setItemState(ImageListItem.ImageListItemState.MOVING);
					dragging = true;
				}
			}
		}
	};

	public ImageListScrollView(Context context) {
		super(context);
	}

	public ImageListScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
