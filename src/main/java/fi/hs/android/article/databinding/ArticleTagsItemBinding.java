package fi.hs.android.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.R$layout;
import fi.hs.android.article.delegate.TagItemData;
import fi.hs.android.common.ui.CustomStateConstraintLayout;
import fi.hs.android.common.ui.CustomStateFrameLayout;
import fi.hs.android.common.ui.textviews.MultiAppearanceTextView;

/**
 * Base type for one tag row: container, title text and two toggles. The container and both toggles
 * show the followed state of the bound TagItemData.
 */
public abstract class ArticleTagsItemBinding extends ViewDataBinding {

  @NonNull
  public final CustomStateConstraintLayout tagContainer;

  @NonNull
  public final MultiAppearanceTextView text;

  @NonNull
  public final CustomStateFrameLayout toggle;

  @NonNull
  public final CustomStateFrameLayout toggleLeft;

  /**
   * Set through setData, which also schedules the rebind.
   */
  @Bindable
  public TagItemData mData;

  public ArticleTagsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomStateConstraintLayout tagContainer, MultiAppearanceTextView text,
      CustomStateFrameLayout toggle, CustomStateFrameLayout toggleLeft) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tagContainer = tagContainer;
    this.text = text;
    this.toggle = toggle;
    this.toggleLeft = toggleLeft;
  }

  /**
   * Null is accepted. Binding it shows no title and an unchecked state.
   */
  public abstract void setData(@Nullable TagItemData data);

  @NonNull
  @Deprecated
  public static ArticleTagsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates article_tags_item, with root and attachToRoot as in LayoutInflater.
    return ViewDataBinding.<ArticleTagsItemBinding>inflateInternal(inflater, R$layout.article_tags_item, root, attachToRoot, component);
  }

  @Nullable
  public TagItemData getData() {
    return mData;
  }
}
