/*
 * Declares the abstract binding for the P teaser layout. It holds the wrapper layout, two spacers,
 * and four included sub-bindings (additional header, content, image, vignette), plus the bound
 * data. A concrete subclass assigns these in the constructor and implements `setData`; the static
 * `inflate` creates the binding from `R.layout.news_teaser_p`.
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
 * The included bindings are public and final, so callers can reach the child views after
 * construction.
 */
public abstract class NewsTeaserPBinding extends ViewDataBinding {
  @NonNull
  public final NewsTeaserPAdditionalHeaderBinding additionalHeader;

  @NonNull
  public final NewsTeaserPContentBinding content;

  @NonNull
  public final NewsTeaserPImageBinding image;

  @NonNull
  public final Space imageToContentSpacer;

  @NonNull
  public final CustomStateConstraintLayout layoutWrapper;

  @NonNull
  public final Space topSpacer;

  @NonNull
  public final NewsTeaserVignetteBinding vignette;

  /**
   * This stores the last `setData` argument; `getData` returns it even when it is null.
   */
  @Bindable
  public NewsSegment.Data mData;

  /**
   * The constructor only passes `_localFieldCount` on to the superclass, which uses it to size the
   * slots for observed fields.
   */
  public NewsTeaserPBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NewsTeaserPAdditionalHeaderBinding additionalHeader, NewsTeaserPContentBinding content,
      NewsTeaserPImageBinding image, Space imageToContentSpacer,
      CustomStateConstraintLayout layoutWrapper, Space topSpacer, NewsTeaserVignetteBinding vignette) {
    super(_bindingComponent, _root, _localFieldCount);
    this.additionalHeader = additionalHeader;
    this.content = content;
    this.image = image;
    this.imageToContentSpacer = imageToContentSpacer;
    this.layoutWrapper = layoutWrapper;
    this.topSpacer = topSpacer;
    this.vignette = vignette;
  }

  /**
   * Implementations must store the value and propagate it to the included bindings as needed.
   */
  public abstract void setData(@Nullable NewsSegment.Data data);

  @Nullable
  public NewsSegment.Data getData() {
    return mData;
  }

  @NonNull
  @Deprecated
  public static NewsTeaserPBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on `news_teaser_p` producing this binding type; `component` is passed
    // through unchanged.
    return ViewDataBinding.<NewsTeaserPBinding>inflateInternal(inflater, R.layout.news_teaser_p, root, attachToRoot, component);
  }
}
