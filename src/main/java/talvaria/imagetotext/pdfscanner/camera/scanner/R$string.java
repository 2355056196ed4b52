/*
 * Holds 1456 public int constants in one final class that cannot be instantiated, so other code
 * only reads its fields and never creates or changes anything here. The fields are listed in
 * lexicographic order of their names, and their values rise with that order: they start at
 * 2131820544 for a_v_content and end at 2131822000 for zjz_view_bigimg. Each value is one above
 * the previous value, with a single exception: 2131821838 is skipped between umcsdk_capaids_text
 * and umcsdk_cmcc_wap. Because every value is different, any set of these fields can serve as case
 * labels in one switch without a duplicate-label error. Every initializer is a constant
 * expression, so the compiler binds any use in another class to the number itself.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner;

/**
 * The class is final and its only constructor is private, so there are no subclasses and no
 * instances. All 1456 fields are static and read as R$string.name. No field is ever assigned after
 * initialization. A reader therefore sees the same number on every access and from every thread.
 */
public final class R$string {

  /**
   * This private constructor is the only one the class has, so code outside the class cannot call
   * new R$string(). The class body never calls it either. It takes no arguments and has no
   * statements.
   */
  private R$string() {
  }

  /**
   * The first field in the table holds the lowest value, 2131820544. The four a_v_ fields take
   * 2131820544 to 2131820547 in name order: a_v_content, a_v_content2, a_v_content_folder,
   * a_v_title. a_v_content2 comes before a_v_content_folder because the character '2' sorts before
   * '_'.
   */
  public static final int a_v_content = 2131820544;

  public static final int a_v_content2 = 2131820545;

  public static final int a_v_content_folder = 2131820546;

  public static final int a_v_title = 2131820547;

  /**
   * The 27 fields with the abc_ prefix run without a break from 2131820548 to 2131820574. Code
   * that tests whether an id belongs to this prefix can compare it against those two ends, but
   * only while no field whose name sorts inside the prefix is added or removed.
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
   * action_settings takes 2131820575, the number right after abc_toolbar_collapse_description.
   * add_from, add_page, after_compression and agree then follow at 2131820576 to 2131820579.
   */
  public static final int action_settings = 2131820575;

  public static final int add_from = 2131820576;

  public static final int add_page = 2131820577;

  /**
   * after_compression (2131820578) and before_compression (2131820657) are 79 apart. The alphabet
   * separates them, so the two fields are not neighbours even though their names form a pair.
   */
  public static final int after_compression = 2131820578;

  public static final int agree = 2131820579;

  /**
   * The nine alert_ fields occupy 2131820580 to 2131820588. The _az and _za variants sit at
   * 2131820581 and 2131820586, with the four create and edit variants between them. alert_succ and
   * alert_text_save_succ come last.
   */
  public static final int alert_order = 2131820580;

  public static final int alert_order_az = 2131820581;

  public static final int alert_order_create = 2131820582;

  public static final int alert_order_create2 = 2131820583;

  public static final int alert_order_edit = 2131820584;

  public static final int alert_order_edit2 = 2131820585;

  public static final int alert_order_za = 2131820586;

  public static final int alert_succ = 2131820587;

  public static final int alert_text_save_succ = 2131820588;

  /**
   * all_function (2131820589) and all_time_vip (2131820590) are the two all_ entries. They fall
   * between alert_text_save_succ and the annot_ group.
   */
  public static final int all_function = 2131820589;

  public static final int all_time_vip = 2131820590;

  /**
   * The six annot_ fields run from 2131820591 to 2131820596. annot_add_annot, annot_add_ink and
   * annot_add_text come first because they share the longer prefix annot_add_.
   */
  public static final int annot_add_annot = 2131820591;

  public static final int annot_add_ink = 2131820592;

  public static final int annot_add_text = 2131820593;

  public static final int annot_pan = 2131820594;

  public static final int annot_tumo = 2131820595;

  public static final int annot_xiangpi = 2131820596;

  /**
   * The four app_intro_ button fields take 2131820597 to 2131820600 in the order back, done, next,
   * skip. Their values follow that alphabetical order, not the order of any screen flow.
   */
  public static final int app_intro_back_button = 2131820597;

  public static final int app_intro_done_button = 2131820598;

  public static final int app_intro_next_button = 2131820599;

  public static final int app_intro_skip_button = 2131820600;

  /**
   * app_name is 2131820601, app_name_saomiao is 2131820602 and app_share_url is 2131820603. A name
   * that extends another by a suffix always sorts right after the shorter name here.
   */
  public static final int app_name = 2131820601;

  public static final int app_name_saomiao = 2131820602;

  public static final int app_share_url = 2131820603;

  /**
   * The 33 app_title_ fields span 2131820604 to 2131820636. Their numeric parts sort as text, not
   * as numbers: app_title_1_10 gets 2131820611 and app_title_1_2 gets 2131820612. Likewise,
   * app_title_2_10 and app_title_2_11 (2131820623 and 2131820624) sit before app_title_2_2
   * (2131820625). An index cannot be turned into a field value by arithmetic on the name's digits.
   */
  public static final int app_title_0 = 2131820604;

  public static final int app_title_0_0 = 2131820605;

  public static final int app_title_0_1 = 2131820606;

  public static final int app_title_0_2 = 2131820607;

  public static final int app_title_1 = 2131820608;

  public static final int app_title_1_0 = 2131820609;

  public static final int app_title_1_1 = 2131820610;

  public static final int app_title_1_10 = 2131820611;

  public static final int app_title_1_2 = 2131820612;

  public static final int app_title_1_3 = 2131820613;

  public static final int app_title_1_4 = 2131820614;

  public static final int app_title_1_5 = 2131820615;

  public static final int app_title_1_6 = 2131820616;

  public static final int app_title_1_7 = 2131820617;

  public static final int app_title_1_8 = 2131820618;

  public static final int app_title_1_9 = 2131820619;

  public static final int app_title_2 = 2131820620;

  public static final int app_title_2_0 = 2131820621;

  public static final int app_title_2_1 = 2131820622;

  public static final int app_title_2_10 = 2131820623;

  public static final int app_title_2_11 = 2131820624;

  public static final int app_title_2_2 = 2131820625;

  public static final int app_title_2_3 = 2131820626;

  public static final int app_title_2_4 = 2131820627;

  public static final int app_title_2_5 = 2131820628;

  public static final int app_title_2_6 = 2131820629;

  public static final int app_title_2_7 = 2131820630;

  public static final int app_title_2_8 = 2131820631;

  public static final int app_title_2_9 = 2131820632;

  /**
   * The app_title_3_ entries start at 2131820633. There is no field named app_title_3 alone,
   * unlike app_title_0, app_title_1 and app_title_2, which each have one.
   */
  public static final int app_title_3_0 = 2131820633;

  public static final int app_title_3_1 = 2131820634;

  public static final int app_title_3_2 = 2131820635;

  public static final int app_title_3_3 = 2131820636;

  /**
   * appbar_scrolling_view_behavior takes 2131820637. auk follows at 2131820638 and auto_crop at
   * 2131820639.
   */
  public static final int appbar_scrolling_view_behavior = 2131820637;

  public static final int auk = 2131820638;

  public static final int auto_crop = 2131820639;

  /**
   * All four banner_des fields come before all four banner_title fields, because 'd' sorts before
   * 't'. As a result, banner_des0 (2131820640) and banner_title0 (2131820644) are exactly four
   * apart. The same holds for the pairs ending in 1, 2 and 3.
   */
  public static final int banner_des0 = 2131820640;

  public static final int banner_des1 = 2131820641;

  public static final int banner_des2 = 2131820642;

  public static final int banner_des3 = 2131820643;

  public static final int banner_title0 = 2131820644;

  public static final int banner_title1 = 2131820645;

  public static final int banner_title2 = 2131820646;

  public static final int banner_title3 = 2131820647;

  /**
   * The nine basepopup_ fields fill 2131820648 to 2131820656. The four basepopup_error_ entries
   * come first, at 2131820648 to 2131820651.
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

  public static final int before_compression = 2131820657;

  /**
   * beian takes 2131820658. It separates before_compression (2131820657) from the bind group,
   * which starts at 2131820659.
   */
  public static final int beian = 2131820658;

  /**
   * The twelve bind-prefixed fields run from 2131820659 (bind) to 2131820670 (bind_wx). bind_msg,
   * bind_msg_b and bind_msg_c take three consecutive values, 2131820662 to 2131820664.
   */
  public static final int bind = 2131820659;

  public static final int bind_cancel = 2131820660;

  public static final int bind_continue = 2131820661;

  public static final int bind_msg = 2131820662;

  public static final int bind_msg_b = 2131820663;

  public static final int bind_msg_c = 2131820664;

  public static final int bind_must_msg = 2131820665;

  public static final int bind_now = 2131820666;

  public static final int bind_other = 2131820667;

  public static final int bind_phone = 2131820668;

  public static final int bind_success = 2131820669;

  public static final int bind_wx = 2131820670;

  /**
   * bluetooth (2131820671), bottom_sheet_behavior (2131820672), bottomsheet_action_expand_halfway
   * (2131820673) and browse_image (2131820674) come next. bottom_sheet_behavior sorts before
   * bottomsheet_ because '_' sorts before 's'.
   */
  public static final int bluetooth = 2131820671;

  public static final int bottom_sheet_behavior = 2131820672;

  public static final int bottomsheet_action_expand_halfway = 2131820673;

  public static final int browse_image = 2131820674;

  /**
   * The four brvah_ fields hold 2131820675 to 2131820678, in the order load_complete, load_end,
   * load_failed, loading.
   */
  public static final int brvah_load_complete = 2131820675;

  public static final int brvah_load_end = 2131820676;

  public static final int brvah_load_failed = 2131820677;

  public static final int brvah_loading = 2131820678;

  /**
   * The eleven btn_ fields occupy 2131820679 (btn_apply) to 2131820689 (btn_watch_advideo). They
   * are listed alphabetically, so btn_cancle sits between btn_buy_vip and btn_continue.
   */
  public static final int btn_apply = 2131820679;

  public static final int btn_buy_vip = 2131820680;

  public static final int btn_cancle = 2131820681;

  public static final int btn_continue = 2131820682;

  public static final int btn_correct = 2131820683;

  public static final int btn_done = 2131820684;

  public static final int btn_form = 2131820685;

  public static final int btn_remove = 2131820686;

  public static final int btn_save = 2131820687;

  public static final int btn_try_now = 2131820688;

  public static final int btn_watch_advideo = 2131820689;

  /**
   * bugly_appid is 2131820690. Like every field here, it holds only this int; no text is stored in
   * this class.
   */
  public static final int bugly_appid = 2131820690;

  /**
   * The 24 camera_ fields span 2131820691 to 2131820714. camera_config_error, camera_init_error
   * and camera_permission_denied are spread out among the others instead of being grouped, because
   * their names are not adjacent in sort order.
   */
  public static final int camera_config_error = 2131820691;

  public static final int camera_hd_px = 2131820692;

  public static final int camera_hd_wan = 2131820693;

  public static final int camera_import_doc = 2131820694;

  public static final int camera_import_pic = 2131820695;

  public static final int camera_init_error = 2131820696;

  public static final int camera_multi = 2131820697;

  public static final int camera_permission_denied = 2131820698;

  public static final int camera_sing = 2131820699;

  public static final int camera_temp_file_error_easy_photos = 2131820700;

  /**
   * The fourteen camera_type_ fields take 2131820701 to 2131820714. The text ordering gives
   * camera_type_5 the value 2131820706 and camera_type_55 the value 2131820707, followed by _66,
   * _77 and _88. Code that maps a camera type number to one of these fields needs an explicit
   * table.
   */
  public static final int camera_type_0 = 2131820701;

  public static final int camera_type_1 = 2131820702;

  public static final int camera_type_2 = 2131820703;

  public static final int camera_type_3 = 2131820704;

  public static final int camera_type_4 = 2131820705;

  public static final int camera_type_5 = 2131820706;

  public static final int camera_type_55 = 2131820707;

  public static final int camera_type_66 = 2131820708;

  public static final int camera_type_77 = 2131820709;

  public static final int camera_type_88 = 2131820710;

  public static final int camera_type_batch = 2131820711;

  public static final int camera_type_group_paper = 2131820712;

  public static final int camera_type_trans = 2131820713;

  public static final int camera_type_zjz = 2131820714;

  /**
   * cancel_easy_photos is 2131820715. Fields ending in _easy_photos are scattered through the
   * table by their first word: for example, done_easy_photos is 2131820764 and video_easy_photos
   * is 2131821884. They do not form a range.
   */
  public static final int cancel_easy_photos = 2131820715;

  public static final int cant_open_content = 2131820716;

  public static final int cant_open_title = 2131820717;

  /**
   * cardBag (2131820718) is the only field with an upper-case letter. That letter does not affect
   * its position, because no other name shares the prefix cardB.
   */
  public static final int cardBag = 2131820718;

  public static final int cell_loading = 2131820719;

  /**
   * The three character_counter_ fields are 2131820720 to 2131820722. The overflowed variant comes
   * in the middle because "content_description" sorts before "overflowed" and "pattern".
   */
  public static final int character_counter_content_description = 2131820720;

