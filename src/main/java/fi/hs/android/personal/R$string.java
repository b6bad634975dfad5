/*
 * Holds the string resource ids of the personal interests title and subtitle.
 */
package fi.hs.android.personal;

public final class R$string {
  public static int personal_interests_subtitle = 2132018228;

  public static int personal_interests_title = 2132018229;
}
