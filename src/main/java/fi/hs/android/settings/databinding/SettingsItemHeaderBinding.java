/*
 * Typed binding for the settings_item_header layout with one int variable, mHeader;
 * SettingsItemHeaderBindingImpl implements setHeader, which stores the value and schedules the
 * text update.
 */
package fi.hs.android.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import fi.hs.android.settings.R;

public abstract class SettingsItemHeaderBinding extends ViewDataBinding {
  public int mHeader;

  public SettingsItemHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Deprecated
  public static SettingsItemHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<SettingsItemHeaderBinding>inflateInternal(inflater, R.layout.settings_item_header, root, attachToRoot, component);
  }

  /**
   * Implementations store the value and mark it dirty.
   */
  public abstract void setHeader(int header);
}
