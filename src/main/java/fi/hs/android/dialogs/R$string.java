/*
 * Holds string resource IDs for the login dialog's text and for a landing page selection label.
 */
package fi.hs.android.dialogs;

public final class R$string {
  public static int dialogs_login_dialog_create_account = 2132017639;
  
  public static int dialogs_login_dialog_description = 2132017640;
  
  public static int dialogs_login_dialog_login_button = 2132017641;
  
  public static int dialogs_login_dialog_title = 2132017642;
  
  public static int dialogs_select_landing_page_label = 2132017643;
}
