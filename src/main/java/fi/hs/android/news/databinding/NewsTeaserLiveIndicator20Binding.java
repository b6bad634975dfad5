/*
 * Abstract base binding for a live-indicator view. It keeps the bound NewsSegment.Data for getData
 * and leaves setData to a subclass, which stores the value and schedules the rebind.
 */
package fi.hs.android.news.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.news.NewsSegment;

public abstract class NewsTeaserLiveIndicator20Binding extends ViewDataBinding {
  public NewsSegment.Data mData;

  public NewsTeaserLiveIndicator20Binding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setData(@Nullable NewsSegment.Data data);

  @Nullable
  public NewsSegment.Data getData() {
    return mData;
  }
}
