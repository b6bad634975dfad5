/*
 * Maps the names of settings-screen string resources to their integer resource ids. The fields are
 * static but not final, so they are not compile-time constants: each read goes to the field at run
 * time instead of being inlined into the calling class.
 */
package fi.hs.android;

public final class R$string {
    public static int settings_app_info_advertisers = 2132018428;
    public static int settings_app_info_privacy_description = 2132018429;
    public static int settings_app_info_privacy_statement = 2132018430;
    public static int settings_header_account = 2132018475;
    public static int settings_header_app_info = 2132018476;
    public static int settings_header_debug = 2132018477;
    public static int settings_header_own = 2132018478;
    public static int settings_header_privacy_settings = 2132018479;
    public static int settings_privacy_account_based_targeting = 2132018502;
}
