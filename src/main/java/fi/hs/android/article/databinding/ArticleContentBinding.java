package fi.hs.android.article.databinding;

import fi.hs.android.article.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.ui.ArticleSwipeRefreshLayout;
import fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView;

/**
 * Declares the binding for the article content layout. It holds a frame, an error text view and a
 * custom swipe-refresh container, with no bindable variables. Callers get an instance from the
 * static inflate methods, which inflate R.layout.article_content and return the binding typed to
 * this class.
 */
public abstract class ArticleContentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout baseView;

  @NonNull
  public final ExtendedAppearanceTextView errorMessage;

  @NonNull
  public final ArticleSwipeRefreshLayout swipeRefresh;

  public ArticleContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout baseView, ExtendedAppearanceTextView errorMessage,
      ArticleSwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseView = baseView;
    this.errorMessage = errorMessage;
    this.swipeRefresh = swipeRefresh;
  }

  /**
   * Uses the default binding component, so callers that have no component of their own can use
   * this overload.
   */
  @NonNull
  public static ArticleContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ArticleContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows the usual LayoutInflater rule: with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<ArticleContentBinding>inflateInternal(inflater, R.layout.article_content, root, attachToRoot, component);
  }
}
