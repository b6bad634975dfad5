/*
 * Declares the binding for the saved-article toast layout, with two bindable values, an icon flag
 * and a text, plus static factories that inflate R.layout.saved_article_toast with no parent.
 */
package fi.hs.android.saved.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.saved.R;

public abstract class SavedArticleToastBinding extends ViewDataBinding {

  public boolean mShowIcon;

  @Nullable
  public String mText;

  public SavedArticleToastBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setShowIcon(boolean showIcon);

  public abstract void setText(String text);

  @NonNull
  public static SavedArticleToastBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component of the data binding library; the two-argument overload is
    // deprecated.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SavedArticleToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SavedArticleToastBinding>inflateInternal(inflater, R.layout.saved_article_toast, null, false, component);
}
}
