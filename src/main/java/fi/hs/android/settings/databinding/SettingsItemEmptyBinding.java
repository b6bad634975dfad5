/*
 * Typed binding for the settings_item_empty layout that holds one int variable, mEmpty;
 * SettingsItemEmptyBindingImpl assigns it through setEmpty, and inflate builds the layout through
 * ViewDataBinding.
 */
package fi.hs.android.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import fi.hs.android.settings.R;

public abstract class SettingsItemEmptyBinding extends ViewDataBinding {
  /**
   * Written only by setEmpty in the subclass.
   */
  public int mEmpty;

  public SettingsItemEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Deprecated
  public static SettingsItemEmptyBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<SettingsItemEmptyBinding>inflateInternal(inflater, R.layout.settings_item_empty, root, attachToRoot, component);
  }
}
