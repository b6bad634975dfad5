/*
 * Resource id constants for this module's view ids and other id resources. The fields are
 * non-final static ints, so each caller reads the current value at runtime instead of compiling a
 * copy in.
 */
package fi.hs.android.personal;

public final class R$id {
  public static int bottomPart = 2131427702;

  public static int checkedImageViewCheck = 2131427792;

  public static int interestItemImage = 2131428196;

  public static int interestItemLabel = 2131428197;

  public static int items = 2131428207;

  public static int personalCheckedItemViewLabel = 2131428479;

  public static int personal_is_enabled_key = 2131428484;

  public static int plusMark = 2131428498;

  public static int progressBar = 2131428507;

  public static int readyButton = 2131428517;

  public static int skipButton = 2131428604;

  public static int tagsRecycler = 2131428678;

  public static int topPart = 2131428757;
}
