/*
 * Declares the binding for the publisher settings row: a static inflate hands the row's layout
 * resource to ViewDataBinding.inflateInternal, and the concrete subclass, since this class is
 * abstract, keeps the views and rebinding state.
 */
package fi.hs.android.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import fi.hs.android.settings.R;

public abstract class SettingsItemPublisherBinding extends ViewDataBinding {
  public SettingsItemPublisherBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Deprecated
  public static SettingsItemPublisherBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<SettingsItemPublisherBinding>inflateInternal(inflater, R.layout.settings_item_publisher, root, attachToRoot, component);
  }
}