  public static final int character_counter_overflowed_content_description = 2131820721;

  public static final int character_counter_pattern = 2131820722;

  public static final int chip_text = 2131820723;

  public static final int clear_text_end_icon_content_description = 2131820724;

  public static final int click_question_on_image_for_details = 2131820725;

  public static final int close_ads = 2131820726;

  public static final int close_vip_msg = 2131820727;

  /**
   * compress_method and compress_success (2131820728 and 2131820729) come before the four
   * compression_ fields (2131820730 to 2131820733). "compress_" sorts ahead of "compressi" because
   * '_' is lower than 'i'.
   */
  public static final int compress_method = 2131820728;

  public static final int compress_success = 2131820729;

  public static final int compressed_image_storage_path = 2131820730;

  public static final int compression_options = 2131820731;

  public static final int compression_quality = 2131820732;

  public static final int compression_result = 2131820733;

  public static final int config_name = 2131820734;

  public static final int contact_mail = 2131820735;

  public static final int convert_fail = 2131820736;

  public static final int copy_to_title = 2131820737;

  public static final int count_remain = 2131820738;

  /**
   * The three ct_account_ fields take 2131820739 to 2131820741. The custom privacy text sorts
   * before the plain privacy text.
   */
  public static final int ct_account_auth_custom_privacy_text = 2131820739;

  public static final int ct_account_auth_privacy_text = 2131820740;

  public static final int ct_account_brand_text = 2131820741;

  public static final int date_reverse = 2131820742;

  public static final int define_appintro = 2131820743;

  public static final int delete_existing_photo = 2131820744;

  public static final int delete_failed = 2131820745;

  public static final int dialog_guide_text_tips = 2131820746;

  public static final int do_not_modify_image_time = 2131820747;

  /**
   * The sixteen doc_ fields run from 2131820748 (doc_all) to 2131820763 (doc_zjz). The three
   * doc_merge_ entries are consecutive, at 2131820754 to 2131820756.
   */
  public static final int doc_all = 2131820748;

  public static final int doc_cycle_folder = 2131820749;

  public static final int doc_device = 2131820750;

  public static final int doc_excel = 2131820751;

  public static final int doc_export_folder = 2131820752;

  public static final int doc_img_word = 2131820753;

  public static final int doc_merge_delete_old = 2131820754;

  public static final int doc_merge_keep_old = 2131820755;

  public static final int doc_merge_title = 2131820756;

  public static final int doc_nodata = 2131820757;

  public static final int doc_pintu = 2131820758;

  public static final int doc_qiuck = 2131820759;

  public static final int doc_scan = 2131820760;

  public static final int doc_textscan = 2131820761;

  public static final int doc_wx_import = 2131820762;

  public static final int doc_zjz = 2131820763;

  /**
   * done_easy_photos, download_file, downloading and drag_sort take 2131820764 to 2131820767.
   * download_file sorts before downloading because '_' is lower than 'i'.
   */
  public static final int done_easy_photos = 2131820764;

  public static final int download_file = 2131820765;

  public static final int downloading = 2131820766;

  public static final int drag_sort = 2131820767;

  /**
   * edit_dpi (2131820768) through empty_scan (2131820772) are five consecutive values. The edit_
   * entries come before the empty_ ones.
   */
  public static final int edit_dpi = 2131820768;

  public static final int edit_easy_photos = 2131820769;

  public static final int empty_easy_photos = 2131820770;

  public static final int empty_message = 2131820771;

  public static final int empty_scan = 2131820772;

  /**
   * enable_all_file_permissions is 2131820773 and end_date is 2131820774. error and
   * error_icon_content_description follow at 2131820775 and 2131820776.
   */
  public static final int enable_all_file_permissions = 2131820773;

  public static final int end_date = 2131820774;

  public static final int error = 2131820775;

  public static final int error_icon_content_description = 2131820776;

  /**
   * exit_app (2131820777) and exit_app_use (2131820778) are adjacent, because one name extends the
   * other.
   */
  public static final int exit_app = 2131820777;

  public static final int exit_app_use = 2131820778;

  /**
   * The five export_ fields hold 2131820779 to 2131820783. export_all, export_all_folder and
   * export_all_pdf come before the export_pdf_zip pair.
   */
  public static final int export_all = 2131820779;

  public static final int export_all_folder = 2131820780;

  public static final int export_all_pdf = 2131820781;

  public static final int export_pdf_zip = 2131820782;

  public static final int export_pdf_zip_per = 2131820783;

  public static final int exposed_dropdown_menu_content_description = 2131820784;

  /**
   * The two fab_transformation_ fields are 2131820785 and 2131820786. The scrim variant sorts
   * before the sheet variant.
   */
  public static final int fab_transformation_scrim_behavior = 2131820785;

  public static final int fab_transformation_sheet_behavior = 2131820786;

  public static final int file_not_open_msg = 2131820787;

  public static final int file_option = 2131820788;

  public static final int find_new_screenshot = 2131820789;

  public static final int five_star = 2131820790;

  /**
   * The seven fliter_ fields span 2131820791 to 2131820797. fliter_magic_color and
   * fliter_magic_color_color are adjacent, at 2131820795 and 2131820796, and fliter_original is
   * last.
   */
  public static final int fliter_brighten_color = 2131820791;

  public static final int fliter_bw_color = 2131820792;

  public static final int fliter_gray_color = 2131820793;

  public static final int fliter_lighten_color = 2131820794;

  public static final int fliter_magic_color = 2131820795;

  public static final int fliter_magic_color_color = 2131820796;

  public static final int fliter_original = 2131820797;

  public static final int follow_system_dark = 2131820798;

  /**
   * font_0 to font_4 are five consecutive values, 2131820799 to 2131820803. Only here, with single
   * digits, does font_0 plus n give font_n. The text ordering would break that if font_10 existed.
   */
  public static final int font_0 = 2131820799;

  public static final int font_1 = 2131820800;

  public static final int font_2 = 2131820801;

  public static final int font_3 = 2131820802;

  public static final int font_4 = 2131820803;

  /**
   * The six format_ fields run 2131820804 to 2131820809: all, excel, jpg, pdf, ppt, word. The
   * values follow the alphabet, not any format code.
   */
  public static final int format_all = 2131820804;

  public static final int format_excel = 2131820805;

  public static final int format_jpg = 2131820806;

  public static final int format_pdf = 2131820807;

  public static final int format_ppt = 2131820808;

  public static final int format_word = 2131820809;

  /**
   * free_try_subtitle is 2131820810. The function_ group follows it directly.
   */
  public static final int free_try_subtitle = 2131820810;

  /**
   * The nineteen function_ fields span 2131820811 to 2131820829. function_count and
   * function_count_des come first, then function_des1 to function_des6, then function_doc_title1
   * to _4, then function_title1 to _6, and function_trans is last.
   */
  public static final int function_count = 2131820811;

  public static final int function_count_des = 2131820812;

  public static final int function_des1 = 2131820813;

  public static final int function_des2 = 2131820814;

  public static final int function_des3 = 2131820815;

  public static final int function_des4 = 2131820816;

  public static final int function_des5 = 2131820817;

  public static final int function_des6 = 2131820818;

  public static final int function_doc_title1 = 2131820819;

  public static final int function_doc_title2 = 2131820820;

  public static final int function_doc_title3 = 2131820821;

  public static final int function_doc_title4 = 2131820822;

  public static final int function_title1 = 2131820823;

  public static final int function_title2 = 2131820824;

  public static final int function_title3 = 2131820825;

  public static final int function_title4 = 2131820826;

  public static final int function_title5 = 2131820827;

  public static final int function_title6 = 2131820828;

  public static final int function_trans = 2131820829;

  /**
   * gif_easy_photos (2131820830), go_to_settings (2131820831) and gongzhonghao (2131820832)
   * precede the three gp_ fields at 2131820833 to 2131820835.
   */
  public static final int gif_easy_photos = 2131820830;

  public static final int go_to_settings = 2131820831;

  public static final int gongzhonghao = 2131820832;

  public static final int gp_pay_terms_btn = 2131820833;

  public static final int gp_pay_terms_txt = 2131820834;

  public static final int gp_term = 2131820835;

  /**
   * grid_layout (2131820836) and group_paper_new_file (2131820837) are consecutive. The three
   * guide_ fields follow at 2131820838 to 2131820840.
   */
  public static final int grid_layout = 2131820836;

  public static final int group_paper_new_file = 2131820837;

  public static final int guide_ablum_folder = 2131820838;

  public static final int guide_ablum_long_press = 2131820839;

  public static final int guide_start_scan = 2131820840;

  /**
   * hand_sort through hide_bottom_view_on_scroll_behavior take 2131820841 to 2131820845.
   * hello_blank_fragment and hello_world are adjacent, at 2131820843 and 2131820844.
   */
  public static final int hand_sort = 2131820841;

  public static final int handwritten = 2131820842;

  public static final int hello_blank_fragment = 2131820843;

  public static final int hello_world = 2131820844;

  public static final int hide_bottom_view_on_scroll_behavior = 2131820845;

  /**
   * highlight_scan (2131820846) and the four hint_ fields (2131820847 to 2131820850) are one block
   * of five consecutive values.
   */
  public static final int highlight_scan = 2131820846;

  public static final int hint_content = 2131820847;

  public static final int hint_put_account = 2131820848;

  public static final int hint_put_password = 2131820849;

  public static final int hint_title = 2131820850;

  /**
   * The five html_ fields are 2131820851 to 2131820855. html_finish_xieyi_auto comes first, and
   * html_yinsi is last at 2131820855.
   */
  public static final int html_finish_xieyi_auto = 2131820851;

  public static final int html_xieyi = 2131820852;

  public static final int html_xieyi_auto = 2131820853;

  public static final int html_xieyi_vip = 2131820854;

  public static final int html_yinsi = 2131820855;

  /**
   * i_know (2131820856) sorts before icon_content_description (2131820857) because '_' is lower
   * than 'c'.
   */
  public static final int i_know = 2131820856;

  public static final int icon_content_description = 2131820857;

  /**
   * The 87 image_ fields form the largest run with one prefix before the mob_ block: they span
   * 2131820858 (image_clip_all) to 2131820944 (image_to_word_start). The first group is the seven
   * image_clip_ entries, at 2131820858 to 2131820864.
   */
  public static final int image_clip_all = 2131820858;

  public static final int image_clip_auto = 2131820859;

  public static final int image_clip_busy = 2131820860;

  public static final int image_clip_hint_0 = 2131820861;

  public static final int image_clip_hint_1 = 2131820862;

  public static final int image_clip_rechange = 2131820863;

  public static final int image_clip_repic = 2131820864;

  /**
   * The three image_control_ fields take 2131820865 to 2131820867. image_format follows at
   * 2131820868, and the five image_ink_ fields follow at 2131820869 to 2131820873.
   */
  public static final int image_control_flip_h = 2131820865;

  public static final int image_control_r_left = 2131820866;

  public static final int image_control_r_right = 2131820867;

  public static final int image_format = 2131820868;

  public static final int image_ink_alpha = 2131820869;

  public static final int image_ink_color = 2131820870;

  public static final int image_ink_hint = 2131820871;

  public static final int image_ink_size = 2131820872;

  public static final int image_ink_text = 2131820873;

  /**
   * The four image_item_ fields are 2131820874 to 2131820877, in the order failed, moving,
   * scanning, success.
   */
  public static final int image_item_failed = 2131820874;

  public static final int image_item_moving = 2131820875;

  public static final int image_item_scanning = 2131820876;

  public static final int image_item_success = 2131820877;

  /**
   * The 26 image_list_ fields span 2131820878 to 2131820903. Inside them, the thirteen
   * image_list_color_ fields run 2131820879 to 2131820891. image_list_color (2131820879) comes
   * before image_list_color_all (2131820880).
   */
  public static final int image_list_annot = 2131820878;

  public static final int image_list_color = 2131820879;

  public static final int image_list_color_all = 2131820880;

  public static final int image_list_color_baohedu = 2131820881;

  public static final int image_list_color_duibidu = 2131820882;

  public static final int image_list_color_heibai = 2131820883;

  public static final int image_list_color_huidu = 2131820884;

  public static final int image_list_color_liangdu = 2131820885;

  public static final int image_list_color_original = 2131820886;

  public static final int image_list_color_quyinying = 2131820887;

  public static final int image_list_color_shengmo = 2131820888;

  public static final int image_list_color_zengliang = 2131820889;

  /**
   * image_list_color_zengqiang (2131820890) and image_list_color_zengqiang_color (2131820891) are
   * adjacent. They close the color sub-range before image_list_copy at 2131820892.
   */
  public static final int image_list_color_zengqiang = 2131820890;

  public static final int image_list_color_zengqiang_color = 2131820891;

  public static final int image_list_copy = 2131820892;

  public static final int image_list_order = 2131820893;

  public static final int image_list_pintu = 2131820894;

  public static final int image_list_plus = 2131820895;

  public static final int image_list_rect = 2131820896;

  public static final int image_list_remove = 2131820897;

