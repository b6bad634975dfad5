/*
 * Declares the loading screen's two views, a content frame and a progress bar, with no bound
 * variables; a subclass fills them from the inflated tag_loading_fragment layout.
 */
package fi.hs.android.tag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class TagLoadingFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * _localFieldCount is passed through to ViewDataBinding; the views are set once and stay final.
   */
  public TagLoadingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contentLayout, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
  }

  @NonNull
  public static TagLoadingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the app-wide default binding component, which is null when none has been set.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TagLoadingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates tag_loading_fragment and returns its binding.
    return ViewDataBinding.<TagLoadingFragmentBinding>inflateInternal(inflater, fi.hs.android.tag.R.layout.tag_loading_fragment, parent, attachToParent, component);
  }
}
