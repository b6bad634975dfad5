/*
 * Holds integer view IDs for the dialog layouts. DialogsBottomDialogBindingImpl uses buttons to
 * find its button container while it maps views.
 */
package fi.hs.android.dialogs;

public final class R$id {
  public static int bottomShadow = 2131427703;
  
  public static int button_close = 2131427739;
  
  public static int buttons = 2131427743;
  
  public static int footer_text = 2131428133;
  
  public static int invitation_text = 2131428200;
  
  public static int logo = 2131428244;
  
  public static int ok_button = 2131428421;
  
  public static int scrollView = 2131428546;
  
  public static int topShadow = 2131428758;
}
