/*
 * Holds the integer IDs of the app's animation resources as public compile-time constants, one per
 * name, so code can name an animation while Android looks it up by number. Nothing here runs or
 * changes: there are no methods and no instances. Fields appear in ascending name order and their
 * values climb by one from 2130771968 (0x7F010000), so each ID is that base plus the field's
 * zero-based position.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner;

public final class R$anim {

    /**
     * The private constructor blocks instantiation; the fields are reached statically, as in
     * R$anim.abc_fade_in.
     */
    private R$anim() {}

    /**
     * As static final ints set from literals, these are constants the Java compiler copies into
     * every class that reads them, so a changed value reaches a caller only when that caller is
     * recompiled; they can also serve as switch case labels.
     */
    public static final int abc_fade_in = 2130771968;
    /**
     * abc_fade_out is the base plus one, 0x7F010001: the lower 16 bits count the field's position
     * from zero, while the upper 16 bits, 0x7F01, are the same for every field here.
     */
    public static final int abc_fade_out = 2130771969;
    public static final int abc_grow_fade_in_from_bottom = 2130771970;
    public static final int abc_popup_enter = 2130771971;
    public static final int abc_popup_exit = 2130771972;
    public static final int abc_shrink_fade_out_from_bottom = 2130771973;
    public static final int abc_slide_in_bottom = 2130771974;
    public static final int abc_slide_in_top = 2130771975;
    public static final int abc_slide_out_bottom = 2130771976;
    public static final int abc_slide_out_top = 2130771977;
    public static final int abc_tooltip_enter = 2130771978;
    public static final int abc_tooltip_exit = 2130771979;
    public static final int anim_small = 2130771980;
    /**
     * The six btn_checkbox_to_* entries are independent numbers; nothing in this class ties one to
     * another, so code that plays matching pairs has to pick each ID itself.
     */
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771981;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771982;
    public static final int btn_checkbox_to_checked_icon_null_animation = 2130771983;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771984;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771985;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771986;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771987;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771988;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771989;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771990;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771991;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771992;
    public static final int bullet_bottom_dialog_enter = 2130771993;
    public static final int bullet_bottom_dialog_exit = 2130771994;
    public static final int cj_pay_activity_add_in_animation = 2130771995;
    public static final int cj_pay_activity_fade_in_animation = 2130771996;
    public static final int cj_pay_activity_fade_out_animation = 2130771997;
    public static final int cj_pay_activity_remove_out_animation = 2130771998;
    /**
     * An entry named as an interpolator takes a value from the same run as the animations around
     * it; the int records only which entry it is, not what the resource contains.
     */
    public static final int cj_pay_expo_easeout_interpolator = 2130771999;
    public static final int cj_pay_fragment_down_out_animation = 2130772000;
    public static final int cj_pay_fragment_up_in_animation = 2130772001;
    public static final int cj_pay_quadratic_easein_interpolator = 2130772002;
    public static final int cj_pay_slide_in_from_bottom_with_bezier = 2130772003;
    public static final int cj_pay_slide_out_to_bottom_with_bezier = 2130772004;
    public static final int cj_pay_slide_right_in = 2130772005;
    public static final int ct_account_rotate_anim_iv = 2130772006;
    public static final int cycle_anim = 2130772007;
    public static final int design_bottom_sheet_slide_in = 2130772008;
    public static final int design_bottom_sheet_slide_out = 2130772009;
    public static final int design_snackbar_in = 2130772010;
    public static final int design_snackbar_out = 2130772011;
    /**
     * The seventeen ec_ entries run from 2130772012 to 2130772028 (0x7F01002C to 0x7F01003C).
     * Android resolves each by its exact value, so a value must agree with the resource table the
     * app ships with, and an ID with no matching entry makes Resources throw
     * Resources.NotFoundException.
     */
    public static final int ec_alpha_in = 2130772012;
    public static final int ec_alpha_out = 2130772013;
    public static final int ec_base_enter = 2130772014;
    public static final int ec_base_exit = 2130772015;
    public static final int ec_bottom_in = 2130772016;
    public static final int ec_bottom_out = 2130772017;
    public static final int ec_commerce_activity_in = 2130772018;
    public static final int ec_commerce_activity_out = 2130772019;
    public static final int ec_commerce_pre_out = 2130772020;
    public static final int ec_pop_bottom_in = 2130772021;
    public static final int ec_pop_bottom_out = 2130772022;
    public static final int ec_pop_slide_in = 2130772023;
    public static final int ec_pop_slide_out = 2130772024;
    public static final int ec_slide_in = 2130772025;
    public static final int ec_slide_out = 2130772026;
    public static final int ec_zoom_in = 2130772027;
    public static final int ec_zoom_out = 2130772028;
    public static final int fragment_fast_out_extra_slow_in = 2130772029;
    public static final int mtrl_bottom_sheet_slide_in = 2130772030;
    public static final int mtrl_bottom_sheet_slide_out = 2130772031;
    public static final int mtrl_card_lowers_interpolator = 2130772032;
    public static final int rotate_animation = 2130772033;
    public static final int scale_btn = 2130772034;
    /**
     * The ten sec_verify_ entries are consecutive, 0x7F010043 to 0x7F01004C, and each fade,
     * translate and zoom name has its own ID, so an entering and an exiting transition need two
     * separate values.
     */
    public static final int sec_verify_fade_in = 2130772035;
    public static final int sec_verify_fade_out = 2130772036;
    public static final int sec_verify_translate_bottom_in = 2130772037;
    public static final int sec_verify_translate_bottom_out = 2130772038;
    public static final int sec_verify_translate_in = 2130772039;
    public static final int sec_verify_translate_left_out = 2130772040;
    public static final int sec_verify_translate_out = 2130772041;
    public static final int sec_verify_translate_right_in = 2130772042;
    public static final int sec_verify_zoom_in = 2130772043;
    public static final int sec_verify_zoom_out = 2130772044;
    public static final int shake_review = 2130772045;
    public static final int shopping_popup_fade_in = 2130772046;
    public static final int shopping_popup_fade_out = 2130772047;
    public static final int slide_right_in = 2130772048;
    public static final int slide_up = 2130772049;
    public static final int top_defaults_view_color_picker_popup_hide = 2130772050;
    public static final int top_defaults_view_color_picker_popup_show = 2130772051;
    public static final int ucrop_loader_circle_path = 2130772052;
    public static final int ucrop_loader_circle_scale = 2130772053;
    public static final int umcsdk_anim_loading = 2130772054;
    public static final int xupdate_app_window_in = 2130772055;
    /**
     * As the last field, xupdate_app_window_out holds the highest value, 2130772056 or 0x7F010058,
     * entry 88, so the class defines 89 animation IDs.
     */
    public static final int xupdate_app_window_out = 2130772056;
}
