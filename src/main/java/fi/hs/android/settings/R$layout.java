/*
 * Holds resource ids for the module's ten layouts, assigned in a static initializer when the class
 * is first used.
 */
package fi.hs.android.settings;

public final class R$layout {
    
    public static int settings_activity;
    
    public static int settings_fragment;
    
    public static int settings_item_empty;
    
    public static int settings_item_header;
    
    public static int settings_item_info;
    
    public static int settings_item_link;
    
    public static int settings_item_log_out;
    
    public static int settings_item_publisher;
    
    public static int settings_item_setting;
    
    public static int settings_item_switch;
    
  static {
    // settings_activity is the only id here without an entry in DataBinderMapperImpl's tables, so
    // that mapper returns null for it.
    settings_activity = 2131624410;
    settings_fragment = 2131624411;
    settings_item_empty = 2131624412;
    settings_item_header = 2131624413;
    settings_item_info = 2131624414;
    settings_item_link = 2131624415;
    settings_item_log_out = 2131624416;
    settings_item_publisher = 2131624417;
    settings_item_setting = 2131624418;
    settings_item_switch = 2131624419;
  }
}
