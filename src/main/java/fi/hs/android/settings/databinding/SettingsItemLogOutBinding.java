/*
 * Typed binding for the settings_item_log_out layout holding one LogOutData variable, mData;
 * SettingsItemLogOutBindingImpl implements setData and shows the data's observable value string in
 * the row's text view.
 */
package fi.hs.android.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import fi.hs.android.settings.LogOutData;
import fi.hs.android.settings.R;

public abstract class SettingsItemLogOutBinding extends ViewDataBinding {
  public LogOutData mData;

  public SettingsItemLogOutBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Deprecated
  public static SettingsItemLogOutBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<SettingsItemLogOutBinding>inflateInternal(inflater, R.layout.settings_item_log_out, root, attachToRoot, component);
  }

  /**
   * Implementations store the value and schedule a rebind.
   */
  public abstract void setData(LogOutData data);
}
