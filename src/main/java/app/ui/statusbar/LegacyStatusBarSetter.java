package app.ui.statusbar;

/**
 * Below API 23 (the app starts at 21) the window colours the bar the same way; only the icon
 * colour cannot follow, which StatusBarFontHelper already skips there.
 */
public final class LegacyStatusBarSetter extends ApiLevelStatusBarSetter {
}
