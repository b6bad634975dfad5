/*
 * Integer identifiers of the video module's strings. They cover a cast connection message, a
 * not-playing error, and labels and descriptions for content, network and generic failures. There
 * is also an OK label, a main title, and a group of player configuration entries that share one
 * prefix.
 */
package fi.hs.android.video;

public final class R$string {
    public static int chromecast_connected_to = 2132017561;
    public static int error_not_playing_chromecast_short_1 = 2132017722;
    public static int generic_contentLoadError_description = 2132017815;
    public static int generic_contentNetworkLoadError_description = 2132017817;
    public static int generic_error_description = 2132017822;
    public static int generic_error_label = 2132017823;
    public static int generic_noNetworkConnectionWhenPlayingVideo_description = 2132017832;
    public static int generic_ok_label = 2132017835;
    public static int ruutu_player_fwsite = 2132018361;
    public static int ruutu_player_gaid = 2132018362;
    public static int ruutu_player_gatling_api_key = 2132018363;
    public static int ruutu_player_nssite_prefix = 2132018364;
    public static int ruutu_player_service = 2132018365;
    public static int video_main_title = 2132018618;
}
