/*
 * Holds a single theme attribute resource id in a non-final static int field.
 */
package fi.hs.android.onboarding;

public final class R$attr {
  public static int snap_color_text_10 = 2130969840;
}
