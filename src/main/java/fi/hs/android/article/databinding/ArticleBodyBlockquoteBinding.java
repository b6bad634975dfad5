/*
 * Abstract binding for a blockquote layout, exposing the blockquote text view and a divider view;
 * it has no bindable variables, only these fields and an inflate entry point.
 */
package fi.hs.android.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.R;
import fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView;

public abstract class ArticleBodyBlockquoteBinding extends ViewDataBinding {
  @NonNull
  public final ExtendedAppearanceTextView blockquote;

  @NonNull
  public final View divider;

  public ArticleBodyBlockquoteBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ExtendedAppearanceTextView blockquote, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blockquote = blockquote;
    this.divider = divider;
  }

  /**
   * Inflates article_body_blockquote through inflateInternal, which returns the concrete subclass;
   * attachToRoot decides whether the new view is added to root.
   */
  @NonNull
  @Deprecated
  public static ArticleBodyBlockquoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ArticleBodyBlockquoteBinding>inflateInternal(inflater, R.layout.article_body_blockquote, root, attachToRoot, component);
  }}
