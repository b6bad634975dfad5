package fi.hs.android.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.R$layout;
import fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView;

/**
 * Binding for article_content_total_html: a frame with a general error view and an offline error
 * view. topPadding is applied to the frame.
 */
public abstract class ArticleContentTotalHtmlBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout frame;

  @NonNull
  public final ExtendedAppearanceTextView totalHtmlError;

  @NonNull
  public final ExtendedAppearanceTextView totalHtmlOfflineError;

  @Bindable
  public int mTopPadding;

  public ArticleContentTotalHtmlBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout frame, ExtendedAppearanceTextView totalHtmlError,
      ExtendedAppearanceTextView totalHtmlOfflineError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frame = frame;
    this.totalHtmlError = totalHtmlError;
    this.totalHtmlOfflineError = totalHtmlOfflineError;
  }

  /**
   * The value reaches the frame's top padding on the next binding pass, not at once.
   */
  public abstract void setTopPadding(int topPadding);

  @NonNull
  public static ArticleContentTotalHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ArticleContentTotalHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates article_content_total_html through the framework, which picks the concrete binding
    // class.
    return ViewDataBinding.<ArticleContentTotalHtmlBinding>inflateInternal(inflater, R$layout.article_content_total_html, root, attachToRoot, component);
  }

  @Nullable
  public int getTopPadding() {
    return mTopPadding;
  }
}
