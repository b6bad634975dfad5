/*
 * Declares a vignette teaser binding that holds a data object and a size string but no view
 * references; setData and setSize are left abstract for an implementation.
 */
package fi.hs.android.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class NewsTeaserVignetteBinding extends ViewDataBinding {

  // variables
  public fi.hs.android.news.NewsSegment.Data mData;
  public String mSize;

  public NewsTeaserVignetteBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
  ) {
    super(bindingComponent, root, localFieldCount);
  }

  public abstract void setData(@Nullable fi.hs.android.news.NewsSegment.Data Data);

  @Nullable
  public fi.hs.android.news.NewsSegment.Data getData() {
    return mData;
  }
  /**
   * NewsTeaserSBindingImpl calls only setData on its vignette and never setSize.
   */
  public abstract void setSize(@Nullable String Size);

  @Nullable
  public String getSize() {
    return mSize;
  }
}
