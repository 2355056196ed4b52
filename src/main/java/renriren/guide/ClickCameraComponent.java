/*
 * Supplies a guide overlay piece that inflates the camera guide layout and places it against the
 * highlighted view using fixed anchor, offset, gravity and width values.
 */
package renriren.guide;

import com.binioter.guideview.Component;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renriren.R;

public class ClickCameraComponent implements Component {

    @Override
    public View getView(LayoutInflater layoutInflater) {
        LinearLayout ll = (LinearLayout) layoutInflater.inflate(R.layout.guide_camera,null);
        // Setting a listener, even an empty one, makes the layout clickable, so it handles taps
        // itself and does nothing with them.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consumes the click without further action
            }
        });
        return ll;
    }

    @Override
    public int getAnchor() {
        return 2;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        // A fixed value that does not depend on screen density.
        return -10;
    }

    @Override
    public int getFitPosition() {
        return Gravity.TOP;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
