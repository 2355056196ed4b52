/*
 * Guide-view component placed against an anchor view: the y offset, the layout margins and the
 * hand's travel distance are all computed from the anchor's current size. getYOffset and getView
 * therefore give usable values only after the anchor has been laid out, since a zero-sized anchor
 * yields zero margins and travel. getView inflates the list guide layout, forwards taps on the
 * tv_ok view to clickListener and starts two looping animations on the hand and arrow images.
 */
package renriren.guide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renriren.R;

public final class ListOneGuideComponent implements com.binioter.guideview.Component {
    public View.OnClickListener clickListener;
    public final View anchorView;

    public ListOneGuideComponent(View view) {
        this.anchorView = view;
    }

    @Override // com.binioter.guideview.Component
    public final int getWidth() {
        return -1;
    }

    @Override // com.binioter.guideview.Component
    public final int getXOffset() {
        return 0;
    }

    @Override // com.binioter.guideview.Component
    public final int getAnchor() {
        return 4;
    }

    @Override // com.binioter.guideview.Component
    public final int getYOffset() {
        View view = this.anchorView;
        Context context = view.getContext();
        // Half the anchor height plus 50 px is divided by density and rounded, turning pixels into
        // dp, then negated; a 200 px anchor at density 2.0 gives (100 + 50) / 2.0 + 0.5 = 75.5,
        // truncated to 75, so -75.
        return -(int) (((view.getHeight() / 2) + 50) / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override // com.binioter.guideview.Component
    public final int getFitPosition() {
        return 16;
    }

    @Override // com.binioter.guideview.Component
    public final LinearLayout getView(LayoutInflater layoutInflater) {
        LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(R.layout.guide_list_one, null);
        linearLayout.findViewById(R.id.tv_ok).setOnClickListener(v -> { if (clickListener != null) clickListener.onClick(v); });
        LinearLayout linearLayout2 = (LinearLayout) linearLayout.findViewById(R.id.ll_root);
        // These paddings are raw pixels and are not scaled by density.
        linearLayout2.setPadding(30, 0, 30, 0);
        RelativeLayout relativeLayout = (RelativeLayout) linearLayout.findViewById(R.id.rl_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
        View view = this.anchorView;
        // The left margin is half the anchor width, the right margin is that half less 40 dp in
        // pixels and the bottom margin is half the anchor height; a 400 px wide anchor at density
        // 2.0 gives left 200 and right 200 - 80 = 120.
        layoutParams.setMargins(view.getWidth() / 2, 0, (view.getWidth() / 2) - ((int) (view.getContext().getResources().getDisplayMetrics().density * 40.0f + 0.5f)), view.getHeight() / 2);
        relativeLayout.setLayoutParams(layoutParams);
        ImageView imageView = (ImageView) linearLayout.findViewById(R.id.iv_arrow);
        ImageView imageView2 = (ImageView) linearLayout.findViewById(R.id.iv_hand);
        // The hand slides horizontally from 0 to the anchor width less 20 dp, such as 400 - 40 =
        // 360 px at density 2.0, with no vertical movement.
        TranslateAnimation translateAnimation = new TranslateAnimation((float) 0, (float) (view.getWidth() - ((int) (view.getContext().getResources().getDisplayMetrics().density * 20.0f + 0.5f))), (float) 0, (float) 0);
        translateAnimation.setDuration(1500);
        translateAnimation.setFillEnabled(true);
        translateAnimation.setFillAfter(true);
        // -1 is Animation.INFINITE, so the slide repeats every 1500 ms for as long as the view
        // shows it.
        translateAnimation.setRepeatCount(-1);
        imageView2.setAnimation(translateAnimation);
        translateAnimation.startNow();
        // The true argument makes the set's children share its interpolator; the arrow widens from
        // 80% to full width, keeping its height, while fading in from transparent.
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 1.0f, 1.0f);
        scaleAnimation.setDuration(1500);
        scaleAnimation.setFillEnabled(false);
        scaleAnimation.setFillAfter(false);
        scaleAnimation.setRepeatCount(-1);
        // Repeat mode 1 is Animation.RESTART, so each cycle starts again at 80% width rather than
        // reversing.
        scaleAnimation.setRepeatMode(1);
        animationSet.addAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(1500);
        alphaAnimation.setRepeatCount(-1);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setFillAfter(true);
        imageView.setAnimation(animationSet);
        animationSet.startNow();
        return linearLayout;
    }
}
