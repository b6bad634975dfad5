/*
 * Gives the settings_fragment layout a typed binding whose one exposed view is the RecyclerView
 * settingsList; SettingsFragmentBindingImpl fills that field from the mapped views, and inflate
 * builds the layout through ViewDataBinding.
 */
package fi.hs.android.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fi.hs.android.settings.R;

public abstract class SettingsFragmentBinding extends ViewDataBinding {
  public final RecyclerView settingsList;

  public SettingsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView settingsList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.settingsList = settingsList;
  }

  @Deprecated
  public static SettingsFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The layout id fixes which layout is inflated; with attachToRoot false the new view is not
    // added to root, and component is passed through as the binding component.
    return ViewDataBinding.<SettingsFragmentBinding>inflateInternal(inflater, R.layout.settings_fragment, root, attachToRoot, component);
  }
}
