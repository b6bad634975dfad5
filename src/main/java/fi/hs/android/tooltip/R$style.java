/*
 * Holds the integer identifier of the tooltip dialog style.
 */
package fi.hs.android.tooltip;

public final class R$style {
    public static int TooltipDialog = 2132085288;
}
