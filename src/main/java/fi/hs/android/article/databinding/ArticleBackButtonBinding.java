/*
 * Abstract binding for a back button layout that exposes the button ImageView and a bindable int
 * color, applied by the subclass's setColor.
 */
package fi.hs.android.article.databinding;

import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ArticleBackButtonBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  /**
   * Holds the last value given to setColor; it is 0 until one is set.
   */
  @Bindable
  public int mColor;

  public ArticleBackButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
  }

  public abstract void setColor(int color);

  @Nullable
  public int getColor() {
    return mColor;
  }
}
