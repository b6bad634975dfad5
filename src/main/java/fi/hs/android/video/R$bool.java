/*
 * Holds the integer identifier of the module's single boolean resource.
 */
package fi.hs.android.video;

public final class R$bool {
    public static int use_ruutu_player = 2131034177;
}
