package listener;

/**
 * Told by a PhotoView when the user taps it (PhotoView.setOnViewTapListener). The preview pages
 * hand in a listener that reacts to no tap.
 */
public interface OnViewTapListener {
}
