/*
 * Stands in for BasePopup's full-window popup over an activity; it supports only the members
 * written here, so library settings the project might reach for are not available.
 */
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * Stand-in for BasePopup's razerdp.basepopup.BasePopupWindow (the library is not served by the
 * registry). A full-window popup over the activity: a dimmed backdrop that dismisses on a tap,
 * holding one content view placed at the popup gravity, with the subclass's show and dismiss
 * animations. Only the members the project calls.
 */
public abstract class BasePopupWindow {
    private final Context context;
    private View contentView;
    private int popupGravity = Gravity.CENTER;
    private PopupWindow window;
    private boolean dismissing;

    public BasePopupWindow(Context context) {
        this.context = context;
        View view = onCreateContentView();
        if (view != null) {
            setContentView(view);
        }
    }

    /** Older form of the content: a subclass may return its view here instead of calling setContentView. */
    public View onCreateContentView() {
        return null;
    }

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    public void setContentView(int layoutId) {
        setContentView(createPopupById(layoutId));
    }

    public void setContentView(View view) {
        contentView = view;
        onViewCreated(view);
    }

    public void onViewCreated(View contentView) {
    }

    /** Called each time the popup has been put on screen. */
    public void onShowing() {
    }

    public Context getContext() {
        return context;
    }

    public View getContentView() {
        return contentView;
    }

    public <T extends View> T findViewById(int id) {
        return contentView == null ? null : contentView.<T>findViewById(id);
    }

    public BasePopupWindow setPopupGravity(int gravity) {
        popupGravity = gravity;
        return this;
    }

    public Animation onCreateShowAnimation() {
        return null;
    }

    public Animation onCreateDismissAnimation() {
        return null;
    }

    public boolean isShowing() {
        return window != null && window.isShowing();
    }

    public void showPopupWindow() {
        Activity activity = findActivity(context);
        if (contentView == null || activity == null || isShowing()) {
            return;
        }
        FrameLayout backdrop = new FrameLayout(context);
        // The dim colour is fixed, and any tap on the backdrop dismisses. BasePopup, by contrast,
        // lets a caller set the backdrop colour and choose whether an outside tap dismisses.
        backdrop.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        backdrop.setOnClickListener(v -> dismiss());
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                lp != null ? lp.width : ViewGroup.LayoutParams.WRAP_CONTENT,
                lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT, popupGravity);
        contentView.setClickable(true);
        backdrop.addView(contentView, flp);
        window = new PopupWindow(backdrop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        dismissing = false;
        Animation show = onCreateShowAnimation();
        if (show != null) {
            contentView.startAnimation(show);
        }
        onShowing();
    }

    public void dismiss() {
        dismiss(true);
    }

    public void dismiss(boolean animate) {
        if (!isShowing() || dismissing) {
            return;
        }
        Animation hide = animate ? onCreateDismissAnimation() : null;
        if (hide == null) {
            window.dismiss();
            return;
        }
        dismissing = true;
        final PopupWindow shown = window;
        hide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismissing = false;
                shown.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        contentView.startAnimation(hide);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
