/*
 * Holds the view ids of the checked image view's check and image.
 */
package com.fenravo.snap.checkedimageview;

public final class R$id {
    public static int checkedImageViewCheck = 2131427792;
    public static int checkedImageViewImage = 2131427793;
}
