package fi.hs.android.common.databinding;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.common.R;
import fi.hs.android.common.databinding.databinding.ActivityTransparentBindingImpl;

import java.util.Collections;
import java.util.List;

/**
 * The data binding mapper of this module: it binds activity_transparent and leads on to the
 * mappers it depends on.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  private static final String ACTIVITY_TRANSPARENT_TAG = "layout/activity_transparent_0";

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId == R.layout.activity_transparent && ACTIVITY_TRANSPARENT_TAG.equals(view.getTag())) {
      return new ActivityTransparentBindingImpl(component, view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return ACTIVITY_TRANSPARENT_TAG.equals(tag) ? R.layout.activity_transparent : 0;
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
