/*
 * Integer ids naming bindable properties, passed to setVariable and to property-change
 * notifications.
 */
package fi.hs.android.front;

/**
 * Property identifiers used by the generated data binding classes.
 */
public class BR {
    /**
     * Zero stands for a change to the whole object; change handlers test for it.
     */
    public static final int _all = 0;

    public static final int email = 115;

    public static final int loggedIn = 165;

    public static final int name = 178;

    public static final int onClick = 184;

    public static final int page = 186;

    public static final int showLongToolbarLogo = 290;

    public static final int showShortToolbarLogo = 292;

    public static final int subscribeButtonData = 298;

    public static final int text = 305;
}
