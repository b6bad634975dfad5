/*
 * Exposes three view id resources of this module as static int fields.
 */
package fi.hs.android.appnexus;

public final class R$id {
    public static int adView = 2131427414;
    public static int arrowDown = 2131427445;
    public static int fadeView = 2131428108;
}
