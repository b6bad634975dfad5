/*
 * Typed binding for the settings_item_link layout holding one LinkData variable, mData;
 * SettingsItemLinkBindingImpl implements setData and maps the LinkData's text and description onto
 * two text views.
 */
package fi.hs.android.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import fi.hs.android.settings.LinkData;
import fi.hs.android.settings.R;

public abstract class SettingsItemLinkBinding extends ViewDataBinding {
  public LinkData mData;

  public SettingsItemLinkBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Deprecated
  public static SettingsItemLinkBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<SettingsItemLinkBinding>inflateInternal(inflater, R.layout.settings_item_link, root, attachToRoot, component);
  }

  /**
   * Implementations store the value and schedule a rebind.
   */
  public abstract void setData(LinkData data);
}
