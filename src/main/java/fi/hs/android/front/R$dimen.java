/*
 * Integer ids of dimension resources; code resolves them to pixel sizes through the platform
 * Resources class.
 */
package fi.hs.android.front;

public final class R$dimen {

    public static int side_menu_item_label_only_top_margin = 0x7f0707ce;

    public static int side_menu_item_top_margin = 0x7f0707cf;

    public static int toolbar_item_height = 0x7f0707f2;

    public static int toolbar_item_width = 0x7f0707f3;
}
