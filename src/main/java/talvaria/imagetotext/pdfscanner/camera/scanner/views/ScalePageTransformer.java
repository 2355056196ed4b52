/*
 * Shrinks pages vertically as they move away from the center of the image pager. It works out how
 * wide the page's image appears when fit to the pager height, capped by the width between the
 * margins. It then maps the distance between the page position and that image's edge gap to a
 * vertical scale between 0.9 and 1.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner.views;

import android.util.Size;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import talvaria.imagetotext.pdfscanner.camera.scanner.photoview.PhotoView;

public final class ScalePageTransformer implements ViewPager.PageTransformer {

    public final HackyViewPager viewPager;

    public ScalePageTransformer(final HackyViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public final void transformPage(@NonNull final View view, float position) {
        final PhotoView photoView = (PhotoView) view;
        for (int i = 0; i < viewPager.getChildCount(); ++i) {
            viewPager.getChildAt(i);
        }

        final Size imageSize = photoView.imageSize;
        // Pages whose image size is not yet known keep their current scale.
        if (imageSize == null) {
            return;
        }
        final HackyViewPager self = viewPager;
        final float pagerWidth = (float) self.getWidth();
        final float marginRatio = self.marginRatio;
        // Width left for a page between the side margins
        final float horizontalSpace = pagerWidth * (1.0f - marginRatio * 2.0f);
        final float scale = (float) self.getHeight() / (float) imageSize.getHeight();
        final float scaledWidth = scale * (float) imageSize.getWidth();
        final float width = scaledWidth > horizontalSpace ? horizontalSpace : scaledWidth;
        final float currentWidth = (float) viewPager.getWidth();


        // Share of the pager width left empty on each side of the page
        final float edgeOffset = ((currentWidth - width) / 2.0f) / (float) viewPager.getWidth();
        final float pagePosition = position;
        // Example: a pager 1000 wide and 1500 high with ratio 0.1, showing a 1000x2000 image,
        // gives scale 0.75, width 750 and edgeOffset 0.125. Position 0.1 then gives 0.9875, while
        // position 1 gives 0.5625 and is raised to 0.9.
        final float abs = Math.abs(Math.max(pagePosition, edgeOffset) - Math.min(pagePosition, edgeOffset));
        position = 1.0f - (abs * 0.5f);
        if (position < 0.9f) {
            position = 0.9f;
        }
        // The centered page, at exactly 0, is always drawn at full height.
        if(pagePosition == 0.0f) {
            view.setScaleY(1.0f);
        }else {
            view.setScaleY(position);
        }
        return;
    }
}
