package fi.hs.android.notificationsettings;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.List;

import fi.hs.android.notificationsettings.databinding.NotificationItemBindingImpl;
import fi.hs.android.notificationsettings.databinding.NotificationSettingsLayoutBindingImpl;

/**
 * The data binding mapper of this module: it maps its layouts, notification_item and notification_settings_layout, and leads on to the
 * mappers it depends on.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Object tag = view.getTag();
    if (layoutId == R.layout.notification_item) {
      if ("layout/notification_item_0".equals(tag)) {
        return new NotificationItemBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for notification_item is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.notification_settings_layout) {
      if ("layout/notification_settings_layout_0".equals(tag)) {
        return new NotificationSettingsLayoutBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for notification_settings_layout is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/notification_item_0".equals(tag)) {
      return R.layout.notification_item;
    }
    if ("layout/notification_settings_layout_0".equals(tag)) {
      return R.layout.notification_settings_layout;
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
