/*
 * Holds the resource id of the app's Theme_Snap style resource.
 */
package fi.fenravo.snap.app;

public final class R$style {
    public static int Theme_Snap = 0x7f15097d;
}