  public static final int image_list_resize = 2131820898;

  public static final int image_list_rotate = 2131820899;

  public static final int image_list_save = 2131820900;

  public static final int image_list_share = 2131820901;

  public static final int image_list_text = 2131820902;

  public static final int image_list_word_ex = 2131820903;

  /**
   * The three image_new_file fields take 2131820904 to 2131820906. image_order and
   * image_order_hint follow at 2131820907 and 2131820908.
   */
  public static final int image_new_file = 2131820904;

  public static final int image_new_file_exists = 2131820905;

  public static final int image_new_file_hint = 2131820906;

  public static final int image_order = 2131820907;

  public static final int image_order_hint = 2131820908;

  /**
   * The nineteen image_pointu_ fields span 2131820909 to 2131820927. Within them, the templ_
   * entries use text order: templ_1 (2131820913) is followed by templ_1_2, then templ_2 and its _1
   * and _2 variants. image_pointu_templet comes last because "templet" sorts after every "templ_"
   * name.
   */
  public static final int image_pointu_ink = 2131820909;

  public static final int image_pointu_newpage = 2131820910;

  public static final int image_pointu_pagesize = 2131820911;

  public static final int image_pointu_templ_0 = 2131820912;

  public static final int image_pointu_templ_1 = 2131820913;

  public static final int image_pointu_templ_1_2 = 2131820914;

  public static final int image_pointu_templ_2 = 2131820915;

  public static final int image_pointu_templ_2_1 = 2131820916;

  public static final int image_pointu_templ_2_2 = 2131820917;

  public static final int image_pointu_templ_3 = 2131820918;

  public static final int image_pointu_templ_3_1 = 2131820919;

  public static final int image_pointu_templ_3_2 = 2131820920;

  public static final int image_pointu_templ_3_3 = 2131820921;

  public static final int image_pointu_templ_4 = 2131820922;

  public static final int image_pointu_templ_5 = 2131820923;

  public static final int image_pointu_templ_6 = 2131820924;

  public static final int image_pointu_templ_7 = 2131820925;

  public static final int image_pointu_templ_8 = 2131820926;

  public static final int image_pointu_templet = 2131820927;

  /**
   * The seven image_resize_ fields run 2131820928 to 2131820934. The six size-named pairs come
   * first, each _h before _v, and image_resize_auto is last.
   */
  public static final int image_resize_a3_h = 2131820928;

  public static final int image_resize_a3_v = 2131820929;

  public static final int image_resize_a4_h = 2131820930;

  public static final int image_resize_a4_v = 2131820931;

  public static final int image_resize_a5_h = 2131820932;

  public static final int image_resize_a5_v = 2131820933;

  public static final int image_resize_auto = 2131820934;

  /**
   * The ten image_to_ fields hold 2131820935 to 2131820944. image_to_chect_start and
   * image_to_deal_start sort before the image_to_text_ entries, and image_to_word_start is last.
   */
  public static final int image_to_chect_start = 2131820935;

  public static final int image_to_deal_start = 2131820936;

  public static final int image_to_text_select = 2131820937;

  public static final int image_to_text_select_all = 2131820938;

  public static final int image_to_text_select_all_cancel = 2131820939;

  public static final int image_to_text_select_one = 2131820940;

  public static final int image_to_text_show_text = 2131820941;

  public static final int image_to_text_start = 2131820942;

  public static final int image_to_text_title = 2131820943;

  public static final int image_to_word_start = 2131820944;

  /**
   * img_to_word (2131820945) sorts after every image_ field because 'g' is higher than 'a'. It
   * therefore does not fall inside the image_ range.
   */
  public static final int img_to_word = 2131820945;

  public static final int immediate_experience = 2131820946;

  public static final int infinite_scan = 2131820947;

  public static final int ink_default = 2131820948;

  /**
   * The seventeen input_ fields run 2131820949 to 2131820965. The input_hint_ entries (2131820954
   * to 2131820960) come before input_password_confirm_error and the four input_title_ entries.
   */
  public static final int input_content_password = 2131820949;

  public static final int input_content_password_confirm = 2131820950;

  public static final int input_error = 2131820951;

  public static final int input_error_password_confirm = 2131820952;

  public static final int input_exists_new_folder = 2131820953;

  public static final int input_hint_file_name = 2131820954;

  public static final int input_hint_merge = 2131820955;

  public static final int input_hint_new_folder = 2131820956;

  public static final int input_hint_password = 2131820957;

  public static final int input_hint_password_confirm = 2131820958;

  public static final int input_hint_position = 2131820959;

  public static final int input_hint_re_password = 2131820960;

  public static final int input_password_confirm_error = 2131820961;

  public static final int input_title_file_name = 2131820962;

  public static final int input_title_new_folder = 2131820963;

  public static final int input_title_password = 2131820964;

  public static final int input_title_password_confirm = 2131820965;

  /**
   * item_view_role_description is 2131820966. lang_key and lang_left (2131820967 and 2131820968)
   * come before the five language_ fields (2131820969 to 2131820973), because "lang_" sorts before
   * "langu".
   */
  public static final int item_view_role_description = 2131820966;

  public static final int lang_key = 2131820967;

  public static final int lang_left = 2131820968;

  public static final int language_cn = 2131820969;

  public static final int language_cur = 2131820970;

  public static final int language_de = 2131820971;

  public static final int language_en = 2131820972;

  public static final int language_fr = 2131820973;

  /**
   * layout_photo is 2131820974. The ten library_appintro_ fields follow at 2131820975 to
   * 2131820984; library_appintro_author sorts just before library_appintro_authorWebsite.
   */
  public static final int layout_photo = 2131820974;

  public static final int library_appintro_author = 2131820975;

  public static final int library_appintro_authorWebsite = 2131820976;

  public static final int library_appintro_classPath = 2131820977;

  public static final int library_appintro_isOpenSource = 2131820978;

  public static final int library_appintro_libraryDescription = 2131820979;

  public static final int library_appintro_libraryName = 2131820980;

  public static final int library_appintro_libraryVersion = 2131820981;

  public static final int library_appintro_libraryWebsite = 2131820982;

  public static final int library_appintro_licenseId = 2131820983;

  public static final int library_appintro_repositoryLink = 2131820984;

  /**
   * list_layout (2131820985), live_in_loading (2131820986), live_in_loading_failed (2131820987),
   * load_error (2131820988) and loading (2131820989) are consecutive.
   */
  public static final int list_layout = 2131820985;

  public static final int live_in_loading = 2131820986;

  public static final int live_in_loading_failed = 2131820987;

  public static final int load_error = 2131820988;

  public static final int loading = 2131820989;

  /**
   * The ten login_ fields fill 2131820990 to 2131820999. The next field, logout_content, is
   * 2131821000, where the last four digits move from 0999 to 1000.
   */
  public static final int login_code = 2131820990;

  public static final int login_code_get = 2131820991;

  public static final int login_code_get_suc = 2131820992;

  public static final int login_country = 2131820993;

  public static final int login_email_h1 = 2131820994;

  public static final int login_email_h2 = 2131820995;

  public static final int login_email_h3 = 2131820996;

  public static final int login_email_h4 = 2131820997;

  public static final int login_other = 2131820998;

  public static final int login_phone_other = 2131820999;

  /**
   * The three logout_ fields take 2131821000 to 2131821002. long_press_sort and
   * maintain_resolution follow at 2131821003 and 2131821004.
   */
  public static final int logout_content = 2131821000;

  public static final int logout_force_now = 2131821001;

  public static final int logout_title = 2131821002;

  public static final int long_press_sort = 2131821003;

  public static final int maintain_resolution = 2131821004;

  /**
   * The twenty material_ fields run 2131821005 to 2131821024. They include five
   * material_motion_easing_ entries at 2131821011 to 2131821015, and seven material_timepicker_
   * entries that end the group at 2131821024.
   */
  public static final int material_clock_display_divider = 2131821005;

  public static final int material_clock_toggle_content_description = 2131821006;

  public static final int material_hour_selection = 2131821007;

  public static final int material_hour_suffix = 2131821008;

  public static final int material_minute_selection = 2131821009;

  public static final int material_minute_suffix = 2131821010;

  public static final int material_motion_easing_accelerated = 2131821011;

  public static final int material_motion_easing_decelerated = 2131821012;

  public static final int material_motion_easing_emphasized = 2131821013;

  public static final int material_motion_easing_linear = 2131821014;

  public static final int material_motion_easing_standard = 2131821015;

  public static final int material_slider_range_end = 2131821016;

  public static final int material_slider_range_start = 2131821017;

  public static final int material_timepicker_am = 2131821018;

  public static final int material_timepicker_clock_mode_description = 2131821019;

  public static final int material_timepicker_hour = 2131821020;

  public static final int material_timepicker_minute = 2131821021;

  public static final int material_timepicker_pm = 2131821022;

  public static final int material_timepicker_select_time = 2131821023;

  public static final int material_timepicker_text_input_mode_description = 2131821024;

  /**
   * The 75 mob_ fields span 2131821025 to 2131821099: mob_app_key, mob_app_secret, 55 error
   * message entries and 18 page entries. mob_app_secret holds only this int and no secret text.
   */
  public static final int mob_app_key = 2131821025;

  public static final int mob_app_secret = 2131821026;

  /**
   * The 55 mob_verify_error_msg_ fields take 2131821027 to 2131821081. The digits in their names
   * are not related to the values by any formula; for example, the field named with 4119301 is
   * 2131821027 and the one named with 6119407 is 2131821081. Code that maps a numeric error code
   * to one of these fields has to list each pair.
   */
  public static final int mob_verify_error_msg_4119301 = 2131821027;

  public static final int mob_verify_error_msg_4119302 = 2131821028;

  public static final int mob_verify_error_msg_4119303 = 2131821029;

  public static final int mob_verify_error_msg_4119310 = 2131821030;

  public static final int mob_verify_error_msg_4119311 = 2131821031;

  public static final int mob_verify_error_msg_4119330 = 2131821032;

  public static final int mob_verify_error_msg_4119331 = 2131821033;

  public static final int mob_verify_error_msg_4119520 = 2131821034;

  public static final int mob_verify_error_msg_4119521 = 2131821035;

  public static final int mob_verify_error_msg_4119522 = 2131821036;

  public static final int mob_verify_error_msg_4119523 = 2131821037;

  public static final int mob_verify_error_msg_5119104 = 2131821038;

  public static final int mob_verify_error_msg_5119105 = 2131821039;

  public static final int mob_verify_error_msg_5119310 = 2131821040;

  public static final int mob_verify_error_msg_5119340 = 2131821041;

  public static final int mob_verify_error_msg_5119341 = 2131821042;

  public static final int mob_verify_error_msg_5119501 = 2131821043;

  public static final int mob_verify_error_msg_5119502 = 2131821044;

  public static final int mob_verify_error_msg_5119503 = 2131821045;

  public static final int mob_verify_error_msg_5119504 = 2131821046;

  public static final int mob_verify_error_msg_5119505 = 2131821047;

  public static final int mob_verify_error_msg_5119506 = 2131821048;

  public static final int mob_verify_error_msg_5119507 = 2131821049;

  public static final int mob_verify_error_msg_5119510 = 2131821050;

  public static final int mob_verify_error_msg_5119511 = 2131821051;

  public static final int mob_verify_error_msg_5119512 = 2131821052;

  public static final int mob_verify_error_msg_5119513 = 2131821053;

  public static final int mob_verify_error_msg_5119531 = 2131821054;

  public static final int mob_verify_error_msg_5119540 = 2131821055;

  public static final int mob_verify_error_msg_5119541 = 2131821056;

  public static final int mob_verify_error_msg_5119542 = 2131821057;

  public static final int mob_verify_error_msg_5119543 = 2131821058;

  public static final int mob_verify_error_msg_5119544 = 2131821059;

  public static final int mob_verify_error_msg_5119545 = 2131821060;

  public static final int mob_verify_error_msg_5119546 = 2131821061;

  public static final int mob_verify_error_msg_6119000 = 2131821062;

  public static final int mob_verify_error_msg_6119001 = 2131821063;

  public static final int mob_verify_error_msg_6119002 = 2131821064;

  public static final int mob_verify_error_msg_6119005 = 2131821065;

  public static final int mob_verify_error_msg_6119095 = 2131821066;

  public static final int mob_verify_error_msg_6119096 = 2131821067;

  public static final int mob_verify_error_msg_6119097 = 2131821068;

  public static final int mob_verify_error_msg_6119098 = 2131821069;

  public static final int mob_verify_error_msg_6119099 = 2131821070;

  public static final int mob_verify_error_msg_6119101 = 2131821071;

  public static final int mob_verify_error_msg_6119201 = 2131821072;

  public static final int mob_verify_error_msg_6119202 = 2131821073;

  public static final int mob_verify_error_msg_6119203 = 2131821074;

  public static final int mob_verify_error_msg_6119401 = 2131821075;

  public static final int mob_verify_error_msg_6119402 = 2131821076;

  public static final int mob_verify_error_msg_6119403 = 2131821077;

  public static final int mob_verify_error_msg_6119404 = 2131821078;

