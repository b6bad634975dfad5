/*
 * Abstract binding for an embedded-content layout that holds a consent sub-binding, an error
 * sub-binding and a FrameLayout; the sub-bindings come from included layouts, so their views are
 * reached through those objects.
 */
package fi.hs.android.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.R;

public abstract class ArticleBodyEmbeddedBinding extends ViewDataBinding {
  /**
   * Binding of the included consent layout; its click listener variable is set through this
   * object.
   */
  @NonNull
  public final ArticleBodyEmbeddedConsentBinding bodyEmbeddedConsent;

  @NonNull
  public final ArticleBodyEmbeddedErrorBinding bodyEmbeddedError;

  @NonNull
  public final FrameLayout bodyFrameLayout;

  public ArticleBodyEmbeddedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ArticleBodyEmbeddedConsentBinding bodyEmbeddedConsent,
      ArticleBodyEmbeddedErrorBinding bodyEmbeddedError, FrameLayout bodyFrameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bodyEmbeddedConsent = bodyEmbeddedConsent;
    this.bodyEmbeddedError = bodyEmbeddedError;
    this.bodyFrameLayout = bodyFrameLayout;
  }

  /**
   * Inflates article_body_embedded via inflateInternal; the included layouts are inflated and
   * bound as part of the same call.
   */
  @NonNull
  @Deprecated
  public static ArticleBodyEmbeddedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ArticleBodyEmbeddedBinding>inflateInternal(inflater, R.layout.article_body_embedded, root, attachToRoot, component);
  }}
