/*
 * Holds the integer identifier of the module's white color resource.
 */
package fi.hs.android.video;

public final class R$color {
    public static int white = 2131100811;
}
