package fi.hs.android.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.R;

/**
 * Binding for article_dynamic_spacer: a spacer as high as its data measures, shown while the data is visible.
 */
public abstract class ArticleDynamicSpacerBinding extends ViewDataBinding {
  @Bindable
  public fi.hs.android.article.delegate.DynamicSpacingDelegate.Data mData;

  public ArticleDynamicSpacerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setData(@Nullable fi.hs.android.article.delegate.DynamicSpacingDelegate.Data data);

  @NonNull
  @Deprecated
  public static ArticleDynamicSpacerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ArticleDynamicSpacerBinding>inflateInternal(inflater, R.layout.article_dynamic_spacer, root, attachToRoot, component);
  }

  @Nullable
  public fi.hs.android.article.delegate.DynamicSpacingDelegate.Data getData() {
    return mData;
  }
}
