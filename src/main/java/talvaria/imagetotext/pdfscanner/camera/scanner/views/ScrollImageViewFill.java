/*
 * Horizontal pager that shows a list of image files through three ImageViews placed side by side
 * in a container three view-widths wide. The container's negative left margin picks which
 * ImageView is visible, and -width shows the middle one. Dragging shifts that margin and decodes
 * the neighbouring image into the left or right slot. On release, snapToPage picks a resting
 * margin of 0, -width or -2*width and animates to it from a background thread through a Handler.
 * When the animation ends, the ImageView references are rotated so the visible image becomes the
 * middle one and the container returns to -width, ready for the next swipe.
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

public class ScrollImageViewFill extends LinearLayout {
    public ImageView leftImage;
    public ImageView middleImage;
    public ImageView rightImage;
    public LinearLayout.LayoutParams containerParams;
    public RelativeLayout container;
    /**
     * True from the moment snapToPage starts its animation thread until that thread reaches the
     * target margin; touches are refused while it is set.
     */
    public boolean animating;
    /**
     * Set by every touch event that passes the animation, pointer-count and null checks; the
     * auto-advance handler skips one tick when it finds it set and clears it.
     */
    public boolean userTouching;

    /**
     * Margin the animation thread steps toward targetMargin; each message to the snap handler
     * copies it into the container's layout params.
     */
    public int currentMargin;
    public String[] images = null;
    /**
     * Index into images of the picture in the middle slot; it changes only when a snap completes,
     * taking the value of targetIndex.
     */
    public int currentIndex;
    /**
     * Index that becomes currentIndex after the next snap; loading a neighbour sets it, and
     * snapToPage resets it to currentIndex when the page springs back.
     */
    public int targetIndex;
    /**
     * X of the previous touch event, so each ACTION_MOVE shifts the container only by the distance
     * moved since the last event.
     */
    public int downX;
    /**
     * Whether the neighbour for the current drag direction is already decoded; it is cleared on a
     * change of direction and after each snap, so a bitmap is decoded once per drag.
     */
    public boolean imageLoaded;
    /**
     * 0 when no neighbour has been loaded, -1 while a snap animation runs, otherwise the time the
     * neighbour was loaded, which snapToPage uses to tell a quick flick from a slow drag.
     */
    public long lastSwipeTime = 0;

    public int targetMargin ;
    /**
     * 1 after a move toward the next image, 2 after a move toward the previous one, 0 once a snap
     * begins.
     */
    public int lastDirection;

    public void setOnClickListner(ClickListener l){
    }
    public Point downPoint;

    /**
     * Auto-advance step: with at least two images and no animation or touch active, it loads the
     * next image (wrapping from the last to the first) into the right slot, moves the container
     * 200 px left and lets snapToPage settle. With width 1000 and a fresh load, the margin goes
     * from -1000 to -1200, snapToPage takes its quick-flick branch, 200 exceeds 100, and the page
     * moves to -2000.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (images == null)
                return;
            if (images.length < 2) {
                return;
            }
            // A touch since the last tick cancels only this tick; clearing the flag lets the next
            // tick advance.
            if (animating || userTouching) {
                userTouching = false;
                return;
            }
            int nextIndex;
            targetIndex = currentIndex + 1;
            if (targetIndex >= images.length)
                targetIndex = 0;


            // A drag toward the previous image filled the left slot, so force a fresh decode for
            // the right slot.
            if (lastDirection == 2) {
                imageLoaded = false;

            }

            if (!imageLoaded) {
                String bmpPath;
                if (images.length - 1 == currentIndex) {
                    nextIndex = 0;
                    bmpPath = images[nextIndex];
                    targetIndex = 0;
                } else {
                    nextIndex = currentIndex + 1;
                    bmpPath = images[nextIndex];
                    targetIndex = currentIndex + 1;
                }
                Bitmap bitmap = ImageFileUtils.decodeBitmap(bmpPath);


                rightImage.setImageBitmap(bitmap);
                imageLoaded = true;
                lastSwipeTime = System.currentTimeMillis();
            }


            containerParams.leftMargin -= 200;
            if (containerParams.leftMargin > ScrollImageViewFill.this.getWidth() * 2) {
                containerParams.leftMargin = ScrollImageViewFill.this.getWidth() * 2;
            }


            container.setLayoutParams(containerParams);
            lastDirection = 1;
            snapToPage();

        }
    };




    /**
     * Chooses the resting margin from how far the container has moved and whether the neighbour
     * was loaded within the last 500 ms, then animates there in 16 px steps about every 5 ms. It
     * must run on a thread with a Looper, because the Handler it creates binds to that thread;
     * that Handler applies each step and, on the final message, commits the page change.
     */
    public void snapToPage() {
        final Handler snapHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Every message, intermediate or final, applies the animated margin first.
                containerParams.leftMargin = currentMargin;
                container.setLayoutParams(containerParams);

                // what == 1 is sent only after the margin equals targetMargin.
                if (msg.what == 1) {
                    lastSwipeTime = 0;
                    imageLoaded = false;
                    currentIndex = targetIndex;
                    ImageView oldLeft = leftImage;
                    ImageView oldMiddle = middleImage;
                    ImageView oldRight = rightImage;
                    // Rotate the references so the visible ImageView becomes middleImage; at
                    // -2*width the old middle moves to the right slot for reuse, and at 0 it moves
                    // to the left slot.
                    if (containerParams.leftMargin == -ScrollImageViewFill.this.getWidth()) {
                        // back on the middle page, the images keep their slots
                    } else if (containerParams.leftMargin == -ScrollImageViewFill.this.getWidth() * 2) {
                        middleImage = oldRight;
                        leftImage = oldLeft;
                        rightImage = oldMiddle;
                    } else if (containerParams.leftMargin == 0) {
                        middleImage = oldLeft;
                        leftImage = oldMiddle;
                        rightImage = oldRight;
                    }

                    // Put the three views back at 0, width and 2*width in their new roles and
                    // reset the margin to -width, which keeps the same image on screen.
                    RelativeLayout.LayoutParams leftImageParams = new RelativeLayout.LayoutParams(
                            ScrollImageViewFill.this.getWidth(), LayoutParams.MATCH_PARENT);
                    leftImageParams.leftMargin = 0;
                    leftImage.setLayoutParams(leftImageParams);

                    RelativeLayout.LayoutParams middleImageParams = new RelativeLayout.LayoutParams(
                            ScrollImageViewFill.this.getWidth(), LayoutParams.MATCH_PARENT);
                    middleImageParams.leftMargin = ScrollImageViewFill.this.getWidth();
                    middleImage.setLayoutParams(middleImageParams);

                    RelativeLayout.LayoutParams rightImageParams = new RelativeLayout.LayoutParams(
                            ScrollImageViewFill.this.getWidth(), LayoutParams.MATCH_PARENT);
                    rightImageParams.leftMargin = ScrollImageViewFill.this.getWidth() * 2;
                    rightImage.setLayoutParams(rightImageParams);

                    containerParams.leftMargin = -ScrollImageViewFill.this.getWidth();
                    container.setLayoutParams(containerParams);
                }
            }
        };

        containerParams = (LinearLayout.LayoutParams) container.getLayoutParams();
        currentMargin = containerParams.leftMargin;
        lastDirection = 0;
        // Slow drag: the page changes only past half a width. With width 1000, a margin of -1600
        // snaps to -2000 (next), -400 snaps to 0 (previous), and -1300 springs back to -1000.
        if (System.currentTimeMillis() - lastSwipeTime > 500) {
            if (Math.abs(currentMargin) > ScrollImageViewFill.this.getWidth() * 1.5f) {
                targetMargin = -ScrollImageViewFill.this.getWidth() * 2;
            } else if (Math.abs(currentMargin) < ScrollImageViewFill.this.getWidth() / 2) {
                targetMargin = 0;

            } else {
                targetMargin = -ScrollImageViewFill.this.getWidth();
                targetIndex = currentIndex;
            }
        } else {
            // Quick flick within 500 ms of loading the neighbour: 100 px past the middle is
            // enough. With width 1000, -1120 goes to -2000, -1080 returns to -1000, and -880 goes
            // to 0.
            if (Math.abs(currentMargin) > ScrollImageViewFill.this.getWidth()) {
                if (Math.abs(currentMargin) - ScrollImageViewFill.this.getWidth() > 100) {
                    targetMargin = -ScrollImageViewFill.this.getWidth() * 2;
                } else {
                    targetMargin = -ScrollImageViewFill.this.getWidth();
                    targetIndex = currentIndex;
                }
            } else {
                if (ScrollImageViewFill.this.getWidth() - Math.abs(currentMargin) > 100) {
                    targetMargin = 0;
                } else {
                    targetMargin = -ScrollImageViewFill.this.getWidth();
                    targetIndex = currentIndex;
                }
            }
        }
        // -1 blocks further drags until the snap handler resets it to 0.
        lastSwipeTime = -1;

        animating = true;

        // Going from -1120 to -1000, seven 16 px steps reach -1008, the eighth is clamped to
        // -1000, and the next pass sends the final message.
        new Thread() {
            @Override
            public void run() {
                while (true) {
                    try {
                        sleep(5);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (currentMargin > targetMargin) {
                        currentMargin -= 16;
                        if (currentMargin < targetMargin) {
                            currentMargin = targetMargin;
                        }
                    } else if (currentMargin < targetMargin) {
                        currentMargin += 16;

                        if (currentMargin > targetMargin) {
                            currentMargin = targetMargin;
                        }
                    } else {
                        snapHandler.sendEmptyMessage(1);
                        animating = false;
                        return;
                    }

                    snapHandler.sendEmptyMessage(0);
                }
            }
        }.start();
    }

    /**
     * Both constructors inflate the layout that holds the container and the three image views;
     * setImages sets their sizes later.
     */
    public ScrollImageViewFill(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(getContext(), R.layout.hm, this);

    }


    public ScrollImageViewFill(Context context) {
        super(context);
        View.inflate(getContext(), R.layout.hm, this);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(animating) {
            return false;
        }
        if(event.getPointerCount() > 1){
            return false;
        }
        if(images == null )
            return false;
        userTouching = true;

        int nextIndex ;
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            downX = (int) event.getX();
            downPoint = new Point((int) event.getX(), (int) event.getY());
            long downMoveTime =  System.currentTimeMillis();
        }else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Finger left of where it went down: drag toward the next image in the right slot,
            // wrapping from the last index to 0, with the margin clamped at -2*width.
            if (downPoint.x > (int) event.getX()) {


                int offset = downX - (int) event.getX();
                // -1 means a snap is still settling.
                if(images == null || lastSwipeTime == -1){
                    return false;
                }
                if(images.length <=1){
                    return false;
                }

                if (lastDirection == 2) {
                    imageLoaded = false;

                }

                if (!imageLoaded) {
                    String bmpPath;
                    if (images.length - 1 == currentIndex) {
                        nextIndex = 0;
                        bmpPath = images[nextIndex];
                        targetIndex =  0;
                    } else {
                        nextIndex = currentIndex + 1;
                        bmpPath = images[nextIndex];
                        targetIndex = currentIndex +  1;
                    }
                    Bitmap bitmap = ImageFileUtils.decodeBitmap(bmpPath);

                    rightImage.setImageBitmap( bitmap);

                    imageLoaded = true;
                    lastSwipeTime = System.currentTimeMillis();

                }



                containerParams.leftMargin -= offset;
                if (containerParams.leftMargin < -ScrollImageViewFill.this.getWidth() * 2) {
                    containerParams.leftMargin = -ScrollImageViewFill.this.getWidth() * 2;
                }
                container.setLayoutParams(containerParams);
                lastDirection = 1;

            } else {
                // Finger at or right of the down point: drag toward the previous image, loaded
                // into the left slot and wrapping from index 0 to the last, with the margin
                // clamped at 0.
                int offset = (int) event.getX() - downX ;
                if(images == null || lastSwipeTime == -1){
                    return false;
                }
                if(images.length <=1){
                    return false;
                }
                if (lastDirection == 1) {
                    imageLoaded = false;
                }
                if (!imageLoaded) {
                    String bmpPath;
                    if (currentIndex == 0) {
                        nextIndex =  (images.length - 1) ;
                        bmpPath = images[nextIndex];
                        targetIndex =   (images.length - 1);
                    } else {
                        nextIndex = currentIndex - 1;
                        bmpPath = images[nextIndex];
                        targetIndex = currentIndex - 1;
                    }
                    Bitmap bitmap = ImageFileUtils.decodeBitmap(bmpPath);
                    leftImage.setImageBitmap(bitmap);
                    imageLoaded = true;
                    lastSwipeTime = System.currentTimeMillis();

                }
                containerParams.leftMargin += offset;
                if (containerParams.leftMargin > 0) {
                    containerParams.leftMargin = 0;
                }
                container.setLayoutParams(containerParams);
                lastDirection = 2;

            }
            downX = (int) event.getX();
        }else if(event.getAction() == MotionEvent.ACTION_UP){
            long downMoveTime =  System.currentTimeMillis();
            Point upPoint = new Point((int) event.getX(), (int) event.getY());
            if(
                    Math.max(downPoint.x , upPoint.x) - Math.min(downPoint.x , upPoint.x)  < 30
            ) {
                Math.max(downPoint.y , upPoint.y);
                Math.min(downPoint.y , upPoint.y);
            }
            // No neighbour was loaded during this gesture, as with a plain tap, so there is
            // nothing to settle.
            if(lastSwipeTime <= 0){
                return false;
            }
            snapToPage();
        }
        return true;
    }

    /**
     * Stores the paths and posts the layout setup, so every size comes from getWidth() at the time
     * the runnable runs. The container becomes three widths wide at margin -width, the slots sit
     * at 0, width and 2*width, and the first image is decoded into the middle slot; currentIndex
     * is not reset here.
     */
    public void setImages(String[] _imgs) {
        this.images = _imgs;
        this.post(new Runnable() {
            @Override
            public void run() {

                containerParams = new LinearLayout.LayoutParams(
                        ScrollImageViewFill.this.getWidth() * 3,
                        LayoutParams.MATCH_PARENT);
                containerParams.leftMargin = -ScrollImageViewFill.this.getWidth();
                container = (RelativeLayout) (findViewById(R.id.be));
                container.setLayoutParams(containerParams);

                leftImage = findViewById(R.id.aik);
                middleImage =  findViewById(R.id.ail);
                rightImage = findViewById(R.id.aim);
                RelativeLayout.LayoutParams leftImageParams = new RelativeLayout.LayoutParams(
                        ScrollImageViewFill.this.getWidth(), LayoutParams.MATCH_PARENT);
                leftImageParams.leftMargin = 0;
                leftImage.setLayoutParams(leftImageParams);

                RelativeLayout.LayoutParams middleImageParams = new RelativeLayout.LayoutParams(
                        ScrollImageViewFill.this.getWidth(), LayoutParams.MATCH_PARENT);
                middleImageParams.leftMargin = ScrollImageViewFill.this.getWidth();
                middleImage.setLayoutParams(middleImageParams);

                RelativeLayout.LayoutParams rightImageParams = new RelativeLayout.LayoutParams(
                        ScrollImageViewFill.this.getWidth(), LayoutParams.MATCH_PARENT);
                rightImageParams.leftMargin = ScrollImageViewFill.this.getWidth() * 2;
                rightImage.setLayoutParams(rightImageParams);



                if (images != null && images.length > 0) {
                    middleImage.setImageBitmap(ImageFileUtils.decodeBitmap(images[0]));
                }
            }
        });

    }



    public interface ClickListener{

    }

}
