/*
 * Holds the integer resource id of the notification logo drawable used by this package.
 */
package fi.hs.android.lanecontentservice;

public final class R$drawable {
  public static int notification_logo = 2131231598;
}
