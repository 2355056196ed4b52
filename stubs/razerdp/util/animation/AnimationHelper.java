/*
 * Stands in for BasePopup's animation builder, making one vertical slide with a fixed 300 ms
 * duration from the given TranslationConfig.
 */
package razerdp.util.animation;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Stand-in for BasePopup's razerdp.util.animation.AnimationHelper (not served by the registry):
 * builds the popup's slide animation from a TranslationConfig.
 */
public final class AnimationHelper {
    private AnimationHelper() {
    }

    public static AnimationBuilder asAnimation() {
        return new AnimationBuilder();
    }

    public static final class AnimationBuilder {
        private TranslationConfig translation;

        public AnimationBuilder withTranslation(TranslationConfig config) {
            translation = config;
            return this;
        }

        public Animation toShow() {
            return build();
        }

        public Animation toDismiss() {
            return build();
        }

        private Animation build() {
            TranslationConfig c = translation != null ? translation : TranslationConfig.FROM_BOTTOM;
            Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, c.fromY, Animation.RELATIVE_TO_SELF, c.toY);
            a.setDuration(300);
            a.setFillAfter(true);
            return a;
        }
    }
}
