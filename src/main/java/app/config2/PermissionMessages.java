package app.config2;

/**
 * Texts of the permission prompts.
 */
public class PermissionMessages {
    public static String permissionTips;
}
