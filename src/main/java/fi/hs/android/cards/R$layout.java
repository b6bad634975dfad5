/*
 * Holds the resource id of the onboarding card layout used by the bindings.
 */
package fi.hs.android.cards;

public final class R$layout {
  public static int cards_onboarding = 2131624115;
}
