/*
 * Resource id constants for this module's dimensions; the fields are non-final static ints, so
 * callers read them at runtime instead of inlining them.
 */
package fi.hs.android.personal;

public final class R$dimen {
  public static int personal_interest_item_check_size = 2131167143;

  public static int personal_interest_item_spacing = 2131167148;

  public static int personal_tags_ball_check_size = 2131167151;

  public static int personal_tags_ball_image_size = 2131167152;

  public static int personal_tags_ball_spacing = 2131167153;

  public static int personal_tags_horizontal_margin = 2131167155;
}
