/*
 * Holds integer identifiers for string resources as constants, so that code can name each string
 * by a field rather than by a bare number. Every field is a static final int with a literal value,
 * which makes it a compile-time constant that Java copies into any class that reads it.
 */
package razerdp.library;

/**
 * Final, with no instance state, so it serves only as a container for the constants below.
 */
public final class R$string {
    /**
     * The abc_ ids run consecutively from 2131820548 to 2131820574, one step per field in the
     * order listed.
     */
    public static final int abc_action_bar_home_description = 2131820548;
    public static final int abc_action_bar_up_description = 2131820549;
    public static final int abc_action_menu_overflow_description = 2131820550;
    public static final int abc_action_mode_done = 2131820551;
    public static final int abc_activity_chooser_view_see_all = 2131820552;
    public static final int abc_activitychooserview_choose_application = 2131820553;
    public static final int abc_capital_off = 2131820554;
    public static final int abc_capital_on = 2131820555;
    public static final int abc_menu_alt_shortcut_label = 2131820556;
    public static final int abc_menu_ctrl_shortcut_label = 2131820557;
    public static final int abc_menu_delete_shortcut_label = 2131820558;
    public static final int abc_menu_enter_shortcut_label = 2131820559;
    public static final int abc_menu_function_shortcut_label = 2131820560;
    public static final int abc_menu_meta_shortcut_label = 2131820561;
    public static final int abc_menu_shift_shortcut_label = 2131820562;
    public static final int abc_menu_space_shortcut_label = 2131820563;
    public static final int abc_menu_sym_shortcut_label = 2131820564;
    public static final int abc_prepend_shortcut_label = 2131820565;
    public static final int abc_search_hint = 2131820566;
    public static final int abc_searchview_description_clear = 2131820567;
    public static final int abc_searchview_description_query = 2131820568;
    public static final int abc_searchview_description_search = 2131820569;
    public static final int abc_searchview_description_submit = 2131820570;
    public static final int abc_searchview_description_voice = 2131820571;
    public static final int abc_shareactionprovider_share_with = 2131820572;
    public static final int abc_shareactionprovider_share_with_application = 2131820573;
    public static final int abc_toolbar_collapse_description = 2131820574;
    /**
     * The ids jump from 2131820574 to 2131820648 here, and again at the last two fields, so no
     * code should compute one id from another by arithmetic.
     */
    public static final int basepopup_error_decorview = 2131820648;
    public static final int basepopup_error_destroyed = 2131820649;
    public static final int basepopup_error_non_act_context = 2131820650;
    public static final int basepopup_error_thread = 2131820651;
    public static final int basepopup_has_been_shown = 2131820652;
    public static final int basepopup_host = 2131820653;
    public static final int basepopup_shown_successful = 2131820654;
    public static final int basepopup_window_not_prepare = 2131820655;
    public static final int basepopup_window_prepared = 2131820656;
    public static final int search_menu_title = 2131821314;
    public static final int status_bar_notification_info_overflow = 2131821697;

    /**
     * The private constructor stops any instance from being created, so the fields are reached
     * only through the class name.
     */
    private R$string() {
    }
}
