/*
 * Holds integer IDs for XML resources as compile-time constants, from 2132017152 (0x7F140000)
 * upward in name order; Android reads the XML stored under each ID.
 */
package talvaria.imagetotext.pdfscanner.camera.scanner;

public final class R$xml {

    private R$xml() {}

    public static final int file_paths = 2132017152;
    public static final int gdt_file_path = 2132017153;
    public static final int network_security_config = 2132017154;
    public static final int provider_paths = 2132017155;
    public static final int standalone_badge = 2132017156;
    public static final int standalone_badge_gravity_bottom_end = 2132017157;
    public static final int standalone_badge_gravity_bottom_start = 2132017158;
    public static final int standalone_badge_gravity_top_start = 2132017159;
    /**
     * standalone_badge_offset comes after the gravity entries because 'g' sorts before 'o', so it
     * holds 2132017160.
     */
    public static final int standalone_badge_offset = 2132017160;
    public static final int update_file_paths = 2132017161;
}
