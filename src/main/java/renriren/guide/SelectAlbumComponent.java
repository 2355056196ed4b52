/*
 * Supplies a guide overlay piece that inflates the album guide layout, forwards any tap on it to
 * clickListener when one is set, and returns fixed placement values, with the layout centred
 * vertically and filling the parent's width.
 */
package renriren.guide;

import com.binioter.guideview.Component;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renriren.R;

public class SelectAlbumComponent implements Component {

    /**
     * Read on each tap rather than captured, so it can be assigned or replaced after getView has
     * run.
     */
    public View.OnClickListener clickListener;

    @Override
    public View getView(LayoutInflater layoutInflater) {
        LinearLayout ll = (LinearLayout) layoutInflater.inflate(R.layout.guide_album,null);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the layout still takes the tap but nothing happens.
                if(clickListener!=null){
                    clickListener.onClick(v);
                }
            }
        });
        return ll;
    }

    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getXOffset() {
        return 20;
    }

    @Override
    public int getYOffset() {
        return -60;
    }

    @Override
    public int getFitPosition() {
        return Gravity.CENTER_VERTICAL;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
