package fi.hs.android.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.R;

/**
 * Binding for article_fact_box_paragraph: a paragraph text view inside a fact box.
 */
public abstract class ArticleFactBoxParagraphBinding extends ViewDataBinding {
  @NonNull
  public final fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView paragraph;

  public ArticleFactBoxParagraphBinding(Object _bindingComponent, View _root, int _localFieldCount,
      fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView paragraph) {
    super(_bindingComponent, _root, _localFieldCount);
    this.paragraph = paragraph;
  }

  @NonNull
  @Deprecated
  public static ArticleFactBoxParagraphBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ArticleFactBoxParagraphBinding>inflateInternal(inflater, R.layout.article_fact_box_paragraph, root, attachToRoot, component);
  }
}
