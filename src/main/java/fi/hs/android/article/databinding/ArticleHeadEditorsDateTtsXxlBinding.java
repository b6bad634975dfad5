/*
 * Declares the state and fixed view references of the article_head_editors_date_tts_xxl layout.
 * The bindable variables are a formatted date string and a delegate Data value, and the views are
 * a buttonTtsByline ImageButton and a text view called text. The views are passed to the
 * constructor and stored once in final fields. The variables are read through getters and written
 * only through abstract setters that a subclass implements. The static inflate method creates an
 * instance by inflating that layout via ViewDataBinding.inflateInternal.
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
import fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView;

public abstract class ArticleHeadEditorsDateTtsXxlBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton buttonTtsByline;
  @NonNull
  public final ExtendedAppearanceTextView text;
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
  public static ArticleHeadEditorsDateTtsXxlBinding inflate(
    @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
    boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ArticleHeadEditorsDateTtsXxlBinding>inflateInternal(inflater, R.layout.article_head_editors_date_tts_xxl, parent, attachToParent, component);
  }

  public abstract void setFormattedDate(@Nullable String FormattedDate);

  public abstract void setData(@Nullable ArticleDefaultDelegate.Data Data);
  /**
   * Both view arguments are marked NonNull and kept as given. _localFieldCount tells
   * ViewDataBinding how many observable slots the subclass will register.
   */
  public ArticleHeadEditorsDateTtsXxlBinding(@Nullable Object _bindingComponent,
      @NonNull View _root, int _localFieldCount, @NonNull ImageButton buttonTtsByline,
      @NonNull ExtendedAppearanceTextView text) {
    super(_bindingComponent, _root, _localFieldCount
    );
    this.buttonTtsByline = buttonTtsByline;
    this.text = text;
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
