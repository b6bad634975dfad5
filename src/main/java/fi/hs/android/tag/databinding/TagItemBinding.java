/*
 * Declares the views and data property of a tag row: two included bindings, a container, a title
 * frame and the CheckedImageViewData shown. A concrete subclass supplies setData and fills these
 * fields from the inflated layout through the constructor.
 */
package fi.hs.android.tag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fenravo.snap.checkedimageview.CheckedImageViewData;
import com.fenravo.snap.checkedimageview.databinding.CheckedImageViewBinding;
import com.fenravo.snap.checkedimageview.databinding.FollowButtonBinding;

public abstract class TagItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckedImageViewBinding checkedView;

  @NonNull
  public final FollowButtonBinding followButton;

  @NonNull
  public final LinearLayout tagContainer;

  @NonNull
  public final FrameLayout tagTitle;

  /**
   * Holds the last value given to setData; subclasses read it when binding.
   */
  @Bindable
  public CheckedImageViewData mData;

  /**
   * _localFieldCount is how many observables the subclass can watch; the views are assigned once
   * and stay final.
   */
  public TagItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckedImageViewBinding checkedView, FollowButtonBinding followButton,
      LinearLayout tagContainer, FrameLayout tagTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkedView = checkedView;
    this.followButton = followButton;
    this.tagContainer = tagContainer;
    this.tagTitle = tagTitle;
  }

  public abstract void setData(@Nullable CheckedImageViewData data);

  @NonNull
  @Deprecated
  public static TagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates the tag_item layout and returns its binding, using component as the binding
    // component.
    return ViewDataBinding.<TagItemBinding>inflateInternal(inflater, fi.hs.android.tag.R.layout.tag_item, parent, attachToParent, component);
  }
}
