/*
 * Typed view holder for the tag_activity layout: the root LinearLayout, a FrameLayout content
 * container and a toolbar, held in final fields that are set once in the constructor. The inflate
 * methods inflate that layout through ViewDataBinding; the concrete object returned is the one the
 * mapper picks for this layout, TagActivityBindingImpl.
 */
package fi.hs.android.tag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.tag.R;

public abstract class TagActivityBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout activityTag;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final Toolbar toolbar;

  public TagActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout activityTag, FrameLayout contentLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityTag = activityTag;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static TagActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil, which is null when none has been
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TagActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TagActivityBinding>inflateInternal(inflater, R.layout.tag_activity, root, attachToRoot, component);
  }
}
