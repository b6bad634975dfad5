package fi.hs.android.mediagallery;

/**
 * Binding variable ids for this module; the same values as the article module's.
 */
public class BR {
    public static final int _all = 0;
    public static final int picture = 188;
}
