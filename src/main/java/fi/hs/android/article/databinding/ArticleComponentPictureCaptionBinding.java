/*
 * Declares the data-binding surface for a picture caption. It holds one text view and three
 * bindable values: caption text, gravity and byline. The subclass implements the setters, and the
 * getters return whatever was last stored. A change appears in the view only after the next
 * binding pass.
 */
package fi.hs.android.article.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.common.ui.textviews.MultiAppearanceTextView;

public abstract class ArticleComponentPictureCaptionBinding extends ViewDataBinding {
  @NonNull
  public final MultiAppearanceTextView text;

  @Bindable
  public String mCaption;

  @Bindable
  public int mGravity;

  @Bindable
  public String mByline;

  /**
   * The text view comes in already resolved from the inflated layout. The stored reference never
   * changes for the life of the binding.
   */
  public ArticleComponentPictureCaptionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MultiAppearanceTextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
  }

  public abstract void setCaption(@Nullable String caption);

  public abstract void setGravity(int gravity);

  public abstract void setByline(@Nullable String byline);

  @Nullable
  public String getCaption() {
    return mCaption;
  }

  @Nullable
  public int getGravity() {
    return mGravity;
  }

  @Nullable
  public String getByline() {
    return mByline;
  }
}
