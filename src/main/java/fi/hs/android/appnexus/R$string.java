/*
 * Exposes the resource ids of this module's four string resources as static, non-final int fields.
 */
package fi.hs.android.appnexus;

public final class R$string {
    public static int appNexusAppTestMode = 2132017220;
    public static int app_name = 2132017221;
    public static int appnexus_inventory_code_prefix = 2132017230;
    public static int appnexus_placement_prefix_separator = 2132017231;
}
