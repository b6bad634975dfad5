/*
 * Integer resource ids for the checked tag check size and image size dimensions.
 */
package fi.hs.android.tag;

public final class R$dimen {
  public static int article_view_tag_checked_check_size = 2131165333;

  public static int article_view_tag_checked_image_size = 2131165334;
}
