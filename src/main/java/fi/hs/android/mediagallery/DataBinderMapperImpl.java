package fi.hs.android.mediagallery;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.List;

import fi.hs.android.mediagallery.databinding.MediaGalleryActivityBindingImpl;
import fi.hs.android.mediagallery.databinding.MediaGalleryItemFragmentBindingImpl;

/**
 * The data binding mapper of this module: it maps its layouts, media_gallery_activity and media_gallery_item_fragment, and leads on to the
 * mappers it depends on.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Object tag = view.getTag();
    if (layoutId == R.layout.media_gallery_activity) {
      if ("layout/media_gallery_activity_0".equals(tag)) {
        return new MediaGalleryActivityBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for media_gallery_activity is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.media_gallery_item_fragment) {
      if ("layout/media_gallery_item_fragment_0".equals(tag)) {
        return new MediaGalleryItemFragmentBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for media_gallery_item_fragment is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/media_gallery_activity_0".equals(tag)) {
      return R.layout.media_gallery_activity;
    }
    if ("layout/media_gallery_item_fragment_0".equals(tag)) {
      return R.layout.media_gallery_item_fragment;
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
