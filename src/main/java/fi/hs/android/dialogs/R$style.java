/*
 * Holds the resource ID of a single dialog style.
 */
package fi.hs.android.dialogs;

public final class R$style {
  public static int SurveyInvitation_Dialog = 2132084827;
}
