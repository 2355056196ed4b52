/*
 * Holds the integer IDs of the app's array resources as compile-time constants, rising by one per
 * field in name order from 2130903040 (0x7F030000); Android reads the arrays themselves through
 * these numbers, and the class has no behavior of its own.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner;

public final class R$array {
    public static final int compress_format=2130903040;

    public static final int compress_mode_array=2130903041;

    public static final int compress_size=2130903042;

    public static final int dpi=2130903043;

    public static final int page_array=2130903044;

    /**
     * The 26 smssdk_country_group_ entries, a through z, take 2130903045 to 2130903070 with no
     * gap, so a letter at alphabet position n (a = 0) maps to 2130903045 + n; for z that is
     * 2130903045 + 25.
     */
    public static final int smssdk_country_group_a=2130903045;

    public static final int smssdk_country_group_b=2130903046;

    public static final int smssdk_country_group_c=2130903047;

    public static final int smssdk_country_group_d=2130903048;

    public static final int smssdk_country_group_e=2130903049;

    public static final int smssdk_country_group_f=2130903050;

    public static final int smssdk_country_group_g=2130903051;

    public static final int smssdk_country_group_h=2130903052;

    public static final int smssdk_country_group_i=2130903053;

    public static final int smssdk_country_group_j=2130903054;

    public static final int smssdk_country_group_k=2130903055;

    public static final int smssdk_country_group_l=2130903056;

    public static final int smssdk_country_group_m=2130903057;

    public static final int smssdk_country_group_n=2130903058;

    public static final int smssdk_country_group_o=2130903059;

    public static final int smssdk_country_group_p=2130903060;

    public static final int smssdk_country_group_q=2130903061;

    public static final int smssdk_country_group_r=2130903062;

    public static final int smssdk_country_group_s=2130903063;

    public static final int smssdk_country_group_t=2130903064;

    public static final int smssdk_country_group_u=2130903065;

    public static final int smssdk_country_group_v=2130903066;

    public static final int smssdk_country_group_w=2130903067;

    public static final int smssdk_country_group_x=2130903068;

    public static final int smssdk_country_group_y=2130903069;

    public static final int smssdk_country_group_z=2130903070;

    /**
     * subject is the last ID, 0x7F03001F, making 32 array entries.
     */
    public static final int subject=2130903071;

    /**
     * Private constructor: the class is only a holder of static values.
     */
    private R$array() {}
}
