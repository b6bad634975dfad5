/*
 * Holds layout resource IDs. DataBinderMapperImpl maps the first four to binding classes, and
 * dialogs_survey_invite has no entry there.
 */
package fi.hs.android.dialogs;

public final class R$layout {
  public static int dialogs_bottom_dialog = 2131624178;
  
  public static int dialogs_bottom_dialog_button = 2131624179;
  
  public static int dialogs_button = 2131624180;
  
  public static int dialogs_default = 2131624181;
  
  public static int dialogs_survey_invite = 2131624182;
}
