/*
 * Holds the integer identifier of the tooltip maximum width percent value.
 */
package fi.hs.android.tooltip;

public final class R$integer {
    public static int tooltip_max_width_percent = 2131492965;
}
