/*
 * Typed binding for the settings_item_info layout carrying one InfoData variable, mData;
 * SettingsItemInfoBindingImpl implements setData and turns the InfoData's fields and observables
 * into the texts and visibility of the row's views.
 */
package fi.hs.android.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import fi.hs.android.settings.InfoData;
import fi.hs.android.settings.R;

public abstract class SettingsItemInfoBinding extends ViewDataBinding {
  /**
   * Read by each rebind pass; while null, every derived value keeps its default.
   */
  public InfoData mData;

  public SettingsItemInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Deprecated
  public static SettingsItemInfoBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<SettingsItemInfoBinding>inflateInternal(inflater, R.layout.settings_item_info, root, attachToRoot, component);
  }

  public abstract void setData(InfoData data);
}
