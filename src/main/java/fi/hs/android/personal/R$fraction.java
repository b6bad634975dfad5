/*
 * Holds the resource id of the interests card text width fraction.
 */
package fi.hs.android.personal;

public final class R$fraction {
  public static int personal_interests_card_text_width_fraction = 2131361792;
}
