/*
 * Holds the drawable resource id for the checked image view placeholder.
 */
package com.fenravo.snap.checkedimageview;

public final class R$drawable {
    public static int checked_image_view_placeholder = 2131231045;
}