  public static final int mob_verify_error_msg_6119405 = 2131821079;

  public static final int mob_verify_error_msg_6119406 = 2131821080;

  public static final int mob_verify_error_msg_6119407 = 2131821081;

  /**
   * The eighteen mob_verify_page_one_key_login_ fields run 2131821082 to 2131821099. The
   * carrier-specific groups come in the order cmcc, ctcc, cucc, three entries each, at 2131821084
   * to 2131821092.
   */
  public static final int mob_verify_page_one_key_login_call_finish_method = 2131821082;

  public static final int mob_verify_page_one_key_login_click_return_button = 2131821083;

  public static final int mob_verify_page_one_key_login_cmcc_get_token_err = 2131821084;

  public static final int mob_verify_page_one_key_login_cmcc_pre_err = 2131821085;

  public static final int mob_verify_page_one_key_login_cmcc_pull_up_page_err = 2131821086;

  public static final int mob_verify_page_one_key_login_ctcc_get_token_err = 2131821087;

  public static final int mob_verify_page_one_key_login_ctcc_pre_err = 2131821088;

  public static final int mob_verify_page_one_key_login_ctcc_pull_up_page_err = 2131821089;

  public static final int mob_verify_page_one_key_login_cucc_get_token_err = 2131821090;

  public static final int mob_verify_page_one_key_login_cucc_pre_err = 2131821091;

  public static final int mob_verify_page_one_key_login_cucc_pull_up_page_err = 2131821092;

  public static final int mob_verify_page_one_key_login_get_token_err = 2131821093;

  public static final int mob_verify_page_one_key_login_network_unexist = 2131821094;

  public static final int mob_verify_page_one_key_login_oauthpage_cannot_be_repeatedly_pulled_up = 2131821095;

  public static final int mob_verify_page_one_key_login_oauthpage_opened = 2131821096;

  public static final int mob_verify_page_one_key_login_other_way_login = 2131821097;

  public static final int mob_verify_page_one_key_login_pre_err = 2131821098;

  public static final int mob_verify_page_one_key_login_pull_up_page_err = 2131821099;

  /**
   * most_popular is 2131821100. The eight move_ fields (2131821101 to 2131821108) follow, with
   * move_to_cant and move_to_title last.
   */
  public static final int most_popular = 2131821100;

  public static final int move_end = 2131821101;

  public static final int move_first = 2131821102;

  public static final int move_last = 2131821103;

  public static final int move_next = 2131821104;

  public static final int move_porsition = 2131821105;

  public static final int move_swap = 2131821106;

  public static final int move_to_cant = 2131821107;

  public static final int move_to_title = 2131821108;

  /**
   * msg_no_camera_easy_photos is 2131821109. It sits just before the mtrl_ block, which starts at
   * 2131821110.
   */
  public static final int msg_no_camera_easy_photos = 2131821109;

  /**
   * The 35 mtrl_ fields span 2131821110 to 2131821144. The first four are badge and chip entries;
   * the 31 mtrl_picker_ entries take 2131821114 to 2131821144.
   */
  public static final int mtrl_badge_numberless_content_description = 2131821110;

  public static final int mtrl_chip_close_icon_content_description = 2131821111;

  public static final int mtrl_exceed_max_badge_number_content_description = 2131821112;

  public static final int mtrl_exceed_max_badge_number_suffix = 2131821113;

  /**
   * mtrl_picker_a11y_next_month is 2131821114 and mtrl_picker_a11y_prev_month is 2131821115. The
   * digits in "a11y" sort ahead of letters, so these two open the picker range.
   */
  public static final int mtrl_picker_a11y_next_month = 2131821114;

  public static final int mtrl_picker_a11y_prev_month = 2131821115;

  public static final int mtrl_picker_announce_current_selection = 2131821116;

  public static final int mtrl_picker_cancel = 2131821117;

  public static final int mtrl_picker_confirm = 2131821118;

  public static final int mtrl_picker_date_header_selected = 2131821119;

  public static final int mtrl_picker_date_header_title = 2131821120;

  public static final int mtrl_picker_date_header_unselected = 2131821121;

  public static final int mtrl_picker_day_of_week_column_header = 2131821122;

  public static final int mtrl_picker_invalid_format = 2131821123;

  public static final int mtrl_picker_invalid_format_example = 2131821124;

  public static final int mtrl_picker_invalid_format_use = 2131821125;

  public static final int mtrl_picker_invalid_range = 2131821126;

  public static final int mtrl_picker_navigate_to_year_description = 2131821127;

  public static final int mtrl_picker_out_of_range = 2131821128;

  public static final int mtrl_picker_range_header_only_end_selected = 2131821129;

  public static final int mtrl_picker_range_header_only_start_selected = 2131821130;

  public static final int mtrl_picker_range_header_selected = 2131821131;

  public static final int mtrl_picker_range_header_title = 2131821132;

  public static final int mtrl_picker_range_header_unselected = 2131821133;

  public static final int mtrl_picker_save = 2131821134;

  public static final int mtrl_picker_text_input_date_hint = 2131821135;

  public static final int mtrl_picker_text_input_date_range_end_hint = 2131821136;

  public static final int mtrl_picker_text_input_date_range_start_hint = 2131821137;

  public static final int mtrl_picker_text_input_day_abbr = 2131821138;

  public static final int mtrl_picker_text_input_month_abbr = 2131821139;

  public static final int mtrl_picker_text_input_year_abbr = 2131821140;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131821141;

  public static final int mtrl_picker_toggle_to_day_selection = 2131821142;

  public static final int mtrl_picker_toggle_to_text_input_mode = 2131821143;

  public static final int mtrl_picker_toggle_to_year_selection = 2131821144;

  /**
   * mul_edit (2131821145) and my (2131821146) come just before the 31 my_ fields. Those fields run
   * from 2131821147 (my_appearance) to 2131821177 (my_zhuxiao).
   */
  public static final int mul_edit = 2131821145;

  public static final int my = 2131821146;

  public static final int my_appearance = 2131821147;

  public static final int my_clip = 2131821148;

  public static final int my_color = 2131821149;

  public static final int my_comment = 2131821150;

  public static final int my_contact_kefu = 2131821151;

  public static final int my_edit = 2131821152;

  public static final int my_email = 2131821153;

  public static final int my_fapiao = 2131821154;

  public static final int my_language = 2131821155;

  /**
   * The four my_login fields are consecutive, at 2131821156 to 2131821159, followed by
   * my_login_wechat at 2131821160. my_login sorts before my_login_accept.
   */
  public static final int my_login = 2131821156;

  public static final int my_login_accept = 2131821157;

  public static final int my_login_email = 2131821158;

  public static final int my_login_phone = 2131821159;

  public static final int my_login_wechat = 2131821160;

  public static final int my_recycle = 2131821161;

  public static final int my_scan = 2131821162;

  public static final int my_share = 2131821163;

  public static final int my_syn = 2131821164;

  public static final int my_sync_setting = 2131821165;

  public static final int my_user_memo = 2131821166;

  public static final int my_user_title = 2131821167;

  public static final int my_version = 2131821168;

  /**
   * The five my_vip_ fields take 2131821169 to 2131821173. my_xieyi and my_xieyi_vip (2131821174
   * and 2131821175) follow them, and my_yinsi and my_zhuxiao close the my_ range at 2131821177.
   */
  public static final int my_vip_buy = 2131821169;

  public static final int my_vip_hint = 2131821170;

  public static final int my_vip_jump = 2131821171;

  public static final int my_vip_msg = 2131821172;

  public static final int my_vip_xufei = 2131821173;

  public static final int my_xieyi = 2131821174;

  public static final int my_xieyi_vip = 2131821175;

  public static final int my_yinsi = 2131821176;

  public static final int my_zhuxiao = 2131821177;

  /**
   * net_error through original_easy_photos are thirteen consecutive values, 2131821178 to
   * 2131821189. They include the no_ entries at 2131821179 to 2131821183 and the not_ entries at
   * 2131821184 to 2131821185.
   */
  public static final int net_error = 2131821178;

  public static final int no_agree = 2131821179;

  public static final int no_app_found = 2131821180;

  public static final int no_more_reminders = 2131821181;

  public static final int no_photos_easy_photos = 2131821182;

  public static final int no_videos_easy_photos = 2131821183;

  public static final int not_find_application = 2131821184;

  public static final int not_save_doc_message = 2131821185;

  public static final int now_syn = 2131821186;

  public static final int oneclick_login = 2131821187;

  public static final int open = 2131821188;

  public static final int original_easy_photos = 2131821189;

  /**
   * The five p_ fields run 2131821190 to 2131821194. p_camera comes first, followed by the four
   * p_storage entries; p_storage_feedback sorts before p_storage_file.
   */
  public static final int p_camera = 2131821190;

  public static final int p_storage = 2131821191;

  public static final int p_storage_feedback = 2131821192;

  public static final int p_storage_file = 2131821193;

  public static final int p_storage_file2 = 2131821194;

  /**
   * page_remove_tips (2131821195) sorts after the p_ fields because "pa" is higher than "p_" ('a'
   * is above '_').
   */
  public static final int page_remove_tips = 2131821195;

  public static final int password_toggle_content_description = 2131821196;

  /**
   * path is 2131821197. The four path_password_ entries (2131821198 to 2131821201) follow it, with
   * the two eye entries before the two strike_through entries.
   */
  public static final int path = 2131821197;

  public static final int path_password_eye = 2131821198;

  public static final int path_password_eye_mask_strike_through = 2131821199;

  public static final int path_password_eye_mask_visible = 2131821200;

  public static final int path_password_strike_through = 2131821201;

  public static final int pay_ok = 2131821202;

  public static final int pdd_clear_pwd = 2131821203;

  /**
   * The twelve pdf_ fields span 2131821204 to 2131821215. The three pdf_convert_tip_ entries
   * (excel, ppt, word) take 2131821205 to 2131821207, and pdf_page and pdf_page_toobig are
   * adjacent.
   */
  public static final int pdf_convert_start = 2131821204;

  public static final int pdf_convert_tip_excel = 2131821205;

  public static final int pdf_convert_tip_ppt = 2131821206;

  public static final int pdf_convert_tip_word = 2131821207;

  public static final int pdf_page = 2131821208;

  public static final int pdf_page_toobig = 2131821209;

  public static final int pdf_pwd = 2131821210;

  public static final int pdf_save = 2131821211;

  public static final int pdf_save_done = 2131821212;

  public static final int pdf_save_success_msg = 2131821213;

  public static final int pdf_setting = 2131821214;

  public static final int pdf_size = 2131821215;

  /**
   * permission_not and permission_tips (2131821216 and 2131821217) come before
   * permissions_again_easy_photos (2131821218). That order holds because '_' sorts before 's'.
   */
  public static final int permission_not = 2131821216;

  public static final int permission_tips = 2131821217;

  public static final int permissions_again_easy_photos = 2131821218;

  public static final int permissions_die_easy_photos = 2131821219;

  /**
   * phone_format_error is 2131821220. pic_2_word and pic_2_word_des are adjacent, at 2131821221
   * and 2131821222.
   */
  public static final int phone_format_error = 2131821220;

  public static final int pic_2_word = 2131821221;

  public static final int pic_2_word_des = 2131821222;

  public static final int picture_selection_easy_photos = 2131821223;

  public static final int picture_sing = 2131821224;

  /**
   * please_check_agree, please_login, please_login_msg and please_reopen take four consecutive
   * values, 2131821225 to 2131821228.
   */
  public static final int please_check_agree = 2131821225;

  public static final int please_login = 2131821226;

  public static final int please_login_msg = 2131821227;

  public static final int please_reopen = 2131821228;

  /**
   * The fourteen pop_ fields run 2131821229 to 2131821242. They form seven content/title pairs,
   * except for the three pop_clear_pic_data entries; in each pair the _content name comes first.
   */
  public static final int pop_cans_edit_content = 2131821229;

  public static final int pop_cans_edit_title = 2131821230;

  public static final int pop_clear_pic_data = 2131821231;

  public static final int pop_clear_pic_data_button = 2131821232;

  public static final int pop_clear_pic_data_sure = 2131821233;

  public static final int pop_convert_title = 2131821234;

  public static final int pop_doc_remove_content = 2131821235;

  public static final int pop_doc_remove_title = 2131821236;

  public static final int pop_export_content = 2131821237;

  public static final int pop_export_title = 2131821238;

  public static final int pop_page_remove_content = 2131821239;

  public static final int pop_page_remove_title = 2131821240;

  public static final int pop_sign_remove_content = 2131821241;

  public static final int pop_sign_remove_title = 2131821242;

  /**
   * The seven pp_ fields fill 2131821243 to 2131821249. pp_m1 to pp_m4 are consecutive, followed
   * by pp_msg, pp_title and pp_title_welcome.
   */
  public static final int pp_m1 = 2131821243;

  public static final int pp_m2 = 2131821244;

  public static final int pp_m3 = 2131821245;

  public static final int pp_m4 = 2131821246;

  public static final int pp_msg = 2131821247;

  public static final int pp_title = 2131821248;

  public static final int pp_title_welcome = 2131821249;

