/*
 * Typed holder for the tag_fragment layout, exposing a RecyclerViewTouchDelegate container, a
 * login button and a RecyclerView. It carries three bound variables: two ObservableBooleans for
 * the login state and for whether tags exist, and a plain Boolean for the suggested-tags activity
 * case. The plain Boolean is not observable and cannot change in place, so a new value takes
 * effect only through a new setter call.
 */
package fi.hs.android.tag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenravo.android.ui.RecyclerViewTouchDelegate;
import com.fenravo.snap.button.SnapButton;

import fi.hs.android.tag.R;

public abstract class TagFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerViewTouchDelegate frameLayout;

  @NonNull
  public final SnapButton loginButton;

  @NonNull
  public final RecyclerView recyclerView;

  public ObservableBoolean mLoggedIn;

  public ObservableBoolean mHasTags;

  /**
   * A nullable Boolean, so null is a third state beside true and false.
   */
  public Boolean mInSuggestedTagsActivity;

  public TagFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerViewTouchDelegate frameLayout, SnapButton loginButton, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.loginButton = loginButton;
    this.recyclerView = recyclerView;
  }

  public abstract void setLoggedIn(@Nullable ObservableBoolean loggedIn);

  public abstract void setHasTags(@Nullable ObservableBoolean hasTags);

  public abstract void setInSuggestedTagsActivity(@Nullable Boolean inSuggestedTagsActivity);

  @NonNull
  public static TagFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument version with the default binding component, inflating
    // R.layout.tag_fragment.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TagFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TagFragmentBinding>inflateInternal(inflater, R.layout.tag_fragment, root, attachToRoot, component);
  }
}
