/*
 * Holds dimension resource ids for the onboarding screens, stored as non-final static int fields.
 */
package fi.hs.android.onboarding;

public final class R$dimen {
  public static int brand_logo_foreground_round_size = 2131165515;

  public static int onboarding_animation_delta = 2131167108;

  public static int onboarding_underline_width = 2131167123;

  public static int onboarding_underline_y_offset = 2131167124;
}
