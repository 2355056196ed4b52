/*
 * Holds integer identifiers for animation resources as static final constants, so other code can
 * refer to each animation by a fixed number. Nothing is computed or stored at run time; callers
 * only read the constants.
 */
package com.huantansheng.easyphotos;

/**
 * Each value is a compile-time constant, so any class that reads it copies the number into its own
 * code; changing a value here without rebuilding those classes leaves them holding the old number.
 */
public final class R$anim {
    /**
     * From here the values rise by one in declaration order, so each constant in this class holds
     * a distinct number.
     */
    public static final int abc_fade_in=0x7f010000;
    public static final int abc_fade_out=0x7f010001;
    public static final int abc_grow_fade_in_from_bottom=0x7f010002;
    public static final int abc_popup_enter=0x7f010003;
    public static final int abc_popup_exit=0x7f010004;
    public static final int abc_shrink_fade_out_from_bottom=0x7f010005;
    public static final int abc_slide_in_bottom=0x7f010006;
    public static final int abc_slide_in_top=0x7f010007;
    public static final int abc_slide_out_bottom=0x7f010008;
    public static final int abc_slide_out_top=0x7f010009;
    public static final int abc_tooltip_enter=0x7f01000a;
    public static final int abc_tooltip_exit=0x7f01000b;
    public static final int anim_small=0x7f01000c;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation=0x7f01000d;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation=0x7f01000e;
    public static final int btn_checkbox_to_checked_icon_null_animation=0x7f01000f;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation=0x7f010010;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation=0x7f010011;
    public static final int btn_checkbox_to_unchecked_icon_null_animation=0x7f010012;
    public static final int btn_radio_to_off_mtrl_dot_group_animation=0x7f010013;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation=0x7f010014;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation=0x7f010015;
    public static final int btn_radio_to_on_mtrl_dot_group_animation=0x7f010016;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation=0x7f010017;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation=0x7f010018;
    /**
     * The numbering jumps here and again at fragment_fast_out_extra_slow_in and shake_review, so
     * code must not work out one ID by adding an offset to another.
     */
    public static final int cycle_anim=0x7f010027;
    public static final int design_bottom_sheet_slide_in=0x7f010028;
    public static final int design_bottom_sheet_slide_out=0x7f010029;
    public static final int design_snackbar_in=0x7f01002a;
    public static final int design_snackbar_out=0x7f01002b;
    public static final int fragment_fast_out_extra_slow_in=0x7f01003d;
    public static final int mtrl_bottom_sheet_slide_in=0x7f01003e;
    public static final int mtrl_bottom_sheet_slide_out=0x7f01003f;
    public static final int mtrl_card_lowers_interpolator=0x7f010040;
    public static final int rotate_animation=0x7f010041;
    public static final int scale_btn=0x7f010042;
    public static final int shake_review=0x7f01004d;

    /**
     * The private constructor blocks instantiation, so the class serves only as a holder for its
     * constants.
     */
    private R$anim() {}
}
