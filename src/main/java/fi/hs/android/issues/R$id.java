/*
 * Int ids for five view ids, held in static non-final fields, so read when used.
 */
package fi.hs.android.issues;

public final class R$id {
    public static int chevron = 2131427795;
    public static int divider = 2131428009;
    public static int divider1 = 2131428010;
    public static int divider2 = 2131428011;
    public static int recyclerView = 2131428520;
}
