/*
 * Holds the integer identifier of the tooltip screen margin dimension.
 */
package fi.hs.android.tooltip;

public final class R$dimen {
    public static int tooltip_screen_margin = 2131167229;
}
