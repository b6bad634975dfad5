/*
 * Declares the binding type for the tag container layout. It exposes that layout's RecyclerView
 * and a deprecated inflate that builds the binding through ViewDataBinding.inflateInternal with an
 * optional component.
 */
package fi.hs.android.article.databinding;

import fi.hs.android.article.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;


public abstract class ArticleTagsContainerBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView tagContainer;

  /**
   * The local field count is passed to ViewDataBinding, which sizes its observable listener slots
   * from it.
   */
  public ArticleTagsContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView tagContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tagContainer = tagContainer;
  }

  @NonNull
  @Deprecated
  public static ArticleTagsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Adds the inflated view to root only when attachToRoot is true.
    return ViewDataBinding.<ArticleTagsContainerBinding>inflateInternal(inflater, R.layout.article_tags_container, root, attachToRoot, component);
  }
}
