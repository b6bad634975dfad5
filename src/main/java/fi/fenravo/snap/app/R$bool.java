/*
 * Holds the app module's boolean resource id enabled_spns for lookups through Android resources.
 */
package fi.fenravo.snap.app;

public final class R$bool {
    public static int enabled_spns = 0x7f050030;
}