  /**
   * preview (2131821250) and preview_current_number_easy_photos (2131821251) are adjacent.
   * puzzle_easy_photos and question_doubt follow at 2131821252 and 2131821253.
   */
  public static final int preview = 2131821250;

  public static final int preview_current_number_easy_photos = 2131821251;

  public static final int puzzle_easy_photos = 2131821252;

  public static final int question_doubt = 2131821253;

  /**
   * rationale_ask and rationale_ask_again are 2131821254 and 2131821255. recylce_delete and
   * recylce_recovery, spelled as they stand, sort after recycle_vip_alert (2131821256) because 'l'
   * is higher than 'c'.
   */
  public static final int rationale_ask = 2131821254;

  public static final int rationale_ask_again = 2131821255;

  public static final int recycle_vip_alert = 2131821256;

  public static final int recylce_delete = 2131821257;

  public static final int recylce_recovery = 2131821258;

  /**
   * reject (2131821259) and relogin (2131821260) come before remove_water and remove_water_tip at
   * 2131821261 and 2131821262.
   */
  public static final int reject = 2131821259;

  public static final int relogin = 2131821260;

  public static final int remove_water = 2131821261;

  public static final int remove_water_tip = 2131821262;

  /**
   * The 29 render_ fields span 2131821263 to 2131821291. render_bg and its eleven variants take
   * 2131821263 to 2131821274. render_second_bg (2131821289) is separated from them because its
   * name starts with "render_s".
   */
  public static final int render_bg = 2131821263;

  public static final int render_bg_color_fifth_text = 2131821264;

  public static final int render_bg_color_forth_text = 2131821265;

  public static final int render_bg_color_line = 2131821266;

  public static final int render_bg_color_sixth_text = 2131821267;

  public static final int render_bg_color_toolbar_bottom = 2131821268;

  public static final int render_bg_color_toolbar_top = 2131821269;

  public static final int render_bg_color_trans = 2131821270;

  public static final int render_bg_main_func = 2131821271;

  public static final int render_bg_main_func_tint = 2131821272;

  public static final int render_bg_main_module = 2131821273;

  public static final int render_bg_main_module_pressed = 2131821274;

  public static final int render_decor_btn_icon = 2131821275;

  public static final int render_decor_icon = 2131821276;

  public static final int render_decor_light_btn_icon = 2131821277;

  public static final int render_edit = 2131821278;

  public static final int render_empty_icon = 2131821279;

  public static final int render_font_color_forth = 2131821280;

  public static final int render_font_color_main = 2131821281;

  public static final int render_font_color_main_function = 2131821282;

  public static final int render_font_color_main_function_pressed = 2131821283;

  public static final int render_font_color_second = 2131821284;

  public static final int render_font_color_sixth = 2131821285;

  public static final int render_font_color_third = 2131821286;

  public static final int render_func_btn_icon = 2131821287;

  public static final int render_function_icon = 2131821288;

  public static final int render_second_bg = 2131821289;

  public static final int render_tab_icon = 2131821290;

  public static final int render_text_third = 2131821291;

  /**
   * The ten repay_ fields run 2131821292 to 2131821301. The three repay_other_ entries are
   * consecutive (2131821296 to 2131821298), and repay_title is last.
   */
  public static final int repay_btn = 2131821292;

  public static final int repay_msg1 = 2131821293;

  public static final int repay_msg2 = 2131821294;

  public static final int repay_not_pay = 2131821295;

  public static final int repay_other_cancel = 2131821296;

  public static final int repay_other_ok = 2131821297;

  public static final int repay_other_title = 2131821298;

  public static final int repay_price_origin = 2131821299;

  public static final int repay_time = 2131821300;

  public static final int repay_title = 2131821301;

  /**
   * replace_original_photo, resolve_doc, restore_not_vip, rotate_left and rotate_right take
   * 2131821302 to 2131821306 in alphabetical order.
   */
  public static final int replace_original_photo = 2131821302;

  public static final int resolve_doc = 2131821303;

  public static final int restore_not_vip = 2131821304;

  public static final int rotate_left = 2131821305;

  public static final int rotate_right = 2131821306;

  /**
   * save_fail through save_to_album run from 2131821307 to 2131821311. save_to sorts before
   * save_to_album.
   */
  public static final int save_fail = 2131821307;

  public static final int save_pdf_to_local = 2131821308;

  public static final int save_success = 2131821309;

  public static final int save_to = 2131821310;

  public static final int save_to_album = 2131821311;

  /**
   * scan_sing (2131821312) and search_hint_local_doc, search_menu_title and search_type
   * (2131821313 to 2131821315) come right before the sec_verify_ block.
   */
  public static final int scan_sing = 2131821312;

  public static final int search_hint_local_doc = 2131821313;

  public static final int search_menu_title = 2131821314;

  public static final int search_type = 2131821315;

  /**
   * The 105 sec_verify_ fields span 2131821316 to 2131821420. The ten sec_verify_error_log_
   * entries take 2131821316 to 2131821325, ordered by the words after the prefix.
   */
  public static final int sec_verify_error_log_authpage_timeout = 2131821316;

  public static final int sec_verify_error_log_init_appkey_null = 2131821317;

  public static final int sec_verify_error_log_init_no_privacy = 2131821318;

  public static final int sec_verify_error_log_init_server_failed = 2131821319;

  public static final int sec_verify_error_log_init_timeout = 2131821320;

  public static final int sec_verify_error_log_init_unexpected_error = 2131821321;

  public static final int sec_verify_error_log_no_error = 2131821322;

  public static final int sec_verify_error_log_no_net = 2131821323;

  public static final int sec_verify_error_log_preverify_timeout = 2131821324;

  public static final int sec_verify_error_log_verify_timeout = 2131821325;

  /**
   * The 29 sec_verify_error_msg_ fields run 2131821326 to 2131821354. Their name suffixes only
   * partly match the mob_verify_error_msg_ set. For example, 5119303, 6119003 and 6119004 appear
   * only here, and 4119522 appears only in the mob_ set. Code that uses one suffix for both sets
   * must check that each field exists.
   */
  public static final int sec_verify_error_msg_4119301 = 2131821326;

  public static final int sec_verify_error_msg_4119302 = 2131821327;

  public static final int sec_verify_error_msg_4119303 = 2131821328;

  public static final int sec_verify_error_msg_4119310 = 2131821329;

  public static final int sec_verify_error_msg_4119311 = 2131821330;

  public static final int sec_verify_error_msg_4119330 = 2131821331;

  public static final int sec_verify_error_msg_4119331 = 2131821332;

  public static final int sec_verify_error_msg_4119520 = 2131821333;

  public static final int sec_verify_error_msg_4119521 = 2131821334;

  public static final int sec_verify_error_msg_5119104 = 2131821335;

  public static final int sec_verify_error_msg_5119105 = 2131821336;

  public static final int sec_verify_error_msg_5119303 = 2131821337;

  public static final int sec_verify_error_msg_5119310 = 2131821338;

  public static final int sec_verify_error_msg_6119000 = 2131821339;

  public static final int sec_verify_error_msg_6119001 = 2131821340;

  public static final int sec_verify_error_msg_6119002 = 2131821341;

  public static final int sec_verify_error_msg_6119003 = 2131821342;

  public static final int sec_verify_error_msg_6119004 = 2131821343;

  public static final int sec_verify_error_msg_6119005 = 2131821344;

  public static final int sec_verify_error_msg_6119095 = 2131821345;

  public static final int sec_verify_error_msg_6119096 = 2131821346;

  public static final int sec_verify_error_msg_6119097 = 2131821347;

  public static final int sec_verify_error_msg_6119098 = 2131821348;

  public static final int sec_verify_error_msg_6119099 = 2131821349;

  public static final int sec_verify_error_msg_6119401 = 2131821350;

  public static final int sec_verify_error_msg_6119402 = 2131821351;

  public static final int sec_verify_error_msg_6119403 = 2131821352;

  public static final int sec_verify_error_msg_6119404 = 2131821353;

  public static final int sec_verify_error_msg_6119405 = 2131821354;

  /**
   * sec_verify_op_cm, _ct and _cu are 2131821355 to 2131821357. The four
   * sec_verify_page_agreement_title entries follow at 2131821358 to 2131821361.
   */
  public static final int sec_verify_op_cm = 2131821355;

  public static final int sec_verify_op_ct = 2131821356;

  public static final int sec_verify_op_cu = 2131821357;

  public static final int sec_verify_page_agreement_title = 2131821358;

  public static final int sec_verify_page_agreement_title_cmcc = 2131821359;

  public static final int sec_verify_page_agreement_title_ctcc = 2131821360;

  public static final int sec_verify_page_agreement_title_cucc = 2131821361;

  /**
   * The 55 sec_verify_page_one_key_login_ fields take 2131821362 to 2131821416. Like the matching
   * mob_ entries, the cmcc, ctcc and cucc groups are consecutive, at 2131821370 to 2131821378.
   * Here, though, a cucc_version_name entry comes right after them, at 2131821379.
   */
  public static final int sec_verify_page_one_key_login_agreement_customize_1 = 2131821362;

  public static final int sec_verify_page_one_key_login_agreement_customize_2 = 2131821363;

  public static final int sec_verify_page_one_key_login_agreement_customize_3 = 2131821364;

  public static final int sec_verify_page_one_key_login_agreement_ssl_error = 2131821365;

  public static final int sec_verify_page_one_key_login_agreement_tv = 2131821366;

  public static final int sec_verify_page_one_key_login_agreement_tv_cmcc = 2131821367;

  public static final int sec_verify_page_one_key_login_call_finish_method = 2131821368;

  public static final int sec_verify_page_one_key_login_click_return_button = 2131821369;

  public static final int sec_verify_page_one_key_login_cmcc_get_token_err = 2131821370;

  public static final int sec_verify_page_one_key_login_cmcc_pre_err = 2131821371;

  public static final int sec_verify_page_one_key_login_cmcc_pull_up_page_err = 2131821372;

  public static final int sec_verify_page_one_key_login_ctcc_get_token_err = 2131821373;

  public static final int sec_verify_page_one_key_login_ctcc_pre_err = 2131821374;

  public static final int sec_verify_page_one_key_login_ctcc_pull_up_page_err = 2131821375;

  public static final int sec_verify_page_one_key_login_cucc_get_token_err = 2131821376;

  public static final int sec_verify_page_one_key_login_cucc_pre_err = 2131821377;

  public static final int sec_verify_page_one_key_login_cucc_pull_up_page_err = 2131821378;

  public static final int sec_verify_page_one_key_login_cucc_version_name = 2131821379;

  public static final int sec_verify_page_one_key_login_cus_privacy_pre_1 = 2131821380;

  public static final int sec_verify_page_one_key_login_cus_privacy_pre_2 = 2131821381;

  public static final int sec_verify_page_one_key_login_cus_privacy_pre_3 = 2131821382;

  public static final int sec_verify_page_one_key_login_data_parser_exception = 2131821383;

  public static final int sec_verify_page_one_key_login_description_logo = 2131821384;

  public static final int sec_verify_page_one_key_login_get_token_err = 2131821385;

  public static final int sec_verify_page_one_key_login_hint_service_applier = 2131821386;

  public static final int sec_verify_page_one_key_login_hint_service_applier_cmcc = 2131821387;

  public static final int sec_verify_page_one_key_login_init_timeout = 2131821388;

  public static final int sec_verify_page_one_key_login_login = 2131821389;

  public static final int sec_verify_page_one_key_login_network_exception = 2131821390;

  public static final int sec_verify_page_one_key_login_network_unexist = 2131821391;

  public static final int sec_verify_page_one_key_login_oauthpage_cannot_be_repeatedly_pulled_up = 2131821392;

  public static final int sec_verify_page_one_key_login_oauthpage_close = 2131821393;

  public static final int sec_verify_page_one_key_login_oauthpage_opened = 2131821394;

  public static final int sec_verify_page_one_key_login_oauthpage_opening = 2131821395;

  public static final int sec_verify_page_one_key_login_other_login = 2131821396;

  public static final int sec_verify_page_one_key_login_other_way_login = 2131821397;

  public static final int sec_verify_page_one_key_login_pre_err = 2131821398;

  public static final int sec_verify_page_one_key_login_preverify_timeout = 2131821399;

  public static final int sec_verify_page_one_key_login_privacy = 2131821400;

  public static final int sec_verify_page_one_key_login_privacy_error = 2131821401;

  public static final int sec_verify_page_one_key_login_privacy_part1 = 2131821402;

  public static final int sec_verify_page_one_key_login_privacy_part2 = 2131821403;

  public static final int sec_verify_page_one_key_login_pull_up_page_err = 2131821404;

  public static final int sec_verify_page_one_key_login_pull_up_page_timeout = 2131821405;

  public static final int sec_verify_page_one_key_login_request_error = 2131821406;

  public static final int sec_verify_page_one_key_login_switch_exception = 2131821407;

  public static final int sec_verify_page_one_key_login_switch_failed = 2131821408;

  public static final int sec_verify_page_one_key_login_switch_mobile_network_failed = 2131821409;

  public static final int sec_verify_page_one_key_login_switch_timeout = 2131821410;

