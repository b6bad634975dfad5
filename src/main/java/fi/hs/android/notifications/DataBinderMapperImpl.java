package fi.hs.android.notifications;

import androidx.databinding.DataBinderMapper;

import java.util.Collections;
import java.util.List;

/**
 * The data binding mapper of this module, which has no layouts of its own: it maps none and
 * leads on to the mappers it depends on.
 */
public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {

  @Override
  public List<DataBinderMapper> collectDependencies() {
    return Collections.singletonList(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
  }
}
