/*
 * Maps the names of the app's mipmap image resources to integer IDs as compile-time constants;
 * Android finds the images by these numbers, and nothing in the class runs code. Fields are
 * declared in ascending name order and their values climb by one from 2131623936 (0x7F0E0000), so
 * each ID equals that base plus the field's zero-based position. Callers compiled against these
 * constants carry the numbers in their own class files.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner;

public final class R$mipmap {

    /**
     * The private constructor stops anyone creating an instance; only the static fields are meant
     * to be used.
     */
    private R$mipmap() {}

    /**
     * add is entry 0, so its value is the base itself, 2131623936 or 0x7F0E0000.
     */
    public static final int add = 2131623936;
    public static final int align_center = 2131623937;
    /**
     * Names with a trailing underscore, such as align_center_, are distinct resources from the
     * plain names and sort right after them, so each pair holds neighbouring values: align_center
     * is 2131623937 and align_center_ is 2131623938.
     */
    public static final int align_center_ = 2131623938;
    public static final int align_left = 2131623939;
    public static final int align_left_ = 2131623940;
    public static final int align_right = 2131623941;
    public static final int align_right_ = 2131623942;
    public static final int arrow = 2131623943;
    public static final int arrow_r = 2131623944;
    public static final int arrow_right_gray = 2131623945;
    public static final int baoguo = 2131623946;
    public static final int blockquote = 2131623947;
    public static final int blockquote_ = 2131623948;
    public static final int bold = 2131623949;
    public static final int bold_ = 2131623950;
    /**
     * empty is an ordinary image ID like the rest, 2131623951; nothing in its value marks it as
     * special.
     */
    public static final int empty = 2131623951;
    /**
     * filter0 through filter6 are seven consecutive IDs, 2131623952 to 2131623958; because the
     * digit ends the name, filterN equals 2131623952 + N, which holds only while no other name
     * sorts between them.
     */
    public static final int filter0 = 2131623952;
    public static final int filter1 = 2131623953;
    public static final int filter2 = 2131623954;
    public static final int filter3 = 2131623955;
    public static final int filter4 = 2131623956;
    public static final int filter5 = 2131623957;
    public static final int filter6 = 2131623958;
    public static final int gangjing = 2131623959;
    /**
     * guide1 to guide5 are likewise contiguous, 2131623960 to 2131623964, so guideN = 2131623959 +
     * N.
     */
    public static final int guide1 = 2131623960;
    public static final int guide2 = 2131623961;
    public static final int guide3 = 2131623962;
    public static final int guide4 = 2131623963;
    public static final int guide5 = 2131623964;
    /**
     * The home_v3_ block holds twelve IDs, 2131623965 to 2131623976; home_v3_top sorts before
     * home_v3_top1 because a name that is a prefix of another comes first.
     */
    public static final int home_v3_func1 = 2131623965;
    public static final int home_v3_func2 = 2131623966;
    public static final int home_v3_func3 = 2131623967;
    public static final int home_v3_func4 = 2131623968;
    public static final int home_v3_head = 2131623969;
    public static final int home_v3_tab_camera = 2131623970;
    public static final int home_v3_top = 2131623971;
    public static final int home_v3_top1 = 2131623972;
    public static final int home_v3_top2 = 2131623973;
    public static final int home_v3_top3 = 2131623974;
    public static final int home_v3_top4 = 2131623975;
    public static final int home_v3_vip = 2131623976;
    public static final int home_v4_tab_camera = 2131623977;
    public static final int home_v5_tab_camera = 2131623978;
    public static final int ic_add_v2 = 2131623979;
    /**
     * ic_banner_0 to ic_banner_3 take 2131623980 to 2131623983, four IDs whose last digit equals
     * the offset from ic_banner_0.
     */
    public static final int ic_banner_0 = 2131623980;
    public static final int ic_banner_1 = 2131623981;
    public static final int ic_banner_2 = 2131623982;
    public static final int ic_banner_3 = 2131623983;
    /**
     * ic_close and ic_close_black are neighbours, 2131623984 and 2131623985, for the same
     * prefix-first reason.
     */
    public static final int ic_close = 2131623984;
    public static final int ic_close_black = 2131623985;
    public static final int ic_controller_easy_photos = 2131623986;
    public static final int ic_delete_easy_photos = 2131623987;
    public static final int ic_editor_easy_photos = 2131623988;
    public static final int ic_email_v5 = 2131623989;
    public static final int ic_fapiao_v5 = 2131623990;
    public static final int ic_fiter_v2 = 2131623991;
    public static final int ic_grid = 2131623992;
    /**
     * ic_home_func_1 to ic_home_func_8 are eight adjacent values, 2131623993 to 2131624000, so
     * ic_home_func_N = 2131623992 + N.
     */
    public static final int ic_home_func_1 = 2131623993;
    public static final int ic_home_func_2 = 2131623994;
    public static final int ic_home_func_3 = 2131623995;
    public static final int ic_home_func_4 = 2131623996;
    public static final int ic_home_func_5 = 2131623997;
    public static final int ic_home_func_6 = 2131623998;
    public static final int ic_home_func_7 = 2131623999;
    public static final int ic_home_func_8 = 2131624000;
    public static final int ic_last = 2131624001;
    /**
     * ic_launcher is entry 66: 2131624002 minus the base is 66, which is 0x42, giving 0x7F0E0042.
     */
    public static final int ic_launcher = 2131624002;
    public static final int ic_launcher_foreground = 2131624003;
    public static final int ic_launcher_round = 2131624004;
    public static final int ic_list = 2131624005;
    public static final int ic_list_v2 = 2131624006;
    public static final int ic_loading = 2131624007;
    public static final int ic_menu = 2131624008;
    public static final int ic_message_v5 = 2131624009;
    public static final int ic_mirror_easy_photos = 2131624010;
    public static final int ic_next = 2131624011;
    public static final int ic_rotate_easy_photos = 2131624012;
    public static final int ic_search_v2 = 2131624013;
    public static final int ic_share_v5 = 2131624014;
    public static final int ic_sync_v5 = 2131624015;
    public static final int ic_text_w = 2131624016;
    public static final int ic_top_camera_v2 = 2131624017;
    public static final int ic_top_folder_v2 = 2131624018;
    public static final int ic_top_image_v2 = 2131624019;
    public static final int ic_top_wx_v2 = 2131624020;
    public static final int ic_version_v5 = 2131624021;
    public static final int ic_xieyi_v5 = 2131624022;
    public static final int ic_ys_v5 = 2131624023;
    public static final int ic_zx_v5 = 2131624024;
    /**
     * icon_scan_line comes after every ic_ name because '_' sorts before 'o' in character order,
     * which places it at 2131624025 rather than among the ic_ entries.
     */
    public static final int icon_scan_line = 2131624025;
    public static final int img_arrow = 2131624026;
    public static final int img_hand = 2131624027;
    public static final int indent = 2131624028;
    public static final int indent_ = 2131624029;
    /**
     * indi sorts after indent_ because its fourth character, 'i', follows 'e', so the indent pair
     * is numbered first.
     */
    public static final int indi = 2131624030;
    public static final int indi1 = 2131624031;
    public static final int iv_right = 2131624032;
    public static final int iv_work_check_error = 2131624033;
    public static final int lean = 2131624034;
    public static final int lean_ = 2131624035;
    public static final int list_ol = 2131624036;
    public static final int list_ol_ = 2131624037;
    public static final int list_ul = 2131624038;
    public static final int list_ul_ = 2131624039;
    public static final int live_loading = 2131624040;
    public static final int live_loading_cancel = 2131624041;
    public static final int madai = 2131624042;
    public static final int niukou = 2131624043;
    public static final int outdent = 2131624044;
    public static final int outdent_ = 2131624045;
    public static final int pay_banner1 = 2131624046;
    public static final int pay_banner2 = 2131624047;
    public static final int pay_banner3 = 2131624048;
    public static final int pay_banner4 = 2131624049;
    public static final int pay_line = 2131624050;
    public static final int photo = 2131624051;
    public static final int qiche = 2131624052;
    public static final int ren = 2131624053;
    public static final int shuiguo = 2131624054;
    public static final int strikethrough = 2131624055;
    public static final int strikethrough_ = 2131624056;
    public static final int subscript = 2131624057;
    public static final int subscript_ = 2131624058;
    public static final int superscript = 2131624059;
    public static final int superscript_ = 2131624060;
    /**
     * The tool entries are ordered by name as text, not by their numeric suffix: tool26 is
     * followed by tool266 and then tool27, and there is no tool24 or tool40, so a tool number
     * cannot be turned into an ID by arithmetic.
     */
    public static final int tool11 = 2131624061;
    public static final int tool12 = 2131624062;
    public static final int tool13 = 2131624063;
    public static final int tool14 = 2131624064;
    public static final int tool15 = 2131624065;
    public static final int tool16 = 2131624066;
    public static final int tool17 = 2131624067;
    public static final int tool18 = 2131624068;
    public static final int tool19 = 2131624069;
    public static final int tool20 = 2131624070;
    public static final int tool21 = 2131624071;
    public static final int tool22 = 2131624072;
    public static final int tool23 = 2131624073;
    public static final int tool25 = 2131624074;
    public static final int tool26 = 2131624075;
    /**
     * tool266 = 2131624076 sits between tool26 (2131624075) and tool27 (2131624077) for that
     * reason.
     */
    public static final int tool266 = 2131624076;
    public static final int tool27 = 2131624077;
    public static final int tool277 = 2131624078;
    public static final int tool28 = 2131624079;
    public static final int tool288 = 2131624080;
    public static final int tool2888 = 2131624081;
    public static final int tool29 = 2131624082;
    public static final int tool30 = 2131624083;
    public static final int tool31 = 2131624084;
    public static final int tool32 = 2131624085;
    public static final int tool33 = 2131624086;
    public static final int tool34 = 2131624087;
    public static final int tool35 = 2131624088;
    public static final int tool351 = 2131624089;
    public static final int tool352 = 2131624090;
    public static final int tool353 = 2131624091;
    public static final int tool354 = 2131624092;
    public static final int tool36 = 2131624093;
    public static final int tool366 = 2131624094;
    /**
     * The six entries tool3661 to tool3666 follow tool366 directly, at 2131624095 to 2131624100.
     */
    public static final int tool3661 = 2131624095;
    public static final int tool3662 = 2131624096;
    public static final int tool3663 = 2131624097;
    public static final int tool3664 = 2131624098;
    public static final int tool3665 = 2131624099;
    public static final int tool3666 = 2131624100;
    public static final int tool37 = 2131624101;
    public static final int tool38 = 2131624102;
    public static final int tool39 = 2131624103;
    public static final int tool41 = 2131624104;
    public static final int tool44 = 2131624105;
    public static final int tool45 = 2131624106;
    public static final int tool46 = 2131624107;
    public static final int tool47 = 2131624108;
    public static final int tool48 = 2131624109;
    public static final int tool49 = 2131624110;
    public static final int tool50 = 2131624111;
    public static final int tool51 = 2131624112;
    public static final int tool52 = 2131624113;
    public static final int tool53 = 2131624114;
    public static final int tool54 = 2131624115;
    public static final int tool55 = 2131624116;
    /**
     * tool555 to tool555555 each add one more 5 and so each sorts just after the previous, giving
     * 2131624117 to 2131624120.
     */
    public static final int tool555 = 2131624117;
    public static final int tool5555 = 2131624118;
    public static final int tool55555 = 2131624119;
    public static final int tool555555 = 2131624120;
    public static final int tool56 = 2131624121;
    public static final int tool57 = 2131624122;
    public static final int tool58 = 2131624123;
    public static final int tool59 = 2131624124;
    public static final int tool60 = 2131624125;
    public static final int tool61 = 2131624126;
    public static final int tool62 = 2131624127;
    public static final int tool63 = 2131624128;
    public static final int tool64 = 2131624129;
    public static final int tool65 = 2131624130;
    /**
     * tool7101 to tool7104, tool8101 to tool8103 and tool9101 to tool9102 come after tool65
     * because a first digit of 7, 8 or 9 sorts above 6.
     */
    public static final int tool7101 = 2131624131;
    public static final int tool7102 = 2131624132;
    public static final int tool7103 = 2131624133;
    public static final int tool7104 = 2131624134;
    public static final int tool8101 = 2131624135;
    public static final int tool8102 = 2131624136;
    public static final int tool8103 = 2131624137;
    public static final int tool9101 = 2131624138;
    public static final int tool9102 = 2131624139;
    /**
     * toolim follows every tool name ending in digits since letters sort after digits, taking
     * 2131624140.
     */
    public static final int toolim = 2131624140;
    public static final int underline = 2131624141;
    public static final int underline_ = 2131624142;
    /**
     * The v4_home_ block runs from 2131624143 to 2131624151, nine IDs.
     */
    public static final int v4_home_fun1 = 2131624143;
    public static final int v4_home_fun2 = 2131624144;
    public static final int v4_home_fun3 = 2131624145;
    public static final int v4_home_fun4 = 2131624146;
    public static final int v4_home_fun5 = 2131624147;
    public static final int v4_home_top1 = 2131624148;
    public static final int v4_home_top2 = 2131624149;
    public static final int v4_home_top3 = 2131624150;
    public static final int v4_home_vip = 2131624151;
    public static final int v5_add_folder = 2131624152;
    public static final int v5_all = 2131624153;
    /**
     * The twenty-one v5_app_ entries are contiguous, 2131624154 to 2131624174; their grouping
     * comes from sharing a prefix under name ordering, not from anything the class enforces.
     */
    public static final int v5_app_addtxt = 2131624154;
    public static final int v5_app_camera = 2131624155;
    public static final int v5_app_excel2pdf = 2131624156;
    public static final int v5_app_img2excel = 2131624157;
    public static final int v5_app_img2pdf = 2131624158;
    public static final int v5_app_img2word = 2131624159;
    public static final int v5_app_ocr = 2131624160;
    public static final int v5_app_pdf2excel = 2131624161;
    public static final int v5_app_pdf2img = 2131624162;
    public static final int v5_app_pdf2ppt = 2131624163;
    public static final int v5_app_pdf2word = 2131624164;
    public static final int v5_app_pdfmerge = 2131624165;
    public static final int v5_app_pdfsplit = 2131624166;
    public static final int v5_app_pigai = 2131624167;
    public static final int v5_app_pintu = 2131624168;
    public static final int v5_app_ppt2pdf = 2131624169;
    public static final int v5_app_shijuan = 2131624170;
    public static final int v5_app_sign = 2131624171;
    public static final int v5_app_trans = 2131624172;
    public static final int v5_app_water = 2131624173;
    public static final int v5_app_word2pdf = 2131624174;
    public static final int v5_excel = 2131624175;
    public static final int v5_home_sel = 2131624176;
    /**
     * v5_not_login, like every field, is only an ID; choosing which image to show for a state is
     * left to the code that uses it.
     */
    public static final int v5_not_login = 2131624177;
    public static final int v5_pdf = 2131624178;
    public static final int v5_phone_imp = 2131624179;
    public static final int v5_photo = 2131624180;
    public static final int v5_search = 2131624181;
    public static final int v5_share = 2131624182;
    public static final int v5_sjhy = 2131624183;
    public static final int v5_sort = 2131624184;
    public static final int v5_text = 2131624185;
    /**
     * v5_tool26 to v5_tool55 and v5_toolpp reuse tool numbers but are different resources with
     * their own IDs, 2131624186 to 2131624193; v5_tool26 is not tool26 (2131624075).
     */
    public static final int v5_tool26 = 2131624186;
    public static final int v5_tool27 = 2131624187;
    public static final int v5_tool28 = 2131624188;
    public static final int v5_tool52 = 2131624189;
    public static final int v5_tool53 = 2131624190;
    public static final int v5_tool54 = 2131624191;
    public static final int v5_tool55 = 2131624192;
    public static final int v5_toolpp = 2131624193;
    public static final int v5_user = 2131624194;
    public static final int v5_word = 2131624195;
    public static final int v5_wx_imp = 2131624196;
    public static final int v5_xc_imp = 2131624197;
    public static final int v5_zjsm = 2131624198;
    public static final int yingbi = 2131624199;
    public static final int yuanmu = 2131624200;
    /**
     * zhuan is the last field: 2131624201, which is 0x7F0E0109, entry 265, so the class defines
     * 266 mipmap IDs.
     */
    public static final int zhuan = 2131624201;
}
