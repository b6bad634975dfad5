package fi.hs.android.bottomnavigation;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.List;

import fi.hs.android.bottomnavigation.databinding.BottomNavigationItemBindingImpl;

/**
 * The data binding mapper of this module: it maps its layout, bottom_navigation_item, and leads on to the
 * mappers it depends on.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Object tag = view.getTag();
    if (layoutId == R.layout.bottom_navigation_item) {
      if ("layout/bottom_navigation_item_0".equals(tag)) {
        return new BottomNavigationItemBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for bottom_navigation_item is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/bottom_navigation_item_0".equals(tag)) {
      return R.layout.bottom_navigation_item;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    return Collections.singletonList(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
  }
}
