/*
 * Declares the abstract binding for the medium teaser layout. It holds the wrapper layout, two
 * spacers and four included sub-bindings (vignette, image, live indicator, content), plus the
 * bound data. The concrete implementation fills these fields and decides how `setData` spreads the
 * data to the children.
 */
package fi.hs.android.news.databinding;

import fi.hs.android.news.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.common.ui.CustomStateConstraintLayout;
import fi.hs.android.news.NewsSegment;

/**
 * The fields are final and assigned once in the constructor; the included bindings are exposed so
 * callers can reach the child views.
 */
public abstract class NewsTeaserMBinding extends ViewDataBinding {
  @NonNull
  public final NewsTeaserSMLXlContentBinding content;

  @NonNull
  public final NewsTeaserImageBinding image;

  @NonNull
  public final Space imageToLiveIndicatorSpacer;

  @NonNull
  public final CustomStateConstraintLayout layoutWrapper;

  @NonNull
  public final NewsTeaserLiveIndicatorFullWidthBinding liveIndicator;

  @NonNull
  public final Space topSpacer;

  @NonNull
  public final NewsTeaserVignetteBinding vignette;

  /**
   * This holds the last value passed to `setData`; `getData` returns it unchanged, including null.
   */
  @Bindable
  public NewsSegment.Data mData;

  public NewsTeaserMBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NewsTeaserSMLXlContentBinding content, NewsTeaserImageBinding image,
      Space imageToLiveIndicatorSpacer, CustomStateConstraintLayout layoutWrapper,
      NewsTeaserLiveIndicatorFullWidthBinding liveIndicator, Space topSpacer,
      NewsTeaserVignetteBinding vignette) {
    // `_localFieldCount` is the number of observed child slots that the subclass will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.image = image;
    this.imageToLiveIndicatorSpacer = imageToLiveIndicatorSpacer;
    this.layoutWrapper = layoutWrapper;
    this.liveIndicator = liveIndicator;
    this.topSpacer = topSpacer;
    this.vignette = vignette;
  }

  /**
   * Implementations must store the value, mark it dirty and request a rebind; this class only
   * declares the contract.
   */
  public abstract void setData(@Nullable NewsSegment.Data data);

  @Nullable
  public NewsSegment.Data getData() {
    return mData;
  }

  @NonNull
  @Deprecated
  public static NewsTeaserMBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This inflates `R.layout.news_teaser_m` and returns its generated binding; `component` is
    // passed through as the binding component.
    return ViewDataBinding.<NewsTeaserMBinding>inflateInternal(inflater, R.layout.news_teaser_m,
        root, attachToRoot, component);
  }
}
