/*
 * Declares the abstract binding for the additional-header row of the P teaser. It exposes two
 * divider images, a logo, a header text view and the bound data. The implementation supplies
 * `setData`, and the fields are fixed once constructed.
 */
package fi.hs.android.news.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.news.NewsSegment;

/**
 * The four views are captured once in the constructor; only the header text receives a binding
 * expression in the implementation.
 */
public abstract class NewsTeaserPAdditionalHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView additionalHeaderDividerEnd;

  @NonNull
  public final ImageView additionalHeaderDividerStart;

  @NonNull
  public final AppCompatImageView additionalHeaderLogo;

  @NonNull
  public final TextView additionalHeaderText;

  /**
   * This holds the last value given to `setData`, which may be null; `getData` returns it as is.
   */
  @Bindable
  public NewsSegment.Data mData;

  public NewsTeaserPAdditionalHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView additionalHeaderDividerEnd,
      ImageView additionalHeaderDividerStart, AppCompatImageView additionalHeaderLogo,
      TextView additionalHeaderText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.additionalHeaderDividerEnd = additionalHeaderDividerEnd;
    this.additionalHeaderDividerStart = additionalHeaderDividerStart;
    this.additionalHeaderLogo = additionalHeaderLogo;
    this.additionalHeaderText = additionalHeaderText;
  }

  /**
   * Implementations store the value and schedule a rebind; the header text and negative state are
   * derived from it.
   */
  public abstract void setData(@Nullable NewsSegment.Data data);

  @Nullable
  public NewsSegment.Data getData() {
    return mData;
  }
}
