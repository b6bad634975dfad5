package fi.hs.android.common.databinding;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.List;

import fi.hs.android.common.databinding.databinding.ActivityTransparentBindingImpl;

/**
 * The data binding mapper of this module: it maps its one layout, activity_transparent, and leads
 * on to the mappers it depends on.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId != R.layout.activity_transparent) {
      return null;
    }
    Object tag = view.getTag();
    if ("layout/activity_transparent_0".equals(tag)) {
      return new ActivityTransparentBindingImpl(component, view);
    }
    throw new IllegalArgumentException("The tag for activity_transparent is invalid. Received: " + tag);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return "layout/activity_transparent_0".equals(tag) ? R.layout.activity_transparent : 0;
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
