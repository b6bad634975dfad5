package fi.hs.android.article.databinding;

import fi.hs.android.article.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.ui.ArticleRecyclerView;

/**
 * Declares the binding for the normal article content layout, which exposes a single article
 * recycler view. Instances are created through the static inflate methods, which inflate
 * R.layout.article_content_normal. The implementation used depends on which layout variant is
 * inflated.
 */
public abstract class ArticleContentNormalBinding extends ViewDataBinding {
  @NonNull
  public final ArticleRecyclerView content;

  public ArticleContentNormalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ArticleRecyclerView content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
  }

  /**
   * Delegates to the component overload with the default binding component.
   */
  @NonNull
  public static ArticleContentNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ArticleContentNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ArticleContentNormalBinding>inflateInternal(inflater, R.layout.article_content_normal, root, attachToRoot, component);
  }
}
