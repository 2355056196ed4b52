package razerdp.util.animation;

/**
 * Stand-in for BasePopup's razerdp.util.animation.TranslationConfig (not served by the registry):
 * the slide directions the project uses, in fractions of the view's own height.
 */
public final class TranslationConfig {
    public static final TranslationConfig FROM_BOTTOM = new TranslationConfig(1f, 0f);
    public static final TranslationConfig TO_BOTTOM = new TranslationConfig(0f, 1f);

    final float fromY;
    final float toY;

    private TranslationConfig(float fromY, float toY) {
        this.fromY = fromY;
        this.toY = toY;
    }
}
