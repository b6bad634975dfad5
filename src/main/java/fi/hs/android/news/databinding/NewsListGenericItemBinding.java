/*
 * Binding surface for the generic list item layout. It exposes the content LinearLayout, the
 * wrapper ConstraintLayout, the picture FrameLayout and the title MultiAppearanceTextView, all
 * fixed in the constructor. It carries two nullable variables: the item's
 * GenericListItemDelegate.Data and a boxed showPicture flag. Callers read each one through a
 * getter and write it only through an abstract setter that a concrete subclass implements. inflate
 * builds the binding from the layout resource with the given component.
 */
package fi.hs.android.news.databinding;

import androidx.annotation.Nullable;

import fi.hs.android.news.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.common.ui.textviews.MultiAppearanceTextView;
import fi.hs.android.news.segment.GenericListItemDelegate;

public abstract class NewsListGenericItemBinding extends ViewDataBinding {
  public final LinearLayout content;

  public final ConstraintLayout layoutWrapper;

  public final FrameLayout picture;

  public final MultiAppearanceTextView title;

  public GenericListItemDelegate.Data mData;

  /**
   * A boxed Boolean, so besides true and false it holds null until a setter assigns it.
   */
  public Boolean mShowPicture;

  /**
   * The subclass passes in the views from its mapped array. The fields are final, so they cannot
   * be swapped later.
   */
  public NewsListGenericItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout content, ConstraintLayout layoutWrapper, FrameLayout picture,
      MultiAppearanceTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.layoutWrapper = layoutWrapper;
    this.picture = picture;
    this.title = title;
  }

  public abstract void setData(GenericListItemDelegate.Data data);

  @Nullable
  public GenericListItemDelegate.Data getData() {
    return mData;
  }

  public abstract void setShowPicture(Boolean showPicture);

  @Nullable
  public Boolean getShowPicture() {
    return mShowPicture;
  }

  @Deprecated
  public static NewsListGenericItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // Passes the component argument straight to inflateInternal together with the
    // news_list_generic_item layout.
    return ViewDataBinding.<NewsListGenericItemBinding>inflateInternal(inflater, R.layout.news_list_generic_item, root, attachToRoot, component);
  }
}
