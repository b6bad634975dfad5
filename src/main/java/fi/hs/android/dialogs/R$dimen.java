/*
 * Holds the resource ID of the minimum spacing dimension between dialog buttons.
 */
package fi.hs.android.dialogs;

public final class R$dimen {
  public static int dialogs_minimum_button_spacing = 2131165678;
}
