package fi.hs.android.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.R$layout;
import fi.hs.android.article.delegate.ArticleDefaultDelegate;
import fi.hs.android.common.ui.textviews.ConditionalAppearanceTextView;

/**
 * Binding for article_head_subheader. It exposes the subheader text view, and its Data variable
 * changes only through setData.
 */
public abstract class ArticleHeadSubheaderBinding extends ViewDataBinding {
  @NonNull
  public final ConditionalAppearanceTextView subheader;

  @Bindable
  public ArticleDefaultDelegate.Data mData;

  public ArticleHeadSubheaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConditionalAppearanceTextView subheader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subheader = subheader;
  }

  /**
   * Implementations mark data dirty and schedule a rebind rather than updating the view
   * immediately.
   */
  public abstract void setData(@Nullable ArticleDefaultDelegate.Data data);

  /**
   * Takes an explicit binding component in place of a default one.
   */
  @Deprecated
  @NonNull
  public static ArticleHeadSubheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ArticleHeadSubheaderBinding>inflateInternal(inflater, R$layout.article_head_subheader, root, attachToRoot, component);
  }

  @Nullable
  public ArticleDefaultDelegate.Data getData() {
    return mData;
  }
}
