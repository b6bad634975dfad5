/*
 * Declares the state and one fixed view reference of the article_head_editors_date_tts layout. The
 * bindable variables are a formatted date string and a delegate Data value, and the view is the
 * buttonTtsByline ImageButton handed in at construction. Variables are read through getters and
 * written through abstract setters that a subclass implements. The static inflate method builds an
 * instance by inflating the layout through ViewDataBinding.inflateInternal.
 */
package fi.hs.android.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.R;
import fi.hs.android.article.delegate.ArticleDefaultDelegate;

public abstract class ArticleHeadEditorsDateTtsBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton buttonTtsByline;
  // variables
  @Bindable
  public String mFormattedDate;
  @Bindable
  public ArticleDefaultDelegate.Data mData;


  /**
   * Inflates a new layout from the inflater and attaches it to the parent, optionally.
   */
  @Deprecated
  @NonNull
  public static ArticleHeadEditorsDateTtsBinding inflate(
    @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
    boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ArticleHeadEditorsDateTtsBinding>inflateInternal(inflater, R.layout.article_head_editors_date_tts, parent, attachToParent, component);
  }

  public abstract void setFormattedDate(@Nullable String FormattedDate);

  public abstract void setData(@Nullable ArticleDefaultDelegate.Data Data);
  /**
   * buttonTtsByline is final and set once here, so it always refers to the button found when the
   * layout was bound.
   */
  public ArticleHeadEditorsDateTtsBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull ImageButton buttonTtsByline) {
    super(_bindingComponent, _root, _localFieldCount
    );
    this.buttonTtsByline = buttonTtsByline;
  }

  @Nullable
  public String getFormattedDate() {
    return mFormattedDate;
  }

  @Nullable
  public ArticleDefaultDelegate.Data getData() {
    return mData;
  }
}
