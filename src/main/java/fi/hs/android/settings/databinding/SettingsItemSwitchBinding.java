/*
 * Declares the binding for a settings row with an on/off switch driven by a SwitchData; the
 * subclass constructor hands in the switch view, which is exposed as a field, and setData is left
 * abstract.
 */
package fi.hs.android.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.settings.R;
import fi.hs.android.settings.SwitchData;

public abstract class SettingsItemSwitchBinding extends ViewDataBinding {
  /**
   * Taken from index 2 of the subclass's bindings array.
   */
  public final SwitchCompat switchSetting;

  public SettingsItemSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchCompat switchSetting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switchSetting = switchSetting;
  }

  public abstract void setData(SwitchData data);

  @Deprecated
  public static SettingsItemSwitchBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<SettingsItemSwitchBinding>inflateInternal(inflater, R.layout.settings_item_switch, root, attachToRoot, component);
  }

  public SwitchData mData;
}
