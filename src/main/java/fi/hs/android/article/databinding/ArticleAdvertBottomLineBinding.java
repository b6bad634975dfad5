/*
 * Binding type for the article_advert_bottom_line layout that holds no named child views or
 * variables, only the base ViewDataBinding state and a static inflate entry point.
 */
package fi.hs.android.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.R;

public abstract class ArticleAdvertBottomLineBinding extends ViewDataBinding {
  public ArticleAdvertBottomLineBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Inflates the layout through inflateInternal, which creates the concrete binding class for it;
   * root and attachToRoot follow the usual LayoutInflater rules.
   */
  @NonNull
  @Deprecated
  public static ArticleAdvertBottomLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ArticleAdvertBottomLineBinding>inflateInternal(inflater, R.layout.article_advert_bottom_line, root, attachToRoot, component);
  }}
