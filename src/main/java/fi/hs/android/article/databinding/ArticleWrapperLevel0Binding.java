package fi.hs.android.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.R;

/**
 * Binding for article_wrapper_level_0: the body-width frame that an article item is inflated into.
 */
public abstract class ArticleWrapperLevel0Binding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout wrapper;

  public ArticleWrapperLevel0Binding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout wrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.wrapper = wrapper;
  }

  @NonNull
  @Deprecated
  public static ArticleWrapperLevel0Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ArticleWrapperLevel0Binding>inflateInternal(inflater, R.layout.article_wrapper_level_0, root, attachToRoot, component);
  }
}
