/*
 * Holds the resource id of one integer resource for code in this package.
 */
package fi.hs.android.lanecontentservice;

public final class R$integer {
  public static int magazine_autoclean_count = 2131492924;
}
