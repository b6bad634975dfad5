package fi.hs.android.news;

/**
 * Holds seven static int ids for news string resources, among them date and timestamp formats and
 * several separators. The values are read from these non-final fields at run time.
 */
public final class R$string {
    public static int issues_edition_feed_archive_loaded_description = 2132017942;
    public static int issues_edition_feed_archive_loaded_link = 2132017943;
    public static int news_list_date_format = 2132018116;
    public static int news_list_timestamp_format = 2132018118;
    public static int news_teaser_cartoon_title_separator = 2132018119;
    public static int news_ticker_separator = 2132018123;
    public static int news_title_separator = 2132018124;
}
