/*
 * Integer ids for the module's string resources, such as the follow labels, the suggested-tags
 * title and an error toast.
 */
package fi.hs.android.tag;

public final class R$string {
  public static int generic_startToFollow_label = 2132017843;

  public static int generic_youAreFollowing_label = 2132017847;

  public static int suggested_tags_activity_title = 2132018564;

  public static int tag_card_text_followed = 2132018571;

  public static int tag_card_text_unfollowed = 2132018572;

  public static int tag_error_toast = 2132018573;
}
