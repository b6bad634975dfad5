/*
 * Declares the bindable state of the article_head_department layout: a section title string and an
 * article. Each is readable through a getter and written only through abstract setters, which a
 * concrete subclass supplies so that it can flag changes and rebind. The static inflate method
 * builds the binding by inflating that layout resource through ViewDataBinding.inflateInternal.
 */
package fi.hs.android.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.R;
import fi.hs.android.common.api.model.Article;

public abstract class ArticleHeadDepartmentBinding extends ViewDataBinding {
  // variables
  @Bindable
  public String mSectionTitle;
  @Bindable
  public Article mArticle;


  /**
   * Inflates a new layout from the inflater and attaches it to the parent, optionally.
   */
  @Deprecated
  @NonNull
  public static ArticleHeadDepartmentBinding inflate(
    @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
    boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ArticleHeadDepartmentBinding>inflateInternal(inflater, R.layout.article_head_department, parent, attachToParent, component);
  }

  public abstract void setSectionTitle(@Nullable String SectionTitle);

  public abstract void setArticle(@Nullable Article Article);
  /**
   * The local field count passed on tells ViewDataBinding how many observable slots the subclass
   * will register.
   */
  public ArticleHeadDepartmentBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount
    );
  }

  @Nullable
  public String getSectionTitle() {
    return mSectionTitle;
  }

  @Nullable
  public Article getArticle() {
    return mArticle;
  }
}
