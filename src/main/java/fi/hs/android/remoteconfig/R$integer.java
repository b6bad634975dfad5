/*
 * Holds the generated integer resource id for config_update_period.
 */
package fi.hs.android.remoteconfig;

@SuppressWarnings("all")
public final class R$integer {
  public static int config_update_period = 2131492878;
}
