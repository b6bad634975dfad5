/*
 * Integer ids of string resources; each is a handle for the platform string lookup, while the text
 * itself lives in resource files.
 */
package fi.hs.android.front;

public final class R$string {

    public static int appnexus_interstitial_default = 0x7f14004c;

    /**
     * The five front_app_center_consent_dialog entries share one prefix: three button labels, the
     * body text and the title.
     */
    public static int front_app_center_consent_dialog_dont_send = 0x7f140287;

    public static int front_app_center_consent_dialog_send = 0x7f140288;

    public static int front_app_center_consent_dialog_send_always = 0x7f140289;

    public static int front_app_center_consent_dialog_text = 0x7f14028a;

    public static int front_app_center_consent_dialog_title = 0x7f14028b;

    public static int front_menu_show_more_button_label = 0x7f14028c;

    public static int front_podcasts_page_title = 0x7f14028d;

    public static int front_top_bar_widget_stock_markets = 0x7f14028e;

    public static int generic_archive_label = 0x7f140293;

    public static int ok = 0x7f1403f4;

    public static int restart = 0x7f1404b1;

    public static int update_download_started = 0x7f1405b7;

    public static int update_downloaded = 0x7f1405b8;
}
