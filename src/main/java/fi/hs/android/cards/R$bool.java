/*
 * Holds the integer resource id of the enabled_spns boolean resource.
 */
package fi.hs.android.cards;

public final class R$bool {
  public static int enabled_spns = 2131034160;
}
