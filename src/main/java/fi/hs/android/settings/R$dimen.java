/*
 * Holds the resource id for settings_alert_edit_text_margin, set when the class loads.
 */
package fi.hs.android.settings;

public final class R$dimen {
    
    public static int settings_alert_edit_text_margin;
    
  static {
    settings_alert_edit_text_margin = 2131167168;
  }
}
