/*
 * Declares the public surface of the content teaser binding: the bound data and size variables,
 * the included info binding, and the ingress and title views. setData and setSize are left
 * abstract, so each implementation marks its own dirty bits and requests a rebind.
 */
package fi.hs.android.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class NewsTeaserSMLXlContentBinding extends ViewDataBinding {

  // variables
  public fi.hs.android.news.NewsSegment.Data mData;
  /**
   * Holds the last string passed to setSize; NewsTeaserSMLXlContentBindingImpl compares it with
   * "L", "S" and "M" to choose which title view is visible.
   */
  public String mSize;

  public final fi.hs.android.news.databinding.NewsTeaserInfoBinding info;
  public final fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView ingress;
  public final android.widget.FrameLayout ingressIFrame;
  public final android.widget.FrameLayout title;
  public final fi.hs.android.common.ui.textviews.MultiAppearanceTextView titleL;
  public final fi.hs.android.common.ui.textviews.MultiAppearanceTextView titleSM;
  /**
   * localFieldCount goes to ViewDataBinding to size its table of observed fields. The view and
   * child-binding references are stored exactly as passed in.
   */
  public NewsTeaserSMLXlContentBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
    , fi.hs.android.news.databinding.NewsTeaserInfoBinding info
    , fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView ingress
    , android.widget.FrameLayout ingressIFrame
    , android.widget.FrameLayout title
    , fi.hs.android.common.ui.textviews.MultiAppearanceTextView titleL
    , fi.hs.android.common.ui.textviews.MultiAppearanceTextView titleSM
  ) {
    super(bindingComponent, root, localFieldCount);
    this.info = info;
    this.ingress = ingress;
    this.ingressIFrame = ingressIFrame;
    this.title = title;
    this.titleL = titleL;
    this.titleSM = titleSM;
  }

  public abstract void setData(@Nullable fi.hs.android.news.NewsSegment.Data Data);

  @Nullable
  public fi.hs.android.news.NewsSegment.Data getData() {
    return mData;
  }
  public abstract void setSize(@Nullable String Size);

  @Nullable
  public String getSize() {
    return mSize;
  }
}
