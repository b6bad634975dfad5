package fi.hs.android.localnews;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.List;

import fi.hs.android.localnews.databinding.LocalnewsHeaderBindingImpl;

/**
 * The data binding mapper of this module: it maps its layout, localnews_header, and leads on to the
 * mappers it depends on.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Object tag = view.getTag();
    if (layoutId == R.layout.localnews_header) {
      if ("layout/localnews_header_0".equals(tag)) {
        return new LocalnewsHeaderBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for localnews_header is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/localnews_header_0".equals(tag)) {
      return R.layout.localnews_header;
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
