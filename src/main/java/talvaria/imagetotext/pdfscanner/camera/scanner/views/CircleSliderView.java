/*
 * A round dial: dragging a finger around its centre turns an indicator image and maps that
 * rotation to an integer from 0 to maxValue, shown in a text view. Each move turns the touch point
 * into an angle around the centre. The change of that angle since the last accepted move is added
 * to the indicator's rotation, which is folded into [-180, 180]. The usable arc is -160 to 160
 * degrees. Moves that would jump the value by more than a sixth of its range are ignored. An
 * optional listener hears every accepted change.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import app.util.SkinUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.camera.scanner.imagetotext.pdfcreator.R;

public class CircleSliderView extends RelativeLayout {
    public static final int minValue = 0;
    public int maxValue;
    public int currentValue;
    /**
     * Touch angle at the last down or accepted move, used as the reference for the next move.
     */
    public float touchStartAngle;
    public float startRotation;
    public ImageView indicator;
    public TextView valueText;
    public ValueChangeListener valueChangeListener = null;
    public final OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public final boolean onTouch(View view, MotionEvent motionEvent) {
            CircleSliderView circleSliderView = CircleSliderView.this;
            double width = (double) (circleSliderView.getWidth() / 2);
            double height = (double) (circleSliderView.getHeight() / 2);
            double x = (double) motionEvent.getX();
            double y = (double) motionEvent.getY();
            // Angle of the touch point around the view's centre, in degrees within [0, 360)
            double degrees = Math.atan(Math.abs((y - height) / (x - width))) * 180.0d / 3.1415926535898d;
            // Quadrants are mapped to a counter-clockwise angle with y pointing up: top-right
            // keeps 0–90, top-left becomes 90–180, bottom-left 180–270 after the wrap below, and
            // bottom-right 270–360.
            if (x > width && y > height) {
                degrees = -degrees;
            } else if (!(x > width) || !(y < height)) {
                if (x < width && y > height) {
                    degrees -= 180.0d;
                } else {
                    degrees = 180.0d - degrees;
                }
            }
            if (degrees < 0.0d) {
                degrees += 360.0d;
            }
            // On ACTION_DOWN the touch angle and indicator rotation become the anchors.
            // ACTION_MOVE turns the change of angle into rotation.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                circleSliderView.touchStartAngle = (float) degrees;
                circleSliderView.startRotation = circleSliderView.indicator.getRotation();
            } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                float angle = (float) degrees;
                // The angle is subtracted because it grows counter-clockwise while View rotation
                // grows clockwise, so the indicator follows the finger.
                float rotation = circleSliderView.startRotation - (angle - circleSliderView.touchStartAngle);
                // Folds the rotation back into [-180, 180], e.g. 190 becomes -170.
                if (rotation > 180.0f) {
                    rotation -= 360.0f;
                }
                if (rotation < -180.0f) {
                    rotation += 360.0f;
                }
                // A rotation between -160 and 160 degrees covers the value range
                float fraction = (160.0f + rotation) / 320.0f;
                // Example with maxValue 100: rotation 0 gives 50, and rotation 100 gives (int)
                // (100 × 260 / 320) = 81. Rotations beyond ±160 give fractions outside [0, 1] and
                // are clamped to 0 or maxValue below.
                int value = (int) ((circleSliderView.maxValue - minValue) * fraction) + minValue;
                if (value < minValue) {
                    value = minValue;
                }
                if (value > circleSliderView.maxValue) {
                    value = circleSliderView.maxValue;
                }
                int maxStep = (circleSliderView.maxValue - minValue) / 6;
                // With maxValue 100 the step limit is 16. A larger jump, such as crossing the ±180
                // wrap from 100 straight to 0, is ignored, and the anchors stay where they were.
                if (Math.abs(value - circleSliderView.currentValue) > maxStep) {
                    return true;
                }
                circleSliderView.currentValue = value;
                circleSliderView.valueText.setText("" + circleSliderView.currentValue);
                circleSliderView.indicator.setRotation(rotation);
                ValueChangeListener listener = circleSliderView.valueChangeListener;
                if (listener != null) {
                    listener.onValueChanged(circleSliderView, circleSliderView.currentValue);
                }
                // The anchors move to this point, so the next move adds only its own change of
                // angle.
                circleSliderView.touchStartAngle = angle;
                circleSliderView.startRotation = circleSliderView.indicator.getRotation();
            }
            return true;
        }
    };

    public interface ValueChangeListener {
        void onValueChanged(CircleSliderView circleSliderView, int i);
    }

    public CircleSliderView(Context context) {
        super(context);
        initView();
    }

    public CircleSliderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    /**
     * Uses the drag mapping: value 50 of 100 gives 0 degrees, 0 gives -160 and 100 gives 160.
     */
    public final void refresh() {
        this.valueText.setText(this.currentValue + "");
        int i = minValue;
        this.indicator.setRotation((((float) (this.currentValue - i)) / ((float) (this.maxValue - i))) * 320.0f - 160.0f);
    }

    /**
     * The layout must be inflated and valueText found before refresh runs, because refresh writes
     * to both views. The range is fixed at 0 to 100 here.
     */
    public final void initView() {
        View.inflate(getContext(), R.layout.go, this);
        this.maxValue = 100;
        this.indicator = (ImageView) findViewById(R.id.a8j);
        this.valueText = (TextView) findViewById(R.id.a8k);
        this.valueText.setTextColor(SkinUtils.resolveSkinValue(getContext(), "color_main_text"));
        setOnTouchListener(this.touchListener);
        refresh();
    }

    public int getCurrent() {
        return this.currentValue;
    }

    /**
     * Neither clamps the value to [0, maxValue] nor notifies the listener. It only updates the
     * text and the indicator.
     */
    public void setCurrent(int i) {
        this.currentValue = i;
        refresh();
    }

    public void setValueChangeListner(ValueChangeListener valueChangeListener2) {
        this.valueChangeListener = valueChangeListener2;
    }
}
