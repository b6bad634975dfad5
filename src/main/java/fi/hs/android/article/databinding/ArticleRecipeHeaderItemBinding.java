/*
 * Abstract binding type for one recipe header item: an icon ImageView inside a ConstraintLayout
 * root, plus a RecipeHeaderItemData variable. The concrete subclass implements setData to store
 * the data and schedule a rebind. getData just returns the last stored value.
 */
package fi.hs.android.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.R;
import fi.hs.android.article.delegate.RecipeHeaderItemData;

public abstract class ArticleRecipeHeaderItemBinding extends ViewDataBinding {
  @Bindable
  public RecipeHeaderItemData mData;

  @NonNull
  public final ImageView icon;

  /**
   * The root of the item layout, which the concrete class passes as bindings[0].
   */
  @NonNull
  public final ConstraintLayout tagContainer;

  public ArticleRecipeHeaderItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, ConstraintLayout tagContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.tagContainer = tagContainer;
  }

  /**
   * Implementations store the value in mData and request a rebind.
   */
  public abstract void setData(@Nullable RecipeHeaderItemData data);

  @Deprecated
  @NonNull
  public static ArticleRecipeHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // Inflates R.layout.article_recipe_header_item and returns the binding created for it.
    return ViewDataBinding.<ArticleRecipeHeaderItemBinding>inflateInternal(inflater, R.layout.article_recipe_header_item, root, attachToRoot, bindingComponent);
  }

  @Nullable
  public RecipeHeaderItemData getData() {
    return mData;
  }
}
