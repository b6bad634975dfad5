package fi.hs.android.edition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.databinding.ArticleActivityContentBinding;
import fi.hs.android.article.databinding.ArticleBackButtonBinding;
import fi.hs.android.article.databinding.ArticleToolbarItemsBinding;
import fi.hs.android.edition.R;

/**
 * Binding for edition_article_activity: the article pager under the edition's app bar. The concrete
 * class follows the layout variant the inflater resolves (sw600dp on wide screens).
 */
public abstract class EditionArticleActivityBinding extends ViewDataBinding {

  @NonNull
  public final ArticleBackButtonBinding backButtonLayout;

  @NonNull
  public final ArticleActivityContentBinding content;

  /**
   * The edition's date in the toolbar; null in a layout without it.
   */
  @Nullable
  public final EditionToolbarTitleBinding editionActivityTitle;

  @NonNull
  public final View editionAppBarLayout;

  @NonNull
  public final View editionStatusBarBackground;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ArticleToolbarItemsBinding toolbarItemLayout;

  public EditionArticleActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ArticleBackButtonBinding backButtonLayout, ArticleActivityContentBinding content,
      EditionToolbarTitleBinding editionActivityTitle, View editionAppBarLayout,
      View editionStatusBarBackground, Toolbar toolbar, ArticleToolbarItemsBinding toolbarItemLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButtonLayout = backButtonLayout;
    this.content = content;
    this.editionActivityTitle = editionActivityTitle;
    this.editionAppBarLayout = editionAppBarLayout;
    this.editionStatusBarBackground = editionStatusBarBackground;
    this.toolbar = toolbar;
    this.toolbarItemLayout = toolbarItemLayout;
  }

  @NonNull
  public static EditionArticleActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditionArticleActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditionArticleActivityBinding>inflateInternal(inflater, R.layout.edition_article_activity, root, attachToRoot, component);
  }
}
