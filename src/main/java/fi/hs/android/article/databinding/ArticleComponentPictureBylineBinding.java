/*
 * Declares the view and variable slots for a picture credit line: one multi-appearance text view
 * plus a gravity value and a picture. The implementing class provides the setters, and the getters
 * return the last values set.
 */
package fi.hs.android.article.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ArticleComponentPictureBylineBinding extends ViewDataBinding {
    @NonNull
    public final fi.hs.android.common.ui.textviews.MultiAppearanceTextView text;
    /**
     * A primitive int, so it reads 0 until setGravity is called.
     */
    public int mGravity;
    public fi.hs.android.common.api.model.BoaPicture mPicture;

    public ArticleComponentPictureBylineBinding(Object _bindingComponent, View _root, int _localFieldCount
        , fi.hs.android.common.ui.textviews.MultiAppearanceTextView text
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.text = text;
    }
    public abstract void setGravity(int gravity);
    public abstract void setPicture(@Nullable fi.hs.android.common.api.model.BoaPicture picture);

  @Nullable
  public int getGravity() {
    return mGravity;
  }

  @Nullable
  public fi.hs.android.common.api.model.BoaPicture getPicture() {
    return mPicture;
  }
}
