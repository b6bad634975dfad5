/*
 * Identifiers of the two tooltip layouts, named for above-target and below-target placement.
 */
package fi.hs.android.tooltip;

public final class R$layout {
    public static int tooltip_above_target_view = 2131624443;
    public static int tooltip_below_target_view = 2131624444;
}
