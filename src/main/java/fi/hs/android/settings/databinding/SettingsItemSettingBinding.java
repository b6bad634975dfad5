/*
 * Declares the binding for a settings row driven by a SettingData: inflate loads the row layout,
 * and setData, left abstract, stores mData and schedules the rebind.
 */
package fi.hs.android.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import fi.hs.android.settings.R;
import fi.hs.android.settings.SettingData;

public abstract class SettingsItemSettingBinding extends ViewDataBinding {
  public SettingsItemSettingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setData(SettingData data);

  @Deprecated
  public static SettingsItemSettingBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<SettingsItemSettingBinding>inflateInternal(inflater, R.layout.settings_item_setting, root, attachToRoot, component);
  }

  /**
   * The row's current SettingData; it may be null, in which case the subclass reads no fields from
   * it.
   */
  public SettingData mData;
}
