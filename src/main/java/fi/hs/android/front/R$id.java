/*
 * View id constants; the front activity binding keys its sViewsWithIds table by several of these
 * names to find views that have no binding expressions.
 */
package fi.hs.android.front;

public final class R$id {

    public static int appBarLayout = 0x7f0b0073;

    public static int bottomNavigation = 0x7f0b0175;

    public static int contentLayout = 0x7f0b0273;

    public static int libraryLayout = 0x7f0b037e;

    public static int loginContainer = 0x7f0b0393;

    public static int settingsIcon = 0x7f0b04ec;

    public static int toolbarItemContainer = 0x7f0b0581;
}
