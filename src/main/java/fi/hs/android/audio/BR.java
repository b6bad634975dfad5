/*
 * Integer ids for the bindable variables this module's layouts use, one constant per variable
 * name, in the data binding library's BR style.
 */
package fi.hs.android.audio;

public class BR {
    /**
     * Zero is reserved by data binding to mean that every bindable property changed at once.
     */
    public static final int _all = 0;

    public static final int currentArticle = 71;

    public static final int currentItem = 72;

    public static final int data = 73;

    public static final int errorMessage = 122;

    public static final int errorText = 123;

    public static final int handler = 129;

    public static final int handlers = 130;

    public static final int pictureUrl = 189;

    public static final int playlistItem = 225;

    public static final int playlistItemAbove = 226;

    public static final int skipAmountSeconds = 294;

    public static final int status = 297;

    public static final int subscribeButtonData = 298;

    public static final int text = 305;

    public static final int title = 306;
}
