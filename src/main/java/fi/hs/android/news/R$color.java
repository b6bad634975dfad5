package fi.hs.android.news;

/**
 * Holds a single static int id for a color resource, read by field name at run time.
 */
public final class R$color {
    public static int metal = 2131100635;
}
