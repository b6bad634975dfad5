package fi.hs.android.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.R;

/**
 * Binding for article_fact_box_label: the label of a fact box in one text view.
 */
public abstract class ArticleFactBoxLabelBinding extends ViewDataBinding {
  @Bindable
  public java.lang.String mLabel;

  public ArticleFactBoxLabelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setLabel(@Nullable java.lang.String label);

  @NonNull
  @Deprecated
  public static ArticleFactBoxLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ArticleFactBoxLabelBinding>inflateInternal(inflater, R.layout.article_fact_box_label, root, attachToRoot, component);
  }

  @Nullable
  public java.lang.String getLabel() {
    return mLabel;
  }
}
