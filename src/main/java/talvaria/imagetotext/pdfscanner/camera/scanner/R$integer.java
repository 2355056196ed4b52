/*
 * Holds the IDs of integer resources as compile-time constants that Android resolves to the real
 * integers at run time; a field's own value is the ID, not the setting. IDs start at 2131361792
 * (0x7F0A0000) and rise by one per field in name order.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner;

public final class R$integer {

    /**
     * Not instantiable; the fields are read statically.
     */
    private R$integer() {}

    /**
     * abc_config_activityDefaultDur is not itself a duration: its value 2131361792 is only a key,
     * and passing it where milliseconds are expected would use that huge number instead of the
     * resource's content.
     */
    public static final int abc_config_activityDefaultDur = 2131361792;
    public static final int abc_config_activityShortDur = 2131361793;
    public static final int app_bar_elevation_anim_duration = 2131361794;
    public static final int bottom_sheet_slide_duration = 2131361795;
    public static final int cancel_button_image_alpha = 2131361796;
    public static final int config_tooltipAnimTime = 2131361797;
    public static final int design_snackbar_text_max_lines = 2131361798;
    public static final int design_tab_indicator_anim_duration_ms = 2131361799;
    public static final int hide_password_duration = 2131361800;
    public static final int material_motion_duration_long_1 = 2131361801;
    public static final int material_motion_duration_long_2 = 2131361802;
    public static final int material_motion_duration_medium_1 = 2131361803;
    public static final int material_motion_duration_medium_2 = 2131361804;
    public static final int material_motion_duration_short_1 = 2131361805;
    public static final int material_motion_duration_short_2 = 2131361806;
    public static final int material_motion_path = 2131361807;
    public static final int min_screen_width_bucket = 2131361808;
    public static final int mtrl_badge_max_character_count = 2131361809;
    public static final int mtrl_btn_anim_delay_ms = 2131361810;
    public static final int mtrl_btn_anim_duration_ms = 2131361811;
    public static final int mtrl_calendar_header_orientation = 2131361812;
    public static final int mtrl_calendar_selection_text_lines = 2131361813;
    public static final int mtrl_calendar_year_selector_span = 2131361814;
    public static final int mtrl_card_anim_delay_ms = 2131361815;
    public static final int mtrl_card_anim_duration_ms = 2131361816;
    public static final int mtrl_chip_anim_duration = 2131361817;
    public static final int mtrl_tab_indicator_anim_duration_ms = 2131361818;
    public static final int photos_columns_easy_photos = 2131361819;
    public static final int show_password_duration = 2131361820;
    public static final int status_bar_notification_info_maxnum = 2131361821;
    /**
     * The final entry is 2131361822, 0x7F0A001E, so there are 31 integer resource IDs.
     */
    public static final int ucrop_progress_loading_anim_time = 2131361822;
}
