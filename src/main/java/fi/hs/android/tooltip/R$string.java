/*
 * Integer identifiers of tooltip strings, grouped by feature. The landing page, news tab,
 * notification, personal interests and weather each have a title and a text. The two
 * saved-articles entries have a text only.
 */
package fi.hs.android.tooltip;

public final class R$string {
    public static int tooltip_article_saved_articles_text = 2132018588;
    public static int tooltip_landing_page_text = 2132018589;
    public static int tooltip_landing_page_title = 2132018590;
    public static int tooltip_news_saved_articles_text = 2132018591;
    public static int tooltip_news_tab_text = 2132018592;
    public static int tooltip_news_tab_title = 2132018593;
    public static int tooltip_notification_text = 2132018594;
    public static int tooltip_notification_title = 2132018595;
    public static int tooltip_personal_interests_text = 2132018597;
    public static int tooltip_personal_interests_title = 2132018598;
    public static int tooltip_weather_text = 2132018599;
    public static int tooltip_weather_title = 2132018600;
}
