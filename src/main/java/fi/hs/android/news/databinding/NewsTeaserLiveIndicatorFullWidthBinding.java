/*
 * Abstract base binding for a full-width live indicator with two bound variables, a
 * NewsSegment.Data and a size string. Each has a getter here and an abstract setter for a subclass
 * to implement.
 */
package fi.hs.android.news.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.news.NewsSegment;

public abstract class NewsTeaserLiveIndicatorFullWidthBinding extends ViewDataBinding {
  public NewsSegment.Data mData;
  /**
   * Size label for the layout; null until a setSize stores one.
   */
  public String mSize;

  public NewsTeaserLiveIndicatorFullWidthBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setData(@Nullable NewsSegment.Data data);

  @Nullable
  public NewsSegment.Data getData() {
    return mData;
  }

  public abstract void setSize(@Nullable String size);

  @Nullable
  public String getSize() {
    return mSize;
  }
}
