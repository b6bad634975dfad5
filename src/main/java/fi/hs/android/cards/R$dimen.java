/*
 * Holds the resource id of the default onboarding text weight dimension.
 */
package fi.hs.android.cards;

public final class R$dimen {
  public static int onboarding_card_text_weight = 2131167114;
}
