/*
 * Integer layout resource ids; the first five are mapped to binding classes by the mapper, and the
 * last one is not.
 */
package fi.hs.android.tag;

public final class R$layout {
  public static int tag_activity = 2131624433;

  public static int tag_card = 2131624434;

  public static int tag_fragment = 2131624435;

  public static int tag_item = 2131624436;

  public static int tag_loading_fragment = 2131624437;

  public static int tag_most_followed_tags_activity = 2131624438;
}
