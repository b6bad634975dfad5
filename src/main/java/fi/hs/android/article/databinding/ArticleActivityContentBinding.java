/*
 * Holds the handles of the article content layout: the article pager and a section header text
 * inside its own frame layout. It declares no bound variables, so it carries only views. Its
 * implementation maps them and has no binding expressions to run.
 */
package fi.hs.android.article.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.ui.ArticleViewPager;

public abstract class ArticleActivityContentBinding extends ViewDataBinding {
  @NonNull
  public final ArticleViewPager pager;

  @NonNull
  public final TextView sectionHeader;

  @NonNull
  public final FrameLayout sectionHeaderLayout;

  public ArticleActivityContentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ArticleViewPager pager, TextView sectionHeader,
      FrameLayout sectionHeaderLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pager = pager;
    this.sectionHeader = sectionHeader;
    this.sectionHeaderLayout = sectionHeaderLayout;
  }
}
