package fi.hs.android.bottomnavigation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.bottomnavigation.BottomNavigationItem;
import fi.hs.android.bottomnavigation.BottomNavigationView;
import fi.hs.android.bottomnavigation.R;

/**
 * Binding for bottom_navigation_item: the item's icon (plain and activated) and its title, from
 * the item variable.
 */
public abstract class BottomNavigationItemBinding extends ViewDataBinding {
  public final ImageView icon;

  public final BottomNavigationItem layout;

  public final TextView text;

  public BottomNavigationView.Item mItem;

  public BottomNavigationItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, BottomNavigationItem layout, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.layout = layout;
    this.text = text;
  }

  public abstract void setItem(BottomNavigationView.Item item);

  public BottomNavigationView.Item getItem() {
    return mItem;
  }

  public static BottomNavigationItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    View view = inflater.inflate(R.layout.bottom_navigation_item, root, false);
    if (attachToRoot && root != null) {
      root.addView(view);
    }
    return new BottomNavigationItemBindingImpl(DataBindingUtil.getDefaultComponent(), view);
  }
}
