/*
 * Abstract binding type for the text part of a recipe header item. It holds one
 * MultiAppearanceTextView and a RecipeHeaderItemData variable whose value concrete subclasses
 * write into the text view.
 */
package fi.hs.android.article.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.delegate.RecipeHeaderItemData;
import fi.hs.android.common.ui.textviews.MultiAppearanceTextView;

public abstract class ArticleRecipeHeaderItemTextBinding extends ViewDataBinding {
  /**
   * Written by setData in the subclass; getData returns it unchanged.
   */
  @Bindable
  public RecipeHeaderItemData mData;

  @NonNull
  public final MultiAppearanceTextView text;

  public ArticleRecipeHeaderItemTextBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MultiAppearanceTextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
  }

  /**
   * Implementations store the value and schedule a rebind.
   */
  public abstract void setData(@Nullable RecipeHeaderItemData data);

  @Nullable
  public RecipeHeaderItemData getData() {
    return mData;
  }
}
