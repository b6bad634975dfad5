/*
 * Layout resource id constants for this module; DataBinderMapperImpl keys
 * INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup on these same ids, reading them as R.layout
 * fields. Being non-final, they are read at runtime.
 */
package fi.hs.android.personal;

public final class R$layout {
  public static int personal_checked_item_label = 2131624373;

  public static int personal_checked_item_view = 2131624374;

  public static int personal_interests_activity = 2131624375;

  public static int personal_interests_buttons = 2131624376;

  public static int personal_interests_container = 2131624377;

  public static int personal_interests_fragment = 2131624378;

  public static int personal_interests_item = 2131624379;

  public static int personal_interests_item_container = 2131624380;

  public static int personal_interests_item_row = 2131624383;

  public static int personal_more_tags_item = 2131624384;

  public static int personal_tags_stripe = 2131624386;
}
