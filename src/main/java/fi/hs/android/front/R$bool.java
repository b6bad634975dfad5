/*
 * Integer ids of boolean resources, not the boolean values themselves.
 */
package fi.hs.android.front;

public final class R$bool {

    public static int use_long_toolbar_logo_on_front_page = 0x7f050040;

    public static int use_short_toolbar_logo = 0x7f050042;
}
