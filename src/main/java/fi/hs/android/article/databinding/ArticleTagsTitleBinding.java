/*
 * Declares the binding type for the tag section title layout. It exposes the title text view and a
 * deprecated inflate for R.layout.article_tags_title.
 */
package fi.hs.android.article.databinding;

import fi.hs.android.article.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView;

public abstract class ArticleTagsTitleBinding extends ViewDataBinding {

  @NonNull
  public final ExtendedAppearanceTextView articleTagsTitle;

  /**
   * Holds no bindable variables, so the only state is the reference to the title view.
   */
  public ArticleTagsTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExtendedAppearanceTextView articleTagsTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.articleTagsTitle = articleTagsTitle;
  }

  @NonNull
  @Deprecated
  public static ArticleTagsTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Builds the binding through inflateInternal and attaches the view to root only when
    // attachToRoot is true.
    return ViewDataBinding.<ArticleTagsTitleBinding>inflateInternal(inflater, R.layout.article_tags_title, root, attachToRoot, component);
  }
}
