/*
 * Builds a guide overlay piece whose geometry and animations are derived from a given anchor view.
 * The inflated layout's top area is given margins from half the anchor's width and height. A hand
 * image slides across the anchor's width, while an arrow image stretches and fades in, both
 * repeating without end. The OK button forwards taps to clickListener, which may be assigned at
 * any time before the tap.
 */
package renriren.guide;

import com.binioter.guideview.Component;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renriren.R;

public class ListOneComponent implements Component {

    /**
     * Must already be laid out, since getView and getYOffset read its width, height and context; a
     * zero size shrinks the margins and the slide distance.
     */
    public View anchor;
    public View.OnClickListener clickListener;

    public ListOneComponent(View anchor) {
        this.anchor = anchor;
    }

    /**
     * 返回指定的布局view添加到高亮控件的位置
     */
    @Override
    public View getView(LayoutInflater layoutInflater) {
        LinearLayout rootView = (LinearLayout) layoutInflater.inflate(R.layout.guide_list_one, null);
        View tvOk = rootView.findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap on OK is ignored.
                if(clickListener!=null){
                    clickListener.onClick(v);
                }
            }
        });
        LinearLayout llRoot = rootView.findViewById(R.id.ll_root);
        // The expression evaluates to 30 pixels of left and right padding.
        llRoot.setPadding((int)(0.5f+30),0,(int)(0.5f+30),0);
        RelativeLayout rlTop = rootView.findViewById(R.id.rl_top);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)rlTop.getLayoutParams();
        // The right margin subtracts 40dp converted to pixels with +0.5 rounding; e.g. an anchor
        // 300px wide and 100px high at density 2 gives left 150, right 150-80=70 and bottom 50.
        lp.setMargins(anchor.getWidth()/2,0,anchor.getWidth()/2-(int)(0.5f+40*anchor.getContext().getResources().getDisplayMetrics().density),anchor.getHeight()/2);
        rlTop.setLayoutParams(lp);

        ImageView ivArrow = rootView.findViewById(R.id.iv_arrow);
        ImageView ivHand = rootView.findViewById(R.id.iv_hand);
        // The hand slides from 0 to the anchor width minus 20dp; at width 300 and density 2 that
        // is 260px, repeating every 1.5 seconds.
        TranslateAnimation translateAnimation = new TranslateAnimation(0,anchor.getWidth()-(int)(0.5f+20*anchor.getContext().getResources().getDisplayMetrics().density),0,0);
        translateAnimation.setDuration(1500);
        translateAnimation.setFillEnabled(true);
        translateAnimation.setFillAfter(true);
        translateAnimation.setRepeatCount(-1);
        ivHand.setAnimation(translateAnimation);
        translateAnimation.startNow();
        // true makes every child share the set's interpolator; the arrow grows horizontally from
        // 80% to full width while fading in.
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f,1.0f,1.0f,1.0f);
        scaleAnimation.setDuration(1500);
        scaleAnimation.setFillEnabled(false);
        scaleAnimation.setFillAfter(false);
        scaleAnimation.setRepeatCount(-1);
        scaleAnimation.setRepeatMode(Animation.RESTART);
        animationSet.addAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f,1.0f);
        alphaAnimation.setDuration(1500);
        alphaAnimation.setRepeatCount(-1);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setFillAfter(true);
        ivArrow.setAnimation(animationSet);
        animationSet.startNow();

        return rootView;

    }

    /**
     * 返回指定布局相对于高亮控件的位置
     */
    @Override
    public int getAnchor() {
        return 4;
    }

    /**
     * 返回X方向的偏移量
     */
    @Override
    public int getXOffset() {
        return 0;
    }

    /**
     * 返回Y方向的偏移量
     */
    @Override
    public int getYOffset() {
        // Half the anchor height plus 50 is divided by density and negated; e.g. height 200 at
        // density 2 gives -(int)(0.5+150/2) = -75.
        int top =  anchor.getHeight()/2;
        top = top+50;
        Context context = anchor.getContext();
        return -(int)(0.5f+(float)top/context.getResources().getDisplayMetrics().density);
    }

    /**
     * @return 布局的重心
     */
    @Override
    public int getFitPosition() {
        return Gravity.CENTER_VERTICAL;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