  public static final int sec_verify_page_one_key_login_title = 2131821411;

  public static final int sec_verify_page_one_key_login_toast_agreement = 2131821412;

  public static final int sec_verify_page_one_key_login_toast_err_agreement = 2131821413;

  public static final int sec_verify_page_one_key_login_verify_ca_root_certificate_failed = 2131821414;

  public static final int sec_verify_page_one_key_login_verify_login_failed = 2131821415;

  public static final int sec_verify_page_one_key_login_verify_timeout = 2131821416;

  /**
   * The last four sec_verify_ fields take 2131821417 to 2131821420.
   * sec_verify_title_bar_description_right (2131821420) ends that block.
   */
  public static final int sec_verify_service_and_privacy = 2131821417;

  public static final int sec_verify_text_popup_dialog_confirm = 2131821418;

  public static final int sec_verify_title_bar_description_left = 2131821419;

  public static final int sec_verify_title_bar_description_right = 2131821420;

  /**
   * select_book and select_book1 are 2131821421 and 2131821422. select_dpi, select_puzzle_photos
   * and selected follow; selected (2131821425) sorts after select_ because 'e' is higher than '_'.
   */
  public static final int select_book = 2131821421;

  public static final int select_book1 = 2131821422;

  public static final int select_dpi = 2131821423;

  public static final int select_puzzle_photos = 2131821424;

  public static final int selected = 2131821425;

  /**
   * The thirteen selector_ fields run 2131821426 to 2131821438. They include five selector_folder_
   * and error entries at 2131821428 to 2131821433, and three reach_max hints at 2131821435 to
   * 2131821437.
   */
  public static final int selector_action_done_easy_photos = 2131821426;

  public static final int selector_easy_photos = 2131821427;

  public static final int selector_folder_all_easy_photos = 2131821428;

  public static final int selector_folder_all_video_photo_easy_photos = 2131821429;

  public static final int selector_folder_video_easy_photos = 2131821430;

  public static final int selector_image_size_error_easy_photos = 2131821431;

  public static final int selector_image_type_error_easy_photos = 2131821432;

  public static final int selector_permission_error_easy_photos = 2131821433;

  public static final int selector_preview_easy_photos = 2131821434;

  public static final int selector_reach_max_hint_easy_photos = 2131821435;

  public static final int selector_reach_max_image_hint_easy_photos = 2131821436;

  public static final int selector_reach_max_video_hint_easy_photos = 2131821437;

  public static final int selector_single_type_hint_easy_photos = 2131821438;

  /**
   * service_name (2131821439) and share_app_title (2131821440) begin the twelve share_ fields,
   * which end with share_zip at 2131821451.
   */
  public static final int service_name = 2131821439;

  public static final int share_app_title = 2131821440;

  public static final int share_file = 2131821441;

  public static final int share_image = 2131821442;

  public static final int share_link = 2131821443;

  public static final int share_longimage = 2131821444;

  public static final int share_pdf = 2131821445;

  public static final int share_pic = 2131821446;

  public static final int share_select_count = 2131821447;

  public static final int share_text = 2131821448;

  public static final int share_to = 2131821449;

  public static final int share_word = 2131821450;

  public static final int share_zip = 2131821451;

  /**
   * shibie_excel_string, show_o and show_sj take 2131821452 to 2131821454, just before the six
   * sign_ fields (2131821455 to 2131821460).
   */
  public static final int shibie_excel_string = 2131821452;

  public static final int show_o = 2131821453;

  public static final int show_sj = 2131821454;

  public static final int sign_check_image = 2131821455;

  public static final int sign_create_0 = 2131821456;

  public static final int sign_create_1 = 2131821457;

  public static final int sign_create_2 = 2131821458;

  public static final int sign_cross_page_stamp = 2131821459;

  public static final int sign_seal = 2131821460;

  /**
   * size_max, size_middle and size_small are 2131821461 to 2131821463. skip_image_size follows at
   * 2131821464.
   */
  public static final int size_max = 2131821461;

  public static final int size_middle = 2131821462;

  public static final int size_small = 2131821463;

  public static final int skip_image_size = 2131821464;

  /**
   * The 227 smssdk_ fields form the largest single-prefix run, from 2131821465 to 2131821691. A
   * range check on these two bounds selects exactly this prefix, as long as no name sorting inside
   * the prefix is added.
   */
  public static final int smssdk_add_contact = 2131821465;

  public static final int smssdk_authorize_dialog_accept = 2131821466;

  public static final int smssdk_authorize_dialog_reject = 2131821467;

  public static final int smssdk_authorize_dialog_title = 2131821468;

  public static final int smssdk_authorize_msg_sms = 2131821469;

  public static final int smssdk_back = 2131821470;

  public static final int smssdk_bind_profile = 2131821471;

  public static final int smssdk_cancel = 2131821472;

  public static final int smssdk_choice_invite_phones = 2131821473;

  public static final int smssdk_choose_country = 2131821474;

  public static final int smssdk_close_identify_page_dialog = 2131821475;

  public static final int smssdk_confirm = 2131821476;

  public static final int smssdk_contacts_in_app = 2131821477;

  public static final int smssdk_contacts_out_app = 2131821478;

  public static final int smssdk_contacts_phones = 2131821479;

  public static final int smssdk_country = 2131821480;

  public static final int smssdk_country_not_support_currently = 2131821481;

  /**
   * The 82 smssdk_error_desc_ fields run from 2131821482 to 2131821563. They cover the same
   * numeric suffixes as the detail fields, plus smssdk_error_desc_server_busy as the last one. For
   * each numeric suffix, the detail field's value is the desc field's value plus 82. For example,
   * desc_206 is 2131821482 and detail_206 is 2131821564.
   */
  public static final int smssdk_error_desc_206 = 2131821482;

  public static final int smssdk_error_desc_400 = 2131821483;

  public static final int smssdk_error_desc_401 = 2131821484;

  public static final int smssdk_error_desc_402 = 2131821485;

  public static final int smssdk_error_desc_403 = 2131821486;

  public static final int smssdk_error_desc_404 = 2131821487;

  public static final int smssdk_error_desc_405 = 2131821488;

  public static final int smssdk_error_desc_406 = 2131821489;

  public static final int smssdk_error_desc_407 = 2131821490;

  public static final int smssdk_error_desc_408 = 2131821491;

  public static final int smssdk_error_desc_418 = 2131821492;

  public static final int smssdk_error_desc_419 = 2131821493;

  public static final int smssdk_error_desc_420 = 2131821494;

  public static final int smssdk_error_desc_450 = 2131821495;

  public static final int smssdk_error_desc_451 = 2131821496;

  public static final int smssdk_error_desc_452 = 2131821497;

  public static final int smssdk_error_desc_453 = 2131821498;

  public static final int smssdk_error_desc_454 = 2131821499;

  public static final int smssdk_error_desc_455 = 2131821500;

  public static final int smssdk_error_desc_456 = 2131821501;

  public static final int smssdk_error_desc_457 = 2131821502;

  public static final int smssdk_error_desc_458 = 2131821503;

  public static final int smssdk_error_desc_459 = 2131821504;

  public static final int smssdk_error_desc_460 = 2131821505;

  public static final int smssdk_error_desc_461 = 2131821506;

  public static final int smssdk_error_desc_462 = 2131821507;

  public static final int smssdk_error_desc_463 = 2131821508;

  public static final int smssdk_error_desc_464 = 2131821509;

  public static final int smssdk_error_desc_465 = 2131821510;

  public static final int smssdk_error_desc_466 = 2131821511;

  public static final int smssdk_error_desc_467 = 2131821512;

  public static final int smssdk_error_desc_468 = 2131821513;

  public static final int smssdk_error_desc_469 = 2131821514;

  public static final int smssdk_error_desc_470 = 2131821515;

  public static final int smssdk_error_desc_471 = 2131821516;

  public static final int smssdk_error_desc_472 = 2131821517;

  public static final int smssdk_error_desc_473 = 2131821518;

  public static final int smssdk_error_desc_474 = 2131821519;

  public static final int smssdk_error_desc_475 = 2131821520;

  public static final int smssdk_error_desc_476 = 2131821521;

  public static final int smssdk_error_desc_477 = 2131821522;

  public static final int smssdk_error_desc_478 = 2131821523;

  public static final int smssdk_error_desc_481 = 2131821524;

  public static final int smssdk_error_desc_482 = 2131821525;

  public static final int smssdk_error_desc_483 = 2131821526;

  public static final int smssdk_error_desc_484 = 2131821527;

  public static final int smssdk_error_desc_485 = 2131821528;

  public static final int smssdk_error_desc_486 = 2131821529;

  public static final int smssdk_error_desc_487 = 2131821530;

  public static final int smssdk_error_desc_489 = 2131821531;

  public static final int smssdk_error_desc_500 = 2131821532;

  public static final int smssdk_error_desc_501 = 2131821533;

  public static final int smssdk_error_desc_502 = 2131821534;

  public static final int smssdk_error_desc_503 = 2131821535;

  public static final int smssdk_error_desc_504 = 2131821536;

  public static final int smssdk_error_desc_505 = 2131821537;

  public static final int smssdk_error_desc_506 = 2131821538;

  public static final int smssdk_error_desc_507 = 2131821539;

  public static final int smssdk_error_desc_508 = 2131821540;

  public static final int smssdk_error_desc_510 = 2131821541;

  public static final int smssdk_error_desc_511 = 2131821542;

  public static final int smssdk_error_desc_600 = 2131821543;

  public static final int smssdk_error_desc_601 = 2131821544;

  public static final int smssdk_error_desc_602 = 2131821545;

  public static final int smssdk_error_desc_603 = 2131821546;

  public static final int smssdk_error_desc_604 = 2131821547;

  public static final int smssdk_error_desc_605 = 2131821548;

  public static final int smssdk_error_desc_606 = 2131821549;

  public static final int smssdk_error_desc_607 = 2131821550;

  public static final int smssdk_error_desc_608 = 2131821551;

  public static final int smssdk_error_desc_609 = 2131821552;

  public static final int smssdk_error_desc_610 = 2131821553;

  public static final int smssdk_error_desc_611 = 2131821554;

  public static final int smssdk_error_desc_612 = 2131821555;

  public static final int smssdk_error_desc_613 = 2131821556;

  public static final int smssdk_error_desc_614 = 2131821557;

  public static final int smssdk_error_desc_615 = 2131821558;

  public static final int smssdk_error_desc_616 = 2131821559;

  public static final int smssdk_error_desc_617 = 2131821560;

  public static final int smssdk_error_desc_618 = 2131821561;

  public static final int smssdk_error_desc_619 = 2131821562;

  public static final int smssdk_error_desc_server_busy = 2131821563;

  /**
   * The 81 smssdk_error_detail_ fields take 2131821564 to 2131821644. There is no detail entry for
   * server_busy, so the rule "desc plus 82" applies only to the numeric suffixes.
   */
  public static final int smssdk_error_detail_206 = 2131821564;

  public static final int smssdk_error_detail_400 = 2131821565;

  public static final int smssdk_error_detail_401 = 2131821566;

  public static final int smssdk_error_detail_402 = 2131821567;

  public static final int smssdk_error_detail_403 = 2131821568;

  public static final int smssdk_error_detail_404 = 2131821569;

  public static final int smssdk_error_detail_405 = 2131821570;

  public static final int smssdk_error_detail_406 = 2131821571;

  public static final int smssdk_error_detail_407 = 2131821572;

  public static final int smssdk_error_detail_408 = 2131821573;

  public static final int smssdk_error_detail_418 = 2131821574;

  public static final int smssdk_error_detail_419 = 2131821575;

  public static final int smssdk_error_detail_420 = 2131821576;

  public static final int smssdk_error_detail_450 = 2131821577;

  public static final int smssdk_error_detail_451 = 2131821578;

  public static final int smssdk_error_detail_452 = 2131821579;

  public static final int smssdk_error_detail_453 = 2131821580;

  public static final int smssdk_error_detail_454 = 2131821581;

  public static final int smssdk_error_detail_455 = 2131821582;

  public static final int smssdk_error_detail_456 = 2131821583;

  public static final int smssdk_error_detail_457 = 2131821584;

  public static final int smssdk_error_detail_458 = 2131821585;

  public static final int smssdk_error_detail_459 = 2131821586;

  public static final int smssdk_error_detail_460 = 2131821587;

  public static final int smssdk_error_detail_461 = 2131821588;

  public static final int smssdk_error_detail_462 = 2131821589;

  public static final int smssdk_error_detail_463 = 2131821590;

  public static final int smssdk_error_detail_464 = 2131821591;

  public static final int smssdk_error_detail_465 = 2131821592;

  public static final int smssdk_error_detail_466 = 2131821593;

  public static final int smssdk_error_detail_467 = 2131821594;

  public static final int smssdk_error_detail_468 = 2131821595;

  public static final int smssdk_error_detail_469 = 2131821596;

  public static final int smssdk_error_detail_470 = 2131821597;

  public static final int smssdk_error_detail_471 = 2131821598;

  public static final int smssdk_error_detail_472 = 2131821599;

