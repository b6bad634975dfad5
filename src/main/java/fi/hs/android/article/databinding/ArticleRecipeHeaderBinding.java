/*
 * Abstract binding type for the recipe header layout, whose single bound view is a RecyclerView
 * exposed as container; the concrete class supplies that view through this constructor.
 */
package fi.hs.android.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fi.hs.android.article.R;

public abstract class ArticleRecipeHeaderBinding extends ViewDataBinding {
  /**
   * Taken from the inflated layout and never null.
   */
  @NonNull
  public final RecyclerView container;

  public ArticleRecipeHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  @Deprecated
  @NonNull
  public static ArticleRecipeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // Inflates R.layout.article_recipe_header through the library's internal path and returns the
    // binding it creates for that layout.
    return ViewDataBinding.<ArticleRecipeHeaderBinding>inflateInternal(inflater, R.layout.article_recipe_header, root, attachToRoot, bindingComponent);
  }
}
