/*
 * Layout resource ids; DataBinderMapperImpl keys its tables by these names to choose the binding
 * class for an inflated layout.
 */
package fi.hs.android.front;

public final class R$layout {

    public static int front_activity = 0x7f0e0110;

    public static int front_toolbar_text_link = 0x7f0e0111;

    public static int side_menu = 0x7f0e01e4;

    public static int side_menu_header = 0x7f0e01e6;

    public static int side_menu_item = 0x7f0e01e7;

    public static int side_menu_item_header = 0x7f0e01e8;
}