  public static final int smssdk_error_detail_473 = 2131821600;

  public static final int smssdk_error_detail_474 = 2131821601;

  public static final int smssdk_error_detail_475 = 2131821602;

  public static final int smssdk_error_detail_476 = 2131821603;

  public static final int smssdk_error_detail_477 = 2131821604;

  public static final int smssdk_error_detail_478 = 2131821605;

  public static final int smssdk_error_detail_481 = 2131821606;

  public static final int smssdk_error_detail_482 = 2131821607;

  public static final int smssdk_error_detail_483 = 2131821608;

  public static final int smssdk_error_detail_484 = 2131821609;

  public static final int smssdk_error_detail_485 = 2131821610;

  public static final int smssdk_error_detail_486 = 2131821611;

  public static final int smssdk_error_detail_487 = 2131821612;

  public static final int smssdk_error_detail_489 = 2131821613;

  public static final int smssdk_error_detail_500 = 2131821614;

  public static final int smssdk_error_detail_501 = 2131821615;

  public static final int smssdk_error_detail_502 = 2131821616;

  public static final int smssdk_error_detail_503 = 2131821617;

  public static final int smssdk_error_detail_504 = 2131821618;

  public static final int smssdk_error_detail_505 = 2131821619;

  public static final int smssdk_error_detail_506 = 2131821620;

  public static final int smssdk_error_detail_507 = 2131821621;

  public static final int smssdk_error_detail_508 = 2131821622;

  public static final int smssdk_error_detail_510 = 2131821623;

  public static final int smssdk_error_detail_511 = 2131821624;

  public static final int smssdk_error_detail_600 = 2131821625;

  public static final int smssdk_error_detail_601 = 2131821626;

  public static final int smssdk_error_detail_602 = 2131821627;

  public static final int smssdk_error_detail_603 = 2131821628;

  public static final int smssdk_error_detail_604 = 2131821629;

  public static final int smssdk_error_detail_605 = 2131821630;

  public static final int smssdk_error_detail_606 = 2131821631;

  public static final int smssdk_error_detail_607 = 2131821632;

  public static final int smssdk_error_detail_608 = 2131821633;

  public static final int smssdk_error_detail_609 = 2131821634;

  public static final int smssdk_error_detail_610 = 2131821635;

  public static final int smssdk_error_detail_611 = 2131821636;

  public static final int smssdk_error_detail_612 = 2131821637;

  public static final int smssdk_error_detail_613 = 2131821638;

  public static final int smssdk_error_detail_614 = 2131821639;

  public static final int smssdk_error_detail_615 = 2131821640;

  public static final int smssdk_error_detail_616 = 2131821641;

  public static final int smssdk_error_detail_617 = 2131821642;

  public static final int smssdk_error_detail_618 = 2131821643;

  public static final int smssdk_error_detail_619 = 2131821644;

  /**
   * The smssdk_ entries after the error tables run 2131821645 to 2131821691. They start with two
   * "frequentlly" fields (spelled as they stand) and end with smssdk_write_right_mobile_phone.
   */
  public static final int smssdk_get_phone_verifycode_today_frequentlly = 2131821645;

  public static final int smssdk_get_verifycode_frequentlly = 2131821646;

  public static final int smssdk_i_know = 2131821647;

  public static final int smssdk_identify_code = 2131821648;

  public static final int smssdk_identify_fail = 2131821649;

  public static final int smssdk_identify_num_page_resend = 2131821650;

  public static final int smssdk_identify_success = 2131821651;

  public static final int smssdk_input_phone = 2131821652;

  public static final int smssdk_invite = 2131821653;

  public static final int smssdk_invite_content = 2131821654;

  public static final int smssdk_invite_friend = 2131821655;

  public static final int smssdk_label_phone = 2131821656;

  public static final int smssdk_label_phone2 = 2131821657;

  public static final int smssdk_make_sure_country_mobile = 2131821658;

  public static final int smssdk_make_sure_mobile_detail = 2131821659;

  public static final int smssdk_make_sure_mobile_num = 2131821660;

  public static final int smssdk_make_sure_send_sounds = 2131821661;

  public static final int smssdk_msg_profile_empty = 2131821662;

  public static final int smssdk_my_profile = 2131821663;

  public static final int smssdk_network_error = 2131821664;

  public static final int smssdk_next = 2131821665;

  public static final int smssdk_ok = 2131821666;

  public static final int smssdk_pick_avatar = 2131821667;

  public static final int smssdk_rebind_profile = 2131821668;

  public static final int smssdk_receive_msg = 2131821669;

  public static final int smssdk_regist = 2131821670;

  public static final int smssdk_resend_identify_code = 2131821671;

  public static final int smssdk_search = 2131821672;

  public static final int smssdk_search_contact = 2131821673;

  public static final int smssdk_selected = 2131821674;

  public static final int smssdk_send_invitation = 2131821675;

  public static final int smssdk_send_mobile_detail = 2131821676;

  public static final int smssdk_send_sounds = 2131821677;

  public static final int smssdk_send_sounds_identify_code = 2131821678;

  public static final int smssdk_send_sounds_success = 2131821679;

  public static final int smssdk_smart_verify_already = 2131821680;

  public static final int smssdk_smart_verify_tips = 2131821681;

  public static final int smssdk_submit = 2131821682;

  public static final int smssdk_unreceive_identify_code = 2131821683;

  public static final int smssdk_user_info_submited = 2131821684;

  public static final int smssdk_virificaition_code_sent = 2131821685;

  public static final int smssdk_virificaition_code_wrong = 2131821686;

  public static final int smssdk_voice_code = 2131821687;

  public static final int smssdk_wait = 2131821688;

  public static final int smssdk_write_identify_code = 2131821689;

  public static final int smssdk_write_mobile_phone = 2131821690;

  public static final int smssdk_write_right_mobile_phone = 2131821691;

  /**
   * splash_msg, the three star_ fields and start occupy 2131821692 to 2131821696. start sorts
   * after star_title because 't' is higher than '_'.
   */
  public static final int splash_msg = 2131821692;

  public static final int star_message = 2131821693;

  public static final int star_tip = 2131821694;

  public static final int star_title = 2131821695;

  public static final int start = 2131821696;

  public static final int status_bar_notification_info_overflow = 2131821697;

  public static final int storage_permission_denied = 2131821698;

  /**
   * The seventeen str_ fields span 2131821699 to 2131821715. They include str_fx_0 to str_fx_2 and
   * str_fx_title at 2131821703 to 2131821706, and three str_tencent_ entries at 2131821712 to
   * 2131821714.
   */
  public static final int str_busy = 2131821699;

  public static final int str_converting = 2131821700;

  public static final int str_cound_size = 2131821701;

  public static final int str_ext_moreimage = 2131821702;

  public static final int str_fx_0 = 2131821703;

  public static final int str_fx_1 = 2131821704;

  public static final int str_fx_2 = 2131821705;

  public static final int str_fx_title = 2131821706;

  public static final int str_import = 2131821707;

  public static final int str_login = 2131821708;

  public static final int str_next = 2131821709;

  public static final int str_pdf_notext = 2131821710;

  public static final int str_size_out = 2131821711;

  public static final int str_tencent_qq = 2131821712;

  public static final int str_tencent_system = 2131821713;

  public static final int str_tencent_wechat = 2131821714;

  public static final int str_unlock = 2131821715;

  /**
   * sure and sure_zhuxiao are 2131821716 and 2131821717. sync_v_content follows at 2131821718.
   */
  public static final int sure = 2131821716;

  public static final int sure_zhuxiao = 2131821717;

  public static final int sync_v_content = 2131821718;

  /**
   * tab0 to tab3 take 2131821719 to 2131821722, and tab_batch and tab_single come after them.
   * Here, tab0 plus n gives tabn for n from 0 to 3, because the digits sort before '_'.
   */
  public static final int tab0 = 2131821719;

  public static final int tab1 = 2131821720;

  public static final int tab2 = 2131821721;

  public static final int tab3 = 2131821722;

  public static final int tab_batch = 2131821723;

  public static final int tab_single = 2131821724;

  public static final int take_more_photo = 2131821725;

  public static final int template_easy_photos = 2131821726;

  /**
   * The 39 text_ fields run 2131821727 to 2131821765. They include four text_sticker_*_easy_photos
   * entries at 2131821756 to 2131821759, and three text_trans entries at 2131821762 to 2131821764.
   */
  public static final int text_add_sign = 2131821727;

  public static final int text_add_tag = 2131821728;

  public static final int text_all_tag = 2131821729;

  public static final int text_copy = 2131821730;

  public static final int text_copy_url = 2131821731;

  public static final int text_edit = 2131821732;

  public static final int text_export = 2131821733;

  public static final int text_hb = 2131821734;

  public static final int text_hint_tag = 2131821735;

  public static final int text_history = 2131821736;

  public static final int text_image = 2131821737;

  public static final int text_link = 2131821738;

  public static final int text_link_hint = 2131821739;

  public static final int text_lock = 2131821740;

  public static final int text_more = 2131821741;

  public static final int text_move = 2131821742;

  public static final int text_page_set = 2131821743;

  public static final int text_page_size = 2131821744;

  public static final int text_pass = 2131821745;

  public static final int text_pdf_view = 2131821746;

  public static final int text_print = 2131821747;

  public static final int text_rename = 2131821748;

  public static final int text_repic = 2131821749;

  public static final int text_save = 2131821750;

  public static final int text_save_photo = 2131821751;

  public static final int text_search = 2131821752;

  public static final int text_search_hint = 2131821753;

  public static final int text_shibie = 2131821754;

  public static final int text_sign = 2131821755;

  public static final int text_sticker_date_easy_photos = 2131821756;

  public static final int text_sticker_easy_photos = 2131821757;

  public static final int text_sticker_hint_easy_photos = 2131821758;

  public static final int text_sticker_hint_name_easy_photos = 2131821759;

  public static final int text_text = 2131821760;

  public static final int text_title = 2131821761;

  public static final int text_trans = 2131821762;

  public static final int text_trans_original = 2131821763;

  public static final int text_trans_trans = 2131821764;

  public static final int text_xiaodui = 2131821765;

  /**
   * thank_star, thank_you, tips, title_settings_dialog, to_excel, toast_save_success, trans_auto,
   * trial_3 and trial_7 take nine consecutive values, 2131821766 to 2131821774.
   */
  public static final int thank_star = 2131821766;

  public static final int thank_you = 2131821767;

  public static final int tips = 2131821768;

  public static final int title_settings_dialog = 2131821769;

  public static final int to_excel = 2131821770;

  public static final int toast_save_success = 2131821771;

  public static final int trans_auto = 2131821772;

  public static final int trial_3 = 2131821773;

  public static final int trial_7 = 2131821774;

  /**
   * The 49 tt_appdownloader_ fields span 2131821775 to 2131821823. The 29 notification_ entries
   * among them run 2131821789 to 2131821817.
   */
  public static final int tt_appdownloader_button_cancel_download = 2131821775;

  public static final int tt_appdownloader_button_queue_for_wifi = 2131821776;

  public static final int tt_appdownloader_button_start_now = 2131821777;

  public static final int tt_appdownloader_download_percent = 2131821778;

  public static final int tt_appdownloader_download_remaining = 2131821779;

  public static final int tt_appdownloader_download_unknown_title = 2131821780;

  public static final int tt_appdownloader_duration_hours = 2131821781;

  public static final int tt_appdownloader_duration_minutes = 2131821782;

  public static final int tt_appdownloader_duration_seconds = 2131821783;

  public static final int tt_appdownloader_jump_unknown_source = 2131821784;

  public static final int tt_appdownloader_label_cancel = 2131821785;

  public static final int tt_appdownloader_label_cancel_directly = 2131821786;

  public static final int tt_appdownloader_label_ok = 2131821787;

  public static final int tt_appdownloader_label_reserve_wifi = 2131821788;

  public static final int tt_appdownloader_notification_download = 2131821789;

  public static final int tt_appdownloader_notification_download_complete_open = 2131821790;

  public static final int tt_appdownloader_notification_download_complete_with_install = 2131821791;

  public static final int tt_appdownloader_notification_download_complete_without_install = 2131821792;

  public static final int tt_appdownloader_notification_download_continue = 2131821793;

  public static final int tt_appdownloader_notification_download_delete = 2131821794;

  public static final int tt_appdownloader_notification_download_failed = 2131821795;

  public static final int tt_appdownloader_notification_download_install = 2131821796;

  public static final int tt_appdownloader_notification_download_open = 2131821797;

  public static final int tt_appdownloader_notification_download_pause = 2131821798;

  public static final int tt_appdownloader_notification_download_restart = 2131821799;

  public static final int tt_appdownloader_notification_download_resume = 2131821800;

  public static final int tt_appdownloader_notification_download_space_failed = 2131821801;

  public static final int tt_appdownloader_notification_download_waiting_net = 2131821802;

  public static final int tt_appdownloader_notification_download_waiting_wifi = 2131821803;

  public static final int tt_appdownloader_notification_downloading = 2131821804;

  public static final int tt_appdownloader_notification_install_finished_open = 2131821805;

