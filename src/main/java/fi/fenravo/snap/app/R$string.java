/*
 * Holds integer ids of string resources the app reads through Android resources. The values are
 * resource ids, not the strings themselves.
 */
package fi.fenravo.snap.app;

public final class R$string {
    public static int appcenter_app_id = 0x7f140047;
    public static int google_analytics_crash_app_id = 0x7f1402c8;
    public static int notification_settings_channel_news = 0x7f1403d9;
    public static int remote_config_application_id = 0x7f14045c;
    public static int richie_app_id = 0x7f1404b6;
}
