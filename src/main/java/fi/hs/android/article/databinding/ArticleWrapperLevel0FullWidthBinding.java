package fi.hs.android.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.R;

/**
 * Binding for article_wrapper_level_0_full_width: the full-width frame that an article item is inflated into.
 */
public abstract class ArticleWrapperLevel0FullWidthBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout wrapper;

  public ArticleWrapperLevel0FullWidthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout wrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.wrapper = wrapper;
  }

  @NonNull
  @Deprecated
  public static ArticleWrapperLevel0FullWidthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ArticleWrapperLevel0FullWidthBinding>inflateInternal(inflater, R.layout.article_wrapper_level_0_full_width, root, attachToRoot, component);
  }
}