  public static final int tt_appdownloader_notification_insufficient_space_error = 2131821806;

  public static final int tt_appdownloader_notification_need_wifi_for_size = 2131821807;

  public static final int tt_appdownloader_notification_no_internet_error = 2131821808;

  public static final int tt_appdownloader_notification_no_wifi_and_in_net = 2131821809;

  public static final int tt_appdownloader_notification_paused_in_background = 2131821810;

  public static final int tt_appdownloader_notification_pausing = 2131821811;

  public static final int tt_appdownloader_notification_prepare = 2131821812;

  public static final int tt_appdownloader_notification_request_btn_no = 2131821813;

  public static final int tt_appdownloader_notification_request_btn_yes = 2131821814;

  public static final int tt_appdownloader_notification_request_message = 2131821815;

  public static final int tt_appdownloader_notification_request_title = 2131821816;

  public static final int tt_appdownloader_notification_waiting_download_complete_handler = 2131821817;

  public static final int tt_appdownloader_resume_in_wifi = 2131821818;

  public static final int tt_appdownloader_tip = 2131821819;

  public static final int tt_appdownloader_wifi_recommended_body = 2131821820;

  public static final int tt_appdownloader_wifi_recommended_title = 2131821821;

  public static final int tt_appdownloader_wifi_required_body = 2131821822;

  public static final int tt_appdownloader_wifi_required_title = 2131821823;

  /**
   * The eight ucrop_ fields are 2131821824 to 2131821831. ucrop_crop comes first and ucrop_scale
   * last.
   */
  public static final int ucrop_crop = 2131821824;

  public static final int ucrop_error_input_data_is_absent = 2131821825;

  public static final int ucrop_label_edit_photo = 2131821826;

  public static final int ucrop_label_original = 2131821827;

  public static final int ucrop_menu_crop = 2131821828;

  public static final int ucrop_mutate_exception_hint = 2131821829;

  public static final int ucrop_rotate = 2131821830;

  public static final int ucrop_scale = 2131821831;

  /**
   * The 46 umcsdk_ fields cover 2131821832 to 2131821878. That range contains 47 numbers, because
   * one value is skipped inside this group.
   */
  public static final int umcsdk_account_login = 2131821832;

  public static final int umcsdk_account_name = 2131821833;

  public static final int umcsdk_auto_login = 2131821834;

  public static final int umcsdk_auto_login_ing = 2131821835;

  public static final int umcsdk_capability = 2131821836;

  public static final int umcsdk_capaids_text = 2131821837;

  /**
   * At this point the sequence skips 2131821838: umcsdk_capaids_text is 2131821837 and
   * umcsdk_cmcc_wap is 2131821839. From here on, a field's value is one more than its position
   * from the start of the table would suggest. Code must not find a field by adding its position
   * to 2131820544.
   */
  public static final int umcsdk_cmcc_wap = 2131821839;

  public static final int umcsdk_cmcc_wifi = 2131821840;

  public static final int umcsdk_get = 2131821841;

  public static final int umcsdk_get_sms_code = 2131821842;

  public static final int umcsdk_getphonenumber_timeout = 2131821843;

  public static final int umcsdk_getsmscode_failure = 2131821844;

  public static final int umcsdk_hint_passwd = 2131821845;

  public static final int umcsdk_hint_username = 2131821846;

  public static final int umcsdk_local_mobile = 2131821847;

  public static final int umcsdk_login = 2131821848;

  public static final int umcsdk_login_account_info_expire = 2131821849;

  public static final int umcsdk_login_failure = 2131821850;

  public static final int umcsdk_login_ing = 2131821851;

  public static final int umcsdk_login_limit = 2131821852;

  public static final int umcsdk_login_other_number = 2131821853;

  public static final int umcsdk_login_owner_number = 2131821854;

  public static final int umcsdk_login_success = 2131821855;

  public static final int umcsdk_network_error = 2131821856;

  public static final int umcsdk_oauth_version_name = 2131821857;

  public static final int umcsdk_openapi_error = 2131821858;

  public static final int umcsdk_other_wap = 2131821859;

  public static final int umcsdk_other_wifi = 2131821860;

  public static final int umcsdk_permission = 2131821861;

  public static final int umcsdk_permission_no = 2131821862;

  public static final int umcsdk_permission_ok = 2131821863;

  public static final int umcsdk_permission_tips = 2131821864;

  public static final int umcsdk_phonenumber_failure = 2131821865;

  public static final int umcsdk_pref_about = 2131821866;

  public static final int umcsdk_pref_item1 = 2131821867;

  public static final int umcsdk_pref_item2 = 2131821868;

  public static final int umcsdk_pref_value1 = 2131821869;

  public static final int umcsdk_pref_value2 = 2131821870;

  public static final int umcsdk_sms_login = 2131821871;

  public static final int umcsdk_smscode_error = 2131821872;

  public static final int umcsdk_smscode_wait_time = 2131821873;

  public static final int umcsdk_smslogin_failure = 2131821874;

  public static final int umcsdk_sure = 2131821875;

  public static final int umcsdk_switch_account = 2131821876;

  public static final int umcsdk_verify_identity = 2131821877;

  public static final int umcsdk_version_name = 2131821878;

  /**
   * unlock_all through view_result take 2131821879 to 2131821887. updateurl is 2131821880 and
   * holds only this number, not a link.
   */
  public static final int unlock_all = 2131821879;

  public static final int updateurl = 2131821880;

  public static final int upgrade_vip_normal_msg = 2131821881;

  public static final int uploading = 2131821882;

  public static final int user = 2131821883;

  public static final int video_easy_photos = 2131821884;

  public static final int video_selection_easy_photos = 2131821885;

  public static final int view = 2131821886;

  public static final int view_result = 2131821887;

  /**
   * The 49 vip_ fields span 2131821888 to 2131821936. vip_0 to vip_7 are the first eight values
   * (2131821888 to 2131821895), so vip_0 plus n gives vip_n for n from 0 to 7.
   */
  public static final int vip_0 = 2131821888;

  public static final int vip_1 = 2131821889;

  public static final int vip_2 = 2131821890;

  public static final int vip_3 = 2131821891;

  public static final int vip_4 = 2131821892;

  public static final int vip_5 = 2131821893;

  public static final int vip_6 = 2131821894;

  public static final int vip_7 = 2131821895;

  public static final int vip_bind_title = 2131821896;

  public static final int vip_buy_success = 2131821897;

  /**
   * The nine vip_card_ fields take 2131821898 to 2131821906. Each card contributes memo, price and
   * title in that order, so vip_card_k_title equals vip_card_0_title plus 3 times k. For example,
   * vip_card_2_title is 2131821900 + 6 = 2131821906.
   */
  public static final int vip_card_0_memo = 2131821898;

  public static final int vip_card_0_price = 2131821899;

  public static final int vip_card_0_title = 2131821900;

  public static final int vip_card_1_memo = 2131821901;

  public static final int vip_card_1_price = 2131821902;

  public static final int vip_card_1_title = 2131821903;

  public static final int vip_card_2_memo = 2131821904;

  public static final int vip_card_2_price = 2131821905;

  public static final int vip_card_2_title = 2131821906;

  public static final int vip_card_price_left = 2131821907;

  public static final int vip_continue = 2131821908;

  public static final int vip_dialog_agree = 2131821909;

  public static final int vip_expire = 2131821910;

  public static final int vip_finish_service_auto = 2131821911;

  public static final int vip_kaitong = 2131821912;

  public static final int vip_kaitong_now = 2131821913;

  public static final int vip_normal = 2131821914;

  public static final int vip_out_date_msg = 2131821915;

  public static final int vip_out_service_title = 2131821916;

  public static final int vip_pay_ali = 2131821917;

  public static final int vip_pay_we = 2131821918;

  /**
   * vip_permission_1 to vip_permission_7 are 2131821919 to 2131821925. For n from 1 to 7,
   * vip_permission_n equals 2131821918 plus n.
   */
  public static final int vip_permission_1 = 2131821919;

  public static final int vip_permission_2 = 2131821920;

  public static final int vip_permission_3 = 2131821921;

  public static final int vip_permission_4 = 2131821922;

  public static final int vip_permission_5 = 2131821923;

  public static final int vip_permission_6 = 2131821924;

  public static final int vip_permission_7 = 2131821925;

  public static final int vip_remove_water_msg = 2131821926;

  public static final int vip_restore = 2131821927;

  public static final int vip_service = 2131821928;

  public static final int vip_service_auto = 2131821929;

  public static final int vip_service_title = 2131821930;

  public static final int vip_subtitle = 2131821931;

  public static final int vip_success = 2131821932;

  public static final int vip_tip_msg = 2131821933;

  public static final int vip_tip_msg2 = 2131821934;

  public static final int vip_title = 2131821935;

  public static final int vip_top_tip = 2131821936;

  /**
   * work_check_all, wrong_question and ws are 2131821937 to 2131821939. The five wx_ fields follow
   * at 2131821940 to 2131821944.
   */
  public static final int work_check_all = 2131821937;

  public static final int wrong_question = 2131821938;

  public static final int ws = 2131821939;

  public static final int wx_app_id = 2131821940;

  public static final int wx_app_oid = 2131821941;

  public static final int wx_files = 2131821942;

  public static final int wx_import = 2131821943;

  public static final int wx_import_des = 2131821944;

  /**
   * The 26 xupdate_ fields run 2131821945 to 2131821970. The fifteen xupdate_error_ entries are
   * consecutive, at 2131821947 to 2131821961, followed by the xupdate_lab_ entries.
   */
  public static final int xupdate_connecting_service = 2131821945;

  public static final int xupdate_download_complete = 2131821946;

  public static final int xupdate_error_check_apk_cache_dir_empty = 2131821947;

  public static final int xupdate_error_check_ignored_version = 2131821948;

  public static final int xupdate_error_check_json_empty = 2131821949;

  public static final int xupdate_error_check_net_request = 2131821950;

  public static final int xupdate_error_check_no_network = 2131821951;

  public static final int xupdate_error_check_no_new_version = 2131821952;

  public static final int xupdate_error_check_no_wifi = 2131821953;

  public static final int xupdate_error_check_parse = 2131821954;

  public static final int xupdate_error_check_updating = 2131821955;

  public static final int xupdate_error_download_failed = 2131821956;

  public static final int xupdate_error_download_permission_denied = 2131821957;

  public static final int xupdate_error_install_failed = 2131821958;

  public static final int xupdate_error_prompt_activity_destroy = 2131821959;

  public static final int xupdate_error_prompt_unknown = 2131821960;

  public static final int xupdate_lab_background_update = 2131821961;

  public static final int xupdate_lab_downloading = 2131821962;

  public static final int xupdate_lab_ignore = 2131821963;

  public static final int xupdate_lab_install = 2131821964;

  public static final int xupdate_lab_new_version_size = 2131821965;

  public static final int xupdate_lab_ready_update = 2131821966;

  public static final int xupdate_lab_update = 2131821967;

  public static final int xupdate_start_download = 2131821968;

  public static final int xupdate_tip_download_url_error = 2131821969;

  public static final int xupdate_tip_permissions_reject = 2131821970;

  /**
   * you_are_vip (2131821971) and the three zhuxiao_ fields (2131821972 to 2131821974) come just
   * before the final zjz_ block.
   */
  public static final int you_are_vip = 2131821971;

  public static final int zhuxiao_dialog_msg = 2131821972;

  public static final int zhuxiao_dialog_title = 2131821973;

  public static final int zhuxiao_report_success = 2131821974;

  /**
   * The 26 zjz_ fields take 2131821975 to 2131822000. Among them, the eight zjz_save_ entries fill
   * 2131821988 to 2131821995.
   */
  public static final int zjz_album = 2131821975;

  public static final int zjz_all_type = 2131821976;

  public static final int zjz_bg = 2131821977;

  public static final int zjz_camera = 2131821978;

  public static final int zjz_detail = 2131821979;

  public static final int zjz_dip = 2131821980;

  public static final int zjz_format = 2131821981;

  public static final int zjz_name = 2131821982;

  public static final int zjz_other = 2131821983;

  public static final int zjz_pay_fail = 2131821984;

  public static final int zjz_print = 2131821985;

  public static final int zjz_px = 2131821986;

  public static final int zjz_save = 2131821987;

  public static final int zjz_save_alum = 2131821988;

  public static final int zjz_save_buy_vip = 2131821989;

  public static final int zjz_save_hd = 2131821990;

  public static final int zjz_save_hint = 2131821991;

  public static final int zjz_save_normal = 2131821992;

  public static final int zjz_save_one = 2131821993;

  public static final int zjz_save_success = 2131821994;

  public static final int zjz_save_vip = 2131821995;

  public static final int zjz_select_pay_method = 2131821996;

  public static final int zjz_set_color = 2131821997;

  public static final int zjz_share_alum = 2131821998;

  public static final int zjz_size = 2131821999;

  /**
   * This is the last field and holds the highest value, 2131822000. That is 25661647 below
   * Integer.MAX_VALUE. Adding any larger int to a value from this table overflows, and the result
   * wraps to a negative number.
   */
  public static final int zjz_view_bigimg = 2131822000;
}
