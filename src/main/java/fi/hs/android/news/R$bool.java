package fi.hs.android.news;

/**
 * Holds a single static int id for a boolean resource, read by field name at run time.
 */
public final class R$bool {
    public static int show_department_in_article_info = 2131034172;
}
