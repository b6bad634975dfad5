/*
 * Integer view identifiers for the tooltip's arrow, target bitmap, title, text and text
 * background.
 */
package fi.hs.android.tooltip;

public final class R$id {
    public static int tooltipArrow = 2131428748;
    public static int tooltipTargetBitmap = 2131428749;
    public static int tooltipText = 2131428750;
    public static int tooltipTextBackground = 2131428751;
    public static int tooltipTitle = 2131428752;
}
