/*
 * Holds the resource id settings_view_enabled_key, assigned once when the class loads.
 */
package fi.hs.android.settings;

public final class R$id {
    
    public static int settings_view_enabled_key;
    
  static {
    settings_view_enabled_key = 2131428590;
  }
}
