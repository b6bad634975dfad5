/*
 * Abstract binding for a citation layout that exposes one text view, citation, with no bindable
 * variables, plus a static inflate method.
 */
package fi.hs.android.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.R;
import fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView;

public abstract class ArticleBodyCitationBinding extends ViewDataBinding {
  @NonNull
  public final ExtendedAppearanceTextView citation;

  public ArticleBodyCitationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExtendedAppearanceTextView citation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.citation = citation;
  }

  /**
   * Inflates article_body_citation via inflateInternal and returns the concrete binding for it; a
   * null root with attachToRoot false yields a detached view.
   */
  @NonNull
  @Deprecated
  public static ArticleBodyCitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ArticleBodyCitationBinding>inflateInternal(inflater, R.layout.article_body_citation, root, attachToRoot, component);
  }}
