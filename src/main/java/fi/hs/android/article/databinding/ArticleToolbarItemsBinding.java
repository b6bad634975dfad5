package fi.hs.android.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.R;

/**
 * Binding for article_toolbar_items: the listen, share and save buttons of the article toolbar.
 */
public abstract class ArticleToolbarItemsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageButton toolbarItemTts;

  @NonNull
  public final android.widget.ImageButton toolbarItemShare;

  @NonNull
  public final android.widget.ImageButton toolbarItemSaveForLaterItem;

  public ArticleToolbarItemsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageButton toolbarItemTts,
      android.widget.ImageButton toolbarItemShare,
      android.widget.ImageButton toolbarItemSaveForLaterItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarItemTts = toolbarItemTts;
    this.toolbarItemShare = toolbarItemShare;
    this.toolbarItemSaveForLaterItem = toolbarItemSaveForLaterItem;
  }

  @NonNull
  @Deprecated
  public static ArticleToolbarItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ArticleToolbarItemsBinding>inflateInternal(inflater, R.layout.article_toolbar_items, root, attachToRoot, component);
  }
}
