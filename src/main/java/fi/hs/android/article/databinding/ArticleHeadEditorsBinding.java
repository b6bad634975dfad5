/*
 * Declares the bindable state of the article_head_editors layout: a single
 * ArticleDefaultDelegate.Data value. It is readable through getData and written through an
 * abstract setData, which a concrete subclass implements to flag the change and rebind. The static
 * inflate method creates the binding by inflating that layout resource via
 * ViewDataBinding.inflateInternal, attaching it to the parent only when attachToParent is true.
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
import fi.hs.android.article.delegate.ArticleDefaultDelegate;

public abstract class ArticleHeadEditorsBinding extends ViewDataBinding {
  // variables
  @Bindable
  public ArticleDefaultDelegate.Data mData;


  /**
   * Inflates a new layout from the inflater and attaches it to the parent, optionally.
   */
  @Deprecated
  @NonNull
  public static ArticleHeadEditorsBinding inflate(
    @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
    boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ArticleHeadEditorsBinding>inflateInternal(inflater, R.layout.article_head_editors, parent, attachToParent, component);
  }

  public abstract void setData(@Nullable ArticleDefaultDelegate.Data Data);
  public ArticleHeadEditorsBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount
    );
  }

  @Nullable
  public ArticleDefaultDelegate.Data getData() {
    return mData;
  }
}
