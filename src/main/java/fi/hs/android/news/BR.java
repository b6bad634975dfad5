/*
 * Holds compile-time int constants that name data binding properties for the news package. Because
 * they are static finals, their values are copied into the code that uses them, so that code must
 * be rebuilt if a value changes.
 */
package fi.hs.android.news;

public class BR {
    public static final int _all = 0;
    public static final int data = 73;
    public static final int gradient = 127;
    public static final int highlight = 133;
    public static final int infoRowEnabled = 137;
    public static final int layoutData = 140;
    public static final int negative = 179;
    public static final int showDepartment = 286;
    public static final int showDiamond = 287;
    public static final int showPicture = 291;
    public static final int size = 293;
    public static final int subtitle = 299;
    public static final int title = 306;
}
