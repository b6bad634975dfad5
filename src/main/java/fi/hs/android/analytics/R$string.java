/*
 * Exposes resource ids of the analytics module's strings, such as app name, site id and publisher
 * identifiers, as static int fields.
 */
package fi.hs.android.analytics;

public final class R$string {
    public static int analytics_app_name = 2132017202;
    public static int analytics_site_id = 2132017203;
    public static int audience_project_media_id = 2132017271;
    public static int audience_project_publisher_id = 2132017272;
    public static int brand_short_identifier = 2132017499;
}
