/*
 * Abstract binding for the embedded-content consent layout: it exposes a button, an image and two
 * text views, plus a bindable click listener that the subclass applies through setClickListener.
 */
package fi.hs.android.article.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fenravo.snap.button.SnapButton;

import fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView;

public abstract class ArticleBodyEmbeddedConsentBinding extends ViewDataBinding {
  @NonNull
  public final SnapButton embeddedConsentButton;

  @NonNull
  public final ImageView embeddedConsentImage;

  @NonNull
  public final ExtendedAppearanceTextView embeddedConsentText;

  @NonNull
  public final ExtendedAppearanceTextView embeddedConsentTitle;

  /**
   * Last listener given to setClickListener and read back by getClickListener; it is null until
   * one is set.
   */
  @Bindable
  public View.OnClickListener mClickListener;

  public ArticleBodyEmbeddedConsentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SnapButton embeddedConsentButton, ImageView embeddedConsentImage,
      ExtendedAppearanceTextView embeddedConsentText,
      ExtendedAppearanceTextView embeddedConsentTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.embeddedConsentButton = embeddedConsentButton;
    this.embeddedConsentImage = embeddedConsentImage;
    this.embeddedConsentText = embeddedConsentText;
    this.embeddedConsentTitle = embeddedConsentTitle;
  }

  /**
   * Left abstract so the concrete binding can apply the listener to its views; null is accepted.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }
}
