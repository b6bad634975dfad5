/*
 * Holds the four layout resource ids that DataBinderMapperImpl maps to bindings.
 */
package com.fenravo.snap.checkedimageview;

public final class R$layout {
    public static int checked_image_view = 2131624123;
    public static int checked_image_view_check = 2131624124;
    public static int checked_image_view_image = 2131624125;
    public static int follow_button = 2131624206;
}
