/*
 * Abstract binding for the reading screen's action bar. It exposes the title label, the theme
 * button and the table-of-contents button, and provides static inflate and bind entry points, all
 * tied to the reading_activity_action_bar_layout resource. Overloads without a component argument
 * pass the default component to their sibling, which then calls ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind. The subclass fills the three fields from the views it finds.
 */
package fi.selbenix.booklibraryui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.selbenix.booklibraryui.R;

public abstract class ReadingActivityActionBarLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView bookTitleLabel;

  @NonNull
  public final TextView themeButton;

  @NonNull
  public final ImageButton tocButton;

  /**
   * Keeps the three views found by the subclass. themeButton is typed as a TextView and tocButton
   * as an ImageButton, so callers get the matching API for each.
   */
  public ReadingActivityActionBarLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView bookTitleLabel, TextView themeButton, ImageButton tocButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookTitleLabel = bookTitleLabel;
    this.themeButton = themeButton;
    this.tocButton = tocButton;
  }

  /**
   * Inflates the action bar and adds it to root only when attachToRoot is true.
   */
  @NonNull
  public static ReadingActivityActionBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReadingActivityActionBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds the matching binding for it.
    return ViewDataBinding.<ReadingActivityActionBarLayoutBinding>inflateInternal(inflater, R.layout.reading_activity_action_bar_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, leaving the root detached for the caller to place.
   */
  @NonNull
  public static ReadingActivityActionBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReadingActivityActionBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ReadingActivityActionBarLayoutBinding>inflateInternal(inflater, R.layout.reading_activity_action_bar_layout, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static ReadingActivityActionBarLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReadingActivityActionBarLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns ViewDataBinding, and the cast narrows it to this class.
    return (ReadingActivityActionBarLayoutBinding)bind(component, view, R.layout.reading_activity_action_bar_layout);
  }
}
