/*
 * Holds the color resource id used as the unselected item color filter.
 */
package com.fenravo.snap.checkedimageview;

public final class R$color {
    public static int checked_image_view_unselected_item_color_filter = 2131099908;
}
