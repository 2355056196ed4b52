/*
 * Shows a bitmap with a title and a selected state whose look depends on system dark mode.
 * initViews inflates the layout and binds the views. setSelected stores its own flag, which
 * isSelected returns.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.theme.DarkModeHelper;
import com.camera.scanner.imagetotext.pdfcreator.R;

public class ImageColorItem extends RelativeLayout {

    public ImageView imageView;
    public ImageView selectedIcon;
    public TextView titleView;
    public View rootView;
    /**
     * Holds the selection because setSelected does not call View.setSelected. View's own selected
     * state, and any state-based drawables, stay untouched.
     */
    private boolean selectedState;

    public final void initViews() {
        View.inflate(getContext(), R.layout.h7, this);
        imageView = findViewById(R.id.v_);
        selectedIcon = findViewById(R.id.vc);
        titleView = findViewById(R.id.vj);
        // rootView is looked up by the uCrop library's ll_root id and is used only for the
        // dark-mode background.
        rootView = findViewById(com.yalantis.ucrop.R.id.ll_root);
    }

    public ImageColorItem(Context context) {
        super(context);
        initViews();
    }

    public ImageColorItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public boolean isSelected() {
        // Reflects the last state passed to setSelected, in both light and dark mode.
        return selectedState;
    }

    @Override
    public void setSelected(boolean selected) {
        selectedState = selected;
        // Dark mode is checked on every call, so a theme change shows on the next setSelected.
        // Dark mode marks selection through the title and root backgrounds. Light mode toggles
        // selectedIcon and clears the title's black_50 backing while selected.
        if (DarkModeHelper.isSystemDarkMode(getContext())) {
            titleView.setBackgroundResource(selected ? R.drawable.am : R.drawable.ao);
            rootView.setBackgroundResource(selected ? R.drawable.an : 0);
        } else {
            selectedIcon.setVisibility(selected ? VISIBLE : GONE);

            titleView.setBackgroundColor(selected
                    ? 0 :
                    getContext().getResources().getColor(com.me.maccount.R.color.black_50));
        }
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }
}
