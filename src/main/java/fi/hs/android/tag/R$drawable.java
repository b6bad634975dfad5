/*
 * Holds the integer resource id of the tags divider drawable.
 */
package fi.hs.android.tag;

public final class R$drawable {
  public static int tags_divider = 2131231683;
}
